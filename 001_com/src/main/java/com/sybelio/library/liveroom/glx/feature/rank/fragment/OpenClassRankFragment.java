/*
 * Shows one ranking list, plus the current user's own row, for a rank type read from the fragment
 * arguments. onCreate builds the presenter with that type. onViewCreated attaches the list
 * adapter, registers the presenter's event listener and makes the first request; onRefresh, or
 * becoming visible again, requests the list anew. Results come back through updateListView and
 * showMineRankView. onDestroy unregisters the listener and releases the presenter and the adapter.
 */
package com.sybelio.library.liveroom.glx.feature.rank.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.interaction.LiveRankItemInfo;
import com.sybelio.library.liveroom.glx.feature.rank.adapter.OpenClassRankListAdapter;
import com.sybelio.library.liveroom.glx.feature.rank.presenter.OpenClassRankPresenter;
import com.sybelio.library.liveroom.support.fragment.AbstractFragment;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.widget.ILiveListView;
import com.sybelio.library.liveroom.support.widget.common.LiveImageView;

import java.util.List;

public class OpenClassRankFragment extends AbstractFragment implements ILiveListView {
    private static final int RANK_GOLD = 1;
    private static final int RANK_SILVER = 2;
    private static final int RANK_COPPER = 3;

    /**
     * Argument key holding the rank type; TYPE_STAR and TYPE_ANSWER are the two values
     * updateListView handles for its no-data panel.
     */
    public static final String LIVE_RANK_TYPE = "live_rank_type";
    public static final int TYPE_STAR = 100;
    public static final int TYPE_ANSWER = 101;

    private OpenClassRankListAdapter mAdapter;
    private ListView mListView;
    private OpenClassRankPresenter mPresenter;

    /**
     * Stays 0 when there are no arguments or the key is missing, since Bundle.getInt returns 0 for
     * an absent key.
     */
    private int mRankType = 0;

    private RelativeLayout root;
    /**
     * Container of the current user's own row, filled and made visible by showMineRankView.
     */
    private View rankSelfView;
    private LiveImageView decorateView;
    private RelativeLayout rlRankNoData;
    private TextView tvRankNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mRankType = getArguments().getInt(LIVE_RANK_TYPE);
        }
        // Built before the view exists, so onViewCreated can register its listener and request
        // data at once.
        mPresenter = new OpenClassRankPresenter(this, mRankType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.liveroom_glx_rank_frgment, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        // delEventListener undoes the addEventListener call made in onViewCreated; the adapter
        // then drops its Context.
        if (null != mPresenter) {
            mPresenter.onDestroy();
            mPresenter.delEventListener();
            mPresenter = null;
        }
        if (null != mAdapter) {
            mAdapter.onDestroy();
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-requests only when the fragment becomes visible; the null check covers calls after
        // onDestroy.
        if (!hidden&&null!=mPresenter){
            mPresenter.requestRankList();
        }
    }

    /**
     * Reloads the list, and does nothing once onDestroy has cleared the presenter.
     */
    public void onRefresh(){
        if (null != mPresenter) {
            mPresenter.requestRankList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view.findViewById(R.id.root);
        rankSelfView = view.findViewById(R.id.rank_self_view);
        rlRankNoData = view.findViewById(R.id.rl_rank_no_data);
        tvRankNoData = view.findViewById(R.id.tv_no_rank);

        mListView = view.findViewById(R.id.live_rank_list_view);
        mAdapter = new OpenClassRankListAdapter(getActivity(), mRankType);
        mListView.setAdapter(mAdapter);
        // This registration is undone by delEventListener in onDestroy.
        mPresenter.addEventListener();
        mPresenter.requestRankList();
    }

    /**
     * A null bean returns early and leaves the self row as it was.
     */
    public void showMineRankView(LiveRankItemInfo bean, int rankType){
        if(bean == null){
            return;
        }
        // The shared course data's nickname and avatar are taken from bean only when empty, so
        // values already set are kept.
        if (StringUtil.isEmpty(LiveCourseGlxConfig.COURSE_DATA.getNickname())) {
            LiveCourseGlxConfig.COURSE_DATA.setNickname(bean.mNickName);
        }
        if (StringUtil.isEmpty(LiveCourseGlxConfig.COURSE_DATA.getAvatarUrl())) {
            LiveCourseGlxConfig.COURSE_DATA.setAvatarUrl(bean.mAvatarUrl);
        }
        ImageView ivRankView = rankSelfView.findViewById(R.id.iv_rank_view);
        TextView tvRankNum = rankSelfView.findViewById(R.id.live_rank_num);
        // The self row's rank number, name and count are set bold; the list adapter sets no
        // typeface.
        tvRankNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LiveImageView headView = rankSelfView.findViewById(R.id.head_view);
        decorateView = rankSelfView.findViewById(R.id.decorate_view);
        TextView mNameView = rankSelfView.findViewById(R.id.live_rank_name);
        mNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView tvAnswer = rankSelfView.findViewById(R.id.tv_answer_num);
        tvAnswer.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        switch (bean.mRank) {
            case RANK_GOLD:
                tvRankNum.setVisibility(View.GONE);
                ivRankView.setVisibility(View.VISIBLE);
                ImageSupport.setImageResource(ivRankView, R.drawable.liveroom_glx_top_one);
                break;
            case RANK_SILVER:
                tvRankNum.setVisibility(View.GONE);
                ivRankView.setVisibility(View.VISIBLE);
                ImageSupport.setImageResource(ivRankView, R.drawable.liveroom_glx_top_two);
                break;
            case RANK_COPPER:
                tvRankNum.setVisibility(View.GONE);
                ivRankView.setVisibility(View.VISIBLE);
                ImageSupport.setImageResource(ivRankView, R.drawable.liveroom_glx_top_three);
                break;
            // Ranks 0 and -99 both show the fixed placeholder text, white at 12 sp, instead of a
            // number.
            case 0:
            case -99:
                tvRankNum.setVisibility(View.VISIBLE);
                ivRankView.setVisibility(View.GONE);
                tvRankNum.setTextColor(Color.parseColor("#FFFFFF"));
                tvRankNum.setTextSize(12);
                tvRankNum.setText("暂无");
                break;
            // Ranks above 3 show the number itself, e.g. rank 15 gives "15"; negative ranks other
            // than -99 also land here.
            default:
                tvRankNum.setVisibility(View.VISIBLE);
                ivRankView.setVisibility(View.GONE);
                tvRankNum.setTextColor(Color.parseColor("#FFFFFF"));
                tvRankNum.setTextSize(12);
                tvRankNum.setText(bean.mRank+"");
                break;
        }
        // Handled the same way as in list rows: an empty avatar URL shows the default icon, and an
        // empty decoration URL hides the decoration while keeping its space.
        if (TextUtils.isEmpty(bean.mAvatarUrl)) {
            headView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.live_student_def_icon));
        } else {
            headView.setUrl(bean.mAvatarUrl,R.drawable.live_student_def_icon);
        }
        if (TextUtils.isEmpty(bean.mDecorateUrl)) {
            decorateView.setVisibility(View.INVISIBLE);
        } else {
            decorateView.setVisibility(View.VISIBLE);
            decorateView.setUrl(bean.mDecorateUrl);
        }
        mNameView.setText(bean.mNickName);
        tvAnswer.setText(bean.mCount+"");
        // The self row is made visible only here, after all its fields are filled.
        rankSelfView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateListView(List mList) {
        // isAdded skips results that arrive while the fragment is not attached to an Activity.
        if (null != mAdapter&&isAdded()) {
            // A non-empty result replaces the adapter's list and hides the no-data panel.
            if (mList.size() > 0) {
                mAdapter.setList(mList);
                mAdapter.notifyDataSetChanged();
                rlRankNoData.setVisibility(View.GONE);
            } else {
                // An empty result keeps the adapter's old rows. For these two types the no-data
                // panel shows only when the model's own list is also null or empty; for any other
                // type the panel is left unchanged.
                if (mRankType == TYPE_ANSWER) {
                    if (mPresenter.mModel.getRankList() == null || mPresenter.mModel.getRankList().size() == 0) {
                        rlRankNoData.setVisibility(View.VISIBLE);
                        tvRankNoData.setText("暂无排名");
                    } else {
                        rlRankNoData.setVisibility(View.GONE);
                    }
                }else if (mRankType == TYPE_STAR) {
                    if (mPresenter.mModel.getRankList() == null || mPresenter.mModel.getRankList().size() == 0) {
                        rlRankNoData.setVisibility(View.VISIBLE);
                        tvRankNoData.setText("暂无排名");
                    } else {
                        rlRankNoData.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void setPullToRefreshEnable(boolean enable) {

    }

}
