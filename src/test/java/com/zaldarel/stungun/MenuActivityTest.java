/*
 * Robolectric tests of the settings screen. Each test builds a new MenuActivity and idles the main
 * looper. It then clicks views by id and checks three things: the check boxes, the intents the
 * screen starts, and that each change is already stored, by reading it back through a new
 * AppSettings. Rows and their boxes can both be clicked, so both paths are tested.
 */
package com.zaldarel.stungun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zaldarel.stungun.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	private MenuActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Runs what setup posted to the main looper, such as ad load results, before any test
		// reads the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private boolean checked(int id) {
		// The cast assumes the id names a CheckBox.
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	/** A new AppSettings reads what the screen saved; it must match every box. */
	private void assertSaved() {
		AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
		assertEquals(checked(R.id.soundOnCheckBox), settings.isSound());
		assertEquals(checked(R.id.vibrationOnCheckBox), settings.isVibration());
		assertEquals(checked(R.id.lightOnCheckBox), settings.isLight());
		// The default taser is stored as an index: Brutus checked gives 0, Goliath checked gives
		// 1.
		assertEquals(checked(R.id.brutusCheckBox) ? 0 : 1, settings.getDefaultTaser());
	}

	private Intent started() {
		// Removes the intent it returns, so each call reads the next recorded start.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void soundVibrationAndLightToggleFromRowAndBoxAndSaveAtOnce() {
		// Each pair is a row id and its box id; the row is clicked first, then the box.
		int[][] rows = { { R.id.settingSoundOn, R.id.soundOnCheckBox },
				{ R.id.settingVibrationOn, R.id.vibrationOnCheckBox },
				{ R.id.settingLight, R.id.lightOnCheckBox } };
		for (int[] row : rows) {
			boolean before = checked(row[1]);
			click(row[0]);
			assertNotEquals(before, checked(row[1]));
			assertSaved();
			click(row[1]);
			// Two clicks restore the starting state, so each pair leaves the settings as they were
			// for the next pair.
			assertEquals(before, checked(row[1]));
			assertSaved();
		}
	}

	@Test
	public void exactlyOneDefaultTaserStaysChosen() {
		assertTrue(checked(R.id.brutusCheckBox) && !checked(R.id.goliathCheckBox));
		click(R.id.settingGoliath);
		assertTrue(checked(R.id.goliathCheckBox) && !checked(R.id.brutusCheckBox));
		assertSaved();
		// Clicking the chosen row again must not uncheck it, since one box always stays chosen.
		click(R.id.settingGoliath);
		assertTrue(checked(R.id.goliathCheckBox) && !checked(R.id.brutusCheckBox));
		click(R.id.brutusCheckBox);
		assertTrue(checked(R.id.brutusCheckBox) && !checked(R.id.goliathCheckBox));
		assertSaved();
		// Unchecking the only checked box checks it again.
		click(R.id.brutusCheckBox);
		assertTrue(checked(R.id.brutusCheckBox) && !checked(R.id.goliathCheckBox));
		assertSaved();
	}

	@Test
	public void seeMoreAppsOpensTheMarketSearchAndIgnoresAFailure() {
		click(R.id.settingSeeMore);
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:\"Example Studio\"", intent.getDataString());

		// Nothing here handles the market scheme: starting it throws, and the screen stays.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.settingSeeMore);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void privacyPolicyOpensThePrivacyPage() {
		click(R.id.privacyPolicy);
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://examplestudio.example/privacy-policy.html", intent.getDataString());
	}

	@Test
	public void backArrowStartsTheMainScreen() {
		click(R.id.backImg);
		// Only the target class is compared, not flags or extras.
		assertEquals(TaserUnleashedActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void aFailedFacebookBannerGivesWayToOneAdMobBanner() {
		ViewGroup banner = activity.findViewById(R.id.addbanner);
		// Once setUp's idle has run the first banner's posted load error, the holder must have
		// exactly one child, an AdView from com.google.android.gms.ads.
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
	}
}
