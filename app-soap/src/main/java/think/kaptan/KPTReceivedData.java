/*
 * Data that gives a start date and a maximum time delta, from which MethodExtensions derives end
 * dates and hour offsets.
 */
package think.kaptan;

public interface KPTReceivedData {
    public KPTDate startDate();
    public Integer maxTimeDelta();
}
