package app.dialog.callback

/**
 * Lifecycle hooks plus a permission-result check that reports back through the overlay callback.
 */
interface DialogViewHelper {
    fun isActive(): Boolean
    fun checkPermissionResult(requestCode: Int, overlay: (Boolean, String) -> Unit)
    fun pause()
    fun resume()
    fun stop()
}
