/*
 * Converts a speed between the sixteen names in the units array, using inches per second as the
 * common scale. toBase multiplies by how many inches per second one source unit equals, fromBase
 * divides by the same kind of factor for the target unit, and convert chains the two. A name that
 * matches no branch yields 0 from either step, so the whole conversion returns 0.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class SpeedConverter {
    /**
     * The array order is only the display order; toBase and fromBase test the names in a different
     * order, which has no effect because each name matches at most one branch.
     */
    private static final String[] units = {"K.M./hour","K.M./sec", "K.M./min","Mile/s","Mile/min","Mile/h","Meter/s","Meter/min","Meter/h","Feet/s","Feet/min","Feet/h","Inch/min","Inch/s","Light(m/s)","Knot"};

    public static String[] getUnits() {
        return units;
    }

    // Base unit is inch/s
    private static double toBase(String unitFrom,double number){
        double y=0;
        // Each factor is inches per second for one unit, e.g. Feet/s is 12 and Mile/s is 5280 × 12
        // = 63360.
        if(unitFrom.equals("K.M./sec")){
            y=multiply(number,39370.07874);
        }
        else if(unitFrom.equals("K.M./min")){
            y=multiply(number,656.167979);
        }
        else if(unitFrom.equals("K.M./hour")){
            y=multiply(number,10.93613);
        }
        else if(unitFrom.equals("Mile/s")){
            y=multiply(number,63360);
        }
        else if(unitFrom.equals("Mile/min")){
            y=multiply(number,1056);
        }
        else if(unitFrom.equals("Mile/h")){
            y=multiply(number,17.6);
        }
        else if(unitFrom.equals("Meter/s")){
            y=multiply(number,39.37007874);
        }
        else if(unitFrom.equals("Meter/min")){
            y=multiply(number,0.656167979);
        }
        else if(unitFrom.equals("Meter/h")){
            y=multiply(number,0.010936132983);
        }
        else if(unitFrom.equals("Feet/s")){
            y=multiply(number,12);
        }
        else if(unitFrom.equals("Feet/min")){
            // Per-minute and per-hour units divide the per-second factor by 60 or 3600: Feet/min
            // is 12 / 60 = 0.2 and Feet/h is 12 / 3600 ≈ 0.00333.
            y=multiply(number,0.2);
        }
        else if(unitFrom.equals("Feet/h")){
            y=multiply(number,0.0033333333333);
        }
        else if(unitFrom.equals("Knot")){
            y=multiply(number,20.25371829);
        }
        else if(unitFrom.equals("Light(m/s)")){
            // Light(m/s) has by far the largest factor, giving about 1.18e10 inches per second per
            // unit, which a double holds without overflow.
            y=multiply(number,11802852677.2);
        }
        else if(unitFrom.equals("Inch/s")){
            y=multiply(number,1);
        }
        else if(unitFrom.equals("Inch/min")){
            y=multiply(number,0.016666667);
        }
        return y;
    }
    private static double multiply(double number, double multiplyBy){
        return multiplyBy * number;
    }
    private static double fromBase(String unitTo,double number){
        double y=0;
        // Mirror of toBase: every name here must use exactly the factor it has there, or
        // converting a unit to itself would not return the input.
        if(unitTo.equals("K.M./sec")){
            y=divide(number,39370.07874);
        }
        else if(unitTo.equals("K.M./min")){
            y=divide(number,656.167979);
        }
        else if(unitTo.equals("K.M./hour")){
            y=divide(number,10.93613);
        }
        else if(unitTo.equals("Mile/s")){
            y=divide(number,63360);
        }
        else if(unitTo.equals("Mile/min")){
            y=divide(number,1056);
        }
        else if(unitTo.equals("Mile/h")){
            y=divide(number,17.6);
        }
        else if(unitTo.equals("Meter/s")){
            y=divide(number,39.37007874);
        }
        else if(unitTo.equals("Meter/min")){
            y=divide(number,0.656167979);
        }
        else if(unitTo.equals("Meter/h")){
            y=divide(number,0.010936132983);
        }
        else if(unitTo.equals("Feet/s")){
            y=divide(number,12);
        }
        else if(unitTo.equals("Feet/min")){
            y=divide(number,0.2);
        }
        else if(unitTo.equals("Feet/h")){
            y=divide(number,0.0033333333333);
        }
        else if(unitTo.equals("Knot")){
            y=divide(number,20.25371829);
        }
        else if(unitTo.equals("Light(m/s)")){
            y=divide(number,11802852677.2);
        }
        else if(unitTo.equals("Inch/s")){
            y=divide(number,1);
        }
        else if(unitTo.equals("Inch/min")){
            y=divide(number,0.016666667);
        }
        return y;
    }
    private static double divide(double number,double dividedBy){
        return number / dividedBy;
    }
    public static double convert(String unitFrom,double number,String unitTo){
        // Example: 60 Mile/h becomes 60 × 17.6 = 1056 inch/s, and fromBase divides by 12 to give
        // 88 Feet/s.
        number = toBase(unitFrom, number);
        number = fromBase(unitTo, number);
        return number;
    }
}
