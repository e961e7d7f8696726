/*
 * Builds the live room's top bar (title, back, settings, mark list, tagging and screenshot
 * buttons) and sets it up differently for live and playback courses. init inflates the layout,
 * wires every button to onClick, binds session observers and ends by calling
 * onCourseLoadingSuccess, so the bar is shown and titled as soon as it is built. Most clicks are
 * not handled here: they become CourseMessageDispatch events, and only the live tagging button
 * calls the socket directly. Immersive and fullscreen switches go through setViewVisibility, and
 * teacher or live status changes swap the tagging and screenshot backgrounds between a grey and a
 * 50-grey shape.
 */
package com.sybelio.library.liveroom.glx.feature.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.ToastBean;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.entity.meta.LiveTeacherState;
import com.sybelio.library.liveroom.entity.meta.TeacherType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.nav.observer.CourseNavViewObserver;
import com.sybelio.library.liveroom.glx.feature.triplescreen.utils.TripleScreenUtils;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseFullscreenObserver;
import com.sybelio.library.liveroom.kvo.session.CourseImmersiveObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLocalStatusChangeObserver;
import com.sybelio.library.liveroom.kvo.session.CourseUserCountObserver;
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport;
import com.sybelio.library.liveroom.support.widget.CourseLazyRelativeLayout;

// 直播间顶部
public class CourseNavView extends CourseLazyRelativeLayout implements View.OnClickListener, CourseLoadingSuccessObserver,
		CourseImmersiveObserver, CourseFullscreenObserver, CourseUserCountObserver, CourseLocalStatusChangeObserver {

	private TextView headTitle;// 标题
	private TextView tvMarkList;// 标记列表
	private TextView tvSettingList;// 设置列表
	private RelativeLayout rlMarkList;
	/**
	 * Settings area; clicking it sends SWITCH_SETTING.
	 */
	private RelativeLayout head_right;
	private ImageView headBack;// 返回按钮
	private ImageView headEye;
	private RelativeLayout ivCaptureMask;//截屏遮罩层
	private ImageView ivCaptureImage;//截屏
	private ImageView ivMarkList;//标记列表
	private RelativeLayout header_info;// 布局整体
	private RelativeLayout rlOpenMouseTime;//开麦标识

	//设置直播间Nav显示和隐藏
	private void setViewVisibility(final CourseActivityLayoutData data) {
		// Live courses change visibility directly, while playback posts the change to the
		// activity's UI thread so the view is touched on the main thread whatever thread the
		// callback came on.
		if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
			//实时
			onSwitchScreenOrientation(data);
		}else {
			//回放
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// INVISIBLE rather than GONE keeps the bar's space in the parent layout, so
					// content below does not jump when immersive mode toggles.
					if(data.isImmersive()){
						CourseNavView.this.setVisibility(INVISIBLE);
					}else{
						CourseNavView.this.setVisibility(VISIBLE);
					}
				}
			});
		}
	}

	public CourseNavView(Context context) {
		super(context);
	}

	public CourseNavView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The two-argument constructor passes defStyle 0.
	 */
	public CourseNavView(Context context, AttributeSet attr) {
		super(context, attr, 0);
	}



	@Override
	public void init(Context context) {
		View root = null;
		// Inflating with this view as root attaches the layout's children here and returns this
		// view, so every findViewById below searches this bar's own children.
		root = inflate(context, R.layout.liveroom_glx_state_info_view, this);
		headTitle = root.findViewById(R.id.head_title);
		head_right = root.findViewById(R.id.head_right);
		headBack = root.findViewById(R.id.head_back);
		headEye = root.findViewById(R.id.head_eye);

		tvMarkList = root.findViewById(R.id.tv_mark_list);
		// The capture mask and header_info start INVISIBLE and only become visible in
		// onCourseLoadingSuccess, which is called at the end of init and again after a rebuild.
		ivCaptureMask = root.findViewById(R.id.iv_capture_mask);
		ivCaptureMask.setVisibility(INVISIBLE);
		ivCaptureImage = root.findViewById(R.id.iv_capture_image);
		ivMarkList = root.findViewById(R.id.iv_mark_list);
		tvSettingList = root.findViewById(R.id.tv_setting_list);
		ivCaptureImage.setOnClickListener(this);//截图
		ivMarkList.setOnClickListener(this);//标记
		rlMarkList = root.findViewById(R.id.rl_mark_list);
		rlMarkList.setOnClickListener(this);//标记
		headBack.setOnClickListener(this);//返回
		tvMarkList.setOnClickListener(this);//标记列表
		head_right.setOnClickListener(this);//设置
		header_info = root.findViewById(R.id.header_info);
		header_info.setVisibility(INVISIBLE);
		// Binds the session observers with this view as the target for the observer interfaces it
		// implements.
		bingingObserverHandler(new CourseNavViewObserver(this));
		bingingObserverHandler(new CourseCommonSessionObserver(this));

		// Live: the mark list text is hidden and not clickable, the tagging icon is shown and the
		// title is cleared until loading success fills it. Playback: the mark list is shown and
		// clickable, the tagging icon is GONE and the title comes from COURSE_DATA. Other video
		// types keep the layout's defaults.
		if (LiveCourseGlxConfig.getCourseVideoType().equals(CourseVideoType.OPEN_CLASS_LIVE)) {
			head_right.setVisibility(VISIBLE);
			tvMarkList.setVisibility(INVISIBLE);
			tvSettingList.setVisibility(VISIBLE);
			headEye.setVisibility(INVISIBLE);//隐藏人数
			rlMarkList.setClickable(false);//标记功能不可点击
			tvMarkList.setClickable(false);
			ivMarkList.setVisibility(View.VISIBLE);
			headTitle.setText("");
		} else if (LiveCourseGlxConfig.getCourseVideoType().equals(CourseVideoType.OPEN_CLASS_PLAYBACK)){
			head_right.setVisibility(VISIBLE);
			tvMarkList.setVisibility(VISIBLE);
			tvSettingList.setVisibility(VISIBLE);
			headEye.setVisibility(INVISIBLE);
			tvMarkList.setClickable(true);
			rlMarkList.setClickable(true);
			ivMarkList.setVisibility(View.GONE);
			headTitle.setText(LiveCourseGlxConfig.COURSE_DATA.courseName);
		}
		// 刷新课程布局模块
		onCourseLoadingSuccess(LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA);
	}

	/**
	 * Each button maps to one branch. Exit is sent with sendEmptyMessage, while the mark list,
	 * screenshot and settings use the async variant.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		if (view.getId() == R.id.head_back) {
			// 返回
			CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_EXIT_ROOM);
		} else if(view.getId() == R.id.tv_mark_list || view.getId() == R.id.rl_mark_list){
			//标记列表
			CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.COURSE_NAV_SHOW_MARKLIST);
		} else if(view.getId() == R.id.iv_capture_image){
			//截屏功能
			CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.SCREEN_CAPTURE_MARKLIST);
		} else if(view.getId() == R.id.iv_mark_list){
			//标注功能(打点)
			if (TripleScreenUtils.isReadyPlay() && LiveCourseGlxConfig.LIVE_INFO.teacherType == TeacherType.TEACHERS){
				// Tagging goes ahead only when play is ready and the user's teacherType is
				// TEACHERS. It logs the click statistic first, then sends the tag request over the
				// live socket; otherwise a toast says the feature is unavailable.
				LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.SIGN_CLICK);//标注按钮点击
				LiveSocketManager.INSTANCE.createTripleScreenTagReq();
			} else{
				//老师不在直播间，标注不可用
				CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_TOAST, "老师没有上课，功能暂不可用哦");
			}
		} else if(view.getId() == R.id.head_right){
			//设置
			CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.SWITCH_SETTING);
		}
		// Runs after the branches for every click, including ids that match no branch.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * The data argument is not read here: the final visibility comes from
	 * SESSION_CONFIG.COURSE_LAYOUT_DATA, so a caller must update the session copy for a new layout
	 * to take effect.
	 */
	@Override
	public void onCourseLoadingSuccess(CourseActivityLayoutData data) {
		header_info.setVisibility(VISIBLE);
		if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
			// The live title comes from LIVE_INFO.info and the playback title from COURSE_DATA.
			// onUserCountChange later overwrites the live title with a count suffix.
			headTitle.setText(LiveCourseGlxConfig.LIVE_INFO.info.courseName);
		} else {
			headTitle.setText(LiveCourseGlxConfig.COURSE_DATA.courseName);
		}
		CourseTouchSupport.scheduleDelayedTouch();
		if (LiveCourseGlxConfig.getCourseVideoType().equals(CourseVideoType.OPEN_CLASS_PLAYBACK)){
			// In playback the screenshot button gets the normal grey look here. In live mode its
			// look is set by onCourseLocalStatusChange.
			ImageSupport.setBackgroundResource(ivCaptureImage,R.drawable.liveroom_glx_shape_circle_grey);
		}
		//截屏遮罩层
		ivCaptureMask.setVisibility(View.VISIBLE);
		if (LiveCourseGlxConfig.getCourseVideoType().equals(CourseVideoType.OPEN_CLASS_PLAYBACK)){
			rlMarkList.setVisibility(View.VISIBLE);//标注功能显示
		}
		setViewVisibility(LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA);
	}

	@Override
	public void onCourseLocalStatusChange() {
		// The first branch wins. For example, a teacher who is ONLINE while liveStatus is STOP
		// still gets the 50-grey look. The normal grey look needs an online teacher or a started
		// live, plus teacherType TEACHERS. Only backgrounds change, so both buttons stay
		// clickable, and the tagging click re-checks readiness on its own.
		if (LiveTeacherState.OFFLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)
				|| LiveStatus.LIVE_STATUS_STOP.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus)) {
			//标记隐藏
			ImageSupport.setBackgroundResource(ivMarkList, R.drawable.liveroom_glx_triple_shape_circle_50_grey);
			//截屏隐藏
			ImageSupport.setBackgroundResource(ivCaptureImage,R.drawable.liveroom_glx_triple_shape_circle_50_grey);
		} else if((LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)
				|| LiveStatus.LIVE_STATUS_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus)) 
				&& LiveCourseGlxConfig.LIVE_INFO.teacherType == TeacherType.TEACHERS){
			//截屏显示
			ImageSupport.setBackgroundResource(ivCaptureImage,R.drawable.liveroom_glx_shape_circle_grey);
			//标记显示
			ImageSupport.setBackgroundResource(ivMarkList, R.drawable.liveroom_glx_shape_circle_grey);
		} else {
			//标记隐藏
			ImageSupport.setBackgroundResource(ivMarkList, R.drawable.liveroom_glx_triple_shape_circle_50_grey);
			//截屏隐藏
			ImageSupport.setBackgroundResource(ivCaptureImage,R.drawable.liveroom_glx_triple_shape_circle_50_grey);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Fullscreen and immersive switches share setViewVisibility, so only data.isImmersive()
	 * decides whether the bar shows.
	 */
	@Override
	public void onSwitchFullScreen(CourseActivityLayoutData data) {
		setViewVisibility(data);
	}

	@Override
	public void onSwitchImmersive(CourseActivityLayoutData data) {
		setViewVisibility(data);
	}

	/**
	 * Sets visibility on the calling thread. setViewVisibility uses it only for live courses.
	 */
	public void onSwitchScreenOrientation(CourseActivityLayoutData data) {
		if (data.isImmersive()) {
			setVisibility(INVISIBLE);
		} else {
			setVisibility(VISIBLE);
		}
	}

	/**
	 * Rebuilds the title from LIVE_INFO.info.courseName plus the count, whatever the video type. A
	 * name of 数学 with count 12 gives "数学(12人在线）". Any exception, such as missing live info, is
	 * printed and the old title stays.
	 */
	@Override
	public void onUserCountChange(int count) {
		try {
			headTitle
					.setText(LiveCourseGlxConfig.LIVE_INFO.info.courseName + "(" + count + "人在线）");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a two-line custom toast and passes it to the dispatcher, which shows it.
	 */
	public void showMarkSucToast(){
		ToastBean bean = new ToastBean();
		bean.tvContent = "标记成功";
		bean.tvSubContent = "课后回放查看标记";
		CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_CUSTOMIZE_TOAST,bean);
	}

	/**
	 * Uses the same toast path but sets only the main line.
	 */
	public void showMarkSucToastError(){
		ToastBean bean = new ToastBean();
		bean.tvContent = "标记失败,请重新标记";
		CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_CUSTOMIZE_TOAST,bean);
	}

	/**
	 * Names that StringUtil treats as empty are ignored, so the current title stays.
	 */
	public void updateCourseName(String courseName){
		if (StringUtil.isNotEmpty(courseName)){
			headTitle.setText(courseName);
		}
	}
}
