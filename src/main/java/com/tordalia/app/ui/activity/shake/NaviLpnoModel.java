/*
 * ActiveAndroid table of vehicle records whose public fields each map to a column. Static helpers
 * read every row, read only the newest rows by Id, or delete every row that shares an lpno.
 */
package com.tordalia.app.ui.activity.shake;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "NaviLpnoModel")
public class NaviLpnoModel extends Model {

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

	public static List<NaviLpnoModel> getAll() {
		return new Select().from(NaviLpnoModel.class).execute();
	}
	
	public static List<NaviLpnoModel> getTopAll(int count) {
		// Returns at most count rows with the highest auto-assigned Id first, so the most recently
		// inserted records come first.
		return new Select().from(NaviLpnoModel.class).limit(count).orderBy("Id DESC").execute();
	}

	public static void deletExist(NaviLpnoModel record) {
		// Removes every row whose lpno equals the record's, not just the record itself, and the
		// record need not be saved.
		new Delete().from(NaviLpnoModel.class).where("lpno = ?", record.lpno).execute();
	}

	@Override
	public String toString() {
		return lpno;
	}
}
