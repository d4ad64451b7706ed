/*
 * Draws one animation frame onto a canvas through a DrawRenderer built from the shared
 * RenderState, redrawing only when the frame number or the hidden flag actually changes. It starts
 * hidden, so nothing is drawn until isHidden is set to false. release stops each stream id held in
 * the player context's handles, clears those ids, then calls releaseAll on the context.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.drawable.renderer.DrawRenderer

/**
 * The animated drawable that is using [RenderState] to render
 */
class AnimatedDrawable(
  val context: PlayerContext,
  val renderState: RenderState
) : Drawable() {

  private var hidden: Boolean = true
  var frame: Int = 0
    set(value) {
      // Assigning the current value returns early, so an unchanged frame never triggers a redraw.
      if (field == value) return
      field = value
      invalidateSelf()
    }

  private var scaleType = ImageView.ScaleType.MATRIX

  private val renderer = DrawRenderer(context, renderState)

  override fun getOpacity(): Int {
    return PixelFormat.TRANSPARENT
  }

  override fun draw(canvas: Canvas?) {
    if (hidden) return
    if (canvas != null) {
      renderer.draw(canvas, frame, scaleType)
    }
  }

  var isHidden: Boolean
    get() = hidden
    set(value) {
      if (hidden == value) return
      hidden = value
      invalidateSelf()
    }

  override fun setAlpha(alpha: Int) {
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
  }

  fun setScaleType(scaleType: ImageView.ScaleType) {
    this.scaleType = scaleType
  }

  fun release() {
    // release the active stream
    context.handles().forEach {
      it.streamId?.let { streamId ->
        context.soundPool()?.stop(streamId)
      }
      it.streamId = null
    }
    context.releaseAll()
  }

}
