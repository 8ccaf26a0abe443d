package text;

import android.widget.EditText;

/**
 * Builds a plate's text from its input fields: a field's text and then a space; an empty field adds
 * nothing (so a plate left empty gives an empty text, which the number pages refuse).
 */
public final class TextAppender {
    private TextAppender() {
    }

    public static void appendTo(EditText field, StringBuilder builder) {
        String text = field.getText().toString().trim();
        if (!text.isEmpty()) {
            builder.append(text).append(' ');
        }
    }
}
