/*
 * Keeps response bodies as files under a shared cache directory, named by a key derived from each
 * URL, so later reads of the same URL can be served offline. Every operation resolves its file
 * through filePath. When the cache directory is unset, the path is empty, so reads return "" and
 * writes are skipped. Read errors also yield an empty string, so callers cannot tell a missing
 * entry from an empty one.
 */
package app.net.http;

import app.cache.CachePaths;
import app.cache.naming.CacheKeyGenerator;
import app.context.AppContext;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 磁盘缓存 请求缓存
 */
public class DiskCache {

    /**
     * Shared by all the static methods; a saved entry is found again only if the same URL always
     * yields the same key.
     */
    public static final CacheKeyGenerator keyGenerator = new CacheKeyGenerator();

    public static boolean exists2(String url) {
        String path = filePath(url);
        if (path.equals("")) return false;
        File cacheFile = new File(path);
        return cacheFile.exists();
    }

    public static String cacheKey(String url) {
        return keyGenerator.generate(url);
    }

    public static String read(String url) {
        if (DiskCache.exists2(url)) {
            return DiskCache.readFile(url);
        } else {
            return "";
        }
    }

    public static String readFile(String url) {
        String path = filePath(url);
        if (path.equals("")) return "";
        File cacheFile = new File(path);
        if (cacheFile.exists()) {
            try {
                return FileUtils.readFileToString(cacheFile);
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String filePath(String url) {
        if (CachePaths.cacheDir == null) {
            return "";
        }
        // Plain concatenation, so the key becomes a file name only if cacheDir already ends with a
        // separator.
        return CachePaths.cacheDir + cacheKey(url);
    }

    public static boolean isOffline(String url) {
        return !AppContext.isOnline();
    }

    public static void save(String url, String content) {
        write(url, content);
    }

    public static void write(String url, String content) {
        String path = filePath(url);
        if (path.equals("")) return;
        try {
            // Replaces any earlier entry for the URL with UTF-8 text; failures are printed or
            // ignored and never reach the caller.
            FileUtils.writeStringToFile(new File(path), content, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (java.lang.NoSuchMethodError e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }
}
