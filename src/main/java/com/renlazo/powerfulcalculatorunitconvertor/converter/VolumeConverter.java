/*
 * Converts volumes between twenty-five named units through cubic millimeters. toBase multiplies by
 * the source unit's size in cubic millimeters, fromBase divides by the target's, and convert runs
 * them in that order. Both helpers are public here, so a caller can use fromBase alone, but it
 * must then pass a value already in cubic millimeters. Unit names must match the units array
 * exactly, including case, because tableSpoon UK and TableSpoon US differ in their capitals.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class VolumeConverter {
    /**
     * Display order differs from the branch order in toBase and fromBase; adding a unit means
     * adding its name here and one branch with the same factor in each method.
     */
    private static final String[] units = {"Liter", "Gallon US", "Gallon UK", "Milliliter","Cubic C.M.","Quart US","Quart UK","Pint US","Pint UK","CubicMeter","Cubic D.M.","Cubic Millimeter","Cubic Yard","Cubic Foot","Cubic Inches","gilUs","gilUk","Barrel","Barrel Us","Barrel Uk","cupUs","TableSpoon US","tableSpoon UK","TeaSpoon US","TeaSpoon UK"};

    public static String[] getUnits() {
        return units;
    }

    // Base unit is cubic millimeter
    public static double toBase(String unitFrom, double number) {
        double y = 0;
        // Metric factors are powers of ten: a liter is a cube 100 mm on each side, so 100³ =
        // 1000000, the same as a cubic decimeter.
        if (unitFrom.equals("Liter")) {
            y = multiply(number, 1000000);

        } else if (unitFrom.equals("Gallon US")) {
            y = multiply(number, 3785410);
        } else if (unitFrom.equals("Gallon UK")) {
            y = multiply(number, 4546090);
        } else if (unitFrom.equals("Milliliter")) {
            // Milliliter and Cubic C.M. share 1000, so converting between them returns the input
            // unchanged; Liter and Cubic D.M. pair up the same way.
            y = multiply(number, 1000);
        } else if (unitFrom.equals("Cubic C.M.")) {
            y = multiply(number, 1000);
        } else if (unitFrom.equals("Quart UK")) {
            y = multiply(number, 1136520);
        } else if (unitFrom.equals("Quart US")) {
            // US and UK units of the same name carry different factors, e.g. a US quart is
            // 946352.946 mm³ and a UK quart is 1136520 mm³, so the suffix in the name decides the
            // result.
            y = multiply(number, 946352.946);
        } else if (unitFrom.equals("Pint UK")) {
            y = multiply(number, 568261.25);
        } else if (unitFrom.equals("Pint US")) {
            y = multiply(number, 473176.473);
        } else if (unitFrom.equals("CubicMeter")) {
            y = multiply(number, 1000000000);
        } else if (unitFrom.equals("Cubic D.M.")) {
            y = multiply(number, 1000000);
        } else if (unitFrom.equals("Cubic Millimeter")) {
            y = multiply(number, 1);
        } else if (unitFrom.equals("Cubic Yard")) {
            // Cubic Yard is written as a long literal, but like every other factor it is promoted
            // to double at the multiply call.
            y = multiply(number, 764555000L);
        } else if (unitFrom.equals("Cubic Foot")) {
            y = multiply(number, 28316800);
        } else if (unitFrom.equals("Cubic Inches")) {
            y = multiply(number, 16387.064);
        } else if (unitFrom.equals("gilUs")) {
            y = multiply(number, 118294.118);
        } else if (unitFrom.equals("gilUk")) {
            y = multiply(number, 142065.312);
        } else if (unitFrom.equals("Barrel")) {
            // Barrel, Barrel Us and Barrel Uk are three separate names with three separate
            // factors; none falls back to another.
            y = multiply(number, 158987000);
        } else if (unitFrom.equals("Barrel Us")) {
            y = multiply(number, 119240000);
        } else if (unitFrom.equals("Barrel Uk")) {
            y = multiply(number, 163659000);
        } else if (unitFrom.equals("cupUs")) {
            y = multiply(number, 236588.236);
        } else if (unitFrom.equals("TableSpoon US")) {
            y = multiply(number, 14786.765);
        } else if (unitFrom.equals("tableSpoon UK")) {
            y = multiply(number, 17758.164);
        }
        else if (unitFrom.equals("TeaSpoon UK")) {
            y = multiply(number, 5919.388);
        }
        else if (unitFrom.equals("TeaSpoon US")) {
            y = multiply(number, 4928.922);
        }

        // If no branch matched, y stays 0, so convert returns 0 for any unknown or misspelled
        // source name.
        return y;
    }
    private static double multiply(double number, double multiplyBy){
        return number * multiplyBy;
    }
    /**
     * Public like toBase; its input is an amount in cubic millimeters, and an unmatched target
     * name also returns 0.
     */
    public static double fromBase(String unitTo,double number){
        double y=0;
        if(unitTo.equals("Liter")){
            y=divide(number, 1000000);
        }
        else if(unitTo.equals("Gallon US")){
            y=divide(number,3785410);
        }
        else if(unitTo.equals("Gallon UK")){
            y=divide(number, 4546090);
        }
        else if(unitTo.equals("Milliliter")){
            y=divide(number,1000);
        }
        else if(unitTo.equals("Cubic C.M.")){
            y=divide(number,1000);
        }
        else if(unitTo.equals("Quart US")){
            y=divide(number,946352.946);
        }
        else if(unitTo.equals("Quart UK")){
            y=divide(number,1136520);
        }
        else if(unitTo.equals("Pint US")){
            y=divide(number,473176.473);
        }
        else if(unitTo.equals("Pint UK")){
            y=divide(number,568261.25);
        }
        else if(unitTo.equals("CubicMeter")){
            y=divide(number,1000000000);
        }
        else if(unitTo.equals("Cubic D.M.")){
            y=divide(number,1000000);
        }
        else if(unitTo.equals("Cubic Millimeter")){
            y=divide(number,1);
        }
        else if(unitTo.equals("Cubic Yard")){
            y=divide(number,764555000L);
        }
        else if(unitTo.equals("Cubic Foot")){
            y=divide(number,28316800);
        }
        else if(unitTo.equals("Cubic Inches")){
            y=divide(number,16387.064);
        }
        else if(unitTo.equals("gilUs")){
            y=divide(number,118294.118);
        }
        else if(unitTo.equals("gilUk")){
            y=divide(number,142065.312);
        }
        else if(unitTo.equals("Barrel")){
            y=divide(number,158987000);
        }
        else if(unitTo.equals("Barrel Us")){
            y=divide(number,119240000);
        }
        else if(unitTo.equals("Barrel Uk")){
            y=divide(number,163659000);
        }
        else if(unitTo.equals("cupUs")){
            y=divide(number,236588.236);
        }
        else if(unitTo.equals("TableSpoon US")){
            y=divide(number,14786.765);
        }
        else if(unitTo.equals("tableSpoon UK")){
            y=divide(number,17758.164);
        }
        else if(unitTo.equals("TeaSpoon US")){
            y=divide(number,4928.922);
        }
        else if(unitTo.equals("TeaSpoon UK")){
            y=divide(number,5919.388);
        }
        return y;
    }
    private static double divide(double x,double y){
        return x/y;
    }
    public static double convert(String unitFrom,double number,String unitTo){
        // Example: 1 Gallon US becomes 3785410 mm³, and fromBase divides by 1000000 to give
        // 3.78541 Liter. A null unit name throws NullPointerException from equals.
        number = toBase(unitFrom, number);
        number = fromBase(unitTo, number);
        return number;
    }
}
