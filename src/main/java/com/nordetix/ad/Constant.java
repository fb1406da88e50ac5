/*
 * Holds the Facebook placement ID that the exit ad loader requests.
 */
package com.nordetix.ad;

public class Constant {
	public static final String QUIT_FACEBOOK_NATIVEAD_KEY = "YOUR_FACEBOOK_QUIT_NATIVE_PLACEMENT_ID";
}
