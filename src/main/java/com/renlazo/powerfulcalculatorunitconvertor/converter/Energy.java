/*
 * Converts energy values between named units by multiplying into joules in toBase and dividing out
 * in fromBase; convert composes the two.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

/**
 * Conversions based on Joule
 */
public class Energy {

	/**
	 * The array getUnits hands out is this same instance, so its order and contents are shared by
	 * every caller.
	 */
	private static String[] units = { "Joule", "KiloJoule", "Kilowatt-hr",
			"Calorie", "KiloCalorie", "Btu", "FootPound" };

	public static String[] getUnits() {
		return units;
	}

	private static double toBase(String from, double value) {
		double result = 0.0;
		if (from.equals("Joule")) {
			result = multiply(value, 1);
		} else if (from.equals("KiloJoule")) {
			result = multiply(value, 1000);
		} else if (from.equals("Kilowatt-hr")) {
			// Example: 1 "Kilowatt-hr" is 3600000 joules, which fromBase divides by 1000 for
			// "KiloJoule" to give 3600.
			result = multiply(value, 3600000);
		} else if (from.equals("Calorie")) {
			result = multiply(value, 4.184);
		} else if (from.equals("KiloCalorie")) {
			result = multiply(value, 4184);
		} else if (from.equals("Btu")) {
			result = multiply(value, 1055.0559);
		} else if (from.equals("FootPound")) {
			result = multiply(value, 1.3558179);
		}
		return result;
	}

	private static double multiply(double a, double b) {
		return a * b;
	}

	private static double fromBase(String to, double value) {
		double result = 0.0;
		if (to.equals("Joule")) {
			result = divide(value, 1);
		} else if (to.equals("KiloJoule")) {
			result = divide(value, 1000);
		} else if (to.equals("Kilowatt-hr")) {
			result = divide(value, 3600000);
		} else if (to.equals("Calorie")) {
			result = divide(value, 4.184);
		} else if (to.equals("KiloCalorie")) {
			result = divide(value, 4184);
		} else if (to.equals("Btu")) {
			result = divide(value, 1055.0559);
		} else if (to.equals("FootPound")) {
			result = divide(value, 1.3558179);
		}
		return result;
	}

	private static double divide(double a, double b) {
		return a / b;
	}

	/**
	 * A source or target name absent from both if-chains returns 0; a null name throws
	 * NullPointerException when equals is called on it.
	 */
	public static double convert(String from, double value, String to) {
		return fromBase(to, toBase(from, value));
	}
}
