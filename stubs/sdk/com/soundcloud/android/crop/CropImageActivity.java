// Stand-in for the soundcloud crop screen (the served 1.0.1 lacks pickImageByCamera): without
// asking, writes the source image's centre square (or the whole image) as a JPEG to the output URI.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Works entirely in onCreate and finishes at once; a missing source or output, an undecodable
 * image or an I/O failure returns RESULT_ERROR carrying the exception for Crop.getError.
 */
public class CropImageActivity extends Activity {

	private static final int JPEG_QUALITY = 90;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri source = intent.getData();
		Uri destination = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try {
			Bitmap image = read(source);
			if (intent.getBooleanExtra(Crop.EXTRA_SQUARE, false)) {
				image = centreSquare(image);
			}
			write(image, destination);
			setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, destination));
		} catch (IOException | RuntimeException e) {
			setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
		}
		finish();
	}

	private Bitmap read(Uri source) throws IOException {
		if (source == null) {
			throw new IOException("No image to crop");
		}
		InputStream in = ContentResolver.SCHEME_FILE.equals(source.getScheme())
				? new FileInputStream(source.getPath())
				: getContentResolver().openInputStream(source);
		try {
			Bitmap image = BitmapFactory.decodeStream(in);
			if (image == null) {
				throw new IOException("Cannot read image: " + source);
			}
			return image;
		} finally {
			in.close();
		}
	}

	private static Bitmap centreSquare(Bitmap image) {
		int width = image.getWidth();
		int height = image.getHeight();
		int side = Math.min(width, height);
		// A 400 by 300 image keeps columns 50 to 349.
		return Bitmap.createBitmap(image, (width - side) / 2, (height - side) / 2, side, side);
	}

	private void write(Bitmap image, Uri destination) throws IOException {
		if (destination == null) {
			throw new IOException("No output for the cropped image");
		}
		OutputStream out = ContentResolver.SCHEME_FILE.equals(destination.getScheme())
				? new FileOutputStream(new File(destination.getPath()))
				: getContentResolver().openOutputStream(destination);
		try {
			image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		} finally {
			out.close();
		}
	}
}
