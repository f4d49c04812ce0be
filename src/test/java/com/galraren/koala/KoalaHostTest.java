/*
 * Robolectric tests of the launcher activity, koalahost, started the way the home screen starts
 * it. start() resolves the package's launch intent first, so a manifest with no launcher entry
 * fails before any activity is built, and each test gets its own freshly set-up instance. One test
 * reads both tab specs by tag through the shadows and checks the banner view. The other opens the
 * options menu and drives its four items: the two dialogs, the store intent, the toast when
 * nothing can open it, and finishing.
 */
package com.galraren.koala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KoalaHostTest {

	private koalahost start() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.galraren.koala");
		assertNotNull("no launcher activity", launcher);
		// setup() takes the activity through create, start and resume, so the tabs and the menu
		// already exist when it returns.
		return Robolectric.buildActivity(koalahost.class, launcher).setup().get();
	}

	@Test
	public void startShowsBothTabsAndTheBanner() {
		koalahost host = start();
		TabHost tabHost = host.getTabHost();
		String[] tags = {"1", "2"};
		Class<?>[] screens = {koala1.class, koala2.class};
		for (int i = 0; i < 2; i++) {
			TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tags[i]);
			assertEquals(screens[i].getName(),
					shadowOf(spec).getContentAsIntent().getComponent().getClassName());
			assertEquals(tags[i], shadowOf(spec).getIndicatorLabel());
			assertEquals(R.drawable.koalatabimage,
					shadowOf(shadowOf(spec).getIndicatorIcon()).getCreatedFromResId());
		}
		assertEquals(View.VISIBLE, host.findViewById(R.id.ad).getVisibility());
	}

	@Test
	public void optionsMenuItemsDoTheirJobs() {
		koalahost host = start();
		host.openOptionsMenu();
		Menu menu = shadowOf(host).getOptionsMenu();
		assertEquals(4, menu.size());
		String appName = host.getString(R.string.app_name);

		host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		// The shadow keeps only the dialog shown last, so each check reads what the item just
		// opened.
		ShadowAlertDialog help = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(appName, help.getTitle());
		assertTrue(help.getMessage().toString().startsWith("Press and hold any button"));

		host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(1));
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(appName, about.getTitle());
		assertTrue(about.getMessage().toString().startsWith("Up to date"));

		host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(3));
		Intent store = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());
		assertEquals("search", store.getData().getHost());
		// Until this call the shadow only records a started intent; afterwards startActivity
		// throws when no activity resolves it, which sends the same item into the app's fallback.
		shadowOf(host.getApplication()).checkActivities(true); // now no app handles market:
		host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(3));
		assertEquals("No market app found.", ShadowToast.getTextOfLatestToast());

		// Quit is pressed last because it finishes the activity.
		host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(2));
		assertTrue(host.isFinishing());
	}
}
