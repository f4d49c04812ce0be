/*
 * Stand-in for the ad SDK's banner (com.admob.android.ads.AdView). The ad service is not rebuilt:
 * this view requests and shows no ads. It only lets the layout inflate and shows a plain bar where
 * the banner goes.
 */
package com.admob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
	}
}
