/*
 * Gives an absolute directory path for the app's own files, falling back to internal storage when
 * external storage is unavailable.
 */
package app.io;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 应用自己的存储目录: 外部存储可用时用它, 否则用内部 files 目录
     */
    public static String getAppStorage(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
