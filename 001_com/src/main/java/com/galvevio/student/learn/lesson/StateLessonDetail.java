/*
 * Drives the lesson detail screen inside a command-based state machine. On resume it copies the
 * lesson context out of the incoming cargo and logs a page view. It then fetches the lesson
 * mastery data from the network, and buildModels turns the reply into display models: a top-tips
 * header, one model per section, the test history and the lesson report. These models go to the
 * receiver as command 4902. Commands 4600 to 4603 reload the data or move to the section detail,
 * web test or RN summary states. The singleton keeps heightRatio, lastProgress and lessonSaved
 * from one load to the next, and onEnter resets them, so each load can compare itself with the
 * previous one.
 */
package com.galvevio.student.learn.lesson;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.utils.NumberConverter;
import com.galvevio.statistics.Statistics;
import com.galvevio.student.learn.base.IModel;
import com.galvevio.student.learn.lesson.model.LessonReportModel;
import com.galvevio.student.learn.lesson.model.SectionModel;
import com.galvevio.student.learn.lesson.model.TestHistoryModel;
import com.galvevio.student.learn.lesson.model.TopTipsModel;
import com.galvevio.student.learn.section.StateSectionDetail;
import com.galvevio.student.main.screen.rn.StateRN;
import com.galvevio.student.main.state.DefaultState;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.BoughtLessonMasteryBean;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.ConstDef;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateLessonDetail extends DefaultState {

    /**
     * Single shared instance, so the lesson context fields below keep their values between visits
     * to this state.
     */
    private static StateLessonDetail instance;

    private String lessonId = "";
    private String chapterId = "";
    private String title = "";
    private String summary = "";
    private int level = 1;
    private int lessonOrder = 1;

    /**
     * -1 until the first buildModels call. It is handed to TopTipsModel and read back, so later
     * reloads reuse the value the model ends up holding.
     */
    private float heightRatio = -1.f;

    /**
     * Star count from the previous load, or -1 when no load has finished since onEnter. While it
     * is -1, updateLastProgress never reports that the target was just reached.
     */
    private int lastProgress = -1;
    /**
     * True when the lesson id kept in storage is this lesson, or was stored during this load. It
     * is sent to the section detail state under key 241 and decides whether the hint cargo goes
     * out with command 4905.
     */
    private boolean lessonSaved = false;

    /**
     * Creates the instance on first use and returns the same object afterwards.
     */
    public static StateLessonDetail getInstance() {
        if (instance == null) {
            instance = new StateLessonDetail();
        }
        return instance;
    }

    @Override
    protected void onEnter(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer cargoIn, IContainer cargoOut) {
        // Command 4901 goes out before the per-visit fields are reset, so the first load after
        // entering starts with no previous progress or height ratio.
        commandReceiver.receiveCommand(4901, cargoIn, cargoOut);

        heightRatio = -1.f;
        lastProgress = -1;
        lessonSaved = false;
    }

    @Override
    protected void onPause(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer cargoIn, IContainer cargoOut) {

    }

    @Override
    protected void onResume(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer cargoIn, IContainer cargoOut) {
        // Each key only overwrites its field when it is present, so keys missing from the cargo
        // keep the values from an earlier visit.
        commandReceiver.receiveCommand(4900, cargoIn, cargoOut);

        if (cargoIn != null) {
            if (cargoIn.contains(217)) {
                lessonId = (String) cargoIn.get(217);
            }
            if (cargoIn.contains(126)) {
                chapterId = (String) cargoIn.get(126);
            }
            if (cargoIn.contains(214)) {
                level = (int) cargoIn.get(214);
            }
            if (cargoIn.contains(218)) {
                lessonOrder = (int) cargoIn.get(218);
            }
            if (cargoIn.contains(144)) {
                title = (String) cargoIn.get(144);
            }
            if (cargoIn.contains(239)) {
                summary = (String) cargoIn.get(239);
            }

            // Logged only when cargo arrived. It uses the lesson id and level just read, or the
            // old ones if the keys were missing.
            reportPageView(lessonId, String.valueOf(level));
        }

        // Resume always reloads with animation; onExit reloads without it.
        loadDetail(true);
    }

    @Override
    protected void onExit(ICommandReceiver commandReceiver, StateManager stateManager, State toState, IContainer cargoIn, IContainer cargoOut) {
        // A reply that arrives after the state has left is dropped by the isAttached checks in
        // loadDetail, so no models are built for it.
        loadDetail(false);
    }

    @Override
    public boolean onCommand(ICommandReceiver commandReceiver, StateManager stateManager, int command, IContainer cargoIn, IContainer cargoOut) {
        boolean handled = false;
        switch (command) {
            case 4600:
                handled = true;
                loadDetail(true);
                break;
            case 4601:
                handled = true;
                if (cargoIn != null) {
                    // Adds the current lesson context to the caller's own cargo and passes it on
                    // to the section detail state. With null cargo nothing happens, but the
                    // command still counts as handled.
                    cargoIn.put(214, level);
                    cargoIn.put(126, chapterId);
                    cargoIn.put(217, lessonId);
                    cargoIn.put(239, summary);
                    cargoIn.put(241, lessonSaved);
                    stateManager.gotoState(StateSectionDetail.getInstance(), cargoIn, cargoOut);
                }
                break;
            case 4602:
                handled = true;
                if (cargoIn != null) {
                    // Key 212 is turned into a string and logged as the exercise "process" before
                    // the test page opens.
                    if (cargoIn.contains(212)) {
                        reportExerciseClick(lessonId, String.valueOf(cargoIn.get(212)));
                    }
                }
                Cargo cargo = Cargo.obtain();
                // Each placeholder in the URL template is replaced with the current context. The
                // title placeholder becomes "课时" plus the lesson order, so lesson order 3 gives
                // "课时3".
                cargo.put(11, ConstDef.learnTestUrl
                        .replace(":TOKEN", PersonManager.getInstance().getToken())
                        .replace(":CHAPTER_ID", chapterId)
                        .replace(":LESSON_ID", lessonId)
                        .replace(":LEVEL", String.valueOf(level))
                        .replace(":TITLE", "课时" + lessonOrder));
                stateManager.gotoState(StateCommonWeb.getInstance(), cargo, null);
                cargo.recycle();
                break;
            case 4603:
                handled = true;
                // Reuses the cargo variable declared in case 4602, since all cases of the switch
                // share one scope. Key 226 names the RN screen and key 224 carries the ids in a
                // Bundle.
                cargo = Cargo.obtain();
                cargo.put(226, "StudentLessonSummary");
                Bundle args = new Bundle();
                args.putString("chapter_id", chapterId);
                args.putString("lesson_id", lessonId);
                cargo.put(224, args);
                stateManager.gotoState(StateRN.create(), cargo, null);
                cargo.recycle();
                break;
        }

        // Commands not handled here fall through to DefaultState.
        return handled || super.onCommand(commandReceiver, stateManager, command, cargoIn, cargoOut);
    }

    /**
     * Sends 4902 to the receiver on every outcome while attached. A good reply sends the models
     * under key 52 and the animation flag under key 216. A null, not-ok or empty reply shows the
     * server error text and sends 4902 with null cargo. A network error is passed to handleError
     * and also sends 4902 with null cargo.
     */
    private void loadDetail(final boolean useAnim) {
        NetService.getsInstance()
                .getBoughtLessonMastery(chapterId, level, lessonId)
                .subscribe(new SszSubscriber<BoughtLessonMasteryBean>() {
                    @Override
                    public void onNext(BoughtLessonMasteryBean boughtLessonMasteryBean) {
                        super.onNext(boughtLessonMasteryBean);
                        if (boughtLessonMasteryBean != null) {
                            if (boughtLessonMasteryBean.isOk() && boughtLessonMasteryBean.getData() != null) {
                                // The attachment check comes before buildModels, so a late reply
                                // makes no storage writes and does not touch lastProgress.
                                if (StateLessonDetail.this.isAttached()) {
                                    List<IModel> models = buildModels(boughtLessonMasteryBean.getData());
                                    Cargo cargo = Cargo.obtain();
                                    cargo.put(52, models);
                                    cargo.put(216, useAnim);
                                    StateLessonDetail.this.receiver.receiveCommand(4902, cargo, null);
                                    cargo.recycle();
                                }
                            } else {
                                if (StateLessonDetail.this.isAttached()) {
                                    StateLessonDetail.this.sendString("服务器异常");
                                    StateLessonDetail.this.receiver.receiveCommand(4902, null, null);
                                }
                            }
                        } else {
                            if (StateLessonDetail.this.isAttached()) {
                                StateLessonDetail.this.sendString("服务器异常");
                                StateLessonDetail.this.receiver.receiveCommand(4902, null, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // handleError runs even when the state is detached; only the 4902 command
                        // is guarded.
                        StateLessonDetail.this.handleError(e, false);
                        if (StateLessonDetail.this.isAttached()) {
                            StateLessonDetail.this.receiver.receiveCommand(4902, null, null);
                        }
                    }
                });
    }

    /**
     * Besides building the list, this updates the saved lesson and section grading flags in
     * storage. It may send 4903 or 4904 and always sends 4905, whose hint text goes under key 148.
     */
    private List<IModel> buildModels(BoughtLessonMasteryBean.DataBean data) {
        lessonSaved = false;
        // The first lesson loaded while storage is empty becomes the saved lesson. For example,
        // with nothing stored, loading lesson A stores A and sets lessonSaved. A later load of
        // lesson B leaves it false.
        if (TextUtils.isEmpty(StorageService.getsInstance().getSavedLessonId())) {
            StorageService.getsInstance().saveLessonId(data.getLessonId());
            lessonSaved = true;
        } else if(StorageService.getsInstance().getSavedLessonId().equals(data.getLessonId())) {
            lessonSaved = true;
        }

        Cargo cargo = Cargo.obtain();

        // When the stars have just reached the target in this load, only the next lesson's lock
        // flag is stored. Otherwise showNextLesson may also prompt about the next lesson.
        if (updateLastProgress(data.getStarsTarget(), data.getStarsFinished(), data.getHasSubmitLessonSummary() == 1)) {
            if(data.getNextLesson() != null) {
                StorageService.getsInstance().setNextLessonLocked(data.getLessonId(), data.getNextLesson().getStatus() < 0);
            }
        } else {
            if(data.getNextLesson() != null) {
                showNextLesson(data.getLessonId(), data.getNextLesson());
            }
        }

        List<IModel> models = new ArrayList<>();
        TopTipsModel topTipsModel = new TopTipsModel();
        topTipsModel.setDescription(data.getLessonDescription());
        topTipsModel.setTitle(title);
        topTipsModel.setHeightRatio(heightRatio);
        topTipsModel.setMastery((float) data.getLessonMastery());
        topTipsModel.setStarsTarget(data.getStarsTarget());
        topTipsModel.setStarsFinished(data.getStarsFinished());
        // Keeps whatever ratio the model now holds for the next load.
        heightRatio = topTipsModel.getHeightRatio();
        models.add(topTipsModel);
        int weak_cnt = 0;
        boolean star3 = false;
        for (int i = 0; i < data.getSectionsPracticeProgress().size(); i++) {
            BoughtLessonMasteryBean.DataBean.SectionsPracticeProgressBean section = data.getSectionsPracticeProgress().get(i);
            SectionModel sectionModel = new SectionModel();
            // Sections are numbered under the lesson order. For lesson order 2, the first section
            // title starts with "2.1 ".
            sectionModel.setTitle(lessonOrder + "." + (i+1) + " " + section.getTitle());
            sectionModel.setId(section.getId());
            sectionModel.setEnabled(true);

            // Only the first section gets state 0; every later one gets 1.
            sectionModel.setState(i == 0 ? 0 : 1);

            List<SectionModel.Star> stars = new ArrayList<>();
            boolean has_weak = false;
            // weak_cnt counts weak progress entries across all sections, not weak sections. This
            // count is what the tips text shows later.
            for (BoughtLessonMasteryBean.DataBean.SectionsPracticeProgressBean.ProgressBean progressBean : section.getProgress()) {
                SectionModel.Star star = new SectionModel.Star();
                if (progressBean.getWeak() == 1) {
                    weak_cnt++;
                    star.setColor(Color.parseColor("#FFAC4F"));
                    has_weak = true;
                } else {
                    star.setColor(Color.parseColor("#6DC898"));
                }

                // For an integer count these two branches cover every value: zero or less gives an
                // empty star, one or more a full star.
                if (progressBean.getFinishCount() <= 0) {
                    star.setProgress(0.f);
                } else if (progressBean.getFinishCount() >= 1) {
                    star.setProgress(1.f);
                }

                stars.add(star);
            }

            // Tag priority is weak, then waiting for grading, then graded, then recommended. The
            // later tags are only set while getTag() is still null. Hint key 148 is
            // last-writer-wins, so a later recommended section replaces an earlier weak hint.
            if (has_weak) {
                sectionModel.setTagColor(Color.parseColor("#FFAC4F"));
                sectionModel.setTag("薄弱");
                cargo.put(148, "检测出你有薄弱的知识点，点击“薄弱”的小节，消灭它！");
            } else if (section.getIsCorrecting() == 1) {
                sectionModel.setTagColor(Color.parseColor("#FFAC4F"));
                sectionModel.setTag("待批改");
                // Storage remembers that this section was waiting for grading, so a later load can
                // tell when grading has finished.
                StorageService.getsInstance().setSectionCorrecting(section.getId(), true);
            }

            if (section.getIsCorrecting() == 0 && StorageService.getsInstance().isSectionCorrecting(section.getId())) { // 已批改
                if (sectionModel.getTag() == null) {
                    sectionModel.setTagColor(Color.parseColor("#AAAAAA"));
                    sectionModel.setTag("已批改");
                }
                // Clearing the flag means the graded tag shows only on the first load after
                // grading ends.
                StorageService.getsInstance().setSectionCorrecting(section.getId(), false);
            }
            if (data.getRecommendSection() != null && data.getRecommendSection().getId() != null) {
                if (section.getId().equals(data.getRecommendSection().getId()) && sectionModel.getTag() == null) {
                    sectionModel.setTagColor(Color.parseColor("#6DC898"));
                    sectionModel.setTag("推荐");
                    cargo.put(148, i == 0 ? "点击【" + sectionModel.getTitle() + "】，开启学习之旅" : "点击【" + sectionModel.getTitle() + "】，继续学习");
                }
            }

            sectionModel.setStars(stars);
            models.add(sectionModel);
        }

        // The first matching case wins. For example, with target 3 and 3 stars finished, the
        // full-score text is chosen and star3 is set. With 1 star finished and weak_cnt 2, the
        // last text shows "薄弱点 × 2".
        if (data.getStarsFinished() == data.getStarsTarget() && data.getStarsFinished() > 0) {
            topTipsModel.setTips("<font color='#FFFFFF'>太棒啦！综合测评累积 </font><font color='#FFD706'><b>100分</b></font><font color='#FFFFFF'>，获得3颗星星呀\\(^o^)/~</font>");
            star3 = true;
        } else if (data.getStarsFinished() == 0) {
            topTipsModel.setTips("开启综合测评后，才能点亮自己的星星喔^_^");
        } else if (weak_cnt == 0){
            topTipsModel.setTips("<font color='#FFFFFF'>已消灭薄弱点，去开启测评获得更多星星吧^_^</font>");
        } else {
            topTipsModel.setTips("<font color='#FFFFFF'>消灭</font><font color='#FFD706'><b> 薄弱点 × " + weak_cnt + " </b></font><font color='#FFFFFF'>后，才能再次开启测评获得更多星星喔^_^</font>");
        }

        TestHistoryModel testHistoryModel = new TestHistoryModel();
        // Only lesson status 1 or 2 unlocks the test. Status 3 also stays locked and gets the
        // waiting-for-grading title below.
        boolean open_test = data.getLessonStatus() == 1 || data.getLessonStatus() == 2;
        testHistoryModel.setLocked(!open_test);

        boolean correcting = false;
        if (data.getLessonStatus() == 3) {
            testHistoryModel.setTitle("等待批改");
            testHistoryModel.setSubTitle("老师正在批改中，稍等~");
            correcting = true;
        }

        testHistoryModel.setProgress(data.getLessonTestProgress());
        // Report status starts at 0. It becomes 2 if the lesson summary was submitted, or 1 if at
        // least one test is finished and it is not already 2.
        LessonReportModel lessonReportModel = new LessonReportModel(0);
        if (data.getHasSubmitLessonSummary() == 1) {
            lessonReportModel.setStatus(2);
        }
        if (data.getLessonTestHistory() == null || data.getLessonTestHistory().size() == 0) {
            testHistoryModel.setTests((List<TestHistoryModel.Test>) null);
            // A title set for status 3 is kept here and not replaced by the test title.
            if (data.getLessonStatus() != 3) {
                if (testHistoryModel.isLocked()) {
                    testHistoryModel.setTitle("综合测评");
                    testHistoryModel.setSubTitle("完成所有小节目标练习后解锁");
                } else {
                    testHistoryModel.setTitle("综合测评");
                }
            }
        } else {
            List<TestHistoryModel.Test> tests = new ArrayList<>();
            boolean hasTested = false;
            for (int i = 0; i < data.getLessonTestHistory().size(); i++) {
                BoughtLessonMasteryBean.DataBean.LessonTestHistoryBean test = data.getLessonTestHistory().get(i);
                TestHistoryModel.Test t = new TestHistoryModel.Test();
                t.setSummary(buildTestSummary(
                        test.getRightCount(),
                        test.getWrongCount(),
                        test.getNotCheckCount(),
                        test.getFinished() != 1)
                );
                // A score of -1 means there is no score. Otherwise the score times 100 is cut to
                // an int, so 0.5 shows "+50分". Finished tests with no score and nothing left to
                // grade show praise when none are wrong and encouragement otherwise.
                if (test.getScore() != -1) {
                    t.setScoreText(String.format("+%d分", (int)(test.getScore() * 100)));
                } else if (test.getFinished() == 1 && test.getNotCheckCount() == 0) {
                    if (test.getWrongCount() == 0) {
                        t.setScoreText("棒");
                    } else {
                        t.setScoreText("加油");
                    }
                }
                // The round number is i+1, turned into text by NumberConverter.
                t.setTitle("第" + NumberConverter.toChineseNumber(String.valueOf(i + 1)) + "轮综合测评");
                t.setRightCount(test.getRightCount());
                t.setWrongCount(test.getWrongCount());
                t.setNotCheckCount(test.getNotCheckCount());
                t.setWeak(test.getWeak() == 1);
                t.setFinished(test.getFinished() == 1);
                t.setTime(formatDate(test.getLastQuestionTime()));
                if (test.getFinished() == 1) {
                    hasTested = true;
                }
                tests.add(t);
            }
            if (hasTested && lessonReportModel.getStatus() != 2) {
                lessonReportModel.setStatus(1);
            }
            testHistoryModel.setTests(tests);
            if (data.getLessonStatus() != 3) {
                if (testHistoryModel.isLocked()) {
                    testHistoryModel.setTitle("综合测评");
                    // The list cannot be empty in this branch. Only the most recent test's weak
                    // flag picks the subtitle.
                    if (testHistoryModel.getTests().get(testHistoryModel.getTests().size() - 1).isWeak()) {
                        testHistoryModel.setSubTitle("消灭所有薄弱点后才能测试");
                    }
                } else {
                    testHistoryModel.setTitle("综合测评");
                }
            }
        }
        models.add(testHistoryModel);
        models.add(lessonReportModel);

        // These final hints replace any section hint stored under key 148.
        if (correcting) {
            cargo.put(148, "综合测评正在批改中，请耐心等待。");
        } else if (!testHistoryModel.isLocked() && !star3) {
            cargo.put(148, "你完成了所有小节的练习！点击底部按钮【综合测评】，开始测试。");
        }
        // The hint cargo goes out only for the saved lesson; other lessons get 4905 with null
        // cargo.
        sendCommand(4905, lessonSaved ? cargo : null, null);
        cargo.recycle();

        return models;
    }

    /**
     * Counts of zero are left out, and commas join only the parts that are present. For example, 3
     * right, 0 wrong, 2 pending and still in progress gives "正确3题，待批改2题 " followed by an orange
     * "(进行中)" font tag. All zeros and a finished test give an empty string.
     */
    private String buildTestSummary(int correctNum, int wrongNum, int pendingNum, boolean inProgress) {
        boolean hasNum = false;
        StringBuilder summary = new StringBuilder();
        if (correctNum != 0) {
            summary.append("正确").append(correctNum).append("题");
            hasNum = true;
        }
        if (wrongNum != 0) {
            if (hasNum) {
                summary.append("，");
            }
            summary.append("错误").append(wrongNum).append("题");
            hasNum = true;
        }
        if (pendingNum != 0) {
            if (hasNum) {
                summary.append("，");
            }
            summary.append("待批改").append(pendingNum).append("题");
        }
        if (inProgress) {
            summary.append(" ").append("<font color='#FFAC4F'>").append(" (进行中)").append("</font>");
        }
        return summary.toString();
    }

    private String formatDate(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        // Both formats use the default locale and time zone.
        SimpleDateFormat formatSrc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 从字符串开头开始解析
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null on bad input instead of throwing, and any text
        // after the matched pattern is ignored.
        Date date = formatSrc.parse(timestamp, pos);
        if (date == null) {
            return "";
        }
        // The output drops leading zeros from the month, day and hour.
        SimpleDateFormat formatDist = new SimpleDateFormat("M月d日 H:mm");
        return formatDist.format(date);
    }

    /**
     * The stored lock flag is read before it is overwritten, so the prompt (command 4903) fires
     * only when the next lesson was locked last time and its status is now 0 or above. The outline
     * text reads like "课时4：" plus the title, when there is one.
     */
    private void showNextLesson(String currentLesson, BoughtLessonMasteryBean.DataBean.NextLesson nextLesson) {
        boolean lastLessonSaved = StorageService.getsInstance().isNextLessonLocked(currentLesson);
        StorageService.getsInstance().setNextLessonLocked(currentLesson, nextLesson.getStatus() < 0);
        StringBuilder nextLessonOutline = new StringBuilder();
        nextLessonOutline.append("课时").append(nextLesson.getOrder()).
                append("：");
        if (!TextUtils.isEmpty(nextLesson.getTitle())) {
            nextLessonOutline.append(nextLesson.getTitle());
        }

        if (lastLessonSaved && nextLesson.getStatus() >= 0) {
            Cargo cargo = Cargo.obtain();
            cargo.put(25, nextLessonOutline.toString());
            sendCommand(4903, cargo, null);
            cargo.recycle();
        }
    }

    /**
     * Returns true only when a previous load exists, the summary has not been submitted, and the
     * stars go from below the target to exactly the target. For example, 2 of 3 stars last time
     * and 3 now sends 4904 and returns true. The new count is always recorded, even when nothing
     * is sent.
     */
    private boolean updateLastProgress(int target, int newProgress, boolean isSaved) {
        boolean changed = false;
        if (!isSaved) {
            if (lastProgress != -1) {
                if (lastProgress != target && newProgress == target) {
                    sendCommand(4904, null, null);
                    changed = true;
                }
            }
        }

        lastProgress = newProgress;

        return changed;
    }

    private void reportPageView(String lessonId, String level) {
        Map<String, String> extra = new HashMap<>();
        extra.put("lesson_id", lessonId);
        extra.put("level", level);
        // Page view event for the lesson screen, with the lesson id and level as extra fields.
        Statistics.getInstance().report("page", "page", "l_lesson", null, extra);
    }

    private void reportExerciseClick(String lessonId, String process) {
        Map<String, String> extra = new HashMap<>();
        extra.put("lesson_id", lessonId);
        extra.put("process", process);
        // Click event for opening the lesson test, with the process value taken from key 212.
        Statistics.getInstance().report("click", "click", "l_learn_test", null, extra);
    }

}
