/*
 * Links a hex address range to a country's full name and ISO code.
 */
package eu.pribetec.dump1090.tools

class ICAOCountry(
    val hex_start: Long,
    val hex_end: Long,
    val country_long_name: String,
    val country_iso_name: String
)
