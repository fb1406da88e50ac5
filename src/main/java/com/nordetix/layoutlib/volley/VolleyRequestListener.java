package com.nordetix.layoutlib.volley;

import com.android.volley.VolleyError;

/** Result of a VolleyHelper request; httpFlag is the caller's tag passed back unchanged. */
public interface VolleyRequestListener {
	void onSuccess(String response, int httpFlag);

	void onFail(String response, int httpFlag);

	void onError(VolleyError error, int httpFlag);
}
