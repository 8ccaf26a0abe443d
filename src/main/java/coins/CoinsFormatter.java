package coins;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import formatting.NumberFormatter;

/**
 * Label helpers that put a grouped number with its currency, suffix or sign into a TextView.
 */
public final class CoinsFormatter {

    private CoinsFormatter() {
    }

    /**
     * Appends the grouped amount, the separator and the currency word to the builder and shows the
     * result, e.g. (2500, sb, " ", R.string.currency_0, view) shows "2 500" + " " + the currency.
     */
    public static void setFormatted(int amount, StringBuilder builder, String separator, int currencyRes, TextView target) {
        builder.append(NumberFormatter.format(amount)).append(separator).append(target.getContext().getString(currencyRes));
        target.setText(builder.toString());
    }

    /**
     * Appends the value and the suffix to the builder (which may already hold a prefix) and shows the
     * result, e.g. (sb, 75, " / 100", view) shows "75 / 100". Numbers are grouped; other values
     * (a nick) are appended as they are.
     */
    public static void appendAndSetText(StringBuilder builder, Object value, String suffix, TextView target) {
        builder.append(value instanceof Integer ? NumberFormatter.format((Integer) value) : String.valueOf(value)).append(suffix);
        target.setText(builder.toString());
    }

    /** Shows the total of a count times a price (sum x rate, days x price per day), grouped. */
    public static void setCoins(int count, int price, TextView target) {
        target.setText(NumberFormatter.format((long) count * price));
    }

    /** A builder holding the prefix, the grouped amount and the separator, e.g. "+ 500 ". */
    public static StringBuilder formatSigned(int amount, String prefix, String separator) {
        return new StringBuilder(prefix).append(NumberFormatter.format(amount)).append(separator);
    }

    /** Server text with simple HTML markup (quest descriptions, rank titles) as styled text. */
    public static Spanned formatText(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    // spellings the sources call
    public static void apply(int count, int price, TextView target) { setCoins(count, price, target); }
    public static void format(int count, int price, TextView target) { setCoins(count, price, target); }
    public static void showCoins(int count, int price, TextView target) { setCoins(count, price, target); }
    public static void formatPrice(int count, int price, TextView target) { setCoins(count, price, target); }
    public static void setTotalText(int count, int price, TextView target) { setCoins(count, price, target); }
}
