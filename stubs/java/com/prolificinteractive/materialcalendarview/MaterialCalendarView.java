// Stand-in for material-calendarview 2.x (com.github.prolificinteractive:material-calendarview with ThreeTenBP, not
// served): a month grid of day cells between a minimum and maximum date, with arrows, decorators and day selection.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.WeekFields;

public class MaterialCalendarView extends LinearLayout {

  public static final int SHOW_OTHER_MONTHS = 1;
  public static final int SHOW_OUT_OF_RANGE = 2;
  public static final int SHOW_DECORATED_DISABLED = 4;
  public static final int SHOW_DEFAULTS = SHOW_DECORATED_DISABLED;
  public static final int SHOW_ALL = SHOW_OTHER_MONTHS | SHOW_OUT_OF_RANGE | SHOW_DECORATED_DISABLED;

  private final ImageView leftArrow;
  private final ImageView rightArrow;
  private final TextView title;
  private final LinearLayout weekDays;
  private final LinearLayout days;
  private final List<DayViewDecorator> decorators = new ArrayList<>();
  private State state = new State(new StateBuilder());
  private OnDateSelectedListener listener;
  private CalendarDay selectedDate;
  private LocalDate shownMonth = LocalDate.now().withDayOfMonth(1);
  private int showOtherDates = SHOW_DEFAULTS;
  private int dateTextAppearance;
  private int weekDayTextAppearance;
  private WeekDayFormatter weekDayFormatter;

  public MaterialCalendarView(Context context) {
    this(context, null);
  }

  /**
   * This stub ignores the XML attributes the library reads here (arrow icons, colours,
   * showOtherDates, first day of week and others); only the setters change the calendar.
   */
  public MaterialCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    LinearLayout header = new LinearLayout(context);
    header.setGravity(Gravity.CENTER_VERTICAL);
    // The arrows start with no image in this stub and stay blank until setLeftArrow or
    // setRightArrow is called, whereas the library shows its own previous and next icons by
    // default.
    leftArrow = new ImageView(context);
    title = new TextView(context);
    title.setGravity(Gravity.CENTER);
    rightArrow = new ImageView(context);
    header.addView(leftArrow);
    header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    header.addView(rightArrow);
    addView(header);
    weekDays = new LinearLayout(context);
    addView(weekDays);
    days = new LinearLayout(context);
    days.setOrientation(VERTICAL);
    addView(days);
    // Months change only through these arrows here. The library also pages by swiping and disables
    // an arrow at the minimum or maximum month, where this stub keeps it enabled and ignores the
    // tap.
    leftArrow.setOnClickListener(v -> setCurrentDate(shownMonth.minusMonths(1)));
    rightArrow.setOnClickListener(v -> setCurrentDate(shownMonth.plusMonths(1)));
    render();
  }

  public void setOnDateChangedListener(OnDateSelectedListener listener) {
    this.listener = listener;
  }

  public void setShowOtherDates(int showOtherDates) {
    this.showOtherDates = showOtherDates;
    render();
  }

  public void setSelectedDate(LocalDate date) {
    setSelectedDate(CalendarDay.from(date));
  }

  public void setSelectedDate(CalendarDay date) {
    selectedDate = date;
    if (date != null) {
      shownMonth = date.getDate().withDayOfMonth(1);
    }
    render();
  }

  public State state() {
    return state;
  }

  public void setLeftArrow(int icon) {
    leftArrow.setImageResource(icon);
  }

  public void setRightArrow(int icon) {
    rightArrow.setImageResource(icon);
  }

  public void setDateTextAppearance(int resourceId) {
    dateTextAppearance = resourceId;
    render();
  }

  public void setHeaderTextAppearance(int resourceId) {
    TextViewCompat.setTextAppearance(title, resourceId);
  }

  public void setWeekDayTextAppearance(int resourceId) {
    weekDayTextAppearance = resourceId;
    render();
  }

  public void setWeekDayFormatter(WeekDayFormatter formatter) {
    weekDayFormatter = formatter;
    render();
  }

  public DayOfWeek getFirstDayOfWeek() {
    return state.firstDayOfWeek;
  }

  public void addDecorators(Collection<? extends DayViewDecorator> decorators) {
    if (decorators == null) {
      return;
    }
    this.decorators.addAll(decorators);
    render();
  }

  public void invalidateDecorators() {
    render();
  }

  /** Shows the month that holds the given day, within the minimum and maximum dates. */
  public void setCurrentDate(LocalDate month) {
    LocalDate first = month.withDayOfMonth(1);
    if (state.minDate != null && first.isBefore(state.minDate.getDate().withDayOfMonth(1))
        || state.maxDate != null && first.isAfter(state.maxDate.getDate())) {
      return;
    }
    shownMonth = first;
    render();
  }

  private void render() {
    if (days == null) {
      return;
    }
    title.setText(shownMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + shownMonth.getYear());
    DayOfWeek firstDay = state.firstDayOfWeek;
    weekDays.removeAllViews();
    for (int i = 0; i < 7; i++) {
      DayOfWeek dayOfWeek = firstDay.plus(i);
      TextView label = cell(weekDayTextAppearance);
      label.setText(weekDayFormatter != null ? weekDayFormatter.format(dayOfWeek)
          : dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()));
      weekDays.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
    days.removeAllViews();
    LocalDate day = shownMonth.with(WeekFields.of(firstDay, 1).dayOfWeek(), 1);
    // Only as many week rows as the month spans (four to six) are built, so the grid's height
    // changes from month to month, unlike the library's default month mode, which always lays out
    // six rows.
    while (!day.isAfter(shownMonth.plusMonths(1).minusDays(1))) {
      LinearLayout week = new LinearLayout(getContext());
      for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
        week.addView(dayCell(day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
      }
      days.addView(week);
    }
  }

  private TextView dayCell(LocalDate date) {
    final CalendarDay day = CalendarDay.from(date);
    TextView cell = cell(dateTextAppearance);
    cell.setText(String.valueOf(date.getDayOfMonth()));
    cell.setTag(day);
    DayViewFacade facade = new DayViewFacade();
    for (DayViewDecorator decorator : decorators) {
      if (decorator.shouldDecorate(day)) {
        decorator.decorate(facade);
      }
    }
    boolean inMonth = date.getMonthValue() == shownMonth.getMonthValue();
    boolean inRange = day.isInRange(state.minDate, state.maxDate);
    boolean enabled = inMonth && inRange && !facade.daysDisabled;
    boolean shown = inMonth && (inRange || (showOtherDates & SHOW_OUT_OF_RANGE) != 0)
        && (!facade.daysDisabled || (showOtherDates & SHOW_DECORATED_DISABLED) != 0)
        || !inMonth && (showOtherDates & SHOW_OTHER_MONTHS) != 0;
    cell.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    cell.setEnabled(enabled);
    cell.setSelected(day.equals(selectedDate));
    if (facade.backgroundDrawable != null) {
      cell.setBackground(facade.backgroundDrawable.getConstantState() != null
          ? facade.backgroundDrawable.getConstantState().newDrawable() : facade.backgroundDrawable);
    }
    if (enabled) {
      cell.setOnClickListener(v -> {
        selectedDate = day;
        render();
        if (listener != null) {
          listener.onDateSelected(this, day, true);
        }
      });
    }
    return cell;
  }

  private TextView cell(int textAppearance) {
    TextView cell = new TextView(getContext());
    cell.setGravity(Gravity.CENTER);
    if (textAppearance != 0) {
      TextViewCompat.setTextAppearance(cell, textAppearance);
    }
    return cell;
  }

  /** The calendar's range and first week day; changed through edit() and commit(). */
  public class State {
    public final CalendarDay minDate;
    public final CalendarDay maxDate;
    public final DayOfWeek firstDayOfWeek;

    State(StateBuilder builder) {
      minDate = builder.minDate;
      maxDate = builder.maxDate;
      firstDayOfWeek = builder.firstDayOfWeek;
    }

    public StateBuilder edit() {
      return new StateBuilder(this);
    }
  }

  public class StateBuilder {
    private CalendarDay minDate;
    private CalendarDay maxDate;
    private DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();

    public StateBuilder() {
    }

    private StateBuilder(State state) {
      minDate = state.minDate;
      maxDate = state.maxDate;
      firstDayOfWeek = state.firstDayOfWeek;
    }

    public StateBuilder setFirstDayOfWeek(DayOfWeek day) {
      firstDayOfWeek = day;
      return this;
    }

    public StateBuilder setMinimumDate(CalendarDay calendar) {
      minDate = calendar;
      return this;
    }

    public StateBuilder setMaximumDate(CalendarDay calendar) {
      maxDate = calendar;
      return this;
    }

    public void commit() {
      state = new State(this);
      if (minDate != null && shownMonth.isBefore(minDate.getDate().withDayOfMonth(1))) {
        shownMonth = minDate.getDate().withDayOfMonth(1);
      }
      render();
    }
  }
}
