package com.obrebex.tools.filehelper;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.apache.cordova.CordovaInterface;

/**
 * 文件路径
 */
public class FileHelper {

	/**
	 * Answers the media store's file path of a content:// url, or null when no row or provider
	 * answers or the url has another form.
	 */
	public static String getRealPath(String url, CordovaInterface cordova) {
		Uri uri = Uri.parse(url);
		if (!"content".equals(uri.getScheme())) {
			return null;
		}
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = cordova.getActivity().getContentResolver()
				.query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row counts, and an empty cursor, as for an id that has no row, gives
			// null. The finally block closes the cursor on every path, including when
			// getColumnIndexOrThrow throws.
			return cursor.moveToFirst() ? cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
		} finally {
			cursor.close();
		}
	}
}
