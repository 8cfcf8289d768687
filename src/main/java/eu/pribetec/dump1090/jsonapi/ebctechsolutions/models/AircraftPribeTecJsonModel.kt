/*
 * Reply of the primary registration service for one aircraft; icao24 is the address as a decimal
 * number.
 */
package eu.pribetec.dump1090.jsonapi.ebctechsolutions.models

data class AircraftPribeTecJsonModel(
    val icao24: Int = 0,
    val manufacturername: String? = null,
    val typecode: String? = null,
    val icaoaircrafttype: String? = null,
    val owner: String? = null,
    val registration: String? = null,
    val serialnumber: String? = null,
    val model: String? = null
)
