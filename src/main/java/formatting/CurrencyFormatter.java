package formatting;

/** A GC amount as the Yandex quests show it: "+1 500 GC". */
public class CurrencyFormatter {
    public String format(int gc) {
        return "+" + NumberFormatter.format(gc) + " GC";
    }
}
