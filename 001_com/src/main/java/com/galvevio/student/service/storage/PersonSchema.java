/*
 * Groups the eight cached mastery, ranking, paper, report and wrong-question Realm classes into
 * one Realm module, so a Realm built with it holds exactly these tables and nothing else.
 */
package com.galvevio.student.service.storage;

import com.galvevio.student.service.storage.bean.AllMasteryRealmObject;
import com.galvevio.student.service.storage.bean.MasteryRankingRealmBean;
import com.galvevio.student.service.storage.bean.MasteryRealmBean;
import com.galvevio.student.service.storage.bean.PaperByDurationRealmBean;
import com.galvevio.student.service.storage.bean.PaperReportRealmBean;
import com.galvevio.student.service.storage.bean.ReportRankingRealmBean;
import com.galvevio.student.service.storage.bean.SuitPapersRealmObject;
import com.galvevio.student.service.storage.bean.WrongQuesSummaryRealmBean;

import io.realm.annotations.RealmModule;

/**
 * Only classes listed here belong to the module; a model left out of this list cannot be stored in
 * a Realm built from it.
 */
@RealmModule(classes = {AllMasteryRealmObject.class, SuitPapersRealmObject.class, PaperByDurationRealmBean.class, PaperReportRealmBean.class
        , MasteryRealmBean.class, MasteryRankingRealmBean.class, ReportRankingRealmBean.class
        , WrongQuesSummaryRealmBean.class})
public class PersonSchema {

}
