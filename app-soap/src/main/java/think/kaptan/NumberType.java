/*
 * An enum of three constants naming a number of decimal places: none, one or two.
 */
package think.kaptan;

public enum NumberType {
    NO_DECIMAL_PLACE,
    SINGLE_DECIMAL_PLACE,
    DOUBLE_DECIMAL_PLACE
}
