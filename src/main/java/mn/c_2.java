package mn;

import androidx.fragment.app.Fragment;

import com.telvinia.launcher.R;

/** The Hot Stuff window's info tab: how the event works. */
public class c_2 extends Fragment {
    public c_2() {
        super(R.layout.grand_hot_stuff_info_fragment);
    }
}
