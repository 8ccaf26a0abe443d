/*
 * Hosts the activities page directly in the HUD's content container, feeds it one activity through
 * an engine call, and checks the list's first row. The row is built and bound through the adapter
 * rather than by a layout pass, so the list never has to be measured. The test then checks the
 * row's title and that its go button asks the server for the activity's map point.
 */
package com.telvinia.cr.events.alchemy;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.alchemy.fragments.AlchemyActivitiesFragment;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlchemyActivitiesFragmentTest {

    /** Nothing in these sources opens the page: it is hosted on the HUD as a page of the event would be. */
    @Test
    public void anActivityShowsItsPlaceOnTheMap() {
        try (GameScreen game = new GameScreen()) {
            AlchemyActivitiesFragment page = new AlchemyActivitiesFragment();
            // commitNow attaches the page at once, so its list already exists when the engine data
            // arrives on the next line.
            game.activity.getSupportFragmentManager().beginTransaction().add(R.id.hud_content, page).commitNow();
            game.engine("alchemyActivities_setData", "[[3,\"Herbs\",\"Gather_herbs\"]]");
            RecyclerView list = game.view(R.id.ny_activities_recycler);
            // View type 0 is the only row kind this list is asked for; binding position 0 fills
            // the holder with the Herbs activity.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, 0);
            assertEquals("Herbs", ((TextView) row.itemView.findViewById(R.id.ny_activity_title)).getText().toString());
            row.itemView.findViewById(R.id.ny_activity_go).performClick();
            // The request carries 3, the first field of the activity's tuple, so the map point is
            // chosen by that id and not by the title.
            assertEquals(Collections.singletonList("rpc alchemy_ActivitySetMapPoint 3"), game.rpcs("rpc alchemy_ActivitySetMapPoint"));
        }
    }
}
