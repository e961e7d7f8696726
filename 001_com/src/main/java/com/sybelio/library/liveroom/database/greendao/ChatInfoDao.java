/*
 * Maps ChatInfo entities to the CHAT_INFO table for greenDAO. A column's position is shared across
 * four places: the ordinal in Properties, the column order in createTable, the cursor index in
 * readEntity, and the bind index in bindValues, which is the ordinal plus one because SQLite bind
 * parameters start at 1. When greenDAO inserts a row it calls bindValues and then
 * updateKeyAfterInsert; when it loads rows it calls readKey and readEntity at the cursor offset it
 * passes in. Adding, removing or reordering a field means changing all four places together.
 */
package com.sybelio.library.liveroom.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sybelio.library.liveroom.database.table.ChatInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_INFO".
*/
public class ChatInfoDao extends AbstractDao<ChatInfo, Long> {

    /**
     * createTable and dropTable write the table name into their SQL directly and do not read this
     * constant.
     */
    public static final String TABLENAME = "CHAT_INFO";

    /**
     * Properties of entity ChatInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only key, and it is stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatId = new Property(1, long.class, "chatId", false, "CHAT_ID");
        /**
         * Avatarrl and AvatarUrl (ordinal 11) are separate columns that are bound and read on
         * their own.
         */
        public final static Property Avatarrl = new Property(2, String.class, "avatarrl", false, "AVATARRL");
        public final static Property RoomIndex = new Property(3, int.class, "roomIndex", false, "ROOM_INDEX");
        public final static Property UserType = new Property(4, int.class, "userType", false, "USER_TYPE");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property LiveId = new Property(6, String.class, "liveId", false, "LIVE_ID");
        /**
         * Declared as int and read with getInt, while GreenDaoDataHelper compares it with long
         * bounds.
         */
        public final static Property OffsetTime = new Property(7, int.class, "offsetTime", false, "OFFSET_TIME");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        /**
         * The column name is quoted in the SQL because TO is an SQL keyword.
         */
        public final static Property To = new Property(9, long.class, "to", false, "TO");
        public final static Property Nickname = new Property(10, String.class, "nickname", false, "NICKNAME");
        public final static Property AvatarUrl = new Property(11, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property DeviceType = new Property(12, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Ip = new Property(13, int.class, "ip", false, "IP");
        public final static Property AdornmentUrl = new Property(14, String.class, "adornmentUrl", false, "ADORNMENT_URL");
        public final static Property MsgType = new Property(15, int.class, "msgType", false, "MSG_TYPE");
        /**
         * Stored as INTEGER 1 or 0 and converted back in readEntity.
         */
        public final static Property IsMvp = new Property(16, boolean.class, "isMvp", false, "IS_MVP");
        public final static Property ContinueRightNum = new Property(17, int.class, "continueRightNum", false, "CONTINUE_RIGHT_NUM");
    }


    public ChatInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession builds its DAOs with this constructor, so the DAO belongs to that session.
     */
    public ChatInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true turns a repeated create into a no-op; DatabaseManager.dropAll relies on
        // this through DaoMaster.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL, and TEXT columns allow NULL, which matches
        // the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAT_ID\" INTEGER NOT NULL ," + // 1: chatId
                "\"AVATARRL\" TEXT," + // 2: avatarrl
                "\"ROOM_INDEX\" INTEGER NOT NULL ," + // 3: roomIndex
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 4: userType
                "\"USER_ID\" TEXT," + // 5: userId
                "\"LIVE_ID\" TEXT," + // 6: liveId
                "\"OFFSET_TIME\" INTEGER NOT NULL ," + // 7: offsetTime
                "\"CONTENT\" TEXT," + // 8: content
                "\"TO\" INTEGER NOT NULL ," + // 9: to
                "\"NICKNAME\" TEXT," + // 10: nickname
                "\"AVATAR_URL\" TEXT," + // 11: avatarUrl
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 12: deviceType
                "\"IP\" INTEGER NOT NULL ," + // 13: ip
                "\"ADORNMENT_URL\" TEXT," + // 14: adornmentUrl
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 15: msgType
                "\"IS_MVP\" INTEGER NOT NULL ," + // 16: isMvp
                "\"CONTINUE_RIGHT_NUM\" INTEGER NOT NULL );"); // 17: continueRightNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true makes the drop succeed even when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatInfo entity) {
        // Clears the previous bindings first, so a null String field leaves its parameter unbound
        // (NULL) instead of keeping the value from an earlier entity when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT column assigns the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChatId());
 
        String avatarrl = entity.getAvatarrl();
        if (avatarrl != null) {
            stmt.bindString(3, avatarrl);
        }
        stmt.bindLong(4, entity.getRoomIndex());
        stmt.bindLong(5, entity.getUserType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(7, liveId);
        }
        stmt.bindLong(8, entity.getOffsetTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getTo());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(11, nickname);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(12, avatarUrl);
        }
        stmt.bindLong(13, entity.getDeviceType());
        stmt.bindLong(14, entity.getIp());
 
        String adornmentUrl = entity.getAdornmentUrl();
        if (adornmentUrl != null) {
            stmt.bindString(15, adornmentUrl);
        }
        stmt.bindLong(16, entity.getMsgType());
        // Converts the boolean to 1 or 0 because the column is INTEGER.
        stmt.bindLong(17, entity.getIsMvp() ? 1L: 0L);
        stmt.bindLong(18, entity.getContinueRightNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChatId());
 
        String avatarrl = entity.getAvatarrl();
        if (avatarrl != null) {
            stmt.bindString(3, avatarrl);
        }
        stmt.bindLong(4, entity.getRoomIndex());
        stmt.bindLong(5, entity.getUserType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(7, liveId);
        }
        stmt.bindLong(8, entity.getOffsetTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getTo());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(11, nickname);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(12, avatarUrl);
        }
        stmt.bindLong(13, entity.getDeviceType());
        stmt.bindLong(14, entity.getIp());
 
        String adornmentUrl = entity.getAdornmentUrl();
        if (adornmentUrl != null) {
            stmt.bindString(15, adornmentUrl);
        }
        stmt.bindLong(16, entity.getMsgType());
        stmt.bindLong(17, entity.getIsMvp() ? 1L: 0L);
        stmt.bindLong(18, entity.getContinueRightNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 0, column 16
        // (IS_MVP) holding 1 reads as true and holding 0 reads as false.
        ChatInfo entity = new ChatInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // chatId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatarrl
            cursor.getInt(offset + 3), // roomIndex
            cursor.getInt(offset + 4), // userType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // liveId
            cursor.getInt(offset + 7), // offsetTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.getLong(offset + 9), // to
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nickname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // avatarUrl
            cursor.getInt(offset + 12), // deviceType
            cursor.getInt(offset + 13), // ip
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // adornmentUrl
            cursor.getInt(offset + 15), // msgType
            cursor.getShort(offset + 16) != 0, // isMvp
            cursor.getInt(offset + 17) // continueRightNum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatInfo entity, int offset) {
        // Refreshes an existing instance in place, in the same column order as the constructor
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatId(cursor.getLong(offset + 1));
        entity.setAvatarrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoomIndex(cursor.getInt(offset + 3));
        entity.setUserType(cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLiveId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOffsetTime(cursor.getInt(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTo(cursor.getLong(offset + 9));
        entity.setNickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatarUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceType(cursor.getInt(offset + 12));
        entity.setIp(cursor.getInt(offset + 13));
        entity.setAdornmentUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMsgType(cursor.getInt(offset + 15));
        entity.setIsMvp(cursor.getShort(offset + 16) != 0);
        entity.setContinueRightNum(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatInfo entity, long rowId) {
        // The rowId from the insert is the _id, because an INTEGER PRIMARY KEY column is SQLite's
        // rowid; the id is stored on the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatInfo entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChatInfo entity) {
        // An entity that has not been inserted yet has a null id and so reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on ChatInfo rows by key.
        return true;
    }
    
}
