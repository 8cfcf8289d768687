/*
 * Reply of the fallback registration service for one aircraft; modeS is the address in hex.
 */
package eu.pribetec.dump1090.jsonapi.joshdouch.models

data class AircraftJoshDouchJsonModel(
    val modeS: String? = null,
    val manufacturer: String? = null,
    val ICAOTypeCode: String? = null,
    val registeredOwners: String? = null,
    val type: String? = null
)
