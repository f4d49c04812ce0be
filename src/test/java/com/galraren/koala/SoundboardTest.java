package com.galraren.koala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** The two soundboard screens, each started from its tab's intent as koalahost declares it. */
@RunWith(RobolectricTestRunner.class)
public class SoundboardTest {
	@Before
	public void deviceHasEveryClip() {
		// The device's part: every clip can be played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(400, 0));
	}

	private static <T extends Activity> ActivityController<T> startTab(String tag, Class<T> screen) {
		koalahost host = Robolectric.buildActivity(koalahost.class).setup().get();
		TabHost.TabSpec spec = shadowOf(host.getTabHost()).getSpecByTag(tag);
		Intent intent = shadowOf(spec).getContentAsIntent();
		return Robolectric.buildActivity(screen, intent).setup();
	}

	private static DataSource clip(int raw) {
		return DataSource.toDataSource("android.resource://com.galraren.koala/" + raw);
	}

	private static MediaPlayer assertTapPlays(Activity screen, MediaPlayer before, int button, int raw) {
		screen.findViewById(button).performClick();
		MediaPlayer now = ((screen instanceof koala1) ? ((koala1) screen).mp : ((koala2) screen).mp);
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
		assertEquals(clip(R.raw.silentstart), shadowOf(screen.mp).getDataSource());
		MediaPlayer first = assertTapPlays(screen, screen.mp, R.id.Button01, R.raw.backfrommission);
		MediaPlayer second = assertTapPlays(screen, first, R.id.Button18, R.raw.howoldru);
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
}
