// Stand-in for the goSell payment SDK (com.github.Tap-Payments:goSellSDK-AndroidX, not served): the answer to a charge.
package company.tap.gosellapi.internal.api.models;

import java.math.BigDecimal;

public class Charge {
    private final String id;
    /** "CAPTURED" or "DECLINED". */
    private final String status;
    private final String message;
    private final BigDecimal amount;

    public Charge(String id, String status, String message, BigDecimal amount) {
        this.id = id;
        this.status = status;
        this.message = message;
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /** Why the charge was declined; null when captured. */
    public String getMessage() {
        return message;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
