/*
 * A coordinate item that also reports an integer time delta, which MethodExtensions.maxTimeDelta
 * reads.
 */
package think.kaptan;

public interface KPTMapItem extends KPTCoordinate {

    public Integer timeDelta();
}
