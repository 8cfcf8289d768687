/*
 * Holds optional aircraft details; every field defaults to null, so any subset may be missing.
 */
package eu.pribetec.dump1090.models

data class AircraftOnlineInfo(
    val manufacturer: String? = null,
    val icaoTypeCode: String? = null,
    val icaoAircraftType: String? = null,
    val owner: String? = null,
    val registration: String? = null,
    val serialNumber: String? = null,
    val model: String? = null,
)
