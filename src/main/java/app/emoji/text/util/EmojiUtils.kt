package app.emoji.text.util

/**
 * Emoji-safe text cuts: positions count characters (code points), so an emoji made of a surrogate
 * pair counts once and is never split.
 */
object EmojiUtils {

    /** The number of characters in [text], which is the end position when deleting from its end. */
    @JvmStatic
    fun deleteEndIndex(text: String): Int = text.codePointCount(0, text.length)

    /** The characters of [text] from [start] (inclusive) to [end] (exclusive). */
    @JvmStatic
    fun subEmojiString(text: String, start: Int, end: Int): String =
        text.substring(text.offsetByCodePoints(0, start), text.offsetByCodePoints(0, end))
}
