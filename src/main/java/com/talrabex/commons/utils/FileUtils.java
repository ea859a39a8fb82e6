package com.talrabex.commons.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.apache.commons.io.FilenameUtils;

public class FileUtils {
	private static final String TAG = "FileUtils";

	/**
	 * From a given File object to ByteArray
	 *
	 * @param aFile File object that should be read
	 */
	public static byte[] fileToByteArray(File aFile) throws IOException {
		// The array is sized from length() at this moment and filled by a single read, which may
		// return fewer bytes than requested.
		byte[] mbArray = new byte[(int) aFile.length()];
		BufferedInputStream bufStream = new BufferedInputStream(new FileInputStream(aFile));
		bufStream.read(mbArray, 0, mbArray.length);
		bufStream.close();

		return mbArray;
	}

	/**
	 * From a given Bitmap to ByteArray
	 *
	 * @param image   Bitmap to be converted to a byte[]
	 * @param quality Specifies a hint to the encoder as to if it should optimize for quality or size. The value should be in the range 0..100
	 */
	public static byte[] bitmapToByteArray(Bitmap image, int quality) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		byte[] encodedByteArray = stream.toByteArray();

		return encodedByteArray;
	}


	/**
	 * Checks if a file exists at the given Uri
	 *
	 * @param photoUri the Uri of the photo
	 * @return true if the photo exists, false otherwise
	 */
	public static boolean checkIfFileExists(Uri photoUri) {
		String photoPath = photoUri.getPath();
		if (TextUtils.isEmpty(photoPath))
			return false;
		File file = new File(photoPath);
		return file.exists();
	}


	public static File saveByteArrayToFile(File mediaDir, String fileName, byte[] byteArray) throws Exception {
		FileOutputStream fos = null;
		try {
			if (!mediaDir.exists()) {
				// The mkdirs result is not checked; createNewFile returns false for an existing
				// file, which is then overwritten.
				mediaDir.mkdirs();
			}
			File file = new File(mediaDir, fileName);
			file.createNewFile();
			fos = new FileOutputStream(file);

			fos.write(byteArray);
			fos.flush();
			return file;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}


	public static String readFormLocalJsonFile(Context context, String jsonFileNameWithoutExtension) {
		// The resource is looked up by name in res/raw. An unknown name gives id 0, and
		// openRawResource then throws.
		InputStream is = context.getResources().openRawResource(context.getResources().getIdentifier(jsonFileNameWithoutExtension, "raw", context.getPackageName()));
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		try {
			Reader reader = new BufferedReader(
					new InputStreamReader(is, "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return writer.toString();
	}


	public static File convertJsonStringToJsonFile(String tmpFileName, String jsonString) {
		try {
			File tmpFile = File.createTempFile(tmpFileName, ".json");
			FileOutputStream fos = new FileOutputStream(tmpFile);
			// getBytes() uses the platform default charset.
			fos.write(jsonString.getBytes());
			fos.close();
			return tmpFile;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null, so callers must check for null.
			return null;
		}
	}

	public static void deleteDirectory(File srcDir) {
		try {
			org.apache.commons.io.FileUtils.deleteDirectory(srcDir);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static String getFileNameWithoutExtention(File file) {
		return FilenameUtils.removeExtension(file.getName());
	}
}
