/*
 * Immutable menu entry holding an enabled flag, title and icon ids, and a class, all set once in
 * the constructor and exposed only through getters.
 */
package com.tordalia.app.info;

public class MainMenuInfo {
	private boolean isenable;
	private int titleId;
	private int iconId;
	private Class<?> cls;
	
	public MainMenuInfo(boolean isenable,int titleId,int iconId,Class<?> cls){
		this.isenable = isenable;
		this.titleId=titleId;
		this.iconId=iconId;
		this.cls=cls;
	}
	public boolean isenable() {
		return isenable;
	}
	
	public int getTitle() {
		return titleId;
	}
	public int getIconId() {
		return iconId;
	}
	public Class<?> getCls() {
		return cls;
	}
	
}
