package pages;

import androidx.fragment.app.Fragment;

/**
 * A page of the drom containers window ({@code GrandDromContainers}): the window keeps the event's
 * data and calls {@link #updateData()} on the page on screen whenever new data arrives.
 */
public abstract class DromPage extends Fragment {

    /** The window's pages in the order of its selector buttons (the slide direction follows it). */
    public enum PageType {
        Containers,
        Tasks,
        Tickets,
        Auction
    }

    /** Redraws the page from the window's current data. */
    public abstract void updateData();
}
