/*
 * Sends a blocking HTTP request with Apache HttpClient and returns the response body as a string,
 * or null when an exception is caught. request forwards to requestWithParams with no parameters.
 * Parameters go in a form-encoded body for POST, or are appended to the url as a UTF-8 query
 * string for GET.
 */
package net.zaltanix.PictureGridBuilder.network;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

	public String request(String url, int method) {
		return requestWithParams(url, method, null);
	}

	public String requestWithParams(String url, int method, List params) {
		// Holds the body of this request, or null when it failed.
		String lastResponse = null;
		try {
			// A new client is made for each call, so requests share no cookies or connections.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = null;
			// Method 2 sends a POST and method 1 sends a GET; any other value sends no request.
			if (method == 2) {
				HttpPost uri = new HttpPost(url);
				if (params != null)
					uri.setEntity(new UrlEncodedFormEntity(params));
				httpResponse = httpClient.execute(uri);
			} else if (method == 1) {
				if (params != null)
					url += "?" + URLEncodedUtils.format(params, "utf-8");
				HttpGet uri = new HttpGet(url);
				httpResponse = httpClient.execute(uri);
			}
			// When an exception is caught, this line is skipped, so the call returns null.
			lastResponse = EntityUtils.toString(httpResponse.getEntity());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lastResponse;
	}
}
