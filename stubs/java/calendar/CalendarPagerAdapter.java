// Stand-in for material-calendarview 2.x's package-private CalendarPagerAdapter as calendar/WeekPagerAdapter.java names
// it: one page per item of the range between the minimum and maximum day.
package calendar;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * This adapter only creates and removes pages; unlike the library adapter, it never passes
 * selection, decorators or formatters to them. Until setRange is called there is no range, so
 * getCount is zero.
 */
public abstract class CalendarPagerAdapter extends PagerAdapter {

  protected final MaterialCalendarView mcv;
  protected boolean showOtherDates;
  protected CalendarRange range;

  public CalendarPagerAdapter(MaterialCalendarView mcv) {
    this.mcv = mcv;
  }

  public abstract CalendarRange createRange(CalendarDay min, CalendarDay max);

  public abstract int getPositionOf(CalendarPage page);

  public abstract CalendarPage createPage(int position);

  public abstract boolean isPageView(Object obj);

  public void setRange(CalendarDay min, CalendarDay max) {
    range = createRange(min, max);
    notifyDataSetChanged();
  }

  public CalendarDay getPageDay(int position) {
    return range.getItem(position);
  }

  @Override public int getCount() {
    return range == null ? 0 : range.getCount();
  }

  @Override public int getItemPosition(Object object) {
    return isPageView(object) ? getPositionOf((CalendarPage) object) : POSITION_NONE;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    CalendarPage page = createPage(position);
    container.addView(page);
    return page;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
