/*
 * Robolectric tests that drive the calculator screen through its KeypadView. They check the query
 * display, the result display, the history list and its menu, and the history database. Each test
 * launches its own activity and reads results back from views and from a HistoryDatabaseHelper
 * opened under the name "powerfulCalculatorDB", which sees what the screen stored. historyList is
 * also used by CalculatorRulesTest.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest {

    /**
     * Fails unless the latest popup window the application saw is showing, then finds the view by
     * id in its content so that a menu item can be clicked.
     */
    static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    static ListView historyList(Activity activity) {
        ListView list = activity.findViewById(R.id.historyList);
        Ui.idle(0);
        return list;
    }



    @Test
    public void calculateShowsPreviewResultAndError() throws Exception {
        Activity activity = Ui.launch();
        KeypadView keypad = Ui.find(activity, KeypadView.class);
        Ui.press(keypad, "1", "2", "3", "4", ".", "5");
        // The query keeps the raw text while the result display groups thousands, so 1234.5 shows
        // as 1,234.5.
        assertEquals("1234.5", Ui.text(activity, R.id.queryTxtDsplay));
        assertEquals("1,234.5", Ui.text(activity, R.id.solTxtDsplay));
        // A second "+" in a row is refused, and the preview keeps the last complete value.
        Ui.press(keypad, "+", "+");
        assertEquals("1234.5+", Ui.text(activity, R.id.queryTxtDsplay));
        assertEquals("1,234.5", Ui.text(activity, R.id.solTxtDsplay));
        Ui.press(keypad, "1", "=");
        // "=" is appended to the query, and the result becomes 1234.5 + 1 = 1235.5.
        assertEquals("1234.5+1=", Ui.text(activity, R.id.queryTxtDsplay));
        assertEquals("1,235.5", Ui.text(activity, R.id.solTxtDsplay));
        // Continuing after "=" works on the last result: 1235.5 / 2 = 617.75.
        Ui.press(keypad, "/", "2", "=");
        assertEquals("617.75", Ui.text(activity, R.id.solTxtDsplay));
        // Dividing by zero shows " Error ", spaces included, in place of a number.
        Ui.press(keypad, "1", "/", "0", "=");
        assertEquals(" Error ", Ui.text(activity, R.id.solTxtDsplay));
        // Each "=" press adds one history row, three here, and the failed division counts among
        // them.
        assertEquals(3, new HistoryDatabaseHelper(activity, "powerfulCalculatorDB", null, 1).getHistory().size());
    }

    @Test
    public void signBracesClearAndBackspace() throws Exception {
        Activity activity = Ui.launch();
        KeypadView keypad = Ui.find(activity, KeypadView.class);
        // ± shows as ⊖ in the query and is evaluated as a minus sign: 5 × −2 = −10.
        Ui.press(keypad, "5", "*", "±", "2");
        assertEquals("5*⊖2", Ui.text(activity, R.id.queryTxtDsplay));
        assertEquals("-10", Ui.text(activity, R.id.solTxtDsplay));
        // C resets both displays to "0" rather than to empty.
        Ui.press(keypad, "C");
        assertEquals("0", Ui.text(activity, R.id.queryTxtDsplay));
        assertEquals("0", Ui.text(activity, R.id.solTxtDsplay));
        // The "( )" key opens a popup whose leftBrace and rightBrace views insert a brace.
        Ui.press(keypad, "( )");
        Ui.idle(100);
        popupView(R.id.leftBrace).performClick();
        Ui.press(keypad, "2", "+", "3", "( )");
        Ui.idle(100);
        popupView(R.id.rightBrace).performClick();
        Ui.press(keypad, "*", "4");
        // (2+3)*4 = 20.
        assertEquals("(2+3)*4", Ui.text(activity, R.id.queryTxtDsplay));
        assertEquals("20", Ui.text(activity, R.id.solTxtDsplay));
        // Each DEL removes one character, first "4" and then "*", and the preview follows: (2+3) =
        // 5.
        Ui.press(keypad, "DEL", "DEL");
        assertEquals("(2+3)", Ui.text(activity, R.id.queryTxtDsplay));
        assertEquals("5", Ui.text(activity, R.id.solTxtDsplay));
        // Deleting the only character leaves "0" rather than an empty query.
        Ui.press(keypad, "C", "7", "DEL");
        assertEquals("0", Ui.text(activity, R.id.queryTxtDsplay));
    }

    /**
     * Joins the expression and result texts of a row; getChildAt counts from the first visible
     * row, not from the start of the adapter.
     */
    static String row(ListView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.historyTxtUp)).getText() + " "
                + ((TextView) row.findViewById(R.id.historyTxtSol)).getText();
    }

    @Test
    public void historyRowsShowEntriesAndStarMarksFavourite() throws Exception {
        Activity activity = Ui.launch();
        KeypadView keypad = Ui.find(activity, KeypadView.class);
        Ui.press(keypad, "2", "*", "3", "=");
        Ui.press(keypad, "C", "9", "-", "1", "=");
        ListView list = historyList(activity);
        // Rows run oldest first, so the first "=" becomes row 0.
        assertEquals(2, list.getChildCount());
        assertEquals("2*3= 6", row(list, 0));
        assertEquals("9-1= 8", row(list, 1));
        ((CheckBox) list.getChildAt(1).findViewById(R.id.favCheckBox)).performClick();
        // Ticking the star on row 1 stores exactly that entry as a favourite.
        Vector<String> favourites = new HistoryDatabaseHelper(activity, "powerfulCalculatorDB", null, 1).getFavorites();
        assertEquals(1, favourites.size());
        assertTrue(favourites.get(0).contains("9-1="));
    }

    @Test
    public void historyMenuSwitchesClearsAndSends() throws Exception {
        Activity activity = Ui.launch();
        KeypadView keypad = Ui.find(activity, KeypadView.class);
        Ui.press(keypad, "2", "*", "3", "=");
        // Later popupView calls find this menu still showing, so its items stay clickable between
        // steps.
        activity.findViewById(R.id.historyMenu).performClick();
        popupView(R.id.history_selection).performClick();
        // history_selection flips isDisplayAllHistory. False shows only favourites, and with none
        // marked the list is empty.
        assertFalse(PreferenceStore.getInstance(activity).getBoolean("isDisplayAllHistory"));
        assertEquals(0, historyList(activity).getChildCount());
        // Sending an empty list starts no activity.
        popupView(R.id.sendAsEmail).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        popupView(R.id.history_selection).performClick();
        assertTrue(PreferenceStore.getInstance(activity).getBoolean("isDisplayAllHistory"));
        assertEquals("2*3= 6", row(historyList(activity), 0));

        popupView(R.id.sendAsEmail).performClick();
        // With no app for mailto links, sending goes through a chooser that wraps an ACTION_SEND.
        // Its text lists each entry as the expression, the result and a blank line.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("2*3=\n6\n\n", send.getStringExtra(Intent.EXTRA_TEXT));

        // Once a component filters ACTION_SENDTO for mailto with the default category, sending
        // uses ACTION_SENDTO directly and puts the same text in the body of a mailto URI;
        // Uri.decode undoes its encoding.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        packages.addIntentFilterForActivity(mail, filter);
        popupView(R.id.sendAsEmail).performClick();
        Intent sendTo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
        assertEquals("mailto:?body=2*3=\n6\n\n", Uri.decode(sendTo.getDataString()));

        // Clear asks for confirmation first, and only the dialog's positive button empties the
        // list and the database.
        popupView(R.id.clear_histoiry).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(0, historyList(activity).getChildCount());
        assertEquals(0, new HistoryDatabaseHelper(activity, "powerfulCalculatorDB", null, 1).getHistory().size());
    }
}
