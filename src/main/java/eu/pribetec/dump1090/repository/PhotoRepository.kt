/*
 * Fetches aircraft photos by ICAO code from the Planespotters API and publishes them through a
 * StateFlow cache that views can collect. requestPhoto first checks per-ICAO metadata through
 * shouldRequest, marks the entry LOADING, then fetches on the IO dispatcher and writes both the
 * photo cache and the metadata. refreshFailedPhotos reissues forced requests for entries whose
 * last outcome was a failure or no photo. Both maps are replaced immutably through update, so
 * collectors always see a complete snapshot.
 */
package eu.pribetec.dump1090.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.pribetec.dump1090.jsonapi.RetrofitClients
import eu.pribetec.dump1090.tools.LoggerEbc
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel container with an in-memory thread-safe photo cache (by ICAO).
 * It fetches photos from Planespotters.net and updates the StateFlow cache.
 * Immutable map updates mean old cached objects are retained, so references to old PhotoEntry instances remain valid
 * until the cache map is updated after new fetch completes.
 */
class PhotoRepository : ViewModel() {

    /**
     * A key mapped to null means a lookup finished without a usable photo; a missing key means no
     * lookup has completed yet.
     */
    private val _photoCache = MutableStateFlow<Map<String, PhotoEntry?>>(emptyMap())
    val photoCache: StateFlow<Map<String, PhotoEntry?>> = _photoCache.asStateFlow()
    /**
     * Kept apart from the public cache so that request status and retry bookkeeping never reach
     * collectors.
     */
    private val metaByIcao = MutableStateFlow<Map<String, PhotoCacheMeta>>(emptyMap())

    private enum class PhotoCacheStatus {
        LOADING,
        SUCCESS,
        NO_PHOTO,
        TRANSIENT_FAILURE
    }

    /**
     * attempts counts every request ever made for this ICAO, not only consecutive failures.
     */
    private data class PhotoCacheMeta(
        val status: PhotoCacheStatus,
        val attempts: Int,
        val lastAttemptMs: Long,
        val lastHttpCode: Int? = null
    )

    /**
     * Request a Planespotters photo for [icao]. Automatically upper-cases the ICAO.
     * Updates internal cache asynchronously after fetching.
     */
    fun requestPhoto(icao: String, userInitiated: Boolean = false, force: Boolean = false) {
        val upperIcao = icao.uppercase()
        /**
         * Checked after uppercasing, so an empty or whitespace-only code is dropped before any
         * state changes.
         */
        if (upperIcao.isBlank()) return
        val prev = metaByIcao.value[upperIcao]
        if (!shouldRequest(prev, userInitiated, force)) return

        /**
         * Writing LOADING before launching makes shouldRequest refuse further calls for this ICAO
         * until the coroutine records an outcome.
         */
        val now = System.currentTimeMillis()
        /**
         * Example: a previous meta with attempts = 2 gives 3 here, and the same value is reused in
         * every outcome written below.
         */
        val attempts = (prev?.attempts ?: 0) + 1
        metaByIcao.update { current ->
            current + (upperIcao to PhotoCacheMeta(PhotoCacheStatus.LOADING, attempts, now, prev?.lastHttpCode))
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiService = RetrofitClients.planespotters
                // Keys are stored uppercase, but the code is sent lowercase.
                val response = apiService.getPhotos(upperIcao.lowercase(Locale.US))
                // Only the first photo in the response body is used; a missing body or empty list
                // yields null.
                val photo = response.body()?.photos?.firstOrNull()
                if (!response.isSuccessful) {
                    LoggerEbc.e("PhotoRepository: Planespotters API error ${response.code()} for $upperIcao")
                    // Example: 503 or 429 becomes TRANSIENT_FAILURE, while 404 becomes NO_PHOTO;
                    // both are retried only when user-initiated or forced.
                    val transient = isTransientHttpStatus(response.code())
                    // The null entry lets observers tell a finished failure apart from a lookup
                    // still in progress.
                    _photoCache.update { prevMap -> prevMap + (upperIcao to null) }
                    metaByIcao.update { current ->
                        current + (
                            upperIcao to PhotoCacheMeta(
                                if (transient) PhotoCacheStatus.TRANSIENT_FAILURE else PhotoCacheStatus.NO_PHOTO,
                                attempts,
                                System.currentTimeMillis(),
                                response.code()
                            )
                        )
                    }
                } else if (photo != null) {
                    // The large thumbnail is preferred, with the regular thumbnail as the
                    // fallback; url stays null if neither exists.
                    _photoCache.update { prevMap ->
                        prevMap + (upperIcao to PhotoEntry(
                            url = photo.thumbnail_large?.src ?: photo.thumbnail?.src,
                            link = photo.link,
                            photographer = photo.photographer
                        ))
                    }
                    metaByIcao.update { current ->
                        current + (upperIcao to PhotoCacheMeta(PhotoCacheStatus.SUCCESS, attempts, System.currentTimeMillis(), null))
                    }
                } else {
                    // A successful response with no photos is stored as NO_PHOTO along with its
                    // HTTP code.
                    _photoCache.update { prevMap -> prevMap + (upperIcao to null) }
                    metaByIcao.update { current ->
                        current + (
                            upperIcao to PhotoCacheMeta(
                                PhotoCacheStatus.NO_PHOTO,
                                attempts,
                                System.currentTimeMillis(),
                                response.code()
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                // Network I/O errors count as transient, with no HTTP code.
                LoggerEbc.e("PhotoRepository: network error for $upperIcao: ${e.message}")
                _photoCache.update { prevMap -> prevMap + (upperIcao to null) }
                metaByIcao.update { current ->
                    current + (upperIcao to PhotoCacheMeta(PhotoCacheStatus.TRANSIENT_FAILURE, attempts, System.currentTimeMillis(), null))
                }
            } catch (e: Exception) {
                // Any other error is also treated as transient, so a later user-initiated call may
                // retry it.
                LoggerEbc.e("PhotoRepository: request error for $upperIcao: ${e.message}")
                _photoCache.update { prevMap -> prevMap + (upperIcao to null) }
                metaByIcao.update { current ->
                    current + (upperIcao to PhotoCacheMeta(PhotoCacheStatus.TRANSIENT_FAILURE, attempts, System.currentTimeMillis(), null))
                }
            }
        }
    }

    /**
     * Retry only failed lookups (TRANSIENT_FAILURE and NO_PHOTO).
     * This is user-triggered and forces re-attempts immediately.
     */
    fun refreshFailedPhotos() {
        // Takes the keys from the current snapshot; requests started during the loop do not change
        // this set.
        val failed = metaByIcao.value
            .filterValues {
                it.status == PhotoCacheStatus.TRANSIENT_FAILURE || it.status == PhotoCacheStatus.NO_PHOTO
            }
            .keys
        failed.forEach { icao ->
            requestPhoto(icao, userInitiated = true, force = true)
        }
    }

    /**
     * Retrieve a PhotoEntry for [icao] (may be null if not loaded yet)
     */
    fun getPhoto(icao: String): PhotoEntry? = _photoCache.value[icao.uppercase()]

    /**
     * Example: SUCCESS with force = false returns false, NO_PHOTO with userInitiated = true
     * returns true, and force returns true for every status except LOADING.
     */
    private fun shouldRequest(previous: PhotoCacheMeta?, userInitiated: Boolean, force: Boolean): Boolean {
        if (force) return previous?.status != PhotoCacheStatus.LOADING
        return when (previous?.status) {
            null -> true
            PhotoCacheStatus.SUCCESS,
            PhotoCacheStatus.LOADING -> false
            PhotoCacheStatus.NO_PHOTO,
            PhotoCacheStatus.TRANSIENT_FAILURE -> userInitiated
        }
    }

    /**
     * Timeouts, rate limiting and any 5xx status count as transient.
     */
    private fun isTransientHttpStatus(code: Int): Boolean =
        code == 408 ||
            code == 429 ||
            code in 500..599
}
