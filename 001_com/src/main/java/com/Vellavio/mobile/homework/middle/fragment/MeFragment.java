/*
 * Shows the signed-in user's name, school, award points and avatar above a list of feature rows.
 * When the view is created it fills the header from cached UserInfoData, seeds the list with three
 * built-in rows (jump type 12, an eye-protection switch, jump type 17), registers for event 3000
 * and requests server features, which are inserted after the first built-in row. Pull-to-refresh
 * re-fetches user info and features, and event 3000 re-fetches user info. Each async callback
 * checks isAdded before it touches views. Row taps go to MiddleTypeJumpManager by jump type, and
 * the switch row writes the eye-protection flag through MiddleLocalDataManager.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity;
import com.Vellavio.mobile.homework.middle.api.MiddleApiListener;
import com.Vellavio.mobile.homework.middle.api.MiddleFeatureListApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddlePersonalListResponseData;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.bean.MiddleFeatureInfo;
import com.Vellavio.mobile.homework.middle.constant.MiddleCommonConstant;
import com.Vellavio.mobile.homework.middle.manager.MiddleLocalDataManager;
import com.Vellavio.mobile.homework.middle.manager.MiddleTypeJumpManager;
import com.Vellavio.mobile.homework.middle.view.MiddleFunctionItemView;
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener;
import com.Vellavio.mobile.homework.middle.view.MiddleSwitchView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeFragment extends Fragment implements View.OnClickListener, MiddlePullToRefreshListener, AutoDownloadImgView.OnDownLoadListener, EventCenterManager.OnHandleEventListener {

    //用户姓名
    private TextView userNameView;

    //学校名称
    private TextView schoolNameView;

    //学习奖励
    private TextView studyAwardsView;

    //头像
    private AutoDownloadImgView headImageView;

    //用户基础信息
    private RelativeLayout baseInfoLayout;

    //我的班级，设置，护眼模式等现实的ListView
    private ListView infoListView;

    //infoListView适配器
    private MyAdapter adapter;

    /**
     * Backing list for the adapter, rebuilt in place (clear, defaults, then any server items) so
     * the adapter keeps reading the same List object.
     */
    private List<MiddleFeatureInfo> featureList = new ArrayList<>();

    /**
     * One parameter object, reused for every feature request.
     */
    private MiddleFeatureListApiParameter featureListParameter = new MiddleFeatureListApiParameter();

    public MeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.middle_fragment_me, container, false);
        // Must run before updateUserInfo, which writes to the views looked up here.
        initViews(view);
        // Shows cached data at once; a null item leaves the header as the layout inflated it.
        updateUserInfo(UserInfoData.getInstance().getUserInfoItem());
        // Paired with unregisterEvent in onDestroy.
        registerEvent();
        requestFeatureList();
        // Sends a statistics event each time the view is created.
        StudentStatisticsManager.onEventInfo("m_GLRfsgJy", "C_Home_Home_NavigatButton_Click", new String[]{"mine"});
        return view;
    }

    private void initViews(View view) {
        userNameView = (TextView) view.findViewById(R.id.middle_user_name);
        schoolNameView = (TextView) view.findViewById(R.id.middle_school_name);
        studyAwardsView = (TextView) view.findViewById(R.id.middle_study_awards);
        headImageView = (AutoDownloadImgView) view.findViewById(R.id.middle_user_head_image);
        headImageView.setOnClickListener(this);
        headImageView.setOnDownLoadListener(this);
        infoListView = (ListView) view.findViewById(R.id.middle_user_info_list);

        adapter = new MyAdapter();
        infoListView.setAdapter(adapter);
        // The three built-in rows show while the feature request is still pending.
        featureList.clear();
        addDefaultFeatures();
        adapter.notifyDataSetChanged();

        baseInfoLayout = (RelativeLayout) view.findViewById(R.id.middle_user_base_info_layout);
        baseInfoLayout.setOnClickListener(this);
    }

    /**
     * 更新ui上用户信息
     *
     * @param info
     */
    private void updateUserInfo(UserInfoItem info) {
        if (info != null) {
            if (!Utils.isStringEmpty(info.getRealName())) {
                userNameView.setVisibility(View.VISIBLE);
                userNameView.setText(info.getRealName());
            } else {
                userNameView.setVisibility(View.GONE);
            }

            if (!Utils.isStringEmpty(info.getSchoolName())) {
                schoolNameView.setVisibility(View.VISIBLE);
                schoolNameView.setText(info.getSchoolName());
            } else {
                schoolNameView.setVisibility(View.GONE);
            }

            if (!Utils.isStringEmpty(info.getIntegral() + "")) {
                studyAwardsView.setVisibility(View.VISIBLE);
                studyAwardsView.setText(String.format(getResources().getString(R.string.middle_me_study_awards_text), info.getIntegral()));
            } else {
                studyAwardsView.setVisibility(View.GONE);
            }

            // An empty avatar URL shows the bundled default image; otherwise the URL goes to the
            // view with that same image as its fallback.
            if (Utils.isStringEmpty(info.getAvatarUrl())) {
                headImageView.setImageResource(R.drawable.middle_avatar_big_default);
            } else {
                headImageView.setUrl(info.getAvatarUrl(), R.drawable.middle_avatar_big_default);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the common web view on StaticResourceDataManager.AVATAR_PAGE_URL, passed under
        // LOAD_URL_KEY.
        if (id == R.id.middle_user_head_image) {
            //头像点击事件
            Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
            intent.putExtra(MiddleCommonConstant.LOAD_URL_KEY, StaticResourceDataManager.AVATAR_PAGE_URL);
            startActivity(intent);
        } else if (id == R.id.middle_user_base_info_layout) {
            //用户基础信息点击事件
            startActivity(new Intent(getActivity(), MiddleUserInfoActivity.class));
        }
    }

    @Override
    public void onPullToRefresh(int type, int state) {
        // The type and state arguments are not used; every refresh re-requests both user info and
        // the feature list.
        refreshUserInfo();
        requestFeatureList();
    }

    /**
     * 设置姓名
     *
     * @param userName
     */
    public void setUserName(String userName) {
        // Sets text only and leaves visibility alone, so a view that updateUserInfo hid stays
        // hidden; it needs onCreateView to have run, since the view fields are assigned there.
        userNameView.setText(userName);
    }

    /**
     * 设置学校名称
     */
    public void setSchoolName(String schoolName) {
        schoolNameView.setText(schoolName);
    }

    /**
     * 设置学习奖励
     */
    public void setStudyAwards(int awards) {
        // Formats the count into the same resource string that updateUserInfo uses.
        String showNum = String.format(getResources().getString(R.string.middle_me_study_awards_text), awards);
        studyAwardsView.setText(showNum);
    }

    @Override
    public void onDownloadFinished(String imageUrl, final Drawable drawable) {
        // Ignores downloads that finish after the fragment has left its activity.
        if (isAdded()) {
            if (drawable != null) {
                // A non-null drawable is applied on a later pass of the current thread's looper;
                // new Handler() binds to the calling thread's Looper, so this callback must arrive
                // on a thread that has one. A null drawable shows the default image straight away.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        headImageView.setImageDrawable(drawable);

                    }
                });
            } else {
                headImageView.setImageResource(R.drawable.middle_avatar_big_default);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreateView, so event 3000 no longer reaches this
        // fragment.
        unregisterEvent();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        // Event 3000 is the only event handled; it fetches fresh user info rather than reading the
        // cache.
        switch (message.mEvent) {
            //更新用户信息
            case 3000:
                refreshUserInfo();
                break;
            default:
                break;
        }
    }

    private void registerEvent() {
        EventCenterManager.addEventListener(3000, this);
    }

    private void unregisterEvent() {
        EventCenterManager.removeEventListener(3000, this);
    }

    /**
     * 请求刷新用户信息
     */
    private void refreshUserInfo() {
        //更新用户信息
        UserInfoManager.getInstance().requestUserInfo(getActivity(), new UserInfoManager.onFreshUserInfoFinishLinstener() {
            @Override
            public void onSuccess(UserInfoItem item) {
                // The fetched item goes through the same show-or-hide rules as the cached one, and
                // only while the fragment is still added.
                if (isAdded()) {
                    updateUserInfo(item);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isAdded()) {
                    // Shows the server message in a toast; the header keeps its current values.
                    StudentToast.getCustomToastDefault(msg).show();
                }
            }
        });
    }

    /**
     * 请求功能列表
     */
    private void requestFeatureList() {
        // Both outcomes rebuild the list from the defaults, so a failed request still leaves the
        // three built-in rows and drops server items kept from an earlier success.
        MiddleRequestFactory.sendRequest(featureListParameter, new MiddleApiListener() {
            @Override
            public void onApiSucceeded(ApiResponseData response) {
                if (isAdded()) {
                    featureList.clear();
                    addDefaultFeatures();
                    if (response != null && response instanceof MiddlePersonalListResponseData) {
                        MiddlePersonalListResponseData data = (MiddlePersonalListResponseData) response;
                        if (data.getFeatureListData() != null && data.getFeatureListData().getItems() != null && data.getFeatureListData().getItems().size() > 0) {
                            // Inserts at index 1, between the first built-in row and the switch
                            // row; for example, server items A and B give: jump-12 row, A, B,
                            // switch row, jump-17 row.
                            featureList.addAll(1, data.getFeatureListData().getItems());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onApiFailed(int errorCode, String errorMsg) {
                if (isAdded()) {
                    featureList.clear();
                    addDefaultFeatures();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 添加默认列表项
     */
    private void addDefaultFeatures() {
        // Order matters because server items are inserted at index 1. Item type 1 marks the switch
        // row for getItemViewType, and the other two rows set only a jump type, which getView uses
        // to pick their icons.
        MiddleFeatureInfo classItem = new MiddleFeatureInfo();
        classItem.setInfoJumpType(12);
        classItem.setName(getString(R.string.middle_me_my_class));
        featureList.add(classItem);

        MiddleFeatureInfo protectionItem = new MiddleFeatureInfo();
        protectionItem.setItemType(1);
        protectionItem.setName(getString(R.string.middle_eye_mode_text));
        featureList.add(protectionItem);

        MiddleFeatureInfo settingItem = new MiddleFeatureInfo();
        settingItem.setInfoJumpType(17);
        settingItem.setName(getString(R.string.middle_me_settings_text));
        featureList.add(settingItem);
    }


    /**
     * 用户信息功能列表适配器，包含普通功能项和护眼模式开关项
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * View type returned for rows whose item type is 1; all other rows get
         * defaultItemViewType, 0.
         */
        private int switchItemViewType = 1;

        private int defaultItemViewType = 0;

        @Override
        public int getCount() {
            return featureList.size();
        }

        @Override
        public Object getItem(int position) {
            return featureList.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            MiddleFeatureInfo item = featureList.get(position);
            if (item.getItemType() == 1) { // 护眼模式开关项
                return switchItemViewType;
            } else {
                return defaultItemViewType;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MiddleFeatureInfo item = featureList.get(position);
            if (getItemViewType(position) == switchItemViewType) {
                ViewHolder2 holder = null;
                // The tag check stops a recycled view built for the other row type from being
                // reused; on a mismatch a fresh layout is inflated.
                if (convertView != null && convertView.getTag() instanceof ViewHolder2) {
                    holder = (ViewHolder2) convertView.getTag();
                } else {
                    holder = new ViewHolder2();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.middle_me_switch_item, null);
                    holder.titleView = (TextView) convertView.findViewById(R.id.middle_me_switch_title);
                    holder.switchView = (MiddleSwitchView) convertView.findViewById(R.id.middle_me_item_switch);
                    convertView.setTag(holder);
                }
                holder.titleView.setText(item.getName());
                // The stored flag is read on each bind, so the switch shows
                // MiddleLocalDataManager's value rather than a state kept in the row.
                boolean isEnable = MiddleLocalDataManager.isEyeProtectEnabled();
                holder.switchView.setSwitchState(isEnable);
                // A listener is set on each bind; newState 1 stores true and any other value
                // stores false.
                holder.switchView.setOnSwitchChangedListener(new MiddleSwitchView.OnSwitchChangedListener() {
                    @Override
                    public void onSwitchChanged(MiddleSwitchView switchView, int newState) {
                        MiddleLocalDataManager.setEyeProtectEnabled(newState == 1);
                    }
                });
            } else {
                ViewHolder holder = null;
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.middle_user_info_item, null);
                    holder.functionView = (MiddleFunctionItemView) convertView.findViewById(R.id.middle_info_item);
                    holder.lineView = (ImageView) convertView.findViewById(R.id.middle_info_line);
                    convertView.setTag(holder);
                }
                holder.functionView.setName(item.getName());
                // Hidden first and shown again only for jump type 13, so a recycled row does not
                // keep a divider from an earlier item.
                holder.lineView.setVisibility(View.GONE);

                // Types 12 and 17 use bundled icons; type 13 and all other types load
                // item.getIcon() with a fallback drawable that depends on the type.
                switch (item.getInfoJumpType()) {
                    case 12:
                        holder.functionView.setIconResource(R.drawable.middle_class_icon);
                        break;
                    case 13:
                        holder.lineView.setVisibility(View.VISIBLE);
                        holder.functionView.loadIcon(item.getIcon(), R.drawable.middle_feedback_icon);
                        break;
                    case 17:
                        holder.functionView.setIconResource(R.drawable.middle_set_icon);
                        break;
                    default:
                        holder.functionView.loadIcon(item.getIcon(), R.drawable.middle_person_center_icon_default);
                        break;
                }

                // Set on each bind, so a recycled row's click uses the position it is now bound
                // to.
                holder.functionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks the item up again by position when tapped, rather than using the
                        // item captured at bind time.
                        MiddleFeatureInfo entity = featureList.get(position);
                        Map<String, Object> param = new HashMap<>();

                        // Jump type 0 needs a link: a non-empty link goes into param under
                        // LOAD_URL_KEY, while a null or empty one ends the click with no
                        // statistics event and no navigation. Every other type passes an empty
                        // map.
                        switch (entity.getInfoJumpType()) {
                            case 0:
                                String link = entity.getLink();
                                if (!TextUtils.isEmpty(link)) {
                                    param.put(MiddleCommonConstant.LOAD_URL_KEY, link);
                                } else {
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                        // The statistics event, carrying the item's name, is sent before
                        // navigation.
                        StudentStatisticsManager.onEventInfo("m_RyDsbJxI", "C_Home_Mine_Click", new String[]{entity.getName()});
                        MiddleTypeJumpManager.startByType(getActivity(), entity.getInfoJumpType(), param);
                    }
                });
            }
            return convertView;
        }

        /**
         * Holders are stored in the row's tag; having two holder classes lets getView tell which
         * layout a recycled row uses from its tag's type.
         */
        public class ViewHolder {

            private MiddleFunctionItemView functionView;

            private ImageView lineView;
        }

        public class ViewHolder2 {

            private TextView titleView;

            private MiddleSwitchView switchView;
        }
    }

}
