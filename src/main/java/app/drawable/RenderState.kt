/*
 * Groups mutable string-keyed maps of bitmaps, text paints, static and boring layouts, draw
 * callbacks with and without a size, flags, strings, int arrays and sprite listeners, plus a dirty
 * flag; one instance is handed to AnimatedDrawable and its DrawRenderer.
 */
package app.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.BoringLayout
import android.text.StaticLayout
import android.text.TextPaint

class RenderState {

  var isDirty: Boolean = false

  val bitmapCache = HashMap<String, Bitmap>()
  val paintCache = HashMap<String, TextPaint>()
  val staticLayoutCache = HashMap<String, StaticLayout>()
  val boringLayoutCache = HashMap<String, BoringLayout>()
  val drawHandlers = HashMap<String, (canvas: Canvas, frame: Int) -> Boolean>()
  val sizedDrawHandlers = HashMap<String, (canvas: Canvas, frame: Int, width: Int, height: Int) -> Boolean>()
  val booleanCache = HashMap<String, Boolean>()
  val stringCache = HashMap<String, String>()
  val intArrayCache = HashMap<String, IntArray>()
  val listeners = HashMap<String, SpriteListener>()

}
