/*
 * Robolectric tests that check three paths. A launcher intent opens the store home page. Push
 * messages become notifications whose tap intent opens a product or category page. A new messaging
 * token is registered with the store over HTTPS, which the test reroutes to a local server.
 */
package com.bridelin.androidstore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

@RunWith(RobolectricTestRunner.class)
public class OCAndroidStoreTest
{
	static final String STORE = "https://demo.shop.example/modules/index.php?route=android_store/";

	/**
	 * One service instance per test, shared by the push helper and the token test.
	 */
	OCFirebaseMessagingService service = Robolectric.setupService(OCFirebaseMessagingService.class);

	/**
	 * Runs the activity through its full lifecycle, so the URL captured is the one onCreate passed
	 * to loadUrl.
	 */
	static String loaded(Intent intent)
	{
		OCAndroidStoreActivity activity = Robolectric.buildActivity(OCAndroidStoreActivity.class, intent).setup().get();
		return shadowOf((WebView) shadowOf(activity).getContentView()).getLastLoadedUrl();
	}

	Notification push(String id, String route)
	{
		Bundle data = new Bundle();
		// A null route sends an empty data bundle, and a null id looks up notification 0.
		if (route != null)
		{
			data.putString("notification_id", id);
			data.putString("redirect_route", route);
			data.putString("redirect_param", "42");
			data.putString("short_title", "Sale");
			data.putString("short_description", "Half price");
		}
		service.onMessageReceived(new RemoteMessage(data));
		return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id == null ? 0 : Integer.parseInt(id));
	}

	@Test
	public void launcherOpensStoreHome()
	{
		// Pattern.quote escapes the "?" and "." in STORE, and the splash value must be one to
		// three digits.
		assertTrue(loaded(new Intent(Intent.ACTION_MAIN)).matches(java.util.regex.Pattern.quote(STORE + "home&splash=") + "\\d{1,3}"));
	}

	@Test
	public void pushOpensProductOrCategory()
	{
		Notification notification = push("7", "product");
		assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Half price", notification.extras.getString(Notification.EXTRA_TEXT));
		// The fixed redirect_param "42" becomes product_id for the product route here, and ascpath
		// for the category route below.
		assertEquals(STORE + "product&product_id=42&notification_id=7", loaded(shadowOf(notification.contentIntent).getSavedIntent()));
		assertEquals(STORE + "category&ascpath=42&notification_id=8", loaded(shadowOf(push("8", "category").contentIntent).getSavedIntent()));
		// An empty bundle posts no notification, but a category route without an id still posts
		// one under id 0.
		assertNull(push(null, null));
		assertNotNull(push(null, "category"));
	}

	@Test
	public void newTokenRegistersDevice() throws Exception
	{
		// Port 0 lets the OS pick a free port.
		HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		StringBuilder seen = new StringBuilder();
		store.createContext("/", exchange ->
		{
			seen.append(exchange.getRequestURI());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		store.start();
		// Sends every https URL to the local server, keeping its path and query. Other protocols
		// get null, which keeps their default handlers.
		URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler()
		{
			@Override
			protected URLConnection openConnection(URL url) throws IOException
			{
				return new URL("http", "127.0.0.1", store.getAddress().getPort(), url.getFile()).openConnection();
			}
		} : null);
		service.onNewToken("abc:1");
		store.stop(0);
		// The server is already stopped, so this registration cannot connect.
		service.onNewToken("down");
		assertEquals(STORE + "device_register&device_token=abc:1", "https://demo.shop.example" + seen);
		// Across both calls, exactly one entry is expected under the tag.
		assertEquals(1, ShadowLog.getLogsForTag(OCAndroidStoreConfig.TAG).size());
	}
}
