/*
 * Converts masses between named units using milligrams as the base ("Milligram" has factor 1,
 * "Gram" 1000). convert sends the value through toBase, which multiplies by the source factor, and
 * then fromBase, which divides by the target factor.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class Mass {
	/**
	 * Each string here must match a branch in both toBase and fromBase exactly, or conversions
	 * involving it silently return 0.
	 */
	private static final String[] units = { "Gram", "Milligram", "Kilogram",
			"Pound", "Metric ton", "Ounce", "Carat", "Stone(UK)", "Stone(US)" };

	public static String[] getUnits() {
		return units;
	}

	private static double toBase(String from, double value) {
		// Stays 0 for an unknown name; a null name throws NullPointerException from equals.
		double result = 0;
		if (from.equals("Gram")) {
			result = multiply(value, 1000);
		} else if (from.equals("Milligram")) {
			result = multiply(value, 1);
		} else if (from.equals("Kilogram")) {
			result = multiply(value, 1000000);
		} else if (from.equals("Pound")) {
			result = multiply(value, 453592.37);
		} else if (from.equals("Metric ton")) {
			result = multiply(value, 1000000000);
		} else if (from.equals("Ounce")) {
			result = multiply(value, 28349.52312);
		} else if (from.equals("Carat")) {
			result = multiply(value, 200);
		} else if (from.equals("Stone(UK)")) {
			result = multiply(value, 6350290);
		} else if (from.equals("Stone(US)")) {
			result = multiply(value, 5669900);
		}
		return result;
	}

	private static double multiply(double a, double b) {
		return a * b;
	}

	private static double fromBase(String to, double value) {
		double result = 0;
		if (to.equals("Gram")) {
			result = divide(value, 1000);
		} else if (to.equals("Milligram")) {
			result = divide(value, 1);
		} else if (to.equals("Kilogram")) {
			result = divide(value, 1000000);
		} else if (to.equals("Pound")) {
			result = divide(value, 453592.37);
		} else if (to.equals("Metric ton")) {
			result = divide(value, 1000000000);
		} else if (to.equals("Ounce")) {
			result = divide(value, 28349.52312);
		} else if (to.equals("Carat")) {
			result = divide(value, 200);
		} else if (to.equals("Stone(UK)")) {
			result = divide(value, 6350290);
		} else if (to.equals("Stone(US)")) {
			result = divide(value, 5669900);
		}
		return result;
	}

	private static double divide(double a, double b) {
		return a / b;
	}

	/**
	 * Example: 1 "Kilogram" is 1000000 mg, and 1000000 / 453592.37 ≈ 2.20462 "Pound"; 1 "Carat" to
	 * "Gram" is 200 / 1000 = 0.2.
	 */
	public static double convert(String from, double value, String to) {
		return fromBase(to, toBase(from, value));
	}
}
