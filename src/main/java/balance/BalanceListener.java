package balance;

/** A Halloween screen that shows the event balances (the map, a location, a fight). */
public interface BalanceListener extends MapScreen {
}
