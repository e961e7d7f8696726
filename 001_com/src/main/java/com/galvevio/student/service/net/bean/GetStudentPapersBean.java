/*
 * Gson maps the student paper list response onto these nested classes. The "data" object becomes a
 * StudentPapersDataBean holding the paper list, an Info summary, a semester title and an improve
 * plan. Each mapped field takes its JSON key from @SerializedName, so renaming a Java field leaves
 * parsing unchanged, but editing an annotation changes which key is read. Paper and TimeInfo carry
 * raw UTC time strings, and Paper turns them into display text through TimeUtil: a countdown, a
 * deadline or publish label, and an exam time span. Two results are cached on first use: the exam
 * time text on Paper, and the parsed begin date on TimeInfo once a parse succeeds.
 */
package com.galvevio.student.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvevio.base.util.TimeUtil;

import java.util.Date;
import java.util.List;

public class GetStudentPapersBean extends ResultBean {
	/**
	 * Three mode codes kept as public constants; no code in this file compares against them, so
	 * their meaning is fixed by the callers that read them.
	 */
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	/**
	 * The whole payload; Gson leaves it null when the response has no "data" key, so callers check
	 * it before reading papers or info.
	 */
	@SerializedName("data")
	private StudentPapersDataBean studentPapersData;

	public StudentPapersDataBean getStudentPapersDataBean() {
		return studentPapersData;
	}

	public void setStudentPapersDataBean(StudentPapersDataBean studentPapersData) {
		this.studentPapersData = studentPapersData;
	}

	public class StudentPapersDataBean {
		@SerializedName("papers") private List<Paper> papers;
		@SerializedName("info") private Info info;
		@SerializedName("semester_title")private String semesterTitle;
		@SerializedName("improve_plan")private ImprovePlan improvePlan;
		public ImprovePlan getImprovePlan() {
			return improvePlan;
		}
		public Info getInfo() {
			return info;
		}
		public List<Paper> getPapers() {
			return papers;
		}
		public String getSemesterTitle() {
			return semesterTitle;
		}
		public void setImprovePlan(ImprovePlan improvePlan) {
			this.improvePlan = improvePlan;
		}
		public void setInfo(Info info) {
			this.info = info;
		}

		public void setPapers(List<Paper> papers) {
			this.papers = papers;
		}

		public void setSemesterTitle(String semesterTitle) {
			this.semesterTitle = semesterTitle;
		}

	}

	/**
	 * Summary block sent with the paper list: teacher and pending-paper flags, progress figures,
	 * two holiday paper pointers, and exam and activity entries whose visibility and type arrive
	 * as plain ints.
	 */
	public class Info{
		@SerializedName("has_teacher") private boolean hasTeacher;
		@SerializedName("has_uncompleted_paper") private boolean hasUncompletedPaper;
		/**
		 * Boxed Float, so an absent or null key stays null instead of becoming 0;
		 * wrongQuestionProgress below behaves the same way.
		 */
		@SerializedName("mastery")private Float mastery;
		@SerializedName("wrong_question_progress")private Float wrongQuestionProgress;
		@SerializedName("question_count") private int questionCount;                          // 做了多少道题
		@SerializedName("recent_holiday_paper") private RecentHolidayPaper recentHolidayPaper; //最近的假期作业
		@SerializedName("alert_holiday_paper") private HolidayPaperAlertEntry alertHolidayPaper;
		/**
		 * Int flag read through isShowExamEntry; showActivityEntry has no such helper, and its
		 * getter returns the raw number.
		 */
		@SerializedName("show_exam_entry") private int showExamEntry;
		@SerializedName("exam_entry_title") private String examEntryTitle;
		@SerializedName("exam_entry_type") private int examEntryType;
		@SerializedName("show_activity_entry") private int showActivityEntry;
		@SerializedName("activity_entry_title") private String activityEntryTitle;
		@SerializedName("activity_entry_type") private int activityEntryType;

		public boolean isHasTeacher() {
			return hasTeacher;
		}
		public void setHasTeacher(boolean hasTeacher) {
			this.hasTeacher = hasTeacher;
		}
		public boolean isHasUncompletedPaper() {
			return hasUncompletedPaper;
		}
		public void setHasUncompletedPaper(boolean hasUncompletedPaper) {
			this.hasUncompletedPaper = hasUncompletedPaper;
		}
		public Float getMastery() {
			return mastery;
		}
		public void setMastery(Float mastery) {
			this.mastery = mastery;
		}
		public Float getWrongQuestionProgress() {
			return wrongQuestionProgress;
		}
		public void setWrongQuestionProgress(Float wrongQuestionProgress) {
			this.wrongQuestionProgress = wrongQuestionProgress;
		}
		public int getQuestionCount() {
			return questionCount;
		}
		public void setQuestionCount(int questionCount) {
			this.questionCount = questionCount;
		}
		public RecentHolidayPaper getRecentHolidayPaper() {
			return recentHolidayPaper;
		}
		public void setRecentHolidayPaper(RecentHolidayPaper recentHolidayPaper) {
			this.recentHolidayPaper = recentHolidayPaper;
		}
		public HolidayPaperAlertEntry getAlertHolidayPaper() {
			return alertHolidayPaper;
		}
		public void setAlertHolidayPaper(HolidayPaperAlertEntry alertHolidayPaper) {
			this.alertHolidayPaper = alertHolidayPaper;
		}

		public int getShowExamEntry() {
			return showExamEntry;
		}

		public void setShowExamEntry(int showExamEntry) {
			this.showExamEntry = showExamEntry;
		}

		public String getExamEntryTitle() {
			return examEntryTitle;
		}

		public void setExamEntryTitle(String examEntryTitle) {
			this.examEntryTitle = examEntryTitle;
		}

		public int getExamEntryType() {
			return examEntryType;
		}

		public void setExamEntryType(int examEntryType) {
			this.examEntryType = examEntryType;
		}

		/**
		 * Only the value 1 counts as shown; 0, 2 or any other number gives false.
		 */
		public boolean isShowExamEntry(){
			return showExamEntry == 1;
		}

		public int getShowActivityEntry() {
			return showActivityEntry;
		}

		public void setShowActivityEntry(int showActivityEntry) {
			this.showActivityEntry = showActivityEntry;
		}

		public String getActivityEntryTitle() {
			return activityEntryTitle;
		}

		public void setActivityEntryTitle(String activityEntryTitle) {
			this.activityEntryTitle = activityEntryTitle;
		}

		public int getActivityEntryType() {
			return activityEntryType;
		}

		public void setActivityEntryType(int activityEntryType) {
			this.activityEntryType = activityEntryType;
		}

		public class RecentHolidayPaper{
			@SerializedName("paper_id")private String  paper_id;
			/**
			 * Bound to the key "titile", so the title is filled only when the JSON uses that exact
			 * spelling; HolidayPaperAlertEntry below reads "title" instead.
			 */
			@SerializedName("titile")private String title;

			public String getPaper_id() {
				return paper_id;
			}

			public String getTitle() {
				return title;
			}

			public void setPaper_id(String paper_id) {
				this.paper_id = paper_id;
			}

			public void setTitle(String title) {
				this.title = title;
			}
		}

		public class HolidayPaperAlertEntry{
			@SerializedName("alert_title")private String  alertTitle;
			@SerializedName("paper_id")private String  paperId;
			@SerializedName("title")private String title;

			public String getAlertTitle() {
				return alertTitle;
			}

			public String getPaperId() {
				return paperId;
			}

			public String getTitle() {
				return title;
			}

			public void setAlertTitle(String alertTitle) {
				this.alertTitle = alertTitle;
			}

			public void setPaperId(String paperId) {
				this.paperId = paperId;
			}

			public void setTitle(String title) {
				this.title = title;
			}
		}
	}

	/**
	 * One paper in the list, mostly raw server values. The time helpers read timeInfo, and each
	 * returns a fixed fallback when timeInfo or the string it needs is missing.
	 */
	public class Paper {
		@SerializedName("create_time")  private String createTime;
		@SerializedName("create_time_didp")private String createTimeDisp;
		@SerializedName("create_timestamp")private long createTimestamp;
		@SerializedName("group_submit_num")private int groupSubmitNum;
		@SerializedName("keypoint_id")private String keypointId;
		@SerializedName("module_type")private int moduleType;
		/**
		 * Boxed Boolean, so it has three states: true, false, or null when the key is absent.
		 */
		@SerializedName("n_isShowScore")private Boolean showScore;
		@SerializedName("paper_duration_didp")private String paperDurationDisp;
		@SerializedName("paper_duration_seconds")private int paperDurationSeconds;
		@SerializedName("paper_id")private String paperId;
		@SerializedName("paper_total_score")private int paperTotalScore;
		@SerializedName("question_count")private int questionCount;
		@SerializedName("rank_didp")private int rankDisp;
		@SerializedName("score")private float score;
		@SerializedName("should_scan")private int shouldScan;      //  0 或1: 是否需要扫描提交答案
		@SerializedName("status")private int status;
		@SerializedName("summary_correct_count")private int summaryCorrectCount;
		@SerializedName("summary_question_number")private int summaryQuestionNumber;
		@SerializedName("summer_paper_begin_student_count")private int summerPaperBeginStudentCount;
		@SerializedName("summer_paper_count")private int summerPaperCount;
		@SerializedName("summer_paper_submit_count")private int summerPaperSubmitCount;
		@SerializedName("teacher_id")private String teacherId;
		@SerializedName("teacher_name")private String teacherName;
		@SerializedName("time_info")private TimeInfo timeInfo;
		@SerializedName("title")private String title;
		@SerializedName("title_prefix")private String titlePrefix;
		@SerializedName("type")private int type;
		@SerializedName("update_time")private String updateTime;

		public String getCreateTime() {
			return createTime;
		}

		public String getCreateTimeDisp() {
			// Null becomes "", so getTimeDisp never writes the text "null" in front of "发布".
			return createTimeDisp == null? "":createTimeDisp;
		}

		public long getCreateTimestamp() {
			return createTimestamp;
		}

		/**
		 * Time left until timeInfo's end time, measured against the device clock. It returns "未知"
		 * when there is no timeInfo or the end time fails to parse, "00:00" once the end has
		 * passed, and otherwise the millisecond gap formatted by TimeUtil.transformString.
		 */
		public String getCutDownString(){
			if(timeInfo == null)return "未知";
			Date endTime = TimeUtil.parseUtc(timeInfo.getEndTime());
			long cutDown = 0;
			if(endTime!=null){
				long current = System.currentTimeMillis();
				cutDown = endTime.getTime()-current;
			}else {
				return "未知";
			}
			// Any negative gap collapses to -1 so the next line picks "00:00". For example, an end
			// 90 seconds ahead passes 90000 to transformString, while one 5 seconds behind gives
			// -5000, becomes -1 and returns "00:00". A gap of exactly 0 still goes through
			// transformString.
			if(cutDown<0)cutDown = -1;
			return cutDown<0?"00:00": TimeUtil.transformString(cutDown);
		}

		/**
		 * Formats the expiry with TimeUtil.dateToDateAndTimeString. It returns "" when timeInfo is
		 * absent, the expired time is null, or parsing fails, and getTimeDisp reads that "" as "no
		 * deadline".
		 */
		public String getExpiredTimeString(){
			if(timeInfo == null)return "";
			if (timeInfo.getExpiredTime() == null){
				return "";
			}
			Date date = TimeUtil.parseUtc(timeInfo.getExpiredTime());
			StringBuilder expiredTime = new StringBuilder();
			if(date!=null){
				expiredTime.append(TimeUtil.dateToDateAndTimeString(date));
			}

			return expiredTime.toString();
		}

		public int getGroupSubmitNum() {
			return groupSubmitNum;
		}

		public String getKeypointId() {
			return keypointId;
		}

		public int getModuleType() {
			return moduleType;
		}

		public Boolean getN_isShowScore() {
			return showScore;
		}

		public String getPaperDurationDisp() {
			return paperDurationDisp;
		}

		public int getPaperDurationSeconds() {
			return paperDurationSeconds;
		}

		public String getPaperId() {
			return paperId;
		}

		public int getPaperTotalScore() {
			return paperTotalScore;
		}

		public int getQuestionCount() {
			return questionCount;
		}

		public int getRankDisp() {
			return rankDisp;
		}

		public float getScore() {
			return score;
		}

		public int getShouldScan(){ return shouldScan;}

		public int getStatus() {
			return status;
		}

		public int getSummaryCorrectCount() {
			return summaryCorrectCount;
		}

		public int getSummaryQuestionNumber() {
			return summaryQuestionNumber;
		}

		public int getSummerPaperBeginStudentCount() {
			return summerPaperBeginStudentCount;
		}

		public int getSummerPaperCount() {
			return summerPaperCount;
		}

		public int getSummerPaperSubmitCount() {
			return summerPaperSubmitCount;
		}

		public String getTeacherId() {
			return teacherId;
		}

		public String getTeacherName() {
			return teacherName;
		}

		/**
		 * Picks one of two labels. With a deadline it is the formatted expiry plus "前截止"; without
		 * one it is createTimeDisp plus "发布". Because getCreateTimeDisp maps null to "", a paper
		 * with neither yields just "发布".
		 */
		public String getTimeDisp(){
			String timeDisp = null;
			String expiredTimeString = getExpiredTimeString();
			boolean isExpiredTimeEmpty = TextUtils.isEmpty(expiredTimeString);
			timeDisp = isExpiredTimeEmpty?getCreateTimeDisp()+"发布":expiredTimeString+"前截止";

			return timeDisp;
		}

		public TimeInfo getTimeInfo() {
			return timeInfo;
		}

		/**
		 * Cache for getTimeString. Once set it is never cleared, so a later setTimeInfo does not
		 * change the text already built.
		 */
		private String timeString;

		/**
		 * Builds "考试时间：" followed by month/day, begin time and end time, where the end is the
		 * begin plus duration minutes. A missing timeInfo or an unparseable begin time gives
		 * "考试时间：未知", and that fallback is cached as well.
		 */
		public String getTimeString() {
			if(timeString==null) {
				if (timeInfo != null) {
					Date beginTime = TimeUtil.parseUtc(timeInfo.getBeginTime());
					if (beginTime != null) {
						String monthAndDay = TimeUtil.dateToMonthDayString(beginTime);
						String beginTimeString = TimeUtil.dateToTimeString(beginTime);
						// date is the same object as beginTime, not a copy, so monthAndDay and
						// beginTimeString must be formatted before setTime moves it to the end
						// time.
						Date date = beginTime;
						// The 60000L literal keeps the product in long arithmetic. A duration of
						// 90 adds 5,400,000 ms, so a 09:00 start shows an end of 10:30.
						date.setTime(date.getTime() + (timeInfo.getDuration() * 60000L));
						String endTimeString = TimeUtil.dateToTimeString(date);
						timeString = "考试时间：" + monthAndDay + " " + beginTimeString + "-" + endTimeString;
					}else{
						timeString = "考试时间：未知";
					}
				}else {
					timeString = "考试时间：未知";
				}
			}
			return timeString;
		}

		public String getTitle() {
			return title;
		}

		public String getTitlePrefix() {
			return titlePrefix;
		}

		public int getType() {
			return type;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		/**
		 * Counts as started when timeInfo is absent, when the parsed begin time is earlier than
		 * now, or else when timeInfo's status is non-zero. Only a future or unparseable begin time
		 * combined with status 0 reports not started.
		 */
		public boolean isBegin(){
			if(timeInfo==null)return true;//null值容错而已
			if(timeInfo.getBeginTimeDate()!=null&&timeInfo.getBeginTimeDate().before(new Date())){
				return true;
			}
			return timeInfo.getStatus()!=0;
		}
		/**
		 * Only 1 yields true; 0 and any other value yield false.
		 */
		public boolean isShouldScan(){
			return shouldScan==1;
		}


		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setCreateTimeDisp(String createTimeDisp) {
			this.createTimeDisp = createTimeDisp;
		}

		public void setCreateTimestamp(long createTimestamp) {
			this.createTimestamp = createTimestamp;
		}

		public void setGroupSubmitNum(int groupSubmitNum) {
			this.groupSubmitNum = groupSubmitNum;
		}

		public void setKeypointId(String keypointId) {
			this.keypointId = keypointId;
		}

		public void setModuleType(int moduleType) {
			this.moduleType = moduleType;
		}

		public void setN_isShowScore(Boolean isShowScore) {
			this.showScore = isShowScore;
		}

		public void setPaperDurationDisp(String paperDurationDisp) {
			this.paperDurationDisp = paperDurationDisp;
		}

		public void setPaperDurationSeconds(int paperDurationSeconds) {
			this.paperDurationSeconds = paperDurationSeconds;
		}

		public void setPaperId(String paperId) {
			this.paperId = paperId;
		}

		public void setPaperTotalScore(int paperTotalScore) {
			this.paperTotalScore = paperTotalScore;
		}

		public void setQuestionCount(int questionCount) {
			this.questionCount = questionCount;
		}

		public void setRankDisp(int rankDisp) {
			this.rankDisp = rankDisp;
		}

		public void setScore(float score) {
			this.score = score;
		}

		public void setShouldScan(int shouldScan) {
			this.shouldScan = shouldScan;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setSummaryCorrectCount(int summaryCorrectCount) {
			this.summaryCorrectCount = summaryCorrectCount;
		}

		public void setSummaryQuestionNumber(int summaryQuestionNumber) {
			this.summaryQuestionNumber = summaryQuestionNumber;
		}

		public void setSummerPaperBeginStudentCount(int summerPaperBeginStudentCount) {
			this.summerPaperBeginStudentCount = summerPaperBeginStudentCount;
		}

		public void setSummerPaperCount(int summerPaperCount) {
			this.summerPaperCount = summerPaperCount;
		}

		public void setSummerPaperSubmitCount(int summerPaperSubmitCount) {
			this.summerPaperSubmitCount = summerPaperSubmitCount;
		}

		public void setTeacherId(String teacherId) {
			this.teacherId = teacherId;
		}

		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}

		public void setTimeInfo(TimeInfo timeInfo) {
			this.timeInfo = timeInfo;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitlePrefix(String titlePrefix) {
			this.titlePrefix = titlePrefix;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}
	}

	/**
	 * Raw schedule for a paper: UTC strings for begin, end and expiry, a duration that
	 * getTimeString treats as minutes, and a status that isBegin falls back on.
	 */
	public class TimeInfo {
		@SerializedName("begin_time")private String beginTime;
		@SerializedName("duration")private int duration;
		@SerializedName("end_time")	private String endTime;
		@SerializedName("status")private int status;
		@SerializedName("expired_time")private String expiredTime;
		/**
		 * Not bound to any JSON key; getBeginTimeDate fills it lazily from beginTime.
		 */
		private Date beginTimeDate;

		public String getBeginTime() {
			return beginTime;
		}

		/**
		 * Parses beginTime on first use and keeps the Date. A failed parse leaves the cache null,
		 * so each later call parses again. The same Date object is returned every time, so a
		 * caller that mutates it changes what later calls see.
		 */
		public Date getBeginTimeDate() {
			if(beginTimeDate ==null){
				beginTimeDate =TimeUtil.parseUtc(beginTime);
			}
			return 	beginTimeDate;
		}

		public int getDuration() {
			return duration;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getExpiredTime() {
			return expiredTime;
		}

		public int getStatus() {
			return status;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setExpiredTime(String expiredTime) {
			this.expiredTime = expiredTime;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
