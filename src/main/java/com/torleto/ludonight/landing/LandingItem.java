package com.torleto.ludonight.landing;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One launcher row: an icon and title shown by LandingAdapter, plus the Intent that
 * LandingItemListener starts when the row is tapped.
 */
class LandingItem
{
	Drawable icon;
	Intent intent;
	String title;
	public LandingItem(Drawable icon, Intent intent, String title) {
		super();
		this.icon = icon;
		this.intent = intent;
		this.title = title;
	}
	
	public Drawable getIcon() {
		return icon;
	}
	
	public String getTitle() {
		return title;
	}
	
	
	
	
}
