/*
 * Glide listener for coupon images that only logs failed loads, with the model in the message, and
 * changes nothing else.
 */
package couponviews;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Listener of the coupon image load: a failure is logged and the layout's own image stays. */
public final class ImageTransform implements RequestListener<Drawable> {
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.w("DigitalCoupon", "image " + model + " not loaded", e);
        // Returning false leaves the failure to Glide's own handling of the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        // Returning false lets Glide put the loaded image on the target as usual.
        return false;
    }
}
