package cr;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A tab of the tablet's radio: its title, the page it opens and its icon; view is the row it was first shown in. */
public class Tab {
    public enum Type {
        RADIO,
        REQUESTS,
        TRACK_LIST,
        NEWS,
        VACANCY
    }

    public final String title;
    public final Class<? extends Fragment> fragment;
    public final int iconRes;
    public View view;

    public Tab(String title, Class<? extends Fragment> fragment, int iconRes) {
        this.title = title;
        this.fragment = fragment;
        this.iconRes = iconRes;
    }
}
