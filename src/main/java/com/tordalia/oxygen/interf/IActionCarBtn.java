/*
 * Single-method callback interface with no arguments and no return value.
 */
package com.tordalia.oxygen.interf;

public interface IActionCarBtn {
	
	void onClick();
}
