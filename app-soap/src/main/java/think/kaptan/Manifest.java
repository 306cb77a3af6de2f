/*
 * String constants holding the permission names declared under this package's prefix.
 */
package think.kaptan;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="think.kaptan.permission.C2D_MESSAGE";

        public static final String MAPS_RECEIVE="think.kaptan.permission.MAPS_RECEIVE";
    }

}
