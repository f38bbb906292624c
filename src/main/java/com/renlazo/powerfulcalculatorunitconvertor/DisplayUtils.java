package com.renlazo.powerfulcalculatorunitconvertor;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /**
     * Scales by horizontal physical dpi over 160, not by density, so the result can differ from
     * dpToPx. For example, 20 at xdpi 320 gives 40.
     */
    public static int dimenToPx(Context context, float dimenToConvert)
    {
        float xdpi=context.getResources().getDisplayMetrics().xdpi;
        float mdpi=160f;

        return Math.round(dimenToConvert*(xdpi/mdpi));

    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param context Context to get resources and device specific display metrics
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int dpToPx(Context context, int dp){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 rounds positive values to the nearest pixel. For example, 5dp at density 2.0
        // gives 10.
        int pixels = (int) (displayMetrics.density * dp + 0.5);
        return pixels;
    }

    /**
     * This method converts scaled pixels to device specific pixels.
     *
     * @param context Context to get resources and device specific display metrics
     * @param sp A value in sp (scaled pixels) unit. Which we need to convert into pixels
     * @return A float value to represent px equivalent to sp depending on device scaled density
     */
    public static float spToPx(Context context, Float sp){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // No rounding. For example, 26sp at scaledDensity 3.0 gives 78.0.
        float pixels = displayMetrics.scaledDensity * sp;
        return pixels;
    }

}
