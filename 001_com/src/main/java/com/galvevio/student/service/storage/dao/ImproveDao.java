/*
 * Caches paper-by-duration results and per-paper reports as JSON strings in the per-person Realm.
 * Duration rows are keyed by two long fields and report rows by paperId. The finders return null
 * when no row matches, and the save methods overwrite an existing row's JSON or create the row.
 */
package com.galvevio.student.service.storage.dao;

import com.galvevio.student.service.storage.RealmProvider;
import com.galvevio.student.service.storage.bean.PaperByDurationRealmBean;
import com.galvevio.student.service.storage.bean.PaperReportRealmBean;

import io.realm.Realm;

public class ImproveDao
{
    private RealmProvider realmProvider;

    public ImproveDao(RealmProvider provider)
    {
        this.realmProvider = provider;
    }

    public void savePaperByDurationData(long beginTime, long endTime, String jsonCode)
    {
        Realm realm = realmProvider.getPersonRealm();
        // beginTime is matched against maxTime and endTime against minTime, and the row is written
        // the same way below, so findPaperByDuration only hits when it is given the same pair in
        // the same order.
        PaperByDurationRealmBean exist = realm.where(PaperByDurationRealmBean.class)
                .equalTo("maxTime", beginTime)
                .equalTo("minTime", endTime).findFirst();

        // The lookup runs before the transaction opens; the row it returns is then changed or
        // created inside the transaction.
        realm.beginTransaction();
        if(exist == null)
        {
            exist = realm.createObject(PaperByDurationRealmBean.class);
            exist.setMaxTime(beginTime);
            exist.setMinTime(endTime);
            exist.setJsonCode(jsonCode);
        }
        else
        {
            exist.setJsonCode(jsonCode);
        }
        realm.commitTransaction();

    }

    public String findPaperByDuration(long beginTime, long endTime)
    {
        PaperByDurationRealmBean exist = realmProvider.getPersonRealm()
                .where(PaperByDurationRealmBean.class)
                .equalTo("maxTime", beginTime)
                .equalTo("minTime", endTime).findFirst();

        return exist != null ? exist.getJsonCode() : null;
    }

    public String getPaperReport(String paperId)
    {
        PaperReportRealmBean bean = realmProvider.getPersonRealm().where(PaperReportRealmBean.class)
                .equalTo("paperId",paperId).findFirst();
        if(bean != null)
        {
            return bean.getJsonCode();
        }
        else
        {
            return null;
        }
    }

    public void updatePaperReport(final String paperId, final String data)
    {
        // executeTransaction commits the upsert when execute returns and cancels it if it throws.
        realmProvider.getPersonRealm().executeTransaction(new Realm.Transaction() {
            @Override public void execute(Realm realm) {
                PaperReportRealmBean report
                        = realm.where(PaperReportRealmBean.class).equalTo("paperId", paperId).findFirst();
                if (report == null) {
                    report = realm.createObject(PaperReportRealmBean.class);
                    report.setPaperId(paperId);

                }
                report.setJsonCode(data);
            }
        });

    }
}
