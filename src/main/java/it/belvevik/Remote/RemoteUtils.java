package it.belvevik.Remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class RemoteUtils {

	/**
	 * 5 * 1000 = 5000 ms. It is both the connect and read timeout in the download methods and in
	 * remoteFileToString.
	 */
	private static int TIMEOUT_MILLIS = 5 * 1000;

	/**
	 * Returns false only on IOException, and other exceptions reach the caller. An existing file
	 * at downloadpath is overwritten, and a file left partial by a failed download is deleted.
	 */
	public static boolean downloadAndSaveFile(final String urlFile,
			final String downloadpath) throws Exception {

		FileOutputStream fos = null;
		try {
			URL url = new URL(urlFile);
			// create the new connection
			URLConnection ucon = url.openConnection();
			ucon.setConnectTimeout(TIMEOUT_MILLIS);
			ucon.setReadTimeout(TIMEOUT_MILLIS);

			// buffer for reading the file
			BufferedInputStream bis = new BufferedInputStream(
					ucon.getInputStream());

			// create a new file, to save the downloaded file
			fos = new FileOutputStream(downloadpath);
			// Copies in 1024-byte chunks. Only bytesRead bytes are written, because a read may
			// fill just part of the buffer.
			byte data[] = new byte[1024];
			int bytesRead = 0;
			while ((bytesRead = bis.read(data)) != -1) {
				// write the bytes read from inputstream
				fos.write(data, 0, bytesRead);
			}
			fos.flush();
			fos.close();
			bis.close();

			return true;

		} catch (IOException e) {

			e.printStackTrace();
			if (fos != null)
				new File(downloadpath).delete();
			return false;
		}
	}

	/**
	 * Must be called on the UI thread, since it executes an AsyncTask. The listener receives
	 * downloadpath, or null when the download failed; a partial file is then deleted.
	 */
	public static void downloadAndSaveFileAsync(final String urlFile,
			final String downloadpath, final IDownloadFile downloadFile) {

		AsyncTask<Void, Void, String> async = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return downloadAndSaveFile(urlFile, downloadpath) ? downloadpath : null;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				if (downloadFile != null) {
					downloadFile.onDownloadFileFinished(result);
				}
			};
		};

		async.execute();
	}

	/**
	 * True if Wi-Fi is connected, otherwise the mobile data state. Either NetworkInfo may be null
	 * when the device lacks that network type.
	 */
	public static boolean isConnected(Context ctx) {

		ConnectivityManager conMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = conMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo dataInfo = conMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		boolean res = false;
		if (wifiInfo != null)
			res = wifiInfo.isConnected();

		if (res)
			return res;
		else {
			if (dataInfo != null)
				return dataInfo.isConnected();
			else
				return false;
		}
	}

	/**
	 * Returns null on a malformed URL, an I/O failure or an HTTP status other than 200.
	 */
	public static String remoteFileToString(String url) throws Exception {

		try {
			HttpGet httpRequest = new HttpGet(url);
			BasicHttpParams httpParameters = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters,
					TIMEOUT_MILLIS);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLIS);

			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpResponse response = httpclient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return null;

			return EntityUtils.toString(response.getEntity());

		} catch (MalformedURLException e) {

			e.printStackTrace();

			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

}
