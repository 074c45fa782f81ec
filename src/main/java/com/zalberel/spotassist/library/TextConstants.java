package com.zalberel.spotassist.library;

public class TextConstants {
	/**
	 * Used with DEFAULT_MAP_ZOOM 3.0, a wide view, when there is no location to center on.
	 */
	public static final float DEFAULT_MAP_LAT=(float)41.0;//center of US
	public static final float DEFAULT_MAP_LON=(float)-95.0;//center of US
	public static final float DEFAULT_MAP_ZOOM=(float)3.0;
	
	public static final String UPDATE_URL="https://play.google.com/store/apps/details?id=com.zalberel.spotassist";
	public static final String BUY_URL="https://play.google.com/store/apps/details?id=com.zalberel.spotassist.unlocker";
	public static final String FACEBOOK_SPOTASSIST_PAGE_ID="YOUR_FACEBOOK_PAGE_ID";
	public static final String ABOUT_READ_BLOG_URL="https://www.skyguide.example/articles";
	public static final String ABOUT_WATCH_TUTORIALS_URL="https://videos.example/watch?v=tutorials";
	
	/**
	 * time delay before showing big picture ad
	 * Seconds Minutes Hours Days
	 */
	public static final int BIG_PICTURE_NOTIFICATION_DELAY_SEC=60*60*24*3;// 3 days
	
	///////////////////////////// APP TOUR /////////////////////////////
	
	public static final String TOUR_SLIDE1_COLOR="#222222";
	public static final String TOUR_SLIDE2_COLOR="#00BCD4";
	public static final String TOUR_SLIDE3_COLOR="#5C6BC0";
	public static final String TOUR_SLIDE4_COLOR="#4CAF50";
	public static final String TOUR_SLIDE5_COLOR="#2f547c";
	
	//////////////////////////// PRODUCT SLIDERS ////////////////////////////
	
	public static final String CORRIDOR_SLIDE1_COLOR="#00BCD4";//light blue
	public static final String CORRIDOR_SLIDE2_COLOR="#5C6BC0";//light purple
	public static final String CORRIDOR_SLIDE3_COLOR="#4CAF50";//light green
	public static final String CROWD_SLIDE1_COLOR="#00BCD4";//light blue
	public static final String CROWD_SLIDE2_COLOR="#4CAF50";//light green
}
