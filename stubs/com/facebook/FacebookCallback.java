// Stand-in for the Facebook SDK's FacebookCallback, written for this project: Facebook's login
// service can't be had here.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
