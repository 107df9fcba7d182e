/*
 * Builds paths for files kept in the app's external files directory. getResourcePath calls
 * initResourcesFolder to refresh the shared directory field, then turns the name's inner dots into
 * underscores, keeps only its last path segment, and joins it to that directory. The path is null
 * when the directory can't be created.
 */
package it.belvevik.File;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class ResourceUtils {

    /**
     * Set again on each getResourcePath call from the context passed in.
     */
    private static File mResourcesDirectory = null;

    public static String getFileNameFromPath(String filename){
        return Uri.parse(filename).getLastPathSegment();
    }

    public static String getResourcePath(String filename, Context context){
        String path = null;
        if(initResourcesFolder(context)){
            // For "a/b.c.png", the dots become "a/b_c.png", and the last segment gives "b_c.png".
            filename = Uri.parse(removepointinFileName(filename)).getLastPathSegment();
            path = mResourcesDirectory.getPath() + File.separator + filename;
        }
        return path;
    }

    private static boolean initResourcesFolder(Context context){
        boolean res = true;
        mResourcesDirectory = context.getExternalFilesDir(null);
        if (!mResourcesDirectory.exists()){
            // mkdir creates only the last directory level, not missing parents.
            res = mResourcesDirectory.mkdir();
        }
        return res;
    }

    // Replaces the dots in the base name with underscores, keeping the extension
    public static String removepointinFileName(String filename){
        if(filename.lastIndexOf('.') == -1){
            return filename;
        }
        try {
            String extension = filename.substring(filename.lastIndexOf('.') + 1);

            // For example, "my.photo.jpg" splits into "my.photo" and "jpg" and returns
            // "my_photo.jpg".
            return filename.subSequence(0,
                    filename.lastIndexOf('.')).toString().replace('.', '_')
                    + "." + extension;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }


}
