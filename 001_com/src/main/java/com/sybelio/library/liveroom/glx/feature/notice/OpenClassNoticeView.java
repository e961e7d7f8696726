/*
 * Shows the course notice bar from LiveCourseGlxConfig.LIVE_INFO.notice and opens its link when
 * tapped. init inflates the layout, binds a common-session observer and a notice observer, and
 * starts the bar hidden. onCourseLoadingSuccess and onStart then show or hide the bar, and private
 * chat makes both skip showing it. showNotice sets the text and, on the next layout pass, rewrites
 * it with a leading icon, trimming text that overflows the last line. setTvNoticeListener then
 * enables or disables clicks based on the notice link, which onClick reads back from the view's
 * tag.
 */
package com.sybelio.library.liveroom.glx.feature.notice;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.CourseUrlUtils;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.meta.ChatType;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.notice.observer.OpenClassNoticeObserver;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.socket.kodec.Notice;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.support.image.MyImageSpan;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

public class OpenClassNoticeView extends CourseRelativeLayout implements View.OnClickListener, CourseLoadingSuccessObserver {
    private TextView tvNotice;//中央公告
    private ImageView tvNoticeIv2;
    /**
     * Lets the layout listener from showNotice act once per showNotice call; showNotice resets it
     * and the listener clears it after the rewrite.
     */
    private boolean isfirstRunning =true; //是否是第一次运行
    /**
     * Notice last read by showNotice; setTvNoticeListener and the layout listener read its link
     * and content.
     */
    private Notice notice;

    public OpenClassNoticeView(Context context) {
        super(context);
    }
    public void dismissNotice() {
        setVisibility(GONE);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        View root = LayoutInflater.from(context).inflate(R.layout.liveroom_glx_notice, this, true);
        this.setOnClickListener(this);
        tvNotice = ((TextView) (root.findViewById(R.id.live_tv_notice)));
        tvNotice.requestFocus();
        tvNoticeIv2 = root.findViewById(R.id.iv2);
        bingingObserverHandler(new CourseCommonSessionObserver(this));
        bingingObserverHandler(new OpenClassNoticeObserver(this));
        // Stays invisible until course loading or onStart decides whether there is notice content.
        setVisibility(INVISIBLE);
    }
    @TargetApi(21)
    public OpenClassNoticeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public OpenClassNoticeView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public OpenClassNoticeView(Context context, AttributeSet attrs, int defStyleAttr){super(context, attrs, defStyleAttr);}

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        LiveLogReportManager.reportReportLog(LiveLogReportType.NOTICE_CLICK);
        // The tag holds the notice link, stored by setTvNoticeListener.
        String url = (String) this.getTag();
        // 跳转url
        SystemUtil.openWebView(getActivity(), CourseUrlUtils.addPortrait(url), "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCourseLoadingSuccess(CourseActivityLayoutData layoutData) {
        // Private chat returns without changing visibility, so the bar keeps its current state,
        // which starts as invisible from init; onStart instead hides it.
        if(LiveCourseGlxConfig.getChatType() == ChatType.PRIVATE_CHAT){
            return;
        }
        //    判断下是否有公告内容
        Notice notice = LiveCourseGlxConfig.LIVE_INFO.notice;//公告的一个数据类
        if(notice != null && !TextUtils.isEmpty(notice.notice_content)){
            showNotice();
        }else{
            dismissNotice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onStart() {
        if(LiveCourseGlxConfig.getChatType() == ChatType.PRIVATE_CHAT){
            dismissNotice();
            return;
        }
        //    判断下是否有公告内容
        Notice notice = LiveCourseGlxConfig.LIVE_INFO.notice;//公告的一个数据类
        if(notice != null && !TextUtils.isEmpty(notice.notice_content)){
            showNotice();
        }else{
            dismissNotice();
        }
    }

    public SpannableString setNoticeImage(String notice){
        // 进行-logo处理
        String m="-";
        // The extra "-" gives the image span one character to cover, so the icon is drawn in its
        // place before the text.
        SpannableString word = new SpannableString(m+notice);
        MyImageSpan image = new MyImageSpan(getContext(), R.drawable.liveroom_glx_notice);
        word.setSpan(image, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return word;
    }

    public void setTvNoticeListener(){
        // With a link, the arrow image shows and the view is clickable with the link as its tag;
        // without one, the arrow is hidden and clicks are removed.
        if(notice != null && !TextUtils.isEmpty(notice.notice_link)){
            tvNoticeIv2.setVisibility(View.VISIBLE);
            this.setOnClickListener(this);
            this.setTag(notice.notice_link);
        }else{
            tvNoticeIv2.setVisibility(View.GONE);
            this.setOnClickListener(null);
        }
    }

    public void showNotice(){
        // Rereads the shared notice so the field matches what is displayed.
        notice = LiveCourseGlxConfig.LIVE_INFO.notice;
        if(notice != null && !TextUtils.isEmpty(notice.notice_content)){//需要做判断,公告内容是否为空
            setVisibility(VISIBLE);
            tvNotice.setText(notice.notice_content);
            ViewTreeObserver vto = tvNotice.getViewTreeObserver();
            //第一次运行
            isfirstRunning = true;
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //是否还是第一次运行
                    if (!isfirstRunning){
                        return;
                    }
                    //获取其中的布局对象
                    Layout layout=tvNotice.getLayout();
                    System.out.println("layout2是"+layout);
                    if(tvNotice !=null && layout!= null){
                        //获取显示的行数
                        int lineCount=layout.getLineCount();
                        //textview里面内容显示的行数小于2
                        if (lineCount < 2){
                            if(notice != null && !TextUtils.isEmpty(notice.notice_content)){
                                tvNotice.setText(setNoticeImage(notice.notice_content));
                            }else{
                                tvNotice.setText("");
                            }
                            setTvNoticeListener();
                            isfirstRunning =false;
                            return;
                        }
                        //获取最后一行省略的字符个数
                        int countIndex=layout.getEllipsisCount(lineCount-1);
                        if (countIndex == 0){//代表内容没有被省略
                            if(notice != null && !TextUtils.isEmpty(notice.notice_content)){
                                tvNotice.setText(setNoticeImage(notice.notice_content));
                            }else{
                                tvNotice.setText("");
                            }
                            setTvNoticeListener();
                            isfirstRunning =false;
                            return;
                        }

                        //截掉被省略的部分并补上省略号
                        String newString = tvNotice.getText().toString().substring(0,layout.getLineVisibleEnd(lineCount-1)-layout.getEllipsisCount(lineCount-1)-1)+"...";
                        if(!TextUtils.isEmpty(newString)){
                            tvNotice.setText(setNoticeImage(newString));
                        }else{
                            tvNotice.setText("");
                        }
                        setTvNoticeListener();
                        isfirstRunning = false;
                    }
                }
            });
        }else{
            setVisibility(GONE);
        }
    }

}
