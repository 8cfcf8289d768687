/*
 * Converts raw aircraft values (feet, knots, feet per minute, metres) into display strings in
 * metric or imperial units and puts them together into the detail screen state. Each quantity has
 * a value formatter, a unit formatter and a combined formatter that joins the two with a space.
 * The combined formatters return "N/A" for null, while the value-only ones return a dash, so
 * screens that show value and unit separately get a dash instead. buildDetailState runs an
 * EnrichedAircraft through the combined formatters and adds a country ISO code and flag found from
 * its ICAO address.
 */
package eu.pribetec.dump1090.tools

import eu.pribetec.dump1090.models.AircraftDetailUiState
import eu.pribetec.dump1090.models.EnrichedAircraft

import kotlin.math.roundToInt

object AircraftUiFormatter {

    private const val NA = "N/A"
    private const val FEET_TO_METERS = 0.3048
    private const val KNOT_TO_KMH = 1.852
    /**
     * 0.3048 m per foot divided by 60 s per minute, so 1000 fpm becomes 5.08 m/s.
     */
    private const val FPM_TO_MPS = 0.00508

    fun formatAltitude(altFeet: Int?, useMetric: Boolean): String {
        if(altFeet == null) return NA
        return formatAltitudeValue(altFeet, useMetric) + " " +  altitudeUnit(useMetric)
    }
    fun formatAltitudeValue(altFeet: Int?, useMetric: Boolean): String {
        if (altFeet == null)
        {
            return "—"
        } else {
            return if (useMetric)
                // Rounded to whole metres with locale grouping: 35000 ft × 0.3048 = 10668, which
                // shows as "10,668" in an English locale.
                String.format("%,d", (altFeet * FEET_TO_METERS).roundToInt())
            else
                String.format("%,d",altFeet )
        }
    }
    fun altitudeUnit(useMetric: Boolean): String {
        return   if(useMetric) "m" else "ft"
    }


    fun formatSpeed(speedKnots: Int?, useMetric: Boolean): String {
        if(speedKnots == null) return NA
        return formatSpeedValue(speedKnots, useMetric) + " " + speedUnit (useMetric)
    }
    fun formatSpeedValue(speedKnots: Int?, useMetric: Boolean): String {
        if (speedKnots == null) {
            return "—"
        } else {
            return if (useMetric)
                // 450 kt × 1.852 = 833.4, which rounds to 833 km/h.
                String.format("%,d",(speedKnots * KNOT_TO_KMH).roundToInt() )
            else
                String.format("%,d",speedKnots )
        }
    }
    fun speedUnit(useMetric: Boolean): String {
        return  if(useMetric) "km/h" else "kt"
    }


    fun formatVerticalRate(verticalRateFpm: Int?, useMetric: Boolean): String {
        if(verticalRateFpm == null) return NA
        return formatVerticalRateValue(verticalRateFpm, useMetric) + " " + verticalRateUnit(useMetric)
    }
    fun formatVerticalRateValue(verticalRateFpm: Int?, useMetric: Boolean): String {
        if (verticalRateFpm == null) {
            return "—"
        } else {
            return if (useMetric)
                // Metric keeps one decimal and no grouping, so 1000 fpm gives "5.1"; imperial
                // stays a grouped whole number.
                String.format("%.1f",(verticalRateFpm * FPM_TO_MPS) )
            else
                String.format("%,d",verticalRateFpm)
        }
    }
    fun verticalRateUnit(useMetric: Boolean): String {
        return  if(useMetric) "m/s" else "fpm"
    }

    fun formatDistance(distanceMeters: Float?, useMetric: Boolean, decimals: Int = 2): String {
        // A distance of exactly zero is treated the same as a missing one and shows N/A.
        if (distanceMeters == null || distanceMeters == 0f) return NA

        return if (useMetric) {
            val km = distanceMeters / 1000
            String.format("%.${decimals}f km", km)
        } else {
            // 1852 m to the nautical mile: 5000 m gives "2.70 NM" with the default two decimals,
            // or "5.00 km" in metric.
            val nm = distanceMeters / 1852f
            String.format("%.${decimals}f NM", nm)
        }
    }

    fun formatSquawk(squawk: Int?): String =
        squawk?.let { "%04x".format(it) } ?: NA

    fun formatIdentity(identity: String?): String =
        if (identity.isNullOrBlank()) NA else identity

    fun formatHeading(heading: Int?): String =
        heading?.let { "$it °" } ?: NA

    fun formatLatitude(lat: Double?): String =
        lat?.let { "%.3f".format(it) } ?: NA

    fun formatLongitude(lon: Double?): String =
        lon?.let { "%.3f".format(it) } ?: NA



    fun formatOptionalString(value: String?): String =
        if (value.isNullOrBlank()) NA else value

    fun buildDetailState(
        aircraft: EnrichedAircraft,
        useMetric: Boolean
    ): AircraftDetailUiState {


        // If the ICAO range lookup throws or finds nothing, an empty string is used, and that
        // string is passed on unchanged to the flag helper.
        val iso :String = try {   ICAOtoCountry.findICAORange(aircraft.icao)?.country_iso_name ?: "" }  catch (e: Exception) { "" }
        return AircraftDetailUiState(
            icaoHex = aircraft.icao,
            identity = formatIdentity(aircraft.identity),
            altitude = formatAltitude(aircraft.altitude, useMetric),
            speed = formatSpeed(aircraft.velocity, useMetric),
            heading = formatHeading(aircraft.heading),
            latitude = formatLatitude(aircraft.latitude),
            longitude = formatLongitude(aircraft.longitude),
            distance = formatDistance(aircraft.distanceMeters, useMetric),
            squawk = formatSquawk(aircraft.squawk),
            countryISO = iso,
            flagEmoji = FlagEmojiHelper.isoToFlagEmoji(iso),
            manufacturer = formatOptionalString(aircraft.onlineInfo?.manufacturer),
            owner = formatOptionalString(aircraft.onlineInfo?.owner),
            aircraftType = formatOptionalString(aircraft.onlineInfo?.model),
            registration = formatOptionalString(aircraft.onlineInfo?.registration)
        )
    }
}
