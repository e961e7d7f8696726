/*
 * Backs the personal tab of a multi-page pager and creates its PersonPagerItemView lazily, on the
 * first getView call. Until that view exists, calls that change item visibility, item state text,
 * red-dot guides or the new-medal flag are stored in fields. getView then replays them through
 * applyPendingStates; once the view exists, the same calls go straight to it. Profile data arrives
 * as command 80 in receiveCommand and is cached, so a view built later starts with it. onSelected
 * reports the tab switch to the observer and, if the view exists, refreshes its notification bar
 * and profile.
 */
package com.galvevio.student.main.screen.main.person;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.statistics.Click;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPagerItemPerson implements MultiPagerItem, ICommandReceiver
{
    private Context context;
    private IObserver observer;
    private PersonPagerItemView pagerItemView;
    /**
     * Last profile delivered by command 80, null until then; it is passed to the view on creation
     * and again on every selection.
     */
    private GetProfileBean.ProfileBean profile;

    private boolean hasNewMedal = false;
    private int newMedalCount = 0;

    /**
     * A list, so every red-dot request made before the view exists is replayed in call order,
     * duplicates included.
     */
    private List<Integer> pendingRedDotGuides = new ArrayList<>();
    /**
     * Keyed by item type, so a later call for the same item replaces the earlier queued value;
     * HashMap replay order is not fixed.
     */
    private Map<Integer, Boolean> pendingItemVisibility = new HashMap<>();
    private Map<Integer, String> pendingItemStates = new HashMap<>();

    public MultiPagerItemPerson(Context context, IObserver observer)
    {
        this.context = context;
        this.observer = observer;
    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public Drawable getBottomDefaultDrawable()
    {
        return ResourcesManager.instance().getDrawable(R.mipmap.bottom_bar_person_default);
    }

    @Override
    public Drawable getBottomSelectDrawable()
    {
        return ResourcesManager.instance().getDrawable(R.mipmap.bottom_bar_person_select);
    }

    @Override
    public View getView()
    {
        if (pagerItemView == null)
        {
            pagerItemView = new PersonPagerItemView(context, observer);
            pagerItemView.update(profile);
            // Sent once, right after the view is built and filled with the cached profile.
            observer.handleMessage(70, null, null);

            // Runs after update(profile), so queued item states are applied on top of the
            // profile-driven view.
            applyPendingStates();
            if (hasNewMedal)
            {
                pagerItemView.showNewMedalState(hasNewMedal, newMedalCount);
            }
        }
        return pagerItemView;
    }

    /**
     * Each queue is emptied after replay, so the queues only ever hold requests made while
     * pagerItemView was null.
     */
    private void applyPendingStates()
    {
        // item显示/隐藏状态
        for (Map.Entry<Integer, Boolean> entry : pendingItemVisibility.entrySet())
        {
            pagerItemView.showItem(entry.getKey(), entry.getValue());
        }
        pendingItemVisibility.clear();

        // 红点指引
        for (int redDot : pendingRedDotGuides)
        {
            pagerItemView.showRedDotGuide(redDot);
        }
        pendingRedDotGuides.clear();

        // item状态文字
        for (Map.Entry<Integer, String> entry : pendingItemStates.entrySet())
        {
            pagerItemView.showItemState(entry.getKey(), entry.getValue());
        }
        pendingItemStates.clear();
    }

    @Override
    public void onInstantiate()
    {
    }

    @Override
    public void onLeave()
    {
    }

    @Override
    public void onSelected()
    {
        // The cargo is filled with two strings for message 105 and released as soon as
        // handleMessage returns.
        Cargo cargo = Cargo.obtain();
        cargo.put(36, "user_screen");
        cargo.put(37, "user_manage");
        observer.handleMessage(105, cargo, null);
        cargo.release();

        Click.statisticMessage(observer, "m_default");

        observer.handleMessage(208, null, null);

        // Selection can happen before getView; then there is nothing to refresh, and the later
        // getView supplies the cached profile.
        if (pagerItemView != null)
        {
            pagerItemView.checkNotificationTipsBar();
            pagerItemView.update(profile);
        }
    }

    @Override
    public String getBottomString()
    {
        return "我";
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer cargo, IContainer result)
    {
        switch (commandId)
        {
            case 80:
                // The cache is replaced even when no view exists, so getView can apply the profile
                // later; a null profile is stored as is.
                GetProfileBean.ProfileBean profile = (GetProfileBean.ProfileBean) cargo.get(24);
                this.profile = profile;
                if (pagerItemView != null)
                {
                    pagerItemView.update(profile);
                }
                return true;
        }
        // Only command 80 is handled; every other id returns false.
        return false;
    }

    public void showItem(@PersonPagerItemView.ItemType int itemType, boolean isShow)
    {
        if (pagerItemView == null)
        {
            pendingItemVisibility.put(itemType, isShow);
        }
        else
        {
            pagerItemView.showItem(itemType, isShow);
        }
    }

    public void showItemState(@PersonPagerItemView.ItemType int itemType, String state)
    {
        if (pagerItemView == null)
        {
            pendingItemStates.put(itemType, state);
        }
        else
        {
            pagerItemView.showItemState(itemType, state);
        }
    }

    public void showNewMedalState(boolean hasNewMedal, int count)
    {
        // Values are only stored when there is no view yet; getView applies
        // them only if hasNewMedal is true.
        if (pagerItemView == null)
        {
            this.hasNewMedal = hasNewMedal;
            this.newMedalCount = count;
        }
        else
        {
            pagerItemView.showNewMedalState(hasNewMedal, count);
        }
    }

    public void showRedDotGuide(@PersonPagerItemView.RedDotType int type)
    {
        if (pagerItemView == null)
        {
            pendingRedDotGuides.add(type);
        }
        else
        {
            pagerItemView.showRedDotGuide(type);
        }
    }

    /**
     * Unlike the other show methods, this one queues nothing, so a call made before getView has no
     * effect.
     */
    public void showVersionState(boolean isShow)
    {
        if (pagerItemView != null)
        {
            pagerItemView.showVersionState(isShow);
        }
    }

    /**
     * Makes the same recheck call that onSelected makes, and does nothing before the view exists.
     */
    public void hideNotificationTipsBar()
    {
        if (pagerItemView != null)
        {
            pagerItemView.checkNotificationTipsBar();
        }
    }
}
