/*
 * Lets a download task report back to whoever started it: first progress counts, then one result.
 */
package it.belvevik.Remote;

/**
 * Callback of the downloads: the finished download's result, and the progress as (total, done).
 */
public interface IDownloadFile {

	void onDownloadFileFinished(String downloadedFile);

	void onProgressDownload(int numFile, int currentFile);

}
