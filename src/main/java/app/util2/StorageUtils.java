/*
 * Builds cache directory paths and creates them on disk. When external storage is mounted, they
 * sit under an "ACMEAPP" folder in the external cache; otherwise they sit in the internal cache.
 * getSubDirPath appends a subfolder and returns its path with a trailing separator, or null if the
 * folder cannot be created. getDownloadDirPath uses it with "download".
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        // If a plain file already has this name, mkdirs cannot create the directory and false
        // comes back.
        if (!dir.exists() || !dir.isDirectory()) {
            return dir.mkdirs();
        }
        return true;
    }

    public static boolean fileExists(String filePath) {
        // A null path or any exception thrown while checking is reported as false.
        try {
            File f = new File(filePath);

            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Ends with a separator so callers can append a name directly.
     */
    public static String getExternalCacheDirPath(Context ctx) {
        StringBuilder sb = new StringBuilder();
        sb.append(ctx.getExternalCacheDir().getAbsolutePath());
        sb.append(File.separator);
        sb.append("ACMEAPP");
        sb.append(File.separator);
        return sb.toString();
    }

    public static String getInternalCacheDirPath(Context ctx) {
        File f = ctx.getCacheDir();
        if (f == null) {
            // Null when the system gives no cache directory.
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(f.getAbsolutePath()).append("/");
        return sb.toString();
    }

    public static String getSubDirPath(Context ctx, String subDir) {
        StringBuilder sb = new StringBuilder();
        // 如果外置存储没有挂载，使用内部缓存目录
        if (isExternalStorageMounted()) {
            sb.append(getExternalCacheDirPath(ctx));
        } else {
            sb.append(getInternalCacheDirPath(ctx));
        }
        // With "download" on mounted storage this gives "<external cache>/ACMEAPP/download/".
        sb.append(subDir).append(File.separator);
        String subDirPath = sb.toString();
        // Null tells the caller the directory could not be created.
        return ensureDirectory(subDirPath) ? subDirPath : null;
    }

    public static String getDownloadDirPath(Context ctx) {
        return getSubDirPath(ctx, "download");
    }

    // 外部存储可用性检查
    public static boolean isExternalStorageMounted() {
        // Only the MEDIA_MOUNTED state counts as available; read-only and other states return
        // false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
}
