package text;

import android.widget.EditText;

/** The donate plate page's name for {@link SignTextUtil}: a typed part of the plate added to the number. */
public final class TextAppender {
    private TextAppender() {
    }

    public static void appendTo(EditText input, StringBuilder number) { SignTextUtil.appendText(input, number); }
}
