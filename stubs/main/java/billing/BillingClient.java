/*
 * Stand-in for the RuStore billing SDK's client (RuStoreBillingClient; the RuStore app is not on
 * this device).
 */
package billing;

public interface BillingClient {
}
