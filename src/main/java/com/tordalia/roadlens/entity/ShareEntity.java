/*
 * Pairs the SuperInfo fields with a Share detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class ShareEntity extends SuperInfo  implements Serializable{

	public Share detail;

	private static final long serialVersionUID = 1L;

}
