/*
 * Supplies emoji code points and turns each into a displayable string.
 */
package app.emoji

/**
 * emoji表情帮助类
 */
object EmojiHelper {

    /**
     * 根据unicode的值返回emoji字符串
     */
    fun codePointToString(unicode: Int): String {
        // Code points above 0xFFFF become a surrogate pair, so the result has length 2.
        return String(Character.toChars(unicode))
    }

    /**
     * 获取emoji表情的unicode值集
     */
    fun getEmojiCodePoints(): MutableList<Int> {
        // Filled with 80 values, 0x1F600 through 0x1F64F inclusive.
        val codePoints = mutableListOf<Int>()
        (0x1F600..0x1F64F).forEach {
            codePoints.add(it)
        }
        return codePoints
    }
}
