package listeners;

/** Called when a bank page's back button is pressed, to put the page before it back. */
public interface BackListener {
    void onBack();
}
