/*
 * Robolectric shadow standing in for libGDX's native library loader: the engine's natives are replaced
 * by the shadows beside this file, so there is nothing to load (libGDX 0.9.9 ships none for Arm Linux).
 */
package com.nortarex.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.GdxNativesLoader;

@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
	/**
	 * Loads nothing, where libGDX loads its native libraries.
	 */
	@Implementation
	protected static void load() {
	}
}
