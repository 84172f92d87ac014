/*
 * Stores search history rows through ActiveAndroid, one row per type and key, each stamped with
 * the time of its latest search. saveData inserts a new row or refreshes the time of an existing
 * one. getData first trims the whole table to its 20 newest rows across all types, then returns up
 * to 5 of the newest rows for one type. clearData deletes all rows of one type.
 */
package com.tordalia.myyAggregation.model;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Table(name = "SearchHistoryModel")
public class SearchHistoryModel extends Model {
    @Column(name = "type")
    public int type;
    @Column(name = "key")
    public String key;
    @Column(name = "time")
    public String time;

    /**
     * ActiveAndroid builds rows from query results through this no-argument constructor.
     */
    public SearchHistoryModel() {
        super();
    }

    public SearchHistoryModel(int _type, String _key) {
        this.type = _type;
        this.key = _key;
        // This zero-padded format puts the largest unit first, so sorting the text with
        // orderBy("time DESC") gives the same order as sorting by time.
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void saveData(int type, String key) {
        // If several rows share the same type and key, only the first row returned gets its time
        // refreshed.
        List<SearchHistoryModel> previewList = new Select().from(SearchHistoryModel.class).where("type=? and key =?", type, key).execute();
        if (previewList.isEmpty()) {
            SearchHistoryModel model = new SearchHistoryModel(type, key);
            model.save();
        } else {
            // already stored: only refresh the search time
            SearchHistoryModel model = previewList.get(0);
            model.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            model.save();
        }

    }

    public static List<SearchHistoryModel> getData(int type) {
        ActiveAndroid.beginTransaction();
        try {
            // keep only the 20 most recent entries
            String sql = "(select count(key) from SearchHistoryModel )> 20 and Id in (select Id from SearchHistoryModel order by time desc limit (select count(key) from SearchHistoryModel) offset 20)";
            new Delete().from(SearchHistoryModel.class).where(sql).execute();
            ActiveAndroid.setTransactionSuccessful();
            List<SearchHistoryModel> previewList = new Select().from(SearchHistoryModel.class).where("type = ?", type).orderBy("time DESC").limit(5).execute();
            return previewList;
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static boolean clearData(int type) {
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(SearchHistoryModel.class).where("type = ?", type).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // Returns true whenever the delete does not throw.
        return true;
    }
}
