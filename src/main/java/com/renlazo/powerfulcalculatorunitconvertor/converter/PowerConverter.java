/*
 * Converts a power value between the eight unit names in the units array by scaling it to calories
 * per hour and back. convert first multiplies by the source unit's factor in toBase, then divides
 * by the target unit's factor in fromBase, so each name must carry the same factor in both
 * methods. Names are matched exactly and case-sensitively, and a name that no branch matches
 * leaves the result at 0.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class PowerConverter {
    /**
     * Display names that double as lookup keys; each one must equal a string tested in toBase and
     * fromBase.
     */
    private static final String[] units = {"Watt", "Megawatt", "Kilowatt", "Calories/hr", "Kilocalories/hr", "Horsepower","Ton","mbh"};

    public static String[] getUnits() {
        // Returns the shared static array itself, not a copy, so writing into it changes the list
        // for every caller.
        return units;
    }

    // Base unit is calories/hr
    private static double toBase(String unitFrom,double number){
        double y=0;
        if(unitFrom.equals("Watt")){
            y=multiply(number,859.8452279);
        }
        else if(unitFrom.equals("Megawatt")){
            y=multiply(number,859845000);
        }
        else if(unitFrom.equals("Kilowatt")){
            y=multiply(number,859845.2279);
        }
        else if(unitFrom.equals("Calories/hr")){
            y=multiply(number,1);
        }
        else if(unitFrom.equals("Kilocalories/hr")){
            y=multiply(number,1000);
        }
        else if(unitFrom.equals("Horsepower")){
            y=multiply(number,632415.0903);
        }
        else if(unitFrom.equals("Ton")){
            y=multiply(number,3023949.1333333);
        }
        else if(unitFrom.equals("mbh")){
            y=multiply(number,251995.76111111);
        }
        return y;
    }
    private static double multiply(double number, double multiplyBy){
        return number*multiplyBy;
    }
    private static double fromBase(String unitTo,double number){
        double y=0;
        if(unitTo.equals("Watt")){
            y=divide(number,859.8452279);
        }
        else if(unitTo.equals("Megawatt")){
            y=divide(number,859845000);
        }
        else if(unitTo.equals("Kilowatt")){
            y=divide(number,859845.2279);
        }
        else if(unitTo.equals("Calories/hr")){
            y=divide(number,1);
        }
        else if(unitTo.equals("Kilocalories/hr")){
            y=divide(number,1000);
        }
        else if(unitTo.equals("Horsepower")){
            y=divide(number,632415.0903);
        }
        else if(unitTo.equals("Ton")){
            y=divide(number,3023949.1333333);
        }
        else if(unitTo.equals("mbh")){
            y=divide(number,251995.76111111);
        }
        return y;
    }
    private static double divide(double number,double dividedBy){
        return number / dividedBy;
    }
    public static double convert(String unitFrom,double number,String unitTo){
        // Example: 1 Kilowatt becomes 859845.2279 cal/hr, and dividing that by 632415.0903 gives
        // about 1.3596 Horsepower.
        number = toBase(unitFrom, number);
        number = fromBase(unitTo, number);
        return number;
    }
}
