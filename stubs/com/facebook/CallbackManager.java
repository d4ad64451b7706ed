// Stand-in for the Facebook SDK's CallbackManager, written for this project: Facebook's login
// service can't be had here. The activity hands its results to it; it passes each to the callback
// registered for the request code.
package com.facebook;

import android.content.Intent;
import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** True when a callback was registered for requestCode and handled the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
