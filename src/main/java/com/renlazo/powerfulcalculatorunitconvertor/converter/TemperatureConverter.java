/*
 * Converts temperatures between six scales by way of Rankine, an absolute scale with
 * Fahrenheit-sized degrees. Unlike the purely scaling converters, toBase and fromBase apply
 * offsets as well as factors, and fromBase hands the offset scales to small helpers that invert
 * the toBase formulas. An unmatched source name gives 0 Rankine, which still converts to a nonzero
 * value for most targets.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class TemperatureConverter {
    private static final String[] units = {"Fahrenheit", "Celsius", "Kelvin", "Rankine","Delisle","Newton"};

    public static String[] getUnits() {
        return units;
    }

    // Base unit is Rankine
    private static double toBase(String unitFrom,double number){
        double y=0;
        if(unitFrom.equals("Fahrenheit")){
            y=number + 459.67;
        }
        else if(unitFrom.equals("Celsius")){
            y=multiply(number,1.8) + 491.67;
        }
        else if(unitFrom.equals("Kelvin")){
            y=multiply(number,1.8);
        }
        else if(unitFrom.equals("Rankine")){
            y=multiply(number,1);
        }
        else if(unitFrom.equals("Delisle")){
            // Delisle runs backward, so a higher reading means colder; 0 Delisle is 671.67 R, the
            // boiling point of water, and each Delisle degree is 1.2 Rankine degrees.
            y=671.67 - multiply(number,1.2);
        }
        else if(unitFrom.equals("Newton")){
            y=multiply(number,60.0 / 11.0) + 491.67;
        }
        return y;
    }
    private static double multiply(double number, double multiplyBy){
        return number*multiplyBy;
    }
    private static double fromBase(String unitTo,double number){
        double y=0;
        if(unitTo.equals("Fahrenheit")){
            y=rankineToFahrenheit(number);
        }
        else if(unitTo.equals("Celsius")){
            y=rankineToCelsius(number);
        }
        else if(unitTo.equals("Kelvin")){
            y=divide(number,1.8);
        }
        else if(unitTo.equals("Rankine")){
            y=divide(number,1);
        }
        else if(unitTo.equals("Delisle")){
            y=rankineToDelisle(number);
        }
        else if(unitTo.equals("Newton")){
            y=rankineToNewton(number);
        }
        return y;
    }

    private static double rankineToNewton(double number) {
        // Inverts the Newton line in toBase: removing the 491.67 offset and multiplying by 11/60
        // undoes the 60/11 factor.
        return (number - 491.67) * 11.0 / 60.0;

    }

    private static double rankineToDelisle(double number) {
        // Inverts the Delisle line in toBase, since 1.2 × 5/6 = 1.
        return (671.67 - number) * 5.0 / 6.0;
    }

    private static double rankineToCelsius(double number) {
        return (number - 491.67) * 5.0 / 9.0;
    }

    private static double rankineToFahrenheit(double number) {
        return number - 459.67;
    }

    private static double divide(double number,double dividedBy){
        return number / dividedBy;
    }
    public static double convert(String unitFrom,double number,String unitTo){
        // Example: 100 Celsius becomes 100 × 1.8 + 491.67 = 671.67 R, which rankineToFahrenheit
        // turns into 212 and rankineToDelisle into 0.
        number = toBase(unitFrom, number);
        number = fromBase(unitTo, number);
        return number;
    }
}
