/*
 * Follows each touch gesture on the list from down to up. ACTION_DOWN remembers the point and the
 * row under it. ACTION_MOVE becomes a swipe once the finger passes the touch slop mostly sideways,
 * and ACTION_UP either snaps the row open or shut or treats the gesture as a tap. At most one row
 * is open; openForeground and openPosition record it, and close() resets both. Intercepted and
 * direct events go through the same handle method, so the gesture state carries over once the list
 * takes the gesture.
 */
package notificationadapters;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling of a list whose rows slide sideways: a row's foreground (foregroundId) is dragged to uncover the
 * option views on its background (backgroundId), which then take taps; a tap elsewhere on an open row closes it. Taps
 * on closed rows go to rowClickListener, naming the independent view that was hit. In right-to-left languages rows
 * slide the other way.
 */
public class SwipeTouchListener implements RecyclerView.OnItemTouchListener {

    public interface RowClickListener {
        void onViewClicked(int viewID, int position);

        void onRowClicked();
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    /** An activity that passes its touches on to the list's listener. */
    public interface TouchHost {
        void attachTouchListener();
    }

    public final Activity activity;
    /**
     * When false, taps on closed rows reach no listener and are not consumed.
     */
    public boolean clickable;
    /**
     * When false, moves never start a swipe, but a tap still closes an open row.
     */
    public boolean swipeable;
    /**
     * Ids of row views that report their own taps through onViewClicked instead of onRowClicked.
     */
    public List<Integer> independentViews = new ArrayList<>();
    /**
     * Ids of the option views on the background; their summed widths give the slide distance, and
     * a tap on one reports onSwipeOptionClicked.
     */
    public List<Integer> optionViews = new ArrayList<>();
    /**
     * Must be set while clickable is true, since taps on closed rows call it without a check.
     */
    public RowClickListener rowClickListener;
    /**
     * Must be set before a row can be opened, since option taps call it without a check.
     */
    public OnSwipeOptionsClickListener swipeOptionsClickListener;
    public int foregroundId;
    public int backgroundId;

    private final RecyclerView recyclerView;
    /** +1 slides the foreground to the left (uncovering the right side), -1 to the right. */
    private final int direction;
    /**
     * Distance in pixels the finger must move before a move can count as a swipe.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row under the last ACTION_DOWN, or NO_POSITION when the touch missed every row.
     */
    private int touchedPosition = RecyclerView.NO_POSITION;
    private View touchedForeground;
    private boolean swiping;
    /**
     * Foreground of the one open row, or null when no row is open.
     */
    private View openForeground;
    private int openPosition = RecyclerView.NO_POSITION;

    public SwipeTouchListener(Activity activity, RecyclerView recyclerView, String language) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        // Language codes starting with "ar" slide rows to the right.
        this.direction = language.startsWith("ar") ? -1 : 1;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return handle(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        handle(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handle(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                View row = recyclerView.findChildViewUnder(downX, downY);
                // A touch that misses every row leaves no position and no foreground, so later
                // moves and taps do nothing.
                touchedPosition = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
                touchedForeground = row == null ? null : row.findViewById(foregroundId);
                // Down is never intercepted, so the list and its children still receive it.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!swipeable || touchedForeground == null) return false;
                float dx = e.getX() - downX;
                // A swipe starts once the sideways movement passes the slop and exceeds the
                // vertical movement. For example, with a slop of 8, dx 20 and dy 5 starts a swipe,
                // while dx 20 and dy 25 stays a scroll.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    swiping = true;
                    // Swiping a second row closes the first, so only one stays open.
                    if (openForeground != null && openForeground != touchedForeground) close();
                }
                if (swiping) {
                    // An open row starts from its open offset, -direction times the option width,
                    // and a closed row starts from 0, so dx moves the row from where it sits.
                    float start = touchedForeground == openForeground ? -direction * optionsWidth() : 0;
                    touchedForeground.setTranslationX(clamp(start + dx));
                }
                return swiping;
            }
            case MotionEvent.ACTION_UP: {
                if (swiping) {
                    swiping = false;
                    // Past half the option width the row snaps open. For example, with options 200
                    // wide, letting go at -120 opens the row to -200, while at -80 it returns to
                    // 0.
                    if (Math.abs(touchedForeground.getTranslationX()) > optionsWidth() / 2f) {
                        touchedForeground.setTranslationX(-direction * optionsWidth());
                        openForeground = touchedForeground;
                        openPosition = touchedPosition;
                    } else {
                        touchedForeground.setTranslationX(0);
                        // Dragging an open row back under half its width closes it.
                        if (openForeground == touchedForeground) close();
                    }
                    return true;
                }
                // A gesture that never became a swipe is handled as a tap, and the result says
                // whether it was consumed.
                return tap(e.getX(), e.getY());
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag of a row that was not open snaps back to 0.
                if (swiping && touchedForeground != null && touchedForeground != openForeground) {
                    touchedForeground.setTranslationX(0);
                }
                swiping = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * With a row open, a tap on one of its option views closes it and reports that option, and any
     * other tap only closes it. With no row open, a clickable list reports a tap on an independent
     * view, or else a row click.
     */
    private boolean tap(float x, float y) {
        if (touchedPosition == RecyclerView.NO_POSITION) return false;
        View row = recyclerView.getLayoutManager().findViewByPosition(touchedPosition);
        if (openForeground != null) {
            if (touchedPosition == openPosition) {
                for (int id : optionViews) {
                    View option = row.findViewById(id);
                    if (option != null && hit(option, x, y)) {
                        // The position is saved before close() clears openPosition.
                        int position = openPosition;
                        close();
                        swipeOptionsClickListener.onSwipeOptionClicked(id, position);
                        return true;
                    }
                }
            }
            // A tap anywhere else, even on another row, only closes the open row and is consumed.
            close();
            return true;
        }
        if (!clickable) return false;
        for (int id : independentViews) {
            View view = row.findViewById(id);
            if (view != null && hit(view, x, y)) {
                rowClickListener.onViewClicked(id, touchedPosition);
                return true;
            }
        }
        // A tap that misses every independent view reports a plain row click, without a position.
        rowClickListener.onRowClicked();
        return true;
    }

    /**
     * Callers call this only while a row is open, since openForeground is used without a check.
     */
    private void close() {
        openForeground.setTranslationX(0);
        openForeground = null;
        openPosition = RecyclerView.NO_POSITION;
    }

    /** The width of the option views, which is how far an open row slides. */
    private int optionsWidth() {
        // The background is found through the touched foreground's parent, so both must sit in the
        // same parent view; a missing option view adds 0.
        View background = ((View) touchedForeground.getParent()).findViewById(backgroundId);
        int width = 0;
        for (int id : optionViews) {
            View option = background.findViewById(id);
            if (option != null) width += option.getWidth();
        }
        return width;
    }

    private float clamp(float x) {
        float max = optionsWidth();
        // Keeps the foreground between closed and fully open: within -width to 0 for direction +1,
        // and 0 to width for -1. For example, with a width of 200, -250 becomes -200.
        return direction > 0 ? Math.max(-max, Math.min(0, x)) : Math.min(max, Math.max(0, x));
    }

    /** Whether the point (in the list's coordinates) lies on the view. */
    private boolean hit(View view, float x, float y) {
        // Maps the view's drawing rect into the list's coordinates, which is where the event's x
        // and y are measured.
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        recyclerView.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) x, (int) y);
    }
}
