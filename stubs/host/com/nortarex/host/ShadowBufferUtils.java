/*
 * Robolectric shadow standing in for the native part of libGDX's BufferUtils. Copies work like the
 * native memcpy: offsets and counts are in bytes (the float[] overload's offset is in floats), and
 * the destination's position and limit are ignored.
 */
package com.nortarex.host;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.BufferUtils;

@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {
	/**
	 * libGDX allocates this memory natively and keeps it until freeMemory; here it is an ordinary
	 * direct buffer that the garbage collector reclaims, and freeMemory below does nothing, so the
	 * buffer stays usable after it.
	 */
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	/** Java gives no address: the buffer's identity stands in for it. */
	@Implementation
	protected static long getBufferAddress(Buffer buffer) {
		return System.identityHashCode(buffer);
	}

	@Implementation
	protected static void clear(ByteBuffer buffer, int numBytes) {
		for (int i = 0; i < numBytes; i++)
			buffer.put(i, (byte) 0);
	}

	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		copyJni(src, offset << 2, dst, 0, numFloats << 2);
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		write(dst, dstOffset, ByteBuffer.wrap(src, srcOffset, numBytes).slice());
	}

	@Implementation
	protected static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(src.length << 1);
		b.asCharBuffer().put(src);
		write(dst, dstOffset, range(b, srcOffset, numBytes));
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(src.length << 1);
		b.asShortBuffer().put(src);
		write(dst, dstOffset, range(b, srcOffset, numBytes));
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(src.length << 2);
		b.asIntBuffer().put(src);
		write(dst, dstOffset, range(b, srcOffset, numBytes));
	}

	@Implementation
	protected static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(src.length << 3);
		b.asLongBuffer().put(src);
		write(dst, dstOffset, range(b, srcOffset, numBytes));
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(src.length << 2);
		b.asFloatBuffer().put(src);
		write(dst, dstOffset, range(b, srcOffset, numBytes));
	}

	@Implementation
	protected static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(src.length << 3);
		b.asDoubleBuffer().put(src);
		write(dst, dstOffset, range(b, srcOffset, numBytes));
	}

	@Implementation
	protected static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(src.capacity() * size(src));
		write(b, 0, read(src));
		write(dst, dstOffset, range(b, srcOffset, numBytes));
	}

	private static ByteBuffer bytes(int n) {
		return ByteBuffer.allocate(n).order(ByteOrder.nativeOrder());
	}

	private static ByteBuffer range(ByteBuffer b, int offset, int n) {
		b.position(offset).limit(offset + n);
		return b.slice().order(ByteOrder.nativeOrder());
	}

	private static int size(Buffer b) {
		if (b instanceof ByteBuffer) return 1;
		if (b instanceof ShortBuffer || b instanceof CharBuffer) return 2;
		if (b instanceof IntBuffer || b instanceof FloatBuffer) return 4;
		return 8;
	}

	/** All of a buffer's elements, whatever its position and limit, as native-order bytes. */
	private static ByteBuffer read(Buffer src) {
		Buffer s = src.duplicate().clear();
		ByteBuffer b = bytes(src.capacity() * size(src));
		if (s instanceof ByteBuffer) b.put((ByteBuffer) s);
		else if (s instanceof ShortBuffer) b.asShortBuffer().put((ShortBuffer) s);
		else if (s instanceof CharBuffer) b.asCharBuffer().put((CharBuffer) s);
		else if (s instanceof IntBuffer) b.asIntBuffer().put((IntBuffer) s);
		else if (s instanceof FloatBuffer) b.asFloatBuffer().put((FloatBuffer) s);
		else if (s instanceof LongBuffer) b.asLongBuffer().put((LongBuffer) s);
		else b.asDoubleBuffer().put((DoubleBuffer) s);
		b.clear();
		return b;
	}

	/** Writes native-order bytes into dst from byte dstOffset on, whatever dst's position and limit. */
	private static void write(Buffer dst, int dstOffset, ByteBuffer src) {
		// dstOffset is a byte count but becomes an element index by division, so for a wider
		// buffer an offset that is not a multiple of the element size is rounded down, unlike
		// native memcpy, which writes at the exact byte.
		Buffer d = dst.duplicate().clear().position(dstOffset / size(dst));
		src = src.order(ByteOrder.nativeOrder());
		if (d instanceof ByteBuffer) ((ByteBuffer) d).put(src);
		else if (d instanceof ShortBuffer) ((ShortBuffer) d).put(src.asShortBuffer());
		else if (d instanceof CharBuffer) ((CharBuffer) d).put(src.asCharBuffer());
		else if (d instanceof IntBuffer) ((IntBuffer) d).put(src.asIntBuffer());
		else if (d instanceof FloatBuffer) ((FloatBuffer) d).put(src.asFloatBuffer());
		else if (d instanceof LongBuffer) ((LongBuffer) d).put(src.asLongBuffer());
		else ((DoubleBuffer) d).put(src.asDoubleBuffer());
	}
}
