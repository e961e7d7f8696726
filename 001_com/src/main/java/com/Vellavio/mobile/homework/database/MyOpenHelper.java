/*
 * Opens the notification.db SQLite database at schema version 1 and creates the event_notification
 * table. The onCreate, onUpgrade and onDowngrade callbacks do not do their work directly. Each one
 * packs its arguments and a join point into an object array, wraps it in the matching closure
 * class, and hands that closure to the SafeAspectJ around advice. Running the closure reaches the
 * matching static body method. Upgrades re-run table creation, while downgrades first empty the
 * table and then re-create it. One lazily built instance serves every caller.
 */
package com.Vellavio.mobile.homework.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MyOpenHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 1;
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS event_notification (event_notification_id VARCHAR(64) PRIMARY KEY NOT NULL,event_notification_status VARCHAR(64) NOT NULL);";
    private static final String DATABASE_NAME = "notification.db";
    /**
     * Static join point descriptions for the three callbacks, built once by initJoinPoints and
     * reused on every call to make the runtime join point stored in the closure state.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onUpgradeJoinPoint;
    private static JoinPoint.StaticPart onDowngradeJoinPoint;
    private static final int MAX_DB_SIZE = 112885760;
    private static final int SCHEMA_VERSION = 1;
    public static final String TABLE_NAME = "event_notification";

    private static final class CacheHelperProvider {
        static final MyOpenHelper instance = new MyOpenHelper(MyOpenHelper.DATABASE_NAME);

        private CacheHelperProvider() {
        }
    }

    // Builds the static join points handed to the SafeAspectJ around advice.
    private static void initJoinPoints() {
        // The factory tags each static part with this class; each signature records the callback's
        // declaring class, parameter types and names, and return type.
        Factory factory = new Factory("MyOpenHelper.java", MyOpenHelper.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.Vellavio.mobile.homework.database.MyOpenHelper", "android.database.sqlite.SQLiteDatabase", "db", "", "void"), 43);
        onUpgradeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUpgrade", "com.Vellavio.mobile.homework.database.MyOpenHelper", "android.database.sqlite.SQLiteDatabase:int:int", "db:oldVersion:newVersion", "", "void"), 60);
        onDowngradeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDowngrade", "com.Vellavio.mobile.homework.database.MyOpenHelper", "android.database.sqlite.SQLiteDatabase:int:int", "db:oldVersion:newVersion", "", "void"), 68);
    }

    static {
        // This must run before any callback, because onCreate, onUpgrade and onDowngrade read
        // these fields when they build their join points.
        initJoinPoints();
    }

    /**
     * SQLiteOpenHelper compares the version passed here with the stored version to choose between
     * onCreate, onUpgrade and onDowngrade; the null factory selects the default cursor factory.
     */
    private MyOpenHelper(String databaseName) {
        super(ContextProvider.getApplicationContext(), databaseName, null, 1);
    }

    /**
     * The argument is ignored: every caller gets the same instance, which the holder class builds
     * on first use.
     */
    public static MyOpenHelper getInstance(int dbType) {
        return CacheHelperProvider.instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The state order is this, db, join point, which matches the indexes OnCreateClosure
            // reads back.
            Object[] objArr = new Object[]{this, db, Factory.makeJP(onCreateJoinPoint, this, this, db)};
            // Hands the closure to the SafeAspectJ around advice; the table work happens when the
            // closure's run is invoked.
            SafeAspectJ.aspectOf().aroundJoinPoint(new OnCreateClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // The advice can throw checked Throwables that this overriding method cannot declare,
            // so sneakyThrow rethrows them unchanged instead of wrapping them.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The versions are boxed once for the state array and again for the join point's
            // argument list; the closure unboxes them from indexes 2 and 3.
            Object[] objArr = new Object[]{this, db, Conversions.intObject(oldVersion), Conversions.intObject(newVersion), Factory.makeJP(onUpgradeJoinPoint, this, this, new Object[]{db, Conversions.intObject(oldVersion), Conversions.intObject(newVersion)})};
            SafeAspectJ.aspectOf().aroundJoinPoint(new OnUpgradeClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Uses the same layout as onUpgrade, so OnDowngradeClosure reads the versions from
            // indexes 2 and 3.
            Object[] objArr = new Object[]{this, db, Conversions.intObject(oldVersion), Conversions.intObject(newVersion), Factory.makeJP(onDowngradeJoinPoint, this, this, new Object[]{db, Conversions.intObject(oldVersion), Conversions.intObject(newVersion)})};
            SafeAspectJ.aspectOf().aroundJoinPoint(new OnDowngradeClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Caps the database size first, then creates the table; IF NOT EXISTS leaves an existing table
     * in place when upgrade or downgrade call this again.
     */
    static final void onCreateBody(MyOpenHelper helper, SQLiteDatabase db, JoinPoint joinPoint) {
        db.setMaximumSize(MAX_DB_SIZE);
        db.execSQL(CREATE_TABLE_SQL);
    }

    static final void onUpgradeBody(MyOpenHelper helper, SQLiteDatabase db, int oldVersion, int newVersion, JoinPoint joinPoint) {
        // Goes back through onCreate, and so through the advice again; because the create
        // statement skips an existing table, the stored rows are kept.
        helper.onCreate(db);
    }

    /**
     * Logs both versions, empties the table through EventNotificationDataHelper.clearDatabase, and
     * then re-runs onCreate so the table exists afterwards.
     */
    static final void onDowngradeBody(MyOpenHelper helper, SQLiteDatabase db, int oldVersion, int newVersion, JoinPoint joinPoint) {
        YrLogger.e("db", "oldVersion" + oldVersion + "newVersion" + newVersion);
        clearTables(db);
        helper.onCreate(db);
    }

    private static void clearTables(SQLiteDatabase db) {
        EventNotificationDataHelper.clearDatabase(db);
    }

    /**
     * Clears every row for all users; getWritableDatabase opens the database, so this call can
     * trigger onCreate or a version callback on first use.
     */
    public static void clearAllDatabase() {
        if (CacheHelperProvider.instance != null) {
            clearTables(CacheHelperProvider.instance.getWritableDatabase());
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
