/*
 * Declares the callbacks through which call-invitation outcomes are reported, each carrying the
 * channel and peer ids.
 */
package app.agora

interface CallEventListener {

    fun onRemoteInvitationCanceled(channelId: String?,callerId:String?)

    fun onLocalInvitationFailure(channelId: String?,calleeId:String?,errorCode:Int)

    fun onLocalInvitationAccepted(channelId: String?,calleeId:String?)

    fun onLocalInvitationRefused(channelId: String?,calleeId:String?)

}
