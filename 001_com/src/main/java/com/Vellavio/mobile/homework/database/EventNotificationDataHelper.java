/*
 * Keeps a per-user read status for each event notification in the event_notification table of the
 * shared MyOpenHelper database. Every row is keyed by the logged-in user id joined to the notice
 * id with an underscore. The insert, lookup and delete methods all rebuild that key from the user
 * id read at call time. queryItemList works the other way: it selects the current user's keys and
 * parses the notice id back out of each one. The only instance is reached through getInstance(1).
 */
package com.Vellavio.mobile.homework.database;

import static com.Vellavio.mobile.homework.database.EventNotificationColumns.COLUMN_ID;
import static com.Vellavio.mobile.homework.database.EventNotificationColumns.COLUMN_STATUS;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.manager.EventNotificationManager.EventNotification;
import com.sybelio.manager.EventNotificationManager.EventNotificationStatus;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class EventNotificationDataHelper {
    /**
     * queryItemList reads both columns because it needs the key to recover the notice id, while
     * queryItemById reads only the status because it already knows the id.
     */
    private static final String[] ALL_COLUMNS = new String[]{"event_notification_id", "event_notification_status"};
    private static final String ID_LIKE_PREFIX = "event_notification_id like ";
    private static final String ID_WHERE_CLAUSE = "event_notification_id=?";
    private static final String[] STATUS_COLUMNS = new String[]{"event_notification_status"};
    /**
     * Writable handle from the shared MyOpenHelper, obtained once in the constructor and kept for
     * every query.
     */
    private final SQLiteDatabase database;
    /**
     * Read in the constructor and read again before every row access, so it follows the logged-in
     * user.
     */
    private String userId = "";

    /**
     * Holds the single helper; the JVM builds it when getInstance first touches this class, and
     * class initialization makes that creation happen once even across threads.
     */
    private static final class CacheHelperProvider {
        static final EventNotificationDataHelper instance = new EventNotificationDataHelper(1);

        private CacheHelperProvider() {
        }
    }

    /**
     * Opening the writable database lets MyOpenHelper create the table when the database file is
     * new.
     */
    private EventNotificationDataHelper(int dbType) {
        this.database = MyOpenHelper.getInstance(dbType).getWritableDatabase();
        this.userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
    }

    /**
     * Refreshes the cached user id from shared preferences on each call, so keys always use
     * whoever is logged in now; the default passed here is used when no user is stored.
     */
    private String currentUserId() {
        this.userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        return this.userId;
    }

    /**
     * Returns the shared helper only for type 1; any other value yields null, so callers must pass
     * 1 or check the result.
     */
    public static EventNotificationDataHelper getInstance(int dbType) {
        switch (dbType) {
            case 1:
                return CacheHelperProvider.instance;
            default:
                return null;
        }
    }

    /**
     * Deletes every row of the table for all users, and reports false instead of throwing if the
     * delete fails; MyOpenHelper also calls this during a downgrade.
     */
    public static boolean clearDatabase(SQLiteDatabase database) {
        try {
            database.delete(MyOpenHelper.TABLE_NAME, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the status for one notice under the current user's key, e.g. user "42" and notice 7
     * give "42_7"; returns the new row id, or -1 when the write throws.
     */
    public long insertOrReplace(int noticeId, String status) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, currentUserId() + "_" + noticeId);
        values.put(COLUMN_STATUS, status);
        try {
            // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so an existing row with the
            // same key is replaced instead of raising an error.
            return this.database.insertWithOnConflict(MyOpenHelper.TABLE_NAME, null, values, 5);
        } catch (Error e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    /**
     * Looks up one notice's status for the current user; returns null when there is no row, when
     * there is more than one row, or when the query throws.
     */
    public EventNotification queryItemById(int noticeId) {
        EventNotification eventNotification = null;
        Cursor c = null;
        try {
            c = this.database.query(MyOpenHelper.TABLE_NAME, STATUS_COLUMNS, ID_WHERE_CLAUSE, new String[]{currentUserId() + "_" + noticeId}, null, null, null, null);
            // Calling moveToFirst and isLast together requires exactly one matching row before a
            // result is built.
            if (c != null && c.moveToFirst() && c.isLast()) {
                eventNotification = new EventNotification(noticeId, EventNotificationStatus.getStatus(c.getString(c.getColumnIndex(COLUMN_STATUS))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return eventNotification;
    }

    /**
     * Returns the current user's notices, in whatever order the query yields them; the list comes
     * back empty when nothing matches or the query throws.
     */
    public List<EventNotification> queryItemList() {
        List<EventNotification> result = new ArrayList();
        Cursor c = null;
        EventNotification eventNotification = null;
        try {
            // Matches every key that starts with the stored user id; keys of a user whose id only
            // begins with it (user "4" against "42_7") are skipped below.
            String uid = currentUserId();
            c = this.database.query(MyOpenHelper.TABLE_NAME, ALL_COLUMNS, ID_LIKE_PREFIX + "?", new String[]{uid + "%"}, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String key = c.getString(c.getColumnIndex(COLUMN_ID));
                    if (key == null || !key.startsWith(uid + "_")) {
                        continue;
                    }
                    // The notice id is the last underscore-separated part, so key "42_7" splits
                    // into ["42","7"] and yields 7, even when the user id itself contains
                    // underscores.
                    String[] s = key.split("\\_", -1);
                    if (s.length > 0) {
                        try {
                            eventNotification = new EventNotification(Integer.valueOf(s[s.length - 1]).intValue(), EventNotificationStatus.getStatus(c.getString(c.getColumnIndex(COLUMN_STATUS))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (eventNotification != null) {
                        result.add(eventNotification);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Removes the current user's row for this notice, and returns true only if a row was actually
     * deleted.
     */
    public boolean deleteItemById(int noticeId) {
        return this.database.delete(MyOpenHelper.TABLE_NAME, ID_WHERE_CLAUSE, new String[]{currentUserId() + "_" + noticeId}) > 0;
    }

    /**
     * Clears the whole table through the shared MyOpenHelper database without needing an instance
     * of this helper.
     */
    public static boolean clearDatabase() {
        return clearDatabase(MyOpenHelper.getInstance(1).getWritableDatabase());
    }
}
