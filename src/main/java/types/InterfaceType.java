package types;

/** Where a bank screen is used: at the bank itself or at an ATM (which reads GrandAtm's balances). */
public enum InterfaceType {
    BANK,
    ATM
}
