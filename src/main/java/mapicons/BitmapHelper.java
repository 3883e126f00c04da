/*
 * Forwards a bitmap to BitmapDescriptorFactory to make a marker icon; the maps library must be
 * initialised first.
 */
package mapicons;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/** Marker icons from bitmaps. */
public final class BitmapHelper {
    private BitmapHelper() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
