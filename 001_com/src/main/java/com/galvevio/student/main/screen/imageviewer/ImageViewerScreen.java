/*
 * Shows a full-screen image viewer with no bottom bar, action bar, status bar view or statistics
 * bean, only an ImageViewerContentView. The images and the starting index arrive through
 * receiveCommand and are passed to the content view. A tap on the image leaves the screen the same
 * way the action bar back button does.
 */
package com.galvevio.student.main.screen.imageviewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.biz.ui.ImageViewerContentView;
import com.galvevio.student.main.screen.DefaultScreen;

import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;

public class ImageViewerScreen extends DefaultScreen implements OnViewTapListener
{
    /**
     * Set by createContentView, which also registers this screen as the view's tap listener.
     * receiveCommand then feeds it the images.
     */
    ImageViewerContentView contentView;
    public ImageViewerScreen(Context context, IObserver observer)
    {
        super(context, observer);
    }

    @Override
    protected BottomBar createBottomBar()
    {
        return null;
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean()
    {
        return null;
    }

    @Override
    protected ViewGroup createContentView()
    {
        contentView = new ImageViewerContentView(getContext());
        contentView.setOnViewTapListener(this);
        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar()
    {
        return null;
    }

    @Override
    protected View createStatusBarView()
    {
        return null;
    }

    @Override
    public boolean receiveCommand(int code, IContainer params, IContainer response)
    {
        // flag records that this screen consumed the command. When it stays false, the command
        // goes to super and super's answer is returned.
        boolean flag = false;
        boolean result = false;
        switch (code)
        {
            // Command -1902 loads images. Key -12 holds the list and key -13 the index to show,
            // which defaults to 0. The command is consumed whenever params is non-null, even if no
            // list is given, so super never sees it.
            case -1902 :
                if (null != params)
                {
                    List list = null;
                    if (params.contains(-12))
                    {
                        list = (List) params.get(-12);
                    }
                    int number = 0;
                    if (params.contains(-13))
                    {
                        // The stored value is cast to Integer and unboxed, so key -13 must hold an
                        // Integer.
                        number = (Integer) params.get(-13);
                    }
                    if (null != list)
                    {
                        // With no list under key -12, the view is left unchanged and the command
                        // still counts as handled.
                        contentView.update(list, number);
                    }
                    flag = true;
                }
                break;
            default :
                break;
        }
        if (!flag)
        {
            if (super.receiveCommand(code, params, response))
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = true;
        }
        return result;
    }

    @Override
    public void onViewTap(View view, float x, float y)
    {
        // A tap anywhere on the image closes the viewer through the back-button path.
        onMainActionBackButtonClick();
    }
}
