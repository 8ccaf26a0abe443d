package operation;

/** What an ATM operation page does: put cash into the bank account, take it out, or top up the phone. */
public enum OperationType {
    APPEND,
    WITHDRAW,
    CELLULAR
}
