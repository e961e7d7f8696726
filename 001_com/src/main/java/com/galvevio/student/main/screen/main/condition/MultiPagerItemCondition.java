/*
 * Acts as the bottom-bar tab page labelled 学情 ("learning situation"), caching mastery data, teach
 * books and the current mastery type and passing them to a lazily created ConditionPaperItemView.
 * receiveCommand handles the observer's numbered messages. Data messages update the cache and then
 * the view if it exists. UI messages are forwarded to the view and are dropped while the view does
 * not exist. getView builds the view on first call, replays the cached state into it and sends
 * message 42 once.
 */
package com.galvevio.student.main.screen.main.condition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetAllMasteryBean;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.statistics.Click;

import java.util.List;

public class MultiPagerItemCondition implements MultiPagerItem, ICommandReceiver {

    /**
     * The default type until message 88 replaces it; message 88 may also set it to null when key
     * 21 is absent.
     */
    private String masteryType = "7A";

    private Context context;

    private IObserver observer;

    private ConditionPaperItemView paperView;

    private GetAllMasteryBean.AllMasteryBean allMastery;
    private List<GetTeachBookBean.DataBean.TeachBookBean> teachBooks;

    public MultiPagerItemCondition(Context context, IObserver observer) {

        this.context = context;

        this.observer = observer;
    }

    @Override
    public Drawable getBottomDefaultDrawable() {
        return ResourcesManager.instance().getDrawable(R.mipmap.bottom_bar_condition_default);
    }

    @Override
    public Drawable getBottomSelectDrawable() {
        return ResourcesManager.instance().getDrawable(R.mipmap.bottom_bar_condition_select);
    }

    @Override
    public String getBottomString() {
        return "学情";
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onInstantiate() {

    }

    /**
     * On tab selection, sends message 105 with the two screen names, records a statistic click,
     * then sends 135 with the mastery type under key 21, skipping 135 when the type is null or
     * empty.
     */
    @Override
    public void onSelected() {
        Cargo cargo = Cargo.obtain();

        cargo.put(36, "mastery_screen");
        cargo.put(37, "user_screen");

        observer.handleMessage(105, cargo, null);
        cargo.release();

        Click.statisticMessage(observer, "s_default");

        if (!TextUtils.isEmpty(masteryType)) {
            cargo = Cargo.obtain();
            cargo.put(21, masteryType);
            observer.handleMessage(135, cargo, null);
            cargo.release();
        }
    }

    @Override
    public void onLeave() {

    }

    @Override
    public boolean receiveCommand(int what, IContainer destroy, IContainer feedback) {

        boolean comsumed = true;

        switch (what) {
            // mastery data arrived; kept only if it matches the current mastery type
            case 70: {

                String currentMasteryType = (String) destroy.get(21);

                if (TextUtils.equals(masteryType, currentMasteryType)) {

                    allMastery = (GetAllMasteryBean.AllMasteryBean) destroy.get(65);
                }

                if (null != paperView) {
                    paperView.updateData(allMastery);
                    paperView.setRefreshing(false);
                }

                break;
            }

            case 71: {

                // Clears the refreshing state only if the view currently shows the type named in
                // the message.
                String resultMasteryType = (String) destroy.get(21);

                if (null != paperView && paperView.isMasteryType(resultMasteryType)) {
                    paperView.setRefreshing(false);
                }

                break;
            }

            // teach books arrived
            case 151: {
                GetTeachBookBean.DataBean data = (GetTeachBookBean.DataBean) destroy.get(52);

                // A null payload keeps the previous list, and that list is pushed to the view
                // again.
                if (null != data) {
                    teachBooks = data.getTeach_book();
                }

                if (null != paperView) {
                    paperView.updateTeachBooks(teachBooks);
                }
                break;
            }

            // Records the new type even before the view exists, so getView can apply it later.
            case 88: {

                masteryType = (String) destroy.get(21);

                if (null != paperView) {
                    paperView.updateMasteryType(masteryType);
                }
                break;
            }

            case 87: {

                if (null != paperView) {
                    paperView.indicateMasteryTypeChooserShown();
                }
                break;
            }

            case 86: {

                if (null != paperView) {
                    paperView.indicateMasteryTypeChooserHide();
                }
                break;
            }

            case 156:

                if (null != paperView) {
                    paperView.showGradeSelectWindow();
                }

                break;

            case 157:

                if (null != paperView) {
                    paperView.showTeachBookSelectWindow();
                }

                break;

            // Returning false for unknown messages leaves them for other receivers.
            default:
                comsumed = false;
        }

        return comsumed;
    }

    @Override
    public ConditionPaperItemView getView() {
        // The view is created only once; cached data, teach books and type received earlier are
        // replayed so messages that arrived before creation are not lost. Message 42 is sent only
        // on this first creation.
        if (paperView == null) {
            paperView = new ConditionPaperItemView(context, observer);
            paperView.updateData(allMastery);
            paperView.updateTeachBooks(teachBooks);
            paperView.updateMasteryType(masteryType);

            observer.handleMessage(42, null, null);
        }
        return paperView;
    }
}
