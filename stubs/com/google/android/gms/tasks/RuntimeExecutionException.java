// Stand-in for Google Play services' RuntimeExecutionException, written for this project: Google
// sign-in and Firebase are services that can't be had here. Task.getResult() throws it, wrapping
// the failure, when the task failed.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
