/*
 * Runs the screen where a learner photographs paper homework before handing it in. onCreate parses
 * the JSON "load_params" extra and writes the homework ids, timing and image-quality thresholds
 * into the "shared_preferences_set" store; for type "0" it also fills practicesList. The
 * homeWorkType string ("0", "1" or "3") decides which layout and title initView shows and which
 * statistic label startTakePicture sends. A camera tap checks that the device has a camera and the
 * runtime permission, then opens HomeWorkTakePictureActivity with the current selection. Images
 * come back through event 77017, which replaces selectedImages and refreshes the counter, and
 * event 77021 closes the screen. Listeners are added in onCreate and removed in onDestroy.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.MyBaseActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.bean.PracticesBean;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.MeasureListView;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommitPaperHomeWorkActivity extends MyBaseActivity implements View.OnClickListener, EventCenterManager.OnHandleEventListener {
    private static final String LOG_TAG = "PAPER_ARITHMETIC";
    public static final int INVALID_DATA_COUNT = 1;     //无效数据
    private PaperCommonHeaderView headerView;
    private TextView picNumberText;
    private ImageView cameraButton, cameraButton020;
    private View cameraLayout;
    /**
     * Cap sent to the take-picture screen as "number" and shown as the denominator of the counter
     * text.
     */
    private static final int MAX_IMAGE_COUNT = 5;
    /**
     * Created in onCreate before initView, because updatePictureCount reads its size; replaced as
     * a whole on each 77017 event.
     */
    private ArrayList<Image> selectedImages;
    private String workBookName, homeworkDetail, configType, homeworkId,learningType;
    private LinearLayout homeWorkLayout;
    private RelativeLayout homeWorkRelativeLayout;
    private ArrayList<PracticesBean> practicesList = new ArrayList<>();
    private String homeWorkType;//作业类型
    private long startTime, lastTime;
    private String userId;
    private JSONArray practicesArray;
    private ViewStub guideViewStub;
    private boolean guideShown;
    private static final String HOMEWORK_DETAIL_PREFIX = "作业详情(页码)：";
    private static final String EXERCISE_BOOK_PREFIX = "练习册：";
    private int practiceCount;
    private String extraText;
    private long listenTime;
    private int extraIndex, extraCount;


    /**
     * Needs homeWorkType already read from the intent. For any type other than "0", "1" or "3",
     * neither layout's visibility is changed and the header keeps its layout default.
     */
    private void initView() {
        homeWorkLayout = (LinearLayout) findViewById(R.id.ll_home_work);
        homeWorkRelativeLayout = (RelativeLayout) findViewById(R.id.rel_home_work);
        TextView name = (TextView) findViewById(R.id.tv_name);
        headerView = (PaperCommonHeaderView) findViewById(R.id.paper_header_view);
        if ("0".equals(homeWorkType)) {//口算
            homeWorkLayout.setVisibility(View.VISIBLE);
            homeWorkRelativeLayout.setVisibility(View.GONE);
            headerView.setCenterText("纸质口算练习");
        } else if ("1".equals(homeWorkType)) {//英语
            homeWorkLayout.setVisibility(View.GONE);
            homeWorkRelativeLayout.setVisibility(View.VISIBLE);
            headerView.setCenterText("拍照批改");
        } else if("3".equals(homeWorkType)){
            homeWorkLayout.setVisibility(View.GONE);
            homeWorkRelativeLayout.setVisibility(View.VISIBLE);
            headerView.setCenterText("听写拍照");
            name.setText("听写拍照");
        }

        // The adapter holds the same practicesList instance that onCreate fills before initView
        // runs, so only type "0" shows rows.
        MeasureListView myListView = (MeasureListView) findViewById(R.id.lv_list);
        MyAdapter adapter = new MyAdapter(CommitPaperHomeWorkActivity.this, practicesList);
        myListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        picNumberText = (TextView) findViewById(R.id.tv_pic_number);
        cameraButton = (ImageView) findViewById(R.id.iv_camera);
        cameraButton020 = (ImageView) findViewById(R.id.iv_camera_020);
        cameraLayout = findViewById(R.id.camera_layout);
        guideViewStub = (ViewStub) findViewById(R.id.guide_view);

        // selectedImages is still empty here, so the counter starts at "(0/5)".
        updatePictureCount();

        cameraButton.setOnClickListener(this);
        cameraButton020.setOnClickListener(this);

        headerView.setOnClickBackListener(new PaperCommonHeaderView.OnClickBackListener() {
            @Override
            public void onClickBackListener(int which) {
                // Only which == 0 is handled; it goes through onBackPressed so the confirm dialog
                // still appears.
                if (which == 0) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the screen closes only from the confirm button, and
        // the cancel listener does nothing, so the dialog simply closes.
        CommonDialog.getDialog(this, "",
                "返回后已经拍照或者选择的练习将会丢失，是否确定返回？",
                new DialogFactory.DialogOnClickListener() {

                    @Override
                    public void onClick() {
                        CommitPaperHomeWorkActivity.this.finish();
                    }
                }, new DialogFactory.DialogOnClickListener() {

                    @Override
                    public void onClick() {
                    }
                }, false, "确定", "取消").show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_camera || id == R.id.iv_camera_020) {//照相
            checkCameraPermission();
        }
        // Reports every click to the analytics helper after the click is handled, whatever the
        // view.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void checkCameraPermission() {
        // Uses the android.hardware.Camera count; with zero cameras the user gets a toast and no
        // permission request is made.
        if (Camera.getNumberOfCameras() == 0) {
            YQZYToast.getCustomToast("该设备没有摄像头").show();
            return;
        }
        // A granted permission leads straight to the take-picture screen; a denial shows the
        // dialog that explains how to enable it.
        MixPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startTakePicture();
                    }

                })
                .onDenied(permissions -> showNoCameraPermissionDialog())
                .start();
    }

    private void showNoCameraPermissionDialog() {
        // Devices whose brand is exactly "Xiaomi" get a one-method hint, and all others get two
        // methods. In both branches SampleToolsManager.isYqxEquals() picks which app name appears
        // in the text.
        if (DeviceInfoManager.getDeviceInfo().getPhoneBrand().equals("Xiaomi")) {
            CommonDialog.getSingleDialog(CommitPaperHomeWorkActivity.this, "没有相机权限",
                    SampleToolsManager.isYqxEquals() ? "请在手机的【设置】-【应用】-【星河课堂】-【权限管理】中，点击允许相机权限" : "请在手机的【设置】-【应用】-【晨光助手】-【权限管理】中，点击允许相机权限",
                    new DialogFactory.DialogOnClickListener() {

                        @Override
                        public void onClick() {

                        }
                    }, false, "我知道了").show();
        } else {
            CommonDialog.getSingleDialog(CommitPaperHomeWorkActivity.this, "没有相机权限",
                    SampleToolsManager.isYqxEquals() ?
                            "请尝试以下方法开启：\n " +
                                    "\n方法一：手机的【设置】-【应用】-【星河课堂】-【权限管理】中，点击允许相机权限" +
                                    "\n " +
                                    "\n方法二：【360卫士】-【软件管理】-【权限管理】中，允许晨光助手获取相机权限"
                            :
                            "请尝试以下方法开启：\n " +
                                    "\n方法一：手机的【设置】-【应用】-【晨光助手】-【权限管理】中，点击允许相机权限" +
                                    "\n " +
                                    "\n方法二：【360卫士】-【软件管理】-【权限管理】中，允许晨光助手获取相机权限", new DialogFactory.DialogOnClickListener() {

                        @Override
                        public void onClick() {

                        }
                    }, false, "我知道了").show();
        }
    }

    private void startTakePicture() {

        // The statistic label follows the homework type; any other type sends no event but still
        // opens the camera screen.
        if ("0".equals(homeWorkType)) {
            //埋点
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_takephotoes", "MathO2O");
        } else if ("1".equals(homeWorkType)) {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_takephotoes", "EnO2O");

        } else if ("3".equals(homeWorkType)){
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_takephotoes", "ChO2O");
        }
        // The current selection goes along so the camera screen starts from the images already
        // taken. The result comes back through event 77017, not through an activity result.
        Intent intent = new Intent(CommitPaperHomeWorkActivity.this, HomeWorkTakePictureActivity.class);
        intent.putExtra("number", MAX_IMAGE_COUNT);
        intent.putExtra("homeWorkType", homeWorkType);
        intent.putParcelableArrayListExtra("intent_key_images", selectedImages);
        startActivity(intent);
    }

    private void updatePictureCount() {
        // For example, 3 selected images give "(3/5)".
        String str = "(" + selectedImages.size() + "/" +
                MAX_IMAGE_COUNT + ")";
        picNumberText.setText(str);
    }

    /**
     * 首次进入时展示新手引导
     */
    private void showGuideIfFirstTime() {
        // The preferences manager is initialised with this context before the flag is read.
        SharedPreferencesManager.createInstance(this);
        boolean firstTimeOne = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_paper_calculate_guide_one", true);
        if (firstTimeOne) {
            // The flag is cleared before the guide is shown, so it appears at most once per stored
            // flag, even if the user never dismisses it.
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_paper_calculate_guide_one", false);
            // Making the ViewStub visible inflates its layout; tv_i_know and tv_three can only be
            // found after this line.
            guideViewStub.setVisibility(View.VISIBLE);
            View tvIKnow = findViewById(R.id.tv_i_know);
            TextView tvThree = (TextView) findViewById(R.id.tv_three);
            if ("3".equals(homeWorkType)) {
                tvThree.setText("3.我们会将听写练习照片上传给老师");
            }
            tvIKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // After inflation, setting the stub's visibility changes the visibility of the
                    // inflated guide view, which hides it.
                    guideViewStub.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_paper_home_work);

        // Sets a shared static count to 5, the same value as MAX_IMAGE_COUNT.
        Constants.defaultCount = 5;
        userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        selectedImages = new ArrayList<>();

        String ability = getIntent().getStringExtra("load_params");
        homeWorkType = getIntent().getStringExtra("homeWorkType");

        // Any exception thrown while parsing is caught and its text shown as a toast. Fields and
        // preferences set before the failure stay set, and the screen is still built afterwards.
        try {
            JSONObject jsonObject = new JSONObject(ability);
            workBookName = jsonObject.optString("workBookName");
            homeworkDetail = jsonObject.optString("homeworkDetail");
            homeworkId = jsonObject.optString("homeworkId");
            configType = jsonObject.optString("configType");
            learningType = jsonObject.optString("learningType");
            String homeworkText = jsonObject.optString("homeworkText");
            // optLong gives 0 when the key is absent, so consumeTime below then equals the current
            // time.
            Long homeworkListenTime  =jsonObject.optLong("homeworkListenTime");
            int imageWidth = jsonObject.optInt("imageWidth", 1080);//图片宽度阈值
            // The fraction becomes a whole percentage by truncation: 0.8 gives 80 and 0.855 gives
            // 85.
            int imageQuality = (int) (jsonObject.optDouble("imageQuality", 0.8) * 100);//图片质量阈值
            int imageBrightTh = jsonObject.optInt("imageBrightTh",110);//图片亮度阈值
            int imageDarkTh = jsonObject.optInt("imageDarkTh",-110);//图片暗度阈值
            String imageClearTh = jsonObject.optString("imageClearTh","3.5");//图片清晰度阈值
            String yqxUserStudentId = jsonObject.optString("yqxUserStudentId");
            SharedPreferencesManager.putString("shared_preferences_set", "yqxUserStudentId", yqxUserStudentId);
            Log.e(LOG_TAG, "homeworkListenTime " + homeworkListenTime);
            // consumeTime works as a start timestamp. Type "0" stores now. Types "1" and "3" move
            // it back by the listen time, so now = 1,000,000 ms and a listen time of 60,000 ms
            // store 940,000. homeworkText is cleared for "0", set for "1" and left as it was for
            // "3".
            if ("0".equals(homeWorkType)) {
                SharedPreferencesManager.putString("shared_preferences_set", "homeworkText", "");
                SharedPreferencesManager.putLong("shared_preferences_set", "consumeTime", System.currentTimeMillis());
                // 口算
                JSONArray practicesJsonArray = jsonObject.getJSONArray("practices");
                for (int i = 0; i < practicesJsonArray.length(); i++) {
                    // An element that is not a JSON object throws ClassCastException, which the
                    // same catch handles.
                    JSONObject jsonInfo = (JSONObject) practicesJsonArray.get(i);
                    String bookName = jsonInfo.optString("bookName");
                    // This local shadows the field of the same name; the field keeps the top-level
                    // value.
                    String homeworkDetail = jsonInfo.optString("homeworkDetail");
                    PracticesBean practices = new PracticesBean(bookName, homeworkDetail);
                    practicesList.add(practices);
                }
            } else if ("1".equals(homeWorkType)) {
                // 英语
                SharedPreferencesManager.putString("shared_preferences_set", "homeworkText", homeworkText);
                SharedPreferencesManager.putLong("shared_preferences_set", "consumeTime", System.currentTimeMillis() - homeworkListenTime);

            } else if("3".equals(homeWorkType)){
                // 听写
                SharedPreferencesManager.putLong("shared_preferences_set", "consumeTime", System.currentTimeMillis() - homeworkListenTime);
            }


            // Reached for every type once parsing succeeds, so ids and thresholds are stored
            // whichever branch ran.
            SharedPreferencesManager.putString("shared_preferences_set", "homeworkId", homeworkId);
            SharedPreferencesManager.putString("shared_preferences_set", "configType", configType);
            SharedPreferencesManager.putString("shared_preferences_set", "learningType", learningType);

            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_max_width_for_compress", imageWidth);
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_factor_for_compress", imageQuality);
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_factor_for_bright", imageBrightTh);
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_factor_for_dark", imageDarkTh);
            SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_factor_for_clear", imageClearTh);

        } catch (Exception e) {
            e.printStackTrace();
            YQZYToast.getCustomToast(e.toString()).show();
        }

        // Runs after parsing because the view depends on homeWorkType and practicesList; the guide
        // runs after initView because it uses guideViewStub.
        initView();
        showGuideIfFirstTime();

        registerEventListeners();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy so this destroyed screen stops receiving
        // events.
        unregisterEventListeners();
        super.onDestroy();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        switch (msg.mEvent) {
            case 77017:
                // The payload must be a non-null ArrayList<Image>. Clearing first and then adding
                // makes the list match the camera screen's selection rather than grow on each
                // event.
                selectedImages.clear();
                ArrayList<Image> list = (ArrayList<Image>) msg.mObject;
                selectedImages.addAll(list);
                updatePictureCount();
                break;
            // Closes without the confirm dialog that onBackPressed shows.
            case 77021:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void registerEventListeners() {
        EventCenterManager.addEventListener(77017, this);
        // 77011 is registered and removed like the others, but onHandleEvent has no case for it,
        // so it is ignored here.
        EventCenterManager.addEventListener(77011, this);
        EventCenterManager.addEventListener(77021, this);
    }

    private void unregisterEventListeners() {
        // 事件监听销毁
        EventCenterManager.deleteEventListener(77017, this);
        EventCenterManager.deleteEventListener(77011, this);
        EventCenterManager.deleteEventListener(77021, this);
    }


    /**
     * Inner adapter over the shared practicesList. Each row shows "bookName: homeworkDetail".
     */
    public class MyAdapter extends BaseAdapter {

        private ArrayList<PracticesBean> practices = null;
        private Context context = null;

        public MyAdapter(Context context, ArrayList<PracticesBean> practices) {
            this.practices = practices;
            this.context = context;
        }

        @Override
        public int getCount() {
            // 获取数据个数
            return practices.size();
        }

        @Override
        public Object getItem(int position) {
            // 获取当前的数据项
            return practices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // 获取当前的数据的ID
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 处理ListView每一个数据项的显示
            ViewHolder holder = null;
            // New rows are inflated and tagged with a holder; recycled rows reuse the tagged
            // holder, which avoids repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.paper_practices_layout, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder); // 保存ViewHolder，ViewHolder帮助我们缓存View

            } else {
                // 重用ViewHolder
                holder = (ViewHolder) convertView.getTag();
            }
            // For example, a bean with bookName "Book A" and homeworkDetail "p.12" shows "Book A:
            // p.12".
            holder.nameText.setText(practices.get(position).bookName + ": " + practices.get(position).homeworkDetail);
            return convertView;
        }

        public final class ViewHolder {
            public TextView nameText;
        }
    }
}
