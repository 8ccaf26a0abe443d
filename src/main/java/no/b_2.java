package no;

import androidx.fragment.app.Fragment;

import com.telvinia.launcher.R;

/** The NLoto page once the prizes are claimed (status 3): the draw is over for the player. */
public class b_2 extends Fragment {
    public b_2() {
        super(R.layout.grand_nloto_done);
    }
}
