/*
 * Boots MainActivity against StubServer and prints the visible view tree, giving each view's
 * class, id name, text, window position and size. It then draws the decor view into an ARGB bitmap
 * and writes it as launch.png. NATIVE graphics mode makes the draw produce real pixels.
 */
package com.ixravel.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/** The README's start command: boots MainActivity, prints the visible views and texts, and writes a PNG of the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.idle();
        // The decor view is the window's root, so the dump and the picture cover the toolbar and
        // the content together.
        View root = activity.getWindow().getDecorView();
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Output goes to the directory in the screenshot.dir system property, or
        // target/screenshots by default. mkdirs creates any missing parents.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, "launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree. Each level deeper
        // adds two spaces of indent.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        int[] at = new int[2];
        view.getLocationInWindow(at);
        System.out.println(indent + view.getClass().getSimpleName() + id + text
            + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    /**
     * getResourceEntryName throws for an id with no resource entry, such as one assigned at
     * runtime; the raw number is printed instead.
     */
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
