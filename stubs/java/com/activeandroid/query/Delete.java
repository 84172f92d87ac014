// Stand-in for the ActiveAndroid ORM (SQLite-backed): starts a delete of rows of a model.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
	public From from(Class<? extends Model> type) {
		return new From(type, true);
	}
}
