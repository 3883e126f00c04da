// Stand-in for SingleDateAndTimePicker (com.github.florent37:singledateandtimepicker, not served): a time picker with
// hour, minute and am/pm steppers (days, months and years as the caller asks) that reports each change to its listeners.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Instead of the library's scrolling wheels, four buttons step one calendar by an hour or fifteen
 * minutes, and a single text shows it in a pattern built from the display flags; steps and
 * selectDate notify the listeners, but setDefaultDate does not.
 */
public class SingleDateAndTimePicker extends LinearLayout {

  public interface OnDateChangedListener {
    void onDateChanged(String displayed, Date date);
  }

  private final List<OnDateChangedListener> listeners = new ArrayList<>();
  private final TextView display;
  private final Calendar calendar = Calendar.getInstance();
  private Locale locale = Locale.getDefault();
  private boolean isAmPm;
  private boolean displayDays = true;
  private boolean displayMonths;
  private boolean displayYears;

  public SingleDateAndTimePicker(Context context) {
    this(context, null);
  }

  public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER_VERTICAL);
    addView(stepper("-1h", Calendar.HOUR_OF_DAY, -1));
    addView(stepper("-15m", Calendar.MINUTE, -15));
    display = new TextView(context);
    display.setGravity(Gravity.CENTER);
    addView(display, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    addView(stepper("+15m", Calendar.MINUTE, 15));
    addView(stepper("+1h", Calendar.HOUR_OF_DAY, 1));
    show();
  }

  private TextView stepper(String label, final int field, final int amount) {
    TextView button = new TextView(getContext());
    button.setText(label);
    button.setPadding(16, 16, 16, 16);
    button.setOnClickListener(v -> {
      Calendar next = (Calendar) calendar.clone();
      next.add(field, amount);
      selectDate(next);
    });
    return button;
  }

  public void addOnDateChangedListener(OnDateChangedListener listener) {
    listeners.add(listener);
  }

  public void setCustomLocale(Locale locale) {
    this.locale = locale;
    show();
  }

  public void setIsAmPm(boolean isAmPm) {
    this.isAmPm = isAmPm;
    show();
  }

  public void setDisplayDays(boolean displayDays) {
    this.displayDays = displayDays;
    show();
  }

  public void setDisplayMonths(boolean displayMonths) {
    this.displayMonths = displayMonths;
    show();
  }

  public void setDisplayYears(boolean displayYears) {
    this.displayYears = displayYears;
    show();
  }

  public void setSelectorColor(int selectorColor) {
    display.setBackgroundColor(selectorColor);
  }

  public void setTextSize(int textSize) {
    display.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  }

  public void setTextColor(int textColor) {
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i) != display) {
        ((TextView) getChildAt(i)).setTextColor(textColor);
      }
    }
  }

  public void setSelectedTextColor(int selectedTextColor) {
    display.setTextColor(selectedTextColor);
  }

  public void setTypeface(Typeface typeface) {
    display.setTypeface(typeface);
  }

  /** Sets the shown date without telling the listeners. */
  public void setDefaultDate(Date date) {
    if (date != null) {
      calendar.setTime(date);
      show();
    }
  }

  /** Selects the date and tells the listeners, as turning the wheels does. */
  public void selectDate(Calendar date) {
    calendar.setTime(date.getTime());
    String displayed = show();
    for (OnDateChangedListener listener : listeners) {
      listener.onDateChanged(displayed, calendar.getTime());
    }
  }

  private String show() {
    if (display == null) {
      return "";
    }
    // With days shown and 24-hour time the pattern is "EEE d HH:mm", which gives for example "Tue
    // 5 14:30" in an English locale.
    String pattern = (displayYears ? "yyyy " : "") + (displayMonths ? "MMM " : "") + (displayDays ? "EEE d " : "")
        + (isAmPm ? "hh:mm a" : "HH:mm");
    String text = new SimpleDateFormat(pattern, locale).format(calendar.getTime());
    display.setText(text);
    return text;
  }
}
