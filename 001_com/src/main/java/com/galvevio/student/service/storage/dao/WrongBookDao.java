/*
 * Stores one wrong-question summary per masteryType as JSON in the per-person Realm. The public
 * methods convert between GetWrongQuesSummaryBean.DataBean and JSON with the shared Gson. They
 * hand storage to two private helpers: one upserts the JSON row and the other reads it back.
 */
package com.galvevio.student.service.storage.dao;

import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.service.net.bean.GetWrongQuesSummaryBean;
import com.galvevio.student.service.storage.RealmProvider;
import com.galvevio.student.service.storage.bean.WrongQuesSummaryRealmBean;

import io.realm.Realm;

public class WrongBookDao
{
    private RealmProvider realmProvider;

    public WrongBookDao(RealmProvider provider)
    {
        this.realmProvider = provider;
    }

    /**
     * Finds the row before opening the transaction, then either creates it with masteryType and
     * the JSON or replaces its JSON; both cases are committed in one transaction.
     */
    private void saveWrongQuesSummaryJson(String masteryType, String jsonCode)
    {
        Realm personRealm = realmProvider.getPersonRealm();
        WrongQuesSummaryRealmBean bean = personRealm.where(WrongQuesSummaryRealmBean.class)
                .equalTo("masteryType", masteryType)
                .findFirst();
        personRealm.beginTransaction();
        if(bean == null)
        {
            bean = personRealm.createObject(WrongQuesSummaryRealmBean.class);
            bean.setMasteryType(masteryType);
            bean.setJsonCode(jsonCode);
        }
        else
        {
            bean.setJsonCode(jsonCode);
        }

        personRealm.commitTransaction();
    }

    /**
     * When no row exists, loadWrongQuesSummaryJson yields null, and Gson's fromJson returns null
     * for null input, so the caller gets null rather than an empty bean.
     */
    public GetWrongQuesSummaryBean.DataBean findWrongQuesSummaryObject(String masteryType)
    {
        String jsonCode = loadWrongQuesSummaryJson(masteryType);
        GetWrongQuesSummaryBean.DataBean dataBean = CustomGson.getsInstance().fromJson(jsonCode, GetWrongQuesSummaryBean.DataBean.class);
        return dataBean;
    }

    public void saveWrongQuesSummaryObject(String masteryType, GetWrongQuesSummaryBean.DataBean dataBean)
    {
        String dataJson = CustomGson.getsInstance().toJson(dataBean);
        saveWrongQuesSummaryJson(masteryType, dataJson);
    }

    private String loadWrongQuesSummaryJson(String masteryType)
    {
        Realm realm = realmProvider.getPersonRealm();
        WrongQuesSummaryRealmBean realmObject = realm.where(WrongQuesSummaryRealmBean.class)
                .equalTo("masteryType", masteryType)
                .findFirst();
        return realmObject != null ? realmObject.getJsonCode() : null;
    }
}
