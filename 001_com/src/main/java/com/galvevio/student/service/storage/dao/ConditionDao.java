/*
 * Caches server results for mastery and ranking screens as JSON text in the per-person Realm, one
 * row per key: masteryType, groupId or paperId. The callback readers parse a row with the shared
 * Gson and call the action only when the row exists. The string readers return the stored JSON, or
 * an empty string when nothing is cached. The writers update an existing row's JSON or create the
 * row, all inside a Realm transaction.
 */
package com.galvevio.student.service.storage.dao;

import com.google.gson.reflect.TypeToken;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.service.net.bean.GetAllMasteryBean;
import com.galvevio.student.service.net.bean.MasteryBean;
import com.galvevio.student.service.storage.RealmProvider;
import com.galvevio.student.service.storage.bean.AllMasteryRealmObject;
import com.galvevio.student.service.storage.bean.MasteryRankingRealmBean;
import com.galvevio.student.service.storage.bean.MasteryRealmBean;
import com.galvevio.student.service.storage.bean.ReportRankingRealmBean;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ConditionDao
{
    /**
     * Supplies the per-person Realm for every query and write here; each method asks for it again
     * rather than holding a Realm.
     */
    private RealmProvider realmProvider;

    public ConditionDao(RealmProvider provider)
    {
        this.realmProvider = provider;
    }

    /**
     * Looks up the AllMasteryRealmObject row for this masteryType and parses its JSON as one
     * AllMasteryBean. When no row exists the action is never called, so a miss is signalled by
     * silence, not by a null argument.
     */
    public void getAllCondition(String type, SszAction1<GetAllMasteryBean.AllMasteryBean> action)
    {
        Realm realm = realmProvider.getPersonRealm();
        AllMasteryRealmObject allMasteryObject = realm.where(AllMasteryRealmObject.class).equalTo("masteryType", type).findFirst();
        if (allMasteryObject != null)
        {
            String jsonCode = allMasteryObject.getJsonCode();
            GetAllMasteryBean.AllMasteryBean allMasteryBean = CustomGson.getsInstance().fromJson(jsonCode, GetAllMasteryBean.AllMasteryBean.class);
            action.call(allMasteryBean);
        }
    }

    /**
     * Reads the same AllMasteryRealmObject rows as getAllCondition but parses the JSON as a list.
     * A type should therefore be read in the shape it was written: updateAllMastery stores a JSON
     * array, while updateAllCondition stores a JSON object.
     */
    public void getAllMastery(String type, SszAction1<List<MasteryBean>> action)
    {
        Realm realm = realmProvider.getPersonRealm();
        AllMasteryRealmObject allMasteryObject = realm.where(AllMasteryRealmObject.class).equalTo("masteryType", type).findFirst();
        if (allMasteryObject != null)
        {
            String jsonCode = allMasteryObject.getJsonCode();
            // The anonymous TypeToken subclass keeps the generic ArrayList<MasteryBean> type at
            // runtime, so Gson builds MasteryBean elements instead of generic maps.
            List<MasteryBean> allMasteryBeenList = CustomGson.getsInstance().fromJson(jsonCode, new TypeToken<ArrayList<MasteryBean>>()
            {
            }.getType());
            action.call(allMasteryBeenList);
        }
    }

    /**
     * Returns the raw cached JSON for this type, or an empty string rather than null when no row
     * matches; getMasteryRanking and getReportRanking follow the same rule.
     */
    public String getMastery(String type)
    {
        String rtnStr = "";
        Realm realm = realmProvider.getPersonRealm();
        MasteryRealmBean masteryRealmBean = realm.where(MasteryRealmBean.class).equalTo("masteryType", type)
                .findFirst();
        if (masteryRealmBean != null)
        {
            rtnStr = masteryRealmBean.getJsonCode();
        }
        return rtnStr;
    }

    public String getMasteryRanking(int groupId)
    {
        String rtnStr = "";
        Realm realm = realmProvider.getPersonRealm();
        MasteryRankingRealmBean masteryRankingRealmBean = realm.where(MasteryRankingRealmBean.class)
                .equalTo("groupId", groupId)
                .findFirst();
        if (masteryRankingRealmBean != null)
        {
            rtnStr = masteryRankingRealmBean.getJsonCode();
        }
        return rtnStr;
    }

    public String getReportRanking(String paperId)
    {
        String rtnStr = "";
        Realm realm = realmProvider.getPersonRealm();
        ReportRankingRealmBean report
                = realm.where(ReportRankingRealmBean.class).equalTo("paperId", paperId).findFirst();
        if (report != null)
        {
            rtnStr = report.getJsonCode();
        }
        return rtnStr;
    }

    /**
     * Upserts inside executeTransaction, which commits when execute returns and cancels if it
     * throws. The lookup uses the transaction's realm, so the find and the create see the same
     * state.
     */
    public void insertOrUpdateMastery(final String type, final String data)
    {
        Realm realm = realmProvider.getPersonRealm();
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override public void execute(Realm realm)
            {
                MasteryRealmBean result
                        = realm.where(MasteryRealmBean.class).equalTo("masteryType", type).findFirst();
                if (null == result)
                {
                    // The type is passed to createObject as the new row's key value, which is only
                    // reached after the lookup found no row for it.
                    result = realm.createObject(MasteryRealmBean.class, type);
                }
                result.setJsonCode(data);
            }
        });
    }

    /**
     * Same upsert pattern as insertOrUpdateMastery, keyed by the int groupId that
     * getMasteryRanking matches.
     */
    public void insertOrUpdateMasteryRanking(final int groupId, final String data)
    {
        Realm realm = realmProvider.getPersonRealm();
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override public void execute(Realm realm)
            {
                MasteryRankingRealmBean result
                        = realm.where(MasteryRankingRealmBean.class).equalTo("groupId", groupId).findFirst();
                if (null == result)
                {
                    result = realm.createObject(MasteryRankingRealmBean.class, groupId);
                }
                result.setJsonCode(data);
            }
        });
    }

    /**
     * Same upsert pattern, keyed by the paperId that getReportRanking later matches.
     */
    public void insertOrUpdateReportRanking(final String paperId, final String data)
    {
        Realm realm = realmProvider.getPersonRealm();
        realm.executeTransaction(new Realm.Transaction()
        {
            @Override public void execute(Realm realm)
            {
                ReportRankingRealmBean result
                        = realm.where(ReportRankingRealmBean.class).equalTo("paperId", paperId).findFirst();
                if (null == result)
                {
                    result = realm.createObject(ReportRankingRealmBean.class, paperId);
                }
                result.setJsonCode(data);
            }
        });
    }

    /**
     * Serializes data with the shared Gson and stores it under masteryType in a manually opened
     * transaction, which commitTransaction closes at the end.
     */
    public void updateAllCondition(String masteryType, GetAllMasteryBean.AllMasteryBean data)
    {
        Realm realm = realmProvider.getPersonRealm();
        realm.beginTransaction();
        AllMasteryRealmObject allMasteryRealmObject
                = realm.where(AllMasteryRealmObject.class).equalTo("masteryType", masteryType).findFirst();
        if (allMasteryRealmObject == null)
        {
            allMasteryRealmObject = realm.createObject(AllMasteryRealmObject.class);
            allMasteryRealmObject.setMasteryType(masteryType);
        }
        allMasteryRealmObject.setJsonCode(CustomGson.getsInstance().toJson(data));
        realm.commitTransaction();
    }

    /**
     * Writes the list form to the same row that updateAllCondition uses, replacing any object JSON
     * stored for this masteryType.
     */
    public void updateAllMastery(final String masteryType, List<MasteryBean> data)
    {
        Realm realm = realmProvider.getPersonRealm();
        realm.beginTransaction();
        AllMasteryRealmObject allMasteryRealmObject
                = realm.where(AllMasteryRealmObject.class).equalTo("masteryType", masteryType).findFirst();
        if (allMasteryRealmObject == null)
        {
            allMasteryRealmObject = realm.createObject(AllMasteryRealmObject.class);
            allMasteryRealmObject.setMasteryType(masteryType);
        }
        allMasteryRealmObject.setJsonCode(CustomGson.getsInstance().toJson(data));
        realm.commitTransaction();
    }
}
