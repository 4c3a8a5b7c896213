/*
 * Holds static storage paths that are derived once, when the class is first used. jsonPath starts
 * empty and is assigned by AppInitializer.
 */
package app.bootstrap;

import app.io.FileUtils;
import com.prinetra.utils.AppUtils;

public class CachePaths {


    public static String cachePath = "";
    public static String bookPath = "";
    public static String epubPath = "";
    public static String rootPath = "";
    public static String jsonPath = "";



    static {

        // Needs AppUtils' context to be set already. For example, a storage root of /s gives
        // bookPath /s/cache/book/.
        cachePath = FileUtils.getAppStorage(AppUtils.getAppContext())+"/cache";
        bookPath = cachePath+"/book/";
        epubPath = cachePath+"/epub";
        rootPath = cachePath+"";
    }
}
