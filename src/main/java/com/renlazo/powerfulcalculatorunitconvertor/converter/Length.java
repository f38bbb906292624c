/*
 * Converts lengths between named units by way of angstroms ("angstrom" has factor 1, "Nanometer"
 * 10). toBase multiplies the value by the source unit's factor, fromBase divides by the target's,
 * and convert runs them in that order, so the two chains must hold the same factor for each name.
 * Names are matched exactly and case-sensitively, so "angstrom" must be lowercase and "Milimeter"
 * spelled as listed.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class Length {

	private static final String[] units = { "Centimeter", "Decimeter", "Foot",
			"Inch", "Kilometer", "Meter", "Light Year", "Micrometer", "Mile",
			"Milimeter", "Nanometer", "Yard", "angstrom" };

	/**
	 * Returns the array itself, not a copy, so writes by a caller are seen by all later callers.
	 */
	public static String[] getUnits() {
		return units;
	}

	private static double toBase(String from, double value) {
		// Remains 0 when no branch matches, which makes convert return 0 rather than report the
		// unknown unit.
		double result = 0;
		if (from.equals("Centimeter")) {
			result = multiply(100000000, value);
		} else if (from.equals("Decimeter")) {
			result = multiply(1000000000, value);
		} else if (from.equals("Foot")) {
			result = multiply(3048000000.0, value);
		} else if (from.equals("Inch")) {
			result = multiply(254000000, value);
		} else if (from.equals("Kilometer")) {
			result = multiply(10000000000000.0, value);
		} else if (from.equals("Meter")) {
			result = multiply(10000000000.0, value);
		} else if (from.equals("Light Year")) {
			// The largest factor, about 9.46e25; inputs above roughly 1.9e282 overflow the double
			// product to Infinity.
			result = multiply(94607304730000000000000000.0, value);
		} else if (from.equals("Micrometer")) {
			result = multiply(10000, value);
		} else if (from.equals("Mile")) {
			result = multiply(16093440000000.0, value);
		} else if (from.equals("Milimeter")) {
			result = multiply(10000000, value);
		} else if (from.equals("Nanometer")) {
			result = multiply(10, value);
		} else if (from.equals("Yard")) {
			result = multiply(9144000000.0, value);
		} else if (from.equals("angstrom")) {
			result = multiply(1, value);
		}
		return result;
	}

	private static double multiply(double a, double b) {
		return a * b;
	}

	private static double fromBase(String to, double value) {
		double result = 0;
		if (to.equals("Centimeter")) {
			result = divide(value, 100000000);
		} else if (to.equals("Decimeter")) {
			result = divide(value, 1000000000);
		} else if (to.equals("Foot")) {
			result = divide(value, 3048000000.0);
		} else if (to.equals("Inch")) {
			result = divide(value, 254000000);
		} else if (to.equals("Kilometer")) {
			result = divide(value, 10000000000000.0);
		} else if (to.equals("Meter")) {
			result = divide(value, 10000000000.0);
		} else if (to.equals("Light Year")) {
			result = divide(value, 94607304730000000000000000.0);
		} else if (to.equals("Micrometer")) {
			result = divide(value, 10000);
		} else if (to.equals("Mile")) {
			result = divide(value, 16093440000000.0);
		} else if (to.equals("Milimeter")) {
			result = divide(value, 10000000);
		} else if (to.equals("Nanometer")) {
			result = divide(value, 10);
		} else if (to.equals("Yard")) {
			result = divide(value, 9144000000.0);
		} else if (to.equals("angstrom")) {
			result = divide(value, 1);
		}
		return result;
	}

	private static double divide(double a, double b) {
		return a / b;
	}

	/**
	 * Example: 1 "Meter" gives 1e10 angstroms, and dividing by 1e8 for "Centimeter" yields 100; 1
	 * "Mile" to "Kilometer" is 16093440000000 / 10000000000000 = 1.609344.
	 */
	public static double convert(String from, double value, String to) {
		return fromBase(to, toBase(from, value));
	}
}
