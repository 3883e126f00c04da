// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps), which needs Google Play services at run time and so cannot run here.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A marker on the stand-in map: an image view in the map's view, placed by the map at its
 * position. Tapping the view is reported to the map's marker click listener.
 */
public final class Marker {
    private static int nextId;

    private final String id = "m" + nextId++;
    private final ImageView view;
    private final Runnable relayout;
    private LatLng position;
    private float anchorU;
    private float anchorV;
    private Object tag;
    private String title;
    private boolean removed;

    /** Made by GoogleMap.addMarker; relayout places the marker views again after a change. */
    public Marker(MarkerOptions options, ImageView view, Runnable relayout) {
        this.view = view;
        this.relayout = relayout;
        this.position = options.getPosition();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.title = options.getTitle();
        view.setTag(this);
        setIcon(options.getIcon());
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        relayout.run();
    }

    public void setIcon(BitmapDescriptor descriptor) {
        Bitmap bitmap = descriptor == null ? null : descriptor.bitmap;
        if (bitmap == null) {
            // The default pin: a red dot with a white ring.
            bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Canvas canvas = new Canvas(bitmap);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(24f, 24f, 22f, paint);
            paint.setColor(Color.rgb(219, 68, 55));
            canvas.drawCircle(24f, 24f, 17f, paint);
        }
        view.setImageBitmap(bitmap);
        view.setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        relayout.run();
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        relayout.run();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    public float getAlpha() {
        return view.getAlpha();
    }

    public void setTag(Object value) {
        tag = value;
    }

    public Object getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public boolean isVisible() {
        return view.getVisibility() == ImageView.VISIBLE;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? ImageView.VISIBLE : ImageView.GONE);
    }

    /** Takes the marker off the map. */
    public void remove() {
        if (!removed) {
            removed = true;
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    /** The view that shows the marker on the stand-in map. */
    public ImageView getView() {
        return view;
    }
}
