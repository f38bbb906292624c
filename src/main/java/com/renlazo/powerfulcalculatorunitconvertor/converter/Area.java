/*
 * Converts areas between named units, using square millimeters ("Square M.M", factor 1) as the
 * common base. convert multiplies by the source unit's factor in toBase and divides by the target
 * unit's factor in fromBase. Each unit therefore needs the same factor in both chains, and a unit
 * added to the units array needs a branch in each. Names are matched exactly and case-sensitively,
 * including the spacing and periods shown.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class Area {
	private static final String[] units = { "Square K.M.", "SquareMile",
			"SquareFeet", "SquareInch", "Arce", "Hectare", "SquareYard",
			"SquareMeter", "Square C.M.", "Square M.M", "SquareRod" };

	public static String[] getUnits() {
		return units;
	}

	private static double toBase(String from, double value) {
		// An unmatched name leaves 0 here, and fromBase then turns that into 0 for every target.
		double result = 0;
		if (from.equals("Square K.M.")) {
			result = multiply(value, 1000000000000.0);
		} else if (from.equals("SquareMile")) {
			result = multiply(value, 2589900000000.0);
		} else if (from.equals("SquareFeet")) {
			result = multiply(value, 92903);
		} else if (from.equals("SquareInch")) {
			result = multiply(value, 645.16);
		} else if (from.equals("Arce")) {
			result = multiply(value, 4046860000.0);
		} else if (from.equals("Hectare")) {
			result = multiply(value, 10000000000.0);
		} else if (from.equals("SquareYard")) {
			result = multiply(value, 836000);
		} else if (from.equals("SquareMeter")) {
			result = multiply(value, 1000000);
		} else if (from.equals("Square C.M.")) {
			result = multiply(value, 100);
		} else if (from.equals("Square M.M")) {
			result = multiply(value, 1);
		} else if (from.equals("SquareRod")) {
			result = multiply(value, 25293000);
		}
		return result;
	}

	private static double multiply(double a, double b) {
		return a * b;
	}

	private static double fromBase(String to, double value) {
		double result = 0;
		if (to.equals("Square K.M.")) {
			result = divide(value, 1000000000000.0);
		} else if (to.equals("SquareMile")) {
			result = divide(value, 2589900000000.0);
		} else if (to.equals("SquareFeet")) {
			result = divide(value, 92903);
		} else if (to.equals("SquareInch")) {
			result = divide(value, 645.16);
		} else if (to.equals("Arce")) {
			result = divide(value, 4046860000.0);
		} else if (to.equals("Hectare")) {
			result = divide(value, 10000000000.0);
		} else if (to.equals("SquareYard")) {
			result = divide(value, 836000);
		} else if (to.equals("SquareMeter")) {
			result = divide(value, 1000000);
		} else if (to.equals("Square C.M.")) {
			result = divide(value, 100);
		} else if (to.equals("Square M.M")) {
			result = divide(value, 1);
		} else if (to.equals("SquareRod")) {
			result = divide(value, 25293000);
		}
		return result;
	}

	private static double divide(double a, double b) {
		return a / b;
	}

	/**
	 * Example: 1 "Hectare" gives 1e10 square millimeters in the base, and dividing by 1e6 for
	 * "SquareMeter" gives 10000. A target name that matches no branch returns 0 even when the
	 * source value was valid.
	 */
	public static double convert(String from, double value, String to) {
		return fromBase(to, toBase(from, value));
	}
}
