// Stand-in for the ActiveAndroid ORM (SQLite-backed): a select or delete with its where clause, order and limit, run on SQLite.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
	private final Class<? extends Model> type;
	private final boolean delete;
	private String where, orderBy, limit;
	private String[] args = new String[0];

	From(Class<? extends Model> type, boolean delete) {
		this.type = type;
		this.delete = delete;
	}

	public From where(String clause, Object... args) {
		where = clause;
		this.args = new String[args.length];
		for (int i = 0; i < args.length; i++) this.args[i] = String.valueOf(args[i]);
		return this;
	}

	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	public From limit(int limit) {
		this.limit = String.valueOf(limit);
		return this;
	}

	/** Runs the statement: a select returns its rows as models, a delete returns an empty list. */
	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		SQLiteDatabase db = ActiveAndroid.database(type);
		String table = ActiveAndroid.tableName(type);
		List<T> rows = new ArrayList<T>();
		if (delete) {
			db.delete(table, where, args);
			return rows;
		}
		Cursor c = db.query(table, null, where, args, null, null, orderBy, limit);
		try {
			while (c.moveToNext()) rows.add((T) ActiveAndroid.load(type, c));
		} finally {
			c.close();
		}
		return rows;
	}
}
