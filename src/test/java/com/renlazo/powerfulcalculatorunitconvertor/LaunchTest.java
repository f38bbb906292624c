/*
 * Checks the screen right after launch: both displays read "0", and the converter already has its
 * three wheels, converting 1 decimeter to feet.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.renlazo.powerfulcalculatorunitconvertor.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The current child's text, which holds the unit name and value on two lines.
     */
    static String currentText(WheelView wheel) {
        return ((TextView) wheel.getItemLayout().getChildAt(wheel.getCurrentItem())).getText().toString();
    }

    @Test
    public void launchShowsDisplaysAndJoinedConverter() throws Exception {
        Activity activity = Ui.launch();
        assertEquals("0", Ui.text(activity, R.id.queryTxtDsplay));
        assertEquals("0", Ui.text(activity, R.id.solTxtDsplay));
        List<WheelView> wheels = Ui.findAll(activity.findViewById(R.id.mainLayout), WheelView.class);
        assertEquals(3, wheels.size());
        assertEquals("Decimeter\n1", currentText(wheels.get(1)));
        assertEquals("Foot\n0.328083989501", currentText(wheels.get(2)));
    }
}
