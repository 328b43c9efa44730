/*
 * Keeps saved login accounts both in a list and in the accounts table of a local SQLite database.
 * onLoadAccount reads the rows newest first. onUpdateAccounts and onDeletAccount change the list
 * and a single row. onSaveAccount rewrites the whole table from the list in one transaction. The
 * account name is the primary key, and a password is stored only when the save flag is set.
 */
package help;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import main.AppMain;

import tag.AccountsDB;

/**
 * 帐号历史记录(保存在本机数据库)。未保存的密码记为 null。
 */
public class AccountsRecordHelp
{
	public ArrayList<AccountsDB> m_AccountsRecord = new ArrayList<AccountsDB>();
	private SQLiteOpenHelper m_DBHelper;

	public AccountsRecordHelp()
	{
		// The schema is at version 1, and onUpgrade does nothing.
		m_DBHelper = new SQLiteOpenHelper(AppMain.getInstance(), "accounts.db", null, 1)
		{
			@Override
			public void onCreate(SQLiteDatabase db)
			{
				db.execSQL("CREATE TABLE accounts (account TEXT PRIMARY KEY, pass TEXT, face INTEGER, auto INTEGER, last INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
			}
		};
	}

	public void onLoadAccount()
	{
		m_AccountsRecord.clear();
		// Sorting by last DESC makes the loaded list newest first.
		Cursor c = m_DBHelper.getReadableDatabase().query("accounts", new String[] { "account", "pass", "face", "auto", "last" }, null, null, null, null, "last DESC");
		while (c.moveToNext())
		{
			AccountsDB item = new AccountsDB();
			item.m_szAccounts = c.getString(0);
			item.m_szPass = c.isNull(1) ? null : c.getString(1);
			// A row counts as having a saved password exactly when its pass column is not null.
			item.m_bSave = item.m_szPass != null;
			item.m_nFaceID = c.getInt(2);
			item.m_nAutoLogon = c.getInt(3);
			item.m_lLastLogon = c.getLong(4);
			m_AccountsRecord.add(item);
		}
		c.close();
	}

	/** 最后登陆的帐号，无记录返回 null */
	public AccountsDB getLastLoginAccount()
	{
		AccountsDB last = null;
		for (AccountsDB item : m_AccountsRecord)
		{
			// The comparison is strict, so when two timestamps are equal the earlier list entry
			// wins. The method does not rely on the list order.
			if (last == null || item.m_lLastLogon > last.m_lLastLogon)
				last = item;
		}
		return last;
	}

	/** 记录登陆帐号(最新的排在最前) */
	public void onUpdateAccounts(AccountsDB info)
	{
		// A null or empty account name is ignored.
		if (info == null || info.m_szAccounts == null || info.m_szAccounts.length() == 0)
			return;
		// The old entry is removed before the new one is added at index 0, so each name appears
		// once and the most recent is first.
		removeAccount(info.m_szAccounts);
		AccountsDB item = new AccountsDB();
		item.m_szAccounts = info.m_szAccounts;
		item.m_bSave = info.m_bSave;
		item.m_szPass = info.m_bSave ? info.m_szPass : null;
		item.m_nFaceID = info.m_nFaceID;
		item.m_nAutoLogon = info.m_nAutoLogon;
		item.m_lLastLogon = info.m_lLastLogon;
		m_AccountsRecord.add(0, item);
		// replace() inserts the row, or overwrites the existing row with the same account primary
		// key.
		m_DBHelper.getWritableDatabase().replace("accounts", null, toValues(item));
	}

	public void onDeletAccount(String szAccounts)
	{
		removeAccount(szAccounts);
		m_DBHelper.getWritableDatabase().delete("accounts", "account = ?", new String[] { szAccounts });
	}

	public void onSaveAccount()
	{
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			// The table is emptied and refilled from the list. If any step throws,
			// setTransactionSuccessful is skipped and endTransaction rolls everything back.
			db.delete("accounts", null, null);
			for (AccountsDB item : m_AccountsRecord)
				db.insert("accounts", null, toValues(item));
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	private void removeAccount(String szAccounts)
	{
		// The loop runs backwards so that removing an entry does not skip the one after it.
		for (int i = m_AccountsRecord.size() - 1; i >= 0; i--)
		{
			if (m_AccountsRecord.get(i).m_szAccounts.equals(szAccounts))
				m_AccountsRecord.remove(i);
		}
	}

	private static ContentValues toValues(AccountsDB item)
	{
		ContentValues values = new ContentValues();
		values.put("account", item.m_szAccounts);
		values.put("pass", item.m_bSave ? item.m_szPass : null);
		values.put("face", item.m_nFaceID);
		values.put("auto", item.m_nAutoLogon);
		values.put("last", item.m_lLastLogon);
		return values;
	}
}
