package eu.pribetec.dump1090.models

/**
 * UI state for the Aircraft Detail screen
 */
data class AircraftDetailUiState(
    val icaoHex: String,
    val identity: String,
    val altitude: String,
    val speed: String,
    val heading: String,
    val latitude: String,
    val longitude: String,
    val distance: String,
    val squawk: String,
    val flagEmoji: String,
    val countryISO: String,
    val manufacturer: String,
    val owner: String,
    val aircraftType: String,
    val registration: String
)
