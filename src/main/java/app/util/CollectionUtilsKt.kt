package app.util

/**
 * Treats a null collection as empty, so both checks are safe to call on nullable collections.
 */
internal fun <T : Collection<*>> T?.isEmpty(): Boolean = this == null || this.isEmpty()

internal fun <T : Collection<*>> T?.isNotEmpty(): Boolean = !this.isEmpty()
