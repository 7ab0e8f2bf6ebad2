/*
 * Opens "plugin.db" at schema version 2, creating the plugin and plugin_ready tables on first use.
 * On any version change, up or down, it drops both tables, recreates them and deletes the plugin
 * files directory, so stored records and files are cleared together.
 */
package com.vivo.adloadsdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.adloadsdk.file.FileUtils;

import java.io.File;

/**
 * Database Helper
 */
public class PluginDbHelper extends SQLiteOpenHelper {

    private Context context;

    public PluginDbHelper(Context context) {
        // Opening a database stored at any other version triggers onUpgrade or onDowngrade below.
        super(context, "plugin.db", null, 2);
        this.context = context;
    }

    /**
     * Deletes the "plugin" folder under the app's files directory; any failure is ignored so a
     * schema reset still completes.
     */
    private void clearPluginFiles () {
        try {
            FileUtils.delete(new File(context.getFilesDir(), "plugin"));
        } catch (Throwable e) {

        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // pluginSv is the primary key that the DAO's deletes and replace-on-conflict inserts rely
        // on.
        String sql = "CREATE TABLE plugin(" +
                "pluginSv INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "pluginSvN TEXT,"+
                "hostSv TEXT,"+
                "prePluginSv TEXT,"+
                "pluginApiVersion INTEGER,"+
                "applyNetType TEXT,"+
                "basePlugin TEXT,"+
                "pushType INTEGER,"+
                "pushId INTEGER,"+
                "status INTEGER,"+
                "nextRequestTime LONG,"+
                "apkFilePath TEXT,"+
                "classPaths TEXT,"+
                "url TEXT,"+
                "needPreLoad INTEGER,"+
                "md5 TEXT,"+
                "activityInfos TEXT,"+
                "receiverInfos TEXT,"+
                "extractSo INTEGER,"+
                "pluginType INTEGER"+
                ")";
        db.execSQL(sql);

        String sqlR = "CREATE TABLE plugin_ready(" +
                "pluginSv INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "prePluginSv TEXT"+
                ")";
        db.execSQL(sqlR);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating the tables loses every stored row, and the plugin files are
        // removed afterwards to match.
        db.execSQL("DROP TABLE IF EXISTS plugin");
        db.execSQL("DROP TABLE IF EXISTS plugin_ready");
        onCreate(db);
        clearPluginFiles();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade resets the database and deletes the plugin files the same way as a downgrade;
        // no rows are migrated.
        db.execSQL("DROP TABLE IF EXISTS plugin");
        db.execSQL("DROP TABLE IF EXISTS plugin_ready");
        onCreate(db);
        clearPluginFiles();
    }
}
