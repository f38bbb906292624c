/*
 * Robolectric tests of the swipe panel layout. Keypad swipes and drags on the result display open
 * and close the vertical and horizontal panels, and the back key closes open panels one at a time
 * before it starts the exit activity. The helpers back, swipe and drag each send one gesture and
 * then run the main looper for a second, so panel animations settle before any state is asserted.
 * Each test launches a fresh activity through Ui.launch and takes the first keypad and panel
 * layout it finds.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    /**
     * Sends a full back-key press, down then up, after letting pending work run for 100 ms; the
     * 1000 ms idle afterwards lets a closing panel finish before the caller checks its state.
     */
    static void back(Activity activity) {
        Ui.idle(100);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Ui.idle(1000);
    }

    /**
     * Strokes from the fixed point (150, 110) in the view's coordinates over 200 ms; for example
     * dx 0 and dy 100 ends at (150, 210), a downward swipe.
     */
    static void swipe(View view, float dx, float dy) {
        Ui.stroke(view, 150, 110, 150 + dx, 110 + dy, 200);
        Ui.idle(1000);
    }

    /**
     * A drag on the result display, which leaves its touches to the panel layout, starting at
     * the display's centre.
     */
    static void drag(Activity activity, SwipePanelLayout panels, float dy, long millis) {
        int[] panelsAt = new int[2];
        int[] displayAt = new int[2];
        View display = activity.findViewById(R.id.solTxtDsplay);
        panels.getLocationInWindow(panelsAt);
        display.getLocationInWindow(displayAt);
        // The display's vertical centre in the panel layout's coordinates: the difference of the
        // two window offsets plus half the display height, so a stroke sent to panels starts on
        // the display.
        float y = displayAt[1] - panelsAt[1] + display.getHeight() / 2f;
        Ui.stroke(panels, 150, y, 150, y + dy, millis);
        Ui.idle(1000);
    }

    @Test
    public void swipesOpenAndClosePanelsAndBackClosesThemBeforeExit() throws Exception {
        Activity activity = Ui.launch();
        KeypadView keypad = Ui.find(activity, KeypadView.class);
        SwipePanelLayout panels = Ui.find(activity, SwipePanelLayout.class);
        // A downward keypad swipe opens the vertical panel and hides the keypad; an upward drag
        // from the display closes it and shows the keypad again.
        swipe(keypad, 0, 100);
        assertTrue(panels.isVerticallyExpanded());
        assertEquals(View.INVISIBLE, keypad.getVisibility());
        drag(activity, panels, -150, 200);
        assertFalse(panels.isVerticallyExpanded());
        assertEquals(View.VISIBLE, keypad.getVisibility());
        swipe(keypad, 100, 0);
        assertTrue(panels.isHorizontallyExpanded());
        swipe(keypad, -100, 0);
        assertFalse(panels.isHorizontallyExpanded());

        // With both panels open, the first back closes only the vertical one and the second only
        // the horizontal one, and neither starts an activity; only the third back starts
        // ExitActivity for a result.
        swipe(keypad, 100, 0);
        swipe(keypad, 0, 100);
        back(activity);
        assertFalse(panels.isVerticallyExpanded());
        assertTrue(panels.isHorizontallyExpanded());
        assertNull(shadowOf(activity).getNextStartedActivity());
        back(activity);
        assertFalse(panels.isHorizontallyExpanded());
        assertNull(shadowOf(activity).getNextStartedActivity());
        back(activity);
        ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(ExitActivity.RESULT_RESERVED, exit.requestCode);
    }

    @Test
    public void keypadSwipesGoByTheirMainDirection() throws Exception {
        Activity activity = Ui.launch();
        KeypadView keypad = Ui.find(activity, KeypadView.class);
        SwipePanelLayout panels = Ui.find(activity, SwipePanelLayout.class);
        // None of these three opens a panel: a 50-pixel sideways swipe, one with equal parts (80,
        // 80), and one that is mostly upward (30, -100).
        swipe(keypad, 50, 0);
        swipe(keypad, 80, 80);
        swipe(keypad, 30, -100);
        assertFalse(panels.isHorizontallyExpanded());
        assertFalse(panels.isVerticallyExpanded());
        // (100, -60) is mostly rightward, so it opens the horizontal panel despite its upward
        // part; (-100, 60) is mostly leftward and closes it; (-30, 100) is mostly downward and
        // opens the vertical panel.
        swipe(keypad, 100, -60);
        assertTrue(panels.isHorizontallyExpanded());
        swipe(keypad, -100, 60);
        assertFalse(panels.isHorizontallyExpanded());
        swipe(keypad, -30, 100);
        assertTrue(panels.isVerticallyExpanded());
    }

    @Test
    public void displayDragOpensOnFlickOrPastHalfAndSnapsBackOtherwise() throws Exception {
        Activity activity = Ui.launch();
        SwipePanelLayout panels = Ui.find(activity, SwipePanelLayout.class);
        // Half the keypad height in pixels, the distance a slow drag is measured against.
        int half = Ui.find(activity, KeypadView.class).getHeight() / 2;
        drag(activity, panels, 40, 100);
        // At 500 ms a drag 10 pixels short of half leaves the panel closed, while one 10 pixels
        // past half opens it.
        drag(activity, panels, half - 10, 500);
        assertFalse(panels.isVerticallyExpanded());
        drag(activity, panels, half + 10, 500);
        assertTrue(panels.isVerticallyExpanded());
        drag(activity, panels, -150, 200);
        assertFalse(panels.isVerticallyExpanded());
        // A quick 80-pixel drag over 200 ms opens the panel, although a slow drag would have to
        // pass half the keypad height.
        drag(activity, panels, 80, 200);
        assertTrue(panels.isVerticallyExpanded());
    }
}
