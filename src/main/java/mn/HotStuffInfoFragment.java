package mn;

import androidx.fragment.app.Fragment;

import com.telvinia.launcher.R;

/** The Hot Stuff window's info tab: how the event works. */
public class HotStuffInfoFragment extends Fragment {
    public HotStuffInfoFragment() {
        super(R.layout.grand_hot_stuff_info_fragment);
    }
}
