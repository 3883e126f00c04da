// Stand-in for material-calendarview 2.x's CalendarDay as the week pager (calendar/WeekPagerAdapter.java, first commit)
// names it: a day with its date as a field.
package calendar;

import org.threeten.bp.LocalDate;

public final class CalendarDay {

  public final LocalDate date;

  private CalendarDay(LocalDate date) {
    this.date = date;
  }

  public static CalendarDay from(LocalDate date) {
    return new CalendarDay(date);
  }
}
