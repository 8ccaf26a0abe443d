package text;

import android.widget.EditText;

/** A plate is typed in parts (sign, serial, region): each part's text is added to the number built. */
public final class SignTextUtil {
    private SignTextUtil() {
    }

    public static void appendText(EditText input, StringBuilder number) {
        number.append(input.getText().toString());
    }
}
