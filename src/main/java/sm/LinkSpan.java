package sm;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A link in a text, in the given font and underlined: a tap opens its page in the browser. */
public class LinkSpan extends ClickableSpan {
    private final Typeface typeface;
    private final String url;

    public LinkSpan(Typeface typeface, String url) {
        this.typeface = typeface;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
