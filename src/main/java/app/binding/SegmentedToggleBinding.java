/*
 * Holds a segmented button group and two segmented buttons, stored by the constructor as given
 * with no lookups or checks.
 */
package app.binding;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

public final class SegmentedToggleBinding {
   public final SegmentedButtonGroup buttonGroup;

   public final SegmentedButton firstButton;

   public final SegmentedButton secondButton;

   public SegmentedToggleBinding(SegmentedButtonGroup buttonGroup, SegmentedButton firstButton,
       SegmentedButton secondButton) {
    this.buttonGroup = buttonGroup;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
