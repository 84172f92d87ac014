/*
 * Holds a list of businesses under detail.dataList. Each Business carries location, ratings,
 * prices, photo and review URLs, and coupon, deal and reservation fields. All values, coordinates
 * and scores included, are strings. Field names mix snake_case with camelCase ones such as isFav
 * and fromPoiFlag.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class ServiceListBean extends OFBaseBean{

	
	public Detail detail;
	public static class Detail {
		
		public List<Business> dataList;
	}
	
	/**
	 * Unlike the other nested classes here, Business is an inner class, not static. Code that
	 * constructs one directly needs a ServiceListBean instance to attach it to.
	 */
	public class Business{

		

	   public String latitude;
	   public String longitude; 
	   public String address;
	   public String name;
	   public String avg_rating;
	   public String telephone;
	   public String avg_price;
	   public String distance;
	   public String business_id;
	   public String s_photo_url;
	   public String isFav;
	   public String has_coupon;
	   public String category;
	   public String photo_count;
	   public String fromPoiFlag;
	   public String photo_list_url;
	   public String decoration_score;
	   public String has_deal;
	   public String has_online_reservation;
	   public String online_reservation_url;
	   public String city;
	   public String product_grade;
	   public String product_score;
	   public String review_count;
	   public String review_list_url;
	   public String photo_url;
	   public String coupon_description;
	   public String service_score;
	   public String deal_count;
	   public String business_url;
	   public String decoration_grade;
	   public String service_grade;
	   public String coupon_id; 	
	}
}
