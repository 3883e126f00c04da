package com.ixravel.history.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/** The order screen's map: tells touchListener when a finger goes down or moves on the map. */
public class OrderSupportMapFragment extends SupportMapFragment {

    /** Told of each touch on the map, before the map handles it. */
    public interface MapTouchListener {
        void onMapTouched();
    }

    public MapTouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout touchLayout = new FrameLayout(inflater.getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                int action = event.getActionMasked();
                if (touchListener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
                    touchListener.onMapTouched();
                }
                return super.dispatchTouchEvent(event);
            }
        };
        touchLayout.addView(super.onCreateView(inflater, touchLayout, savedInstanceState));
        return touchLayout;
    }
}
