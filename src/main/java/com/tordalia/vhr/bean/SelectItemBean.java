/*
 * A name paired with an int selection flag; the constructor sets both.
 */
package com.tordalia.vhr.bean;

public class SelectItemBean {
	public String name;
	public int isSelect;
	public SelectItemBean(String name, int isSelect) {
		super();
		this.name = name;
		this.isSelect = isSelect;
	}
	
}
