package search;

import android.view.View;

/** Taps on the search results' background are swallowed so they do not reach the menu below. */
public final class CloseSearchClickListener implements View.OnClickListener {
    public static final CloseSearchClickListener INSTANCE = new CloseSearchClickListener();

    private CloseSearchClickListener() { }

    @Override
    public void onClick(View v) { }
}
