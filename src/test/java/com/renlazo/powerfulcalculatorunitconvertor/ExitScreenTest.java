/*
 * Robolectric tests for the exit screen that back opens on the calculator. leaveThrough plays out
 * one round trip by hand: it builds ExitActivity from the started-for-result intent, clicks a
 * button, and hands the result code back to the paused calculator before it resumes. visitTiles
 * builds a fresh exit screen and collects the store page each of its four tiles opens. Which pages
 * appear depends on how many visits came before.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /**
     * The tiles pulse without end; with Robolectric's vsync running frames back to back that
     * would never settle, so frames go through the main looper's clock instead.
     */
    @Before
    public void framesByTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Tile views, in the order visitTiles clicks them and reports their pages.
     */
    private static final int[] TILES = {R.id.imageViewAdOne, R.id.imageViewAdTwo, R.id.imageViewAdThree, R.id.imageViewAdFour};

    /**
     * Back on the calculator opens the exit screen; it is started as asked, over the calculator,
     * and the chosen button clicked; its result goes back to the calculator as it comes back.
     */
    static void leaveThrough(ActivityController<? extends Activity> calculator, int button) {
        PanelsTest.back(calculator.get());
        // Building ExitActivity from this intent gives the exit screen the same intent a real
        // start would.
        ShadowActivity.IntentForResult asked = shadowOf(calculator.get()).getNextStartedActivityForResult();
        // Paused and stopped as if covered by the exit screen, then restarted after the result
        // arrives.
        calculator.pause().stop();
        Activity exit = Robolectric.buildActivity(ExitActivity.class, asked.intent).setup().get();
        exit.findViewById(button).performClick();
        assertTrue(exit.isFinishing());
        // Passes on the code the exit screen set when its button finished it.
        shadowOf(calculator.get()).receiveResult(asked.intent, shadowOf(exit).getResultCode(), null);
        calculator.restart().resume();
    }

    /**
     * The store pages the four tiles of one visit open, in tile order.
     */
    static List<String> visitTiles() {
        Activity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        List<String> pages = new ArrayList<>();
        for (int tile : TILES) {
            exit.findViewById(tile).performClick();
            Intent store = shadowOf(exit).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Keeps only the package part of the market details URI.
            pages.add(store.getDataString().replace("market://details?id=", ""));
        }
        return pages;
    }

    @Test
    public void cancelStaysAndExitEndsTheCalculator() throws Exception {
        ActivityController<? extends Activity> calculator = Ui.start();
        leaveThrough(calculator, R.id.imageViewCancel);
        // Cancel returns a result that leaves the calculator running; Exit's result finishes it.
        assertFalse(calculator.get().isFinishing());
        leaveThrough(calculator, R.id.imageViewExit);
        assertTrue(calculator.get().isFinishing());
    }

    @Test
    public void tilesMoveOnAtEachVisitAndOpenTheirStorePages() {
        // The first visit's four pages, in tile order.
        assertEquals("[com.bhimaapps.smscollection, com.renlazo.bouncingballgame, com.renlazo.flashoncallsms, "
                + "com.bhimaapps.transparentscreen]", visitTiles().toString());
        // By the second visit, tile four already shows a different page.
        assertEquals("com.renlazo.photobackground", visitTiles().get(3));
        // Visits three to eight only advance the rotation.
        for (int visit = 3; visit <= 8; visit++) {
            visitTiles();
        }
        // By the ninth visit, the first three pages of visit one sit one tile later, and a page
        // from outside them fills tile one.
        assertEquals("[com.bhimaapps.photoblur, com.bhimaapps.smscollection, com.renlazo.bouncingballgame, "
                + "com.renlazo.flashoncallsms]", visitTiles().toString());
        Activity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ImageView first = exit.findViewById(R.id.imageViewAdOne);
        // Tile one's image is checked by the resource id it was created from.
        assertEquals(R.drawable.ad_sms_collection, shadowOf(first.getDrawable()).getCreatedFromResId());
        // On a device with no store app, a tile leaves the exit screen as it is.
        shadowOf(exit.getApplication()).checkActivities(true);
        first.performClick();
        assertFalse(exit.isFinishing());
    }
}
