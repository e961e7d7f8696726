/*
 * Runs the ranking screen: a group's mastery ranking is shown from the local cache and then
 * requested from NetService. Fresh data is cached in StorageService, and each result reaches the
 * receiver as command 166. A like on a row is posted to the server; the row bean is then set from
 * the reply, or toggled on failure, and resent as command 2700. groupId and rankingKey remember
 * the last request so sendReloadCommand can repeat it. Back presses, from the key or command -2,
 * are first offered to the view as -1 and fall back to 240 when that returns false.
 */
package com.galvevio.student.main.state;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.screen.medal.StateOthersMedalWall;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetLikeResultBean;
import com.galvevio.student.service.net.bean.GetMasteryRankingResultBean;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.storage.StorageService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 排行榜
 */

public class StateRank extends DefaultState
{
    /**
     * Single lazily created instance shared by all callers of getsInstance.
     */
    private static StateRank instance;

    public static StateRank getsInstance()
    {
        if (instance == null)
        {
            instance = new StateRank();
        }
        return instance;
    }

    /**
     * Arguments of the last requestRanking call, reused on reload; groupId may be null when no
     * group is known.
     */
    private Integer groupId;
    private String rankingKey;

    @Override protected void sendReloadCommand()
    {
        super.sendReloadCommand();
        requestRanking(groupId, rankingKey);
    }

    @Override public boolean handleMessage(ICommandReceiver source, StateManager stateManager, int commandId, IContainer in,
            IContainer out)
    {
        boolean handled = false;

        switch (commandId)
        {
            // 获取某个分组的排行
            case 141:
            {
                // For a known group, cached data is shown at once and then the server is asked.
                // The key stays null unless the input contains key 21.
                Integer group = (Integer) in.get(54);
                String key = null;
                if (in.contains(21))
                {
                    key = (String) in.get(21);
                }
                loadCachedRanking(group);
                requestRanking(group, key);
                handled = true;
                break;
            }

            // 点赞
            case 142:
            {
                // Reads the row bean, its list position and a like type; the bean itself is
                // changed in place once the reply arrives.
                GetMasteryRankingResultBean.DataBean.RankingBean rankingBean = (GetMasteryRankingResultBean.DataBean.RankingBean) in.get(52);
                int index = (int) in.get(34);
                int type = (int) in.get(55);
                long targetUid = rankingBean.getUid();
                requestLike(rankingBean, index, targetUid, type);
                handled = true;
                break;
            }

            // 返回
            case -2:
            {
                // Lets the view consume the back step first; command 240 is sent only when -1
                // returns false.
                if (!source.receiveCommand(-1, null, null))
                {
                    source.receiveCommand(240, null, null);
                }
                handled = true;
                break;
            }

            // 查看他人的勋章墙
            case 182:
            {
                stateManager.goForward(StateOthersMedalWall.getInstance(), in, null);
                handled = true;
                break;
            }
        }

        if (handled)
        {
            return true;
        }
        else
        {
            return super.handleMessage(source, stateManager, commandId, in, out);
        }
    }

    @Override public boolean dispatchKeyEvent(ICommandReceiver source, StateManager stateManager, KeyEvent event)
    {
        // Acts only when the back key is released, and then consumes it; every other event returns
        // false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            if (!source.receiveCommand(-1, null, null))
            {
                source.receiveCommand(240, null, null);
            }

            return true;
        }
        return false;
    }

    @Override public void forwardEnter(ICommandReceiver source, StateManager stateManager, State from, IContainer in, IContainer out)
    {
        // Announces entry to the view as 165, then requests the ranking for the profile's group.
        // The group is null when the profile or its group is missing, and the cache is not read
        // here.
        source.receiveCommand(165, in, out);

        Integer group = null;
        if (PersonManager.getInstance().getProfile() != null && PersonManager.getInstance().getProfile().getGroup() != null)
        {
            group = PersonManager.getInstance().getProfile().getGroup().getId();
            groupId = group;
        }
        String rankingKey = buildRankingKey(PersonManager.getInstance());
        requestRanking(group, rankingKey);
    }

    @Override public void backEnter(ICommandReceiver source, StateManager stateManager, State from, IContainer in, IContainer out)
    {

    }

    @Override public void pop(ICommandReceiver source, StateManager stateManager, State to, IContainer in, IContainer out)
    {
        source.receiveCommand(164, in, out);
    }

    @Override public void exit(ICommandReceiver source, StateManager stateManager, State to, IContainer in, IContainer out)
    {

    }

    // 构建获取排行数据的key
    private String buildRankingKey(PersonManager personManager)
    {
        // Builds the key from the grade plus 6 and a mastery letter. A missing profile, group or
        // mastery gives an empty key, and a mastery type of exactly ZK returns ZK alone. Otherwise
        // a type containing A adds A, any other nonempty type adds B, and an empty type adds A;
        // grade 3 with type XA gives 9A, and with type C gives 9B.
        String key = "";
        GetProfileBean.ProfileBean profileBean = personManager.getProfile();
        if (profileBean == null)
        {
            return key;
        }
        if (profileBean.getGroup() == null)
        {
            return key;
        }
        if (profileBean.getMastery() == null)
        {
            return key;
        }
        // The sum is appended as text, so grade 3 becomes the string 9.
        key += (profileBean.getGroup().getGrade() + 6);
        if (!TextUtils.isEmpty(profileBean.getMastery().getType()))
        {
            GetProfileBean.ProfileBean.MasteryBean masteryBean = profileBean.getMastery();
            if (masteryBean == null)
            {
                return key;
            }
            if (masteryBean.getType().equals("ZK"))
            {
                return masteryBean.getType();
            }
            key += masteryBean.getType().contains("A") ? "A" : "B";
        }
        else
        {
            key += "A";
        }

        return key;
    }

    /**
     * Sends the data, possibly null, and the group to the view as 166, and only while attached.
     */
    private void notifyRankingLoaded(Integer group, GetMasteryRankingResultBean.DataBean dataBean)
    {
        if (isAttached())
        {
            Cargo out = Cargo.obtain();
            out.put(52, dataBean);
            out.put(54, group);
            receiver.receiveCommand(166, out, null);
            out.release();
        }
    }

    /**
     * Shows cached rankings for a known group; the cache result is sent on without a null check.
     */
    private void loadCachedRanking(Integer group)
    {
        if (group == null)
        {
            return;
        }
        GetMasteryRankingResultBean.DataBean data = StorageService.getsInstance().getMasteryRanking(group.intValue());
        notifyRankingLoaded(group, data);
    }

    private void requestRanking(Integer group, String rankingKey)
    {
        // Stores the arguments before the request, so a later reload repeats this request even if
        // it fails.
        groupId = group;
        this.rankingKey = rankingKey;
        Observable observable = NetService.getsInstance().getMasteryRanking(group, rankingKey).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addSubscription(observable.subscribe(new SszSubscriber<GetMasteryRankingResultBean>()
        {
            @Override public void onCompleted()
            {
            }

            @Override public void onError(Throwable throwable)
            {
                super.onError(throwable);
                // On failure the view still receives 166 with null data after the error handling.
                handleServerError(throwable, true);
                notifyRankingLoaded(group, null);
            }

            @Override public void onNext(GetMasteryRankingResultBean getMasteryRankingResultBean)
            {
                if (getMasteryRankingResultBean.isOk())
                {
                    // 用客户端的个人资料替换服务器返回的本人信息
                    GetProfileBean.ProfileBean profileBean = PersonManager.getInstance().getProfile();
                    if (profileBean != null && getMasteryRankingResultBean.getData() != null
                            && getMasteryRankingResultBean.getData().getInfo() != null)
                    {
                        // The reply's own-entry info is overwritten with the local profile's id
                        // and display name before it is cached and shown.
                        getMasteryRankingResultBean.getData().getInfo().setUid(profileBean.getId());
                        getMasteryRankingResultBean.getData().getInfo().setName(profileBean.getDisplayName());
                    }
                    // With no group, the data is cached under the group id of the first entry in
                    // its group list, if there is one; with a group, it is cached under that
                    // group.
                    if (group == null)
                    {
                        if (getMasteryRankingResultBean.getData() != null && !getMasteryRankingResultBean.getData().getGroupList().isEmpty())
                        {
                            StorageService.getsInstance().saveMasteryRanking(getMasteryRankingResultBean.getData().getGroupList().get(0).getGroupId(),
                                    getMasteryRankingResultBean.getData());
                        }
                    }
                    else
                    {
                        StorageService.getsInstance().saveMasteryRanking(group, getMasteryRankingResultBean.getData());
                    }
                    notifyRankingLoaded(group, getMasteryRankingResultBean.getData());
                }
                else
                {
                    // A reply that is not ok is still passed on with whatever data it carries, but
                    // is not cached.
                    notifyRankingLoaded(group, getMasteryRankingResultBean.getData());
                }
            }
        }), true);
    }

    private void notifyLikeChanged(GetMasteryRankingResultBean.DataBean.RankingBean rankingBean, int index)
    {
        if (isAttached())
        {
            Cargo out = Cargo.obtain();
            out.put(34, index);
            out.put(52, rankingBean);
            receiver.receiveCommand(2700, out, null);
            out.release();
        }
    }

    /**
     * Flips selfLiked and moves the count one step to match: liked with count 5 becomes not liked
     * with 4, and the reverse.
     */
    private void toggleLike(GetMasteryRankingResultBean.DataBean.RankingBean rankingBean)
    {
        if (rankingBean.getLike().isSelfLiked())
        {
            rankingBean.getLike().setSelfLiked(false);
            rankingBean.getLike().setCount(rankingBean.getLike().getCount() - 1);
        }
        else
        {
            rankingBean.getLike().setSelfLiked(true);
            rankingBean.getLike().setCount(rankingBean.getLike().getCount() + 1);
        }
    }

    /**
     * Posts the like for the row; after every reply or error the view gets 2700 with the bean and
     * its index.
     */
    private void requestLike(GetMasteryRankingResultBean.DataBean.RankingBean rankingBean, int index, long targetUid, int type)
    {
        Observable<GetLikeResultBean> observable = NetService.getsInstance().like(index, targetUid, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new SszSubscriber<GetLikeResultBean>()
        {
            @Override public void onCompleted()
            {
            }

            @Override public void onError(Throwable throwable)
            {
                super.onError(throwable);
                // On a network error, shows a fixed message, toggles the bean's like state and
                // then resends the bean.
                StateRank.this.sendString("\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                toggleLike(rankingBean);
                notifyLikeChanged(rankingBean, index);
            }

            @Override public void onNext(GetLikeResultBean getLikeResultBean)
            {
                if (getLikeResultBean.isOk())
                {
                    // On success the server's liked flag and count replace the local values.
                    rankingBean.getLike().setSelfLiked(getLikeResultBean.getData().getLike().isSelfLiked());
                    rankingBean.getLike().setCount(getLikeResultBean.getData().getLike().getCount());
                }
                else
                {
                    StateRank.this.sendString(getLikeResultBean.getMsg());
                    toggleLike(rankingBean);
                }
                notifyLikeChanged(rankingBean, index);
            }
        });
    }
}
