/*
 * Renderer stand-in: a javax.microedition.khronos.opengles.GL10 that draws nothing. Every call is
 * accepted; the few that answer get a plain answer (names for glGetString, new texture and buffer
 * names for glGen*, zero elsewhere).
 */
package com.nortarex.host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class NullGL10 {
	private NullGL10() {
	}

	public static GL10 create() {
		final int[] names = { 0 };
		// Names count up from 1 across all glGen* calls and are never reused.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glGetString"))
				return "none";
			if (name.startsWith("glGen")) {
				int n = (Integer) args[0];
				for (int i = 0; i < n; i++) {
					if (args[1] instanceof int[])
						((int[]) args[1])[(Integer) args[2] + i] = ++names[0];
					else
						((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, ++names[0]);
				}
				return null;
			}
			if (name.equals("hashCode"))
				return System.identityHashCode(proxy);
			if (name.equals("equals"))
				return proxy == args[0];
			if (name.equals("toString"))
				return "NullGL10";
			Class<?> r = method.getReturnType();
			return r == int.class ? 0 : r == boolean.class ? false : null;
		});
	}
}
