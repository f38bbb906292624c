/*
 * Robolectric tests of what the app shows around the calculator: the rate prompt across repeated
 * launches, the buttons that open store pages, the options menu, and the swipe hint overlay. The
 * tests rely on state kept between launches within one test. The prompt first appears on the
 * second launch and stops once rated, and the hint stops after two launches. Buttons are found by
 * their visible text through click.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PromptMenuAndHintTest {

    private static final String STORE_PAGE = "market://details?id=com.renlazo.powerfulcalculatorunitconvertor";

    /**
     * Clicks the first Button under root, in drawing order, whose text equals text exactly, and
     * fails with an AssertionError that names the label when none matches.
     */
    static void click(View root, String text) {
        for (Button button : Ui.findAll(root, Button.class)) {
            if (button.getText().toString().equals(text)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void ratePromptComesFromTheSecondLaunchUntilRated() throws Exception {
        // The first launch shows no dialog and the second shows the prompt; "Remind me later" only
        // dismisses it, so the third launch builds a new dialog.
        Ui.launch();
        assertNull(ShadowDialog.getLatestDialog());
        Ui.launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        click(prompt.getWindow().getDecorView(), "Remind me later");
        assertFalse(prompt.isShowing());

        Activity third = Ui.launch();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, again);
        // Rating opens the app's store page from the third activity. A fourth launch then shows no
        // new dialog: the latest dialog is still the one from the third launch.
        click(again.getWindow().getDecorView(), "Rate Smart Calculator");
        assertEquals(STORE_PAGE, shadowOf(third).getNextStartedActivity().getDataString());
        Ui.launch();
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateAndMoreAppsButtonsOpenStorePages() throws Exception {
        Activity activity = Ui.launch();
        click(activity.getWindow().getDecorView(), "Rate");
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.getWindow().getDecorView(), "More apps");
        assertEquals("market://search?q=pub:Sample+Studio", shadowOf(activity).getNextStartedActivity().getDataString());

        // On a device with no store app, the store links do nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checking on, starting an intent that no activity resolves throws, so these
        // clicks pass only if the app absorbs that failure; the prompt's rate button must still
        // close the dialog.
        click(activity.getWindow().getDecorView(), "Rate");
        click(activity.getWindow().getDecorView(), "More apps");
        Ui.launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        click(prompt.getWindow().getDecorView(), "Rate Smart Calculator");
        assertFalse(prompt.isShowing());
    }

    @Test
    public void optionsMenuHoldsSettings() throws Exception {
        Activity activity = Ui.launch();
        // A PopupMenu supplies an empty Menu to inflate into without showing an action bar.
        // onCreateOptionsMenu must return true, and the settings item, looked up by id, must
        // report its selection as handled.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(settings));
    }

    @Test
    public void hintShowsOnTwoLaunchesAndEndsOnATapInItsDownwardStage() throws Exception {
        Activity first = Ui.launch();
        SwipeHintView hint = Ui.find(first, SwipeHintView.class);
        // The first tap leaves the hint visible and a second tap, 100 ms later, removes it with
        // GONE.
        Ui.tap(hint, 10, 10);
        Ui.idle(100);
        assertEquals(View.VISIBLE, hint.getVisibility());
        Ui.tap(hint, 10, 10);
        assertEquals(View.GONE, hint.getVisibility());
        ActivityController<? extends Activity> second = Ui.start();
        assertEquals(1, Ui.findAll(second.get().getWindow().getDecorView(), SwipeHintView.class).size());
        // After the second launch is destroyed, a further second of looper time must log nothing
        // under the tag runnable1, and a third launch has no hint at all.
        second.pause().stop().destroy();
        ShadowLog.clear();
        Ui.idle(1000);
        assertTrue(ShadowLog.getLogsForTag("runnable1").isEmpty());
        assertEquals(0, Ui.findAll(Ui.launch().getWindow().getDecorView(), SwipeHintView.class).size());
    }
}
