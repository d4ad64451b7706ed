// Stand-in for RongCloud IMLib (not served), written for this project: the 5.x error codes.
package io.rong.imlib;

public interface IRongCoreEnum {
    enum CoreErrorCode { UNKNOWN, RC_MSG_SEND_FAIL }
}
