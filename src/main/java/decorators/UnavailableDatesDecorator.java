/*
 * Disables calendar days outside the window from today to today plus supportedDays, giving them
 * the given background.
 */
package decorators;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.threeten.bp.LocalDate;

/** Greys out and disables the days before today and after today plus the store's supported days. */
public final class UnavailableDatesDecorator implements DayViewDecorator {
  private final Drawable drawable;
  private final int supportedDays;

  public UnavailableDatesDecorator(Drawable drawable, int supportedDays) {
    this.drawable = drawable;
    this.supportedDays = supportedDays;
  }

  @Override
  public boolean shouldDecorate(CalendarDay day) {
    LocalDate today = LocalDate.now();
    // Both ends are inclusive: with supportedDays 3 and today the 10th, the 10th to the 13th stay
    // open and the 9th and 14th are disabled. Zero leaves only today, and a negative count
    // disables every day.
    return day.getDate().isBefore(today) || day.getDate().isAfter(today.plusDays(supportedDays));
  }

  @Override
  public void decorate(DayViewFacade view) {
    view.setBackgroundDrawable(drawable);
    view.setDaysDisabled(true);
  }
}
