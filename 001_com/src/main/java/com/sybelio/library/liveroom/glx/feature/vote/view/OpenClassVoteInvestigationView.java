/*
 * Shows a two-choice survey and passes the chosen option to a listener. init inflates the layout,
 * wires the close, yes, no and submit controls, and starts with submit disabled. build fills the
 * question and the first two options, and stores each option's name in optionList. In onClick,
 * choosing yes or no selects that button and enables submit. Submit sends the chosen option name
 * with the vote type, teacher id and question id, then closes. After close or submit the listener
 * is cleared, so later taps do nothing.
 */
package com.sybelio.library.liveroom.glx.feature.vote.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.entity.LiveVoteOption;
import com.sybelio.library.liveroom.glx.socket.kodec.VoteOption;
import com.sybelio.library.liveroom.glx.socket.kodec.VoteType;
import com.sybelio.library.liveroom.support.image.ImageSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷调查view
 */

public class OpenClassVoteInvestigationView extends OpenClassBaseVoteView implements View.OnClickListener {
    private TextView tv_desc;
    private RelativeLayout live_tx_submit_inves_no;
    private RelativeLayout live_tx_submit_inves_yes;
    private TextView live_tx_submit_no;
    private TextView live_tx_submit_yes;
    private TextView live_tx_submit_inves;
    private VoteType voteType;
    private OnVoteInvestigationListener investigationListener;
    /**
     * Holds at most two entries, the names of the first and second options, in the order build
     * read them.
     */
    private List<LiveVoteOption> optionList = new ArrayList<LiveVoteOption>();
    private String voteTeacherId;
    private String voteQuestionId;

    public OpenClassVoteInvestigationView(Context context) {
        super(context);
    }

    /**
     * Left empty, so this view keeps whatever layout params its container gives it.
     */
    @Override
    public void updateViewLayout() {

    }

    /**
     * Uses views found in init, so init must have run before this. Options past the second are
     * skipped, and a list with one option fills only the yes button.
     */
    public void build(String voteQuestionId, String voteTeacherId, VoteType voteType, String question, List<VoteOption> list) {
        this.voteQuestionId = voteQuestionId;
        this.voteTeacherId = voteTeacherId;
        this.voteType = voteType;
        tv_desc.setText(question);
        for (int i = 0; i < list.size(); i++) {
            VoteOption option = list.get(i);
            if (i == 0) {
                live_tx_submit_yes.setText(coverStr(option.option_name, "是"));
            } else if (i == 1) {
                live_tx_submit_no.setText(coverStr(option.option_name, "否"));
            } else {
                continue;
            }
            optionList.add(new LiveVoteOption(option.option_name, false));
        }
    }
    /**
     * 针对yes和no两个选项进行文案适配
     */
    private String coverStr(String optionName,String target){
        String result= target;
        if("yes".equals(optionName)){
            result="是";
        }else if("no".equals(optionName)){
            result="否";
        }
        return result;

    }

    @Override
    public void init(Context context) {
        super.init(context);
        LayoutInflater.from(context).inflate(R.layout.liveroom_glx_investigation, this, true);
        tv_desc = findViewById(R.id.tv_desc);
        live_tx_submit_inves_no = findViewById(R.id.live_tx_submit_inves_no);
        live_tx_submit_inves_yes = findViewById(R.id.live_tx_submit_inves_yes);

        live_tx_submit_inves = findViewById(R.id.live_tx_submit_inves);
        live_tx_submit_no = findViewById(R.id.live_tx_submit_no);
        live_tx_submit_yes = findViewById(R.id.live_tx_submit_yes);

        findViewById(R.id.tv_close).setOnClickListener(this);
        live_tx_submit_inves_yes.setOnClickListener(this);
        live_tx_submit_inves_no.setOnClickListener(this);
        live_tx_submit_inves.setOnClickListener(this);
        // Submit stays disabled until yes or no is chosen, so a submit always has one button
        // selected.
        live_tx_submit_inves.setEnabled(false);


        ImageSupport.setBackgroundBitmapResource(live_tx_submit_inves, R.drawable.liveroom_glx_vote_submit_prot);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The id checks are separate ifs, but each view has one id, so only one branch runs per
        // tap.
        if (view.getId() == R.id.tv_close) {
            if (investigationListener != null) {
                investigationListener.onVoteClose();
                investigationListener = null;
            }
        }
        if (view.getId() == R.id.live_tx_submit_inves_no) {
            live_tx_submit_inves_yes.setSelected(false);
            live_tx_submit_inves_no.setSelected(true);
            live_tx_submit_inves.setEnabled(true);
        }
        if (view.getId() == R.id.live_tx_submit_inves_yes) {
            live_tx_submit_inves_yes.setSelected(true);
            live_tx_submit_inves_no.setSelected(false);
            live_tx_submit_inves.setEnabled(true);
        }
        if (view.getId() == R.id.live_tx_submit_inves) {
            if (investigationListener != null) {
                List<String> options = new ArrayList<String>();
                // If yes is not selected the second option is sent, because an enabled submit
                // means no was chosen.
                if (live_tx_submit_inves_yes.isSelected()) {
                    options.add(optionList.get(0).getOption());
                } else {
                    options.add(optionList.get(1).getOption());
                }
                investigationListener.onVoteSubmit(voteType, options, voteTeacherId, voteQuestionId);
                investigationListener.onVoteClose();
                // Clearing the listener after submit and close stops a second tap from submitting
                // again.
                investigationListener = null;

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnVoteInvestigationListener {

        void onVoteClose();

        void onVoteSubmit(VoteType voteType, List<String> options, String voteTeacherId, String voteQuestionId);
    }


    @Override
    public void releaseView() {
        super.releaseView();
        if (null != live_tx_submit_inves) {
            // Runs after the base teardown and drops the submit background set in init.
            live_tx_submit_inves.setBackgroundResource(0);
        }
    }

    public void setInvestigationListener(OnVoteInvestigationListener investigationListener) {
        this.investigationListener = investigationListener;
    }
}
