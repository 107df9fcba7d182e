/*
 * Activity that shows an image named by the infoPath extra and closes when button1 is tapped. The
 * image is loaded from local storage if present; otherwise downloadAndSaveFileAsync fetches it
 * first and its callback loads it. loadImage decodes the file scaled to the display size and
 * deletes the file when decoding fails, so a later opening downloads it again.
 */
package it.belvevik.Saemec;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import it.dorrato.augmentedcard.R;
import it.belvevik.File.BitmapUtils;
import it.belvevik.File.ResourceUtils;
import it.belvevik.Remote.IDownloadFile;
import it.belvevik.Remote.RemoteUtils;

import java.io.File;

public class Info extends Activity {
	private ImageView imagedesc;

	public static String INFOPATH = "infoPath";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);

		imagedesc = findViewById(R.id.infotext);

		Bundle b = getIntent().getExtras();

		if (b != null && b.containsKey(INFOPATH)) {

			String pathInfo = b.getString(INFOPATH);

			// An empty path shows no image; the same string is used as the download URL and as the
			// key for the local path.
			if (pathInfo.length() > 0) {
				final String localImagePath = ResourceUtils.getResourcePath(pathInfo,
						Info.this);

				File imgFile = new File(localImagePath);

				if (imgFile.exists()) {

					loadImage(localImagePath);
				} else {
					RemoteUtils.downloadAndSaveFileAsync(pathInfo,
							localImagePath, new IDownloadFile() {

								@Override
								public void onDownloadFileFinished(
										String downloadedFile) {

									// Runs even when the download failed; decoding the missing
									// file then gives a null bitmap, and loadImage only tries to
									// delete it.
									loadImage(localImagePath);

								}

								@Override
								public void onProgressDownload(int numFile,
										int currentFile) {

								}
							});
				}
			}

		}

		ImageView button1 = findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Info.this.finish();
			}
		});
	}

	private void loadImage(final String imagePath) {

		Display display = getWindowManager().getDefaultDisplay();

		Point screenPoint = new Point();

		display.getSize(screenPoint);

		int reqWidth = screenPoint.x;
		int reqHeight = screenPoint.y;
		Bitmap bitmap;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions into options, without allocating pixels, so
		// that calculateInSampleSize can choose a downscale factor for the screen size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		// Calculate inSampleSize
		options.inSampleSize = BitmapUtils.calculateInSampleSize(options,
				reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, options);

		if (bitmap != null) {
			imagedesc.setImageBitmap(bitmap);
		} else {

			// elimino il file
			new Thread(new Runnable() {

				@Override
				public void run() {
					File imgFile = new File(imagePath);
					if (imgFile.exists()) {
						imgFile.delete();
					}
				}
			}).start();

		}

	}
}
