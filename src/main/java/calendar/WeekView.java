/*
 * A calendar page for one week: it adds seven consecutive days, uses two rows when other dates are
 * shown and one otherwise, and enables every day.
 */
package calendar;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Collection;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

public final class WeekView extends CalendarPage {

  public WeekView(
      MaterialCalendarView view,
      CalendarDay firstViewDay,
      DayOfWeek firstDayOfWeek,
      boolean showOtherDates) {
    super(view, firstViewDay, firstDayOfWeek, showOtherDates);
  }

  @Override public int getRows() {
    return showOtherDates ? 2 : 1;
  }

  @Override public void addWeekDays(Collection<DayDecoration> coll, LocalDate monday) {
    // Starts at the date passed in as monday, whatever weekday it is, and steps forward one day at
    // a time.
    for (int index = 0; index < 7; index++) {
      addDay(coll,monday);
      monday = monday.plusDays(1);
    }
  }

  @Override public boolean isEnabled(CalendarDay day) {
    return true;
  }
}
