package com.evterio.testing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.musicplay.PlayService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Lets the program's screens settle under the host and saves what a screen shows as a PNG. */
public final class Screens {
    private Screens() {
    }

    /** Lets the host answer the app's bindService for its audio service, as a device does. */
    public static void hostServices(Application application) {
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        Shadows.shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, PlayService.class), service.onBind(new Intent(application, PlayService.class)));
    }

    /** Runs the main looper, its delayed tasks up to the given time, and the answers arriving from the server meanwhile. */
    public static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Every text the views under root show, in order. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The first view under root that shows exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The nearest view holding root that has a view of this id, and so the row or page it is in. */
    public static View holder(View root, int id) {
        View v = root;
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The page of a tabbed screen whose fragment was given this argument, e.g. its "page" 0. */
    public static View tab(FragmentActivity activity, String argument, Object value) {
        return tab(activity.getSupportFragmentManager(), argument, String.valueOf(value));
    }

    private static View tab(FragmentManager manager, String argument, String value) {
        for (Fragment f : manager.getFragments()) {
            boolean given = f.getArguments() != null && value.equals(String.valueOf(f.getArguments().get(argument)));
            View found = given && f.getView() != null ? f.getView() : tab(f.getChildFragmentManager(), argument, value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps v as a finger does: the nearest view holding it that takes taps gets the click. */
    public static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static File save(Activity activity, String name) throws IOException {
        return save(activity.getWindow().getDecorView(), name);
    }

    public static File save(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
