package eu.pribetec.dump1090.repository

/**
 * Immutable data class for a Planespotters.net photo
 */
data class PhotoEntry(
    val url: String?,
    val link: String?,
    val photographer: String?
)
