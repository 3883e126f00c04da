/*
 * Pages a MaterialCalendarView one week at a time between a minimum and a maximum day. WeekRange
 * anchors the range at the first day of the minimum date's week, using the view's first day of
 * week. It maps any day to a page index by counting whole weeks from that anchor, and maps an
 * index back to that week's first day. The adapter builds that range, creates a WeekView for each
 * position from its page day, and recovers a page's position from the page's first view day.
 */
package calendar;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.WeekFields;

public final class WeekPagerAdapter extends CalendarPagerAdapter {

  public WeekPagerAdapter(MaterialCalendarView mcv) {
    super(mcv);
  }

  @Override public CalendarRange createRange(CalendarDay min, CalendarDay max) {
    // The first day of week is read from the view and fixed into the range when the range is
    // created.
    return new WeekRange(min, max, mcv.getFirstDayOfWeek());
  }

  @Override public int getPositionOf(CalendarPage page) {
    return range.weekIndexOf(((WeekView) page).firstViewDay);
  }

  @Override public CalendarPage createPage(int position) {
    return new WeekView(mcv, getPageDay(position), mcv.getFirstDayOfWeek(), showOtherDates);
  }

  @Override public boolean isPageView(Object obj) {
    return obj instanceof WeekView;
  }

  public static final class WeekRange implements CalendarRange {

    public final CalendarDay startWeek;
    public final DayOfWeek firstDayOfWeek;
    public final int weekCount;

    public WeekRange(CalendarDay min, CalendarDay max, DayOfWeek firstDayOfWeek) {
      this.firstDayOfWeek = firstDayOfWeek;
      // First day of the week that contains the min date
      startWeek = CalendarDay.from(min.date.with(WeekFields.of(firstDayOfWeek, 1).dayOfWeek(), 1));
      // The count is the maximum's week index plus one: a minimum and maximum in the same week
      // give 1, and a maximum in the next week gives 2.
      this.weekCount = weekIndexOf(max) + 1;
    }

    @Override public int weekIndexOf(CalendarDay day) {
      WeekFields weekFields = WeekFields.of(firstDayOfWeek, 1);
      // Snapping to the week's first day makes WEEKS.between count whole weeks: with startWeek on
      // a Monday, a Wednesday nine days later snaps to the Monday seven days later, giving index
      // 1; days before the start give negative indexes.
      LocalDate date = day.date.with(weekFields.dayOfWeek(), 1);
      return (int) ChronoUnit.WEEKS.between(startWeek.date, date);
    }

    @Override public CalendarDay getItem(int index) {
      // Inverse of weekIndexOf for in-range indexes: returns the first day of the week that lies
      // index weeks after startWeek.
      return CalendarDay.from(startWeek.date.plusWeeks(index));
    }

    @Override public int getCount() {
      return weekCount;
    }

  }

}
