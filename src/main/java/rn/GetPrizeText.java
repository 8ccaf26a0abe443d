package rn;

import android.content.Context;

/** "The prize is yours": its layout is inflated by the window. */
public class GetPrizeText extends WayToGetText {

    public GetPrizeText(Context context) {
        super(context);
    }
}
