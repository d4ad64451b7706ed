// Stand-in for the SVGA renderer's canvas drawer (SVGACanvasDrawer: a renderer, not served) that
// app.drawable.AnimatedDrawable calls: it draws no frames, as the SVGAPlayer stand-in plays none.
package app.drawable.renderer

import android.graphics.Canvas
import android.widget.ImageView
import app.drawable.PlayerContext
import app.drawable.RenderState

class DrawRenderer(val context: PlayerContext, val renderState: RenderState) {

    fun draw(canvas: Canvas, frame: Int, scaleType: ImageView.ScaleType) {
    }
}
