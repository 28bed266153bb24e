/*
 * Static helpers with no shared state. decodePdt loads a picture sampled near the target size
 * through loadBitmap, shrinks it to fit with scaleBitmap, and writes the JPEG bytes from compress
 * to the destination. The other helpers decode with cache cleanup, copy a file, and draw a rounded
 * colour swatch.
 */
package com.seldato.edu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding, scaling, compressing and copying of the pictures the app stores as .pdt files.
 */
public class BitmapUtil {

	/**
	 * Decodes the picture at path, or returns null. A cached copy of a download that no longer
	 * decodes is deleted, so that it is fetched again.
	 */
	public static Bitmap decodeBitmap(String path, boolean cached) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null && cached) {
			new File(path).delete();
		}
		return bitmap;
	}

	/**
	 * Decodes the picture at path, sampled down by powers of two while it stays at least
	 * width x height.
	 */
	public static Bitmap loadBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Example: a 4000 x 3000 picture for 1000 x 700 tries 2, then 4 (1000 x 750 still fits),
		// stops at 8, and decodes at 1000 x 750.
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Loads the picture at originPath to fit width x height, writes it to dstPath at most maxKb
	 * kilobytes and returns it.
	 */
	public static Bitmap decodePdt(String originPath, String dstPath, int width, int height, int maxKb)
			throws IOException {
		Bitmap bitmap = loadBitmap(originPath, width, height);
		if (bitmap == null) {
			throw new IOException("cannot decode " + originPath);
		}
		// Capped at 1 so pictures are only ever shrunk, and taking the smaller ratio keeps the
		// aspect: 1000 x 750 into 800 x 600 gives 0.8, so 800 x 600.
		float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
		if (scale > 0 && scale < 1f) {
			bitmap = scaleBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
		}
		// The file receives the JPEG bytes, while the bitmap returned is the uncompressed scaled
		// one.
		OutputStream out = new FileOutputStream(dstPath);
		try {
			out.write(compress(bitmap, maxKb));
		} finally {
			out.close();
		}
		return bitmap;
	}

	/**
	 * JPEG bytes of the bitmap, at the highest quality, in steps of ten, that stays within maxKb
	 * kilobytes (or at quality 10).
	 */
	public static byte[] compress(Bitmap bitmap, int maxKb) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		// Example: maxKb 200 allows 204800 bytes. The loop re-encodes at 90, 80 and so on, at most
		// nine more times, and quality 10 is kept even if it is still too large.
		while (stream.size() > maxKb * 1024 && quality > 10) {
			quality -= 10;
			stream.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		}
		return stream.toByteArray();
	}

	/**
	 * Copies in 8 KB chunks and overwrites dst. Any IOException, including a failure to open
	 * either file, is printed and returns false.
	 */
	public static boolean copyFile(String src, String dst) {
		try {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A width x height swatch of one colour with rounded corners.
	 */
	public static Bitmap createRoundedBitmap(int width, int height, int color, int radius) {
		// ARGB_8888 keeps the corners outside the rounded rectangle transparent, and anti-aliasing
		// softens the curved edge.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return bitmap;
	}
}
