package balance;

/** Hears the Halloween event balances (GrandHalloween.updateBalance), in the engine's order. */
public interface MapScreen {
    void onUpdateBalance(int energy, int pumpkins, int lockpicks, int ammo, int ammoSilver, int gc);
}
