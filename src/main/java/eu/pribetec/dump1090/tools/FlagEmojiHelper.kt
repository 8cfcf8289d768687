/*
 * Turns a two-letter country code into a flag emoji by shifting each letter into the regional
 * indicator range, otherwise returns a globe.
 */
package eu.pribetec.dump1090.tools

object FlagEmojiHelper {

    fun isoToFlagEmoji(iso: String): String {
        if (iso.length != 2) return "🌐"
        val upper=iso.uppercase()
        if (upper.any { it < 'A' || it > 'Z' }) return "🌐"
        return upper
            .map { char ->
                Character.toChars(Character.codePointAt("$char", 0) - 'A'.code + 0x1F1E6)
            }
            .joinToString("") { String(it) }
    }
}
