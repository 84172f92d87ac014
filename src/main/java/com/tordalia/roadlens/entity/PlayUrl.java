/*
 * A status plus play and thumbnail URLs.
 */
package com.tordalia.roadlens.entity;

public class PlayUrl {

		public String status;
		public String playUrl;
		public String thumbImageUrl;
	
}
