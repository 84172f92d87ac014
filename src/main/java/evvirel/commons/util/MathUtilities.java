package evvirel.commons.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Random;

/**
 * A util class to process float arithmetic.
 * 
 */
public abstract class MathUtilities {

	/**
	 * Returns a string whose value is the precise value of (augend +
	 * addend).
	 * 
	 * @param augend
	 *            The augend to be added.
	 * @param addend
	 *            The addend to be added.
	 * @return The precise value of (augend + addend).
	 */
	public static String floatAdd(String augend, String addend) {
		BigDecimal _augend = new BigDecimal(augend);
		BigDecimal _addend = new BigDecimal(addend);
		return _augend.add(_addend).toString();
	}

	/**
	 * Returns a string whose value is the precise value of (minuend -
	 * subtrahend).
	 * 
	 * @param minuend
	 *            The minuend to be substracted.
	 * @param subtrahend
	 *            The subtrahend to substract.
	 * @return The precise value of (minuend - subtrahend).
	 */
	public static String floatSub(String minuend, String subtrahend) {
		BigDecimal _minuend = new BigDecimal(minuend);
		BigDecimal _subtrahend = new BigDecimal(subtrahend);
		return _minuend.subtract(_subtrahend).toString();
	}

	/**
	 * Returns a string whose value is the precise value of (multiplicand *
	 * multiplier).
	 * 
	 * @param multiplicand
	 *            The multiplicand to be multiplicated.
	 * @param multiplier
	 *            The multiplier to multiplicate.
	 * @return The precise value of (multiplicand * multiplier).
	 */
	public static String floatMul(String multiplicand, String multiplier) {
		BigDecimal _multiplicand = new BigDecimal(multiplicand);
		BigDecimal _multiplier = new BigDecimal(multiplier);

		return _multiplicand.multiply(_multiplier).toString();
	}

	/**
	 * Divides and rounds the value to the number of decimal places indicated by
	 * the scale. Returns "0" if the divisor is zero.
	 * 
	 * @param dividend
	 *            The dividend to be divided.
	 * @param divisor
	 *            The divisor to divide.
	 * @param scale
	 *            Indicated the number of decimal places
	 * @return The quotient value of (dividend / divisor).
	 */
	public static String floatDiv(String dividend, String divisor, int scale) {
		double _divisor = Double.parseDouble(divisor);
		if (_divisor == 0) {
			return "0";
		}
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal _dividend = new BigDecimal(dividend);
		BigDecimal _divisor0 = new BigDecimal(divisor);

		return _dividend.divide(_divisor0, scale, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * Formats the value without grouping, with at most the given number of
	 * fraction digits.
	 * 
	 * @param d
	 *            The location of the source value.
	 * @param maxFractionDigits
	 *            The maximum number of fraction digits.
	 * @return The formatted value.
	 */
	public static String round(double d, int maxFractionDigits) {
		NumberFormat instance = NumberFormat.getNumberInstance();
		instance.setGroupingUsed(false);
		instance.setMaximumFractionDigits(maxFractionDigits);
		return instance.format(d);
	}

	/**
	 * Returns a pseudo-random Integer.
	 * 
	 * @param bound
	 *            The bound on the random number to be returned. Must be
	 *            positive.
	 * @return a random Integer between 0 (inclusive) and the specified bound
	 *         (exclusive).
	 */
	public static int Random(int bound) {
		return new Random().nextInt(bound);
	}
}
