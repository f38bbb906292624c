/*
 * Converts forces between named units by scaling into dynes, where "Dyne" has factor 1, and then
 * dividing by the target unit's factor. The two if-chains must list matching factors for each
 * name, because convert always runs toBase and then fromBase.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class Force {
	/**
	 * These strings are the exact keys both chains compare with equals, including the spaces and
	 * parentheses, so a caller must pass them verbatim.
	 */
	private static final String[] units = { "Dyne", "Gram force",
			"Kilogram force", "Newton", "Poundal", "Pound force",
			"Ton Force(long)", "Ton Force(short)" };

	public static String[] getUnits() {
		return units;
	}

	private static double toBase(String from, double value) {
		// Left at 0 for an unmatched name, so convert then returns 0 whatever the target.
		double result = 0;
		if (from.equals("Dyne")) {
			result = multiply(1, value);
		} else if (from.equals("Gram force")) {
			result = multiply(980.665, value);
		} else if (from.equals("Kilogram force")) {
			result = multiply(980665, value);
		} else if (from.equals("Newton")) {
			result = multiply(100000, value);
		} else if (from.equals("Poundal")) {
			result = multiply(13825.4954376, value);
		} else if (from.equals("Pound force")) {
			result = multiply(444822.16152548, value);
		} else if (from.equals("Ton Force(long)")) {
			result = multiply(996401641.8171, value);
		} else if (from.equals("Ton Force(short)")) {
			result = multiply(889644323.0521, value);
		}
		return result;
	}

	private static double multiply(double a, double b) {
		return a * b;
	}

	private static double fromBase(String to, double value) {
		double result = 0;
		if (to.equals("Dyne")) {
			result = divide(value, 1);
		} else if (to.equals("Gram force")) {
			result = divide(value, 980.665);
		} else if (to.equals("Kilogram force")) {
			result = divide(value, 980665);
		} else if (to.equals("Newton")) {
			result = divide(value, 100000);
		} else if (to.equals("Poundal")) {
			result = divide(value, 13825.4954376);
		} else if (to.equals("Pound force")) {
			result = divide(value, 444822.16152548);
		} else if (to.equals("Ton Force(long)")) {
			result = divide(value, 996401641.8171);
		} else if (to.equals("Ton Force(short)")) {
			result = divide(value, 889644323.0521);
		}
		return result;
	}

	private static double divide(double a, double b) {
		return a / b;
	}

	/**
	 * Example: 1 "Newton" is 100000 dynes, and 100000 / 980665 ≈ 0.10197 "Kilogram force".
	 */
	public static double convert(String from, double value, String to) {
		return fromBase(to, toBase(from, value));
	}
}
