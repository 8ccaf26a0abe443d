/*
 * Lays out a real RecyclerView of five 10×10 items in a 1000×1000 activity with a given layout
 * manager, then asks a decoration for each child's offsets. The results check the grid, list-gap,
 * edge and side decorations.
 */
package decorations;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)  // plain views need no app start-up
public class SpacingDecorationsTest {

    /** Offsets of every item of a laid-out list of 5 items. */
    private static Rect[] offsets(RecyclerView.LayoutManager manager, RecyclerView.ItemDecoration decoration) {
        // A set-up activity gives the list a window to live in, so measuring and laying it out
        // produces child views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // The explicit measure and layout at 1000×1000 create the children immediately, without
        // waiting for a frame, and all five fit, so getChildAt(i) finds each one.
        activity.setContentView(list, new ViewGroup.LayoutParams(1000, 1000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        Rect[] out = new Rect[5];
        for (int i = 0; i < 5; i++) {
            out[i] = new Rect();
            // The decoration gets a fresh State each time, so the offsets depend only on the child
            // and the list.
            decoration.getItemOffsets(out[i], list.getChildAt(i), list, new RecyclerView.State());
        }
        return out;
    }

    @Test
    public void gridGapsSplitEvenlyBetweenColumnsAndRows() {
        // With 2 spans and a gap of 10, the column gap is split 5 and 5: item 0 gets right 5 and
        // item 1 gets left 5. Item 2 starts the second row, so it gets top 10.
        Rect[] r = offsets(new GridLayoutManager(null, 2), new GridSpacingDecoration(10));
        assertEquals(new Rect(0, 0, 5, 0), r[0]);
        assertEquals(new Rect(5, 0, 0, 0), r[1]);
        assertEquals(new Rect(0, 10, 5, 0), r[2]);
    }

    @Test
    public void listGapsGoBetweenItemsAndEdgesAtTheEnds() {
        // In a horizontal list, every item except the first gets the gap of 8 on its left.
        Rect[] gaps = offsets(new LinearLayoutManager(null, RecyclerView.HORIZONTAL, false), new SpaceItemDecoration(8));
        assertEquals(new Rect(), gaps[0]);
        assertEquals(new Rect(8, 0, 0, 0), gaps[1]);

        // The edge decoration puts 6 above the first item and 6 below the last one (index 4), and
        // nothing on the middle items.
        Rect[] edges = offsets(new LinearLayoutManager(null), new EdgeOffsetDecoration(6));
        assertEquals(new Rect(0, 6, 0, 0), edges[0]);
        assertEquals(new Rect(), edges[2]);
        assertEquals(new Rect(0, 0, 0, 6), edges[4]);

        // With the BOTTOM edge, only the last item gets 7, at its bottom.
        Rect[] sides = offsets(new LinearLayoutManager(null), new ItemOffsetDecoration(ItemOffsetDecoration.Edge.BOTTOM, 7));
        assertEquals(new Rect(), sides[3]);
        assertEquals(new Rect(0, 0, 0, 7), sides[4]);
    }
}
