/*
 * Shows a popup that compares the user's vote answers with the correct ones. init inflates the
 * layout, caches its views and wires the close button, which forwards taps to the
 * NewRewardViewListener given to setListener. showVoteReward decides whether the answer is fully
 * right and swaps the right or wrong background and badge. It then fills both answer rows,
 * coloring each chosen option by whether it is among the correct ones. showVoteReward relies on
 * the views cached by init.
 */
package com.sybelio.library.liveroom.glx.feature.newreward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.glx.feature.vote.view.OpenClassBaseVoteView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的海星发放界面
 */
public class OpenClassNewRewardView extends OpenClassBaseVoteView implements  View.OnClickListener {

    private RelativeLayout root;
    private ImageView iv_btn_close;
    private TextView tv_right_answer_value;
    private TextView tv_my_answer_value;
    private ImageView iv_reward_wrong_bg;
    private ImageView iv_reward_bg;
    private ImageView iv_reward_answer;
    private RewardAnswerItem mdataItem;
    private NewRewardViewListener listener;


    public OpenClassNewRewardView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        LayoutInflater.from(getContext()).inflate(R.layout.liveroom_glx_new_seastar_reward_dlg, this, true);
        root = (RelativeLayout) findViewById(R.id.root);
        iv_btn_close = (ImageView) findViewById(R.id.iv_btn_close);
        tv_right_answer_value = (TextView) findViewById(R.id.tv_right_answer_value);
        tv_my_answer_value = (TextView) findViewById(R.id.tv_my_answer_value);
        iv_reward_wrong_bg = findViewById(R.id.iv_reward_wrong_bg);
        iv_reward_bg = findViewById(R.id.iv_reward_bg);
        iv_reward_answer = findViewById(R.id.iv_reward_answer);
        iv_btn_close.setOnClickListener(this);
        // mutate gives this view its own copy of the background state, so setting alpha to 180 of
        // 255 dims only this popup and not other users of the same drawable resource.
        Drawable backgroud = root.getBackground().mutate();
        backgroud.setAlpha(180);
    }

    @Override
    public void updateViewLayout() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close button reaches the listener, but the click is still sent to the analytics
        // tracker for any view.
        if(v == iv_btn_close){
            if(listener != null){
                listener.onCloseClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void setListener(NewRewardViewListener listener) {
        this.listener = listener;
    }

    /***
     * @param myAnswers 我的回答
     * @param rightAnswers 正确的回答
     */
    public void showVoteReward(List<String> myAnswers, List<String> rightAnswers) {
        mdataItem = new RewardAnswerItem();
        mdataItem.setNumber("1");
        mdataItem.setRightAnswer(rightAnswers);
        // An empty selection is shown as the single entry "空"; the check below still uses the
        // original empty list.
        if(myAnswers.size() > 0) {
            mdataItem.setMyAnswer(myAnswers);
        }else{
            List<String> mAnswers = new ArrayList<>();
            mAnswers.add("空");
            mdataItem.setMyAnswer(mAnswers);
        }

        boolean isAllRight = true;
        // Fully right means the same count and every correct option chosen, in any order. Mine [B,
        // A] against right [A, B] passes, mine [A, C] against right [A, B] fails on B, and an
        // empty answer fails unless rightAnswers is empty too.
        if(myAnswers.size() != rightAnswers.size()){
            isAllRight = false;
        }else {
            for (String voteOption : rightAnswers) {
                if(!myAnswers.contains(voteOption)){
                    isAllRight = false;
                }
            }
        }

        if (isAllRight) {// 全对
            iv_reward_wrong_bg.setVisibility(View.INVISIBLE);
            iv_reward_bg.setVisibility(View.VISIBLE);
            iv_reward_answer.setImageResource(R.drawable.liveroom_glx_reward_answer_right);
        } else {
            iv_reward_wrong_bg.setVisibility(View.VISIBLE);
            iv_reward_bg.setVisibility(View.INVISIBLE);
            iv_reward_answer.setImageResource(R.drawable.liveroom_glx_reward_answer_wrong);
        }
        // If the stored lists print in the usual "[A, B]" form, dropping the first and last
        // characters leaves "A, B".
        tv_right_answer_value.setText(mdataItem.getRightAnswer().toString().subSequence(1, mdataItem.getRightAnswer().toString().length() - 1));
        // This plain text is replaced at the end by the colored version built below.
        tv_my_answer_value.setText(mdataItem.getMyAnswer().toString().subSequence(1, mdataItem.getMyAnswer().toString().length() - 1));
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // Builds "A,C" piece by piece, with a comma after all but the last option, and colors each
        // piece by whether the option is in the right answers. For mine [A, C] and right [A, B],
        // "A," gets the right color and "C" the wrong one.
        for (int i = 0; i < mdataItem.getMyAnswer().size(); i++) {
            String s = mdataItem.getMyAnswer().get(i);
            if(i != mdataItem.getMyAnswer().size() - 1){
                s = s + ",";
            }
            SpannableStringBuilder spanableInfo = new SpannableStringBuilder(s);
            if(mdataItem.getRightAnswer().contains(mdataItem.getMyAnswer().get(i))){
                spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#63AE1B")), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }else{
                spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#DE4B4B")), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            builder.append(spanableInfo);
        }
        tv_my_answer_value.setText(builder);

    }
}
