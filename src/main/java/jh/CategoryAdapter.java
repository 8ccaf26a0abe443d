/*
 * Lists the accessories shop's categories, with each row showing the header text the shop gives
 * for its category, and sends the tapped category to a callback. The list is held by reference,
 * not copied, so changes the caller makes appear only after the adapter is notified. Each row
 * reads only the category field of its entry.
 */
package jh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.businesses.accessories_shop.GrandAccessoriesShop;
import com.telvinia.launcher.R;

import java.util.List;

import kh.AccessoryCategory;
import kh.CategoryEntry;
import nv.Callback;

/** The accessories shop's category list; a tap opens that category's items. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    private final List<CategoryEntry> categories;
    private final Callback<AccessoryCategory> onCategoryClick;

    public CategoryAdapter(List<CategoryEntry> categories, Callback<AccessoryCategory> onCategoryClick) {
        this.categories = categories;
        this.onCategoryClick = onCategoryClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_accessories_shop_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The entry's category sets the header text and is also the value the tap reports, so the
        // two always match.
        AccessoryCategory category = categories.get(position).category;
        holder.name.setText(GrandAccessoriesShop.getCategoryHeaderText(category));
        holder.itemView.setOnClickListener(v -> onCategoryClick.invoke(category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding does not search the row's view tree again.
         */
        final AppCompatTextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.shop_category_name);
        }
    }
}
