/*
 * ActiveAndroid table of vehicle records that include a logo path; rows are read in full or newest
 * first by Id, and are deleted by vehicleid.
 */
package com.tordalia.app.ui.activity.shake;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "ShakeHistoryModel")
public class ShakeHistoryModel extends Model {

	@Column(name = "lpno")
	public String	lpno;
	@Column(name = "vehicleid")
	public String	vehicleid;
	@Column(name = "userId")
	public String	userId;
	@Column(name = "idName")
	public String	idName;
	@Column(name = "latitude")
	public double	latitude;
	@Column(name = "longitude")
	public double	longitude;
	@Column(name = "onlineStatus")
	public int		onlineStatus;
	@Column(name = "vehicleMobile")
	public String	mobile;
	@Column(name = "serviceTypeId")
	public String	serviceTypeId;
	@Column(name = "logoPath")
	public String	logoPath;

	public static List<ShakeHistoryModel> getAll() {
		return new Select().from(ShakeHistoryModel.class).execute();
	}

	public static List<ShakeHistoryModel> getTopAll(int count) {
		// Returns up to count rows in descending auto-assigned Id, so getTopAll(10) gives the ten
		// latest inserts with the newest first.
		return new Select().from(ShakeHistoryModel.class).limit(count).orderBy("Id DESC").execute();
	}

	public static void deletExist(ShakeHistoryModel record) {
		// Removes every row that shares record.vehicleid; any exception, including one raised by a
		// null record, is swallowed, so callers never see a failure.
		try {
			new Delete().from(ShakeHistoryModel.class).where("vehicleid = ?", record.vehicleid).execute();
		} catch (Exception e) {
		}

	}

	@Override
	public String toString() {
		return lpno;
	}
}
