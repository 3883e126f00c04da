// Stand-in for material-calendarview 2.x (not served): the label of a week day in the header row.
package com.prolificinteractive.materialcalendarview.format;

import org.threeten.bp.DayOfWeek;

public interface WeekDayFormatter {

  CharSequence format(DayOfWeek dayOfWeek);
}
