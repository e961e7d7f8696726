/*
 * Caches one SummerPapersBean per suitPapersId as Gson JSON in the per-person Realm. The reader
 * parses the stored JSON and passes the bean to the callback only when a row exists. The writer
 * serializes the bean and inserts or overwrites the row in one manual transaction.
 */
package com.galvevio.student.service.storage.dao;

import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.student.manager.CustomGson;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;
import com.galvevio.student.service.storage.RealmProvider;
import com.galvevio.student.service.storage.bean.SuitPapersRealmObject;

import io.realm.Realm;

public class SuitPapersDao
{
    private RealmProvider realmProvider;

    public SuitPapersDao(RealmProvider provider)
    {
        this.realmProvider = provider;
    }

    /**
     * tag is matched against suitPapersId, the same field that updateStudentsSuitPapers fills from
     * PapersId. With no match the callback is skipped, and nothing else signals the miss.
     */
    public void getStudentsSuitPapers(String tag, SszAction1<GetSummerPapersBean.SummerPapersBean> action1)
    {
        Realm personRealm = realmProvider.getPersonRealm();
        SuitPapersRealmObject summerPapers = personRealm.where(SuitPapersRealmObject.class).equalTo("suitPapersId", tag).findFirst();
        if (summerPapers != null)
        {
            String jsonCode = summerPapers.getJsonCode();
            GetSummerPapersBean.SummerPapersBean papersBean = CustomGson.getsInstance().fromJson(jsonCode, GetSummerPapersBean.SummerPapersBean.class);
            action1.call(papersBean);
        }
    }

    public void updateStudentsSuitPapers(String PapersId, GetSummerPapersBean.SummerPapersBean data)
    {
        Realm realm = realmProvider.getPersonRealm();
        realm.beginTransaction();
        SuitPapersRealmObject realmPapersObject
                = realm.where(SuitPapersRealmObject.class).equalTo("suitPapersId", PapersId).findFirst();
        if (realmPapersObject == null)
        {
            // A new row gets its suitPapersId set after creation, inside the still-open
            // transaction.
            realmPapersObject = realm.createObject(SuitPapersRealmObject.class);
            realmPapersObject.setSuitPapersId(PapersId);
        }
        realmPapersObject.setJsonCode(CustomGson.getsInstance().toJson(data));
        realm.commitTransaction();
    }
}
