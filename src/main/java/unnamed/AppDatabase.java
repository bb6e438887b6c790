/*
 * Wraps one SQLite database file with a single packages table of auto-numbered rows holding
 * package names. open must run first: until it does, the other methods do nothing and
 * getAllPackages returns null. Duplicate names are not prevented, and deletePackage removes every
 * row with the given name.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

// Package list shared by this developer's apps, hence on external storage.
public class AppDatabase {
    private SQLiteDatabase db;

    public void open() {
        db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory(), "AppsManager.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS packages(_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg_name TEXT)");
    }

    public void close() {
        if (db != null) db.close();
    }

    public Cursor getAllPackages() {
        // Rows come back in insertion order by _id.
        return db == null ? null : db.query("packages", null, null, null, null, null, "_id");
    }

    public void insertPackage(String pkgName) {
        if (db == null) return;
        ContentValues v = new ContentValues();
        v.put("pkg_name", pkgName);
        db.insert("packages", null, v);
    }

    public void deletePackage(String pkgName) {
        if (db != null) db.delete("packages", "pkg_name=?", new String[]{pkgName});
    }
}
