package com.galraren.koala;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.Toast;

import com.admob.android.ads.AdView;

/**
 * Tab host with two tabs, koala1 and koala2, plus an ad banner and an options menu.
 */
public class koalahost extends TabActivity {
	/** Create Tabs and show the ad banner */

	private AdView bsadview;

	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.koalahost);
        
        Resources res = getResources(); // Resource object to get Drawables
    	TabHost tabHost = getTabHost();  // The activity TabHost
    	TabHost.TabSpec spec;  // Reusable TabSpec for each tab
    	Intent intent;  // Reusable Intent for each tab

    	// Create an Intent to launch an Activity for the tab (to be reused)
    	intent = new Intent().setClass(this, koala1.class);

    	// Initialize a TabSpec for each tab and add it to the TabHost
    	spec = tabHost.newTabSpec("1").setIndicator("1",
                      res.getDrawable(R.drawable.koalatabimage))
                      .setContent(intent);
    	tabHost.addTab(spec);
    	
    	tabHost.setCurrentTab(2);

    	// Do the same for the other tabs
    	intent = new Intent().setClass(this, koala2.class);
    	spec = tabHost.newTabSpec("2").setIndicator("2",
                      res.getDrawable(R.drawable.koalatabimage))
                  .setContent(intent);
        
        tabHost.addTab(spec);
        
        
    	// The banner comes from the koalahost layout, so that layout must contain R.id.ad.
    	bsadview = (AdView)findViewById(R.id.ad);
        bsadview.setVisibility(bsadview.VISIBLE);
    

	}
///menu stuff
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
    	// Items are added without ids, and onOptionsItemSelected tells them apart only by title.
    	// Keep both sets of strings in sync.
    	menu.add("Help").setIcon(R.drawable.help);
    	menu.add("About").setIcon(R.drawable.about);
    	menu.add("Quit").setIcon(R.drawable.quit);
    	menu.add("More Apps").setIcon(R.drawable.logo_market32);
    	return true;
    	}
	public boolean onOptionsItemSelected(MenuItem item){
    super.onOptionsItemSelected(item);
    	// The checks are separate ifs, so after finish() the other titles are still tested. Only
    	// the one that matches acts.
    	if (item.getTitle()=="Quit") {
    		finish();
    	}
    	if (item.getTitle()=="More Apps") {
    		Intent marketSearch = new Intent(Intent.ACTION_VIEW);
    		// Opens a store search through the market scheme. Where no installed app handles that
    		// scheme, a message says so.
    		marketSearch.setData(Uri.parse("market://search?q=Example Soundboards"));
    		try {
    		startActivity(marketSearch);
    		} catch (ActivityNotFoundException e) {
    			Toast.makeText(this, "No market app found.", Toast.LENGTH_LONG).show();
    		}
    	}
    	if (item.getTitle()=="Help") {
			String aboutAppName = this.getString(R.string.app_name);
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle(aboutAppName);
			ad.setIcon(R.drawable.icon);
			ad.setMessage("Press and hold any button to save and set as ringtone or notification." +
					"  If you have previously saved a sound as ringtone or notification then it is already on your sd card." +
					"  To set it again go to Settings -> Sound & display on your phone."+
					" To download other fun apps by Example Soundboards press menu and click More Apps.");
			// With a null listener, Close just dismisses the dialog.
			ad.setPositiveButton("Close", null);
			ad.show();
			} 
		if (item.getTitle()=="About") {
			String aboutAppName = this.getString(R.string.app_name);
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle(aboutAppName);
			ad.setIcon(R.drawable.icon);
			ad.setMessage("Up to date up until end of season 6. Updates coming this week with over 600 sounds." +
					" Check out other soundboards: click on other apps in menu to see Family Guy and The Office Boards." +
					" Suggestions Welcome.");
			ad.setPositiveButton("Close", null);
			ad.show();
			} 
	
    	// Returns false for every item, including the ones handled above.
    	return false;
	}

}
