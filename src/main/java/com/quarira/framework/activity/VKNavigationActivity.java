/*
 * setTitle places a new TextView holding the text in the center of the navigation bar found by id,
 * and does nothing when the layout has no such bar.
 */
package com.quarira.framework.activity;

import android.widget.TextView;

import com.quarira.vkframework.R;

public class VKNavigationActivity extends VKActivity{
	
	private VKNavigationBar mNavigationBar =null;
	
	public VKNavigationBar getNavigationBar(){
		mNavigationBar = (VKNavigationBar) findViewById(R.id.vknavigationbar);
		return mNavigationBar;
	}
	
	public void setTitle(String text){
		if (getNavigationBar()!=null) {
			TextView txt = new TextView(this);
			txt.setText(text);
			mNavigationBar.setCenterView(txt);
		}
	}
}
