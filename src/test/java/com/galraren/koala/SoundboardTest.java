/*
 * Robolectric tests of the two soundboard activities, koala1 and koala2, each started from the
 * intent that koalahost puts on its tab. Before each test every data source gets media info and
 * the stub media store is registered; afterwards the saved clips and any folders they needed are
 * removed, so no test sees another's files. Playback tests tap buttons and check that the previous
 * player was released and the new one plays the expected raw clip. Save tests long-press a button,
 * pick an item of the "Save as..." list, then check the copied file, its media store row and which
 * row RingtoneManager reports as the default.
 */
package com.galraren.koala;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TabHost;

import device.media.MediaStoreProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The two soundboard screens, each started from its tab's intent as koalahost declares it. */
@RunWith(RobolectricTestRunner.class)
public class SoundboardTest {
	/**
	 * The folders the save tests expect the app to write into; the two save types use different
	 * folders.
	 */
	private static final String RINGTONES = "/sdcard/media/audio/ringtones/";
	private static final String NOTIFICATIONS = "/sdcard/media/audio/notifications/";

	/**
	 * Every data source gets media info of 400 ms with no preparation delay, so any clip the app
	 * loads can be prepared and played.
	 */
	@Before
	public void deviceHasEveryClipAndAMediaStore() {
		// The device's part: every clip can be played, and the media store takes rows.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(400, 0));
		// MediaStore content URIs use the authority "media", so they resolve to the stub
		// registered here.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	@After
	public void removeSavedClips() {
		// Files come before their folders, and deeper folders before their parents, so each folder
		// is already empty when its turn comes; a name that was never created just fails to
		// delete, and that result is ignored.
		String[] written = {RINGTONES + "Koala - coolness.ogg", NOTIFICATIONS + "Koala - laundry.ogg",
				NOTIFICATIONS + "Koala - coolness.ogg", RINGTONES + "Koala - laundry.ogg",
				RINGTONES, NOTIFICATIONS, "/sdcard/media/audio", "/sdcard/media", "/sdcard"};
		for (String name : written) {
			new File(name).delete(); // a folder goes only when it is empty
		}
	}

	/**
	 * Builds a host only to read the intent on the tagged tab spec, then starts the screen with
	 * it. The controller is returned so a caller can drive the rest of the lifecycle.
	 */
	private static <T extends Activity> ActivityController<T> startTab(String tag, Class<T> screen) {
		koalahost host = Robolectric.buildActivity(koalahost.class).setup().get();
		TabHost.TabSpec spec = shadowOf(host.getTabHost()).getSpecByTag(tag);
		Intent intent = shadowOf(spec).getContentAsIntent();
		return Robolectric.buildActivity(screen, intent).setup();
	}

	private static DataSource clip(int raw) {
		// The expected data source, built from the resource URI form; it is compared with equals
		// against what the player was given.
		return DataSource.toDataSource("android.resource://com.galraren.koala/" + raw);
	}

	/**
	 * Taps the button, then reads the screen's current mp field and returns it, so taps can be
	 * chained. The player held before the tap must be in END, the state release() leaves it in.
	 */
	private static MediaPlayer assertTapPlays(Activity screen, MediaPlayer before, int button, int raw) {
		screen.findViewById(button).performClick();
		// Only koala1 and koala2 are handled; any other screen fails the cast.
		MediaPlayer now = screen instanceof koala1 ? ((koala1) screen).mp : ((koala2) screen).mp;
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
		assertEquals(clip(raw), shadowOf(now).getDataSource());
		assertTrue(now.isPlaying());
		return now;
	}

	@Test
	public void tabOnePlaysOneClipAtATime() {
		ActivityController<koala1> controller = startTab("1", koala1.class);
		koala1 screen = controller.get();
		assertEquals(AudioManager.STREAM_MUSIC, screen.getVolumeControlStream());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		// Right after setup the screen already holds a player loaded with silentstart, which the
		// first tap must release.
		assertEquals(clip(R.raw.silentstart), shadowOf(screen.mp).getDataSource());
		MediaPlayer first = assertTapPlays(screen, screen.mp, R.id.Button01, R.raw.backfrommission);
		MediaPlayer second = assertTapPlays(screen, first, R.id.Button18, R.raw.howoldru);
		// Going through pause, stop and destroy must release the last player too.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void tabTwoPlaysOneClipAtATime() {
		koala2 screen = startTab("2", koala2.class).get();
		assertEquals(AudioManager.STREAM_MUSIC, screen.getVolumeControlStream());
		MediaPlayer first = assertTapPlays(screen, screen.mp, R.id.Button04, R.raw.laundry);
		assertTapPlays(screen, first, R.id.Button13, R.raw.showcase);
	}

	/** Long-presses the button and picks the item of the "Save as..." menu, as a user does. */
	private static void saveAs(Activity screen, int button, int item) {
		// performLongClick is true only when a long-click listener handled it, so a button without
		// one fails here.
		assertTrue(screen.findViewById(button).performLongClick());
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Save as...", menu.getTitle());
		// Item 0 saves as a ringtone and item 1 as a notification, as the tests below use them.
		menu.clickOnItem(item);
	}

	private static byte[] raw(Activity screen, int raw) throws Exception {
		try (InputStream in = screen.getResources().openRawResource(raw)) {
			return in.readAllBytes();
		}
	}

	/**
	 * Saves the button's clip through the menu item and checks the copy in the folder and that the
	 * new media store row (title and MIME type as saveas gives them) is the default of that type.
	 */
	private static File assertSavedAndSet(Activity screen, int button, int item, String folder,
			int raw, int type, String title) throws Exception {
		saveAs(screen, button, item);
		File saved = new File(folder + title + ".ogg");
		// The copy must match the raw resource byte for byte.
		assertArrayEquals(raw(screen, raw), Files.readAllBytes(saved.toPath()));
		Uri row = RingtoneManager.getActualDefaultRingtoneUri(screen, type);
		// With a null projection the stub returns every column the row holds; moveToFirst is false
		// when the default URI names no row in it.
		try (Cursor cursor = screen.getContentResolver().query(row, null, null, null, null)) {
			assertTrue("no row for " + row, cursor.moveToFirst());
			assertEquals(title, cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE)));
			assertEquals("audio/ogg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
		}
		return saved;
	}

	@Test
	public void saveAndSetAsRingtone() throws Exception {
		koala1 screen = startTab("1", koala1.class).get();
		File saved = assertSavedAndSet(screen, R.id.Button04, 0, RINGTONES, R.raw.coolness,
				RingtoneManager.TYPE_RINGTONE, "Koala - coolness");
		assertEquals("Set & Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveAndSetAsNotification() throws Exception {
		koala2 screen = startTab("2", koala2.class).get();
		assertSavedAndSet(screen, R.id.Button04, 1, NOTIFICATIONS, R.raw.laundry,
				RingtoneManager.TYPE_NOTIFICATION, "Koala - laundry");
	}

	/**
	 * A clip saved before, with its media store row: saving it again leaves the file and makes that
	 * row the default of the chosen type only.
	 */
	private static void assertSavingAgainSetsItsRow(Activity screen, int item, String file, int type,
			int otherType) throws Exception {
		// Fakes an earlier save: a placeholder file plus a row holding only its path and MIME
		// type, so the app can find that row only by path.
		File saved = new File(file);
		saved.getParentFile().mkdirs();
		byte[] before = "saved before".getBytes();
		Files.write(saved.toPath(), before);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, saved.getAbsolutePath());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
		Uri row = screen.getContentResolver().insert(
				MediaStore.Audio.Media.getContentUriForPath(saved.getAbsolutePath()), values);
		// The other type's default is read first, to prove the save leaves it alone.
		Uri other = RingtoneManager.getActualDefaultRingtoneUri(screen, otherType);
		saveAs(screen, R.id.Button04, item);
		// The placeholder bytes are unchanged only if the app did not copy over the existing file.
		assertArrayEquals(before, Files.readAllBytes(saved.toPath()));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("File already exists."));
		assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(screen, type));
		assertEquals(other, RingtoneManager.getActualDefaultRingtoneUri(screen, otherType));
	}

	@Test
	public void savingAgainLeavesTheFileAndSetsItsRow() throws Exception {
		// Button04 is the coolness clip on tab one and the laundry clip on tab two, each saved
		// here as the type that the other save test does not use.
		assertSavingAgainSetsItsRow(startTab("1", koala1.class).get(), 1,
				NOTIFICATIONS + "Koala - coolness.ogg", RingtoneManager.TYPE_NOTIFICATION,
				RingtoneManager.TYPE_RINGTONE);
		assertSavingAgainSetsItsRow(startTab("2", koala2.class).get(), 0,
				RINGTONES + "Koala - laundry.ogg", RingtoneManager.TYPE_RINGTONE,
				RingtoneManager.TYPE_NOTIFICATION);
	}
}
