/*
 * Gives the one selected day a background drawable in the calendar. selectedDay is public and is
 * changed from outside; the new day shows only once the calendar applies its decorators again.
 */
package decorators;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/** Marks the day chosen in the schedule calendar (today until another day is tapped). */
public final class SelectedDateDecorator implements DayViewDecorator {
  private final Drawable drawable;
  public CalendarDay selectedDay = CalendarDay.today();

  public SelectedDateDecorator(Drawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public boolean shouldDecorate(CalendarDay day) {
    // CalendarDay equality compares year, month and day only.
    return day.equals(selectedDay);
  }

  @Override
  public void decorate(DayViewFacade view) {
    view.setBackgroundDrawable(drawable);
  }
}
