/*
 * Pairs a map coordinate with an integer color; both can be reassigned.
 */
package mt.think.kaptan.repository.models.api.drift

import com.google.android.gms.maps.model.LatLng

class ColoredLine(var coords: LatLng, var color: Int)
