package app.module.photoviewer.photoview

/** Told how far a finger dragged the photo since the last move. */
interface DragListener {
    fun onDrag(dx: Float, dy: Float)
}
