package rn;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.telvinia.launcher.R;

/** A way-to-get text of one line: the price's kind (cash, GC, roubles). */
class PriceText extends WayToGetText {

    PriceText(Context context, int textRes) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.grand_prize_festival_way_text, this, true);
        ((TextView) findViewById(R.id.text_view)).setText(textRes);
    }
}
