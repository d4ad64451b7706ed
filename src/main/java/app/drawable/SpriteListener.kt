package app.drawable

/**
 * Listener for sprite events
 */
interface SpriteListener {

    /**
     * Listeners are registered per sprite key in RenderState.listeners.
     */
    fun onFrame(sprite: String, frame: Int, percentage: Int, maxFrame: Int, isLast: Int)
}
