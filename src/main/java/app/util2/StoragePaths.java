/*
 * Chooses the app's data directory: the app-specific external files directory plus "/mari" when
 * external storage is mounted, otherwise the internal cache directory with no suffix.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

/**
 * 存放应用中用到的磁盘存储路径
 */
public class StoragePaths {
    private static final String appDir = Environment.getExternalStorageDirectory().getPath() + "/mari";

    /**
     * 获取应用数据目录，外置存储未挂载时使用内部缓存目录
     */
    public static String getAppDataDir(Context ctx) {
        // The path is only built here, not created on disk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return ctx.getExternalFilesDir(null).getPath() + "/mari";
        } else {
            return ctx.getCacheDir().getPath();
        }
    }
}
