// Stand-in for Google Play services' OnCompleteListener, written for this project: Google sign-in
// and Firebase are services that can't be had here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
