/*
 * Shows a ranking of students and relays their actions. Commands 3002 and 3003 from the observer
 * bring a ranking and a like result under cargo key 52. The ranking beans become header and cell
 * data for the content view. Refresh, avatar taps, upvotes and the action button go back out as
 * observer messages 3100, 3300, 3101 and 3102. The show methods use contentView52 without a null
 * check, so createContentView must have run before either command arrives.
 */
package com.galvevio.student.main.screen.summerwork;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.service.net.bean.GetLikeResultBean;
import com.galvevio.student.service.net.bean.GetVacationJobRankingBean;
import com.galvevio.student.service.statistics.Click;

import java.util.ArrayList;
import java.util.List;

public class ScreenHeroes extends Screen implements ScreenHeroesContentView.OnScreenHeroesMessageListener {
    /**
     * Created in createContentView; both show methods write to it.
     */
    private ScreenHeroesContentView contentView52;
    private ActionButton actionButton;

    public ScreenHeroes(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public boolean receiveCommand(int command, IContainer cargo, IContainer response) {
        switch (command) {
            case 3002: {
                GetVacationJobRankingBean.DataBean dataBean = (GetVacationJobRankingBean.DataBean) cargo.get(52);
                if (dataBean != null) {
                    showVacationRanking(dataBean);
                    return true;
                }
                break;
            }
            case 3003: {
                GetLikeResultBean.DataBean dataBean = (GetLikeResultBean.DataBean) cargo.get(52);
                if (dataBean != null) {
                    showLikeResult(dataBean);
                    return true;
                }
                break;
            }
            default:
                break;
        }

        return false;
    }

    /**
     * Chained getters assume person, info, experience, students and like are all non-null.
     * Students keep the server's order. The list is then passed to updateUI, which pads it with
     * nulls in place.
     */
    private void showVacationRanking(GetVacationJobRankingBean.DataBean dataBean) {
        ScreenHeroesHeaderData headerData = new ScreenHeroesHeaderData();
        headerData.avatar = dataBean.getPerson().getInfo().getAvatar();
        headerData.username = dataBean.getPerson().getInfo().getUsername();
        headerData.expAnswer = dataBean.getPerson().getExperience().getAnswer();
        headerData.expAddition = dataBean.getPerson().getExperience().getAddition();
        headerData.expTotal = dataBean.getPerson().getExperience().getTotal();
        headerData.expFinish = dataBean.getPerson().getExperience().getFinish();

        List<ScreenHeroesSubitemData> items = new ArrayList<>();
        for (GetVacationJobRankingBean.DataBean.StudentsBean student : dataBean.getStudents()) {
            ScreenHeroesSubitemData item = new ScreenHeroesSubitemData();
            item.username = student.getInfo().getUsername();
            item.avatar = student.getInfo().getAvatar();
            item.expTotal = student.getExperience().getTotal();
            // The server's int flags count as true only when exactly 1; any other value reads as
            // false.
            item.lightAvatar = student.getLightAvatar() == 1;
            item.selfLiked = student.getLike().getSelfLiked() == 1;
            item.likeCount = student.getLike().getLikeCount();
            item.resourceId = student.getLike().getResourceId();
            items.add(item);
        }

        contentView52.updateUI(items, headerData);
    }

    private void showLikeResult(GetLikeResultBean.DataBean dataBean) {
        // updateUpvote finds the cell by resource id, so the id here must be the same one stored
        // as resourceId in showVacationRanking.
        contentView52.updateUpvote(dataBean.getId(), dataBean.getLike().getCount(), dataBean.getLike().isSelfLiked());
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        contentView52 = new ScreenHeroesContentView(getContext());
        // Registers this screen so refresh, avatar and upvote events from the view arrive at the
        // callbacks below.
        contentView52.setListener(this);
        return contentView52;
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new Screen.ScreenStatisticBean("holiday_rank");
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("暑假英雄榜");
        this.actionButton = new ActionButton(getContext());
        // Id 5 must match the check in onMainActionButtonClick, or taps on this button are
        // ignored.
        actionButton.setActionId(5);
        actionButton.setText("攻略");
        mainActionBar.setActionButton(actionButton);
        return mainActionBar;
    }

    @Override
    public void onMainActionButtonClick(int actionId, View view) {
        if (actionId == 5) {
            Click.statisticMessage(observer, "u_holiday_stragery");
            observer.handleMessage(3102, null, null);
        }
    }

    @Override
    public void onAvatarClick(String url) {
        // A null URL sends nothing. Key 155 gets the enlarged URL, 156 the original and 157 the
        // title. The cargo is released right after handleMessage returns, so the handler must read
        // it during the call.
        if (url != null) {
            Cargo data = Cargo.obtain();
            data.put(155, toBigAvatarUrl(url));
            data.put(156, url);
            data.put(157, "头像");
            observer.handleMessage(3300, data, null);
            data.release();
        }
    }

    private String toBigAvatarUrl(String avatar) {
        // TextUtils.isEmpty is also true for null, so null and "" both give "". Otherwise "_big"
        // is appended, so "a.jpg" becomes "a.jpg_big".
        return TextUtils.isEmpty(avatar) ? "" : avatar + "_big";
    }

    @Override
    public void onRefresh() {
        // Carries no payload; the refresh spinner stops when the next ranking reaches updateUI.
        observer.handleMessage(3100, null, null);
    }

    @Override
    public void onUpvote(int id, boolean selfLiked) {
        if (selfLiked) {
            Click.statisticMessage(observer, "u_holiday_encourage");
        }

        Cargo data = Cargo.obtain();
        data.put(152, id);
        data.put(55, selfLiked);
        observer.handleMessage(3101, data, data);
        data.release();
    }
}
