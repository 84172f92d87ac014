/*
 * Pairs the SuperInfo fields with a PayInfo detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class PayInfoEntity extends SuperInfo implements Serializable {

	public PayInfo detail;
	private static final long serialVersionUID = 1L;

}
