/*
 * Checks the converter wheel's touch rules on the second wheel of the opened converter. A tap
 * selects the item it lands on, and a drag snaps to the nearest item. Each gesture reports exactly
 * one started and one finished event, recorded as strings so their order and the final item can be
 * compared at once.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renlazo.powerfulcalculatorunitconvertor.wheel.OnWheelScrollListener;
import com.renlazo.powerfulcalculatorunitconvertor.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelRulesTest {

    @Test
    public void tapSelectsTappedItemAndDragSnapsToNearest() throws Exception {
        Activity activity = Ui.launch();
        WheelView wheel = ConverterJobsTest.openConverter(activity).get(1);
        final List<String> events = new ArrayList<>();
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                events.add("finished at " + wheel.getCurrentItem());
            }
        });
        // Uses the first child's height as the height of every item.
        int itemHeight = wheel.getItemLayout().getChildAt(0).getHeight();

        // One item height above the centre lands on the item above the current one, here item 0.
        Ui.tap(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f - itemHeight);
        Ui.idle(1000);
        assertEquals("[started, finished at 0]", events.toString());
        assertEquals("Centimeter\n1", LaunchTest.currentText(wheel));

        events.clear();
        int bottom = wheel.getHeight() - 5;
        // Starting 5 pixels above the bottom, an upward drag of 1.4 item heights snaps back to the
        // nearer item 1. A further 1.6 heights passes the halfway mark and moves two items, to 3.
        Ui.stroke(wheel, 20, bottom, 20, bottom - itemHeight * 1.4f, 300);
        Ui.idle(1000);
        assertEquals("[started, finished at 1]", events.toString());
        Ui.stroke(wheel, 20, bottom, 20, bottom - itemHeight * 1.6f, 300);
        Ui.idle(1000);
        assertEquals(3, wheel.getCurrentItem());
        // After the snap, the centre of item 3 sits at the wheel's vertical centre: its top plus
        // half an item, minus half the wheel height, in integer pixels.
        assertEquals(wheel.getScrollY(), itemHeight * 3 + itemHeight / 2 - wheel.getHeight() / 2);
    }
}
