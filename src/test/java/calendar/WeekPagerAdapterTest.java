package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

/** The calendar's week mode: one page per week from the week of the minimum through the week of the maximum. */
@RunWith(RobolectricTestRunner.class)
public class WeekPagerAdapterTest {

    @Test
    public void weeksRunFromTheWeekOfMinThroughTheWeekOfMax() {
        MaterialCalendarView mcv = new MaterialCalendarView(RuntimeEnvironment.getApplication());
        mcv.state().edit().setFirstDayOfWeek(DayOfWeek.SUNDAY).commit();
        WeekPagerAdapter adapter = new WeekPagerAdapter(mcv);

        // Wednesday 3 Jan 2024 through Monday 15 Jan 2024: the weeks starting Sunday 31 Dec, 7 Jan and 14 Jan.
        adapter.setRange(CalendarDay.from(LocalDate.of(2024, 1, 3)), CalendarDay.from(LocalDate.of(2024, 1, 15)));

        assertEquals(3, adapter.getCount());
        assertEquals(LocalDate.of(2023, 12, 31), adapter.getPageDay(0).date);
        assertEquals(LocalDate.of(2024, 1, 14), adapter.getPageDay(2).date);

        WeekView page = (WeekView) adapter.createPage(1);
        assertEquals(7, page.dayViews.size());
        assertEquals(LocalDate.of(2024, 1, 7), page.dayViews.get(0).day.date);
        assertEquals(LocalDate.of(2024, 1, 13), page.dayViews.get(6).day.date);
        assertTrue(page.dayViews.get(3).isEnabled());
        assertEquals(1, adapter.getPositionOf(page));
    }
}
