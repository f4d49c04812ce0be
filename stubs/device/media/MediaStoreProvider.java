/*
 * Stand-in for the device's media store (content authority "media"). Robolectric's own fake media
 * provider models newer Android and refuses the _data column that this app writes, so tests
 * register this one for "media" instead; the app's manifest does not declare it. It keeps every
 * inserted row as given, answers a row's MIME type and reads rows back by URI or by one column's
 * value; nothing else of the real media store (scanning, files, volumes) is rebuilt.
 */
package device.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
	/** The inserted rows, by their content URI. */
	private final Map<Uri, ContentValues> rows = new HashMap<>();
	private long lastId;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		Uri row = ContentUris.withAppendedId(uri, ++lastId);
		rows.put(row, new ContentValues(values));
		return row;
	}

	@Override
	public synchronized String getType(Uri uri) {
		ContentValues row = rows.get(uri);
		return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
	}

	/**
	 * Reads one row back by its URI, or the rows of a collection whose column equals the one
	 * argument of a "column=?" selection, with the columns asked for, or all of them; "_id" is the
	 * row's number.
	 */
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		List<Uri> found = new ArrayList<>();
		if (rows.containsKey(uri)) {
			found.add(uri);
		} else if (selection != null) {
			String column = selection.substring(0, selection.indexOf('=')).trim();
			for (Map.Entry<Uri, ContentValues> row : rows.entrySet()) {
				if (row.getKey().toString().startsWith(uri + "/")
						&& selectionArgs[0].equals(row.getValue().getAsString(column))) {
					found.add(row.getKey());
				}
			}
		}
		// With a null projection the real media store returns its full column set even when
		// nothing matches; here an empty result has no columns at all.
		if (projection == null) {
			projection = found.isEmpty() ? new String[0]
					: rows.get(found.get(0)).keySet().toArray(new String[0]);
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Uri key : found) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = MediaStore.MediaColumns._ID.equals(projection[i]) ? ContentUris.parseId(key)
						: rows.get(key).get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// The real media store accepts updates and deletes; here both always throw.
		throw new UnsupportedOperationException("the stand-in media store only inserts rows");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the stand-in media store only inserts rows");
	}
}
