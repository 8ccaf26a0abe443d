package xp;

import chances.ChanceUpgrade;

/** Told which way the player chose to raise the summer prize chance. */
@FunctionalInterface
public interface ChancesVault extends ChanceUpgrade {
    void onSelect(ChanceType type);
}
