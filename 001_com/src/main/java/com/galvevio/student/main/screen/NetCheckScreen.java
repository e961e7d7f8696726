/*
 * A network-check screen built on DefaultScreen. Command 3502 starts a check with a target URL
 * taken from key 160 and puts ContentView into its checking state; every other command falls
 * through to DefaultScreen. ContentView switches between a progress layout and three result text
 * views and updates the action bar title to match. checkFinish shows the result views with their
 * header text and clears the checking flag; the clickable spans in the other files call it with
 * the view's checkCode.
 */
package com.galvevio.student.main.screen;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.student.R;

public class NetCheckScreen extends DefaultScreen{

    private String targetUrl = "";

    private ContentView contentView;

    /**
     * True from startCheck until checkFinish runs.
     */
    private boolean checking;

    public NetCheckScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("net_check");
    }

    @Override
    protected ViewGroup createContentView() {
        // Kept in a field because startCheck calls it, so createContentView must run before any
        // 3502 command arrives.
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("正在检查网络...");
        return mainActionBar;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int cmd,IContainer args,IContainer extra) {
        boolean result = true;
        switch (cmd)
        {
            case 3502:
                // args must not be null here, because contains is called on it directly. A missing
                // key 160 starts the check with an empty URL.
                startCheck(args.contains(160) ? (String) args.get(160) : "");
                break;
            default:
                result = super.receiveCommand(cmd, args, extra);
                break;
        }
        return result;
    }

    protected void startCheck(String targetUrl) {
        contentView.check();
        checking = true;

        this.targetUrl = targetUrl;
        try {
            if (!TextUtils.isEmpty(targetUrl)) {
                if(targetUrl.startsWith("http")){
                    String formatUrl=targetUrl.substring(targetUrl.indexOf("://")+3);
                    String[] segments=formatUrl.split("/");
                    if(segments.length!=0){
                    }
                }else{
                    String[] segments="".split("/");
                    if(segments.length!=0){
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    class ContentView extends FrameLayout{

        private TextView checkResultView;
        private TextView errorTypeView;
        private TextView solutionView;
        private RelativeLayout checkingLayout;

        /**
         * Stays 0 until checkFinish stores a code; the spans pass this value back into
         * checkFinish.
         */
        int checkCode;

        public ContentView(@NonNull Context context) {
            super(context);
            initViews();
        }

        public void check() {
            // The method does nothing unless all four views were found in the inflated layout.
            if (checkResultView == null || errorTypeView == null || solutionView == null || checkingLayout == null) {
                return;
            }
            checkResultView.setVisibility(GONE);
            errorTypeView.setVisibility(GONE);
            solutionView.setVisibility(GONE);
            checkingLayout.setVisibility(VISIBLE);
            if (getMainActionBar() != null) {
                getMainActionBar().setTitle("正在检查网络...");
            }
        }

        public void checkFinish(int code) {
            checkCode = code;

            // The flag is cleared before the view guard, so the check counts as finished even when
            // the views are missing.
            checking = false;
            if (checkResultView == null || errorTypeView == null || solutionView == null || checkingLayout == null) {
                return;
            }
            checkResultView.setVisibility(VISIBLE);
            errorTypeView.setVisibility(VISIBLE);
            solutionView.setVisibility(VISIBLE);
            solutionView.setClickable(true);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString("解决办法：\n");
            spanBuilder.append(spannableString);

            checkResultView.setText("检查结果：\n");

            String title = "错误类型：\n";

            errorTypeView.setText(title);

            solutionView.setText(spanBuilder);
            // LinkMovementMethod is what lets clickable spans in this text respond to taps.
            solutionView.setMovementMethod(LinkMovementMethod.getInstance());

            checkingLayout.setVisibility(GONE);
            if (getMainActionBar() != null) {
                getMainActionBar().setTitle("网络检查");
            }
        }

        private void initViews() {
            LayoutInflater mInflater=LayoutInflater.from(getContext());

            // Inflated without a parent, so the view is added with FrameLayout's default
            // match-parent layout params.
            View contentView=mInflater.inflate(R.layout.screen_net_check_layout,null);

            checkResultView=contentView.findViewById(R.id.check_result);
            errorTypeView=contentView.findViewById(R.id.error_type);
            solutionView=contentView.findViewById(R.id.solution);
            checkingLayout=contentView.findViewById(R.id.checking);
            addView(contentView);
        }
    }

}
