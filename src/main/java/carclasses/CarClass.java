package carclasses;

import com.telvinia.launcher.R;

import strings.StringResources;

/**
 * The taxi classes in the order of the rent screen's class cards (economy, comfort, business, all);
 * a car's type is the ordinal of its class. NONE (all) filters nothing.
 */
public enum CarClass {
    ECONOMY(R.string.trc_class_economy),
    COMFORT(R.string.trc_class_comfort),
    BUSINESS(R.string.trc_class_business),
    NONE(R.string.trc_class_all);

    public final String label;

    CarClass(int labelRes) {
        this.label = StringResources.getString(labelRes);
    }
}
