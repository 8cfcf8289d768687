/*
 * Pairs a marker icon kind with the scale used to draw it.
 */
package eu.pribetec.dump1090.tools

class FlugzeugMarker(
    val iconType: MarkerFlugzeugIcon,
    var scale: Float              // size multiplier applied to the icon
)
