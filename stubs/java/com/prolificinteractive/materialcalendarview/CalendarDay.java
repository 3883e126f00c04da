// Stand-in for material-calendarview 2.x (com.github.prolificinteractive:material-calendarview, not served): one day.
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

import org.threeten.bp.LocalDate;

public final class CalendarDay {

  private final LocalDate date;

  private CalendarDay(LocalDate date) {
    this.date = date;
  }

  public static CalendarDay today() {
    return from(LocalDate.now());
  }

  public static CalendarDay from(LocalDate date) {
    return date == null ? null : new CalendarDay(date);
  }

  @NonNull public LocalDate getDate() {
    return date;
  }

  /**
   * The library's CalendarDay also offers getMonth and getDay; this stub keeps only getYear, so
   * other fields come through getDate().
   */
  public int getYear() {
    return date.getYear();
  }

  public boolean isBefore(@NonNull CalendarDay other) {
    return date.isBefore(other.date);
  }

  public boolean isAfter(@NonNull CalendarDay other) {
    return date.isAfter(other.date);
  }

  public boolean isInRange(CalendarDay minDate, CalendarDay maxDate) {
    return !(minDate != null && minDate.isAfter(this)) && !(maxDate != null && maxDate.isBefore(this));
  }

  @Override public boolean equals(Object o) {
    return o instanceof CalendarDay && date.equals(((CalendarDay) o).date);
  }

  @Override public int hashCode() {
    return date.hashCode();
  }

  @Override public String toString() {
    return "CalendarDay{" + date + "}";
  }
}
