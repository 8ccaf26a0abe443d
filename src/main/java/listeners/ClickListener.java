package listeners;

/** A tap on a list row, reported by the row's position (or, where the list says so, its item's id). */
@FunctionalInterface
public interface ClickListener {
    void onItemClick(int position);
}
