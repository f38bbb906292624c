package com.renlazo.powerfulcalculatorunitconvertor.converter;

import java.math.BigInteger;

/**
 * Converts integer strings between number systems by parsing to a number and formatting that
 * number back as a string.
 */
public class NumberBase {
	private static final String[] units = { "Deciaml", "Binary", "Octal", "Hex" };

	public static String[] getUnits() {
		return units;
	}

	/**
	 * converts String to double value
	 * 
	 * @param number
	 *            String to be parsed
	 * @param from
	 *            number system of the String
	 * @return result of the converted double value, 0 if a binary String
	 *         holds digits other than 0 and 1
	 */
	private static double parseValue(String number, String from) {
		double result = 0;
		if (from.equals("Binary")) {
			// check every digit is 0 or 1, then parse
			BigInteger binNumber = new BigInteger(number);
			int temp;
			// Zero or negative input skips this loop. The radix-2 parse below still rejects any
			// digit other than 0 and 1.
			while (binNumber.signum() > 0) {
				temp = binNumber.mod(BigInteger.TEN).intValue();
				if (!(temp == 0 || temp == 1)) {
					return result;
				}
				binNumber = binNumber.divide(BigInteger.TEN);
			}
			result = Integer.parseInt(number, 2);
		} else if (from.equals("Deciaml")) {
			result = Double.parseDouble(number);
		} else if (from.equals("Octal")) {
			result = Integer.parseInt(number, 8);
		} else if (from.equals("Hex")) {
			result = Integer.parseInt(number, 16);
		}
		return result;
	}

	/**
	 * converts int number to specified String format
	 * 
	 * @param value
	 *            number to be formatted
	 * @param to
	 *            number system of the result
	 * @return formatted String, empty for an unknown number system
	 */
	private static String formatValue(int value, String to) {
		String result = "";
		if (to.equals("Binary")) {
			// Negative values come out in 32-bit two's complement, so -1 gives thirty-two 1s; the
			// octal and hex forms behave the same way.
			result = Integer.toBinaryString(value);
		} else if (to.equals("Deciaml")) {
			result = value + "";
		} else if (to.equals("Octal")) {
			result = Integer.toOctalString(value);
		} else if (to.equals("Hex")) {
			result = Integer.toHexString(value);
		}
		return result;
	}

	public static String convert(String from, String value, String to) {
		double temp = parseValue(value, from);
		// The cast drops any fraction and clamps out-of-range decimals to the int limits, so
		// "12.7" becomes 12.
		int intTemp = (int) temp;
		return formatValue(intTemp, to);
	}
}
