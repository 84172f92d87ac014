package evvirel.commons.database.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLiteOpenHelper with statement helpers; query rows come back as maps from column name to
 * text value (null for SQL NULL).
 */
public abstract class GenericSQLiteOpenHelper extends SQLiteOpenHelper {

	public GenericSQLiteOpenHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * Runs one statement that returns no rows, with its ? arguments.
	 */
	public void execSQL(String sql, Object[] bindArgs) {
		getWritableDatabase().execSQL(sql, bindArgs);
	}

	/**
	 * @return every row of the query, in order; an empty list when there is none.
	 */
	public List<Map<String, String>> rawQuery(String sql, String[] selectionArgs) {
		Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
		try {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>(cursor.getCount());
			while (cursor.moveToNext()) {
				rows.add(readRow(cursor));
			}
			return rows;
		} finally {
			cursor.close();
		}
	}

	/**
	 * @return the first row of the query, or null when there is none.
	 */
	public Map<String, String> rawQueryForFirstRow(String sql, String[] selectionArgs) {
		Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
		try {
			return cursor.moveToFirst() ? readRow(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	private static Map<String, String> readRow(Cursor cursor) {
		Map<String, String> row = new HashMap<String, String>();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			row.put(cursor.getColumnName(i), cursor.getString(i));
		}
		return row;
	}
}
