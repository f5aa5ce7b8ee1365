/*
 * Robolectric shadow standing in for the native matrix code of libGDX's Matrix4 (float[16],
 * column-major: element (row r, column c) is at c * 4 + r). It does the real math.
 */
package com.nortarex.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.math.Matrix4;

@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {
	/** mata = mata * matb */
	@Implementation
	protected static void mul(float[] mata, float[] matb) {
		float[] r = new float[16];
		for (int c = 0; c < 4; c++)
			for (int row = 0; row < 4; row++) {
				float s = 0;
				for (int k = 0; k < 4; k++)
					s += mata[k * 4 + row] * matb[c * 4 + k];
				r[c * 4 + row] = s;
			}
		System.arraycopy(r, 0, mata, 0, 16);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vec) {
		transform(mat, vec, 0, true, false);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++)
			transform(mat, vecs, offset + i * stride, true, false);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vec) {
		transform(mat, vec, 0, true, true);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++)
			transform(mat, vecs, offset + i * stride, true, true);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vec) {
		transform(mat, vec, 0, false, false);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++)
			transform(mat, vecs, offset + i * stride, false, false);
	}

	/** The vector (x, y, z, w = 1, or 0 without translation), times mat, divided by w when projecting. */
	private static void transform(float[] m, float[] v, int o, boolean translate, boolean project) {
		float x = v[o], y = v[o + 1], z = v[o + 2], w = translate ? 1 : 0;
		float[] r = new float[4];
		for (int row = 0; row < 4; row++)
			r[row] = m[row] * x + m[4 + row] * y + m[8 + row] * z + m[12 + row] * w;
		float d = project ? r[3] : 1;
		v[o] = r[0] / d;
		v[o + 1] = r[1] / d;
		v[o + 2] = r[2] / d;
	}

	/** Inverts values in place by Gauss-Jordan elimination; false, and values unchanged, when singular. */
	@Implementation
	protected static boolean inv(float[] values) {
		// libGDX's native inv returns false when its float cofactor determinant is 0; this one
		// works in double with row swaps and fails only on an exactly zero pivot, so near-singular
		// matrices and the last bits can come out differently.
		double[][] a = new double[4][8];
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++)
				a[r][c] = values[c * 4 + r];
			a[r][4 + r] = 1;
		}
		for (int c = 0; c < 4; c++) {
			int p = pivot(a, c);
			if (a[p][c] == 0)
				return false;
			double[] t = a[p]; a[p] = a[c]; a[c] = t;
			double d = a[c][c];
			for (int k = 0; k < 8; k++)
				a[c][k] /= d;
			for (int r = 0; r < 4; r++)
				if (r != c) {
					double f = a[r][c];
					for (int k = 0; k < 8; k++)
						a[r][k] -= f * a[c][k];
				}
		}
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				values[c * 4 + r] = (float) a[r][4 + c];
		return true;
	}

	@Implementation
	protected static float det(float[] values) {
		double[][] a = new double[4][4];
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				a[r][c] = values[c * 4 + r];
		double det = 1;
		for (int c = 0; c < 4; c++) {
			int p = pivot(a, c);
			if (a[p][c] == 0)
				return 0;
			if (p != c) {
				double[] t = a[p]; a[p] = a[c]; a[c] = t;
				det = -det;
			}
			det *= a[c][c];
			for (int r = c + 1; r < 4; r++) {
				double f = a[r][c] / a[c][c];
				for (int k = c; k < 4; k++)
					a[r][k] -= f * a[c][k];
			}
		}
		return (float) det;
	}

	private static int pivot(double[][] a, int c) {
		int p = c;
		for (int r = c + 1; r < 4; r++)
			if (Math.abs(a[r][c]) > Math.abs(a[p][c]))
				p = r;
		return p;
	}
}
