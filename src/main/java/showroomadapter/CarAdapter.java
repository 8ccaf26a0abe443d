/*
 * Shows showroom cars as rows with name and picture, colouring the row whose car id equals
 * selectedId and reporting a tapped car's id to the IntConsumer. The adapter never changes
 * selectedId itself; its owner sets it and rebinds the rows for the mark to move.
 */
package showroomadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.IntConsumer;

import showroommodel.CarModel;
import ui.ImageLoader;

/** The showroom's car list: picture and name per car, the car of {@link #selectedId} marked; a tap reports the car's id. */
public class CarAdapter extends RecyclerView.Adapter<CarAdapter.Holder> {
    /**
     * ARGB colours: SELECTED is fully opaque, NORMAL is white at alpha 0x33, that is 51 of 255,
     * about 20% opaque.
     */
    static final int SELECTED = 0xFFFFD554;
    static final int NORMAL = 0x33FFFFFF;

    private final List<CarModel> cars;
    private final IntConsumer onSelect;
    /**
     * Compared with car ids, not list positions; -1 marks no row as long as no car has id -1.
     */
    public int selectedId = -1;

    public CarAdapter(List<CarModel> cars, IntConsumer onSelect) {
        this.cars = cars;
        this.onSelect = onSelect;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_car_showroom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CarModel car = cars.get(position);
        holder.name.setText(car.getCarName());
        ImageLoader.load(holder.image, car.getCarTexture());
        // The background is set on both branches so a recycled row does not keep the previous
        // car's selected colour.
        holder.itemView.setBackgroundColor(car.getId() == selectedId ? SELECTED : NORMAL);
        holder.itemView.setOnClickListener(v -> onSelect.accept(car.getId()));
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.cs_item_image);
            name = view.findViewById(R.id.cs_item_name);
        }
    }
}
