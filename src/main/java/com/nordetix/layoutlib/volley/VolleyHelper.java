/*
 * Sends POST requests with a JSON body through one lazily created Volley queue and routes each
 * answer to a listener with the caller's httpFlag. An empty answer goes to onFail, any other
 * answer to onSuccess, and Volley errors to onError.
 */
package com.nordetix.layoutlib.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.Charset;

/** Posts JSON bodies through one shared Volley queue; callbacks arrive on the main thread. */
public class VolleyHelper {
	private static RequestQueue queue;

	/**
	 * Synchronized so two first calls cannot build two queues, and the application context keeps
	 * the queue from holding an activity.
	 */
	private static synchronized RequestQueue getQueue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	/** onSuccess with a non-empty answer, onFail with an empty one, onError on an HTTP/network error. */
	public static void Request_Post(Context context, final VolleyRequestListener listener, String url,
			final String jsonBody, final int httpFlag) {
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (TextUtils.isEmpty(response)) {
					listener.onFail(response, httpFlag);
				} else {
					listener.onSuccess(response, httpFlag);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(error, httpFlag);
			}
		}) {
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			public byte[] getBody() {
				// Encoded as UTF-8 to match the charset declared in the content type.
				return jsonBody.getBytes(Charset.forName("UTF-8"));
			}
		};
		// Answers are neither stored in nor served from Volley's cache.
		request.setShouldCache(false);
		getQueue(context).add(request);
	}
}
