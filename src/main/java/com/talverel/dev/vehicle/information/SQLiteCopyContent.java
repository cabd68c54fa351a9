package com.talverel.dev.vehicle.information;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies the prebuilt RTO database from the assets to the app's database path, once, so that
 * RTOSqliteFunQueries opens it there.
 */
public class SQLiteCopyContent {

	public SQLiteCopyContent(Context context) throws IOException {
		File database = context.getDatabasePath(RTOSqliteFunQueries.DATABASE_NAME);
		if (database.exists()) {
			return;
		}
		byte[] content = ActivityByteArrayOutput.readBytes(context.getAssets().open(RTOSqliteFunQueries.DATABASE_NAME));
		database.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(database);
		try {
			out.write(content);
		} finally {
			out.close();
		}
	}
}
