/*
 * Listener for VipCodeClient outcomes; resultCode is the reply's error field, 0 without one, 1 on
 * parse failure, 2 on timeout.
 */
package app.vipcode;

public interface VipCallback {
    void onActivateResult(int resultCode, String vipResult);

    void onCheckResult(int resultCode, String vipResult);
}
