// Stand-in for material-calendarview 2.x's package-private DayView as calendar/WeekView.java names it: one day cell.
package calendar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DayDecoration extends TextView {

  public final CalendarDay day;

  public DayDecoration(Context context, CalendarDay day) {
    super(context);
    this.day = day;
    setGravity(Gravity.CENTER);
    setText(String.valueOf(day.date.getDayOfMonth()));
  }
}
