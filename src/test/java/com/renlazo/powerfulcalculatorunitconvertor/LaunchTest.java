package com.renlazo.powerfulcalculatorunitconvertor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlazo.powerfulcalculatorunitconvertor.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Starts the manifest's launcher activity the way the launcher does. The preference store is
     * a process-wide singleton, so it is let go of to read this test's fresh preferences.
     */
    static Activity launch() throws Exception {
        PreferenceStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Every view of the given type under root, in drawing order.
     */
    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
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

    static String currentText(WheelView wheel) {
        return ((TextView) wheel.getItemLayout().getChildAt(wheel.getCurrentItem())).getText().toString();
    }

    @Test
    public void launchShowsDisplaysAndJoinedConverter() throws Exception {
        Activity activity = launch();
        assertEquals("0", ((TextView) activity.findViewById(R.id.queryTxtDsplay)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.solTxtDsplay)).getText().toString());
        List<WheelView> wheels = findAll(activity.findViewById(R.id.mainLayout), WheelView.class);
        assertEquals(3, wheels.size());
        assertEquals("Decimeter\n1", currentText(wheels.get(1)));
        assertEquals("Foot\n0.328083989501", currentText(wheels.get(2)));
    }
}
