/*
 * Opens a SQLite database and, when it is first created, defines a narrow table with an integer
 * primary key and two text columns for a name and a favorite value.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NarrowDatabaseHelper extends SQLiteOpenHelper {
    public NarrowDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS narrow(" +
                "ID INTEGER PRIMARY KEY," +
                "narrowName TEXT," +
                "narrowFavorite TEXT" +
                ");");
    }

    /**
     * Version upgrades change nothing, so the schema stays as onCreate created it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
