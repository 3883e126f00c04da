// Stand-in for material-calendarview 2.x (not served): week-day labels from an array, Monday first.
package com.prolificinteractive.materialcalendarview.format;

import org.threeten.bp.DayOfWeek;

public class ArrayWeekDayFormatter implements WeekDayFormatter {

  private final CharSequence[] weekDayLabels;

  public ArrayWeekDayFormatter(CharSequence[] weekDayLabels) {
    if (weekDayLabels == null || weekDayLabels.length != 7) {
      throw new IllegalArgumentException("Array must contain exactly 7 elements");
    }
    this.weekDayLabels = weekDayLabels;
  }

  @Override public CharSequence format(DayOfWeek dayOfWeek) {
    return weekDayLabels[dayOfWeek.getValue() - 1];
  }
}
