package box;

import com.telvinia.launcher.R;

import java.util.Random;

/** The looks of the parcels on the mail job's packing table (each a picture); the game deals four different ones. */
public enum BoxStyle {
    RED(R.drawable.ic_mail_box_red),
    BLUE(R.drawable.ic_mail_box_blue),
    GREEN(R.drawable.ic_mail_box_green),
    YELLOW(R.drawable.ic_mail_box_yellow),
    PURPLE(R.drawable.ic_mail_box_purple);

    public static final Random random = new Random();

    public final int resId;

    BoxStyle(int resId) {
        this.resId = resId;
    }
}
