/*
 * Home screen of the paper calculation tool, built on BaseOcrHomeFragment. It reads login and
 * student data from a JSON string, either from the "load_params" argument in initData or through
 * setRefreshData, and stores the login flag and student id in shared preferences. The student name
 * and avatar are shown only when the student list has two or more entries. Taking a picture or
 * opening the record list needs a login and a non-empty student id; otherwise it opens the
 * add-child or history screen, and for pictures it sets the flag read by isTakePicture. It listens
 * for event 77037 from initViews until onDestroy and shows the synchronous-teaching entry when
 * that event's ConfigBean enables it.
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.papercalculaterecognition.OrcStartActivityManager;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.activity.TakePictureActivity;
import com.sybelio.library.papercalculaterecognition.bean.ConfigBean;
import com.sybelio.library.papercalculaterecognition.bean.YqyUserInfo;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.phototools.activity.RecordActivity;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.CustomTextView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YqxOcrHomeFragment extends BaseOcrHomeFragment implements EventCenterManager.OnHandleEventListener {
    private TextView studentNameView;
    private ImageView avatarView;
    private TextView checkRecordView;
    private String userName;
    private boolean isLogin;
    private CustomTextView shareView;
    private String studentId;
    private CustomTextView headerTitleView;
    private ImageView cameraButton;
    private CustomTextView leftButton;
    /**
     * Replaced as a whole by applyConfig when the list string is non-empty. Its size decides name
     * and avatar visibility, and it is passed to RecordActivity.
     */
    private ArrayList<YqyUserInfo> studentList = new ArrayList<>();
    private String userIcon;
    //是否需要拍照
    private boolean takePicture = false;
    private TextView synchronousTeachingView;
    /**
     * Set only by event 77037 when hasSynchronous is true, and opened by the synchronous-teaching
     * click.
     */
    private String synchronousUrl;

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        startCameraFlow();

        avatarView = view.findViewById(R.id.iv_icon);
        headerTitleView = view.findViewById(R.id.primary_common_header_center_title);
        cameraButton = view.findViewById(R.id.iv_camera);
        cameraButton.setOnClickListener(this);
        leftButton = view.findViewById(R.id.primary_common_header_left_button);
        studentNameView = view.findViewById(R.id.tv_name);
        synchronousTeachingView = view.findViewById(R.id.tv_synchronous_teaching);
        shareView = view.findViewById(R.id.iv_share);
        leftButton.setOnClickListener(this);
        shareView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        synchronousTeachingView.setOnClickListener(this);
        checkRecordView = view.findViewById(R.id.tv_check_record);
        requestCameraPermission();
    }

    @Override
    protected void startTakePicture() {
        if (isLogin && !Utils.isStringEmpty(studentId)) {
            openTakePicture();
        } else {
            takePicture = true;
            PaperOpenActivityManager.getInstance().startAddChild(getActivity());
        }

    }

    /**
     * Paired with showNoCameraPermissionDialog, which removes this listener in onDestroy.
     */
    private void startCameraFlow() {
        EventCenterManager.addEventListener(77037, this);
    }

    private void showNoCameraPermissionDialog() {
        EventCenterManager.deleteEventListener(77037, this);
    }

    /**
     * Only sets name and avatar visibility from the student count. For example, one student hides
     * both, while two show the avatar, loaded as a circle with a placeholder, and show userName
     * when it is non-empty.
     */
    private void requestCameraPermission() {
        if(studentList.size()>=2){
            studentNameView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            if (!Utils.isStringEmpty(userName)) {
                studentNameView.setText(userName);
            }
            ImageLoader.with(getActivity()).url(userIcon).placeHolder(R.drawable.iv_icon).asCircle().into(avatarView);
        }else{
            studentNameView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.take_picture_home_yqx_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String string = bundle.getString("load_params");
            applyConfig(string);

        }
    }

    /**
     * True after a picture request was sent to the add-child screen. openTakePicture and
     * setRefreshData set it back to false.
     */
    public boolean isTakePicture() {
        return takePicture;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The record list opens RecordActivity with the student list and id only when logged in
        // with a student id; otherwise it opens history. Any other id, including the camera button
        // and avatar registered in initViews, goes to super.onClick.
        int i = v.getId();
        if (R.id.tv_check_record == i) {
            if (isLogin && !Utils.isStringEmpty(studentId)) {
                Intent intent = new Intent(getActivity(), RecordActivity.class);
                intent.putParcelableArrayListExtra("intent_key_student_info", studentList);
                intent.putExtra("studentId", studentId);
                OrcStartActivityManager.startActivity(getActivity(), intent);
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_ocr_tool_homepage_result_list_click");
            } else {
                PaperOpenActivityManager.getInstance().startHistoryActivity(getActivity());
            }
        } else if (R.id.iv_share == i) {
            PaperOpenActivityManager.getInstance().startShareActivity(getActivity());
        } else if (R.id.primary_common_header_left_button == i) {
            getActivity().finish();
        } else if (R.id.tv_synchronous_teaching == i){
            PaperOpenActivityManager.getInstance().startWebViewActivity(getActivity(),synchronousUrl);
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "click_Synchronous");
        }else {
            super.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showNoCameraPermissionDialog();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        switch (message.mEvent) {
            case 77037:
                ConfigBean haveFeature = (ConfigBean) message.mObject;
                if (haveFeature.hasSynchronous) {
                    //显示同步教学入口
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "eventb_Synchronous");
                    synchronousTeachingView.setVisibility(View.VISIBLE);
                    String copyWriting = haveFeature.synchronousText;
                    if (!Utils.isStringEmpty(copyWriting)) {
                        synchronousTeachingView.setText(copyWriting);
                    }
                    synchronousUrl = haveFeature.synchronousUrl;
                }
                break;
            default:
                break;
        }
    }

    public void openTakePicture() {
        // Cleared before the camera opens, so isTakePicture reports false afterwards. The intent
        // carries "number" set to 10.
        takePicture = false;
        Intent intent = new Intent(getActivity(), TakePictureActivity.class);
        intent.putExtra("number", 10);
        OrcStartActivityManager.startActivity(getActivity(), intent);
    }

    /**
     * The order matters: config is reparsed first, so visibility is recomputed from the new
     * student list before the base refreshView runs.
     */
    public void setRefreshData(String mLoadParams) {
        takePicture = false;
        applyConfig(mLoadParams);
        requestCameraPermission();
        refreshView();
    }

    /**
     * Missing keys give false or "" through optBoolean and optString. For example,
     * {"isLogin":true,"yqxUserStudentId":"42"} sets isLogin true and studentId "42", which lets
     * startTakePicture open the camera. An empty list string keeps the previous studentList.
     * Malformed JSON only prints the exception and leaves earlier fields unchanged.
     */
    private void applyConfig(String mLoadParams) {
        try {
            JSONObject mJsonParams = new JSONObject(mLoadParams);
            isLogin = mJsonParams.optBoolean("isLogin");
            userName = mJsonParams.optString("yqxUserName");
            userIcon = mJsonParams.optString("yqxUserIcon");
            studentId = mJsonParams.optString("yqxUserStudentId");
            // The login flag and student id are written to shared preferences on every parse,
            // including empty values.
            SharedPreferencesManager.putBoolean("shared_preferences_set", "isLogin", isLogin);
            SharedPreferencesManager.putString("shared_preferences_set", "yqxUserStudentId", studentId);
            String studentListStr = mJsonParams.optString("yqxUserStudentList");
            Gson gson = new Gson();
            if (studentListStr != null && !Utils.isStringEmpty(studentListStr)) {
                studentList = gson.fromJson(studentListStr, new TypeToken<List<YqyUserInfo>>() {
                }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
