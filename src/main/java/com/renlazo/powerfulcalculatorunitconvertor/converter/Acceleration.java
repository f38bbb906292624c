/*
 * Converts an acceleration between named units by scaling the value into millimeters per second
 * squared and back out again. convert passes toBase's product to fromBase, which divides by the
 * target unit's factor. Both lookups use the same factor for a given name, so converting a unit to
 * itself returns the value up to rounding. The strings in the units array are the only names
 * either lookup matches, compared exactly and case-sensitively.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class Acceleration {

	private static final String[] units = { "Millimeter/Second squared",
			"Foot/Second squared", "Galileo", "Gravity",
			"Inch/Second squared", "Kilometer/Second squared",
			"Meter/Second squared", "Mile/Second squared" };

	public static String[] getUnits() {
		return units;
	}

	private static double toBase(String from, double value) {
		// Stays 0 when from matches no branch, so convert then returns 0 for any target instead of
		// throwing; a null name throws NullPointerException from equals.
		double result = 0;
		if (from.equals("Millimeter/Second squared")) {
			result = multiply(1, value);
		} else if (from.equals("Galileo")) {
			result = multiply(10, value);
		} else if (from.equals("Gravity")) {
			result = multiply(9806.65, value);
		} else if (from.equals("Inch/Second squared")) {
			result = multiply(25.4, value);
		} else if (from.equals("Kilometer/Second squared")) {
			result = multiply(1000000, value);
		} else if (from.equals("Meter/Second squared")) {
			result = multiply(1000, value);
		} else if (from.equals("Mile/Second squared")) {
			result = multiply(1609344.4979, value);
		} else if (from.equals("Foot/Second squared")) {
			result = multiply(304.8, value);
		}
		return result;
	}

	private static double multiply(double a, double b) {
		return a * b;
	}

	private static double fromBase(String to, double value) {
		double result = 0;
		if (to.equals("Millimeter/Second squared")) {
			result = divide(value, 1);
		} else if (to.equals("Foot/Second squared")) {
			result = divide(value, 304.8);
		} else if (to.equals("Galileo")) {
			result = divide(value, 10);
		} else if (to.equals("Gravity")) {
			result = divide(value, 9806.65);
		} else if (to.equals("Inch/Second squared")) {
			result = divide(value, 25.4);
		} else if (to.equals("Kilometer/Second squared")) {
			result = divide(value, 1000000);
		} else if (to.equals("Meter/Second squared")) {
			result = divide(value, 1000);
		} else if (to.equals("Mile/Second squared")) {
			result = divide(value, 1609344.4979);
		}
		return result;
	}

	private static double divide(double a, double b) {
		return a / b;
	}

	/**
	 * Example: convert("Gravity", 2, "Meter/Second squared") gives 2 × 9806.65 = 19613.3 in the
	 * base, then 19613.3 / 1000 = 19.6133.
	 */
	public static double convert(String from, double value, String to) {
		return fromBase(to, toBase(from, value));
	}
}
