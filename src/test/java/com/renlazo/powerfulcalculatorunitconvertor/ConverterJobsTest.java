/*
 * Robolectric tests for the unit converter panel, which takes the calculator's last result as
 * input, converts it between the units on two wheels, and accepts input from the converter keypad.
 * Wheel 0 picks the category, wheel 1 shows the input unit with the value, and wheel 2 shows the
 * output unit with the converted value. Each wheel's current item reads as unit name and value on
 * two lines.
 */
package com.renlazo.powerfulcalculatorunitconvertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.renlazo.powerfulcalculatorunitconvertor.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConverterJobsTest {

    static List<WheelView> openConverter(Activity activity) {
        activity.findViewById(R.id.sideButton).performClick();
        Ui.idle(1000);
        // The wheels are collected from mainLayout after sideButton opens the panel, in the order
        // Ui.findAll returns them.
        return Ui.findAll(activity.findViewById(R.id.mainLayout), WheelView.class);
    }

    /**
     * Drags the wheel so that the given item comes to its centre, and lets it settle.
     */
    static void dragTo(WheelView wheel, int index) {
        View item = wheel.getItemLayout().getChildAt(index);
        // Distance in column pixels from the wheel's centre to the item's centre.
        int distance = (item.getTop() + item.getBottom()) / 2 - (wheel.getScrollY() + wheel.getHeight() / 2);
        // Starts 5 px inside the edge the finger moves away from, so the stroke stays within the
        // wheel. With distance 120 on a 300 px wheel it runs from 295 to 175, scrolling the item
        // up by 120.
        int start = distance > 0 ? wheel.getHeight() - 5 : 5;
        Ui.stroke(wheel, 20, start, 20, start - distance, 300);
        Ui.idle(1000);
    }

    @Test
    public void converterTakesResultAndConvertsByCategoryAndUnit() throws Exception {
        Activity activity = Ui.launch();
        Ui.press(Ui.find(activity, KeypadView.class), "1", "2", "=");
        List<WheelView> wheels = openConverter(activity);
        // 12 dm = 3.937007874016 ft.
        assertEquals("Decimeter\n12", LaunchTest.currentText(wheels.get(1)));
        assertEquals("Foot\n3.937007874016", LaunchTest.currentText(wheels.get(2)));

        // Category 13 switches both unit wheels to temperature.
        dragTo(wheels.get(0), 13);
        assertEquals("Celsius\n12", LaunchTest.currentText(wheels.get(1)));
        assertEquals("Kelvin\n285.15", LaunchTest.currentText(wheels.get(2)));

        ConverterKeypadView keypad = Ui.find(activity, ConverterKeypadView.class);
        List<Rect> keys = new ArrayList<>();
        // Records the destination rect of each scaled drawBitmap. The backspace icon uses the x, y
        // overload and is not counted, which leaves the 12 key backgrounds.
        keypad.draw(new Canvas(Bitmap.createBitmap(keypad.getWidth(), keypad.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                keys.add(new Rect(dst));
            }
        });
        assertEquals(12, keys.size());
        // Every key must end inside the view, which the gap fallback in
        // ConverterKeypadView.onLayout provides.
        for (Rect key : keys) {
            assertTrue(key.toShortString(), key.bottom <= keypad.getHeight());
        }
        // Two DELs clear "12", and the second "." is refused, leaving "100.".
        Ui.press(keypad, "DEL", "DEL", "1", "0", "0", ".", ".");
        assertEquals("Celsius\n100.", LaunchTest.currentText(wheels.get(1)));
        // Removing the point gives 100 °C = 373.15 K.
        Ui.press(keypad, "DEL");
        assertEquals("Kelvin\n373.15", LaunchTest.currentText(wheels.get(2)));

        WheelView secondary = wheels.get(2);
        // One item height below the centre lands on the item after the current one, index 3.
        Ui.tap(secondary, secondary.getWidth() / 2f, secondary.getHeight() / 2f + secondary.getItemLayout().getChildAt(2).getHeight());
        Ui.idle(1000);
        assertEquals(3, secondary.getCurrentItem());
        // 100 °C = 671.67 °R, and the former current item goes back to its bare unit name.
        assertEquals("Rankine\n671.67", LaunchTest.currentText(secondary));
        assertEquals("Kelvin", ((android.widget.TextView) secondary.getItemLayout().getChildAt(2)).getText().toString());
    }

    @Test
    public void captureDropsGroupingAndFallsBackToOne() throws Exception {
        Activity activity = Ui.launch();
        KeypadView keypad = Ui.find(activity, KeypadView.class);
        Ui.press(keypad, "1", "/", "0", "=");
        List<WheelView> wheels = openConverter(activity);
        // After a division by zero, the converter takes 1 as its input.
        assertEquals("Decimeter\n1", LaunchTest.currentText(wheels.get(1)));
        activity.findViewById(R.id.sideButton).performClick();
        Ui.idle(1000);
        // The result 1234.5 shows grouped on the calculator, but the converter takes it without
        // the comma.
        Ui.press(keypad, "C", "1", "2", "3", "4", ".", "5", "=");
        openConverter(activity);
        // The wheel list from the first opening is reused, so the panel keeps the same WheelView
        // objects.
        assertEquals("Decimeter\n1234.5", LaunchTest.currentText(wheels.get(1)));
    }
}
