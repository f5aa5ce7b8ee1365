/*
 * Checks which screen a launch opens by license state: the splash when licensed, otherwise a
 * license screen whose two buttons open the store page and finish the activity.
 */
package com.nortarex.zombiepaddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nortarex.host.Host;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
	@Test
	public void aLicensedCopyStartsWithTheSplash() {
		assertTrue(Host.start().game.getScreen() instanceof SplashScreen);
	}

	@Test
	public void anUnlicensedCopySeesOnlyTheLicenseScreenWithStoreLinkAndQuit() {
		Host host = new Host();
		// The flag is cleared before surface() so the launch sees it.
		host.game.isLicensed = false;
		host.surface();
		assertTrue(host.game.getScreen() instanceof LicenseScreen);
		host.run(0.3);
		host.tapStage(697, 150);
		assertEquals("https://play.google.com/store/apps/details?id=com.nortarex.pombiezong", Play.startedUrl(host));
		host.tapStage(287, 150);
		assertTrue(host.activity.isFinishing());
		// Quitting finishes the activity but does not move off the license screen.
		assertTrue(host.game.getScreen() instanceof LicenseScreen);
	}
}
