/*
 * Opens the SQLite database mittibihar at schema version 1. createDataBase loads tables and master
 * rows from an asset script and must run before any lookup, because onCreate builds nothing. The
 * place lookups narrow names level by level and turn them into colon-joined codes, while counts
 * over RegM give per-place and per-grid sample totals. All writes pass through insert, which pairs
 * a column array with positional values, and all reads pass through list and first, so every
 * answer comes back as text.
 */
package com.melnerel.mittibihar2627;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The local database: the master data of places and sampling grids that ships in
 * assets/master.sql, and the samples, farmers and photos that the screens register.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "mittibihar";
	private static final String MASTER_DATA = "master.sql";
	/**
	 * Column orders for addRegM and addRegD: the n-th value passed goes into the n-th name here,
	 * so callers must keep this order.
	 */
	private static final String[] REGM = { "GridId", "Lat", "Long", "FarmType", "DistCd", "BlkCd", "PanCd",
			"VilCd", "TestId", "EntryDate", "UserId", "ModDate", "CStat", "PinCode", "LandType", "Scheme" };
	private static final String[] REGD = { "GridId", "TestId", "FName", "FFName", "Mobile", "Khata", "Khasra",
			"RType", "EntryDate", "CStat", "Aadhar", "Landmark", "FarmSize", "FarmUnit", "IrrType", "IdProof",
			"FNameH", "FFNameH", "Sex", "Caste", "DBTNo", "MobWAStat", "CultType", "CowCount", "BufCount", "NFYears" };

	private final Context mContext;

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
	}

	/** The tables come from the master data script, run by createDataBase */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Runs the master data script once, on a database that does not hold it yet */
	public void createDataBase() throws IOException {
		SQLiteDatabase db = getWritableDatabase();
		// The Location table stands for the whole script having run, so repeat calls return at
		// once and no master row is inserted twice.
		if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = 'Location'") > 0) {
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(MASTER_DATA), "UTF-8"));
		db.beginTransaction();
		try {
			String line;
			// Each line runs as one statement, so the script must keep every statement on a single
			// line; blank lines and lines starting with -- are skipped.
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0 && !line.startsWith("--")) {
					db.execSQL(line);
				}
			}
			// Only a full pass is marked successful; a failing statement throws, endTransaction
			// rolls everything back, and the next call finds no Location table and starts over.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			reader.close();
		}
	}

	public List<String> getAllDist() {
		return list("SELECT DISTINCT DistNm FROM Location ORDER BY DistNm");
	}

	public List<String> getAllBlock(String dist) {
		return list("SELECT DISTINCT BlkNm FROM Location WHERE DistNm = ? ORDER BY BlkNm", dist);
	}

	public List<String> getAllPancVill(String dist, String block) {
		return list("SELECT DISTINCT PanNm FROM Location WHERE DistNm = ? AND BlkNm = ? ORDER BY PanNm", dist, block);
	}

	public List<String> getAllVill(String dist, String block, String panch) {
		// Unlike the levels above, this query has no DISTINCT, so a village listed twice in
		// Location appears twice.
		return list("SELECT VilNm FROM Location WHERE DistNm = ? AND BlkNm = ? AND PanNm = ? ORDER BY VilNm", dist, block, panch);
	}

	/** "districtcode:blockcode:panchayatcode" */
	public String getPanCodes(String dist, String block, String panch) {
		return first("SELECT DistCd || ':' || BlkCd || ':' || PanCd FROM Location WHERE DistNm = ? AND BlkNm = ? AND PanNm = ?", dist, block, panch);
	}

	/** "districtcode:blockcode:villagecode" */
	public String getVillCodes(String dist, String block, String vill) {
		return first("SELECT DistCd || ':' || BlkCd || ':' || VilCd FROM Location WHERE DistNm = ? AND BlkNm = ? AND VilNm = ?", dist, block, vill);
	}

	/** How many samples are stored for the place */
	public String getTestId(String distcd, String blkcd, String vilcd) {
		// Returned as text: two stored samples at 28/201/40001 give "2", and a place with none
		// gives "0".
		return String.valueOf(count("RegM", "DistCd = ? AND BlkCd = ? AND VilCd = ?", distcd, blkcd, vilcd));
	}

	/** The 8-character id of the grid cell that holds the point, with "-" and its sample count when it has samples */
	public String getGridNumber(String lat, String lng) {
		// The arguments bind as text, so the casts make the range test numeric; a point on an edge
		// shared by cells takes whichever matching row comes first, and a point in no cell gives
		// "".
		String grid = first("SELECT GridId FROM Grid WHERE CAST(? AS REAL) BETWEEN MinLat AND MaxLat AND CAST(? AS REAL) BETWEEN MinLong AND MaxLong", lat, lng);
		if (grid.length() == 0) {
			return grid;
		}
		long samples = count("RegM", "GridId = ?", grid);
		// For example, GR000002 with two stored samples gives "GR000002-2", and with none the bare
		// id is returned.
		return samples > 0 ? grid + "-" + samples : grid;
	}

	/** Stores a sample: the values in REGM's order */
	public void addRegM(String... values) {
		insert("RegM", REGM, values);
	}

	/** Stores a farmer's details: the values in REGD's order */
	public void addRegD(String... values) {
		insert("RegD", REGD, values);
	}

	public void setLastEntry(String time) {
		// Clearing first keeps LastEntry at a single row; the delete and the insert are separate
		// writes.
		getWritableDatabase().delete("LastEntry", null, null);
		insert("LastEntry", new String[] { "EntryTime" }, time);
	}

	public void addImageFile(String fileName, String testId) {
		insert("Images", new String[] { "FileName", "TestId" }, fileName, testId);
	}

	/** How many photos are recorded under the file name */
	public int CheckImageFile(String fileName) {
		return (int) count("Images", "FileName = ?", fileName);
	}

	private void insert(String table, String[] columns, String... values) {
		ContentValues row = new ContentValues();
		// The loop runs over the column names, so values must have at least that many entries;
		// fewer throw ArrayIndexOutOfBoundsException, and extra entries are dropped.
		for (int i = 0; i < columns.length; i++) {
			row.put(columns[i], values[i]);
		}
		getWritableDatabase().insert(table, null, row);
	}

	private long count(String table, String selection, String... args) {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, selection, args);
	}

	private List<String> list(String sql, String... args) {
		List<String> values = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			// Only the first column of each row is read.
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}

	/** The first row's value, or "" when there is none */
	private String first(String sql, String... args) {
		List<String> values = list(sql, args);
		return values.isEmpty() ? "" : values.get(0);
	}
}
