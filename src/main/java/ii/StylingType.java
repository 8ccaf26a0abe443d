/*
 * Lists the tuning screen's styling tabs; each constant pairs the string resource of the tab's
 * name with the Fragment class that shows that tab.
 */
package ii;

import androidx.fragment.app.Fragment;

import com.telvinia.cr.businesses.tuning.fragments.TuningFramesFragment;
import com.telvinia.cr.businesses.tuning.fragments.TuningHornsFragment;
import com.telvinia.cr.businesses.tuning.fragments.TuningNitroFragment;
import com.telvinia.cr.businesses.tuning.fragments.TuningSuspensionFragment;
import com.telvinia.cr.businesses.tuning.fragments.TuningVinylsFragment;
import com.telvinia.cr.businesses.tuning.fragments.TuningWheelsFragment;
import com.telvinia.launcher.R;

/** The styling tabs of the tuning screen, each shown by its fragment. */
public enum StylingType {
    /**
     * values() returns the constants in declaration order, so any tab list built from it follows
     * this order.
     */
    WHEELS(R.string.tune_wheels, TuningWheelsFragment.class),
    VINYLS(R.string.tune_vinyls, TuningVinylsFragment.class),
    SUSPENSION(R.string.tune_suspension, TuningSuspensionFragment.class),
    NITRO(R.string.tune_nitro, TuningNitroFragment.class),
    HORNS(R.string.tune_horns, TuningHornsFragment.class),
    FRAMES(R.string.tune_frames, TuningFramesFragment.class);

    /** The tab's name. */
    public final int title;
    /** The fragment that shows the tab. */
    public final Class<? extends Fragment> fragment;

    /**
     * Only the fragment's class is kept, not an instance, so no fragment exists until one is made
     * from it.
     */
    StylingType(int title, Class<? extends Fragment> fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
