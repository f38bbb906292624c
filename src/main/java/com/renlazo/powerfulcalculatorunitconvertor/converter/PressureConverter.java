/*
 * Converts a pressure value between the seven names in the units array by scaling it to pascals
 * and back. convert multiplies by the source factor in toBase and then divides by the target
 * factor in fromBase, so each name's factor has to match in both methods. Matching is exact,
 * including the underscore in Pound/Sq_Foot, and a name that matches nothing gives 0.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class PressureConverter {
    private static final String[] units = {"Newton/Sq-Meter", "Pound/Sq-Inch", "Pound/Sq_Foot", "Pascal", "Atmosphere", "Bar", "Kg/cm2"};

    /**
     * Hands out the static array itself, so its order is the order callers see.
     */
    public static String[] getUnits() {
        return units;
    }

    // Base unit is pascal
    private static double toBase(String unitFrom,double number){
        double y=0;
        // Newton/Sq-Meter and Pascal share factor 1, so converting between them returns the input
        // unchanged.
        if(unitFrom.equals("Newton/Sq-Meter")){
            y=multiply(number,1);
        }
        else if(unitFrom.equals("Pound/Sq-Inch")){
            y=multiply(number,6894.757293);
        }
        else if(unitFrom.equals("Pound/Sq_Foot")){
            y=multiply(number,47.88025898);
        }
        else if(unitFrom.equals("Pascal")){
            y=multiply(number,1);
        }
        else if(unitFrom.equals("Atmosphere")){
            y=multiply(number,101325);
        }
        else if(unitFrom.equals("Bar")){
            y=multiply(number,100000);
        }
        else if(unitFrom.equals("Kg/cm2")){
            y=multiply(number,98066.5);
        }
        return y;
    }
    private static double multiply(double number, double multiplyBy){
        return number*multiplyBy;
    }
    private static double fromBase(String unitTo,double number){
        double y=0;
        if(unitTo.equals("Newton/Sq-Meter")){
            y=divide(number,1);
        }
        else if(unitTo.equals("Pound/Sq-Inch")){
            y=divide(number,6894.757293);
        }
        else if(unitTo.equals("Pound/Sq_Foot")){
            y=divide(number,47.88025898);
        }
        else if(unitTo.equals("Pascal")){
            y=divide(number,1);
        }
        else if(unitTo.equals("Atmosphere")){
            y=divide(number,101325);
        }
        else if(unitTo.equals("Bar")){
            y=divide(number,100000);
        }
        else if(unitTo.equals("Kg/cm2")){
            y=divide(number,98066.5);
        }
        return y;
    }
    private static double divide(double number,double dividedBy){
        return number / dividedBy;
    }
    public static double convert(String unitFrom,double number,String unitTo){
        // Example: 1 Atmosphere becomes 101325 Pa, and dividing by 100000 gives 1.01325 Bar. A
        // null unit name throws NullPointerException from equals.
        number = toBase(unitFrom, number);
        number = fromBase(unitTo, number);
        return number;
    }
}
