package mp;

/**
 * The bank values the engine updates (bank_updateData's first argument is the ordinal): cash, bank
 * account, phone, organisation, family, then the paid days of house, apartment and business. Bank
 * fragments register under the value they show.
 */
public enum BankUpdateType {
    BALANCE,
    BANK_BALANCE,
    PHONE_BALANCE,
    ORG_BALANCE,
    FAMILY_BALANCE,
    HOUSE_DAYS,
    APARTMENT_DAYS,
    BUSINESS_DAYS
}
