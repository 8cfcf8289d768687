/*
 * Reply of the photo service: the photos known for one aircraft.
 */
package eu.pribetec.dump1090.jsonapi.planespotters.models

data class PhotosJsonModel(val photos: List<PhotoJsonModel>? = null)

data class PhotoJsonModel(
    val thumbnail: ThumbnailJsonModel? = null,
    val thumbnail_large: ThumbnailJsonModel? = null,
    val link: String? = null,
    val photographer: String? = null
)

data class ThumbnailJsonModel(val src: String? = null)
