/*
 * Shows a grid of share channels and shares either the URL or a base64 image held in the static
 * imgStream through YQShareManager, then posts the result to EventCenterManager and closes.
 * onCreate, initImmersionBar and onItemClick each wrap their arguments in a closure for
 * SafeAspectJ's around advice; the real work sits in the static methods ending in Body, which run
 * only if the advice proceeds. A grid tap maps its position to a channel, then copies the link, or
 * checks the target app and, for TYPE_QQ and TYPE_QQ_ZONE, storage permissions before doShare.
 * shareResult is the callback that ends the flow.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.constant.BaseConstant;
import com.cloud.permission.library.MixPermission;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.library.views.FixGridView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Base64;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddleShareActivity extends MyBaseActivity implements AdapterView.OnItemClickListener,
        YQShareManager.OnShareSuccessLinsenter {
    /**
     * Join point descriptors, set once by the static initializer and reused by every call of the
     * matching method.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart initImmersionBarStaticPart = null;
    private static JoinPoint.StaticPart onItemClickStaticPart = null;

    /**
     * Base64 image data, with or without a data:image prefix. When it is non-empty, doShare shares
     * it instead of shareUrl and then clears it, so each value serves one share. This class only
     * reads and clears it.
     */
    public static String imgStream;

    private View cancelView;
    private FixGridView shareGridView;
    /**
     * Replaced in initData by the key_share_url extra, which may be null.
     */
    private String shareUrl = "";
    private String shareContent;
    /**
     * Channel entries in grid order: the grid position indexes this list, and the entry's channel
     * field, not the position, picks the share type.
     */
    private ArrayList<SharePlantItem> shareItems;
    private MyGirdAdapter gridAdapter;
    /**
     * Fetched in onCreateBody and set to null by shareResult; doShare fetches it again when it is
     * null.
     */
    private YQShareManager shareManager;
    private String shareTitle;
    private String shareText;
    private String shareImageUrl;
    private TextView titleView;
    private String topTitle;

    // 微信
    public static final int TYPE_WEIXIN = 0;

    // 微信朋友圈
    public static final int TYPE_WEINXIN_CIRCLE = 1;

    // QQ空间
    public static final int TYPE_QQ_ZONE = 2;

    // QQ好友
    public static final int TYPE_QQ = 3;

    // 复制链接到剪贴板
    public static final int TYPE_COPY_LINK = 4;

    //短信
    public static final int TYPE_SHORT_MESSAGE = 6;

    static {
        // Runs once at class load, so all three static parts exist before onCreate.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleShareActivity.java", MiddleShareActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.Vellavio.mobile.homework.middle.activity.MiddleShareActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 68);
        initImmersionBarStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initImmersionBar",
                "com.Vellavio.mobile.homework.middle.activity.MiddleShareActivity", "", "", "", "void"), 82);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleShareActivity",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 149);
    }

    /**
     * One grid cell. channel holds a TYPE_ constant and is all onItemClickBody uses; title and
     * iconRes only feed MyGirdAdapter.getView.
     */
    private class SharePlantItem {
        public String title = "";
        public int channel;
        public int iconRes;

        public SharePlantItem(int channel, String title, int resourceId) {
            this.channel = channel;
            this.title = title;
            this.iconRes = resourceId;
        }
    }

    @Override
    public void finish() {
        // Applies to every finish here, whether it comes from the cancel or dialog listener or
        // from shareResult.
        overridePendingTransition(R.anim.teacher_push_bottom_in, R.anim.teacher_activity_fade_out);
        super.finish();
    }

    /**
     * Reads the intent extras and builds the channel list and adapter. Must run before
     * initViews, which attaches gridAdapter and reads topTitle. Any extra may be null.
     */
    private void initData() {
        Intent intent = getIntent();
        shareTitle = intent.getStringExtra("key_title");
        shareContent = intent.getStringExtra("key_content");
        shareUrl = intent.getStringExtra("key_share_url");
        topTitle = intent.getStringExtra("key_share_top_title");
        shareItems = new ArrayList<>();
        // Each entry pairs a TYPE_ constant with its label and drawable selector.
        SharePlantItem wechatItem = new SharePlantItem(TYPE_WEIXIN, "微信好友", R.drawable.middle_share_weichat_btn_selector);
        SharePlantItem weichatcircleItem = new SharePlantItem(TYPE_WEINXIN_CIRCLE, "朋友圈", R.drawable.middle_share_weichat_circle_btn_selector);
        SharePlantItem qqItem = new SharePlantItem(TYPE_QQ, "QQ 好友", R.drawable.middle_share_qq_btn_selector);
        SharePlantItem qqzoneItem = new SharePlantItem(TYPE_QQ_ZONE, "QQ 空间", R.drawable.middle_share_qzone_btn_selector);
        SharePlantItem copylinkItem = new SharePlantItem(TYPE_COPY_LINK, "复制链接", R.drawable.middle_share_copy_link);

        // Insertion order is grid order: positions 0 to 4 hold channels 0, 1, 2, 3, 4, so position
        // 2 is TYPE_QQ_ZONE and position 3 is TYPE_QQ, even though qqItem is created first.
        shareItems.add(wechatItem);
        shareItems.add(weichatcircleItem);
        shareItems.add(qqzoneItem);
        shareItems.add(qqItem);
        shareItems.add(copylinkItem);
        gridAdapter = new MyGirdAdapter(this);
    }

    /**
     * Binds views, so setContentView and initData must already have run. When topTitle is
     * null or empty, the title keeps its layout visibility.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(topTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(topTitle);
        }
        shareGridView = (FixGridView) findViewById(R.id.share_gridView);
        shareGridView.setAdapter(gridAdapter);
        shareGridView.setOnItemClickListener(this);
        cancelView = findViewById(R.id.share_cancel);
        // Both listeners only finish the activity, so tapping cancel or the dialog view closes it
        // without sharing.
        cancelView.setOnClickListener(new MiddleShareActivity$1(this));
        findViewById(R.id.share_dialog).setOnClickListener(new MiddleShareActivity$2(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The join point records this activity and the saved state; the closure carries the same
        // values plus the join point, in the order MiddleShareActivity$AjcClosure1 unpacks them.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        try {
            MiddleShareActivity$AjcClosure1 closure = new MiddleShareActivity$AjcClosure1(new Object[]{
            this, savedInstanceState, joinPoint});
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            // If the advice does not proceed, super.onCreate and setContentView never run.
            safeAspectJ.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Throwables from the advice, checked or not, leave onCreate unwrapped.
            throw rethrow(throwable);
        }
    }

    static final void onCreateBody(MiddleShareActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot use super, so the superclass onCreate is reached through
        // superOnCreate.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.middle_activity_layout_share);
        // Registers this activity for shareResult before any share can start.
        activity.shareManager = YQShareManager.getInstance();
        activity.shareManager.setOnShareSuccessLinstener(activity);
        activity.initData();
        activity.initViews();
    }

    /**
     * Adapter over the outer shareItems list; getItem returns the entry itself and item ids are
     * plain positions.
     */
    public class MyGirdAdapter extends BaseAdapter {
        private Context context;

        public MyGirdAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return shareItems.size();
        }

        @Override
        public SharePlantItem getItem(int position) {
            return shareItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup group) {
            // A new cell is inflated and its ViewHolder stored in the tag; a recycled cell reuses
            // the holder already there.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.middle_share_dialog_grid_item_view, null, false);
                ViewHolder holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.middle_item_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.middle_item_icon);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Binds text and icon on every call, so a recycled cell shows the entry for its new
            // position.
            if (shareItems.size() > 0) {
                holder.titleView.setText(shareItems.get(position).title);
                holder.iconView.setImageResource(shareItems.get(position).iconRes);
            }

            return convertView;
        }

        public class ViewHolder {
            public TextView titleView;
            public ImageView iconView;
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position and id are boxed for the join point's argument array and again for the closure
        // state, where MiddleShareActivity$AjcClosure5 unboxes them from indices 3 and 4.
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        try {
            MiddleShareActivity$AjcClosure5 closure = new MiddleShareActivity$AjcClosure5(new Object[]{
            this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint});
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            // onItemClickBody runs only if the advice proceeds through the closure.
            safeAspectJ.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Throwables from the advice, checked or not, leave onItemClick unwrapped.
            throw rethrow(throwable);
        }
        // Reached only when the advice returns normally.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    static final void onItemClickBody(MiddleShareActivity activity, AdapterView parent, View view, int position,
            long id, JoinPoint point) {
        // Reads the channel from the tapped entry: a tap at position 4 gives TYPE_COPY_LINK, which
        // copies shareUrl without any app or permission check.
        int shareType = activity.gridAdapter.getItem(position).channel;
        if (shareType == TYPE_COPY_LINK) {
            activity.shareManager.copyClipBoard(activity.shareUrl);
        } else {
            activity.handleShareType(shareType);
        }
    }

    private void handleShareType(int shareType) {
        // Channels 0 and 1 need only the com.tencent.mm package installed; no permission is
        // requested for them.
        if (shareType == TYPE_WEIXIN || shareType == TYPE_WEINXIN_CIRCLE) {
            if (isAppInstalled("com.tencent.mm")) {
                doShare(shareType);
            } else {
                YQZYToast.getCustomToast("您还没有安装微信").show();
            }
        } else if (shareType == TYPE_QQ || shareType == TYPE_QQ_ZONE) {
            // For TYPE_QQ and TYPE_QQ_ZONE, when the checker reports the two storage permissions
            // as not held, a runtime request starts and the share goes on only in the granted
            // callback; the denied callback shows a toast. Any other type, such as
            // TYPE_SHORT_MESSAGE, does nothing here.
            if (!MixPermission.with(this).checker().hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                MixPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(new MiddleShareActivity$4(this, shareType))
                        .onDenied(new MiddleShareActivity$3(this))
                        .start();
            } else {
                shareViaQq(shareType);
            }
        }
    }

    /**
     * Looks up the package's application info; any exception from the lookup counts as not
     * installed.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo(uri, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Package-private so MiddleShareActivity$4 can call it after permission is granted; the direct
     * path from handleShareType uses it too.
     */
    final void shareViaQq(int shareType) {
        if (isAppInstalled("com.tencent.mobileqq")) {
            doShare(shareType);
        } else {
            YQZYToast.getCustomToast("您还没有安装QQ").show();
        }
    }

    private void doShare(int shareType) {
        // shareResult sets shareManager to null, so a second share from the same activity fetches
        // and registers the manager again here.
        if (shareManager == null) {
            try {
                shareManager = YQShareManager.getInstance();
                shareManager.setOnShareSuccessLinstener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If fetching failed, nothing is shared and no message is shown.
        if (shareManager != null) {
            if (!TextUtils.isEmpty(imgStream)) {
                // A data URL such as data:image/png;base64,AAAA is cut down to AAAA. The value
                // must then contain base64, because the second piece of the split is taken.
                if (imgStream.toLowerCase().startsWith("data:image")) {
                    imgStream = imgStream.split("base64,")[1];
                }
                byte[] result = Base64.decode(imgStream, 0);
                shareManager.shareByImageBytes(this, shareType, shareTitle, shareContent, result);
                // Cleared after use so a later share falls back to shareUrl.
                imgStream = null;
            } else {
                // shareUrl may be null when the key_share_url extra was absent.
                shareManager.shareByUrl(this, shareType, shareTitle, shareContent, shareUrl);
            }
        }
    }

    @Override
    public String fillReportTitle() {
        return MiddleShareActivity.class.getSimpleName();
    }

    @Override
    public void shareResult(boolean success, int shareType) {
        JSONObject info = new JSONObject();
        try {
            info.put("result", success);
            info.put("channel", BaseConstant.shareChannelNames.get(shareType));
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(1046, info));
            // Removes this activity as listener before dropping the reference; doShare registers
            // again if another share starts.
            shareManager.setOnShareSuccessLinstener(null);
            shareManager = null;
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initImmersionBar() {
        // Follows the same around-advice path as onCreate: the status bar setup in
        // initImmersionBarBody runs only if the advice proceeds.
        JoinPoint joinPoint = Factory.makeJP(initImmersionBarStaticPart, this, this);
        try {
            MiddleShareActivity$AjcClosure3 closure = new MiddleShareActivity$AjcClosure3(new Object[]{
            this, joinPoint});
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            safeAspectJ.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Throwables from the advice, checked or not, leave initImmersionBar unwrapped.
            throw rethrow(throwable);
        }
    }

    static final void initImmersionBarBody(MiddleShareActivity activity, JoinPoint point) {
        // Stores the helper in the inherited statusBarUtil field, then sets a transparent status
        // bar color with dark font and navigation bar handling turned off.
        activity.statusBarUtil = StatusBarUtil.with(activity);
        activity.statusBarUtil.statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    // Lets the static woven body reach the superclass onCreate.
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
