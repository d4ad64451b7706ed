// Stand-in for RongCloud IMLib (not served), written for this project: the 5.x upload listener.
package io.rong.imlib;

public interface IRongCoreListener {
    interface UploadImageStatusListener {
        void update(int progress);

        void error();

        void success(android.net.Uri uri);
    }
}
