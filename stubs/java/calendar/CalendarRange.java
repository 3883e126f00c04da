// Stand-in for material-calendarview 2.x's package-private DateRangeIndex as calendar/WeekPagerAdapter.java names it:
// the pages between a minimum and a maximum day.
package calendar;

public interface CalendarRange {

  int getCount();

  int weekIndexOf(CalendarDay day);

  CalendarDay getItem(int index);
}
