/*
 * Keeps serial-number records both in a list and in the serial table of a local SQLite database,
 * newest first. addSerial adds to the front of the list and inserts one row. deletSerial removes
 * an entry from both. onSaveSerial rewrites the table from the list in one transaction. Duplicates
 * are rejected by a list lookup before anything is written to the database.
 */
package help;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import main.AppMain;

import tag.SerialItem;

/**
 * 序列号历史记录(保存在本机数据库)。
 */
public class SerialRecordHelp
{
	public ArrayList<SerialItem> m_SerialRecord = new ArrayList<SerialItem>();
	private SQLiteOpenHelper m_DBHelper;

	public SerialRecordHelp()
	{
		m_DBHelper = new SQLiteOpenHelper(AppMain.getInstance(), "serial.db", null, 1)
		{
			@Override
			public void onCreate(SQLiteDatabase db)
			{
				db.execSQL("CREATE TABLE serial (serial TEXT PRIMARY KEY, product TEXT, time INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
			}
		};
	}

	public void onLoadSerial()
	{
		m_SerialRecord.clear();
		Cursor c = m_DBHelper.getReadableDatabase().query("serial", new String[] { "serial", "product", "time" }, null, null, null, null, "time DESC");
		while (c.moveToNext())
		{
			SerialItem item = new SerialItem();
			item.szSerial = c.getString(0);
			// A null product is read as an empty string. addSerial does the same for a null
			// description.
			item.szProductName = c.isNull(1) ? "" : c.getString(1);
			item.lRecordTime = c.getLong(2);
			m_SerialRecord.add(item);
		}
		c.close();
	}

	/** 添加记录，已有或为空返回 false */
	public boolean addSerial(String serial, long lTime, String description)
	{
		// Adding the same serial twice returns false the second time without touching the
		// database.
		if (serial == null || serial.length() == 0 || indexOf(serial) >= 0)
			return false;
		SerialItem item = new SerialItem();
		item.szSerial = serial;
		item.szProductName = description == null ? "" : description;
		item.lRecordTime = lTime;
		m_SerialRecord.add(0, item);
		// This uses insert rather than replace. The duplicate check above keeps the primary key
		// unique.
		m_DBHelper.getWritableDatabase().insert("serial", null, toValues(item));
		return true;
	}

	public boolean deletSerial(String serial)
	{
		// A serial that is not in the list, including null, returns false.
		int index = indexOf(serial);
		if (index < 0)
			return false;
		m_SerialRecord.remove(index);
		m_DBHelper.getWritableDatabase().delete("serial", "serial = ?", new String[] { serial });
		return true;
	}

	public void onSaveSerial()
	{
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			// The table is cleared and refilled inside the transaction. It is rolled back if any
			// step throws.
			db.delete("serial", null, null);
			for (SerialItem item : m_SerialRecord)
				db.insert("serial", null, toValues(item));
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	private int indexOf(String serial)
	{
		for (int i = 0; i < m_SerialRecord.size(); i++)
		{
			if (m_SerialRecord.get(i).szSerial.equals(serial))
				return i;
		}
		return -1;
	}

	private static ContentValues toValues(SerialItem item)
	{
		ContentValues values = new ContentValues();
		values.put("serial", item.szSerial);
		values.put("product", item.szProductName);
		values.put("time", item.lRecordTime);
		return values;
	}
}
