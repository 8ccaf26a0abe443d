package no;

import androidx.fragment.app.Fragment;

import com.telvinia.launcher.R;

/** The NLoto page once the prizes are claimed (status 3): the draw is over for the player. */
public class NLotoDoneFragment extends Fragment {
    public NLotoDoneFragment() {
        super(R.layout.grand_nloto_done);
    }
}
