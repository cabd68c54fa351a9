/*
 * Reads every row of the RTO table into `RtoData` objects. One of the `open` methods must be
 * called before `getRtoList`, since they create the helper it reads through. `close` closes that
 * helper. The helper's create and upgrade callbacks do nothing, so the table must already exist in
 * the database file.
 */
package com.talverel.dev.vehicle.information;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RTOSqliteFunQueries {

	// Table Name
	public static final String RTO = "RTO";
	/**
	 * `SQLiteOpenHelper` opens this name in the app's default database directory.
	 */
	public static final String DATABASE_NAME = "india_codes.sqlite";
	
	/**
	 * Because `onUpgrade` is empty, raising this number would run no schema change.
	 */
	public static final int DATABASE_VERSION = 1;

	// Table columns
	public static final String Reg_no = "RegNo";
	public static final String State = "State";
	public static final String Place = "Place";
	
	private Context context;
	private SQLiteDatabase sqLiteDatabase;
	private SQLiteHelper sqLiteHelper;

	RtoData myList;

	public RTOSqliteFunQueries(Context c) {
		context = c;
	}

	/**
	 * `open` and `openToWrite` do the same thing. Each open call builds a new helper and replaces
	 * any earlier one.
	 */
	public RTOSqliteFunQueries open() throws SQLException {

		sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	public RTOSqliteFunQueries openToRead() throws android.database.SQLException {

		sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public RTOSqliteFunQueries openToWrite() throws android.database.SQLException {

		sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}
	
	public void close() {
		sqLiteHelper.close();
	}
	
	public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            // The `name`, `factory` and `version` arguments are ignored; the class constants are
            // always passed instead.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

		// The database is shipped prebuilt, so nothing is created here
		@Override
		public void onCreate(SQLiteDatabase db) {
		}
		

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	/* Get all the RTO rows in a list */
	public List<RtoData> getRtoList() {
		
		List<RtoData> rtoList = new ArrayList<RtoData>();
		
		
		
		// Throws if no open method was called first, because `sqLiteHelper` is still null.
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		// Columns are found by name for each row, so the `RegNo`, `Place` and `State` columns must
		// exist with exactly these names.
		String selectQuery = "SELECT  * FROM "+RTO;
		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

		if (cursor != null) {
			// An empty table logs and returns an empty list. The cursor is closed in both
			// branches.
			if (cursor.getCount() > 0) {

				if (cursor.moveToFirst()) {
					do {
						RtoData rto = new RtoData();
						rto.reg_no = cursor.getString(cursor
								.getColumnIndex(Reg_no));
						rto.place = cursor.getString(cursor
								.getColumnIndex(Place));
						rto.state = cursor.getString(cursor
								.getColumnIndex(State));

						rtoList.add(rto);
					} while (cursor.moveToNext());
				}
			} else {
				Log.e("Cursor ::", "Cursor null...");
			}
			cursor.close();
		}

		return rtoList;

	}	
}
