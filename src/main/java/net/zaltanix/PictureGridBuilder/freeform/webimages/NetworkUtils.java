/*
 * Network helpers for the web-image screens. serverUrl lets one system property redirect every
 * server URL, isConnected asks the platform whether any network is active, and isInternetReachable
 * tries a real TCP connection to the redirected backgrounds host.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class NetworkUtils {

	/**
	 * The one setting for the web servers (stickers, Flickr, top backgrounds): when the system
	 * property "pgb.server" holds a base such as "http://127.0.0.1:8080", the scheme and host of
	 * every server URL are replaced by it; unset, the URLs are used as written.
	 */
	public static String serverUrl(String url) {
		String base = System.getProperty("pgb.server");
		if (base == null || base.length() == 0) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return base + (path < 0 ? "" : url.substring(path));
	}

	static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, which counts as offline.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/** Whether the backgrounds server accepts a connection; blocking. */
	static boolean isInternetReachable() {
		try {
			URL url = new URL(serverUrl("http://backgrounds.example/"));
			Socket socket = new Socket();
			// Only a TCP connect is tried, with a 5000 ms timeout; a URL without an explicit port
			// uses the scheme's default, 80 for http.
			socket.connect(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort()), 5000);
			socket.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
