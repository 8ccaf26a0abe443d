/*
 * Lists CashbackStep entries in grand_donate_cashback_item rows. Each bind writes the formatted
 * sum into the cb_step_sum string, adds "%" after the percent and picks one of two backgrounds by
 * step.reached. The list passed to the constructor is kept as is and read at each count and bind.
 */
package vi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import strings.StringResources;
import zi.CashbackStep;

/** The steps of the donate cashback: each with the GC to spend, its percent, and a mark once it is reached. */
public class CashbackAdapter extends RecyclerView.Adapter<CashbackAdapter.Holder> {
    private final List<CashbackStep> steps;

    public CashbackAdapter(List<CashbackStep> steps) {
        this.steps = steps;
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_donate_cashback_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CashbackStep step = steps.get(position);
        // NumberFormatter formats the GC amount before it fills the string resource's placeholder.
        holder.sum.setText(StringResources.format(R.string.cb_step_sum, NumberFormatter.format(step.sum)));
        holder.percent.setText(step.percent + "%");
        // The background is set on every bind, whether the step is reached or not, so a recycled
        // row never keeps the previous step's look.
        holder.itemView.setBackgroundResource(step.reached ? R.drawable.cb_step_reached_bg : R.drawable.cb_step_bg);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView sum;
        final TextView percent;

        Holder(View view) {
            super(view);
            sum = view.findViewById(R.id.cb_step_sum);
            percent = view.findViewById(R.id.cb_step_percent);
        }
    }
}
