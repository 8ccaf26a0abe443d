/*
 * Lays out lists driven by this package's layout managers at 300 by 100 px. One test checks that
 * the horizontal centred manager puts a short row in the middle. The other gives each of five
 * managers an adapter that reports more items than it holds, so binding any position after the
 * first throws. That test passes only if no exception escapes any manager's layout pass.
 */
package com.telvinia.cr.util.wrappers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutManagersTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** Items 50 x 40 px; it reads its list when it binds, as the screens' adapters do. */
    static final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The reported size is kept apart from the backing list so a test can make the adapter
         * claim items it does not have.
         */
        final List<String> items;
        int count;

        Adapter(List<String> items) {
            this.items = items;
            // The count starts equal to the data size, and only the shrink test raises it.
            this.count = items.size();
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View item = new View(parent.getContext());
            // A fixed 50 × 40 px size lets tests work out exact child positions.
            item.setLayoutParams(new RecyclerView.LayoutParams(50, 40));
            return new RecyclerView.ViewHolder(item) {};
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // For any position at or past items.size(), items.get throws
            // IndexOutOfBoundsException. That is the failure the shrink test provokes.
            holder.itemView.setContentDescription(items.get(position));
        }

        @Override public int getItemCount() {
            return count;
        }
    }

    /**
     * Measuring before layout is needed, because the list places its children during layout()
     * using the measured 300 × 100.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100);
    }

    @Test
    public void fewItemsAreCentredInTheRow() {
        RecyclerView list = new RecyclerView(activity);
        // Horizontal orientation is supplied through attributes, the way XML would set it. The
        // other three arguments are context, default style attribute and default style resource.
        list.setLayoutManager(new CenteredHorizontalLayoutManager(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "horizontal").build(), 0, 0));
        list.setAdapter(new Adapter(Arrays.asList("a", "b")));
        layOut(list);
        // 300 px, two items of 50: the row starts at 100.
        assertEquals(100, list.getChildAt(0).getLeft());
        // The second child starts right after the first, at 100 + 50 = 150, with no gap between
        // items.
        assertEquals(150, list.getChildAt(1).getLeft());
    }

    @Test
    public void listWhoseDataShrankUnderItIsLaidOutWithoutCrashing() {
        // The constructors that take XML arguments get null attributes, so each manager falls back
        // to its defaults.
        List<RecyclerView.LayoutManager> managers = Arrays.asList(
                new LinearLayoutManagerWrapper(RecyclerView.VERTICAL),
                new GridLayoutManagerWrapper(2),
                new StaggeredGridLayoutManagerWrapper(activity, null, 0, 0),
                new OpenCaseLinearLayoutManager(activity, null, 0, 0),
                new CenteredHorizontalLayoutManager(activity, null, 0, 0));
        for (RecyclerView.LayoutManager manager : managers) {
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(manager);
            Adapter adapter = new Adapter(Arrays.asList("a"));
            // Positions 1 and 2 are reported but reach items.get past the single element.
            adapter.count = 3; // told of three items, holds one
            list.setAdapter(adapter);
            // Nothing is asserted: the loop fails only if laying out a manager throws.
            layOut(list);
        }
    }
}
