/*
 * Holds app-wide user and environment state, created once by init. Construction compares the
 * stored version code with the installed one, sets newInstallation and newVersion, and stores a
 * newer code. updateConfigInOss fetches remote config, stores it, and reapplies it through
 * updateApiAndWebsite, which picks the debug or release loader from ConfigUtil.debugMode.
 * registerVCodeObserver extracts a five-character code from matching SMS until
 * unregisterVCodeObserver or clearNoLogin removes the observer. getInstance throws until init has
 * run.
 */
package com.galvevio.student.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.common.config.ConfigManager;
import com.galvevio.common.config.ValidConfigBean;
import com.galvevio.student.manager.bean.SmsInfoBean;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.AppUtil;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.ConstDef;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserManager
{
    private static final String TAG = "UserManager";

    private boolean newInstallation = false;
    private boolean newVersion = false;
    private int cachedVersionCode = -1;

    private Context context;

    private SmsObserver smsObserver;

    private static UserManager sInstance;

    private UserManager(Context context)
    {
        this.context = context.getApplicationContext();

        // A stored value of -1 marks a launch with no cached code, which the check below treats as
        // the first start.
        cachedVersionCode = StorageService.getsInstance().getCachedVersionCode();
        if (cachedVersionCode == -1)
        {
            // 判断版本号为-1 ，即第一次启动
            newInstallation = true;
        }

        int appCurrentVersionCode = AppUtil.getAppVersionCode(this.context);
        // Example: cached 12 and installed 13 sets newVersion and stores 13, so the next launch
        // compares 13 with 13 and leaves it false. With -1 cached, both flags are set for any
        // non-negative installed code.
        if (appCurrentVersionCode > cachedVersionCode)
        {
            newVersion = true;
            StorageService.getsInstance().saveCachedVersionCode(appCurrentVersionCode);
        }
    }

    public boolean isNewInstallation()
    {
        return newInstallation;
    }

    public boolean isNewVersion()
    {
        return newVersion;
    }

    /**
     * cachedVersionCode keeps the value read before the constructor stored the new one. For
     * example, with 12 cached, isBeforeVersion(13) is true even after an upgrade to 13.
     */
    public boolean isBeforeVersion(int versionCode)
    {
        return versionCode > cachedVersionCode;
    }

    public boolean hasUserId()
    {
        return !TextUtils.isEmpty(StorageService.getsInstance().getUserId());
    }

    /**
     * Requires both a stored token and a non-empty stored user id.
     */
    public boolean isLogin()
    {
        return StorageService.getsInstance().hasToken() && hasUserId();
    }


    public void clearNoLogin()
    {
        unregisterVCodeObserver();
    }

    public String getHomeUrl()
    {
        String homeUrl = StorageService.getsInstance().getHomeUrl();
        // Falls back to a fixed default when no home URL has been stored.
        return TextUtils.isEmpty(homeUrl) ? "https://www.17zuoye.com/" : homeUrl;
    }

    public void closeRealm()
    {
        StorageService.getsInstance().closeRealm();
    }

    public void loadDebugSite()
    {
        String apiUrl = StorageService.getsInstance().getApiUrlDebug();
        String websiteUrl = StorageService.getsInstance().getWebSiteDebug();
        boolean eventToast = StorageService.getsInstance().getDebugEventToast();
        // Debug URLs are applied only when both are set, whereas loadReleaseSite applies its pair
        // when either one is set.
        if (!TextUtils.isEmpty(websiteUrl) && !TextUtils.isEmpty(apiUrl))
        {
            ConstDef.update(apiUrl, websiteUrl);
        }
        // DebugConstant is updated on every call, whether or not the URLs were applied.
        DebugConstant.update(ConfigUtil.debugMode, eventToast);

    }

    public void loadReleaseSite()
    {
        String apiUrl = StorageService.getsInstance().getApiUrl();
        String websiteUrl = StorageService.getsInstance().getWebsiteUrl();
        if (!TextUtils.isEmpty(apiUrl) || !TextUtils.isEmpty(websiteUrl))
        {
            ConstDef.update(apiUrl, websiteUrl);
        }
        DebugConstant.update(ConfigUtil.debugMode, false);
    }

    public void updateConfigInOss()
    {
        // The fetch runs on io and is handled on the main thread. In debug mode only the home URL
        // is stored, so the chosen debug API and website stay in place before updateApiAndWebsite
        // reapplies the active pair.
        ConfigManager.getsInstance()
                .getValidConfig(3, ConstDef.OSS_CONFIG_URL.getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ValidConfigBean>()
                {
                    @Override
                    public void onError(Throwable ex)
                    {
                        super.onError(ex);
                    }

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onNext(ValidConfigBean config)
                    {
                        if (config != null)
                        {
                            if (!ConfigUtil.debugMode)
                            {
                                StorageService.getsInstance().setApiUrl(config.getApi());
                                StorageService.getsInstance().setWebsiteUrl(config.getWebsite());
                            }
                            StorageService.getsInstance().setHomeUrl(config.getHome());
                            updateApiAndWebsite();
                        }
                    }
                });
    }

    public void updateApiAndWebsite()
    {
        if (ConfigUtil.debugMode)
        {
            loadDebugSite();
        }
        else
        {
            loadReleaseSite();
        }
    }

    public void refreshUserInfo()
    {
        if (isLogin())
        {
            // The profile is refreshed only while isLogin holds, with both callbacks passed as
            // null.
            PersonManager.getInstance().updateProfile(null, null);
        }
    }

    public void registerVCodeObserver(SszAction1<String> listener)
    {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        smsObserver = new SmsObserver(context, new Handler(), new SszAction1<SmsInfoBean>()
        {
            @Override
            public void call(SmsInfoBean smsInfoBean)
            {
                // The first pattern requires the code keyword and a fixed name in either order,
                // joined only by letters, digits, underscores, full-width commas or CJK
                // characters. Only then does the second pattern take the first run of five letters
                // or digits, so a body containing 123456 yields 12345.
                String regex = "(验证码[a-zA-Z0-9_，\\u4e00-\\u9fa5]{0,}一起中学)|(一起中学[a-zA-Z0-9_，\\u4e00-\\u9fa5]{0,}验证码)";
                Pattern mPattern = Pattern.compile(regex);
                String msg = smsInfoBean.getBody();
                Matcher mMatcher = mPattern.matcher(msg);
                if (mMatcher.find())
                {
                    regex = "[a-zA-Z0-9]{5}";
                    mPattern = Pattern.compile(regex);
                    mMatcher = mPattern.matcher(msg);
                    if (mMatcher.find())
                    {
                        String vCode = mMatcher.group(0);
                        if (listener != null)
                        {
                            listener.call(vCode);
                        }
                    }
                }
            }
        });

        Uri uri = Uri.parse("content://sms");
        // notifyForDescendants is true, so inbox and raw changes under this URI also reach
        // onChange, where raw is filtered out.
        context.getContentResolver().registerContentObserver(uri, true, smsObserver);
    }

    public void unregisterVCodeObserver()
    {
        if (smsObserver == null)
        {
            return;
        }

        // Clearing the field afterwards makes repeated calls, such as from clearNoLogin, return
        // early.
        context.getContentResolver().unregisterContentObserver(smsObserver);
        smsObserver = null;
    }


    public static void init(Context context)
    {
        // Only the first call builds the instance; the context of later calls is ignored.
        if (sInstance == null)
        {
            synchronized (UserManager.class)
            {
                if (sInstance == null)
                {
                    sInstance = new UserManager(context);
                }
            }
        }
    }

    public static UserManager getInstance()
    {
        // Throws rather than returning null when init has not run yet.
        if (sInstance == null)
        {
            throw new IllegalStateException("sUserManager尚未初始化，调用init()进行初始化");
        }

        return sInstance;
    }
}
