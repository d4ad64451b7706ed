package app.picker.image

import android.net.Uri

/** A picked picture: its uri, its path, and the compressed copy the upload reads when set. */
class PickedImage(val uri: Uri, val path: String) {
    var compressPath: String? = null
}
