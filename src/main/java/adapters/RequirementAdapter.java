/*
 * Turns a list of (met, text) pairs into rows: the text goes into a label, and the boolean picks
 * between a done drawable and a missing drawable. The list is kept as given and never changed
 * here.
 */
package adapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

/**
 * The job start screen's requirement list: one row per requirement, its text and a mark that says
 * whether the player meets it (first of the pair).
 */
public class RequirementAdapter extends RecyclerView.Adapter<RequirementAdapter.Holder> {

    private final List<Pair<Boolean, String>> requirements;

    public RequirementAdapter(List<Pair<Boolean, String>> requirements) {
        this.requirements = requirements;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grand_start_job_requirement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Pair<Boolean, String> requirement = requirements.get(position);
        holder.text.setText(requirement.second);
        // The mark is set on every bind, in both cases, so a recycled row never keeps the previous
        // requirement's icon.
        holder.mark.setImageResource(requirement.first ? R.drawable.gts_requirement_done : R.drawable.gts_requirement_missing);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than raising an exception.
        return requirements == null ? 0 : requirements.size();
    }

    /**
     * Looks up the mark and text views once per inflated row, so binding does no view searches.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView mark;
        final AppCompatTextView text;

        Holder(View view) {
            super(view);
            mark = view.findViewById(R.id.gts_requirement_mark);
            text = view.findViewById(R.id.gts_requirement_text);
        }
    }
}
