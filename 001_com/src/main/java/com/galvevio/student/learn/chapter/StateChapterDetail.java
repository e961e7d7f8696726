/*
 * Controller state for a chapter's detail screen, kept as a single lazily created instance. On
 * entry it reads the chapter id, learn type and background colour from the argument, reports a
 * page view and loads the chapter. Lessons and paper packages are fetched one after the other,
 * flattened into rows of two items and pushed to the screen with command 4803. Refresh,
 * lesson-tap, paper-preview and paper-report commands are handled by reloading or by moving to
 * another state, carrying the chapter's context along. A refresh or a return marks the chapter as
 * changed, and on exit the previous screen is then asked to refresh too.
 */
package com.galvevio.student.learn.chapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.statistics.Statistics;
import com.galvevio.student.learn.base.IModel;
import com.galvevio.student.learn.chapter.model.LessonListModel;
import com.galvevio.student.learn.chapter.model.PaperListModel;
import com.galvevio.student.learn.chapter.model.TitleModel;
import com.galvevio.student.learn.lesson.StateLessonDetail;
import com.galvevio.student.main.state.DefaultState;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.main.state.StatePaperReport;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.BoughtCourseMasteryBean;
import com.galvevio.student.service.net.bean.GetStudentLearnPaperInfosBean;
import com.galvevio.student.util.ConstDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateChapterDetail extends DefaultState {

    private static StateChapterDetail instance;

    public static StateChapterDetail getInstance() {
        if (instance == null) {
            instance = new StateChapterDetail();
        }
        return instance;
    }

    /**
     * Chapter context set in onEnter. It is copied into the lesson-tap argument so the lesson
     * state receives it.
     */
    private String chapterId;
    private int learnType;
    private String backgroundColor = "";
    private int index = -1;

    /**
     * Set by a pull refresh or by returning from a child state. On exit it sends command 69 to the
     * previous view, and it is then cleared.
     */
    private boolean needsRefresh = false;

    @Override
    protected void onExit(ICommandReceiver preView, StateManager manager, State preState, IContainer arg, IContainer param) {
        // 4802 always goes to the previous view, and 69 only after a refresh or return. The
        // per-visit values are reset because this single instance is reused for the next chapter.
        preView.receiveCommand(4802, null, null);
        if (needsRefresh) {
            preView.receiveCommand(69, null, null);
        }
        index = -1;
        needsRefresh = false;
        backgroundColor = "";
    }

    @Override
    protected void onCovered(ICommandReceiver nextView, StateManager manager, State nextState, IContainer arg, IContainer param) {

    }

    @Override
    protected void onEnter(ICommandReceiver currentView, StateManager manager, State currentState, IContainer arg, IContainer param) {
        // The screen gets the raw argument first, so the title and colour show before any data
        // loads.
        currentView.receiveCommand(4801, arg, param);
        if (arg != null) {
            chapterId = (String) arg.get(126);
            // Key 214 must hold an Integer: the int cast unboxes it and throws
            // NullPointerException if the key is missing.
            learnType = (int) arg.get(214);
            backgroundColor = (String) arg.get(239);

            trackPage(chapterId);
            // isFirst is true, so the first list update scrolls to the top.
            loadData(true);
        } else {
            // Without an argument there is no chapter to load, so an error text is shown and the
            // state leaves.
            sendString("数据出错");
            goBack();
        }
    }

    @Override
    public boolean handleCommand(ICommandReceiver view, StateManager manager, int commandId, IContainer arg, IContainer param) {
        boolean isHandleMessage = false;
        switch (commandId) {
            // 下拉刷新
            case 4500:
                isHandleMessage = true;
                // Marks the chapter as changed so the previous screen refreshes on exit; this
                // reload also scrolls back to the top.
                needsRefresh = true;

                loadData(true);
                break;

            // 课时点击
            case 4501:
                isHandleMessage = true;
                if (arg != null) {
                    // The tap cargo already holds the lesson key, title, number and name (keys
                    // 217, 25, 218 and 144). The chapter's learn type, id and colour are added so
                    // the lesson state has the chapter's context.
                    arg.put(214, Integer.valueOf(learnType));
                    arg.put(126, chapterId);
                    arg.put(239, backgroundColor);
                    manager.gotoState(StateLessonDetail.getInstance(), arg, param);
                }
                break;

            // 试卷点击
            case 4502:
                isHandleMessage = true;
                if (arg != null && arg.contains(17)) {
                    // For example, a preview URL containing :ID and paper id p1 gives that URL
                    // with p1 in place of :ID. The result is stored at key 11 for the web state.
                    arg.put(11, ConstDef.paperPreviewUrl.replace(":ID", (String) arg.get(17)));
                    manager.gotoState(StateCommonWeb.getInstance(), arg, null);
                }

                break;

            // 试卷报告点击
            case 4503:
                isHandleMessage = true;
                if (arg != null && arg.contains(17)) {
                    manager.gotoState(StatePaperReport.getInstance(), arg, null);
                }
                break;

            default:
                break;
        }

        return isHandleMessage || super.handleCommand(view, manager, commandId, arg, param);
    }

    @Override
    protected void onReturn(ICommandReceiver currentView, StateManager manager, State currentState, IContainer arg, IContainer param) {
        // Reloads without scrolling to the top, so the user's position is kept, and marks the
        // chapter as changed for onExit.
        loadData(false);
        needsRefresh = true;
    }

    private void loadData(boolean isFirst) {
        Observable<BoughtCourseMasteryBean> getBoughtCourseMastery = NetService.getsInstance()
                .getBoughtCourseMastery(chapterId, learnType);

        Observable<GetStudentLearnPaperInfosBean> getStudentLearnPaperInfosBeanObservable = NetService.getsInstance()
                .getStudentLearnPaperInfos(chapterId);

        // concat subscribes to the paper request only after the mastery request completes, so
        // onNext sees the mastery bean before the paper bean. Both requests run on the IO
        // scheduler, and results arrive on the main thread. If concat emits nothing, switchIfEmpty
        // subscribes to the paper request once more.
        Observable.concat(getBoughtCourseMastery, getStudentLearnPaperInfosBeanObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .switchIfEmpty(getStudentLearnPaperInfosBeanObservable)
                .subscribe(new SszSubscriber() {
                    // Each loadData call creates a fresh subscriber with its own fields, so
                    // results from an earlier load are never mixed in.
                    private BoughtCourseMasteryBean masteryBean;
                    private GetStudentLearnPaperInfosBean paperInfosBean;
                    private List<IModel> items = new ArrayList<>();

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        StateChapterDetail.this.sendString(throwable, false);
                        // An error from either request shows its message and then clears the list,
                        // since a null 4803 argument empties it.
                        StateChapterDetail.this.sendCommand(4803, null, null);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        if (o instanceof BoughtCourseMasteryBean) {
                            masteryBean = (BoughtCourseMasteryBean) o;
                        } else if (o instanceof GetStudentLearnPaperInfosBean) {
                            paperInfosBean = (GetStudentLearnPaperInfosBean) o;
                        }

                        // The lesson rows are sent as soon as mastery arrives; the same list then
                        // grows and is sent again once papers arrive. If the lessons convert to an
                        // empty list, this block runs again on the paper emission with the same
                        // bean before papers are appended.
                        if (masteryBean != null && items.isEmpty()) {
                            if (masteryBean.isOk() && masteryBean.getData() != null) {
                                items = convertLessons(masteryBean.getData());

                                Cargo data = Cargo.obtain();
                                data.put(52, items);
                                data.put(216, Boolean.valueOf(isFirst));

                                StateChapterDetail.this.sendCommand(4803, data, null);
                                data.release();
                            } else {
                                StateChapterDetail.this.sendString(masteryBean.getMsg());
                            }
                        }

                        // Papers are appended only once both beans are present. If the mastery
                        // response was not ok, items is still empty, so the screen receives papers
                        // only.
                        if (masteryBean != null && paperInfosBean != null) {
                            if (paperInfosBean.isOk() && paperInfosBean.getData() != null) {
                                items.addAll(convertPapers(paperInfosBean.getData()));

                                Cargo data = Cargo.obtain();
                                data.put(52, items);
                                data.put(216, Boolean.valueOf(isFirst));

                                StateChapterDetail.this.sendCommand(4803, data, null);
                                data.release();
                            } else {
                                StateChapterDetail.this.sendString(paperInfosBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Each package adds an optional title row, then rows of two papers. For example, 5 papers: i=0
     * pairs 0 and 1, i=1 pairs 2 and 3, and i=2 puts 4 on the left, finds index 5 past the end and
     * stops, giving 3 rows. A null entry leaves its side of a row empty.
     */
    private List<IModel> convertPapers(@NonNull GetStudentLearnPaperInfosBean.DataBean paperData) {
        List<IModel> results = new ArrayList<>();
        if (paperData.getPaperPackages() != null) {
            for (GetStudentLearnPaperInfosBean.DataBean.PaperPackagesBean packageData : paperData.getPaperPackages()) {
                if (!TextUtils.isEmpty(packageData.getTitle())) {
                    results.add(new TitleModel(packageData.getTitle()));
                }

                if (packageData.getPaperInfos() != null) {
                    for (int i = 0; i < packageData.getPaperInfos().size(); i++) {
                        int leftIndex = i * 2;
                        int rightIndex = i * 2 + 1;

                        if (leftIndex >= packageData.getPaperInfos().size()) {
                            // break leaves only this package's inner loop, so the next package is
                            // still converted.
                            break;
                        }

                        PaperListModel paperList = new PaperListModel();
                        if (packageData.getPaperInfos().get(leftIndex) != null) {
                            paperList.setLeft(convertPaper(packageData.getPaperInfos().get(leftIndex)));
                        }

                        if (rightIndex >= packageData.getPaperInfos().size()) {
                            results.add(paperList);
                            break;
                        }

                        if (packageData.getPaperInfos().get(rightIndex) != null) {
                            paperList.setRight(convertPaper(packageData.getPaperInfos().get(rightIndex)));
                        }
                        results.add(paperList);
                    }
                }
            }
        }

        return results;
    }

    /**
     * Uses the same pairing as convertPapers over a single lesson list; return is used because
     * nothing follows the loop. For example, 4 lessons give rows (0,1) and (2,3), and i=2 returns
     * once leftIndex reaches 4.
     */
    private List<IModel> convertLessons(@NonNull BoughtCourseMasteryBean.DataBean lessonsData) {
        List<IModel> results = new ArrayList<>();
        if (lessonsData.getLessons() != null) {
            for (int i = 0; i < lessonsData.getLessons().size(); i++) {
                int leftIndex = i * 2;
                int rightIndex = i * 2 + 1;

                if (leftIndex >= lessonsData.getLessons().size()) {
                    return results;
                }

                LessonListModel lessonList = new LessonListModel();
                if (lessonsData.getLessons().get(leftIndex) != null) {
                    // The lesson's position in the whole list is passed in, so lesson numbers run
                    // 1, 2, 3 across rows.
                    lessonList.setLeft(convertLesson(leftIndex, lessonsData.getLessons().get(leftIndex)));
                }

                if (rightIndex >= lessonsData.getLessons().size()) {
                    results.add(lessonList);
                    return results;
                }

                if (lessonsData.getLessons().get(rightIndex) != null) {
                    lessonList.setRight(convertLesson(rightIndex, lessonsData.getLessons().get(rightIndex)));
                }
                results.add(lessonList);
            }
        }

        return results;
    }

    private LessonListModel.LessonModel convertLesson(int index, @NonNull BoughtCourseMasteryBean.DataBean.LessonsBean lessonData) {
        LessonListModel.LessonModel model = new LessonListModel.LessonModel();

        model.setTotalStars(lessonData.getStarTarget());
        model.setFilledStars(lessonData.getStarFinished());
        model.setLessonKey(lessonData.getId());
        if (lessonData.getTitle() != null) {
            model.setName(lessonData.getTitle());
        } else {
            model.setName("");
        }
        model.setScore((float) lessonData.getProgress());
        model.setLessonNumber(index + 1);
        // The initial 1 is always overwritten. Status -1 gives 3. Any other status gives 0, unless
        // hintLearn is 1, in which case it gives 1 when no stars are finished and 2 otherwise.
        int state = 1;
        switch (lessonData.getStatus()) {
            case -1:
                state = 3;
                break;

            default:
                state = 0;
                // 提示学习的课时按是否已获得星星区分状态
                if (lessonData.getHintLearn() == 1) {
                    if (lessonData.getStarFinished() == 0) {
                        state = 1;
                    } else {
                        state = 2;
                    }
                }
                break;
        }

        model.setState(state);

        return model;
    }

    private PaperListModel.PaperModel convertPaper(@NonNull GetStudentLearnPaperInfosBean.DataBean.PaperPackagesBean.PaperInfosBean paperData) {
        PaperListModel.PaperModel model = new PaperListModel.PaperModel();

        // The paper id is stored as the subtitle. ScreenChapterDetail sends it back as key 17,
        // where it fills the preview URL's :ID or serves as the report's argument.
        model.setSubtitle(paperData.getPaperId());
        model.setTitle(paperData.getTitle());
        model.setGiftText(paperData.getMark());
        // Server status 4 becomes 3 and 5 becomes 4; other statuses pass through unchanged, so
        // server statuses 3 and 4 both end up as 3.
        if (paperData.getStatus() == 4) {
            model.setStatus(3);
        } else if (paperData.getStatus() == 5) {
            model.setStatus(4);
        } else {
            model.setStatus(paperData.getStatus());
        }

        return model;
    }

    private void trackPage(String chapterId) {
        Map<String, String> extMap = new HashMap<>();
        extMap.put("chapter_id", chapterId);

        // Reports a page view named l_chapter, with the chapter id as extra data.
        Statistics.getInstance().report("page",
                "page",
                "l_chapter",
                null, extMap);
    }
}
