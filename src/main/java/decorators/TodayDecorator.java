/*
 * Draws the cart_today background behind the current date in the calendar.
 */
package decorators;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.twelvehungrymen.android.R;

/** Rings today's day in the schedule calendar. */
public final class TodayDecorator implements DayViewDecorator {
  private final Context context;

  public TodayDecorator(Context context) {
    this.context = context;
  }

  @Override
  public boolean shouldDecorate(CalendarDay day) {
    // today() is read on every check, so after midnight the ring moves once the calendar decorates
    // again.
    return day.equals(CalendarDay.today());
  }

  @Override
  public void decorate(DayViewFacade view) {
    // The drawable is fetched from the context each time decorate runs, not held in a field.
    view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cart_today));
  }
}
