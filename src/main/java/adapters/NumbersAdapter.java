package adapters;

import java.util.List;

import listeners.ClickListener;
import plates.PoliceNumber;
import plates.PoliceVehicle;

/** The "my numbers" list: the player's vehicles with their plates, then the numbers kept in storage. */
public class NumbersAdapter extends NumberAdapter {
    public NumbersAdapter(List<PoliceVehicle> vehicles, List<PoliceNumber> numbers, ClickListener onNumber,
                          ClickListener onVehicle, boolean forSale) {
        super(vehicles, numbers, onNumber::onItemClick, onVehicle::onItemClick, forSale);
    }
}
