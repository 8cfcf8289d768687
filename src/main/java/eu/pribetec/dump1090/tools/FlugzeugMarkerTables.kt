/*
 * Icon tables FlugzeugMarkerHelper looks up in order: ICAO type designator, the app's own extra
 * designators, ICAO type description (class, engine count, engine kind, e.g. "L2J") and ADS-B
 * emitter category key ("A0".."D15"). A small table of common types; anything else falls through to
 * the next table and finally to the unknown icon.
 */
package eu.pribetec.dump1090.tools

import eu.pribetec.dump1090.tools.MarkerFlugzeugIcon.*

private fun icons(scale: Float, icon: MarkerFlugzeugIcon, vararg keys: String) =
    keys.map { it to FlugzeugMarker(icon, scale) }

/**
 * Keys are upper-case ICAO type designators and the map is case-sensitive, so a lookup must use
 * the same case. toMap keeps the last pair if a key is ever listed twice.
 */
val TypeDesignatorIcons: Map<String, FlugzeugMarker> = listOf(
    icons(1.0f, airliner, "A318", "A319", "A320", "A321", "A19N", "A20N", "A21N", "B736", "B737", "B738", "B739", "B37M", "B38M", "B39M", "B752", "B753"),
    icons(1.2f, heavy_2e, "A332", "A333", "A338", "A339", "A359", "A35K", "B762", "B763", "B764", "B772", "B773", "B77L", "B77W", "B788", "B789", "B78X"),
    icons(1.3f, heavy_4e, "A342", "A343", "A345", "A346", "B741", "B742", "B743", "B744", "B748"),
    icons(1.4f, a380, "A388"), icons(1.4f, a225, "A225"), icons(1.2f, a400, "A400"), icons(1.1f, md11, "MD11"),
    icons(1.1f, b707, "B703"), icons(1.3f, beluga, "A3ST", "A337"), icons(1.2f, super_guppy, "SGUP"), icons(1.1f, il_62, "IL62"),
    icons(1.1f, c130, "C130", "C30J"), icons(1.3f, c17, "C17"), icons(1.4f, c5, "C5", "C5M"), icons(1.3f, b52, "B52"),
    icons(1.3f, e3awacs, "E3TF", "E3CF"), icons(0.9f, f18, "F18", "F18S"), icons(0.9f, f35, "F35"), icons(0.9f, typhoon, "EUFI"),
    icons(0.9f, tornado, "TOR"), icons(0.9f, rafale, "RFAL"), icons(0.9f, dash8, "DH8A", "DH8B", "DH8C", "DH8D"),
    icons(0.9f, twin_large, "AT43", "AT45", "AT72", "AT75", "AT76", "SF34"), icons(0.8f, jet_swept, "CL30", "CL35", "GLEX", "GLF5", "GLF6", "F900", "FA7X"),
    icons(0.8f, jet_nonswept, "C25A", "C25B", "C525", "C56X", "PC24"), icons(0.7f, cessna, "C150", "C152", "C172", "C182", "P28A"),
    icons(0.7f, cirrus_sr22, "SR20", "SR22"), icons(0.7f, pa24, "PA24"), icons(0.8f, single_turbo, "PC12", "C208", "TBM9"),
    icons(0.8f, twin_small, "BE58", "DA42", "P68"), icons(0.8f, helicopter, "EC35", "EC45", "H135", "H145", "A109", "B06"),
    icons(0.9f, blackhawk, "H60"), icons(1.0f, chinook, "H47"), icons(0.8f, puma, "PUMA", "AS32"), icons(0.7f, glider, "GLID"),
    icons(0.8f, ballon, "BALL"), icons(0.7f, gyrocopter, "GYRO"), icons(1.0f, v22_fast, "V22"),
).flatten().toMap()

/**
 * Designators for types missing from TypeDesignatorIcons. None of these keys also appears there,
 * so each stays reachable whichever table is read first.
 */
val TypeDesignatorEBCIcons: Map<String, FlugzeugMarker> = listOf(
    icons(0.9f, a10, "A10"), icons(0.8f, alpha_jet, "ALPH"), icons(0.9f, apache, "H64"), icons(0.8f, bae_hawk, "HAWK"),
    icons(0.9f, c2, "C2"), icons(0.8f, dauphin, "AS65"), icons(0.8f, gazelle, "GAZL"), icons(0.8f, f5_tiger, "F5"),
    icons(0.9f, hunter, "HUNT"), icons(0.8f, l159, "L159"), icons(1.2f, lancaster, "LANC"), icons(0.8f, m326, "M326"),
    icons(0.8f, md_a4, "A4"), icons(0.9f, mil24, "MI24"), icons(0.9f, mirage, "M2000"), icons(0.9f, miragef1, "MIRA"),
    icons(1.1f, p3_orion, "P3"), icons(0.7f, rutan_veze, "VEZE"), icons(0.9f, s61, "S61"), icons(0.9f, sb39, "SB39"),
    icons(0.8f, t38, "T38"), icons(0.8f, tiger, "TIGR"), icons(1.0f, u2, "U2"), icons(1.1f, wb57, "WB57"),
    icons(0.7f, verhees, "DELT"), icons(1.0f, v22_slow, "V22S"),
).flatten().toMap()

/**
 * Keys are ICAO type descriptions: a class letter (L landplane, A amphibian, H helicopter, T
 * tiltrotor, G gyrocopter), the engine count and the engine kind (P piston, T turboprop, J jet).
 * For example, a type described as L2J gets the airliner icon at scale 1.0.
 */
val TypeDescriptionIcons: Map<String, FlugzeugMarker> = listOf(
    icons(0.7f, cessna, "L1P", "A1P"), icons(0.8f, twin_small, "L2P"), icons(0.8f, single_turbo, "L1T"),
    icons(0.9f, twin_large, "L2T", "L4T"), icons(0.8f, jet_nonswept, "L1J"), icons(1.0f, airliner, "L2J"),
    icons(1.1f, md11, "L3J"), icons(1.3f, heavy_4e, "L4J"), icons(0.8f, helicopter, "H1P", "H1T", "H2T"),
    icons(1.0f, v22_fast, "T2T"), icons(0.7f, gyrocopter, "G1P"),
).flatten().toMap()

/** Every emitter category key of the four sets A..D gets an icon; unlisted keys of a set share its fallback. */
val CategoryIcons: Map<String, FlugzeugMarker> = buildMap {
    // Fills A0..A15, B0..B15 and D0..D15 with the unknown icon at 1.0, so every key of those sets
    // exists before the specific entries below.
    for (set in "ABD") for (n in 0..15) put("$set$n", FlugzeugMarker(unknown, 1.0f))
    // Set C is surface vehicles and obstacles, so its default is the ground icon at the smaller
    // 0.6.
    for (n in 0..15) put("C$n", FlugzeugMarker(ground_unknown, 0.6f))
    // putAll runs after the defaults and overwrites them: A3 (large aircraft) becomes the airliner
    // icon at 1.0, while A0 or B3, not listed here, keeps the unknown icon. C3 to C5, the obstacle
    // codes, share the tower icon.
    putAll(listOf(
        icons(0.7f, cessna, "A1"), icons(0.8f, twin_small, "A2"), icons(1.0f, airliner, "A3"), icons(1.1f, heavy_2e, "A4"),
        icons(1.3f, heavy_4e, "A5"), icons(0.9f, hi_perf, "A6"), icons(0.8f, helicopter, "A7"), icons(0.7f, glider, "B1"),
        icons(0.8f, ballon, "B2"), icons(0.7f, cessna, "B4"), icons(0.6f, uav, "B6"), icons(0.9f, hi_perf, "B7"),
        icons(0.6f, ground_emergency, "C1"), icons(0.6f, ground_service, "C2"), icons(0.6f, ground_tower, "C3", "C4", "C5"),
    ).flatten())
}
