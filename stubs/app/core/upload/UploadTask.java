// Stand-in for the app's Aliyun OSS upload tool (UploadTask over the OSS Android SDK, not served),
// written for this project. It puts the local file to <key endpoint>/<object key> on a background
// thread, as OSS stores an object, and tells the handler: what 1200 when stored, 1201 when not.
// The backend stand-in serves the stored objects at that address.
package app.core.upload;

import android.app.Activity;
import android.os.Handler;

import com.dralalin.libmarialiyun.bean.MariAliyunKey;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class UploadTask {
    public static final int UPLOAD_SUCCESS = 1200;
    public static final int UPLOAD_FAILED = 1201;

    private final Handler handler;
    private final MariAliyunKey key;

    /** activity and type (2 for pictures) are taken as the SDK tool takes them; the stand-in shows no progress dialog. */
    public UploadTask(Handler handler, Activity activity, MariAliyunKey key, int type) {
        this.handler = handler;
        this.key = key;
    }

    public void setCancelable(boolean cancelable) {
    }

    public void setShowLoading(boolean showLoading) {
    }

    public void upload(String localPath, String objectKey) {
        new Thread(() -> handler.sendEmptyMessage(put(localPath, objectKey) ? UPLOAD_SUCCESS : UPLOAD_FAILED), "oss-upload").start();
    }

    private boolean put(String localPath, String objectKey) {
        try {
            byte[] bytes = Files.readAllBytes(new File(localPath).toPath());
            HttpURLConnection c = (HttpURLConnection) new URL(key.getEndpoint() + "/" + objectKey).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(bytes);
            }
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
