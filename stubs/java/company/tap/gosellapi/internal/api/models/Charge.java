// Stand-in for the goSell payment SDK (com.github.Tap-Payments:goSellSDK-AndroidX, not served): the answer to a charge.
package company.tap.gosellapi.internal.api.models;

public class Charge {
    private final String id;
    private final String message;

    public Charge(String id, String message) {
        this.id = id;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    /** Why the charge was declined; null when captured. */
    public String getMessage() {
        return message;
    }
}
