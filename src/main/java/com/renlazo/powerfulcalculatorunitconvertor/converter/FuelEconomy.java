package com.renlazo.powerfulcalculatorunitconvertor.converter;

/**
 * Conversions based on meters per liter, the unit whose factor is 1.
 */
public class FuelEconomy {
	private static final String[] units = { "Meter/Liter", "Kilometer/Liter",
			"Miles/gallon(us)", "Miles/gallon(uk)", "Kilometer/gallon(uk)",
			"Kilometer/gallon(us)", "Miles/Liter", "Liter/100 km",
			"Liter/100 miles" };

	public static String[] getUnits() {
		return units;
	}

	/**
	 * This method is public, so callers can read the meters-per-liter value directly. The unit
	 * strings it tests are therefore part of what callers depend on. The per-100 units are liters
	 * per distance, so their factor is divided by the value. An unmatched name gives 0.
	 */
	public static double toBase(String from, double value) {
		double result = 0;
		if (from.equals("Meter/Liter")) {
			result = multiply(value, 1);
		} else if (from.equals("Kilometer/Liter")) {
			result = multiply(value, 1000);
		} else if (from.equals("Kilometer/gallon(us)")) {
			result = multiply(value, 264.1720524);
		} else if (from.equals("Kilometer/gallon(uk)")) {
			result = multiply(value, 219.968799);
		} else if (from.equals("Miles/gallon(us)")) {
			result = multiply(value, 425.1437075);
		} else if (from.equals("Miles/gallon(uk)")) {
			result = multiply(value, 354.00619);
		} else if (from.equals("Miles/Liter")) {
			result = multiply(value, 1609.344);
		} else if (from.equals("Liter/100 km")) {
			result = divide(100000, value);
		} else if (from.equals("Liter/100 miles")) {
			result = divide(160934.4, value);
		}
		return result;
	}

	private static double multiply(double a, double b) {
		return a * b;
	}

	/**
	 * Also public. It divides by the target factor, except for the per-100 units, which are the
	 * inverse measure; an unmatched name gives 0.
	 */
	public static double fromBase(String to, double value) {
		double result = 0;
		if (to.equals("Meter/Liter")) {
			result = divide(value, 1);
		} else if (to.equals("Kilometer/Liter")) {
			result = divide(value, 1000);
		} else if (to.equals("Kilometer/gallon(us)")) {
			result = divide(value, 264.1720524);
		} else if (to.equals("Kilometer/gallon(uk)")) {
			result = divide(value, 219.968799);
		} else if (to.equals("Miles/gallon(us)")) {
			result = divide(value, 425.1437075);
		} else if (to.equals("Miles/gallon(uk)")) {
			result = divide(value, 354.00619);
		} else if (to.equals("Miles/Liter")) {
			result = divide(value, 1609.344);
		} else if (to.equals("Liter/100 km")) {
			result = divide(100000, value);
		} else if (to.equals("Liter/100 miles")) {
			result = divide(160934.4, value);
		}
		return result;
	}

	private static double divide(double a, double b) {
		return a / b;
	}

	/**
	 * Example: 1 "Miles/Liter" to "Kilometer/Liter" is 1609.344 / 1000 = 1.609344.
	 */
	public static double convert(String from, double value, String to) {
		return fromBase(to, toBase(from, value));
	}
}
