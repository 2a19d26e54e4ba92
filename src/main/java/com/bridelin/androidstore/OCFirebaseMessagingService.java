/*
 * Handles Firebase Cloud Messaging events: data messages become tap-to-open notifications, and
 * each new token is reported to the store's device-register route. A notification carries
 * notification_id, redirect_route and redirect_param extras to OCAndroidStoreActivity, the same
 * extras that OCHelper.getOCARoute reads to build a page URL.
 */
package com.bridelin.androidstore;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class OCFirebaseMessagingService extends FirebaseMessagingService
{

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		// Messages with an empty data map produce no notification.
		if (remoteMessage.getData().size() > 0)
		{
			sendNotification(remoteMessage);
		}
	}

	@Override
	public void onNewToken(String token)
	{
		try
		{
			// Opening the connection does not send the request; getResponseCode forces it, and the
			// response body is never read.
			HttpURLConnection connection = (HttpURLConnection) new URL(OCHelper.getFCMRegisterURL(token)).openConnection();
			connection.getResponseCode();
			connection.disconnect();
		}
		catch (IOException e)
		{
			// A failed registration is only logged; nothing retries it here.
			Log.e(OCAndroidStoreConfig.TAG, "Device register failed", e);
		}
	}

	private void sendNotification(RemoteMessage remote_message)
	{
		Intent intent = new Intent(this, OCAndroidStoreActivity.class);
		intent.putExtra("notification_id", remote_message.getData().get("notification_id"));
		intent.putExtra("redirect_route", remote_message.getData().get("redirect_route"));
		intent.putExtra("redirect_param", remote_message.getData().get("redirect_param"));
		// If the activity is already in the task, activities above it are cleared so the tap
		// returns to it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// A missing or non-numeric id, such as "abc", leaves 0, so all such notifications share
		// request code and id 0.
		int notification_id = 0;
		try
		{
			notification_id = Integer.parseInt(remote_message.getData().get("notification_id"));
		}
		catch (NumberFormatException e)
		{
		}

		// The id doubles as the request code, so distinct ids keep distinct pending intents with
		// their own extras; FLAG_ONE_SHOT lets each fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, notification_id, intent, PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(remote_message.getData().get("short_title"))
				.setContentText(remote_message.getData().get("short_description"))
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id already shown replaces that notification instead of adding one.
		notificationManager.notify(notification_id, notificationBuilder.build());
	}
}
