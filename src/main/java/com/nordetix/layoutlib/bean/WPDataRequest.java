package com.nordetix.layoutlib.bean;

/** Body of the template list request: {"appId","type","minId","count"} (Gson field names). */
public class WPDataRequest {
	private int appId;
	private int type;
	private int minId;
	private int count;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMinId(int minId) {
		this.minId = minId;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
