/*
 * Maps InterInfo objects to rows of INTER_INFO for greenDAO. Properties names each column with its
 * index. createTable and dropTable manage the schema. bindValues copies an entity into an insert
 * or update statement, and the readEntity methods copy a cursor row back into an object. After an
 * insert, updateKeyAfterInsert writes the new row id into the object, and getKey and hasKey then
 * report it.
 */
package com.sybelio.library.liveroom.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sybelio.library.liveroom.database.table.InterInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INTER_INFO".
*/
public class InterInfoDao extends AbstractDao<InterInfo, Long> {

    /**
     * greenDAO builds its statements from this name, so it must match the name written into
     * createTable and dropTable.
     */
    public static final String TABLENAME = "INTER_INFO";

    /**
     * Properties of entity InterInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column's position. It equals the bind index minus one
         * and the offset added in readEntity. Id is the only primary key and maps to SQLite's
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LiveId = new Property(1, String.class, "liveId", false, "LIVE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property OffsetTime = new Property(3, Long.class, "offsetTime", false, "OFFSET_TIME");
        public final static Property InfoType = new Property(4, String.class, "infoType", false, "INFO_TYPE");
        public final static Property DataStr = new Property(5, String.class, "dataStr", false, "DATA_STR");
        public final static Property Op = new Property(6, Integer.class, "op", false, "OP");
        public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");
    }


    public InterInfoDao(DaoConfig config) {
        super(config);
    }
    
    public InterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so an id is never
        // handed to a later record.
        db.execSQL("CREATE TABLE " + constraint + "\"INTER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LIVE_ID\" TEXT," + // 1: liveId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"OFFSET_TIME\" INTEGER," + // 3: offsetTime
                "\"INFO_TYPE\" TEXT," + // 4: infoType
                "\"DATA_STR\" TEXT," + // 5: dataStr
                "\"OP\" INTEGER," + // 6: op
                "\"TOKEN\" TEXT);"); // 7: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InterInfo entity) {
        // Bindings left from the statement's previous use are cleared first; any column not bound
        // below stays NULL in the row.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(2, liveId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        Long offsetTime = entity.getOffsetTime();
        if (offsetTime != null) {
            stmt.bindLong(4, offsetTime);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(5, infoType);
        }
 
        String dataStr = entity.getDataStr();
        if (dataStr != null) {
            stmt.bindString(6, dataStr);
        }
 
        Integer op = entity.getOp();
        if (op != null) {
            // bindLong widens the Integer op, and readEntity reads it back with getInt.
            stmt.bindLong(7, op);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for greenDAO paths that use Android's
     * SQLiteStatement directly; the two methods must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InterInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(2, liveId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        Long offsetTime = entity.getOffsetTime();
        if (offsetTime != null) {
            stmt.bindLong(4, offsetTime);
        }
 
        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(5, infoType);
        }
 
        String dataStr = entity.getDataStr();
        if (dataStr != null) {
            stmt.bindString(6, dataStr);
        }
 
        Integer op = entity.getOp();
        if (op != null) {
            stmt.bindLong(7, op);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. It is non-zero when the row
        // is read together with other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InterInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong or getInt turn NULL into 0 and
        // the entity could then no longer tell a missing value from zero.
        InterInfo entity = new InterInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // liveId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // offsetTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // infoType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dataStr
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // op
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // token
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InterInfo entity, int offset) {
        // Fills an object that already exists in place, field by field, in the same column order
        // as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLiveId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOffsetTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setInfoType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDataStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOp(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InterInfo entity, long rowId) {
        // rowId is the value SQLite gave the new row. For example, the seventh insert into an
        // empty table gets 7. It is written back so the object can later be found or updated by
        // id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InterInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InterInfo entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls on InterInfo entities.
        return true;
    }
    
}
