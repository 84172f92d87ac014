// Stand-in for the ActiveAndroid ORM (SQLite-backed): starts a query for rows of a model.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
	public From from(Class<? extends Model> type) {
		return new From(type, false);
	}
}
