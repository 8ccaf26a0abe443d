package base;

import androidx.fragment.app.Fragment;

/** A page of the Rostic's window: made with its layout, redrawn when the window's data changes. */
public abstract class BaseFragment extends Fragment {
    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    public abstract void update();
}
