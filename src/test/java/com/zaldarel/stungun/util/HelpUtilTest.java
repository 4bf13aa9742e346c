/*
 * Tests HelpUtil's static lookups: the English flag, read from the default shared preferences
 * under the key ISENG, and the manufacturer from Build, with the flash on and off paths picked
 * from it.
 */
package com.zaldarel.stungun.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class HelpUtilTest {

	@Test
	public void isEnglishUntilStoredFalse() {
		Context context = RuntimeEnvironment.getApplication();
		// Nothing is stored yet, so the default must be true.
		assertTrue(HelpUtil.isEnglish(context));
		// commit() writes synchronously, so the next read sees false.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("ISENG", false).commit();
		assertFalse(HelpUtil.isEnglish(context));
	}

	@Test
	public void flashPathsFollowTheMaker() {
		// Each row holds a maker, the expected on path and the expected off path; only the first
		// row has different on and off paths, and the last two rows expect the same fallback pair.
		String[][] makers = {
				{ "samsung", IConstants.SAMSUNG_ON_PATH, IConstants.SAMSUNG_OFF_PATH },
				{ "HTC", IConstants.HTC_PATH, IConstants.HTC_PATH },
				{ "lg", IConstants.LG_PATH, IConstants.LG_PATH },
				{ "Nokia", IConstants.MOTOROLA_OLD_PATH, IConstants.MOTOROLA_OLD_PATH },
				{ null, IConstants.MOTOROLA_OLD_PATH, IConstants.MOTOROLA_OLD_PATH } };
		for (String[] maker : makers) {
			// ShadowBuild sets Build.MANUFACTURER for this test run only.
			ShadowBuild.setManufacturer(maker[0]);
			// A null maker is expected back as an empty string rather than null.
			assertEquals(maker[0] == null ? "" : maker[0], HelpUtil.getManufacturer());
			assertEquals(maker[1], HelpUtil.getOnPath());
			assertEquals(maker[2], HelpUtil.getOffPath());
		}
	}
}
