/*
 * Plays one bundled sound per button and, on a long press, copies that sound to external storage,
 * registers it with the media store and makes it the default ringtone or notification. onCreate
 * gives mp a first player, and each click then releases the current player and creates a new one
 * for its clip; onDestroy releases whichever player is current at the end. Each button is
 * registered for a context menu whose items carry the button's view id, and onContextItemSelected
 * passes that id to saveas with the chosen target. saveas maps the id to a raw resource and sets
 * the static soundname, then reads, writes, scans, inserts and sets the file in that order.
 */
package com.galraren.koala;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The click handlers, saveas and onDestroy share the fields below: mp is replaced on every click,
 * and soundname is written and then read within a single saveas call.
 */
public class koala2 extends Activity {
	
	/**
	 * The one current player; every click releases it before assigning a new one, so a new clip
	 * cuts off the previous one.
	 */
	MediaPlayer mp;
	
	final Context mContext = this;
	/**
	 * Static, so it is shared by every instance of the class; saveas reads it for both the file
	 * name and the media store title.
	 */
	static String soundname;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hardware volume keys then adjust the media stream while this screen is in front.
        setVolumeControlStream( AudioManager.STREAM_MUSIC );
        setContentView(R.layout.koala2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Gives mp a player before any button is pressed, because every click handler calls
        // release on it first.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.silentstart);
        mp.start();
        
        
     //buttons     
        Button Button01 = (Button) findViewById(R.id.Button01);
        // A long press on this button opens the menu built in onCreateContextMenu with this button
        // as its view; every button below is registered the same way.
        registerForContextMenu(Button01);
        Button01.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		// Releasing first stops the clip that is playing and frees its player; the field
        		// is then pointed at a fresh player for this button's sound.
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.icecube);
        		mp.start();
        	}
        });

        Button Button02 = (Button) findViewById(R.id.Button02);
        registerForContextMenu(Button02);
        Button02.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.imakoala);
        		mp.start();
        	}
        });
        
        Button Button03 = (Button) findViewById(R.id.Button03);
        registerForContextMenu(Button03);
        Button03.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.koalitytime);
        		mp.start();
        	}
        });
        
        Button Button04 = (Button) findViewById(R.id.Button04);
        registerForContextMenu(Button04);
        Button04.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.laundry);
        		mp.start();
        	}
        });
        
        Button Button05 = (Button) findViewById(R.id.Button05);
        registerForContextMenu(Button05);
        Button05.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.loverespect);
        		mp.start();
        	}
        });
        
        Button Button06 = (Button) findViewById(R.id.Button06);
        registerForContextMenu(Button06);
        Button06.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.mrromantic);
        		mp.start();
        	}
        });
        
        Button Button07 = (Button) findViewById(R.id.Button07);
        registerForContextMenu(Button07);
        Button07.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.reggieloose);
        		mp.start();
        	}
        });

        Button Button08 = (Button) findViewById(R.id.Button08);
        registerForContextMenu(Button08);
        Button08.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.reggiesugar);
        		mp.start();
        	}
        });
        
        Button Button09 = (Button) findViewById(R.id.Button09);
        registerForContextMenu(Button09);
        Button09.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.rhonda);
        		mp.start();
        	}
        });
        
        Button Button10 = (Button) findViewById(R.id.Button10);
        registerForContextMenu(Button10);
        Button10.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.rhonda2);
        		mp.start();
        	}
        });
        
        Button Button11 = (Button) findViewById(R.id.Button11);
        registerForContextMenu(Button11);
        Button11.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.shaggy);
        		mp.start();
        	}
        });
        
        Button Button12 = (Button) findViewById(R.id.Button12);
        registerForContextMenu(Button12);
        Button12.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.shehateme);
        		mp.start();
        	}
        });
        
        Button Button13 = (Button) findViewById(R.id.Button13);
        registerForContextMenu(Button13);
        Button13.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.showcase);
        		mp.start();
        	}
        });

        Button Button14 = (Button) findViewById(R.id.Button14);
        registerForContextMenu(Button14);
        Button14.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.sparkup);
        		mp.start();
        	}
        });
        
        Button Button15 = (Button) findViewById(R.id.Button15);
        registerForContextMenu(Button15);
        Button15.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.speedopackin);
        		mp.start();
        	}
        });
        
        Button Button16 = (Button) findViewById(R.id.Button16);
        registerForContextMenu(Button16);
        Button16.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.stillmad);
        		mp.start();
        	}
        });
        
        Button Button17 = (Button) findViewById(R.id.Button17);
        registerForContextMenu(Button17);
        Button17.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.tangiers);
        		mp.start();
        	}
        });
        
        Button Button18 = (Button) findViewById(R.id.Button18);
        registerForContextMenu(Button18);
        Button18.setOnClickListener(new Button.OnClickListener() {
        	public void onClick(View v) {
        		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.yoman);
        		mp.start();
        	}
        });
        
    }
    
    //long pressed stuff
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	menu.setHeaderTitle("Save as...");
    	// Both items reuse the pressed button's view id as their item id, which is how saveas
    	// later learns which sound was held; only the titles tell the two items apart.
    	menu.add(0,v.getId(), 0, "Save & Set as Ringtone");
    	menu.add(0,v.getId(), 0, "Save & Set as Notification");
    	} 
    public boolean onContextItemSelected(MenuItem item) {
    	// The title chooses the target: the ringtone item passes true to saveas, the notification
    	// item false.
    	if (item.getTitle() == "Save & Set as Ringtone") {
    		saveas(item.getItemId(), true);
    	}
    	else if (item.getTitle() == "Save & Set as Notification") {
    		saveas(item.getItemId(), false);
    	}
    	else {
    		// Returning false leaves the event to other handlers for any item not added in
    		// onCreateContextMenu.
    		return false;
    	}
    	return true;
    	}
    
  /**
   * ressound arrives as a button view id and is overwritten with the matching raw resource id.
   * asRingtone true targets the ringtone, false the notification. Returns false if reading the
   * resource or writing the file fails.
   */
  public boolean saveas(int ressound, boolean asRingtone) {
  	//map the pressed button id to its raw sound and name
	switch (ressound) {
		// Each switch tests the current value of ressound, and a matching case sets both the raw
		// id and soundname. For example, Button04 matches in the fourth switch and becomes
		// R.raw.laundry with the name "Koala - laundry".
		case R.id.Button01:
			ressound = R.raw.icecube;
			soundname = "Koala - ice cube";
			break;
	}
	switch (ressound) {
		case R.id.Button02:
			ressound = R.raw.imakoala;
			soundname = "Koala - im a koala";
			break;
	}
	switch (ressound) {
		case R.id.Button03:
			ressound = R.raw.koalitytime;
			soundname = "Koala - koality time";
			break;
	}
	switch (ressound) {
		case R.id.Button04:
			ressound = R.raw.laundry;
			soundname = "Koala - laundry";
			break;
	}
	switch (ressound) {
		case R.id.Button05:
			ressound = R.raw.loverespect;
			soundname = "Koala - love respect";
			break;
	}
	switch (ressound) {
		case R.id.Button06:
			ressound = R.raw.mrromantic;
			soundname = "Koala - mr romantic";
			break;
	}
	switch (ressound) {
		case R.id.Button07:
			ressound = R.raw.reggieloose;
			soundname = "Koala - reggie loose";
			break;
	}
	switch (ressound) {
		case R.id.Button08:
			ressound = R.raw.reggiesugar;
			soundname = "Koala - reggie sugar";
			break;
	}
	switch (ressound) {
		case R.id.Button09:
			ressound = R.raw.rhonda;
			soundname = "Koala - rhonda 1";
			break;
	}
	switch (ressound) {
		case R.id.Button10:
			ressound = R.raw.rhonda2;
			soundname = "Koala - rhonda 2";
			break;
	}
	switch (ressound) {
		case R.id.Button11:
			ressound = R.raw.shaggy;
			soundname = "Koala - shaggy";
			break;
	}
	switch (ressound) {
		case R.id.Button12:
			ressound = R.raw.shehateme;
			soundname = "Koala - she hate me";
			break;
	}
	switch (ressound) {
		case R.id.Button13:
			ressound = R.raw.showcase;
			soundname = "Koala - showcase";
			break;
	}
	switch (ressound) {
		case R.id.Button14:
			ressound = R.raw.sparkup;
			soundname = "Koala - spark up";
			break;
	}
	switch (ressound) {
		case R.id.Button15:
			ressound = R.raw.speedopackin;
			soundname = "Koala - speedo packin";
			break;
	}
	switch (ressound) {
		case R.id.Button16:
			ressound = R.raw.stillmad;
			soundname = "Koala - stillmad";
			break;
	}
	switch (ressound) {
		case R.id.Button17:
			ressound = R.raw.tangiers;
			soundname = "Koala - tangiers";
			break;
	}
	switch (ressound) {
		case R.id.Button18:
			ressound = R.raw.yoman;
			soundname = "Koala - yo man";
			break;
	}
	//open the raw resource
	InputStream fIn = getBaseContext().getResources().openRawResource(ressound);
	
	//read it into a byte buffer
	byte[] buffer;
	try {
         // The buffer is sized from available() and filled by a single read, and the stream is
         // closed here once the read succeeds.
         int size = fIn.available();
         buffer = new byte[size];
         fIn.read(buffer);
         fIn.close();
     } catch (IOException e) {
    		 // When reading fails, nothing is written and false is returned, though
    		 // onContextItemSelected still reports the item as handled.
    		 return false;
     }
	// One of the two branches below always assigns both values, since asRingtone is either true or
	// false.
	String path = "";
	String filename = "";
     // Only the folder depends on asRingtone. The file name is the same for both, e.g. Button04
     // gives "/sdcard/media/audio/ringtones/Koala - laundry.ogg".
     if (asRingtone){
     path = "/sdcard/media/audio/ringtones/";
     filename = soundname + ".ogg";
     }
     else if (!asRingtone){
     path = "/sdcard/media/audio/notifications/";
     filename = soundname + ".ogg";
     }
	//make sure the path directory exists.
     boolean exists = (new File(path)).exists();
     // mkdirs also creates missing parent folders; its result is not checked, so a folder that
     // could not be made shows up as the FileNotFoundException when the file is opened below.
     if(!exists){
         new File(path).mkdirs();
     }
     File file = new File(path+filename);
     // Only a new file is written, scanned, inserted and set as default. If the file already
     // exists, the else branch runs instead, so a sound that was saved earlier is never written
     // again.
     if(!file.exists()){
     	// try-with-resources closes the stream after the write, and also when it fails. Either
     	// exception returns false before the media store is touched.
     	try (FileOutputStream save = new FileOutputStream(path+filename)) {
         	save.write(buffer); //write the bytes in file
         	save.flush(); 
         	}
 	    	catch (FileNotFoundException e2) { return false;
     	} 
 	    	catch (IOException e1) {return false;
     	}
    	 // Asks the media scanner to index the new file, using its file uri.
    	 sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE ,
             Uri.parse("file://"
                     + path + filename)));
     ContentValues values = new ContentValues();
     // The row points at the file on disk. All three of the ringtone, notification and alarm flags
     // are set whatever asRingtone is; only the default chosen below depends on asRingtone.
     values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
     values.put(MediaStore.MediaColumns.TITLE, soundname);
     values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
     values.put(MediaStore.Audio.Media.ARTIST, "Example Soundboards");
     values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
     values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
     values.put(MediaStore.Audio.Media.IS_ALARM, true);
     values.put(MediaStore.Audio.Media.IS_MUSIC, false);

     //Insert it into the database
     Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
     // insert returns the uri of the new row, and that uri is what becomes the default ringtone or
     // notification below.
     Uri newUri = this.getContentResolver().insert(uri, values);

     //set to ringtone or notification
     if( asRingtone )
     RingtoneManager.setActualDefaultRingtoneUri(this,
    	            RingtoneManager.TYPE_RINGTONE,
    	            newUri);
     else if( !asRingtone)
     RingtoneManager.setActualDefaultRingtoneUri(this,
 	            RingtoneManager.TYPE_NOTIFICATION,
 	            newUri);
     // The message repeats the full path, for example "Set & Saved to
     // /sdcard/media/audio/notifications/Koala - shaggy.ogg".
     Toast.makeText(this, "Set & Saved to " + path + filename, Toast.LENGTH_LONG).show();
     }
     else {
     // Builds the audio content uri for the path, the collection in which the file's row is found.
     Uri uri = MediaStore.Audio.Media.getContentUriForPath(path+filename);

     //file was saved before: point the chosen default at its media store row
     Toast.makeText(this, "File already exists. To set it again exit this application & go to Settings -> Sound & display.", Toast.LENGTH_LONG).show(); 
     // Looks up the row whose DATA column equals the file's absolute path and asks only for its
     // _ID column; the try block closes the cursor.
     try (Cursor row = getContentResolver().query(uri, new String[] {MediaStore.MediaColumns._ID},
             MediaStore.MediaColumns.DATA + "=?", new String[] {file.getAbsolutePath()}, null)) {
     // When no row is found, the default is left unchanged and true is still returned. Otherwise
     // the row id is appended to the collection uri, so an id of 57 gives that collection's uri
     // followed by /57.
     if (row != null && row.moveToFirst())
     RingtoneManager.setActualDefaultRingtoneUri(this,
    	            asRingtone ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION,
    	            ContentUris.withAppendedId(uri, row.getLong(0)));
     }
     }
	// Reached whenever reading and writing did not fail, including when the file already existed.
	return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the player that is current when the activity is destroyed, which is either the
		// first silent clip or the last sound clicked.
		mp.release();
	
	}
   
}
