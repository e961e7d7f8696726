/*
 * Builds one DAO for each of the two entities on a single database. Each DAO gets its own copy of
 * its configuration with an identity scope of the requested type, which acts as this session's
 * cache of loaded entities. The DAOs are registered by entity class. clear() empties both caches.
 */
package com.sybelio.library.liveroom.database.greendao;

import com.sybelio.library.liveroom.database.table.ChatInfo;
import com.sybelio.library.liveroom.database.table.InterInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig interInfoDaoConfig;
    private final DaoConfig chatInfoDaoConfig;

    private final InterInfoDao interInfoDao;
    private final ChatInfoDao chatInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The shared config is cloned so that this session's identity scope is not shared with
        // other sessions.
        interInfoDaoConfig = daoConfigMap.get(InterInfoDao.class).clone();
        interInfoDaoConfig.initIdentityScope(type);

        chatInfoDaoConfig = daoConfigMap.get(ChatInfoDao.class).clone();
        chatInfoDaoConfig.initIdentityScope(type);

        interInfoDao = new InterInfoDao(interInfoDaoConfig, this);
        chatInfoDao = new ChatInfoDao(chatInfoDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods find the right
        // DAO.
        registerDao(InterInfo.class, interInfoDao);
        registerDao(ChatInfo.class, chatInfoDao);
    }
    
    /**
     * Empties both identity caches; rows in the database are left as they are.
     */
    public void clear() {
        interInfoDaoConfig.clearIdentityScope();
        chatInfoDaoConfig.clearIdentityScope();
    }

    public InterInfoDao getInterInfoDao() {
        return interInfoDao;
    }

    public ChatInfoDao getChatInfoDao() {
        return chatInfoDao;
    }

}
