package fr;

/**
 * Callback that receives one int chosen on a police screen: the list position of a tapped row
 * (SelectVehicle) or the price entered to sell a number (ConfirmationSellNumber).
 */
public interface ItemClickListener {
    void select(int value);
}
