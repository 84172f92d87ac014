/*
 * Pairs an image string with a type string. Unlike most beans here, it does not extend OFBaseBean.
 */
package com.tordalia.app.bean;

public class SceneImgBean {

	public String type;
	public String img;
}
