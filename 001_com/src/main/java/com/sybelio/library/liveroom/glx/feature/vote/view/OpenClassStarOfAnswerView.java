/*
 * Shows a ranking panel of top answerers with an SVGA animation over it. The constructor only
 * stores the rank list and a close listener. updateViewLayout inflates the panel, wires the close
 * button to the listener and adds the panel hidden. It then calls show, which adds one row per
 * rank and starts decoding the animation asset. When decoding completes, the rows become visible
 * and the animation plays. onDestroy, which releaseView also runs, clears drawables, references
 * and the animation.
 */
package com.sybelio.library.liveroom.glx.feature.vote.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.manager.feature.base.BaseObserverView;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.svga.SVGAParserUtil;
import com.sybelio.library.liveroom.support.widget.common.LiveImageView;

import java.util.List;

public class OpenClassStarOfAnswerView extends BaseObserverView {


    /**
     * Title drawables for rank positions one to three, picked by the row's index in voteUserRanks.
     */
    private int [] headTitleIdHorizontal={R.drawable.liveroom_glx_answer_star_one_horizontal,R.drawable.liveroom_glx_answer_star_two_horizontal,R.drawable.liveroom_glx_answer_star_three_horizontal};
    /**
     * Head background drawables, indexed the same way as the titles, so row 0 gets the first entry
     * of each array.
     */
    private int [] headBg={R.drawable.liveroom_glx_answer_star_head_bg_jin,R.drawable.liveroom_glx_answer_star_head_bg_yin,R.drawable.liveroom_glx_answer_star_head_bg_tong};

    private LinearLayout llContainer;
    private List<ResponseMessage.VoteUserRank> voteUserRanks;
    private RelativeLayout rlContent;
    private ImageView ivClose;
    private SVGAImageView svgaView;
    /**
     * Called when the close button is tapped; the owner decides how the panel is dismissed.
     */
    private OpenClassStarOfAnswerViewListener voteManager;
    public OpenClassStarOfAnswerView(Context context, List<ResponseMessage.VoteUserRank> voteUserRanks, final OpenClassStarOfAnswerViewListener voteManager) {
        super(context);
        this.voteUserRanks=voteUserRanks;
        this.voteManager=voteManager;
    }





    public interface OpenClassStarOfAnswerViewListener {
        public void dismissStarOfAnswerView();
    }


    /**
     * Stops the animation and drops its drawable so the decoded frames are no longer referenced;
     * onDestroy runs this last.
     */
    public void dismissView() {
        if (null!=svgaView) {
            svgaView.stopAnimation();
            svgaView.setImageDrawable(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // findViewById looks up the title image and head background by id within this view, so
        // they are reached after the rows were added.
        ImageView iv_title = findViewById(R.id.iv_title);
        if (iv_title != null) {
            iv_title.setImageDrawable(null);
        }
        View rlBg = findViewById(R.id.open_class_answer_star_head_bg);
        if (rlBg != null) {
            rlBg.setBackground(null);
        }
        if (voteUserRanks != null) {
            voteUserRanks = null;
        }
        if (ivClose != null) {
            ivClose.setOnClickListener(null);
            ivClose = null;
        }
        if (llContainer != null) {
            llContainer = null;
        }
        dismissView();
    }

    @Override
    public void releaseView() {
        onDestroy();
    }

    public void show(){


        // Rows are built only when ranks exist and updateViewLayout has already found the
        // container; the animation starts in every case.
        if (voteUserRanks!=null&&voteUserRanks.size()>0&&llContainer!=null) {
            for (int i = 0; i < voteUserRanks.size(); i++) {
                ResponseMessage.VoteUserRank voteUserRank = voteUserRanks.get(i);
                View headViewHorizontal = View.inflate(getContext(), R.layout.liveroom_glx_answer_star_item_horizontal, null);
                ImageView headTitleIdHor=headViewHorizontal.findViewById(R.id.iv_title);
                // Each row takes its title and background from the arrays by position, e.g. the
                // rank at index 1 gets the second title and second background.
                int headTitleIdvaluesHori =headTitleIdHorizontal[i];
                ImageSupport.setImageResource(headTitleIdHor,headTitleIdvaluesHori);



                LiveImageView headIcon = headViewHorizontal.findViewById(R.id.iv_star_of_answer_head);
                headIcon.setUrl(voteUserRank.avatar_url, R.drawable.live_student_def_icon);



                View headBgView= headViewHorizontal.findViewById(R.id.open_class_answer_star_head_bg);
                int headJinYinTong=headBg[i];
                ImageSupport.setBackgroundResource(headBgView,headJinYinTong);

                TextView vsStarOfAnswerName=headViewHorizontal.findViewById(R.id.tv_star_of_answer_name);
                // The first row's name gets its own text color; all later rows share another.
                if (i==0){
                    vsStarOfAnswerName.setTextColor(Color.parseColor("#FFA000"));
                }else {
                    vsStarOfAnswerName.setTextColor(Color.parseColor("#9B9B9B"));
                }
                vsStarOfAnswerName.setText(voteUserRank.nickname);
                llContainer.addView(headViewHorizontal);

            }
        }
        //播放svga动画
        showSvgaAnima();

    }

    public void showSvgaAnima(){
        // Decoding is asynchronous. onComplete reveals the container and plays the animation,
        // while onError does nothing, so the container keeps the INVISIBLE state set in
        // updateViewLayout.
        SVGAParserUtil.getDefault().decodeFromAssets("liveroom_class_answer_star.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (llContainer!=null) {
                    llContainer.setVisibility(VISIBLE);
                }
                if (svgaView != null) {
                    svgaView.setVisibility(VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    // With clears-after-stop off, the last animation frame stays on screen when
                    // playback ends.
                    svgaView.setClearsAfterStop(false);
                }
            }
            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void updateViewLayout() {
        // The panel layout is inflated here rather than in the constructor, so the rank rows and
        // animation are set up each time this runs.
        View contentView = View.inflate(getContext(), R.layout.liveroom_glx_answer_star_horizontal, null);
        ivClose=contentView.findViewById(R.id.iv_close);
        rlContent=contentView.findViewById(R.id.rl_content);
        svgaView = (SVGAImageView)contentView.findViewById(R.id.lottery_view);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                voteManager.dismissStarOfAnswerView();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        llContainer=contentView.findViewById(R.id.ll_answer_star_container);
        this.addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        // The rows stay hidden until the animation finishes decoding, so they appear together with
        // it.
        llContainer.setVisibility(View.INVISIBLE);
        show();
    }



    @Override
    public boolean isShowInModel() {
        return true;
    }
}
