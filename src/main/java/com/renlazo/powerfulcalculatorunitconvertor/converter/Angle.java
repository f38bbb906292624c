/*
 * Converts angles between named units through a base in which "Second" has factor 1. toBase
 * multiplies by the source factor, fromBase divides by the target factor, and convert chains the
 * two.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class Angle {
	/**
	 * getUnits returns this array itself, so a caller that writes into it changes the list that
	 * every later caller sees.
	 */
	private static final String[] units = { "Degree", "Radian", "Gard",
			"Minute", "Second", "Mil" };

	public static String[] getUnits() {
		return units;
	}

	private static double toBase(String from, double value) {
		double result = 0;
		if (from.equals("Degree")) {
			result = multiply(value, 3599.99712);
		} else if (from.equals("Radian")) {
			result = multiply(value, 206264.6412);
		} else if (from.equals("Gard")) {
			result = multiply(value, 3239.997408);
		} else if (from.equals("Minute")) {
			result = multiply(value, 60);
		} else if (from.equals("Second")) {
			result = multiply(value, 1);
		} else if (from.equals("Mil")) {
			result = multiply(value, 202.499838);
		}
		return result;
	}

	private static double multiply(double a, double b) {
		return a * b;
	}

	private static double fromBase(String to, double value) {
		double result = 0;
		if (to.equals("Degree")) {
			result = divide(value, 3599.99712);
		} else if (to.equals("Radian")) {
			result = divide(value, 206264.6412);
		} else if (to.equals("Gard")) {
			result = divide(value, 3239.997408);
		} else if (to.equals("Minute")) {
			result = divide(value, 60);
		} else if (to.equals("Second")) {
			result = divide(value, 1);
		} else if (to.equals("Mil")) {
			result = divide(value, 202.499838);
		}
		return result;
	}

	private static double divide(double a, double b) {
		return a / b;
	}

	/**
	 * Example: 1 "Degree" becomes 3599.99712 in the base, and dividing by 60 for "Minute" gives
	 * 59.999952. An unknown name on either side yields 0.
	 */
	public static double convert(String from, double value, String to) {
		return fromBase(to, toBase(from, value));
	}
}
