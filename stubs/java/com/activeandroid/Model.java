// Stand-in for the ActiveAndroid ORM (SQLite-backed): a row of the table its subclass names; save() inserts or updates it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
	/** The row key (column "Id"); null until saved. */
	Long id;

	public final void save() {
		SQLiteDatabase db = ActiveAndroid.database(getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field f : ActiveAndroid.columns(getClass())) {
				String name = f.getAnnotation(Column.class).name();
				Object v = f.get(this);
				if (v == null) values.putNull(name);
				else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
				else if (v instanceof Double || v instanceof Float) values.put(name, ((Number) v).doubleValue());
				else if (v instanceof Number) values.put(name, ((Number) v).longValue());
				else values.put(name, v.toString());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		String table = ActiveAndroid.tableName(getClass());
		if (id == null) id = db.insert(table, null, values);
		else db.update(table, values, "Id = ?", new String[] { id.toString() });
	}
}
