/*
 * Converts a duration between eleven named units through milliseconds. convert passes the source
 * value to toBase and feeds its result straight into fromBase; both helpers take the number first
 * and the unit name second, the reverse of the other converters, while convert keeps the usual
 * (unitFrom, number, unitTo) signature. Calendar units use fixed lengths: a year is 365 days, a
 * month is a twelfth of that, and decades, centuries and millennia are 10, 100 and 1000 such
 * years.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class TimeConverter {
    private static final String[] units = {"Century", "Day", "Decade", "Hours", "Millisecond", "Millennium", "Minute", "Month", "Second", "Week", "Year"};

    public static String[] getUnits() {
        return units;
    }

    // Base unit is millisecond
    private static double toBase(double number,String unitFrom){
        double y=0;
        // Hours is plural while the other names are singular; the string here must match the units
        // array exactly.
        if(unitFrom.equals("Second")){
            y=multiply(number,1000);
        }
        else if(unitFrom.equals("Minute")){
            y=multiply(number,60000);
        }
        else if(unitFrom.equals("Hours")){
            y=multiply(number,3600000);
        }
        else if(unitFrom.equals("Day")){
            y=multiply(number,86400000);
        }
        else if(unitFrom.equals("Week")){
            y=multiply(number,604800000);
        }
        else if(unitFrom.equals("Month")){
            // Factors from Month upward exceed the int range, so they are written as long
            // literals; without the L suffix these lines would not compile.
            y=multiply(number,2628000000L);
        }
        else if(unitFrom.equals("Year")){
            y=multiply(number,31536000000L);
        }
        else if(unitFrom.equals("Decade")){
            y=multiply(number,315360000000L);
        }
        else if(unitFrom.equals("Century")){
            y=multiply(number,3153600000000L);
        }
        else if(unitFrom.equals("Millennium")){
            y=multiply(number,31536000000000L);
        }
        else if(unitFrom.equals("Millisecond")){
            y=multiply(number,1);
        }
        return y;
    }
    private static double multiply(double number, double multiplyBy){
        return number * multiplyBy;
    }
    private static double fromBase(double number,String unitTo){
        double y=0;
        if(unitTo.equals("Second")){
            y=divide(number,1000);
        }
        else if(unitTo.equals("Minute")){
            y=divide(number,60000);
        }
        else if(unitTo.equals("Hours")){
            y=divide(number,3600000);
        }
        else if(unitTo.equals("Day")){
            y=divide(number,86400000);
        }
        else if(unitTo.equals("Week")){
            y=divide(number,604800000);
        }
        else if(unitTo.equals("Month")){
            y=divide(number,2628000000L);
        }
        else if(unitTo.equals("Year")){
            y=divide(number,31536000000L);
        }
        else if(unitTo.equals("Decade")){
            y=divide(number,315360000000L);
        }
        else if(unitTo.equals("Century")){
            y=divide(number,3153600000000L);
        }
        else if(unitTo.equals("Millennium")){
            y=divide(number,31536000000000L);
        }
        else if(unitTo.equals("Millisecond")){
            y=divide(number,1);
        }
        return y;
    }
    private static double divide(double number,double dividedBy){
        return number/dividedBy;
    }

    public static double convert(String unitFrom,double number,String unitTo){
        // Example: 1 Year gives 31536000000 ms, and dividing by 2628000000 yields exactly 12
        // Month. An unmatched name in either position makes the result 0.
        return fromBase(toBase(number, unitFrom), unitTo);
    }
}
