/*
 * The marker icon kinds FlugzeugMarkerHelper can draw; each has its own ic_marker_* drawable.
 */
package eu.pribetec.dump1090.tools

/**
 * The entries are lower case, against Kotlin's usual enum style; the suppression quiets the lint
 * about that, and the tables refer to them by these exact names.
 */
@Suppress("EnumEntryName")
enum class MarkerFlugzeugIcon {
    uav, cirrus_sr22, ballon, glider, helicopter, hi_perf, heavy_2e, airliner, jet_swept, cessna, md11,
    jet_nonswept, twin_large, a10, a225, a380, a400, alpha_jet, apache, b52, b707, bae_hawk, beluga,
    blackhawk, c130, c17, c2, c5, chinook, dauphin, e3awacs, f18, f35, f5_tiger, gazelle, gyrocopter,
    heavy_4e, hunter, il_62, l159, lancaster, m326, md_a4, mil24, mirage, miragef1, p3_orion, pa24,
    puma, rafale, rutan_veze, s61, sb39, single_turbo, super_guppy, t38, tiger, tornado, twin_small,
    /**
     * ground_unknown is the CategoryIcons default for set C, and unknown, listed earlier, the
     * default for sets A, B and D.
     */
    typhoon, u2, unknown, v22_fast, v22_slow, verhees, wb57, dash8, ground_tower, ground_emergency,
    ground_service, ground_unknown
}
