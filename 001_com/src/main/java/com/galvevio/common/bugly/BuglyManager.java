/*
 * Wraps Bugly crash reporting and Beta upgrade setup behind a singleton that a Builder creates
 * once. The constructor checks context and appId, then sets the custom upgrade and tips dialog
 * layouts. It installs a dialog lifecycle listener that trims the upgrade dialog and an upgrade
 * state listener, copies the Builder's strategy flags into Beta's static fields, and finally calls
 * Bugly.init. Builder.build must run before getInstance, which throws otherwise. Failure and
 * no-version results travel from Beta's state listener to whichever OnUpgradeStatusListener was
 * last passed to checkUpgradeStatus, so callers must register there before they can receive them.
 */
package com.galvevio.common.bugly;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galvevio.common.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

/**
 * 对bugly进行一次简单的封装, 方便使用
 */

public class BuglyManager {

    private static final String TAG = BuglyManager.class.getSimpleName();
    /**
     * Gates the Log.d output in the constructor and the state listener, and is passed to
     * Bugly.init as its debug flag.
     */
    private boolean debug;
    /**
     * The installed version to compare against; checkUpgradeStatus reports a new version only when
     * Beta's versionCode is strictly greater. It stays 0 if the Builder never sets it.
     */
    private int versionCode;

    /**
     * Set only by checkUpgradeStatus and never cleared; the Beta state listener reads it on each
     * callback, so until that method has run once, failure and no-version events reach no one.
     */
    private OnUpgradeStatusListener upgradeStatusListener;

    /**
     * Assigned once by Builder.build under a lock on Builder.class; later builds return this same
     * object and their settings are ignored.
     */
    private static BuglyManager instance = null;



    /**
     * Fails fast with an IllegalArgumentException when Builder.build has not yet created the
     * instance.
     */
    public static BuglyManager getInstance() {
        if (instance == null){
            throw new IllegalArgumentException("sInstance为null, 请先调用BuglyManager.Builder.build方法进行初始化");
        }
        return instance;
    }

    /**
     * Both checks run before any Beta field is touched; the exception propagates out of build, so
     * instance stays null and a later build can try again.
     */
    private BuglyManager(Builder builder) {
        if (builder.context == null) {
            throw new IllegalArgumentException("context未被初始化");
        }
        if (TextUtils.isEmpty(builder.appId)) {
            throw new IllegalArgumentException("appId未被初始化");
        }
        this.debug = builder.debug;
        this.versionCode = builder.versionCode;

        //设置弹框view的layoutid
        Beta.upgradeDialogLayoutId = R.layout.update_dialog;
        //升级弹框监听回调
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                initDialogViews(context, view, upgradeInfo);
            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
                handleStart(context, view, upgradeInfo);
            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
                handleResume(context, view, upgradeInfo);
            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
                handlePause(context, view, upgradeInfo);
            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
                handleStop(context, view, upgradeInfo);
            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
                handleDestroy(context, view, upgradeInfo);
            }


            // The info and cancel views are looked up by the tags used in the Beta dialog layout,
            // the divider by its id. When upgradeInfo is null, the cancel button and divider keep
            // whatever visibility the layout gave them.
            public void initDialogViews(Context context, View view, UpgradeInfo upgradeInfo) {

                TextView apkInfo = (TextView) view.findViewWithTag("beta_upgrade_info");//屏蔽获取安装包信息
                apkInfo.setVisibility(View.GONE);

                TextView cancelButton = (TextView) view.findViewWithTag("beta_cancel_button");

                /*
                 * 强制升级(upgradeType == 2)时隐藏取消按钮和分隔线
                 */
                View buttonDivideLine = view.findViewById(R.id.button_divide_line);
                if (upgradeInfo != null) {
                    if (upgradeInfo.upgradeType == 2) {
                        cancelButton.setVisibility(View.GONE);
                        buttonDivideLine.setVisibility(View.GONE);
                    } else {
                        cancelButton.setVisibility(View.VISIBLE);
                        buttonDivideLine.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The remaining lifecycle hooks are empty, so each dialog stage other than creation
            // changes nothing.
            public void handleStart(Context context, View view, UpgradeInfo upgradeInfo) {
            }

            public void handleResume(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            public void handlePause(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            public void handleStop(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            public void handleDestroy(Context context, View view, UpgradeInfo upgradeInfo) {


            }
        };

        //设置升级状态回调
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean isManual) {
                // Only failures and no-version results are forwarded to the registered listener;
                // success, upgrading and download-complete events are just logged when debug is
                // on.
                if(debug) Log.d(TAG,"onUpgradeFailed++isManual:" + isManual);
                if (upgradeStatusListener != null) {
                    upgradeStatusListener.onUpgradeFailed2(isManual);
                }
            }

            @Override
            public void onUpgradeSuccess(boolean isManual) {
                if(debug) Log.d(TAG,"onUpgradeSuccess++isManual:" + isManual);
            }

            @Override
            public void onUpgradeNoVersion(boolean isManual) {
                if(debug) Log.d(TAG,"onUpgradeNoVersion++isManual:" + isManual);
                if (upgradeStatusListener != null) {
                    upgradeStatusListener.onNoNewVersion(isManual);
                }
            }

            @Override
            public void onUpgrading(boolean isManual) {
                if(debug) Log.d(TAG,"onUpgrading++isManual:" + isManual);
            }

            @Override
            public void onDownloadCompleted(boolean isManual) {
                if(debug) Log.d(TAG,"onDownloadCompleted++isManual:" + isManual);
            }
        };

        // Custom layout for Beta's tips dialog, assigned alongside the upgrade dialog layout
        // before init.
        Beta.tipsDialogLayoutId = R.layout.tips_dialog;

        if (debug) {
            Log.d(TAG, "appId:" + builder.appId);
            Log.d(TAG, "versionCode:" + builder.versionCode);
            Log.d(TAG, "autoInit:" + builder.autoInit);
            Log.d(TAG, "autoCheckUpgrade:" + builder.autoCheckUpgrade);
            Log.d(TAG, "initDelay:" + builder.initDelay);
            Log.d(TAG, "enableNotification:" + builder.enableNotification);
            Log.d(TAG, "autoDownloadOnWifi:" + builder.autoDownloadOnWifi);
            Log.d(TAG, "canShowApkInfo:" + builder.canShowApkInfo);
            Log.d(TAG, "enableHotfix:" + builder.enableHotfix);
        }

        //设置自定义升级策略
        Beta.autoInit = builder.autoInit;
        Beta.autoCheckUpgrade = builder.autoCheckUpgrade;
        Beta.initDelay = builder.initDelay;
        Beta.enableNotification = builder.enableNotification;
        Beta.autoDownloadOnWifi = builder.autoDownloadOnWifi;
        Beta.canShowApkInfo = builder.canShowApkInfo;
        Beta.enableHotfix = builder.enableHotfix;

        //初始化sdk
        if (builder.strategy != null) {
            // A strategy exists only if setChannel was called, so this overload carries the
            // channel; otherwise the plain init is used. Every Beta field above is assigned before
            // this call, so the settings are in place when the SDK starts.
            Bugly.init(builder.context, builder.appId, debug, builder.strategy);
        } else {
            Bugly.init(builder.context, builder.appId, debug);
        }
    }

    /**
     * 获取配置类的builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * onNewVersionFound comes only from checkUpgradeStatus, while onNoNewVersion and
     * onUpgradeFailed2 can also come from the Beta state listener, which passes its isManual flag
     * through.
     */
    public interface OnUpgradeStatusListener {
        void onNewVersionFound();
        void onNoNewVersion(boolean isManual);
        void onUpgradeFailed2(boolean isManual);
    }

    /**
     * 配置类builder
     */
    public final static class Builder {
        /**
         * Created lazily by setChannel and null otherwise, which selects the init overload without
         * a strategy.
         */
        private BuglyStrategy strategy;
        private Context context;
        private String appId;
        private boolean debug;
        private int versionCode;
        /**
         * Defaults copied into Beta's static fields: auto init and auto check on, an initDelay of
         * 3000L, notifications and Wi-Fi auto download on, package info hidden, hotfix on.
         */
        private boolean autoInit = true;
        private boolean autoCheckUpgrade = true;
        private long initDelay = 3000L;
        private boolean enableNotification = true;
        private boolean autoDownloadOnWifi = true;
        private boolean canShowApkInfo = false;
        private boolean enableHotfix = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setChannel(String channel) {
            if (strategy == null) {
                strategy = new BuglyStrategy();
            }
            strategy.setAppChannel(channel);
            return this;
        }

        public BuglyManager build() {
            if (instance == null) {
                synchronized (Builder.class) {
                    if (instance == null) {
                        instance = new BuglyManager(this);
                    }
                }
            }

            return instance;
        }

    }

    /**
     * 手动检查更新
     */
    public void checkUpgrade() {
        // Starts an upgrade check straight away instead of waiting for the automatic one; its
        // outcome arrives through the state listener installed in the constructor.
        Beta.checkUpgrade(true, false);
    }

    /**
     * 判断是否有更版
     */
    public void checkUpgradeStatus(OnUpgradeStatusListener listener) {
        // The listener is stored before the lookup so that later Beta state callbacks also reach
        // it. The cached upgrade info is read synchronously. With versionCode 5, info for 6 gives
        // onNewVersionFound, while info for 5, or no info at all, gives onNoNewVersion(false).
        this.upgradeStatusListener = listener;
        UpgradeInfo newInfo = Beta.getUpgradeInfo();
        if (newInfo == null) {
            if (upgradeStatusListener != null) {
                upgradeStatusListener.onNoNewVersion(false);
            }
        } else if (newInfo.versionCode > versionCode) {
            if (upgradeStatusListener != null) {
                upgradeStatusListener.onNewVersionFound();
            }
        } else {
            if (upgradeStatusListener != null) {
                upgradeStatusListener.onNoNewVersion(false);
            }
        }
    }

}
