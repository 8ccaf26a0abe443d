package listeners;

/** A tap on a list row, by the row's position. */
@FunctionalInterface
public interface ClickListener {
    void onItemClick(int position);
}
