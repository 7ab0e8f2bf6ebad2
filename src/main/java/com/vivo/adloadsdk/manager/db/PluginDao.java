/*
 * Keeps plugin records in two SQLite tables, "plugin" and "plugin_ready", through one
 * reference-counted writable connection. Each public method opens through openDatabase and
 * releases in a finally block, so the first concurrent user opens the connection and it closes
 * when the count returns to zero. fillValues flattens a PluginInfo into columns, encoding
 * structured fields as text with converters, and queryPlugins reverses that mapping column by
 * column. Deletes and inserts log and swallow exceptions, while the two query methods close their
 * cursor and let exceptions propagate.
 */
package com.vivo.adloadsdk.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.manager.entity.ActivityInfoConverter;
import com.vivo.adloadsdk.manager.entity.BasePluginConverter;
import com.vivo.adloadsdk.manager.entity.NetTypeConverter;
import com.vivo.adloadsdk.manager.entity.PluginInfo;
import com.vivo.adloadsdk.manager.entity.PluginReadyInfo;
import com.vivo.adloadsdk.manager.entity.ReceiverInfoConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PluginDao {
    private PluginDbHelper dbHelper;
    /**
     * Shared by all callers and non-null only between the first open and the matching last
     * release.
     */
    private SQLiteDatabase sqlDatabase;

    private final NetTypeConverter netTypeConverter = new NetTypeConverter();
    /**
     * Number of callers currently between openDatabase and releaseDatabase.
     */
    private AtomicInteger openCount = new AtomicInteger();

    private final BasePluginConverter basePluginConverter = new BasePluginConverter();

    private final ActivityInfoConverter activityInfoConverter = new ActivityInfoConverter();

    private final ReceiverInfoConverter receiverInfoConverter = new ReceiverInfoConverter();


    public PluginDao(Context context) {
        dbHelper = new PluginDbHelper(context);
    }

    /**
     * Synchronized with openDatabase, so the count change and the close happen as one step and
     * never race with another caller's open. Exceptions from close are ignored.
     */
    private synchronized void releaseDatabase() {
        if (dbHelper == null) {
            return;
        }
        try {
            // Example: two threads open, and the count goes to 2; the first release leaves 1 and
            // keeps the connection; the second reaches 0 and closes it.
            if (openCount.decrementAndGet() == 0 && sqlDatabase != null) {
                sqlDatabase.close();
                sqlDatabase = null;
            }
        } catch (Exception e) {

        }
    }


    /**
     * Column names here must match those read back in queryPlugins. Booleans are stored as 1 or 0,
     * and list or structured fields are stored as converter-encoded text.
     */
    private void fillValues(PluginInfo info, ContentValues cv) {
        cv.put("pluginSv", info.pluginSv);
        cv.put("hostSv", info.hostSv);
        cv.put("pluginSvN", info.pluginSvN);
        cv.put("pluginApiVersion", info.pluginApiVersion);
        cv.put("applyNetType", netTypeConverter.encode(info.applyNetType));
        cv.put("basePlugin", basePluginConverter.encode(info.basePlugin));
        cv.put("pushType", info.pushType);
        cv.put("pushId", info.pushId);
        cv.put("status", info.status);
        cv.put("nextRequestTime", info.getNextRequestTime());
        cv.put("apkFilePath", info.apkFilePath);
        cv.put("classPaths", info.classPaths);
        cv.put("url", info.url);
        cv.put("needPreLoad", info.needPreLoad ? 1 : 0);
        cv.put("md5", info.md5);
        cv.put("activityInfos", activityInfoConverter.encode(info.activityInfos));
        cv.put("receiverInfos", receiverInfoConverter.encode(info.receiverInfos));
        cv.put("extractSo", info.isExtractSo() ? 1 : 0);
    }

    /**
     * Only the caller that takes the count from 0 to 1 calls getWritableDatabase; later callers
     * reuse the same handle. Without a helper it returns null without touching the count, and
     * releaseDatabase matches this by returning early.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            return null;
        }
        if (openCount.incrementAndGet() == 1) {
            sqlDatabase = dbHelper.getWritableDatabase();
        }
        return sqlDatabase;
    }

    /**
     * 通过插件服务端版本号删除
     * @param info
     */
    public void deletePlugin(PluginInfo info) {
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                return;
            }
            // Removes the row keyed by this pluginSv; deleting a key with no row is a no-op.
            db.delete("plugin", "pluginSv = ?",
                    new String[]{String.valueOf(info.pluginSv)});
        } catch (Exception e) {
            AdLog.error("PluginDao", "delete error", e);
        }finally {
            releaseDatabase();
        }
    }

    /**
     * 通过插件服务端版本号删除
     * @param info
     */
    public void deleteReadyPlugin(PluginReadyInfo info) {
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                return;
            }
            // Same key-based delete, applied to the ready table.
            db.delete("plugin_ready", "pluginSv = ?",
                    new String[]{String.valueOf(info.getPluginSv())});
        } catch (Exception e) {
            AdLog.error("PluginDao", "delete error", e);
        }finally {
            releaseDatabase();
        }
    }


    /**
     * 插入插件
     *
     * @param info
     */
    public long insertPlugin(PluginInfo info) {
        try {
            ContentValues values = new ContentValues();
            fillValues(info, values);
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                // A failure to open, or any exception, yields 0, so callers cannot tell these
                // cases apart by the return value. Otherwise the result of insertWithOnConflict is
                // returned.
                return 0;
            }
            // With CONFLICT_REPLACE, an existing row with the same pluginSv primary key is
            // replaced instead of causing a failure, so saving an already stored plugin overwrites
            // it.
            return db.insertWithOnConflict("plugin", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            AdLog.error("PluginDao", "insert error", e);
        }finally {
            releaseDatabase();
        }
        return 0;
    }

    /**
     * 插入插件
     *
     * @param info
     */
    public long insertReadyPlugin(PluginReadyInfo info) {
        try {
            ContentValues values = new ContentValues();
            values.put("pluginSv", info.pluginSv);
            values.put("prePluginSv", info.prePluginSv);
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                return 0;
            }
            // Replaces any existing ready row for the same pluginSv, so each plugin has at most
            // one pending entry.
            return db.insertWithOnConflict("plugin_ready", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            AdLog.error("PluginDao", "insert error", e);
        }finally {
            releaseDatabase();
        }
        return 0;
    }


    /**
     * 删除待激活的插件预加载数据
     */
    public void clearReadyPlugins() {
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                return;
            }
            // A null where clause deletes every row in the table.
            db.delete("plugin_ready", null, null);
        } catch (Exception e) {
            AdLog.error("PluginDao", "delete error", e);
        }finally {
            releaseDatabase();
        }
    }

    /**
     * 查询所有插件
     */
    public ConcurrentHashMap<Integer, PluginInfo> queryPlugins() {
        // Returns a map keyed by pluginSv. Because pluginSv is the table's primary key, no two
        // rows compete for a key. An empty map means there was no connection, the connection was
        // closed, or the table is empty.
        Cursor cursor = null;
        ConcurrentHashMap<Integer, PluginInfo> pluginMaps = new ConcurrentHashMap<>();
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                return pluginMaps;
            }
            if (!db.isOpen()) {
                return pluginMaps;
            }
            cursor = db.query("plugin", null, null, null, null, null, null);
            // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws for
            // a missing column, and with no catch here the exception reaches the caller after the
            // finally block runs.
            if (cursor.moveToFirst()) {
                int indexPluginSv = cursor.getColumnIndexOrThrow("pluginSv");
                int indexHostSv = cursor.getColumnIndexOrThrow("hostSv");
                int indexPluginSvN = cursor.getColumnIndexOrThrow("pluginSvN");
                int indexPluginApiV = cursor.getColumnIndexOrThrow("pluginApiVersion");
                int indexApplyNetType = cursor.getColumnIndexOrThrow("applyNetType");
                int indexBase = cursor.getColumnIndexOrThrow("basePlugin");
                int indexPushType = cursor.getColumnIndexOrThrow("pushType");
                int indexPushId = cursor.getColumnIndexOrThrow("pushId");
                int indexStatus = cursor.getColumnIndexOrThrow("status");
                int indexNextTime = cursor.getColumnIndexOrThrow("nextRequestTime");
                int indexFilePath = cursor.getColumnIndexOrThrow("apkFilePath");
                int indexClassPath = cursor.getColumnIndexOrThrow("classPaths");
                int indexUrl = cursor.getColumnIndexOrThrow("url");
                int indexPreLoad = cursor.getColumnIndexOrThrow("needPreLoad");
                int indexMd5 = cursor.getColumnIndexOrThrow("md5");
                int indexActivityInfo = cursor.getColumnIndexOrThrow("activityInfos");
                int indexReceiverInfo = cursor.getColumnIndexOrThrow("receiverInfos");
                int indexExtractSo = cursor.getColumnIndexOrThrow("extractSo");

                do {
                    PluginInfo info = new PluginInfo();
                    info.pluginSv = cursor.getInt(indexPluginSv);
                    info.hostSv = cursor.getInt(indexHostSv);
                    info.pluginSvN = cursor.getString(indexPluginSvN);
                    info.pluginApiVersion = cursor.getInt(indexPluginApiV);
                    info.applyNetType = netTypeConverter.decode(cursor.getString(indexApplyNetType));
                    info.basePlugin = basePluginConverter.decode(cursor.getString(indexBase));
                    info.pushType = cursor.getInt(indexPushType);
                    info.pushId = cursor.getString(indexPushId);
                    info.status = cursor.getInt(indexStatus);
                    info.nextRequestTime = cursor.getLong(indexNextTime);
                    info.apkFilePath = cursor.getString(indexFilePath);
                    info.classPaths = cursor.getString(indexClassPath);
                    info.url = cursor.getString(indexUrl);
                    // Any stored value other than 1 reads as false, mirroring the 1/0 written by
                    // fillValues.
                    info.needPreLoad = cursor.getInt(indexPreLoad) == 1;
                    info.md5 = cursor.getString(indexMd5);
                    info.activityInfos = activityInfoConverter.decode(cursor.getString(indexActivityInfo));
                    info.receiverInfos = receiverInfoConverter.decode(cursor.getString(indexReceiverInfo));
                    info.extractSo = (cursor.getInt(indexExtractSo) == 1);

                    pluginMaps.put(info.pluginSv, info);
                } while (cursor.moveToNext());
            }
            return pluginMaps;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            releaseDatabase();
        }
    }

    /**
     * 查询所有待预加载插件
     */
    public List<PluginReadyInfo> queryReadyPlugins() {
        // Returns rows in the order the query yields them, or an empty list when there is no
        // connection or no rows.
        Cursor cursor = null;
        List<PluginReadyInfo> pluginMaps = new ArrayList<>();
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null) {
                return pluginMaps;
            }
            cursor = db.query("plugin_ready", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                int indexPluginSv = cursor.getColumnIndexOrThrow("pluginSv");
                int indexPrePluginSv = cursor.getColumnIndexOrThrow("prePluginSv");

                do {
                    PluginReadyInfo info = new PluginReadyInfo();
                    info.pluginSv = cursor.getInt(indexPluginSv);
                    info.prePluginSv = cursor.getInt(indexPrePluginSv);

                    pluginMaps.add(info);
                } while (cursor.moveToNext());
            }
            return pluginMaps;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            releaseDatabase();
        }
    }
}
