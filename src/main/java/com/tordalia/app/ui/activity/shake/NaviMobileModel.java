/*
 * ActiveAndroid table with the same vehicle columns as the lpno table except logoPath; its rows
 * are read in full or removed by their vehicleMobile value.
 */
package com.tordalia.app.ui.activity.shake;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "NaviMobileModel")
public class NaviMobileModel extends Model {

	@Column(name = "lpno")
	public String	lpno;
	@Column(name = "vehicleid")
	public String	vehicleid;
	@Column(name = "idName")
	public String	idName;
	@Column(name = "userId")
	public String	userId;
	/**
	 * The Java field is mobile, but the stored column is vehicleMobile, and that column name is
	 * what deletExist must use in its SQL.
	 */
	@Column(name = "vehicleMobile")
	public String	mobile;
	@Column(name = "onlineStatus")
	public int		onlineStatus;
	@Column(name = "serviceTypeId")
	public String	serviceTypeId;
	@Column(name = "latitude")
	public double	latitude;
	@Column(name = "longitude")
	public double	longitude;

	public static List<NaviMobileModel> getAll() {
		return new Select().from(NaviMobileModel.class).execute();
	}

	public static void deletExist(NaviMobileModel record) {
		// Deletes every row whose vehicleMobile equals record.mobile, so all duplicates of that
		// number go at once.
		new Delete().from(NaviMobileModel.class).where("vehicleMobile = ?", record.mobile).execute();
	}

	@Override
	public String toString() {
		return lpno;
	}
}
