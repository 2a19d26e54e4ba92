/*
 * Holds the constants that OCHelper joins into store URLs (protocol, host, optional subdirectory
 * and route query strings), plus the shared log tag.
 */
package com.bridelin.androidstore;

import java.util.Random;

public class OCAndroidStoreConfig
{
	/*
	Global Vars START
	 */
	
	public static final String TAG = "OC-AndroidStore"; //Global TAG for Log investigation

	public static final String OCA_PROTOCOL = "https";
	public static final String OCA_HOST = "demo.shop.example";
	/**
	 * An empty value drops the subdirectory segment from every URL OCHelper builds.
	 */
	public static final String OCA_SUBDIR = "modules";
	/**
	 * OCHelper.getOCARoute appends a random number from 0 to 999 after splash=.
	 */
	public static final String OCA_OPENCARTASROUTE = "index.php?route=android_store/home&splash=";
	public static final String OCA_OPENCARTASPRODUCTROUTE = "index.php?route=android_store/product&product_id=";
	public static final String OCA_OPENCARTASCATEGORYROUTE = "index.php?route=android_store/category&ascpath=";
	public static final String OCA_OPENCARTASDEVICEREGISTERROUTE = "index.php?route=android_store/device_register";
	
	Random random_number = new Random();

	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/*
	Global Vars END
	*/
}
