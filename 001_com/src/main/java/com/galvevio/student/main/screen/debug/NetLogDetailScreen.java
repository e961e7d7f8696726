/*
 * Shows the full record of one logged network request as plain scrollable text. Command -1800
 * resets the screen to its loading title and blank text. Command -1802 fills it from the
 * NetLogBean under key 52 and the response body under key 32. Other commands fall through to
 * DefaultScreen, and no statistics bean is reported.
 */
package com.galvevio.student.main.screen.debug;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.storage.bean.NetLogBean;

public class NetLogDetailScreen extends DefaultScreen {

    private MainActionBar actionBar;

    private TextView textView;

    public NetLogDetailScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        ScrollView scrollView = new ScrollView(getContext());
        textView = new TextView(getContext());

        // One params object is shared by the scroll view and the text.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(params);
        textView.setLayoutParams(params);

        // The text view is the scroll view's single child, so long bodies scroll.
        scrollView.addView(textView);

        return scrollView;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext());
        actionBar.setTitle("努力加载中...");
        actionBar.setMainActionBarListener(this);

        return actionBar;
    }

    @Override
    public boolean receiveCommand(int command, IContainer in, IContainer out) {
        boolean ret = false;
        switch (command) {
            case -1802:
                ret = true;
                // Requires a non-null container holding a NetLogBean under key 52; a null
                // container or a missing bean throws here or at the first getter.
                NetLogBean netLogBean = (NetLogBean) in.get(52);
                // A missing body is concatenated as the text "null".
                String responseBody = (String) in.get(32);

                actionBar.setTitle("详情");

                // Http Info
                String method = netLogBean.getRequestMethod();
                String url = netLogBean.getRequestUrl();
                int code = netLogBean.getResponseCode();
                String message = netLogBean.getResponseMessage();
                String headers = netLogBean.getRequestHeaders();

                // Example: GET with code 200 gives "\nMethod:  GET\n\nUrl:  ..." followed by the
                // code and message; headers and body follow without labels, each after a blank
                // line.
                textView.setText("\nMethod:  " + method +
                        "\n\nUrl:  " + url +
                        "\n\nCode:  " + code +
                        "\n\nMessage:  " + message + "\n" +
                        "\n" + headers + "\n" +
                        "\n" + responseBody);
                break;
            case -1800:
                ret = true;
                actionBar.setTitle("努力加载中...");
                textView.setText("");
                break;
            default:
                ret = super.receiveCommand(command, in, out);
                break;
        }

        return ret;
    }
}
