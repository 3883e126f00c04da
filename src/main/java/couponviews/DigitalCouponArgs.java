package couponviews;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Arguments of the digital coupon screen: the coupon as Gson JSON of a Campaign.
 */
public final class DigitalCouponArgs implements NavArgs {
    public final String campaign;

    public DigitalCouponArgs(String campaign) {
        this.campaign = campaign;
    }

    public static DigitalCouponArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(DigitalCouponArgs.class.getClassLoader());
        return new DigitalCouponArgs(bundle.getString("digital_coupon"));
    }
}
