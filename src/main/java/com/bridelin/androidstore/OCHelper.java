/*
 * Builds the two store URLs the app uses: the page to open from a notification intent's extras,
 * and the device-register URL carrying a messaging token. Both start from the protocol, host and
 * optional subdirectory in OCAndroidStoreConfig, then append a route query.
 */
package com.bridelin.androidstore;

import android.content.Intent;

import java.util.Random;

public class OCHelper
{
	public static String getOCARoute(Intent pushNIntent)
	{
		/*
		Scope Vars START
		 */
		Random random_number=new Random();
		String Notification_ID="";
		String Redirect_Route="";
		String Redirect_Param="";

		// Absent extras stay empty strings, so the later equalsIgnoreCase and isEmpty checks never
		// meet null.
		if (pushNIntent.getStringExtra("notification_id")!=null)
		{
			Notification_ID = pushNIntent.getStringExtra("notification_id");
		}
		if (pushNIntent.getStringExtra("redirect_route")!=null)
		{
			Redirect_Route = pushNIntent.getStringExtra("redirect_route");
		}
		if (pushNIntent.getStringExtra("redirect_param")!=null)
		{
			Redirect_Param = pushNIntent.getStringExtra("redirect_param");
		}

		/*
		Scope Vars END
		*/


		String OCA_Start_Route = OCAndroidStoreConfig.OCA_PROTOCOL +"://"+OCAndroidStoreConfig.OCA_HOST+"/";
		if (OCAndroidStoreConfig.OCA_SUBDIR.length()>0)
		{
			OCA_Start_Route += OCAndroidStoreConfig.OCA_SUBDIR+"/";
		}

		if (Redirect_Route.equalsIgnoreCase("product")||Redirect_Route.equalsIgnoreCase("category"))
		{
			if (Redirect_Route.equalsIgnoreCase("product"))
			{
				OCA_Start_Route += OCAndroidStoreConfig.OCA_OPENCARTASPRODUCTROUTE + Redirect_Param;
			}
			if (Redirect_Route.equalsIgnoreCase("category"))
			{
				OCA_Start_Route += OCAndroidStoreConfig.OCA_OPENCARTASCATEGORYROUTE + Redirect_Param;
			}
		}
		else
		{
			// Any other route, including an empty one, opens the home route with a random splash
			// value from 0 to 999.
			OCA_Start_Route += OCAndroidStoreConfig.OCA_OPENCARTASROUTE+Integer.toString(random_number.nextInt(1000));
		}

		if(!Notification_ID.isEmpty())
		{
			OCA_Start_Route += "&notification_id="+Notification_ID;
		}

		return OCA_Start_Route;

	}

	public static String getFCMRegisterURL(String token)
	{
		// Registration uses the same protocol as the rest of the store
		String registration_url = OCAndroidStoreConfig.OCA_PROTOCOL +"://"+OCAndroidStoreConfig.OCA_HOST+"/";
		if (OCAndroidStoreConfig.OCA_SUBDIR.length()>0)
		{
			registration_url += OCAndroidStoreConfig.OCA_SUBDIR+"/";
		}

		registration_url += OCAndroidStoreConfig.OCA_OPENCARTASDEVICEREGISTERROUTE+"&device_token="+token;

		return registration_url;

	}
}
