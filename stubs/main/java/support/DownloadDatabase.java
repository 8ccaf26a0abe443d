/*
 * Stand-in for PRDownloader's AppDbHelper: an SQLite table of unfinished downloads (so a download
 * can resume), with the clean-up of entries not touched for some days.
 */
package support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDatabase extends SQLiteOpenHelper {
    public DownloadDatabase(Context context) {
        super(context, "prdownloader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS prdownloader (id INTEGER PRIMARY KEY, url TEXT, etag TEXT,"
                + " dir_path TEXT, file_name TEXT, total_bytes INTEGER, downloaded_bytes INTEGER,"
                + " last_modified_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Deletes the entries last modified before the given time (ms); returns how many. */
    public int deleteOlderThan(long timeMs) {
        return getWritableDatabase().delete("prdownloader", "last_modified_at <= ?",
                new String[]{String.valueOf(timeMs)});
    }
}
