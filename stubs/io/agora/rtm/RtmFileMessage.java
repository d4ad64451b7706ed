// Stand-in for Agora RTM's RtmFileMessage (not served), written for this project: only a parameter type of
// RtmClientListener; the stand-in sends no such messages.
package io.agora.rtm;

public class RtmFileMessage {
}
