package sizing;

import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/**
 * Tells whether a text view's text, drawn at a given size, fits a space: the probe of the
 * auto-resize text view's size search.
 */
public class TextSizeTester {
    private final TextView view;

    public TextSizeTester(TextView view) {
        this.view = view;
    }

    /**
     * Lays the view's text out at suggestedSize pixels within the width of available. Returns -1
     * when it fits available (one line, or within the view's max lines), 1 when it is too big.
     */
    public int testSize(RectF available, int suggestedSize) {
        TextPaint paint = new TextPaint(view.getPaint());
        paint.setTextSize(suggestedSize);
        CharSequence text = view.getText();
        TransformationMethod method = view.getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, view);
        }
        int maxLines = view.getMaxLines();
        RectF textRect = new RectF();
        if (maxLines == 1) {
            textRect.bottom = paint.getFontSpacing();
            textRect.right = paint.measureText(text, 0, text.length());
        } else {
            StaticLayout layout = StaticLayout.Builder
                    .obtain(text, 0, text.length(), paint, (int) available.right)
                    .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                    .setIncludePad(view.getIncludeFontPadding())
                    .build();
            if (maxLines != -1 && layout.getLineCount() > maxLines) {
                return 1;
            }
            textRect.bottom = layout.getHeight();
            float widest = 0;
            for (int i = 0; i < layout.getLineCount(); i++) {
                widest = Math.max(widest, layout.getLineWidth(i));
            }
            textRect.right = widest;
        }
        return available.contains(textRect) ? -1 : 1;
    }
}
