/*
 * Drives the home screen of a photo-checking tool. When the view is created it reads two cached
 * preference values, binds the views, applies the cached config JSON and then asks the server for
 * fresh config. applyConfig parses that JSON, fills the banner from the ad list, writes
 * compression, link and page-URL settings to shared preferences and sets the camera label. A
 * shutter tap checks that a camera exists and asks for camera permission. A grant opens the
 * one-time example guide or the capture screen, and a denial shows an explanatory dialog. The
 * cached config string and the guideNeeded flag are the state that initData, initViews,
 * applyConfig and the camera flow share.
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.MyBaseFragment;
import com.sybelio.library.papercalculaterecognition.OrcStartActivityManager;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.activity.TakePictureActivity;
import com.sybelio.library.papercalculaterecognition.api.SdkConfigApiParameter;
import com.sybelio.library.papercalculaterecognition.api.SdkConfigApiResponseData;
import com.sybelio.library.papercalculaterecognition.api.YQZYApiListener;
import com.sybelio.library.papercalculaterecognition.api.YQZYRequestFactory;
import com.sybelio.library.papercalculaterecognition.bean.AdList;
import com.sybelio.library.papercalculaterecognition.bean.ConfigBean;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.phototools.activity.OcrToolsExampleActivity;
import com.sybelio.library.papercalculaterecognition.phototools.activity.RecordActivity;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.CustomTextView;
import com.sybelio.library.papercalculaterecognition.view.banner.NetworkImageHolderView;
import com.sybelio.library.papercalculaterecognition.view.banner.PaperConvenientBanner;
import com.sybelio.library.papercalculaterecognition.view.banner.holder.CBViewHolderCreator;
import com.sybelio.library.papercalculaterecognition.view.banner.listener.OnItemClickListener;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseOcrHomeFragment extends MyBaseFragment implements View.OnClickListener {
    private View rootView;
    public Activity activity;
    private CustomTextView customText;
    private TextView checkQuestionsText;
    private TextView checkRecordText;
    private String pageTitle = "口算拍照批改";
    private PaperConvenientBanner banner;
    /**
     * Ad entries from the config applied most recently; a banner page's position indexes into this
     * list to find its click URL.
     */
    private List<AdList> adList = new ArrayList<>();
    /**
     * Image URLs of the banner pages, rebuilt from adList each time a config carries an ad list.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * True until the example guide has been opened once; loaded in initData and cleared in
     * startCameraFlow.
     */
    private boolean guideNeeded;
    private ImageView remindIcon;
    /**
     * Raw config JSON cached by the last applyConfig call, applied at startup before the server
     * answers.
     */
    private String paperConfigParams;
    /**
     * Sent as tab_key when the supported-type page is opened; replaced only by a nonempty tabKey
     * from config.
     */
    private String tabKey = "tab_paper";
    private String title;
    private TextView cameraNameText;

    /**
     * Logs the tap, hides the remind icon if it is showing, then goes through the camera check and
     * the permission request.
     */
    private void onShutterClick() {
        StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_ocr_tool_homepage_shutter_click");
        if (remindIcon.getVisibility() == View.VISIBLE) {
            remindIcon.setVisibility(View.GONE);
        }
        requestCameraPermission();
    }

    @Override
    public int getLayoutId() {
        return R.layout.take_picture_home_activity;
    }

    /**
     * Must run before initViews: guideNeeded decides whether the remind icon shows, and
     * paperConfigParams is applied there. The guide flag defaults to true when the key is absent,
     * so a first launch shows the guide.
     */
    protected void initData() {
        paperConfigParams = SharedPreferencesManager.getString(
                "shared_preferences_set", "shared_preferences_paper_config_params", "");
        guideNeeded = SharedPreferencesManager
                .getBoolean("shared_preferences_set", "shared_preferences_paper_calculate_guide_example", true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        // Four different views, the remind icon among them, all start the same shutter flow.
        if (i == R.id.iv_camera || i == R.id.orc_icon_remind || i == R.id.animation_view_lottie || i == R.id.camera_layout) {
            onShutterClick();
        } else if (i == R.id.tv_check_questions) {
            String studentId = SharedPreferencesManager.getString("shared_preferences_set", "yqxUserStudentId", "");
            String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tab_key", tabKey);
                jsonObject.put("renderType", "workBook");
                // The stored id sent as studentId depends on isYqxEquals(); either id is an empty
                // string when it was never stored.
                jsonObject.put("studentId", SampleToolsManager.isYqxEquals() ? studentId : userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PaperOpenActivityManager.getInstance().startSupportTypeActivity(getActivity(), jsonObject.toString());
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_ocr_tool_homepage_info_click");

        } else if (i == R.id.tv_check_record) {
            Intent intent = new Intent(getActivity(), RecordActivity.class);
            OrcStartActivityManager.startActivity(getActivity(), intent);
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_ocr_tool_homepage_result_list_click");
        }
        // Runs for every click, including ids that none of the branches above handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the view; initData has to run before initViews because initViews
        // reads the fields it loads.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        initViews(rootView, savedInstanceState);
        // Resets a shared static count to 10 each time the view is created.
        Constants.defaultCount = 10;
        return rootView;
    }

    /**
     * A null or empty list hides the banner. A single page turns the indicator and looping off,
     * and two or more pages turn them on. Pages are bound only while the host activity exists and
     * is not finishing.
     */
    public void setBannerUrls(ArrayList<String> bannerUrls) {
        if (bannerUrls == null || bannerUrls.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && banner != null) {
                if (bannerUrls.size() == 1) {
                    banner.setPointViewVisible(false);
                    banner.setCanLoop(false);
                } else {
                    banner.setPointViewVisible(true);
                    banner.setCanLoop(true);
                }
                // Each page gets a new NetworkImageHolderView. A click maps the page position back
                // to the same index in adList, so the two lists must keep the same order.
                banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerUrls, -1)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A page whose ad has an empty URL does nothing when tapped.
                                if (!Utils.isStringEmpty(adList.get(position).url)) {
                                    PaperOpenActivityManager.getInstance().startWebViewActivity(getActivity(), adList.get(position).url);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // A device that reports zero cameras gets a toast and never reaches the permission prompt.
        int number = Camera.getNumberOfCameras();
        if (number == 0) {
            YQZYToast.getCustomToast("该设备没有摄像头").show();
            return;
        }
        // Both outcomes arrive as callbacks after the prompt: a grant leads to startCameraFlow and
        // a denial to the no-permission dialog.
        MixPermission
                .with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        startCameraFlow();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        showNoCameraPermissionDialog();
                    }
                })
                .start();
    }

    /**
     * 进入相机流程
     */
    private void startCameraFlow() {
        // The guide shows only once. The flag is cleared in preferences and in memory before the
        // example screen opens, so this tap does not open the camera but the next one does.
        if (guideNeeded) {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_guide", "ocr_tool_btn");
            SharedPreferencesManager.putBoolean(
                    "shared_preferences_set", "shared_preferences_paper_calculate_guide_example", false);
            guideNeeded = false;
            Intent intent = new Intent(getActivity(), OcrToolsExampleActivity.class);
            OrcStartActivityManager.startActivity(getActivity(), intent);
        } else {
            startTakePicture();
        }
    }

    /**
     * Builds one of two versions of the same single-button dialog. The brand check decides whether
     * the message lists only the system-settings route or also a second route through a security
     * app.
     */
    private void showNoCameraPermissionDialog() {
        if (DeviceInfoManager.getDeviceInfo().getPhoneBrand().equals("Xiaomi")) {
            final Dialog dialog = new Dialog(getActivity());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.common_single_dialog_layout, null, false);
            TextView titleText = (TextView) view.findViewById(R.id.base_alert_title_text);
            TextView msgText = (TextView) view.findViewById(R.id.base_custom_alert_dialog_msg_text);
            Button okBtn = (Button) view.findViewById(R.id.base_custom_alert_dialog_positive_button);
            titleText.setText("没有相机权限");
            msgText.setText("请在手机的【设置】-【应用】-【晨光课堂】-【权限管理】中，点击允许相机权限");
            okBtn.setText("我知道了");
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The button only closes the dialog; the permission is not requested again.
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(getActivity());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.common_single_dialog_layout, null, false);
            TextView titleText = (TextView) view.findViewById(R.id.base_alert_title_text);
            TextView msgText = (TextView) view.findViewById(R.id.base_custom_alert_dialog_msg_text);
            Button okBtn = (Button) view.findViewById(R.id.base_custom_alert_dialog_positive_button);
            titleText.setText("没有相机权限");
            msgText.setText("请尝试以下方法开启：\n \n方法一：手机的【设置】-【应用】-【晨光课堂】-【权限管理】中，点击允许相机权限\n \n方法二：【360卫士】-【软件管理】-【权限管理】中，允许晨光课堂获取相机权限");
            okBtn.setText("我知道了");
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
        }
    }

    /**
     * Opens the capture screen with a number extra of 10.
     */
    protected void startTakePicture() {
        Intent intent = new Intent(getActivity(), TakePictureActivity.class);
        intent.putExtra("number", 10);
        OrcStartActivityManager.startActivity(getActivity(), intent);
    }

    /**
     * Order matters: banner and cameraNameText are bound before applyConfig, which writes to them.
     * Cached config is applied first so the screen fills at once, then requestSdkConfig may
     * replace it with server data.
     */
    protected void initViews(View rootView, Bundle savedInstanceState) {
        checkQuestionsText = (TextView) rootView.findViewById(R.id.tv_check_questions);
        cameraNameText = (TextView) rootView.findViewById(R.id.tv_name_camera);
        checkRecordText = (TextView) rootView.findViewById(R.id.tv_check_record);
        // The record label wording depends on isYqXSEquals().
        if (SampleToolsManager.isYqXSEquals()) {
            checkRecordText.setText("检查记录");
        } else {
            checkRecordText.setText("批改记录");
        }
        banner = (PaperConvenientBanner) rootView.findViewById(R.id.banner_layout);
        // Posted so it runs after layout, when the screen metrics and the banner's layout params
        // are ready.
        banner.post(new Runnable() {
            @Override
            public void run() {
                int padding = 15;
                int marginHeight = 120;
                int width = getResources().getDisplayMetrics().widthPixels;
                // Keeps a 660:120 aspect over the screen width minus 15dp of padding per side. For
                // example, a width of 1080 with dip2px(15) = 45 gives (1080 - 90) * 120 / 660 =
                // 180.
                int TARGET_HEIGHT = ((width - Utils.dip2px(padding) * 2) * marginHeight) / 660;
                // The cast requires the banner's parent to be a LinearLayout; any other parent
                // throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                layoutParams.height = TARGET_HEIGHT;
                banner.setLayoutParams(layoutParams);
            }
        });
        remindIcon = (ImageView) rootView.findViewById(R.id.orc_icon_remind);
        remindIcon.setOnClickListener(this);
        // The remind icon shows only while the guide is still pending.
        if (guideNeeded) {
            remindIcon.setVisibility(View.VISIBLE);
        } else {
            remindIcon.setVisibility(View.GONE);
        }
        checkQuestionsText.setOnClickListener(this);
        checkRecordText.setOnClickListener(this);
        StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_homepage", "==-1");
        // When no config is cached yet, as on a first launch, the screen relies on the network
        // request alone.
        if (!Utils.isStringEmpty(paperConfigParams)) {
            applyConfig(paperConfigParams);
        }
        requestSdkConfig();
    }

    protected void requestSdkConfig() {
        SdkConfigApiParameter sdkConfigApiParameter = new SdkConfigApiParameter();
        YQZYRequestFactory.request(sdkConfigApiParameter, new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData responseData) {
                // The callback may arrive after the fragment is detached; applyConfig touches
                // views, so the response is dropped in that case.
                if (!isAdded()) {
                    return;
                }
                // Other response types are ignored, and an empty raw body leaves the current
                // config in place.
                if (responseData instanceof SdkConfigApiResponseData) {
                    SdkConfigApiResponseData sdkConfigApiResponseData = (SdkConfigApiResponseData) responseData;
                    String msgData = sdkConfigApiResponseData.getRawData();
                    if (!Utils.isStringEmpty(msgData)) {
                        applyConfig(msgData);
                    }
                }
            }

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (!isAdded()) {

                }
            }

        });
    }

    /**
     * The raw string is stored before it is parsed, so even text that fails to parse becomes the
     * cache that initData reads next time.
     */
    private void applyConfig(String msgData) {
        SharedPreferencesManager.putString(
                "shared_preferences_set", "shared_preferences_paper_config_params", msgData);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msgData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unparseable input stops here, after it has already been cached.
        if (jsonObject == null) {
            return;
        }
        // optString returns an empty string when the key is missing, so a config without this
        // section changes only the cached string.
        String mentalConfig = jsonObject.optString("ocr_mental_config");
        if (!Utils.isStringEmpty(mentalConfig)) {
            Gson gson = new Gson();
            ConfigBean configBean = gson.fromJson(mentalConfig, ConfigBean.class);
            if (configBean != null) {
                // bannerUrls is cleared and refilled in adList order, which keeps each page index
                // aligned with its ad.
                bannerUrls.clear();
                adList = configBean.adList;
                if (adList != null) {
                    if (adList.size() == 0) {
                        banner.setVisibility(View.GONE);
                    } else {
                        banner.setVisibility(View.VISIBLE);
                        for (int i = 0; i < adList.size(); i++) {
                            bannerUrls.add(adList.get(i).img);
                        }
                    }
                    // For an empty list this call hides the banner again.
                    setBannerUrls(bannerUrls);
                } else {
                    banner.setVisibility(View.GONE);
                }
                // tabKey is overwritten only with a nonempty value; otherwise it keeps its earlier
                // value.
                String tab_key = configBean.tabKey;
                if (!Utils.isStringEmpty(tab_key)) {
                    tabKey = tab_key;
                }
                // The stored picture name takes configBean.tabKey as it is, even when it is empty.
                SharedPreferencesManager.putString(
                        "shared_preferences_set", "show_orc_picture_name", configBean.tabKey);
                // A width of zero keeps whatever compression width was stored before.
                if (configBean.imageWidth != 0) {
                    SharedPreferencesManager.putInt(
                            "shared_preferences_set", "shared_preferences_max_width_for_compress", configBean.imageWidth);
                }
                // Quality is stored as an integer percentage: 0.75 becomes 75, and the cast drops
                // any fraction left after the multiplication.
                SharedPreferencesManager.putInt(
                        "shared_preferences_set", "shared_preferences_factor_for_compress", (int) (configBean.imageQuality * 100.0F));
                SharedPreferencesManager.putInt(
                        "shared_preferences_set", "shared_preferences_factor_for_bright", configBean.imageBrightTh);
                SharedPreferencesManager.putInt(
                        "shared_preferences_set", "shared_preferences_factor_for_dark", configBean.imageDarkTh);
                SharedPreferencesManager.putString(
                        "shared_preferences_set", "shared_preferences_factor_for_clear", configBean.imageClearTh);
                SharedPreferencesManager.putBoolean(
                        "shared_preferences_set", "shared_preferences_paper_yqx_remind", configBean.showParentLink);
                SharedPreferencesManager.putString(
                        "shared_preferences_set", "shared_preferences_paper_yqx_remind_text", configBean.parentLinkText);
                SharedPreferencesManager.putString(
                        "shared_preferences_set", "shared_preferences_paper_yqx_remind_url", configBean.parentLinkUrl);
                SharedPreferencesManager.putBoolean(
                        "shared_preferences_set", "shared_preferences_paper_yqx_remind_math_book", configBean.showSyncBook);
                // Support and answer-analysis URLs are stored under path-like keys; readers must
                // use exactly the same key strings.
                SharedPreferencesManager.putString(
                        "shared_preferences_set", "/resources/apps/hwh5/homework-apps/student-app-exam/v2.5.0/paper-tool/support.vhtml", configBean.supportUrl);
                SharedPreferencesManager.putString(
                        "shared_preferences_set", "/resources/apps/hwh5/homework-apps/student-app-exam/v2.5.0/paper-tool/index.html", configBean.answerAndAnalysisUrl);
                // The whole configBean is broadcast as event 77037, but only when isYqxEquals() is
                // true.
                if (SampleToolsManager.isYqxEquals()){
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77037, configBean));
                }
                // Unknown tab keys are shown as they are
                String renderType = tab_key;
                // Maps the two known tab keys to display titles.
                if ("tab_book".equals(tab_key)) {
                    renderType = "数学拍照批改";
                } else if ("tab_paper".equals(tab_key)) {
                    renderType = "口算拍照批改";
                }
                // The camera label is updated only when isYqxEquals() is false.
                if (!SampleToolsManager.isYqxEquals()){
                    cameraNameText.setText(renderType);
                }
            }
        }
    }
}
