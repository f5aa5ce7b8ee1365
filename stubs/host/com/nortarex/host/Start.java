/*
 * The start class (README: the start command): runs MainActivity through the Host, the device stand-in,
 * from the splash screen, skipped by a tap, to the main menu, printing the game's log.
 */
package com.nortarex.host;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nortarex.zombiepaddle.MainMenu;

@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		JUnitCore core = new JUnitCore();
		core.addListener(new TextListener(System.out));
		System.exit(core.run(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		Host host = Host.start();
		host.run(1);
		host.tap(640, 360);
		host.runUntilScreen(MainMenu.class, 30);
		host.run(2);
	}
}
