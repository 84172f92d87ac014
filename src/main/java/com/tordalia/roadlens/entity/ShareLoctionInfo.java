/*
 * Holds the list of ShareLocation entries under ranks.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class ShareLoctionInfo {

	public ArrayList<ShareLocation> ranks;
}
