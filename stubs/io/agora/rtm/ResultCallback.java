// Stand-in for Agora RTM's ResultCallback (not served), written for this project.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
