package b90;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Server text with the game's colour marks: "{RRGGBB}" switches the colour of the text after it
 * (until the next mark), "{FFFFFF}" back to white; "\n" written as two characters breaks the line.
 */
public final class TextFormat {

    private TextFormat() {
    }

    public static CharSequence format(String text) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        String source = text.replace("\\n", "\n");
        Integer color = null;
        int runStart = 0;
        int i = 0;
        while (i < source.length()) {
            if (source.charAt(i) == '{' && i + 7 < source.length() && source.charAt(i + 7) == '}'
                    && source.substring(i + 1, i + 7).matches("[0-9a-fA-F]{6}")) {
                if (color != null && out.length() > runStart) {
                    out.setSpan(new ForegroundColorSpan(color), runStart, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                color = 0xFF000000 | Integer.parseInt(source.substring(i + 1, i + 7), 16);
                runStart = out.length();
                i += 8;
            } else {
                out.append(source.charAt(i));
                i++;
            }
        }
        if (color != null && out.length() > runStart) {
            out.setSpan(new ForegroundColorSpan(color), runStart, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return out;
    }
}
