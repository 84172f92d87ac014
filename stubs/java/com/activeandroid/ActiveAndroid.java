// Stand-in for the ActiveAndroid ORM (SQLite-backed): opens the database, makes each Model's table from its @Table/@Column, and runs transactions.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
	private static final String DB_NAME = "models.db";
	private static SQLiteDatabase db;
	private static final Set<Class<?>> created = new HashSet<Class<?>>();

	private ActiveAndroid() {
	}

	/** Opens the database; the application calls it once at start. */
	public static synchronized void initialize(Context context) {
		if (db == null) db = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	public static void beginTransaction() {
		db.beginTransaction();
	}

	public static void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public static void endTransaction() {
		db.endTransaction();
	}

	/** For the query classes: the database, with the table of the given model made if it is not there yet. */
	public static synchronized SQLiteDatabase database(Class<? extends Model> type) {
		if (created.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : columns(type)) {
				Class<?> t = f.getType();
				String kind = t == String.class ? "TEXT" : t == double.class || t == float.class ? "REAL" : "INTEGER";
				sql.append(", ").append(f.getAnnotation(Column.class).name()).append(' ').append(kind);
			}
			db.execSQL(sql.append(')').toString());
		}
		return db;
	}

	/** For the query classes: the table name of a model class. */
	public static String tableName(Class<? extends Model> type) {
		return type.getAnnotation(Table.class).name();
	}

	/** For the query classes: a model read from the cursor's current row. */
	public static <T extends Model> T load(Class<T> type, Cursor c) {
		try {
			java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			T model = ctor.newInstance();
			model.id = c.getLong(c.getColumnIndexOrThrow("Id"));
			for (Field f : columns(type)) {
				int i = c.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
				Class<?> t = f.getType();
				if (c.isNull(i) && !t.isPrimitive()) f.set(model, null);
				else if (t == String.class) f.set(model, c.getString(i));
				else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
				else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
				else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
				else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
				else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> k = type; k != Model.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				if (f.isAnnotationPresent(Column.class)) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}
}
