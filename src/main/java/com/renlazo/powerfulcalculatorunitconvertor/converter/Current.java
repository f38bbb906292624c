/*
 * Converts electric current between named units through a base in which "Statampere" has factor 1.
 * convert multiplies into the base with toBase and divides out with fromBase.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class Current {

	private static final String[] units = { "Ampere", "Kiloampere",
			"Milliampere", "Biot", "Abampere", "Statampere" };

	public static String[] getUnits() {
		return units;
	}

	private static double toBase(String from, double value) {
		// Stays 0 for an unmatched name; a null name throws NullPointerException from equals.
		double result = 0;
		if (from.equals("Ampere")) {
			result = multiply(2997920000.0, value);
		} else if (from.equals("Kiloampere")) {
			result = multiply(2997900000000.0, value);
		} else if (from.equals("Milliampere")) {
			result = multiply(2997920, value);
		} else if (from.equals("Biot")) {
			result = multiply(29979200000.0, value);
		} else if (from.equals("Abampere")) {
			// Biot and Abampere share one factor, so converting between them returns the value
			// unchanged.
			result = multiply(29979200000.0, value);
		} else if (from.equals("Statampere")) {
			result = multiply(1, value);
		}
		return result;
	}

	private static double multiply(double a, double b) {
		return a * b;
	}

	private static double fromBase(String to, double value) {
		double result = 0;
		if (to.equals("Ampere")) {
			result = divide(value, 2997920000.0);
		} else if (to.equals("Kiloampere")) {
			result = divide(value, 2997900000000.0);
		} else if (to.equals("Milliampere")) {
			result = divide(value, 2997920);
		} else if (to.equals("Biot")) {
			result = divide(value, 29979200000.0);
		} else if (to.equals("Abampere")) {
			result = divide(value, 29979200000.0);
		} else if (to.equals("Statampere")) {
			result = divide(value, 1);
		}
		return result;
	}

	private static double divide(double a, double b) {
		return a / b;
	}

	/**
	 * Example: 1 "Milliampere" becomes 2997920 in the base, and dividing by 2997920000 for
	 * "Ampere" gives 0.001. Unknown names give 0.
	 */
	public static double convert(String from, double value, String to) {
		return fromBase(to, toBase(from, value));
	}
}
