/*
 * Singleton that builds the JSON body for a font list request and posts it through VolleyHelper to
 * Constants.FONT_DOWNLOAD. The listener and requestCode are passed straight through to
 * VolleyHelper.
 */
package com.nordetix.rcfont.Util;

import android.content.Context;
import android.util.Log;

import com.nordetix.layoutlib.volley.VolleyHelper;
import com.nordetix.layoutlib.volley.VolleyRequestListener;
import com.nordetix.rcfont.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {
	
	private static RequestUtils mRequestUtis;
	private RequestUtils(){
		
	}
	
	public static synchronized RequestUtils getInstance(){
		if(mRequestUtis == null){
			mRequestUtis = new RequestUtils();
			
		}
			return mRequestUtis;
	}
	/** 字体下载的请求方法 */
	public void setFontDownLoad(Context context, VolleyRequestListener mListener,int type, int minID, int requestCode) {
		// The body has fixed appId 10000 and count 20, plus the caller's minId and type, e.g. type
		// Constants.FONT_TYPE (101) and minId 0. If a JSONException occurs, nothing is posted and
		// the listener is never called.
		JSONObject putparam = new JSONObject();
		try {
			putparam.put("appId", 10000);
			putparam.put("minId",minID);
			putparam.put("count", 20);
			putparam.put("type", type);
			Log.e("setmTattooRequest", putparam.toString());
			VolleyHelper.Request_Post(context, mListener, Constants.FONT_DOWNLOAD, putparam.toString(), requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
}
