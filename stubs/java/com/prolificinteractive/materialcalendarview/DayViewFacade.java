// Stand-in for material-calendarview 2.x (not served): what a decorator sets on the days it decorates.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class DayViewFacade {

  Drawable backgroundDrawable;
  boolean daysDisabled;

  DayViewFacade() {
  }

  public void setBackgroundDrawable(@NonNull Drawable drawable) {
    backgroundDrawable = drawable;
  }

  public void setDaysDisabled(boolean daysDisabled) {
    this.daysDisabled = daysDisabled;
  }
}
