/*
 * ActiveAndroid table with the same columns as the mobile table; its rows are read in full or
 * removed by their idName value.
 */
package com.tordalia.app.ui.activity.shake;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "NaviVehicleAliasModel")
public class NaviVehicleAliasModel extends Model {

	@Column(name = "lpno")
	public String	lpno;
	@Column(name = "vehicleid")
	public String	vehicleid;
	@Column(name = "userId")
	public String	userId;
	@Column(name = "idName")
	public String	idName;
	@Column(name = "onlineStatus")
	public int		onlineStatus;
	@Column(name = "vehicleMobile")
	public String	mobile;
	@Column(name = "serviceTypeId")
	public String	serviceTypeId;
	@Column(name = "latitude")
	public double	latitude;
	@Column(name = "longitude")
	public double	longitude;

	public static List<NaviVehicleAliasModel> getAll() {
		return new Select().from(NaviVehicleAliasModel.class).execute();
	}

	public static void deletExist(NaviVehicleAliasModel record) {
		// Deletes every row that shares record.idName; rows with a different idName stay even if
		// their lpno or vehicleid match.
		new Delete().from(NaviVehicleAliasModel.class).where("idName = ?", record.idName).execute();
	}

	@Override
	public String toString() {
		// The text form is the lpno value, which is null when that column was never set.
		return lpno;
	}
}
