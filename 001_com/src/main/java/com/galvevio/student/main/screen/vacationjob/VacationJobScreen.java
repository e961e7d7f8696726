/*
 * Screen for the holiday practice list that matches incoming data to itself through a screen key.
 * Every message it forwards gets screenKey put under key 20, and commands 74 and 75 are acted on
 * only when they carry that same key; others fall through to DefaultScreen. Command 43 sets the
 * key and clears the list, command 74 delivers the papers and may replace the title, and command
 * 75 stops the refresh indicator.
 */
package com.galvevio.student.main.screen.vacationjob;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;

public class VacationJobScreen extends DefaultScreen
{
    private VacationJobScreenContentView contentView;
    private MainActionBar titleBar;
    private String screenKey;

    public VacationJobScreen(Context context, IObserver observer)
    {
        super(context, observer);
    }

    @Override
    protected void onExit()
    {
        // Restores the default title, since command 74 may have replaced it with the paper's
        // title.
        titleBar.setTitle("假期练习");
    }

    @Override
    protected MainActionBar createMainActionBar()
    {
        titleBar = new MainActionBar(getContext(), this);
        titleBar.setTitle("假期练习");
        return titleBar;
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean()
    {
        return new ScreenStatisticBean("holiday_table");
    }

    @Override
    protected ViewGroup createContentView()
    {
        contentView = new VacationJobScreenContentView(getContext(), this);
        return contentView;
    }

    @Override
    protected BottomBar createBottomBar()
    {
        return null;
    }

    @Override
    public void onMainActionBackButtonClick()
    {
        Cargo cargo = Cargo.obtain();
        // Back is handled by sending message -2 to the observer with target page id 100010.
        cargo.put(MainCargoId.TARGET_PAGE_ID, 100010);
        observer.handleMessage(-2, cargo, null);
        cargo.release();
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer input, IContainer output)
    {
        boolean isHandled = false;
        switch (commandId)
        {
            case 43:
                screenKey = (String) input.get(20);
                // Passing null empties the list until data tagged with the new key arrives.
                contentView.updateData(null);
                isHandled = true;
                break;
            case 74:
                if (TextUtils.equals((String) input.get(20), screenKey))
                {
                    GetSummerPapersBean.SummerPapersBean summerPapersBean =
                            (GetSummerPapersBean.SummerPapersBean) input.get(19);
                    contentView.updateData(summerPapersBean);

                    if (summerPapersBean != null)
                    {
                        GetSummerPapersBean.PaperInfo paperInfo = summerPapersBean.getPaperInfo();
                        if (paperInfo != null && paperInfo.getTitle() != null)
                        {
                            // The title is replaced only when PaperInfo carries a non-null title;
                            // otherwise the current title stays.
                            titleBar.setTitle(paperInfo.getTitle());
                        }
                    }
                    isHandled = true;
                }
                break;
            case 75:
                if (TextUtils.equals((String) input.get(20), screenKey))
                {
                    contentView.setRefreshing(false);
                    isHandled = true;
                }
                break;
            default:
                break;
        }
        // Anything not handled above, including 74 or 75 carrying a different key, is passed on to
        // DefaultScreen.
        if (!isHandled)
        {
            isHandled = super.receiveCommand(commandId, input, output);
        }
        return isHandled;
    }

    @Override
    public boolean handleMessage(int commandId, IContainer input, IContainer output)
    {
        if (input != null)
        {
            // Tagging each message with screenKey lets later replies be matched in receiveCommand;
            // a null input goes out without the tag.
            input.put(20, screenKey);
        }

        return observer.handleMessage(commandId, input, output);
    }
}
