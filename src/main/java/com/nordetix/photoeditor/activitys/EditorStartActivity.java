/*
 * Implements the three BaseActivity setup hooks with empty bodies.
 */
package com.nordetix.photoeditor.activitys;

public class EditorStartActivity extends BaseActivity{

	@Override
	protected void findView() {
		
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected void setListener() {
		
	}
	
}
