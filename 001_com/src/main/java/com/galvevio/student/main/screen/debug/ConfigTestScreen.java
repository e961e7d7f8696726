/*
 * Debug tools screen built on the shared ConfigTestContentView, with a student-side subclass that
 * supplies web address presets and relabels the toggle. Each user action in the view becomes one
 * observer message. Values travel in a pooled Cargo that is obtained, filled, sent and released
 * inside the callback. receiveCommand works the other way: it fills the view from command -1602
 * (current account, hosts and toggle) and from -1600 (state, screen and url text).
 */
package com.galvevio.student.main.screen.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.biz.ui.ConfigTestContentView;

public class ConfigTestScreen extends Screen implements ConfigTestContentView.ConfigTestContentViewListener {

    private StudentConfigTestContentView contentView;

    public ConfigTestScreen(Context context, IObserver observer) {
        super(context, observer);
    }
    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("ConfigTestScreen");
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new StudentConfigTestContentView(getContext());
        // The screen listens to the view, so the callbacks below fire on user actions.
        contentView.setListener(this);
        return contentView;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext());
        mainActionBar.setTitle("Debug工具");
        mainActionBar.setMainActionBarListener(this);
        return mainActionBar;
    }

    @Override
    public void onAccountSelected(String apiAddress, String account) {
        Cargo cargo = Cargo.obtain();
        // The account goes under key 0 and the API address under key 3 with -1302; the OK button
        // below uses keys 103 and 104 instead.
        cargo.put(0, account);
        cargo.put(3, apiAddress);

        observer.handleMessage(-1302, cargo, null);

        cargo.release();
    }

    @Override
    public void onButtonOkClick() {
        Cargo cargo = Cargo.obtain();
        // Keys 103 and 104 are the same keys -1602 reads back into the view.
        cargo.put(103, contentView.getApiAddress());
        cargo.put(104, contentView.getWebAddress());

        observer.handleMessage(-1303, cargo, null);

        cargo.release();
    }

    @Override
    public void onCheckNetClick() {
        observer.handleMessage(-1305, null, null);
    }

    @Override
    public void onToastToggleCheck(boolean checked) {
        Cargo cargo = Cargo.obtain();
        // Key 188 is also what -1602 reads to set the toggle, so the stored state and the checkbox
        // share one key.
        cargo.put(188, checked);

        observer.handleMessage(-1304, cargo, null);

        cargo.release();
    }

    @Override
    public void onOpenRNClick() {
        observer.handleMessage(-1309, null, null);
    }

    @Override
    public void onTriggerLocalPatchOnClick() {
    }

    @Override
    public boolean receiveCommand(int command, IContainer in, IContainer out) {
        // Starts true, so -1602 counts as handled even with a null container; -1600 with a null
        // container and unknown commands return false.
        boolean ret = true;
        switch (command) {
            case -1602:
                if (in != null) {
                    String account = (String) in.get(0);
                    String apiHost = (String) in.get(103);
                    String webPrefix = (String) in.get(104);
                    boolean useBundleFromServer = false;
                    // When key 188 is absent the toggle is shown off; when present, the value is
                    // unboxed and so must be a Boolean.
                    if(in.get(188) != null)
                        useBundleFromServer = (boolean) in.get(188);
                    contentView.setCurrentAccount(account);
                    contentView.setCurrentApiAddress(apiHost);
                    contentView.setCurrentWebAddress(webPrefix);
                    contentView.setCurrentToastToggle(useBundleFromServer);
                }
                break;
            case -1600:
                if (in != null) {
                    // Builds one line per present key, in the order state, screen, url. Example:
                    // 190 = x and 118 = y give "State:  x\nUrl:  y", with two spaces from the
                    // label plus the extra append. If 190 is absent, the text starts with a line
                    // break.
                    StringBuilder stringBuilder = new StringBuilder();
                    if (in.contains(190)) {
                        stringBuilder.append("State: ").append(" ").append(in.get(190));
                    }
                    if (in.contains(189)) {
                        stringBuilder.append("\n").append("Screen: ").append(" ").append(in.get(189));
                    }
                    if (in.contains(118)) {
                        stringBuilder.append("\n").append("Url: ").append(" ").append(in.get(118));
                    }
                    contentView.setCurrentInfo(stringBuilder.toString());
                } else {
                    ret = false;
                }
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    private class StudentConfigTestContentView extends ConfigTestContentView {

        public StudentConfigTestContentView(Context context) {
            super(context);
        }

        public StudentConfigTestContentView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @NonNull
        @Override
        protected String[] getWebAddresses() {
            // Four entries, the same count getWebNames returns.
            return new String[]{"http://192.168.0.0", "https://st.test.example", "https://st.example", "http://192.168.0.185:5000"};
        }

        @NonNull
        @Override
        protected String[] getWebNames() {
            return new String[]{"自定义", "学生端开发环境", "学生端正式环境", "张三专用"};
        }

        @Override
        protected void initViews() {
            // The parent builds its views first, so toastToggle is relabeled only after
            // super.initViews() has run.
            super.initViews();
            toastToggle.setText("使用服务器Bundle");
        }
    }
}
