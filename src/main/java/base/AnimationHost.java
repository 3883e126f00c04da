/*
 * Declares one call that plays an animation technique on a view after a delay.
 */
package base;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

/** Plays view animations. */
public interface AnimationHost {
    void animateSpringView(Techniques technique, long delay, View view, int flags);
}
