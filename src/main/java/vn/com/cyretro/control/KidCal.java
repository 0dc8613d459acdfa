package vn.com.cyretro.control;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Calculator.
 *
 */
public class KidCal
{
    /** A default scale of division. */
    private static final int DEFAULT_SCALE = 16;

    /** The value. */
    private Double mValue;

    /**
     * Constructor.
     */
    public KidCal()
    {
    }

    /**
     * Constructor.
     *
     * @param value A value.
     */
    public KidCal(double value)
    {
        // The no-argument constructor leaves mValue null. get, getIntValue and the instance
        // operations then throw NullPointerException until a value is given.
        mValue = value;
    }

    /**
     * Creates new instance.
     *
     * @return An instance.
     */
    public static KidCal newInstance()
    {
        return new KidCal();
    }

    /**
     * Creates new instance.
     *
     * @param value A value.
     * @return An instance.
     */
    public static KidCal newInstance(double value)
    {
        return new KidCal(value);
    }

    /**
     * Get value.
     *
     * @return A value.
     */
    public double get()
    {
        return mValue;
    }

    /**
     * Gets value int
     * @return The value as an int.
     */
    public int getIntValue()
    {
        // The fraction is truncated toward zero, so 2.7 gives 2 and -2.7 gives -2.
        return mValue.intValue();
    }

    /**
     * Adds value.
     *
     * @param value A value.
     * @return A value.
     */
    public KidCal add(double value)
    {
        // Each operation goes through BigDecimal.valueOf, so 0.1 + 0.2 gives 0.3 rather than
        // 0.30000000000000004. Instance methods change this object and return it for chaining. NaN
        // or infinite inputs throw NumberFormatException.
        mValue = BigDecimal.valueOf(mValue).add(BigDecimal.valueOf(value)).doubleValue();
        return this;
    }

    /**
     * Subtracts value.
     *
     * @param value A value.
     * @return A value.
     */
    public KidCal subtract(double value)
    {
        mValue = BigDecimal.valueOf(mValue).subtract(BigDecimal.valueOf(value)).doubleValue();
        return this;
    }

    /**
     * Multiplies value.
     *
     * @param value A value.
     * @return A value.
     */
    public KidCal mul(double value)
    {
        mValue = BigDecimal.valueOf(mValue).multiply(BigDecimal.valueOf(value)).doubleValue();
        return this;
    }

    /**
     * Divides value.
     *
     * @param value A value.
     * @return A value.
     */
    public KidCal divide(double value)
    {
        // The quotient is rounded to 16 decimal places, HALF_UP, so 1 / 3 gives
        // 0.3333333333333333. Dividing by zero throws ArithmeticException.
        mValue = BigDecimal.valueOf(mValue).divide(BigDecimal.valueOf(value), DEFAULT_SCALE, RoundingMode.HALF_UP)
                .doubleValue();
        return this;
    }

    /**
     * Adds values.
     *
     * @param value1 A value.
     * @param value2 A value.
     * @return A value.
     */
    public static KidCal add(double value1, double value2)
    {
        return KidCal.newInstance(BigDecimal.valueOf(value1).add(BigDecimal.valueOf(value2)).doubleValue());
    }

    /**
     * Subtracts values.
     *
     * @param value1 A value.
     * @param value2 A value.
     * @return A value.
     */
    public static KidCal subtract(double value1, double value2)
    {
        return KidCal.newInstance(BigDecimal.valueOf(value1).subtract(BigDecimal.valueOf(value2)).doubleValue());
    }

    /**
     * Multiplies values.
     *
     * @param value1 A value.
     * @param value2 A value.
     * @return A value.
     */
    public static KidCal mul(double value1, double value2)
    {
        return KidCal.newInstance(BigDecimal.valueOf(value1).multiply(BigDecimal.valueOf(value2)).doubleValue());
    }

    /**
     * Divides values.
     *
     * @param value1 A value.
     * @param value2 A value.
     * @return A value.
     */
    public static KidCal divide(double value1, double value2)
    {
        return KidCal.newInstance(BigDecimal.valueOf(value1).divide(BigDecimal.valueOf(value2), DEFAULT_SCALE, RoundingMode.HALF_UP)
                .doubleValue());
    }

    public static KidCal mod(double value1, double value2)
    {
        // The remainder takes the sign of value1, so mod(-7, 3) gives -1. A zero divisor throws
        // ArithmeticException.
        return KidCal.newInstance(BigDecimal.valueOf(value1).remainder(BigDecimal.valueOf(value2)).doubleValue());
    }
}
