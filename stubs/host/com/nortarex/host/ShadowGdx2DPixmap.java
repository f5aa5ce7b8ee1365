/*
 * Robolectric shadow standing in for libGDX's native image code (gdx2d): images are decoded with
 * javax.imageio and kept as direct buffers in the requested pixel format; a pixmap's "pointer" is
 * its number in this shadow's table. Colours are RGBA8888 ints, as in gdx2d.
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
	private static int blend = 1;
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
	protected static void clear(long pixmap, int color) {
		long[] p = PIXMAPS.get(pixmap);
		for (int y = 0; y < p[2]; y++)
			for (int x = 0; x < p[1]; x++)
				setPixel(pixmap, x, y, color);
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
	protected static int getPixel(long pixmap, int x, int y) {
		long[] p = PIXMAPS.get(pixmap);
		if (x < 0 || y < 0 || x >= p[1] || y >= p[2])
			return 0;
		ByteBuffer b = PIXELS.get(pixmap);
		int format = (int) p[3], bpp = BYTES_PER_PIXEL[format], i = (int) (y * p[1] + x) * bpp;
		switch (format) {
		case Gdx2DPixmap.GDX2D_FORMAT_ALPHA: return 0xffffff00 | (b.get(i) & 0xff);
		case Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA: { int l = b.get(i) & 0xff; return l << 24 | l << 16 | l << 8 | (b.get(i + 1) & 0xff); }
		case Gdx2DPixmap.GDX2D_FORMAT_RGB888: return (b.get(i) & 0xff) << 24 | (b.get(i + 1) & 0xff) << 16 | (b.get(i + 2) & 0xff) << 8 | 0xff;
		case Gdx2DPixmap.GDX2D_FORMAT_RGBA8888: return b.getInt(i);
		case Gdx2DPixmap.GDX2D_FORMAT_RGB565: { int v = b.getShort(i) & 0xffff; return (v >> 11) * 255 / 31 << 24 | ((v >> 5) & 63) * 255 / 63 << 16 | (v & 31) * 255 / 31 << 8 | 0xff; }
		default: { int v = b.getShort(i) & 0xffff; return (v >> 12) * 17 << 24 | ((v >> 8) & 15) * 17 << 16 | ((v >> 4) & 15) * 17 << 8 | (v & 15) * 17; }
		}
	}

	/** Copies a source rectangle onto a destination rectangle, scaled (nearest pixel), blended when blending is on. */
	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight) {
		for (int y = 0; y < dstHeight; y++)
			for (int x = 0; x < dstWidth; x++) {
				int c = getPixel(src, srcX + x * srcWidth / dstWidth, srcY + y * srcHeight / dstHeight);
				int a = c & 0xff;
				if (blend != 0 && a < 255) {
					int d = getPixel(dst, dstX + x, dstY + y), da = d & 0xff;
					int r = mix(c >>> 24, d >>> 24, a), g = mix((c >>> 16) & 0xff, (d >>> 16) & 0xff, a), b = mix((c >>> 8) & 0xff, (d >>> 8) & 0xff, a);
					c = r << 24 | g << 16 | b << 8 | Math.min(255, a + da * (255 - a) / 255);
				}
				setPixel(dst, dstX + x, dstY + y, c);
			}
	}

	private static int mix(int s, int d, int a) {
		return (s * a + d * (255 - a)) / 255;
	}

	@Implementation
	protected static void setBlend(int blend) {
		ShadowGdx2DPixmap.blend = blend;
	}

	@Implementation
	protected static void setScale(int scale) {
	}

	@Implementation
	protected static String getFailureReason() {
		return failure;
	}
}
