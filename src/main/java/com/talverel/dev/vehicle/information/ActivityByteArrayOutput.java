package com.talverel.dev.vehicle.information;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole assets into byte arrays for the web client: the controller script it injects, and
 * the page scripts it may serve from the app instead of the network.
 */
public class ActivityByteArrayOutput {

	public static byte[] loadScriptBytes(String name, Context context) {
		return readAssetBytes(name, context);
	}

	/**
	 * Answers null when the asset isn't there.
	 */
	public static byte[] readAssetBytes(String name, Context context) {
		try {
			return readBytes(context.getAssets().open(name));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
