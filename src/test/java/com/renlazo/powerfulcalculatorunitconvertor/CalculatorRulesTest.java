/*
 * Robolectric tests for the calculator's input rules and its history storage. typed launches the
 * screen on first use, clears it with "C", passes the given labels to Ui.press, and returns the
 * query display and the result display joined by a space, so each case starts from "0 0".
 * canAppend is also checked directly for the refusals that typed shows through the keypad.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

    private CalculateScreenActivity activity;
    private KeypadView keypad;

    /**
     * JUnit creates a fresh instance for each test, so each test launches one activity and reuses
     * it across its typed calls.
     */
    private String typed(String... labels) throws Exception {
        if (activity == null) {
            activity = (CalculateScreenActivity) Ui.launch();
            keypad = Ui.find(activity, KeypadView.class);
        }
        Ui.press(keypad, "C");
        Ui.press(keypad, labels);
        return Ui.text(activity, R.id.queryTxtDsplay) + " " + Ui.text(activity, R.id.solTxtDsplay);
    }

    @Test
    public void canAppendRefusesRepeatsAndMisplacedOperators() throws Exception {
        // Called with no labels only to launch the activity before canAppend is used.
        typed();
        assertFalse(activity.canAppend("5+", "+"));
        assertTrue(activity.canAppend("5+", "*"));
        assertFalse(activity.canAppend("1.", "."));
        assertFalse(activity.canAppend("5=", "="));
        assertFalse(activity.canAppend("(", "*"));
        assertTrue(activity.canAppend("(", "("));
        assertFalse(activity.canAppend("0", ")"));
        // An operator typed after another operator replaces it, so "5+" then "*" gives "5*".
        assertEquals("5* 5", typed("5", "+", "*"));
        // A lone "=" is refused, so the display stays "0 0".
        assertEquals("0 0", typed("="));
    }

    @Test
    public void signTogglesTheNumberBeingTyped() throws Exception {
        // ± before a digit puts ⊖ ahead of it, and pressing ± again removes the sign.
        assertEquals("⊖7 -7", typed("±", "7"));
        assertEquals("7 7", typed("±", "7", "±"));
        // ± on a trailing operator adds nothing visible, so pressing it twice after "5+" leaves
        // "5+".
        assertEquals("5+ 5", typed("5", "+", "±", "±"));
        assertEquals("⊖2*⊖3 6", typed("2", "±", "*", "±", "3"));
        // ± after a number signs only that number: 12 − (−3) = 15.
        assertEquals("12-⊖3 15", typed("1", "2", "-", "3", "±"));
    }

    @Test
    public void pointIsAddedOncePerNumber() throws Exception {
        // A second point in the same number is ignored, but a new number after an operator may
        // take its own point.
        assertEquals("1.5 1.5", typed("1", ".", "5", "."));
        assertEquals("1.5+2. 3.5", typed("1", ".", "5", "+", "2", "."));
        // A point with no digit before it inserts "0.".
        assertEquals("5+0. 5", typed("5", "+", "."));
        assertEquals("0. 0", typed("."));
    }

    @Test
    public void historyKeepsNewestFiftyOldestFirstAndFiltersFavourites() throws Exception {
        HistoryDatabaseHelper database = new HistoryDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication(),
                "powerfulCalculatorDB", null, 1);
        for (int i = 0; i < 55; i++) {
            // Every tenth entry (i = 0, 10 … 50) is inserted as a favourite, six in all.
            database.insertHistory(i + "=", "" + i, i % 10 == 0 ? "favorateTRUE" : "favorateFALSE");
        }
        // getHistory returns the newest 50 of the 55 rows, oldest first, as id, expression, result
        // and flag joined by "cutHere": ids 6 to 55.
        Vector<String> history = database.getHistory();
        assertEquals(50, history.size());
        assertEquals("6cutHere5=cutHere5cutHerefavorateFALSE", history.get(0));
        assertEquals("55cutHere54=cutHere54cutHerefavorateFALSE", history.get(49));
        // updateFavorite takes the row id as text; marking id 55 brings the favourites to seven.
        database.updateFavorite("55", "favorateTRUE");
        Vector<String> favourites = database.getFavorites();
        assertEquals(7, favourites.size());
        // Id 1 still comes back among the favourites, so getHistory limits what it returns rather
        // than deleting older rows.
        assertTrue(favourites.get(0).startsWith("1cutHere0="));
        assertTrue(favourites.get(6).startsWith("55cutHere54="));
    }

    @Test
    public void favouriteSurvivesScrollingTheList() throws Exception {
        typed();
        // After the first visible row is ticked, scrolling to position 25 and back makes the list
        // rebind its rows. Exactly one favourite must remain, so rebinding must not change the
        // stored flags.
        HistoryDatabaseHelper database = new HistoryDatabaseHelper(activity, "powerfulCalculatorDB", null, 1);
        for (int i = 0; i < 30; i++) {
            database.insertHistory(i + "=", "" + i, "favorateFALSE");
        }
        typed("2", "=");
        ListView list = CalculatorJobsTest.historyList(activity);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.favCheckBox)).performClick();
        list.setSelection(25);
        Ui.idle(0);
        list.setSelection(0);
        Ui.idle(0);
        assertEquals(1, database.getFavorites().size());
    }
}
