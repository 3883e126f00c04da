package slider;

import android.net.Uri;

import com.ixravel.solosdk.api.models.objects.Slide;

import java.util.ArrayList;

/** The screen that shows the store's promotion slides. */
public interface SliderView {
    void showSlides(ArrayList<Slide> slides);

    /** The slides could not be had: the slider area gives way to the menu. */
    void onSlidesUnavailable();

    void openUrl(Uri uri);
}
