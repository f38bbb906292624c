/*
 * Shared test helpers that start the app through its launcher intent, find views by type, advance
 * the main looper and synthesize touches. stroke builds every gesture, tap is a stroke that
 * doesn't move, and press maps key labels to grid cells and taps them. Posted work and animations
 * run only when the looper is advanced, so callers idle after a gesture before they assert. Each
 * start clears PreferenceStore.instance before the activity is built.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as its launcher does and touches its views as a finger would.
 */
final class Ui {

    /**
     * Calculator key labels row by row, four to a row: index / 4 gives the row and index % 4 the
     * slot that press turns into a column.
     */
    static final List<String> KEYS = Arrays.asList("±", "C", "DEL", "/", "7", "8", "9", "*", "4", "5", "6", "-",
            "1", "2", "3", "+", "0", "( )", ".", "=");
    /**
     * Converter key labels in two rows of six, in the order press maps to cells.
     */
    static final List<String> CONVERTER_KEYS = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", "DEL");

    /**
     * The manifest's launcher activity, created, started and shown. The preference store is a
     * process-wide singleton, so it is let go of to read this test's fresh preferences.
     */
    static ActivityController<? extends Activity> start() throws Exception {
        PreferenceStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the tests follow whatever activity
        // the manifest marks as the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    static Activity launch() throws Exception {
        return start().get();
    }

    /**
     * Every view of the given type under root, in drawing order.
     */
    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // root is checked before its children, so a parent always comes before its descendants.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static <T extends View> T find(Activity activity, Class<T> type) {
        // Returns the first match; the get throws IndexOutOfBoundsException when the activity has
        // no view of that type.
        return findAll(activity.getWindow().getDecorView(), type).get(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle(long millis) {
        // Runs main-looper tasks that fall due within millis of simulated time; idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A finger put down at one point and lifted at another, the view drawn in between as the
     * next frame would draw it.
     */
    static void stroke(View view, float downX, float downY, float upX, float upY, long millis) {
        // All events share one down time. The moves fall at 1/5 to 4/5 of millis and at quarter
        // steps of distance, so the last move already reaches the end point. For example, 200 ms
        // from y 110 to 210 gives moves at 40, 80, 120 and 160 ms at y 135, 160, 185 and 210, and
        // the up follows at 200 ms.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, downX, downY, 0));
        // The bitmap matches the view's size, and createBitmap throws for a zero width or height,
        // so the view must already be laid out.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + millis * step / 5, MotionEvent.ACTION_MOVE,
                    downX + (upX - downX) * step / 4, downY + (upY - downY) * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + millis, MotionEvent.ACTION_UP, upX, upY, 0));
        // Runs what the up posted with no delay before the caller continues.
        idle(0);
    }

    static void tap(View view, float x, float y) {
        stroke(view, x, y, x, y, 50);
    }

    /**
     * Taps the keys in turn, given by their labels; a key's cell is found from the keypad's grid
     * of five equal columns, the last key of a row two columns wide, and five rows.
     */
    static void press(KeypadView keypad, String... labels) {
        for (String label : labels) {
            int index = KEYS.indexOf(label);
            // "=" is index 19: row 4, slot 3, so column 4, the middle of the two-column last cell.
            // It is tapped at 4/5 of the width and 4.5/5 of the height. "7" is index 4, row 1 and
            // column 0.5. An unknown label gives index -1, and so a point left of the keypad.
            float column = index % 4 == 3 ? 4f : index % 4 + 0.5f;
            tap(keypad, column * keypad.getWidth() / 5, (index / 4 + 0.5f) * keypad.getHeight() / 5);
        }
    }

    static void press(ConverterKeypadView keypad, String... labels) {
        for (String label : labels) {
            int index = CONVERTER_KEYS.indexOf(label);
            // Six equal columns and two rows; "DEL" is index 11, tapped at 5.5/6 of the width and
            // 1.5/2 of the height.
            tap(keypad, (index % 6 + 0.5f) * keypad.getWidth() / 6, (index / 6 + 0.5f) * keypad.getHeight() / 2);
        }
    }
}
