package helper;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import widget.VehicleSlotClickListener;

/**
 * Fits the YouTube player of a player view to it: the player keeps the 16:9 of the video, as large
 * as the view allows, centred.
 */
public class SettingAnnotation {
    private final VehicleSlotClickListener view;

    public SettingAnnotation(VehicleSlotClickListener view) {
        this.view = view;
    }

    public void apply() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int playerWidth = Math.min(width, height * 16 / 9);
        int playerHeight = playerWidth * 9 / 16;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(playerWidth, playerHeight);
        params.gravity = android.view.Gravity.CENTER;
        ViewGroup.LayoutParams old = view.player.getLayoutParams();
        if (old == null || old.width != playerWidth || old.height != playerHeight) {
            view.player.setLayoutParams(params);
        }
    }
}
