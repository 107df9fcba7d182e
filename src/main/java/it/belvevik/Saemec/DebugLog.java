/*
 * Static wrappers over android.util.Log that write error, warning, debug and info messages under
 * one shared tag.
 */
package it.belvevik.Saemec;

import android.util.Log;

public class DebugLog {

	private final static String LOGTAG = "QCAR";

	public static final void LOGE(final String string) {
		Log.e(LOGTAG, string);
	}

	public static final void LOGW(final String string) {
		Log.w(LOGTAG, string);
	}

	public static final void LOGD(final String string) {
		Log.d(LOGTAG, string);
	}

	public static final void LOGI(final String string) {
		Log.i(LOGTAG, string);
	}

}
