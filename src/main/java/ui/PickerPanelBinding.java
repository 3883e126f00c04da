/*
 * Keeps the eight views of the schedule panel in final fields. The constructor only stores them,
 * so finding the views and setting up the calendar and the date-time picker are left to the
 * caller.
 */
package ui;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/** Views of the schedule panel (include payment_sliding_panel of fragment_cart). */
public final class PickerPanelBinding {
  @NonNull public final CardView calendarCard;
  @NonNull public final MaterialCalendarView calendarView;
  @NonNull public final AppCompatTextView cancelButton;
  @NonNull public final MaterialButton confirmButton;
  @NonNull public final SingleDateAndTimePicker datePicker;
  @NonNull public final AppCompatTextView pickADayLabel;
  @NonNull public final AppCompatTextView pickATimeLabel;
  @NonNull public final AppCompatTextView slidingTitle;

  public PickerPanelBinding(@NonNull CardView calendarCard, @NonNull MaterialCalendarView calendarView,
      @NonNull AppCompatTextView cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull SingleDateAndTimePicker datePicker, @NonNull AppCompatTextView pickADayLabel,
      @NonNull AppCompatTextView pickATimeLabel, @NonNull AppCompatTextView slidingTitle) {
    this.calendarCard = calendarCard;
    this.calendarView = calendarView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.datePicker = datePicker;
    this.pickADayLabel = pickADayLabel;
    this.pickATimeLabel = pickATimeLabel;
    this.slidingTitle = slidingTitle;
  }
}
