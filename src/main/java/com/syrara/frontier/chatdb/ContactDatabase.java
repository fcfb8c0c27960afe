/*
 * Stores contact profiles in a local SQLite table named tb_contact through Android's
 * SQLiteOpenHelper. The first open creates the table and four indexes, and a version 1 file is
 * migrated by adding sms_user. The public methods insert, update, delete and look up rows by
 * user_id. Each write opens the writable database, catches and logs any failure, and returns true,
 * so callers cannot tell from the result whether a row changed. getContactType instead reports a
 * missing row or an error as -1.
 */
package com.syrara.frontier.chatdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.syrara.frontier.model.UserProfile;

public final class ContactDatabase extends SQLiteOpenHelper {

    public ContactDatabase(Context context) {
        // Opens contact4.db at schema version 2, so a new file goes through onCreate and a file
        // stored at version 1 goes through onUpgrade.
        super(context, "contact4.db", null, 2);
    }

    /**
     * Shared by the statements built from it, but the update and insert strings spell tb_contact
     * directly, so a rename must change both places.
     */
    private static String tableName = "tb_contact";

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Builds every statement into one string separated by semicolons and runs them one by one
        // below, because execSQL runs a single statement. For the same reason, no statement may
        // contain a semicolon of its own.
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE ").append(tableName).append(" ");
        sb.append("(");
        // user_id is the primary key, so there is at most one row per id and a second insert of
        // the same id fails.
        sb.append("user_id ").append("VARCHAR PRIMARY KEY, ");
        sb.append("user_type ").append("integer, ");
        sb.append("user_name ").append("VARCHAR, ");
        sb.append("contact_type ").append("integer, ");
        sb.append("phone_num ").append("VARCHAR, ");
        sb.append("matcing_num ").append("VARCHAR, ");
        sb.append("org_cd ").append("VARCHAR, ");
        sb.append("org_nm ").append("VARCHAR, ");
        sb.append("intro ").append("VARCHAR, ");
        sb.append("posi_cd ").append("VARCHAR, ");
        sb.append("posi_nm ").append("VARCHAR, ");
        sb.append("grad_cd ").append("VARCHAR, ");
        sb.append("grad_nm ").append("VARCHAR, ");
        sb.append("favorite ").append("integer, ");
        sb.append("reg_date ").append("integer, ");
        sb.append("sms_user ").append("integer");

        sb.append(");");
        sb.append("CREATE INDEX IF NOT EXISTS idx_tb_contact1 ON " + tableName + " (matcing_num);");
        sb.append("CREATE INDEX IF NOT EXISTS idx_tb_contact2 ON " + tableName + " (user_name);");
        sb.append("CREATE INDEX IF NOT EXISTS idx_tb_contact3 ON " + tableName + " (contact_type, user_name);");
        sb.append("CREATE INDEX IF NOT EXISTS idx_tb_contact4 ON " + tableName + " (favorite);");
        // split drops the empty string after the last semicolon, so exactly five statements run:
        // the table, then the four indexes.
        for (String sql : sb.toString().split(";")) {
            db.execSQL(sql);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version 2 file already has every column, so nothing runs for it. A version 1 file
        // gains sms_user, and its existing rows read 1 there.
        if (oldVersion == 2) {

        } else if (oldVersion == 1) {
            String sql = "ALTER TABLE " + tableName + " ADD sms_user integer DEFAULT 1;";
            db.execSQL(sql);
        }
    }

    /**
     * table is concatenated into the SQL, so it must be a plain table name. Removes every row. Errors
     * are logged and true is still returned.
     */
    private boolean clearTable(String table) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            sqLiteDatabase.execSQL("delete from " + table + "; ");

        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        return true;
    }

    /**
     * Returns true even when the delete failed, because clearTable catches and logs its own
     * errors.
     */
    public final boolean clearContacts() {
        try {
            clearTable(tableName);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        return true;
    }

    public final boolean saveProfile(UserProfile userProfile) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            try {
                // Updates only the row whose user_id matches, and changes nothing when there is
                // none. contact_type and favorite keep their stored values. The org, posi and grad
                // columns reset to "", reg_date becomes the current time in milliseconds, and
                // sms_user becomes 0.
                sqLiteDatabase
                        .execSQL(
                                "update tb_contact set user_name=?, user_type=?, phone_num=?, matcing_num=?, org_cd=?, org_nm=?, intro=?, posi_cd=?, posi_nm=?, grad_cd=?, grad_nm=?, reg_date=?, sms_user=? where user_id=?",
                                new Object[]{userProfile.getUserName(), userProfile.getUserType(), userProfile.getPhoneNumber(),
                                        userProfile.getMatchingNumber(), "", "", userProfile.getIntro(), "", "", "", "", System.currentTimeMillis(), 0,
                                        userProfile.getUserId()});
            } catch (Exception e) {
                Log.d("", e.getMessage());
            }
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        return true;
    }

    public final boolean insertProfile(UserProfile userProfile, int ct) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            // An id already in the table makes this insert throw, which is logged at debug level
            // while true is still returned, so changing an existing row needs saveProfile.
            try {
                // contact_type is always stored as 1; ct is not used
                sqLiteDatabase
                        .execSQL(
                                "insert into tb_contact(user_id, user_name, user_type, contact_type, phone_num, matcing_num, org_cd, org_nm, intro, posi_cd, posi_nm, grad_cd, grad_nm, favorite, reg_date, sms_user)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{userProfile.getUserId(), userProfile.getUserName(), userProfile.getUserType(), 1,
                                        userProfile.getPhoneNumber(), userProfile.getMatchingNumber(), "", "", userProfile.getIntro(), "", "", "", "", 0,
                                        System.currentTimeMillis(), 0});
            } catch (Exception e) {
                Log.d("", e.getMessage());
            }
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        return true;
    }

    public final boolean deleteContact(String userId) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            try {
                // The id is bound as a parameter, and an id with no row deletes nothing.
                sqLiteDatabase.execSQL("DELETE FROM " + tableName + " WHERE user_id = ? ", new String[]{userId});
            } catch (Exception e) {
                Log.d("", e.getMessage());
            }
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        return true;
    }

    public final int getContactType(String userId) {
        int contactType = -1;
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            Cursor mCursor = null;
            try {
                // Because user_id is the primary key, the loop reads at most one row and breaks.
                // On an empty cursor, moveToFirst leaves it after the last row, so -1 is returned.
                mCursor = sqLiteDatabase.rawQuery("SELECT contact_type from " + tableName + " where user_id=?", new String[]{userId});
                mCursor.moveToFirst();
                while (!mCursor.isAfterLast()) {
                    contactType = mCursor.getInt(0);
                    break;
                }
            } catch (Exception e) {
                Log.d("", e.getMessage());
            } finally {
                // Closes the cursor whether the query succeeded or threw.
                if (mCursor != null)
                    mCursor.close();
            }
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        return contactType;
    }
}
