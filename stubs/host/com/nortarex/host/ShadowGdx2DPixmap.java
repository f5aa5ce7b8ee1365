/*
 * Robolectric shadow standing in for libGDX's native image code (gdx2d): images are decoded with
 * javax.imageio and kept as direct buffers in the requested pixel format; a pixmap's "pointer" is
 * its number in this shadow's table. Colours are RGBA8888 ints, as in gdx2d. Only what the game
 * reaches is here: decoding, freeing, and the blend and scale settings, which no drawing here uses.
 */
package com.nortarex.host;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
	private static final Map<Long, long[]> PIXMAPS = new ConcurrentHashMap<Long, long[]>();
	private static final Map<Long, ByteBuffer> PIXELS = new ConcurrentHashMap<Long, ByteBuffer>();
	private static final int[] BYTES_PER_PIXEL = { 0, 1, 2, 3, 4, 2, 2 };
	private static long next = 1;
	private static String failure = "";

	@Implementation
	protected static synchronized ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (Exception e) {
			image = null;
		}
		if (image == null) {
			failure = "unsupported or broken image data";
			return null;
		}
		// With requestedFormat 0 every image becomes RGBA8888 or RGB888 by whether it has alpha,
		// whereas gdx2d keeps the file's own channel count, so a grey file there is one or two
		// bytes a pixel.
		int format = requestedFormat != 0 ? requestedFormat : image.getColorModel().hasAlpha() ? Gdx2DPixmap.GDX2D_FORMAT_RGBA8888 : Gdx2DPixmap.GDX2D_FORMAT_RGB888;
		int w = image.getWidth(), h = image.getHeight();
		ByteBuffer pixels = newPixmap(nativeData, w, h, format);
		int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
		for (int i = 0; i < argb.length; i++)
			setPixel(nativeData[0], i % w, i / w, (argb[i] << 8) | (argb[i] >>> 24));
		return pixels;
	}

	@Implementation
	protected static synchronized ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		long pointer = next++;
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * BYTES_PER_PIXEL[format]);
		nativeData[0] = pointer;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		PIXMAPS.put(pointer, nativeData.clone());
		PIXELS.put(pointer, pixels);
		return pixels;
	}

	@Implementation
	protected static synchronized void free(long pixmap) {
		PIXMAPS.remove(pixmap);
		PIXELS.remove(pixmap);
	}

	@Implementation
	protected static void setPixel(long pixmap, int x, int y, int color) {
		long[] p = PIXMAPS.get(pixmap);
		if (x < 0 || y < 0 || x >= p[1] || y >= p[2])
			return;
		ByteBuffer b = PIXELS.get(pixmap);
		int format = (int) p[3], bpp = BYTES_PER_PIXEL[format], i = (int) (y * p[1] + x) * bpp;
		int r = color >>> 24, g = (color >>> 16) & 0xff, bl = (color >>> 8) & 0xff, a = color & 0xff;
		switch (format) {
		case Gdx2DPixmap.GDX2D_FORMAT_ALPHA: b.put(i, (byte) a); break;
		case Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA: b.put(i, (byte) ((r + g + bl) / 3)).put(i + 1, (byte) a); break;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB888: b.put(i, (byte) r).put(i + 1, (byte) g).put(i + 2, (byte) bl); break;
		case Gdx2DPixmap.GDX2D_FORMAT_RGBA8888: b.putInt(i, color); break;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB565: b.putShort(i, (short) ((r >> 3) << 11 | (g >> 2) << 5 | bl >> 3)); break;
		default: b.putShort(i, (short) ((r >> 4) << 12 | (g >> 4) << 8 | (bl >> 4) << 4 | a >> 4));
		}
	}

	@Implementation
	protected static void setBlend(int blend) {
	}

	@Implementation
	protected static void setScale(int scale) {
	}

	@Implementation
	protected static String getFailureReason() {
		return failure;
	}
}
