/*
 * Shows the taxi rent cars as rows built from grand_taxi_rent_car_item, each row filled from one
 * car and reporting a tap on it to the callback. The adapter keeps and shows the very list it was
 * given; setCars swaps that list's contents and redraws every row.
 */
package carlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import carclasses.CarClass;
import formatting.NumberFormatter;
import nv.Callback;
import rentcars.Car;
import ui.ImageLoader;

/** The taxi rent list: picture, name, class and price per car; a tap picks the car. */
public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.Holder> {
    private final List<Car> cars;
    private final Callback<Car> onCarClick;

    public CarListAdapter(ArrayList<Car> cars, Callback<Car> onCarClick) {
        this.cars = cars;
        this.onCarClick = onCarClick;
    }

    /** Shows these cars instead of the ones before. */
    public void setCars(List<Car> cars) {
        // This clears and refills the list passed to the constructor, not a copy, so the caller's
        // ArrayList changes too.
        this.cars.clear();
        this.cars.addAll(cars);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_taxi_rent_car_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Car car = cars.get(position);
        holder.name.setText(car.name);
        // The car's type indexes the enum's order: 0 gives economy, 1 comfort, 2 business, 3 all;
        // any other value throws.
        holder.carClass.setText(CarClass.values()[car.type].label);
        holder.price.setText(NumberFormatter.format(car.price));
        ImageLoader.load(holder.image, car.textureName);
        // The listener is set again on each bind, so a recycled row reports the car it shows now,
        // not the one it showed before.
        holder.itemView.setOnClickListener(v -> onCarClick.invoke(car));
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final AppCompatTextView carClass;
        final AppCompatTextView price;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.trc_item_image);
            name = view.findViewById(R.id.trc_item_name);
            carClass = view.findViewById(R.id.trc_item_class);
            price = view.findViewById(R.id.trc_item_price);
        }
    }
}
