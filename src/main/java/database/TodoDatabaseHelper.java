package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The appointments of the to-do screen: one table, tasks(_id, title).
 */
public class TodoDatabaseHelper extends SQLiteOpenHelper {

    public TodoDatabaseHelper(Context context) {
        // Version 1; a higher number passed here makes the framework call onUpgrade on an existing
        // file.
        super(context, "todo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: existing tasks are deleted before the table is created again.
        db.execSQL("DROP TABLE IF EXISTS tasks");
        onCreate(db);
    }
}
