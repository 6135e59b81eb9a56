/*
 * Each call opens its own SQLiteOpenHelper on records.db and closes it before returning, so no
 * connection stays open between calls. Rows keep the local date and time as text, and
 * hasDataByToday matches a key against today's date string by plain equality.
 */
package comm.cchong.BloodAssistant.e;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The local record store: each record is a key, a value and an extra, with the date and time it
 * was saved.
 */
public class RecordStore {
    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1: onCreate builds the table the first time the file is opened.
            super(context, "records.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE records (_id INTEGER PRIMARY KEY AUTOINCREMENT, data_key TEXT, "
                    + "value TEXT, extra TEXT, date TEXT, time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * The US locale keeps the digits ASCII whatever the device language, so stored dates compare
     * equal to the ones queried later.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static void writeDataWithExtra(Context context, String key, String value, String extra) {
        ContentValues values = new ContentValues();
        values.put("data_key", key);
        values.put("value", value);
        values.put("extra", extra);
        // The date goes in its own column so that one day's rows can be found with a single
        // equality test.
        values.put("date", now("yyyy-MM-dd"));
        values.put("time", now("HH:mm:ss"));
        Helper helper = new Helper(context);
        helper.getWritableDatabase().insert("records", null, values);
        helper.close();
    }

    public static boolean hasDataByToday(Context context, String key) {
        Helper helper = new Helper(context);
        try {
            // A record counts only when its date text equals today's, so a record saved just
            // before midnight no longer counts just after it.
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "records",
                    "data_key = ? AND date = ?", new String[]{key, now("yyyy-MM-dd")}) > 0;
        } finally {
            // Runs whether the query returns or throws.
            helper.close();
        }
    }
}
