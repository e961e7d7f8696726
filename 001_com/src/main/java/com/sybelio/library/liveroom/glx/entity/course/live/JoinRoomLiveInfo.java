/*
 * Room-join details for a live course: its name, third-party id, per-role passwords, begin and end
 * times, class type, media provider and display ratio, together with provider checks and a reset.
 */
package com.sybelio.library.liveroom.glx.entity.course.live;

public class JoinRoomLiveInfo {	
	public String courseName;
	public String thirdId;
	public String teacherPass;
	public String studentPass;
	public String assistantPass;  //助教密码
	public String patrolPass;  //巡课密码
	public long  beginTime;
	public long  endTime;
	public int   type;  //1表示一对一；2表示一对多
	public int   provider; //1：表示Agora，2表示阿里云，3表示即构
	public float userRatio;  //userRatio >= 1.0表示 非默认，否则默认[4:3,16:9,16:10,auto]
	public boolean isActivity; // false 表示非活动课;true 表示活动课
	public int subjectType;//1表示语文/大语文活动课;2表示数学计算方式
	
	/**
	 * Only provider code 1 makes this true, and only code 3 makes isZego true; code 2, and the 0
	 * left by onDestory, make both false.
	 */
	public boolean isAgora(){
		return (1 == provider);
	}
	public boolean isZego(){
		return (3 == provider);
	}
	public void onDestory(){
		this.courseName = null;
		this.thirdId = null;
		this.teacherPass = null;
		this.studentPass = null;
		this.assistantPass = null;
		this.patrolPass = null;
		this.beginTime = 0;
		this.endTime = 0;
		this.type = 0;
		this.provider = 0;
		this.userRatio = 0f;
		this.isActivity = false;
		this.subjectType = 0;
	}
}
