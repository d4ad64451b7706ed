// Stand-in for Agora RTM's ErrorInfo (the RTM SDK is native and reaches Agora's cloud; not served),
// written for this project: the error code of a failed request.
package io.agora.rtm;

public class ErrorInfo {
    private final int errorCode;
    private final String errorDescription;

    public ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() { return errorCode; }

    @Override
    public String toString() { return "ErrorInfo{" + errorCode + ", " + errorDescription + "}"; }
}
