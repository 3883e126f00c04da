/*
 * Top-level binding of the cart screen. It keeps the root, its background, the sliding panel and
 * an image, plus the two nested bindings content and picker, whose views are reached through them.
 * As in the other bindings, the constructor only stores the references it is given.
 */
package ui;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/** Views of fragment_cart, looked up by CartFragment.onCreateView. */
public final class FragmentCartBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final ConstraintLayout rootBackground;
  @NonNull public final CartContentBinding content;
  @NonNull public final PickerPanelBinding picker;
  @NonNull public final SlidingUpPanelLayout slidingPanel;
  @NonNull public final ImageView stubImage;

  public FragmentCartBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootBackground,
      @NonNull CartContentBinding content, @NonNull PickerPanelBinding picker,
      @NonNull SlidingUpPanelLayout slidingPanel, @NonNull ImageView stubImage) {
    this.root = root;
    this.rootBackground = rootBackground;
    this.content = content;
    this.picker = picker;
    this.slidingPanel = slidingPanel;
    this.stubImage = stubImage;
  }

  /**
   * Returns root, not rootBackground; ViewBinding users take this as the view to attach, or to
   * hand back from onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
