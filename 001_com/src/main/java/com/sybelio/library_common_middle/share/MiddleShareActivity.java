/*
 * Shows a bottom share panel whose grid holds a WeChat friend entry and a QQ friend entry, and
 * reads the share parameters from the launching intent's extras. It also starts downloading the
 * resource at `url` through `CacheResource`, with itself as the observer. When the download
 * completes, `onResourcesCompleted` copies the cached file under a name built from the url's
 * `title` and `file_type` query parameters and stores the copy's path in `filePath`. A grid tap
 * goes `onItemClick` → `sharePlatform` → `shareFileToPlatform`, which checks that the target app
 * is installed and hands `filePath` to `YQShareManager.shareByFile`. `shareResult` unregisters the
 * listener and closes the panel.
 */
package com.sybelio.library_common_middle.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.library.views.FixGridView;
import com.sybelio.library_common_middle.MiddleBaseActivity;
import com.sybelio.library_common_middle.R;
import com.sybelio.library_common_middle.utils.MiddleFileUtils;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Base64;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class MiddleShareActivity extends MiddleBaseActivity implements AdapterView.OnItemClickListener, YQShareManager.OnShareSuccessLinsenter, GetResourcesObserver {
    private static final String TAG = MiddleShareActivity.class.getSimpleName();

    /**
     * Platform codes used both as `SharePlantItem.type` and as the platform argument passed to
     * `YQShareManager`; `sharePlatform` branches on them.
     */
    public static final int TYPE_WEIXIN = 0;
    public static final int TYPE_WEINXIN_CIRCLE = 1;
    public static final int TYPE_QQ_ZONE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_COPY_LINK = 4;
    public static final int TYPE_SHORT_MESSAGE = 6;
    /**
     * Absolute path of the renamed copy made in `onResourcesCompleted`. It stays null if the
     * download fails or the copy throws, and `shareFileToPlatform` then shows the "not ready"
     * toast.
     */
    String filePath;
    public String title;
    public String content;
    public String type;
    public String messageContent;
    public String subject;
    public String url;
    public String icon;
    public String shareIcon;
    public String invite;
    public File mNewFile;
    /**
     * Base64 image text, with or without a `data:image...base64,` prefix. `shareByType` clears it
     * after one image share.
     */
    public String imgStream;
    public String imgType;
    public String channels;
    public String shareType;
    public String shareDesc;
    public String shareFrom;
    public String shareEtc;
    public String miniPath;
    public String miniUserName;


    private FixGridView gridView;
    private MyGirdAdapter gridAdapter;
    private View cancelView;
    private String unusedText;
    /**
     * Uri form of `mNewFile`, set together with `filePath`.
     */
    private Uri fileUri ;

    /**
     * Singleton share manager. `shareResult` sets it to null, so `shareByType` and
     * `shareFileToPlatform` fetch it again and re-register the listener before using it.
     */
    private YQShareManager shareManager;
    /**
     * Query parameters of the downloaded url, keyed by their raw names.
     */
    private Map<String, String> urlParams;
    /**
     * Backs the grid. List order gives grid positions, so position 0 is WeChat and position 1 is
     * QQ.
     */
    private ArrayList<SharePlantItem> shareItems;

    /**
     * One grid cell: a platform code from the TYPE_ constants, a label, and a drawable id.
     */
    private class SharePlantItem {
        public int type;
        public String title = "";
        public int iconRes; //资源id

        public SharePlantItem(int type, String title, int iconRes) {
            this.type = type;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    /**
     * Reads the outer `shareItems` list directly, so the list must be filled before the grid asks
     * for views.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and builds a holder only when there is no recycled view; a recycled view
            // reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.middle_share_dialog_grid_item_view, null, false);
                ViewHolder holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.middle_item_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.middle_item_icon);

                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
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
    public String fillReportTitle() {
        return MiddleShareActivity.class.getSimpleName();
    }


    @Override
    public void finish() {
        // Every close path goes through this override: cancel, the outer tap and `shareResult`.
        // All of them use these animations.
        overridePendingTransition(R.anim.middle_push_bottom_in, R.anim.middle_activity_fade_out);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.middle_activity_share);
        shareManager = YQShareManager.getInstance();
        // Registers this activity so share outcomes arrive in `shareResult`.
        shareManager.setOnShareSuccessLinstener(this);
        // `initData` must run first because `initView` attaches `gridAdapter` and sizes the
        // columns from its count, and both are created in `initData`.
        initData();
        initView();
    }

    private void initData() {
        Intent intentget = getIntent();
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            type = getIntent().getStringExtra("type");
            messageContent = getIntent().getStringExtra("messageContent");
            subject = getIntent().getStringExtra("subject");
            url = getIntent().getStringExtra("url");
            icon = getIntent().getStringExtra("icon");
            shareIcon = intentget.getStringExtra("shareIcon");
            invite = intentget.getStringExtra("invite");
            imgStream = intentget.getStringExtra("imgStream");
            imgType = intentget.getStringExtra("imgType");
            channels = intentget.getStringExtra("channels");
            shareType = intentget.getStringExtra("shareType");
            shareDesc = intentget.getStringExtra("shareDesc");
            shareFrom = intentget.getStringExtra("shareFrom");
            shareEtc = intentget.getStringExtra("shareEtc");
            miniPath = intentget.getStringExtra("miniPath");
            miniUserName = intentget.getStringExtra("miniUserName");
        }
        // This activity is the observer. `filePath` stays null until `onResourcesCompleted` runs,
        // so a platform tap before that only shows a toast and does not call `shareByFile`.
        CacheResource.getInstance().getCacheResource(this,url);

        shareItems = new ArrayList<SharePlantItem>();

        SharePlantItem weChatItem = new SharePlantItem(TYPE_WEIXIN, "微信好友", R.drawable.middle_share_weichat_btn_selector);
        SharePlantItem qqItem = new SharePlantItem(TYPE_QQ, "QQ 好友", R.drawable.middle_share_qq_btn_selector);

        shareItems.add(weChatItem);
        shareItems.add(qqItem);

        gridAdapter = new MyGirdAdapter(this);
    }


    private TextView tv_title;

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The heading appears only when `shareDesc` is non-empty; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(shareDesc)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(shareDesc);
        }

        gridView = (FixGridView) findViewById(R.id.share_gridView);

        gridView.setAdapter(gridAdapter);
        // One column per item, so the two items make a single row of two cells.
        gridView.setNumColumns(gridAdapter.getCount());
        gridView.setOnItemClickListener(this);

        cancelView = findViewById(R.id.share_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reports the cancel tap as event 100001 with buttonName "取消". Platform taps
                    // send the same event id with their own name.
                    JSONObject properties = new JSONObject();
                    properties.put("buttonName", "取消");
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(100001, properties));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
            }
        });

        // Tapping this view closes the panel without sending the cancel event.
        findViewById(R.id.share_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int type = gridAdapter.getItem(position).type;
        // The copy-link type copies `url` to the clipboard and leaves the panel open.
        if (type == TYPE_COPY_LINK) {
            shareManager.copyClipBoard(url);
            return;
        }

        sharePlatform(type);

    }



    @Override
    public void onResourcesCompleted(String url, CompletedResource res) {
        // A null result leaves `filePath` unset, so later taps show the "not ready" toast.
        if (res == null) {
            return;
        }
        try {
            // This `url` is the callback argument, which hides the field of the same name.
            urlParams = MiddleFileUtils.urlAllParamsSplit(url);
            // The name comes from the query string as written, e.g.
            // "...?title=Report&file_type=PDF" gives "Report.PDF". A missing parameter becomes the
            // text "null" through string concatenation.
            String fileName = urlParams.get("title") + "." + urlParams.get("file_type");
            File cacheFile0 = CacheResource.getInstance().getCacheFile(url);
            // The copy lands in the same directory as the cache file. If that name already exists,
            // the copy is named with a "(1)" prefix. `copyFile` returns null for a name holding a
            // path separator or a missing source. `getName` then throws, the catch below handles
            // it, and `filePath` stays unset.
            mNewFile = MiddleFileUtils.copyFile(cacheFile0,cacheFile0.getParent(),fileName,false);
            Log.e(TAG,mNewFile.getName());
            fileUri = Uri.fromFile(mNewFile);
            filePath = mNewFile.getAbsolutePath();
            Log.e(TAG, fileUri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProgress(int progress, String url) {

    }

    @Override
    public void onResourcesError(String url, StatusMessage msg) {
    }


    @Override
    public void shareResult(boolean isSuccess, int code) {
        // Posts the teardown to the UI thread. It runs the same way whether `isSuccess` is true or
        // false.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareManager.setOnShareSuccessLinstener(null);
                shareManager = null;
                finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // Transparent status bar with light icons, navigation bar styling off.
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.
                statusBarColor(R.color.transparent).
                statusBarDarkFont(false).
                navigationBarEnable(false).
                init();
    }

    /**
     * Shares decoded image bytes when `imgStream` is non-empty; otherwise it shares a link built
     * from `title`, `content` and `url`.
     */
    private void shareByType(int type) {
        if (shareManager == null) {
            try {

                shareManager = YQShareManager.getInstance();
                shareManager.setOnShareSuccessLinstener(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != shareManager) {
            if (!TextUtils.isEmpty(imgStream)) {
                // Strips a data-URI prefix, e.g. "data:image/png;base64,AAAA" keeps only "AAAA"
                // for decoding.
                if (imgStream.toLowerCase().startsWith("data:image")) {
                    imgStream = imgStream.split("base64,")[1];
                }
                byte[] imageByte = Base64.decode(imgStream, 0);
                shareManager.shareByImageBytes(MiddleShareActivity.this, type, "", "",
                        imageByte);
                // Cleared so the next share from this activity takes the url branch.
                imgStream = null;
            } else {
                shareManager.shareByUrl(MiddleShareActivity.this, type, title, content, url);
            }
        }

    }

    /**
     * WeChat and QQ send the click event whether or not the app is installed. The short-message
     * type and any other value do nothing.
     */
    private void sharePlatform(int type) {
        switch (type) {
            case TYPE_WEIXIN:
            case TYPE_WEINXIN_CIRCLE:
                if (isAppInstalled("com.tencent.mm")) {
                    shareFileToPlatform(type);
                } else {
                    YQZYToast.getCustomToast("您还没有安装微信").show();
                }
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("buttonName", "微信");
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(100001, properties));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_SHORT_MESSAGE:
                break;
            case TYPE_QQ_ZONE:
            case TYPE_QQ:
                if (isAppInstalled("com.tencent.mobileqq")) {
                    shareFileToPlatform(type);
                } else {
                    YQZYToast.getCustomToast("您还没有安装QQ").show();
                }
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("buttonName", "QQ");
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(100001, properties));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void shareFileToPlatform(int des_platform) {
        if (shareManager == null) {
            try {
                shareManager = YQShareManager.getInstance();
                shareManager.setOnShareSuccessLinstener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A platform tapped before the download finishes ends here, so `shareByFile` never sees an
        // empty path.
        if (TextUtils.isEmpty(filePath)) {
            YQZYToast.getCustomToast("文件尚未准备好，请稍后再试").show();
            return;
        }

        if (null != shareManager) {
            shareManager.shareByFile(MiddleShareActivity.this, des_platform, title, content, filePath);
        }
    }


    /**
     * `getApplicationInfo` throws when no package has this name. Any exception counts as not
     * installed. The flag also matches packages that were uninstalled but kept their data.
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

}
