package app.core.videochat.viewmodel.call

/**
 * The in-call screen's action on the partner's portrait.
 */
class CameraActions(val onPortraitClick: () -> Unit)
