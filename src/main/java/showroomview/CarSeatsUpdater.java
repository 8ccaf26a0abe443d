package showroomview;

import com.telvinia.cr.businesses.car_showroom.GrandCarShowroom;

/** Puts the seat count the engine reported for the selected car into the showroom (on the UI thread). */
public final class CarSeatsUpdater implements Runnable {
    private final GrandCarShowroom showroom;
    private final int seats;

    public CarSeatsUpdater(GrandCarShowroom showroom, int seats) {
        this.showroom = showroom;
        this.seats = seats;
    }

    @Override
    public void run() {
        if (showroom.seatsText != null) {
            showroom.seatsText.setText(String.valueOf(seats));
        }
    }
}
