/*
 * Handles a tap on a row of the tuning screen's details list, reading everything from the
 * GrandTuning instance. It stores the row's position and item in the DetailsAdapter and redraws
 * it, then hides the list and shows the sub-details container. A row with a styling type places
 * that type's fragment in tune_sub_fragment and hides the figures list. Any other row fills the
 * figures list with three formatted lines. The position must be valid for getDetailsList and the
 * list's adapter must be a DetailsAdapter, or the get or the cast throws.
 */
package c0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.businesses.tuning.GrandTuning;
import com.telvinia.launcher.R;

import hi.DetailsAdapter;
import ii.DetailItem;
import listeners.ClickListener;
import strings.StringResources;
import ui.ViewUtils;

/**
 * A row of the tuning screen's list was tapped: the row is marked and the list gives way to the
 * row's panel (the sub back button returns). A styling tab shows its fragment there; a performance
 * part lists its figures.
 */
public final class DetailClickListener implements ClickListener {

    @Override
    public void onItemClick(int position) {
        GrandTuning tuning = GrandTuning.getInstance();
        DetailItem item = tuning.getDetailsList().get(position);
        RecyclerView details = tuning.getDetailsRecycler();
        DetailsAdapter adapter = (DetailsAdapter) details.getAdapter();
        adapter.selectedPosition = position;
        adapter.selectedDetail = item;
        // A full redraw is needed so the row selected before loses its mark as well as the new one
        // gaining it.
        adapter.notifyDataSetChanged();

        details.setVisibility(View.GONE);
        tuning.getSubDetailsContainer().setVisibility(View.VISIBLE);
        RecyclerView figures = tuning.getSubDetailsRecycler();
        if (item.stylingType != null) {
            // Hidden so only the styling fragment occupies the panel; the other branch shows it
            // again, since a previous tap may have hidden it.
            figures.setVisibility(View.GONE);
            ViewUtils.replaceFragment(R.id.tune_sub_fragment, item.stylingType.fragment);
        } else {
            figures.setVisibility(View.VISIBLE);
            // A fresh adapter on every tap, holding the power, resource and gear lines built from
            // value1, value2 and value3.
            figures.setAdapter(new FiguresAdapter(new String[]{
                    StringResources.format(R.string.tune_detail_power, item.value1),
                    StringResources.format(R.string.tune_detail_resource, item.value2),
                    StringResources.format(R.string.tune_detail_gear, item.value3)}));
        }
    }

    /** A performance part's figures, one line each. */
    static final class FiguresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * One string per row, so getItemCount is the array length, three for each tap.
         */
        private final String[] lines;

        FiguresAdapter(String[] lines) {
            this.lines = lines;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            // Rows are built in code rather than inflated; setPadding takes pixels, so the gaps do
            // not scale with screen density.
            android.widget.TextView line = new androidx.appcompat.widget.AppCompatTextView(parent.getContext());
            line.setTextColor(0xFFFFFFFF);
            line.setPadding(16, 8, 16, 8);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // wrap the text view.
            return new RecyclerView.ViewHolder(line) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((android.widget.TextView) holder.itemView).setText(lines[position]);
        }

        @Override
        public int getItemCount() {
            return lines.length;
        }
    }
}
