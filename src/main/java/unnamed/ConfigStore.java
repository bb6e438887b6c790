/*
 * Keeps server data strings in a single SQLite table. save wipes the table by dropping and
 * recreating it, then inserts its argument as the only row. getData returns the server_data value
 * of every row. The schema is at version 1, and an upgrade discards all stored data.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ConfigStore extends SQLiteOpenHelper {

    public ConfigStore(Context context) {
        this(context, "AdsManager");
    }

    protected ConfigStore(Context context, String dbName) {
        // The null factory selects the default cursor, and version 1 means onUpgrade runs only
        // once a higher number is passed here.
        super(context, dbName, null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CREATE_ADS_TABLE = "CREATE TABLE AdsData(id INTEGER PRIMARY KEY," + "server_data TEXT)";
        sqLiteDatabase.execSQL(CREATE_ADS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS AdsData");
        onCreate(sqLiteDatabase);
    }

    //get all the Server Data
    public List<String> getData() {
        List<String> list = new ArrayList<>();
        String SELECT_QUERY = "SELECT  * FROM AdsData";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        // On an empty table moveToFirst is false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                // SELECT * yields id then server_data, so index 1 is server_data.
                list.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    // replace the stored Server Data by recreating the table
    public void save(String data){
        SQLiteDatabase db = this.getWritableDatabase();
        // Dropping instead of deleting guarantees one row per save.
        db.execSQL("DROP TABLE IF EXISTS AdsData");
        String CREATE_ADS_TABLE = "CREATE TABLE AdsData(id INTEGER PRIMARY KEY," + "server_data TEXT)";
        db.execSQL(CREATE_ADS_TABLE);
        ContentValues values = new ContentValues();
        values.put("server_data",data);
        db.insert("AdsData",null,values);
        db.close();
    }
}
