/*
 * Converts data sizes between named units by way of a count of bits. toBase multiplies by how many
 * bits one unit holds, and fromBase divides by the target unit's count. Each unit's factor must
 * agree between the two chains, because convert always passes through both and a mismatch would
 * skew every conversion involving that unit.
 */
package com.renlazo.powerfulcalculatorunitconvertor.converter;

public class DigitalStorage {

	private static final String[] units = { "Bits", "Bytes", "Kilobits",
			"Kilobytes", "Megabits", "MegaBytes", "Gigabits", "GigaBytes",
			"Terabits", "TeraBytes" };

	public static String[] getUnits() {
		return units;
	}

	private static double toBase(String from, double value) {
		// Returned as 0 when no branch matches.
		double result = 0;
		if (from.equals("Bits")) {
			result = multiply(value, 1);
		} else if (from.equals("Bytes")) {
			result = multiply(value, 8);
		} else if (from.equals("Kilobits")) {
			// Kilobits counts 1024 bits and Kilobytes 8192, so 1 "Kilobits" to "Bytes" is 1024 / 8
			// = 128.
			result = multiply(value, 1024);
		} else if (from.equals("Kilobytes")) {
			result = multiply(value, 8192);
		} else if (from.equals("Megabits")) {
			result = multiply(value, 1048580);
		} else if (from.equals("MegaBytes")) {
			result = multiply(value, 8388610);
		} else if (from.equals("Gigabits")) {
			result = multiply(value, 1073740000);
		} else if (from.equals("GigaBytes")) {
			result = multiply(value, 8589930000.0);
		} else if (from.equals("Terabits")) {
			result = multiply(value, 1099510000000.0);
		} else if (from.equals("TeraBytes")) {
			result = multiply(value, 8796090000000.0);
		}
		return result;
	}

	private static double multiply(double a, double b) {
		return a * b;
	}

	private static double fromBase(String to, double value) {
		double result = 0;
		if (to.equals("Bits")) {
			result = divide(value, 1);
		} else if (to.equals("Bytes")) {
			result = divide(value, 8);
		} else if (to.equals("Kilobits")) {
			result = divide(value, 1024);
		} else if (to.equals("Kilobytes")) {
			result = divide(value, 8192);
		} else if (to.equals("Megabits")) {
			result = divide(value, 1048580);
		} else if (to.equals("MegaBytes")) {
			result = divide(value, 8388610);
		} else if (to.equals("Gigabits")) {
			result = divide(value, 1073740000);
		} else if (to.equals("GigaBytes")) {
			result = divide(value, 8589930000.0);
		} else if (to.equals("Terabits")) {
			result = divide(value, 1099510000000.0);
		} else if (to.equals("TeraBytes")) {
			result = divide(value, 8796090000000.0);
		}
		return result;
	}

	private static double divide(double a, double b) {
		return a / b;
	}

	/**
	 * Any name outside the units array yields 0 rather than an exception. Matching is exact and
	 * case-sensitive, so "MegaBytes" and "Megabits" are distinct keys.
	 */
	public static double convert(String from, double value, String to) {
		return fromBase(to, toBase(from, value));
	}
}
