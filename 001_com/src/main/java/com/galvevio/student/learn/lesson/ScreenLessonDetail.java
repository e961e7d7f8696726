/*
 * Shows a lesson's list screen: an action bar with a guide button, a refreshable
 * LessonDetailContentView and no bottom bar. Numbered messages from the controller set the title
 * and theme colour, replace the item list, set guide tips or open guide dialogs. Ids this screen
 * does not handle fall through to the parent screen. User actions in the content view go back to
 * the observer as numbered messages, with their arguments packed in a Cargo. Showing the screen
 * clears the guide tips, and hiding it clears the items.
 */
package com.galvevio.student.learn.lesson;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.learn.lesson.dialog.GuideDialog;
import com.galvevio.student.learn.lesson.ui.LessonDetailContentView;
import com.galvevio.student.main.dialog.base.ContentWithTitleSingleButtonDialog;
import com.galvevio.student.main.screen.DefaultScreen;

import java.util.List;

public class ScreenLessonDetail extends DefaultScreen implements SwipeRefreshLayout.OnRefreshListener,
        LessonDetailContentView.LessonDetailContentViewListener {

    private LessonDetailContentView contentView;
    private MainActionBar actionBar;

    /**
     * Starts as the primary colour and is kept between messages, so a later 4900 without key 239
     * reapplies the last colour.
     */
    private int backgroundColor = ResourcesManager.instance().getColor(R.color.colorPrimary);

    public ScreenLessonDetail(Context context, IObserver controller) {
        super(context, controller);
    }

    @Override
    protected MainActionBar createActionBar() {
        actionBar = new MainActionBar(getContext());
        ActionButton actionButton = new ActionButton(getContext());
        // Id 10 links this button to the dialog opened in onActionButtonClick.
        actionButton.setActionId(10);
        actionButton.setText("攻略");
        actionBar.setActionButton(actionButton);
        actionBar.setMainActionBarListener(this);

        return actionBar;
    }

    @Override
    public void onActionButtonClick(int actionId, View actionButton) {
        if (actionId == 10) {
            ContentWithTitleSingleButtonDialog dialog = new ContentWithTitleSingleButtonDialog(getContext());
            String text = "<html><font color='#444444'>如何获得星星</font><br>" +
                    "<font color='#AAAAAA'>- 综合测评累计得分1-59分，获得一颗星星⭐<br>" +
                    "- 综合测评累计得分超60分，获得两颗星星⭐⭐<br>" +
                    "- 综合测评累计得分达100分，获得三颗星星⭐⭐⭐</font>" +
                    "<br><br>" +
                    "<font color='#444444'>如何解锁综合测评</font><br>" +
                    "<font color='#AAAAAA'>完成列表中的所有目标知识点、薄弱知识点（视频不计入在内），可以解锁综合测评。<br>";

            dialog.show("攻略", "我知道了", text);
        }
        // The parent is called for every action id, including 10 after the dialog is shown.
        super.onActionButtonClick(actionId, actionButton);
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new LessonDetailContentView(getContext());
        contentView.setOnRefreshListener(this);
        contentView.setListener(this);
        return contentView;
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    protected void onScreenShow() {
        // Tips are cleared on every show; a 4905 message sets them again.
        super.onScreenShow();
        contentView.setGuideTips((String) null);
    }

    @Override
    public boolean receiveMessage(final int observerId, IContainer data, IContainer others) {
        boolean isHandledIn = false;
        switch (observerId) {
            case 4900:
                //设置数据
                if (data != null) {
                    // The title is the prefix plus the value under key 218. Key 239 must hold a
                    // colour string that Color.parseColor accepts, or it throws
                    // IllegalArgumentException.
                    if (data.contains(218)) {
                        actionBar.setTitle("课时" + data.get(218));
                    }
                    if (data.contains(239)){
                        backgroundColor = Color.parseColor((String) data.get(239));
                    }
                    // The stored colour is applied to the action bar, content view and status bar,
                    // each only if it exists, so they stay matched.
                    if (actionBar != null) {
                        actionBar.setBackgroundColor(backgroundColor);
                    }
                    if (contentView != null){
                        contentView.setBackgroundColor(backgroundColor);
                    }
                    if (statusBar != null){
                        statusBar.setBackgroundColor(backgroundColor);
                    }
                }
                isHandledIn = true;
                break;
            case 4902:
                //更新课时列表
                if (data != null) {
                    // A missing key 52 or missing data clears the list by passing null; key 216
                    // set to true also scrolls back to the top.
                    if (data.contains(52)) {
                        List items = (List) data.get(52);
                        contentView.setItems(items);
                    } else {
                        contentView.setItems((List) null);
                    }

                    if (data.contains(216) && (boolean) data.get(216)) {
                        contentView.scrollToTop();
                    }
                } else {
                    contentView.setItems((List) null);
                }
                isHandledIn = true;
                break;
            case 4903:
                if (data != null && data.contains(25)) {
                    String tips = (String) data.get(25);
                    // Confirming closes the dialog and navigates back. Without data or key 25 no
                    // dialog opens, but the message still counts as handled.
                    GuideDialog guideDialog = new GuideDialog(getContext());
                    guideDialog.show("已解锁下一课时", tips, "去查看",
                            ResourcesManager.instance().getColor(R.color.colorPrimary),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    guideDialog.dismiss();
                                    navigateBack();
                                }
                            });
                }
                isHandledIn = true;
                break;
            case 4904:
                //指引输入目标课点总结
                GuideDialog guideDialog = new GuideDialog(getContext());
                // Confirming closes the dialog and sends 4603, the same message as
                // onReportClicked. The close listener sends 4600, the same message as a
                // pull-to-refresh.
                guideDialog.showWithCloseListener("课时总结", "学会总结是优秀的开始", "去记录", ResourcesManager.instance().getColor(R.color.colorPrimary), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideDialog.dismiss();
                        observer.handleMessage(4603, null, null);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        observer.handleMessage(4600, null, null);
                    }
                });
                isHandledIn = true;
                break;
            case 4905:
                // Key 148 sets the tips; any other case clears them.
                if (data != null && data.contains(148)) {
                    String guideText = (String) data.get(148);
                    contentView.setGuideTips(guideText);
                } else {
                    contentView.setGuideTips((String) null);
                }
                isHandledIn = true;
                break;
        }

        // Ids not matched above go to the parent screen's receiveMessage.
        return isHandledIn || super.receiveMessage(observerId, data, others);
    }

    @Override
    public void onRefresh() {
        observer.handleMessage(4600, null, null);
    }

    @Override
    public void onSectionClicked(String sectionId, String sectionName) {
        // The cargo comes from Cargo.obtain and goes back through recycle right after
        // handleMessage returns. Key 219 holds the section id and key 25 holds its name.
        Cargo cargo = Cargo.obtain();
        cargo.put(219, sectionId);
        cargo.put(25, sectionName);
        observer.handleMessage(4601, cargo, null);
        cargo.recycle();
    }

    @Override
    public void onLoadMore(int nextPageIndex) {
        // Same cargo pattern, with the next page index under key 212 and message 4602.
        Cargo cargo = Cargo.obtain();
        cargo.put(212, nextPageIndex);
        observer.handleMessage(4602, cargo, null);
        cargo.recycle();
    }

    @Override
    public void onReportClicked() {
        observer.handleMessage(4603, null, null);
    }

    @Override
    protected void onScreenHide() {
        super.onScreenHide();
        // The list stays empty until a later 4902 message sets the items again.
        contentView.setItems((List) null);
    }
}
