// Stand-in for material-calendarview 2.x's package-private CalendarPagerView as calendar/WeekView.java names it: a page
// of day cells starting at the first day of the week that holds firstViewDay.
package calendar;

import android.widget.LinearLayout;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.WeekFields;

/**
 * Cells come from the subclass's addWeekDays, starting at the first day of the week that holds
 * firstViewDay, and fill rows of seven; unlike the library page, no row of weekday names is added.
 */
public abstract class CalendarPage extends LinearLayout {

  public final CalendarDay firstViewDay;
  public final boolean showOtherDates;
  public final List<DayDecoration> dayViews = new ArrayList<>();

  public CalendarPage(MaterialCalendarView view, CalendarDay firstViewDay, DayOfWeek firstDayOfWeek,
      boolean showOtherDates) {
    super(view.getContext());
    setOrientation(VERTICAL);
    this.firstViewDay = firstViewDay;
    this.showOtherDates = showOtherDates;
    addWeekDays(dayViews, firstViewDay.date.with(WeekFields.of(firstDayOfWeek, 1).dayOfWeek(), 1));
    LinearLayout row = null;
    for (int i = 0; i < dayViews.size(); i++) {
      if (i % 7 == 0) {
        row = new LinearLayout(getContext());
        addView(row);
      }
      row.addView(dayViews.get(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
  }

  public abstract int getRows();

  public abstract void addWeekDays(Collection<DayDecoration> coll, LocalDate first);

  public abstract boolean isEnabled(CalendarDay day);

  public void addDay(Collection<DayDecoration> coll, LocalDate date) {
    CalendarDay day = CalendarDay.from(date);
    DayDecoration dayView = new DayDecoration(getContext(), day);
    dayView.setEnabled(isEnabled(day));
    coll.add(dayView);
  }
}
