/*
 * A soundboard screen in which each of eighteen buttons plays its own raw audio clip through one
 * shared MediaPlayer. A long press on a button offers to copy that clip to shared storage and make
 * it the default ringtone or notification sound. Each click releases the current player before
 * creating the next, so the field mp always holds the latest player until onDestroy releases it.
 * The context menu passes the pressed button's view id through as the menu item id.
 * onContextItemSelected picks a mode from the chosen title and hands that id to saveas, which maps
 * it to a clip and a display name, writes the file, registers it with the media store and sets the
 * default.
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
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class koala1 extends Activity {
    /**
     * The one player shared by every click handler: created in onCreate, replaced on each click
     * and released in onDestroy.
     */
    MediaPlayer mp; 
    final Context mContext = this;
    /**
     * Display name set by the switch chain in saveas and read later in the same call to build the
     * file name and the media store title. Being static, it is shared by every instance of this
     * activity and keeps its last value between calls.
     */
    static String soundname;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // Makes the hardware volume keys adjust the music stream while this screen is in front.
       setVolumeControlStream(AudioManager.STREAM_MUSIC);
       
        setContentView(R.layout.koala1);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Creating and starting a clip here means mp already holds a player before any click
        // handler calls release on it.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.silentstart);
        mp.start();
        
        final Button Button01 = (Button) findViewById(R.id.Button01);
        // Registering the button makes a long press open the menu built in onCreateContextMenu,
        // with this button passed as the view argument.
        registerForContextMenu(Button01);
        Button01.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                // release previous MediaPlayer
                mp.release();
        		// The new player comes from the application context and replaces the released one
        		// in mp, so the next click or onDestroy releases this one.
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.backfrommission);
        		mp.start();          
                };
        });

        // Buttons 02 to 18 repeat the pattern of Button01: register for the context menu, then on
        // click release the current player, create one for the button's own clip and start it. A
        // new clip needs a button id in the layout, a handler like these and a matching case in
        // saveas.
        final Button Button02 = (Button) findViewById(R.id.Button02);
        registerForContextMenu(Button02);
        Button02.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.blt);
        		mp.start();
           		}
        });
        
        final Button Button03 = (Button) findViewById(R.id.Button03);
        registerForContextMenu(Button03);
        Button03.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.ciawork);
        		mp.start();
           		}
        });
        
        final Button Button04 = (Button) findViewById(R.id.Button04);
        registerForContextMenu(Button04);
        Button04.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.coolness);
        		mp.start();
           		}
        });
        
        final Button Button05 = (Button) findViewById(R.id.Button05);
        registerForContextMenu(Button05);
        Button05.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.cuteasbutton);
        		mp.start();
           		}
        });
        
        final Button Button06 = (Button) findViewById(R.id.Button06);
        registerForContextMenu(Button06);
        Button06.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.cuteass);
        		mp.start();
           		}
        });
        
        final Button Button07 = (Button) findViewById(R.id.Button07);
        registerForContextMenu(Button07);
        Button07.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.datinadvice);
        		mp.start();
           		}
        });
        
        final Button Button08 = (Button) findViewById(R.id.Button08);
        registerForContextMenu(Button08);
        Button08.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.droponreggie);
        		mp.start();
           		}
        });
        
        final Button Button09 = (Button) findViewById(R.id.Button09);
        registerForContextMenu(Button09);
        Button09.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.gettinbrave);
        		mp.start();
           		}
        });
        
        final Button Button10 = (Button) findViewById(R.id.Button10);
        registerForContextMenu(Button10);
        Button10.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.giveupsoda);
        		mp.start();
           		}
        });
        
        final Button Button11 = (Button) findViewById(R.id.Button11);
        registerForContextMenu(Button11);
        Button11.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.handlebusiness);
        		mp.start();
           		}
        });
        
        final Button Button12 = (Button) findViewById(R.id.Button12);
        registerForContextMenu(Button12);
        Button12.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.heartbreak);
        		mp.start();
           		}
        });
        
        final Button Button13 = (Button) findViewById(R.id.Button13);
        registerForContextMenu(Button13);
        Button13.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.hellno);
        		mp.start();
           		}
        });
        
        final Button Button14 = (Button) findViewById(R.id.Button14);
        registerForContextMenu(Button14);
        Button14.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.heyclay);
        		mp.start();
           		}
        });
        
        final Button Button15 = (Button) findViewById(R.id.Button15);
        registerForContextMenu(Button15);
        Button15.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.hollaatkoala);
        		mp.start();
           		}
        });
        
        final Button Button16 = (Button) findViewById(R.id.Button16);
        registerForContextMenu(Button16);
        Button16.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.hoolahans);
        		mp.start();
           		}
        });
        
        final Button Button17 = (Button) findViewById(R.id.Button17);
        registerForContextMenu(Button17);
        Button17.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.howdydoody);
        		mp.start();
           		}
        });
        
        // The last button in the set, so saveas has a case for each of Button01 to Button18.
        final Button Button18 = (Button) findViewById(R.id.Button18);
        registerForContextMenu(Button18);
        Button18.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
           		mp.release();
        		mp = MediaPlayer.create(getApplicationContext(), R.raw.howoldru);
        		mp.start();
           		}
        });
           
    }
    
               
	/**
	 * Both items reuse the pressed button's id as their item id, so the selection handler knows
	 * which clip was long-pressed. The two items differ only in their titles.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuinfo) {
		super.onCreateContextMenu(menu, v, menuinfo);
		
		menu.setHeaderTitle( "Save as...");
		menu.add(0, v.getId(), 0, "Save & Set as Ringtone");
		menu.add(0, v.getId(), 0, "Save & Set as Notification");
	}
    
	/**
	 * The item title picks the mode: the ringtone item passes true to saveas and the notification
	 * item passes false. Any other item returns false, which tells the framework that this handler
	 * did not consume it.
	 */
	public boolean onContextItemSelected(MenuItem item) {
	  
	    if (item.getTitle() == "Save & Set as Ringtone"){
	    	saveas(item.getItemId(),true);	    
	    } else if (item.getTitle() == "Save & Set as Notification"){
	    	saveas(item.getItemId(),false);}
	    else { return false;}
	
	  // Returns true for both save items, whatever saveas returned.
	  return true;
	  
	}
    	
    	
    	//SAVING RELATED
    	
    	@SuppressWarnings("static-access")
		public boolean saveas(int ressound, boolean asRingtone){
    		 // Stays false until the end. It is returned early when reading the clip or writing
    		 // the file throws, and the method returns true on every other path, including when
    		 // the file already existed.
    		 boolean result = false;
    		
    		 // Each switch tests one button id and, on a match, replaces ressound with that clip's
    		 // raw resource id and sets soundname. For example, a long press on Button03 leaves
    		 // ressound as R.raw.ciawork and soundname as "Koala - cia work" before the resource
    		 // is opened. If no case matches, ressound keeps the view id and soundname keeps its
    		 // value from an earlier call.
    		 switch (ressound) {
             case R.id.Button01:
                     ressound=R.raw.backfrommission;
                     soundname="Koala - back from mission";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button02:
                     ressound=R.raw.blt;
                     soundname="Koala - blt";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button03:
                     ressound=R.raw.ciawork;
                     soundname="Koala - cia work";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button04:
                     ressound=R.raw.coolness;
                     soundname="Koala - coolness";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button05:
                     ressound=R.raw.cuteasbutton;
                     soundname="Koala - cute as a button";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button06:
                     ressound=R.raw.cuteass;
                     soundname="Koala - cute ass";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button07:
                     ressound=R.raw.datinadvice;
                     soundname="Koala - datin advice";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button08:
                     ressound=R.raw.droponreggie;
                     soundname="Koala - drop on reggie";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button09:
                     ressound=R.raw.gettinbrave;
                     soundname="Koala - gettin brave";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button10:
                     ressound=R.raw.giveupsoda;
                     soundname="Koala - give up soda";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button11:
                     ressound=R.raw.handlebusiness;
                     soundname="Koala - handle business";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button12:
                     ressound=R.raw.heartbreak;
                     soundname="Koala - heart break";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button13:
                     ressound=R.raw.hellno;
                     soundname="Koala - hell no";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button14:
                     ressound=R.raw.heyclay;
                     soundname="Koala - hey clay";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button15:
                     ressound=R.raw.hollaatkoala;
                     soundname="Koala - holla at your koala";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button16:
                     ressound=R.raw.hoolahans;
                     soundname="Koala - hoolahans";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button17:
                     ressound=R.raw.howdydoody;
                     soundname="Koala - howdy doody";
                     break;
           }
    		 
    		 switch (ressound) {
             case R.id.Button18:
                     ressound=R.raw.howoldru;
                     soundname="Koala - howold are u";
                     break;
           }
    		 
    		  // Get the file from the resources
    		  InputStream inputStream = this.getBaseContext().getResources().openRawResource(ressound);
    		  byte[] buffer;
    		  try {
    		  // available() sizes the buffer and a single read fills it, so the whole clip is held
    		  // in memory and later written out byte for byte.
    		  buffer = new byte[inputStream.available()];
    		  inputStream.read(buffer);
    		  inputStream.close();
    		  } catch (IOException e) {
    		  return result;
    		  }
    		  // Both stay empty only if neither branch below runs, which cannot happen for a
    		  // boolean.
    		  String Path="";
    		  String filename="";
    		  // Choose the target folder
    		  if (asRingtone==true){ 
    	         Path = "/sdcard/media/audio/ringtones/";
    	          filename = soundname + ".ogg"; }
    		  else if (asRingtone==false){
    		  Path = "/sdcard/media/audio/notifications/";
    		  filename = soundname + ".ogg"; }
    		  boolean exists = (new File(Path)).exists();
    		  // mkdirs also creates any missing parent folders of the target folder.
    		  if (!exists){ new File(Path).mkdirs(); }
    		  
    		  File file = new File(Path + filename);
    		  // An existing file is never overwritten. The store entry is written only when this
    		  // call creates the file; otherwise the default is pointed at the file's existing entry.
    		  if (!file.exists()) {try (FileOutputStream save = new FileOutputStream(Path + filename)) {
    		  save.write(buffer);
    		  save.flush();
    		  } catch (FileNotFoundException e) {
    		  return result;
    		  } catch (IOException e) {
    		  return result;
    		  }
    		  // Asks the media scanner to index the new file through its file URI.
    		  sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Path+ filename)));
    		  
    		  // The new row points at the file's absolute path and takes soundname as its title,
    		  // so the name shown in the system sound picker is the file name without ".ogg".
    		  ContentValues values = new ContentValues();
    		  values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
    		  values.put(MediaStore.MediaColumns.TITLE, soundname);
    		  values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
    		  values.put(MediaStore.Audio.Media.ARTIST, "BS mobile fun");
    		  // The entry is flagged as usable for ringtone, notification and alarm in either
    		  // mode. asRingtone only decides which default is replaced below.
    		  values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
    		  values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
    		  values.put(MediaStore.Audio.Media.IS_ALARM, true);
    		  // Marks the row as not music.
    		  values.put(MediaStore.Audio.Media.IS_MUSIC, false);
    		  
    		  // getContentUriForPath picks the audio table for the storage volume that holds the
    		  // path. insert returns the URI of the new row, and that URI becomes the default
    		  // below.
    		  Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
    		  Uri newUri = this.getContentResolver().insert(uri, values);
    		  // Only the default type picked by asRingtone is replaced. The other default is left
    		  // as it was.
    		  if (asRingtone==true){
                  RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);}
              else if (asRingtone==false){
            	  RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);}
              
    		  // Shows the full path the clip was saved to.
    		  Toast.makeText(this, "Set & Saved to " + Path + filename, Toast.LENGTH_LONG).show();
    		  } else {
    			  
    			  // The same table as in the insert branch, here used to look up the row that
    			  // already points at the file.
    			  Uri uri = MediaStore.Audio.Media.getContentUriForPath(Path + filename);
    			 
    			 Toast.makeText(this, "File already exists. To set it again exit this application & go" +
    			 										" to Settings -> Sound & display.", Toast.LENGTH_LONG).show();
    			 // The store row of the saved file, found by its path, becomes the chosen default.
    			 try (Cursor row = getContentResolver().query(uri, new String[] {MediaStore.MediaColumns._ID},
    					 MediaStore.MediaColumns.DATA + "=?", new String[] {file.getAbsolutePath()}, null)) {
    			 // If no row matches the path, no default is changed, but the method still returns
    			 // true after the toast.
    			 if (row != null && row.moveToFirst()) {
    			 // Appending the row's _ID to the table URI gives the item URI. For example, id 42
    			 // yields the table URI followed by "/42".
    			 RingtoneManager.setActualDefaultRingtoneUri(this, asRingtone ? RingtoneManager.TYPE_RINGTONE
    					 : RingtoneManager.TYPE_NOTIFICATION, ContentUris.withAppendedId(uri, row.getLong(0)));}
    			 }
    		  }
    		 
    		  // Reached after either branch completes.
    		  return true;
    	      }
    
    @Override
    public void onDestroy() {
		super.onDestroy();  
		// Releases whichever player the last click or onCreate created.
		mp.release();
		}
	
  
}
