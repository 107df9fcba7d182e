/*
 * Chooses a power-of-two BitmapFactory sample size from image bounds already read into the
 * Options.
 */
package it.belvevik.File;

import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * The largest power of two that keeps the decoded image at least reqWidth x reqHeight, read
     * from the bounds in options; 1 when the image is no larger than that.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;

        // Halves decide whether one more doubling still covers the request: 1400x2000 for 320x470
        // gives 1, 2, 4, then stops because 175 < 320.
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

}
