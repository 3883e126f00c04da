// Stand-in for material-calendarview 2.x (not served): what a decorator sets on the days it decorates.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {

  Drawable backgroundDrawable;
  Drawable selectionDrawable;
  final List<Object> spans = new ArrayList<>();
  boolean daysDisabled;

  DayViewFacade() {
  }

  public void setBackgroundDrawable(@NonNull Drawable drawable) {
    backgroundDrawable = drawable;
  }

  public void setSelectionDrawable(@NonNull Drawable drawable) {
    selectionDrawable = drawable;
  }

  public void addSpan(@NonNull Object span) {
    spans.add(span);
  }

  public void setDaysDisabled(boolean daysDisabled) {
    this.daysDisabled = daysDisabled;
  }
}
