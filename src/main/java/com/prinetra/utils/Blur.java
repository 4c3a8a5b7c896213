/*
 * Makes a blurred, shrunken copy of a bitmap. rsBlur scales the source by scale, then runs boxBlur
 * twice: along rows into a scratch array, then along columns back into the pixel array. clamp and
 * index let one loop serve both directions by mapping a (line, position) pair onto the row-major
 * array, pinning out-of-range positions to the edge.
 */
package com.prinetra.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 封面模糊背景: 先按 scale 缩小, 再做横竖两遍盒式模糊(半径 radius)
 */
public class Blur {

	public static Bitmap rsBlur(Context context, Bitmap source, int radius, float scale) {
		if (source == null) {
			return null;
		}
		// Example: 300×400 at scale 0.1 gives 30×40; Math.max keeps at least 1×1 for tiny sources
		// or scales.
		int width = Math.max(1, Math.round(source.getWidth() * scale));
		int height = Math.max(1, Math.round(source.getHeight() * scale));
		Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
		// A radius below 1 means no blur, so only the scaled copy is returned.
		if (radius < 1) {
			return small;
		}
		int[] pixels = new int[width * height];
		small.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] tmp = new int[width * height];
		boxBlur(pixels, tmp, width, height, radius, true);
		boxBlur(tmp, pixels, width, height, radius, false);
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, width, 0, 0, width, height);
		return out;
	}

	/** 一行(或一列)一行地取 [i-r, i+r] 的平均值, 越界的按边上的像素算 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		// Example for r=2: div=5, and the starting sum for i=0 covers positions -2..2, clamped to
		// 0,0,0,1,2.
		int div = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int a = 0, red = 0, g = 0, b = 0;
			for (int k = -r; k <= r; k++) {
				int c = in[index(line, clamp(k, len), w, horizontal)];
				// The unsigned shift keeps alpha in 0..255; a signed shift would turn alpha of 128
				// or more negative.
				a += c >>> 24;
				red += (c >> 16) & 0xff;
				g += (c >> 8) & 0xff;
				b += c & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16)
						| ((g / div) << 8) | (b / div);
				// Slides the window by dropping position i-r and adding i+r+1, so each output
				// pixel costs the same for any r; with r=2, going from i=0 to i=1 drops -2
				// (clamped to 0) and adds 3.
				int cOut = in[index(line, clamp(i - r, len), w, horizontal)];
				int cIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
				a += (cIn >>> 24) - (cOut >>> 24);
				red += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
				g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
				b += (cIn & 0xff) - (cOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}

	private static int index(int line, int i, int w, boolean horizontal) {
		return horizontal ? line * w + i : i * w + line;
	}
}
