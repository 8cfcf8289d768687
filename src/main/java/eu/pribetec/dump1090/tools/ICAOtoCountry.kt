/*
 * ICAO 24-bit aircraft address blocks allocated to states (ICAO Annex 10, Volume III), with the
 * country's name and two-letter ISO code; the main countries only.
 */
package eu.pribetec.dump1090.tools

/**
 * Maps a 24-bit address to the block it falls in and returns the whole ICAOCountry entry, name and
 * two-letter code included. Addresses of states not listed here return null, just like unallocated
 * ones.
 */
object ICAOtoCountry {

    /**
     * Blocks are in ascending order and do not overlap, so firstOrNull finds the only match. Both
     * ends are inclusive, e.g. 0x3FFFFF is Germany and 0x400000 the United Kingdom. An address in
     * a gap, e.g. 0x005000 between Zimbabwe and Mozambique, matches no block.
     */
    private val RANGES = listOf(
        ICAOCountry(0x004000, 0x0043FF, "Zimbabwe", "ZW"),
        ICAOCountry(0x006000, 0x006FFF, "Mozambique", "MZ"),
        ICAOCountry(0x008000, 0x00FFFF, "South Africa", "ZA"),
        ICAOCountry(0x010000, 0x017FFF, "Egypt", "EG"),
        ICAOCountry(0x018000, 0x01FFFF, "Libya", "LY"),
        ICAOCountry(0x020000, 0x027FFF, "Morocco", "MA"),
        ICAOCountry(0x028000, 0x02FFFF, "Tunisia", "TN"),
        ICAOCountry(0x0A0000, 0x0A7FFF, "Algeria", "DZ"),
        ICAOCountry(0x0AC000, 0x0ACFFF, "Colombia", "CO"),
        ICAOCountry(0x0D0000, 0x0D7FFF, "Mexico", "MX"),
        ICAOCountry(0x100000, 0x1FFFFF, "Russian Federation", "RU"),
        ICAOCountry(0x300000, 0x33FFFF, "Italy", "IT"),
        ICAOCountry(0x340000, 0x37FFFF, "Spain", "ES"),
        ICAOCountry(0x380000, 0x3BFFFF, "France", "FR"),
        ICAOCountry(0x3C0000, 0x3FFFFF, "Germany", "DE"),
        ICAOCountry(0x400000, 0x43FFFF, "United Kingdom", "GB"),
        ICAOCountry(0x440000, 0x447FFF, "Austria", "AT"),
        ICAOCountry(0x448000, 0x44FFFF, "Belgium", "BE"),
        ICAOCountry(0x450000, 0x457FFF, "Bulgaria", "BG"),
        ICAOCountry(0x458000, 0x45FFFF, "Denmark", "DK"),
        ICAOCountry(0x460000, 0x467FFF, "Finland", "FI"),
        ICAOCountry(0x468000, 0x46FFFF, "Greece", "GR"),
        ICAOCountry(0x470000, 0x477FFF, "Hungary", "HU"),
        ICAOCountry(0x478000, 0x47FFFF, "Norway", "NO"),
        ICAOCountry(0x480000, 0x487FFF, "Netherlands", "NL"),
        ICAOCountry(0x488000, 0x48FFFF, "Poland", "PL"),
        ICAOCountry(0x490000, 0x497FFF, "Portugal", "PT"),
        ICAOCountry(0x498000, 0x49FFFF, "Czech Republic", "CZ"),
        ICAOCountry(0x4A0000, 0x4A7FFF, "Romania", "RO"),
        ICAOCountry(0x4A8000, 0x4AFFFF, "Sweden", "SE"),
        ICAOCountry(0x4B0000, 0x4B7FFF, "Switzerland", "CH"),
        ICAOCountry(0x4B8000, 0x4BFFFF, "Turkey", "TR"),
        ICAOCountry(0x4C0000, 0x4C7FFF, "Serbia", "RS"),
        ICAOCountry(0x4C8000, 0x4C83FF, "Cyprus", "CY"),
        ICAOCountry(0x4CA000, 0x4CAFFF, "Ireland", "IE"),
        ICAOCountry(0x4CC000, 0x4CCFFF, "Iceland", "IS"),
        ICAOCountry(0x4D0000, 0x4D03FF, "Luxembourg", "LU"),
        ICAOCountry(0x4D2000, 0x4D23FF, "Malta", "MT"),
        ICAOCountry(0x501C00, 0x501FFF, "Croatia", "HR"),
        ICAOCountry(0x502C00, 0x502FFF, "Latvia", "LV"),
        ICAOCountry(0x503C00, 0x503FFF, "Lithuania", "LT"),
        ICAOCountry(0x505C00, 0x505FFF, "Slovakia", "SK"),
        ICAOCountry(0x506C00, 0x506FFF, "Slovenia", "SI"),
        ICAOCountry(0x508000, 0x50FFFF, "Ukraine", "UA"),
        ICAOCountry(0x511000, 0x5113FF, "Estonia", "EE"),
        ICAOCountry(0x706000, 0x706FFF, "Kuwait", "KW"),
        ICAOCountry(0x710000, 0x717FFF, "Saudi Arabia", "SA"),
        ICAOCountry(0x718000, 0x71FFFF, "Republic of Korea", "KR"),
        ICAOCountry(0x728000, 0x72FFFF, "Iraq", "IQ"),
        ICAOCountry(0x730000, 0x737FFF, "Iran", "IR"),
        ICAOCountry(0x738000, 0x73FFFF, "Israel", "IL"),
        ICAOCountry(0x740000, 0x747FFF, "Jordan", "JO"),
        ICAOCountry(0x750000, 0x757FFF, "Malaysia", "MY"),
        ICAOCountry(0x758000, 0x75FFFF, "Philippines", "PH"),
        ICAOCountry(0x760000, 0x767FFF, "Pakistan", "PK"),
        ICAOCountry(0x768000, 0x76FFFF, "Singapore", "SG"),
        ICAOCountry(0x780000, 0x7BFFFF, "China", "CN"),
        ICAOCountry(0x7C0000, 0x7FFFFF, "Australia", "AU"),
        ICAOCountry(0x800000, 0x83FFFF, "India", "IN"),
        ICAOCountry(0x840000, 0x87FFFF, "Japan", "JP"),
        ICAOCountry(0x880000, 0x887FFF, "Thailand", "TH"),
        ICAOCountry(0x888000, 0x88FFFF, "Viet Nam", "VN"),
        ICAOCountry(0x896000, 0x896FFF, "United Arab Emirates", "AE"),
        ICAOCountry(0x8A0000, 0x8A7FFF, "Indonesia", "ID"),
        ICAOCountry(0xA00000, 0xAFFFFF, "United States", "US"),
        ICAOCountry(0xC00000, 0xC3FFFF, "Canada", "CA"),
        ICAOCountry(0xC80000, 0xC87FFF, "New Zealand", "NZ"),
        ICAOCountry(0xE00000, 0xE3FFFF, "Argentina", "AR"),
        ICAOCountry(0xE40000, 0xE7FFFF, "Brazil", "BR"),
        ICAOCountry(0xE80000, 0xE80FFF, "Chile", "CL")
    )

    /** Returns the block holding the hex address, or null for an unallocated or non-hex one. */
    fun findICAORange(icao: String): ICAOCountry? {
        // Surrounding whitespace is dropped and letters may be either case, e.g. "3c6444" parses
        // to 0x3C6444. A 0x prefix, other non-hex characters or a value too long for a Long make
        // toLongOrNull return null. A leading sign is accepted, and a negative value then matches
        // no block.
        val address = icao.trim().toLongOrNull(16) ?: return null
        // Linear scan: 0x3C6444 lies in 0x3C0000..0x3FFFFF and returns Germany's entry. A value
        // above 0xFFFFFF, e.g. seven hex digits, parses but lies beyond the last block (Chile,
        // ending 0xE80FFF), so the result is null.
        return RANGES.firstOrNull { address in it.hex_start..it.hex_end }
    }
}
