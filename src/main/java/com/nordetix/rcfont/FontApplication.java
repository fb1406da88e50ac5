/*
 * Application subclass that sets up shared state on startup. It stores itself as a static
 * instance, creates the single Volley request queue, builds the storage directories and then
 * starts font data initialisation.
 */
package com.nordetix.rcfont;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nordetix.rcfont.Util.AppDataInitManager;

public class FontApplication extends Application{
    private static FontApplication mInstance = null;
	
    private static RequestQueue queue;

	public static FontApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
        queue = Volley.newRequestQueue(this);
        // Directories are created before AppDataInitManager runs its font initialisation.
        Constants.initDir();
        AppDataInitManager.getInstance(this).initFont(this);
	}
	/** 获取请求队列 */
    public static RequestQueue getRequestQueue(){  
        // Lazy fallback that builds the queue from the stored application instance, so it relies
        // on onCreate having set mInstance.
        if(queue == null){  
            queue = Volley.newRequestQueue(getInstance());  
        }  
        return queue;  
    } 
}
