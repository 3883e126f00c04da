/*
 * Drives one ValueAnimator's frames into a target picked by kind. Kinds 0 and 1 read a Float and
 * set an icon's alpha. Any other kind reads an Int and sets the menu list's width.
 */
package app.listeners

import android.animation.ValueAnimator
import com.ixravel.newmenu.views.NewMenuFragment

class SwitchingAnimatorUpdateListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        when (kind) {
            0 -> {
                val b = target as FadingIconDelegate
                b.iconView.alpha = it.animatedValue as Float
            }
            1 -> {
                val b = target as ClickableIconDelegate
                b.iconView.alpha = it.animatedValue as Float
            }

            else -> {
                val f = target as NewMenuFragment
                val fixedWidth = it.animatedValue as Int
                val lp = f.binding.menuList.layoutParams
                lp.width = fixedWidth
                // Changing layoutParams alone starts no new measure pass, so without this call the
                // list would keep its old width.
                f.binding.menuList.requestLayout()
            }
        }
    }

}
