package gifts;

import com.telvinia.launcher.R;

import java.util.Random;

/**
 * The gifts the New Year gift wrapping game puts into its box, one picked at random per game
 * (RANDOM), each with its picture.
 */
public enum GiftItem {
    BALL(R.drawable.gw_gift_ball),
    BEAR(R.drawable.gw_gift_bear),
    STAR(R.drawable.gw_gift_star),
    CANDY(R.drawable.gw_gift_candy);

    public static final Random RANDOM = new Random();

    public final int imageRes;

    GiftItem(int imageRes) {
        this.imageRes = imageRes;
    }
}
