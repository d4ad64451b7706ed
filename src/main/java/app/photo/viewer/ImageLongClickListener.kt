/*
 * Receives the long-pressed view; ImagePreviewer hands one to every page it builds.
 */
package app.photo.viewer

import android.view.View

interface ImageLongClickListener {
    fun onLongClick(view: View)
}
