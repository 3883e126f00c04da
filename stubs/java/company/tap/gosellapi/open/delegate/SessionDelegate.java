// Stand-in for the goSell payment SDK (com.github.Tap-Payments:goSellSDK-AndroidX, not served): what a payment session
// tells the app about its charge.
package company.tap.gosellapi.open.delegate;

import company.tap.gosellapi.internal.api.models.Charge;

public interface SessionDelegate {
    void paymentSucceed(Charge charge);

    void paymentFailed(Charge charge);
}
