/*
 * Picks a map marker image for an aircraft and caches the result. An aircraft's type designator,
 * type description and emitter category are looked up in the icon tables to get an icon kind and
 * scale. The matching drawable is tinted with the normal or selected colour, sized by that scale
 * and turned into a Google Maps BitmapDescriptor. The descriptors live in one LRU cache shared by
 * every helper instance, keyed by icon, scale, selection and screen density. getMarkerKey runs the
 * same lookup without touching bitmaps, so its key ignores density, and it reports "unknown" where
 * getBaseMarker falls back to the unknown icon.
 */
package eu.pribetec.dump1090.tools

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.LruCache
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import eu.pribetec.dump1090.R
import eu.pribetec.dump1090.models.EnrichedAircraft
import kotlin.math.roundToInt

/**
 * Helper class resolves markers for [EnrichedAircraft] objects.
 *
 * [dogetBaseMarker] maps an aircraft to a [FlugzeugMarker] (icon + scale).
 * [getBaseMarker] loads the icon tinted by selection colour and returns a [BitmapDescriptor]
 * for use with Google Maps markers.
 * [getMarkerKey] returns a stable string cache key for marker deduplication.
 */
class FlugzeugMarkerHelper {

    /**
     * Sits in the companion, so all FlugzeugMarkerHelper instances read and fill the same cache.
     */
    companion object {
        /**
         * LruCache counts entries by default, so this allows 60 descriptors before the least
         * recently used one is dropped.
         */
        private const val MAX_BITMAP_CACHE_SIZE = 60
        // Keyed by "IconName_scale_selected_density".
        private val bitmapCache = LruCache<String, BitmapDescriptor>(MAX_BITMAP_CACHE_SIZE)

        /**
         * After this, every getBaseMarker call misses once and rebuilds its bitmap.
         */
        fun clearCache() = bitmapCache.evictAll()
    }

    /**
     * Tint in ARGB int form for markers that are not selected; each instance computes its own
     * copy.
     */
    val MARKER_NORMAL = Color(0xFFC2185B).toArgb()

    /**
     * Tint for the selected marker, applied in place of MARKER_NORMAL rather than on top of it.
     */
    val MARKER_SELECTED = Color(0xFFF59E0B).toArgb()

    /**
     * Reads only the low byte: the high nibble must be 0xA to 0xD and becomes a letter, and the
     * low nibble is written in decimal. For example 0xA3 gives "A3", 0xAC gives "A12", and 0x1A3
     * also gives "A3" because the higher bits are masked off.
     */
    private fun categoryToKey(category: Int): String {
        val upper = (category shr 4) and 0xF
        val lower = category and 0xF
        val upperChar = when (upper) {
            // A high nibble outside A to D leaves the function early with an empty key.
            0xA -> "A"; 0xB -> "B"; 0xC -> "C"; 0xD -> "D"; else -> return ""
        }
        return "$upperChar$lower"
    }

    /**
     * The first table that holds the key wins, so a type designator found in TypeDesignatorIcons
     * hides any entry in TypeDesignatorEBCIcons. The description is checked only if neither type
     * table matches, and the category only if it is non-null. Returns null when nothing matches.
     */
    private fun dogetBaseMarker(type: String?, desc: String?, category: Int? = null): FlugzeugMarker?
    {
        if(TypeDesignatorIcons.containsKey(type)) return TypeDesignatorIcons[type]
        if(TypeDesignatorEBCIcons.containsKey(type)) return TypeDesignatorEBCIcons[type]
        if(TypeDescriptionIcons.containsKey(desc)) return TypeDescriptionIcons[desc]
        if (category != null) {
            val key = categoryToKey(category)
            if (CategoryIcons.containsKey(key)) {
                // This is logged only on a category match, which is the last fallback.
                LoggerEbc.d("found category= $category (key=$key) in CategoryIcons")
                return CategoryIcons[key]
            }
        }
        return null
    }

    /**
     * The when has no else branch, so each new MarkerFlugzeugIcon constant needs a branch here or
     * the code will not compile.
     */
    private fun resolveDrawable(ct: Context, iconType: MarkerFlugzeugIcon): Drawable? {
        val iconRes = when (iconType) {
            MarkerFlugzeugIcon.uav             -> R.drawable.ic_marker_uav
            MarkerFlugzeugIcon.cirrus_sr22     -> R.drawable.ic_marker_cirrus_sr22
            MarkerFlugzeugIcon.ballon          -> R.drawable.ic_marker_balloon
            MarkerFlugzeugIcon.glider          -> R.drawable.ic_marker_glider
            MarkerFlugzeugIcon.helicopter      -> R.drawable.ic_marker_helicopter
            MarkerFlugzeugIcon.hi_perf         -> R.drawable.ic_marker_hi_perf
            MarkerFlugzeugIcon.heavy_2e        -> R.drawable.ic_marker_heavy_2e
            MarkerFlugzeugIcon.airliner        -> R.drawable.ic_marker_airliner
            MarkerFlugzeugIcon.jet_swept       -> R.drawable.ic_marker_jet_swept
            MarkerFlugzeugIcon.cessna            -> R.drawable.ic_marker_cessna
            MarkerFlugzeugIcon.md11              -> R.drawable.ic_marker_md11
            MarkerFlugzeugIcon.jet_nonswept      -> R.drawable.ic_marker_jet_nonswept
            MarkerFlugzeugIcon.twin_large        -> R.drawable.ic_marker_twin_large
            MarkerFlugzeugIcon.a10               -> R.drawable.ic_marker_a10
            MarkerFlugzeugIcon.a225              -> R.drawable.ic_marker_a225
            MarkerFlugzeugIcon.a380              -> R.drawable.ic_marker_a380
            MarkerFlugzeugIcon.a400              -> R.drawable.ic_marker_a400
            MarkerFlugzeugIcon.alpha_jet         -> R.drawable.ic_marker_alpha_jet
            MarkerFlugzeugIcon.apache            -> R.drawable.ic_marker_apache
            MarkerFlugzeugIcon.b52               -> R.drawable.ic_marker_b52
            MarkerFlugzeugIcon.b707              -> R.drawable.ic_marker_b707
            MarkerFlugzeugIcon.bae_hawk          -> R.drawable.ic_marker_bae_hawk
            MarkerFlugzeugIcon.beluga            -> R.drawable.ic_marker_beluga
            MarkerFlugzeugIcon.blackhawk         -> R.drawable.ic_marker_blackhawk
            MarkerFlugzeugIcon.c130              -> R.drawable.ic_marker_c130
            MarkerFlugzeugIcon.c17               -> R.drawable.ic_marker_c17
            MarkerFlugzeugIcon.c2                -> R.drawable.ic_marker_c2
            MarkerFlugzeugIcon.c5                -> R.drawable.ic_marker_c5
            MarkerFlugzeugIcon.chinook           -> R.drawable.ic_marker_chinook
            MarkerFlugzeugIcon.dauphin           -> R.drawable.ic_marker_dauphin
            MarkerFlugzeugIcon.e3awacs           -> R.drawable.ic_marker_e3awacs
            MarkerFlugzeugIcon.f18               -> R.drawable.ic_marker_f18
            MarkerFlugzeugIcon.f35               -> R.drawable.ic_marker_f35
            MarkerFlugzeugIcon.f5_tiger          -> R.drawable.ic_marker_f5_tiger
            MarkerFlugzeugIcon.gazelle           -> R.drawable.ic_marker_gazelle
            MarkerFlugzeugIcon.gyrocopter        -> R.drawable.ic_marker_gyrocopter
            MarkerFlugzeugIcon.heavy_4e          -> R.drawable.ic_marker_heavy_4e
            MarkerFlugzeugIcon.hunter            -> R.drawable.ic_marker_hunter
            MarkerFlugzeugIcon.il_62             -> R.drawable.ic_marker_il_62
            MarkerFlugzeugIcon.l159              -> R.drawable.ic_marker_l159
            MarkerFlugzeugIcon.lancaster         -> R.drawable.ic_marker_lancaster
            MarkerFlugzeugIcon.m326              -> R.drawable.ic_marker_m326
            MarkerFlugzeugIcon.md_a4             -> R.drawable.ic_marker_md_a4
            MarkerFlugzeugIcon.mil24             -> R.drawable.ic_marker_mil24
            MarkerFlugzeugIcon.mirage            -> R.drawable.ic_marker_mirage
            MarkerFlugzeugIcon.miragef1          -> R.drawable.ic_marker_miragef1
            MarkerFlugzeugIcon.p3_orion          -> R.drawable.ic_marker_p3_orion
            MarkerFlugzeugIcon.pa24              -> R.drawable.ic_marker_pa24
            MarkerFlugzeugIcon.puma              -> R.drawable.ic_marker_puma
            MarkerFlugzeugIcon.rafale            -> R.drawable.ic_marker_rafale
            MarkerFlugzeugIcon.rutan_veze        -> R.drawable.ic_marker_rutan_veze
            MarkerFlugzeugIcon.s61               -> R.drawable.ic_marker_s61
            MarkerFlugzeugIcon.sb39              -> R.drawable.ic_marker_sb39
            MarkerFlugzeugIcon.single_turbo      -> R.drawable.ic_marker_single_turbo
            MarkerFlugzeugIcon.super_guppy       -> R.drawable.ic_marker_super_guppy
            MarkerFlugzeugIcon.t38               -> R.drawable.ic_marker_t38
            MarkerFlugzeugIcon.tiger             -> R.drawable.ic_marker_tiger
            MarkerFlugzeugIcon.tornado           -> R.drawable.ic_marker_tornado
            MarkerFlugzeugIcon.twin_small        -> R.drawable.ic_marker_twin_small
            MarkerFlugzeugIcon.typhoon           -> R.drawable.ic_marker_typhoon
            MarkerFlugzeugIcon.u2                -> R.drawable.ic_marker_u2
            MarkerFlugzeugIcon.unknown           -> R.drawable.ic_marker_unknown
            MarkerFlugzeugIcon.v22_fast          -> R.drawable.ic_marker_v22_fast
            MarkerFlugzeugIcon.v22_slow          -> R.drawable.ic_marker_v22_slow
            MarkerFlugzeugIcon.verhees           -> R.drawable.ic_marker_verhees
            MarkerFlugzeugIcon.wb57              -> R.drawable.ic_marker_wb57
            MarkerFlugzeugIcon.dash8 -> R.drawable.ic_marker_dash8
            // The four ground kinds share one drawable, so they are drawn the same apart from
            // scale.
            MarkerFlugzeugIcon.ground_tower,
            MarkerFlugzeugIcon.ground_emergency,
            MarkerFlugzeugIcon.ground_service,
            MarkerFlugzeugIcon.ground_unknown    -> R.drawable.ic_marker_ground
        }
        // If the resource cannot be loaded, the result is null and loadMarkerIcon returns null as
        // well.
        return AppCompatResources.getDrawable(ct, iconRes)
    }

    private fun loadMarkerIcon(ct: Context, m: FlugzeugMarker, alt: Int?, selected: Boolean): BitmapDescriptor? {
        val original = resolveDrawable(ct, m.iconType) ?: return null
        // Without mutate, drawables from the same resource share state, and setTint would recolour
        // every other user of this icon.
        val drawable = original.mutate() ?: return null
        if(selected)
            drawable.setTint(MARKER_SELECTED)
        else
            drawable.setTint(MARKER_NORMAL)
        // Fallback of 32 dp in pixels for drawables that report no intrinsic size; at density 2.75
        // this is 88 px.
        val defaultPx = (32f * ct.resources.displayMetrics.density).toInt()
        val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: defaultPx
        val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: defaultPx
        // Both sides are multiplied by the marker scale and rounded, e.g. a 96 px intrinsic width
        // at scale 0.75 becomes 72 px.
        return BitmapDescriptorFactory.fromBitmap(drawable.toBitmap((w * m.scale).roundToInt(), (h * m.scale).roundToInt()))
    }

    /**
     * Sorts an altitude into one of six colour bands: null, at or below 0, up to 10000, up to
     * 20000, up to 30000, and above. For example 15000 falls in the fourth band.
     */
    fun getMarkerColor(alt: Int?): Int {
        return when {
            alt == null -> Color(0xFF94A3B8).toArgb()
            alt <= 0 -> Color(0xFF475569).toArgb()
            alt <= 10000 -> Color(0xFF0EA5E9).toArgb()
            alt <= 20000 -> Color(0xFF06B6D4).toArgb()
            alt <= 30000 -> Color(0xFF22C55E).toArgb()
            else -> Color(0xFFF59E0B).toArgb()
        }
    }

    /**
     * Builds a key from icon name, scale and selection, e.g. "airliner_0.9_false". A null aircraft
     * and an aircraft with no table match both give "unknown_" plus the flag.
     */
    fun getMarkerKey(aircraft: EnrichedAircraft?, selected: Boolean): String {
        if (aircraft == null) return "unknown_$selected"
        val baseMarker = dogetBaseMarker(
            aircraft.onlineInfo?.icaoTypeCode,
            aircraft.onlineInfo?.icaoAircraftType,
            aircraft.category
        )
        if(baseMarker == null)
            return "unknown_$selected"
        return "${baseMarker.iconType.name}_${baseMarker.scale}_$selected"
    }

    /**
     * cache of marker is controlled here
     */
    fun getBaseMarker(ctx: Context,aircraft: EnrichedAircraft?,selected: Boolean): BitmapDescriptor?
    {
        // A null aircraft gets no marker at all, while an aircraft with no table match still gets
        // the unknown icon below.
        if (aircraft == null) return null
        // With no table match, the unknown icon is drawn at scale 1, so it gets its own cache key
        // such as "unknown_1.0_false_2.0".
        val baseMarker = dogetBaseMarker(
            aircraft.onlineInfo?.icaoTypeCode,
            aircraft.onlineInfo?.icaoAircraftType,
            aircraft.category
        ) ?: FlugzeugMarker(MarkerFlugzeugIcon.unknown, 1f)

        // Density is part of the key because both the fallback size and the loaded drawable's
        // pixel size depend on it, so bitmaps for different densities must not be mixed.
        val density     = ctx.resources.displayMetrics.density
        val cacheKey    = "${baseMarker.iconType.name}_${baseMarker.scale}_${selected}_$density"
        // On a hit the cached descriptor comes back without loading or tinting a drawable again.
        bitmapCache[cacheKey]?.let { return it }
        // If loading fails, nothing is cached and null is returned, so the next call tries again.
        val descriptor = loadMarkerIcon(ctx,
            baseMarker,
            aircraft.altitude,
            selected
        ) ?: return null
        // Adding an entry when the cache already holds 60 evicts the least recently used
        // descriptor.
        bitmapCache.put(cacheKey, descriptor)
        return descriptor
    }
}
