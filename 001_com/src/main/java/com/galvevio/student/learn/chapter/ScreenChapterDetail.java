/*
 * Screen for a chapter's detail: an action bar plus a pull-to-refresh list of lessons and papers,
 * with no bottom bar. Its state drives it with commands: 4801 sets the title and background
 * colour, and 4803 replaces the list items. User actions flow back as observer commands:
 * pull-to-refresh sends 4500, a lesson tap sends 4501 with the lesson's key, number and name, and
 * a paper tap sends 4502 or 4503 depending on the paper's status. The list is cleared whenever the
 * screen is hidden.
 */
package com.galvevio.student.learn.chapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.IModel;
import com.galvevio.student.learn.chapter.model.LessonListModel;
import com.galvevio.student.learn.chapter.model.PaperListModel;
import com.galvevio.student.learn.chapter.ui.ChapterDetailAdapter;
import com.galvevio.student.learn.chapter.ui.ChapterDetailContentView;
import com.galvevio.student.main.screen.DefaultScreen;

import java.util.List;

public class ScreenChapterDetail extends DefaultScreen implements SwipeRefreshLayout.OnRefreshListener, ChapterDetailAdapter.Callback {

    private MainActionBar actionBar;
    private ChapterDetailContentView contentView;

    /**
     * Starts as the primary colour and is replaced only when a 4801 command carries a colour
     * string at key 239.
     */
    private int backgroundColor =ResourcesManager.instance().getColor(R.color.colorPrimary);

    public ScreenChapterDetail(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected MainActionBar createActionBar() {
        actionBar = new MainActionBar(getContext());
        actionBar.setTitle("章节");
        actionBar.setMainActionBarListener(this);

        return actionBar;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new ChapterDetailContentView(getContext());
        contentView.setSwipeRefreshListener(this);
        contentView.setAdapterCallback(this);
        return contentView;
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer arg, IContainer param) {
        boolean isHandleMessage = false;
        switch (commandId) {
            // 设置标题和背景色
            case 4801:
                isHandleMessage = true;
                if (arg != null) {
                    if (arg.contains(25)) {
                        String title = (String) arg.get(25);
                        actionBar.setTitle(title);
                    }
                    if (arg.contains(239)) {
                        backgroundColor = Color.parseColor((String) arg.get(239));
                    }

                    if (actionBar != null) {
                        actionBar.setBackgroundColor(backgroundColor);
                    }

                    if (contentView != null) {
                        contentView.setBackgroundColor(backgroundColor);
                    }

                    if (statusBarView != null) {
                        statusBarView.setBackgroundColor(backgroundColor);
                    }
                }
                break;

            // 更新列表数据，不拦截该命令
            case 4803:
                if (arg == null) {
                    contentView.setItems(null);
                } else {
                    if (arg.contains(52)) {
                        List<IModel> items = (List<IModel>) arg.get(52);
                        contentView.setItems(items);
                    } else {
                        contentView.setItems(null);
                    }
                    if (arg.contains(216)) {
                        if ((Boolean) arg.get(216)) {
                            contentView.scrollToTop();
                        }
                    }
                }
                break;

            default:
                break;
        }

        return isHandleMessage || super.receiveCommand(commandId, arg, param);
    }

    @Override
    protected void onScreenHide() {
        super.onScreenHide();
        // Because the list is cleared when the screen hides, it shows empty when the screen
        // returns until the state sends 4803 again.
        contentView.setItems(null);
    }

    @Override
    public void onRefresh() {
        // The state answers 4500 by reloading both lessons and papers.
        observer.onCommand(4500, null, null);
    }

    @Override
    public void onLessonClick(LessonListModel.LessonModel lessonModel) {
        Cargo data = Cargo.obtain();
        data.put(217, lessonModel.getLessonKey());
        // For example, lesson number 3 named Fractions gets the title 课时3：Fractions.
        data.put(25, "课时" + lessonModel.getLessonNumber() + "：" + lessonModel.getName());
        data.put(218, Integer.valueOf(lessonModel.getLessonNumber()));
        data.put(144, lessonModel.getName());
        observer.onCommand(4501, data, null);
        // The cargo is released as soon as onCommand returns.
        data.release();
    }

    @Override
    public void onPaperClick(PaperListModel.PaperModel paperModel) {
        Cargo arg = Cargo.obtain();
        arg.put(17, paperModel.getSubtitle());
        // This status has already been converted by the state: server status 4 becomes 3, 5
        // becomes 4, and 3 passes through. So server statuses 3, 4 and 5 open the report (4503),
        // and any other status opens the preview (4502). Key 17 carries the paper id, which both
        // commands need.
        if (paperModel.getStatus() == 3 || paperModel.getStatus() == 4) {
            observer.onCommand(4503, arg, null);
        } else {
            observer.onCommand(4502, arg, null);
        }
        arg.release();
    }
}
