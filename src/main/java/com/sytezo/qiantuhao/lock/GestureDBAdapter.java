/*
 * Stores gesture-lock data in a local SQLite database with two tables. One table holds a row per
 * gesture, keyed by an integer id, with a name, an on/off switch, the pattern string and a time
 * text. The other pairs an id with a state text. The nested SQLiteOpenHelper creates the schema
 * and rebuilds it when the version changes. The adapter wraps inserts, existence checks, field
 * updates, lookups and deletes, and open() must run before any of them because they all use the db
 * field that open() assigns.
 */
package com.sytezo.qiantuhao.lock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 工具类，控制数据库的开启、关闭、创建、查询、删除等操作
 * 
 */
public class GestureDBAdapter {

	public static final String KEY_ID = "gesture_id";
	public static final String KEY_NAME = "gesture_name";
	public static final String KEY_SWITCH = "gesture_switch";
	public static final String KEY_GESTURE = "gesture_gesture";
	public static final String KEY_TIME = "gesture_time";

	public static final String KEY_STATE = "_state";

	Context context;
	SQLiteDatabase db;
	DatabaseHelper dbHelper;

	public static final String DATABASE_NAME = "gesture.db";
	public static final String DATABASE_TABLE = "gesture_table";
	public static final String DATABASE_TABLE2 = "lock_table";

	public static final String KEY_UID = "lock_id";

	/**
	 * Raising this number makes onUpgrade drop and recreate both tables on the next open, which
	 * discards all stored rows.
	 */
	static final int DATABASE_VERSION = 2;

	public static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("CREATE TABLE ").append(DATABASE_TABLE).append(" (");
			sBuffer.append(KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sBuffer.append(KEY_NAME).append(" TEXT,");
			sBuffer.append(KEY_SWITCH).append(" INTEGER,");
			sBuffer.append(KEY_GESTURE).append(" TEXT,");
			sBuffer.append(KEY_TIME).append(" TEXT);");

			StringBuffer sBuffer2 = new StringBuffer();
			sBuffer2.append("CREATE TABLE ").append(DATABASE_TABLE2).append(" (");
			sBuffer2.append(KEY_UID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sBuffer2.append(KEY_STATE).append(" TEXT);");

			// Both statements share one try, so if the first CREATE fails the second is skipped
			// and the error is only printed.
			try {
				db.execSQL(sBuffer.toString());
				db.execSQL(sBuffer2.toString());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 升级时删除旧表并重建
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE2);
			onCreate(db);
		}
	}

	public GestureDBAdapter(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);
	}

	// ---opens the database---
	public GestureDBAdapter open() {
		// Assigns the shared db handle; any insert, query, update or delete called before this
		// would dereference a null field.
		db = dbHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		dbHelper.close();
	}

	// 插入手势
	public long insertGesture(int gestureId, String gestureName, int gestureSwitch, String gesture, String time) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ID, gestureId);
		initialValues.put(KEY_NAME, gestureName);
		initialValues.put(KEY_SWITCH, gestureSwitch);
		initialValues.put(KEY_GESTURE, gesture);
		initialValues.put(KEY_TIME, time);
		// Returns the new row id, or -1 if the insert fails, for example when a row with this
		// gesture id already exists; the id is supplied here rather than left to AUTOINCREMENT.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	// ---insert a state---
	public long insertState(int uid, String state) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_UID, uid);
		initialValues.put(KEY_STATE, state);
		return db.insert(DATABASE_TABLE2, null, initialValues);
	}

	// 查询锁状态
	public boolean isThisLockUid(int uid) {
		boolean result = false;
		Cursor mCursor = null;
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT ").append(KEY_UID);
		sBuffer.append(" FROM ").append(DATABASE_TABLE2);
		sBuffer.append(" WHERE ").append(KEY_UID).append(" = ");
		sBuffer.append("'").append(uid).append("'");

		// Only the row count matters; the cursor is closed on both branches, so true means at
		// least one lock row has this id.
		mCursor = db.rawQuery(sBuffer.toString(), null);
		if (mCursor.getCount() > 0) {
			mCursor.close();
			result = true;
		} else
			mCursor.close();
		return result;
	}

	// 查询该uid的锁状态
	public Cursor getLockById(int uid) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT * FROM ").append(DATABASE_TABLE2);
		sBuffer.append(" WHERE ").append(KEY_UID).append(" = ");
		sBuffer.append("'").append(uid).append("'");
		// The returned cursor is left open, and the caller must close it after reading.
		return db.rawQuery(sBuffer.toString(), null);
	}

	// 修改该uid的状态
	public int changeLockStateByID(int uid, String state) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_STATE, state);
		// Returns the number of rows changed, which is 0 when no lock row has this id; no row is
		// created in that case.
		int code = db.update(DATABASE_TABLE2, initialValues, "lock_id=?", new String[] { uid + "" });
		return code;
	}

	// 查询手势是否存在
	public boolean isThisGestureExist(int gestureId) {
		boolean result = false;
		Cursor mCursor = null;
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT ").append(KEY_ID);
		sBuffer.append(" FROM ").append(DATABASE_TABLE);
		sBuffer.append(" WHERE ").append(KEY_ID).append(" = ");
		sBuffer.append("'").append(gestureId).append("'");

		mCursor = db.rawQuery(sBuffer.toString(), null);
		if (mCursor.getCount() > 0) {
			mCursor.close();
			result = true;
		} else
			mCursor.close();
		return result;
	}

	// 修改手势密码字符串
	public int changeGestureByID(int gestureId, String gesture) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_GESTURE, gesture);
		// Replaces only the pattern string and leaves the switch and time columns as they were. It
		// returns 0 if the id has no row, which is why LockSetupActivity checks isThisGestureExist
		// before choosing update or insert.
		int code = db.update(DATABASE_TABLE, initialValues, "gesture_id=?", new String[] { gestureId + "" });
		return code;
	}

	// 修改手势密码是否可用
	public int changeOpenByID(int gestureId, int is_open) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_SWITCH, is_open);
		int code = db.update(DATABASE_TABLE, initialValues, "gesture_id=?", new String[] { gestureId + "" });
		return code;
	}

	// 查询手势密码
	public Cursor getGustureById(int gestureId) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT * FROM ").append(DATABASE_TABLE);
		sBuffer.append(" WHERE ").append(KEY_ID).append(" = ");
		sBuffer.append("'").append(gestureId).append("'");
		// The cursor stays open for the caller to close; LockActivity reads the gesture column
		// from its first row.
		return db.rawQuery(sBuffer.toString(), null);
	}

	// 更新时间
	public int updateTimeByID(int gestureId, String time) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TIME, time);
		// The time is stored as text; LockActivity passes System.currentTimeMillis() as a decimal
		// string such as "1700000000000".
		int code = db.update(DATABASE_TABLE, initialValues, "gesture_id=?", new String[] { gestureId + "" });
		return code;
	}

	// 删除手势密码
	public boolean deleteGesture(int gestureId) {
		// Returns true only when at least one row was removed; deleting an id that has no row
		// returns false rather than failing.
		return db.delete(DATABASE_TABLE, "gesture_id=?", new String[] { gestureId + "" }) > 0;
	}

}
