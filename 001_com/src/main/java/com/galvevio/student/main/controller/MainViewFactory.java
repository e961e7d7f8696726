/*
 * Supplies the student app's screens on request, passing each one the same Context and UiManager.
 * Nearly every getter builds its screen on first use, keeps it in a field and returns that same
 * instance afterwards. The exceptions are the intro guide screen, which is built anew on every
 * call, and the common web screens, which come from a pool. clearLogin and clearNoLogin null out
 * chosen cached screens, so the next getter call for those builds fresh ones. All other cached
 * screens stay for as long as this factory lives.
 */
package com.galvevio.student.main.controller;

import android.content.Context;

import com.galvevio.base.controler.UiManager;
import com.galvevio.base.controler.ViewFactory;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.main.screen.NetCheckScreen;
import com.galvevio.student.main.screen.ability.MyAbilityScreen;
import com.galvevio.student.main.screen.answer.AnswerDetailScreen;
import com.galvevio.student.main.screen.answerlist.ScreenAnswerList;
import com.galvevio.student.main.screen.bigpicture.BigPictureScreen;
import com.galvevio.student.main.screen.camera.CameraScreen;
import com.galvevio.student.main.screen.camera.PhotoEditScreen;
import com.galvevio.student.main.screen.camera.PhotoOperaSelectScreen;
import com.galvevio.student.main.screen.commonweb.CommonWebScreen;
import com.galvevio.student.main.screen.commonweb.CommonWebScreenPool;
import com.galvevio.student.main.screen.completedvacationjob.CompletedVacationJobScreen;
import com.galvevio.student.main.screen.debug.ConfigTestScreen;
import com.galvevio.student.main.screen.debug.NetLogDetailScreen;
import com.galvevio.student.main.screen.debug.NetLogListScreen;
import com.galvevio.student.main.screen.draft.DraftScriptScreen;
import com.galvevio.student.main.screen.group.GroupStudentsScreen;
import com.galvevio.student.main.screen.group.JoinNewClassScreen;
import com.galvevio.student.main.screen.group.MeClassScreen;
import com.galvevio.student.main.screen.homework.HomeWorkScreen;
import com.galvevio.student.main.screen.homework.PaperReportScreen;
import com.galvevio.student.main.screen.intro.IntroGuideScreen;
import com.galvevio.student.main.screen.login.LoginScreen;
import com.galvevio.student.main.screen.main.MainScreen;
import com.galvevio.student.main.screen.main.condition.ChallengeReportScreen;
import com.galvevio.student.main.screen.main.condition.ChildConditionScreen;
import com.galvevio.student.main.screen.main.condition.StudentsDoingScreen;
import com.galvevio.student.main.screen.mastery.ForcePracticeScreen;
import com.galvevio.student.main.screen.medal.MedalDetailScreen;
import com.galvevio.student.main.screen.medal.MedalScreen;
import com.galvevio.student.main.screen.medal.OthersMedalWallScreen;
import com.galvevio.student.main.screen.medal.SingleMedalShareScreen;
import com.galvevio.student.main.screen.messagecenter.MessageCenterScreen;
import com.galvevio.student.main.screen.mockexam.MockExamListScreen;
import com.galvevio.student.main.screen.mockexam.MockExamPaperInfoScreen;
import com.galvevio.student.main.screen.person.EditInfoScreen;
import com.galvevio.student.main.screen.person.EditNameScreen;
import com.galvevio.student.main.screen.person.EditPhoneScreen;
import com.galvevio.student.main.screen.person.EditStudentNumScreen;
import com.galvevio.student.main.screen.person.ModifyPhoneScreen;
import com.galvevio.student.main.screen.plan.PlanIndexScreen;
import com.galvevio.student.main.screen.plan.PlanSettingScreen;
import com.galvevio.student.main.screen.questioncondition.QuestionHistoryScreen;
import com.galvevio.student.main.screen.rank.RankScreen;
import com.galvevio.student.main.screen.register.RegisterScreen;
import com.galvevio.student.main.screen.resetpassword.ResetPasswordScreen;
import com.galvevio.student.main.screen.retrievepassword.RetrievePasswordScreen;
import com.galvevio.student.main.screen.scan.PhoneScanResultCheckScreen;
import com.galvevio.student.main.screen.scan.PhoneScanScreen;
import com.galvevio.student.main.screen.simulationtest.ScreenSimulationTest;
import com.galvevio.student.main.screen.singleweb.SingleWebScreen;
import com.galvevio.student.main.screen.smallteacher.ScreenSmallTeacherCorrect;
import com.galvevio.student.main.screen.smallteacher.ScreenSmallTeacherMark;
import com.galvevio.student.main.screen.smallteacher.ScreenSmallTeacherTaskDetail;
import com.galvevio.student.main.screen.smallteacher.ScreenSmallTeacherTaskList;
import com.galvevio.student.main.screen.solutionprocess.SolutionProcessAnswerScreen;
import com.galvevio.student.main.screen.summerwork.ScreenHeroes;
import com.galvevio.student.main.screen.teachbook.MyTeachBookScreen;
import com.galvevio.student.main.screen.vacationjob.VacationJobScreen;
import com.galvevio.student.main.screen.wrongreport.WrongReportScreen;

/**
 * Holds one cache field per screen type, plus a pool for common web screens. Most getters follow
 * one pattern: if the field is null, construct the screen with the inherited context and uiManager
 * and store it, then return the field. The getter name does not always match the type it returns,
 * and some getters return the concrete screen type while others return only Screen. Callers of the
 * Screen-typed getters must cast to reach members of the specific screen.
 */
public class MainViewFactory extends ViewFactory {

    /**
     * Each of these fields starts null and is filled by its getter on the first call. Only the
     * fields named in clearLogin and clearNoLogin are ever reset to null by the code here.
     */
    private MedalScreen medalScreen;
    private MedalDetailScreen medalDetailScreen;
    private AnswerDetailScreen answerDetailScreen;
    private DraftScriptScreen draftScriptScreen;
    private ScreenSimulationTest simulationTestScreen;
    private MockExamListScreen mockExamListScreen;
    private MockExamPaperInfoScreen mockExamPaperInfoScreen;
    private NetCheckScreen netCheckScreen;
    private ScreenHeroes heroesScreen;
    private BigPictureScreen bigPictureScreen;
    private PhoneScanScreen phoneScanScreen;
    private PhoneScanResultCheckScreen phoneScanResultCheckScreen;
    private ScreenSmallTeacherTaskList smallTeacherTaskListScreen;
    private ScreenSmallTeacherTaskDetail smallTeacherTaskDetailScreen;
    private ScreenSmallTeacherCorrect smallTeacherCorrectScreen;
    private ScreenAnswerList answerListScreen;
    private ScreenSmallTeacherMark smallTeacherMarkScreen;
    private LoginScreen loginScreen;
    private NetLogListScreen netLogListScreen;
    private RegisterScreen registerScreen;
    private NetLogDetailScreen netLogDetailScreen;
    private RetrievePasswordScreen retrievePasswordScreen;
    private ResetPasswordScreen resetPasswordScreen;
    private MainScreen mainScreen;
    private SingleWebScreen singleWebScreen;
    private HomeWorkScreen homeWorkScreen;
    private MeClassScreen meClassScreen;
    private JoinNewClassScreen joinNewClassScreen;
    private ChildConditionScreen childConditionScreen;
    private ChallengeReportScreen challengeReportScreen;
    private VacationJobScreen vacationJobScreen;
    private WrongReportScreen wrongReportScreen;
    private QuestionHistoryScreen questionHistoryScreen;
    private ConfigTestScreen configTestScreen;
    private CompletedVacationJobScreen completedVacationJobScreen;
    private EditInfoScreen editInfoScreen;
    private EditNameScreen editNameScreen;
    private EditStudentNumScreen editStudentNumScreen;
    private EditPhoneScreen editPhoneScreen;
    private ModifyPhoneScreen modifyPhoneScreen;
    private StudentsDoingScreen studentsDoingScreen;
    private MyTeachBookScreen myTeachBookScreen;
    /**
     * Common web screens are not cached in a single field; getCommonWebScreen takes from this pool
     * and offerCommonWebScreen hands one back to it.
     */
    private CommonWebScreenPool commonWebScreenPool;

    /**
     * The pool is created after the super call and is built from the inherited context and
     * uiManager fields rather than the parameters. It exists from construction on, so the
     * pool-based methods never see a null pool.
     */
    public MainViewFactory(Context context, UiManager uiManager) {
        super(context, uiManager);
        commonWebScreenPool = new CommonWebScreenPool(this.context, this.uiManager);
    }

    /**
     * Drops the main screen and both medal screens, so the next getMainScreen, getMedalScreen or
     * getMedalDetailScreen call constructs a new instance. Other screens, such as the homework or
     * class screens, remain cached.
     */
    public void clearLogin() {
        mainScreen=null;
        medalScreen = null;
        medalDetailScreen = null;
    }

    /**
     * Resets the pool and drops the login, retrieve-password and register screens, so the next
     * request for any of them creates a new one. The reset-password screen is not cleared here and
     * keeps its cached instance.
     */
    public void clearNoLogin() {
        // The pool's refresh runs before the three fields are nulled. These steps are independent
        // of each other, so their order does not change the outcome.
        commonWebScreenPool.refresh();
        loginScreen=null;
        retrievePasswordScreen=null;
        registerScreen=null;
    }
    /**
     * Declared between methods, but Java instance fields are visible throughout the class
     * regardless of position, so getMessageCenterScreen uses it like any other cache field.
     */
    private MessageCenterScreen messageCenterScreen;

    /**
     * Shows the lazy pattern the getters share. On the first call the field is null, so a new
     * AnswerDetailScreen is stored and returned. Every later call skips construction and returns
     * that same object, and no code here clears this field.
     */
    public Screen getAnswerDetailScreen() {
        if (answerDetailScreen == null) {
            answerDetailScreen = new AnswerDetailScreen(context, uiManager);
        }
        return answerDetailScreen;
    }

    /**
     * Returns the cached BigPictureScreen held in bigPictureScreen; despite the method name, no
     * separate profile screen exists.
     */
    public BigPictureScreen getBigProfileScreen() {
        if (bigPictureScreen == null) {
            bigPictureScreen = new BigPictureScreen(context, uiManager);
        }
        return bigPictureScreen;
    }

    /**
     * The cameraScreen field is declared near the end of the class; like the others, it starts
     * null and is filled on the first call.
     */
    public Screen getCameraScreen() {
        if (cameraScreen == null) {
            cameraScreen = new CameraScreen(context, uiManager);
        }
        return cameraScreen;
    }

    public ChallengeReportScreen getChallengeReportScreen() {
        if (challengeReportScreen == null) {
            challengeReportScreen = new ChallengeReportScreen(context, uiManager);
        }
        return challengeReportScreen;
    }

    public ChildConditionScreen getChildConditionScreen() {
        if (childConditionScreen == null) {
            childConditionScreen = new ChildConditionScreen(context, uiManager);
        }
        return childConditionScreen;
    }

    /**
     * Does not keep a field. It returns whatever the pool's take gives, so two calls are not
     * guaranteed to yield the same object, unlike the cached getters.
     */
    public CommonWebScreen getCommonWebScreen() {
        return commonWebScreenPool.take();
    }

    public CompletedVacationJobScreen getCompletedVacationJobScreen() {
        if (completedVacationJobScreen == null) {
            completedVacationJobScreen = new CompletedVacationJobScreen(context, uiManager);
        }
        return completedVacationJobScreen;
    }

    /**
     * Returns the cached ConfigTestScreen; the method name is spelled as written and callers must
     * use it exactly.
     */
    public ConfigTestScreen getConfigTestCreen() {
        if (configTestScreen == null) {
            configTestScreen = new ConfigTestScreen(context, uiManager);
        }
        return configTestScreen;
    }

    public Screen getDraftScriptScreen() {
        if (draftScriptScreen == null) {
            draftScriptScreen = new DraftScriptScreen(context, uiManager);
        }
        return draftScriptScreen;
    }

    public EditInfoScreen getEditInfoScreen() {
        if (editInfoScreen == null) {
            editInfoScreen = new EditInfoScreen(context, uiManager);
        }
        return editInfoScreen;
    }

    public EditNameScreen getEditNameScreen() {
        if (editNameScreen == null) {
            editNameScreen = new EditNameScreen(context, uiManager);
        }
        return editNameScreen;
    }

    public EditPhoneScreen getEditPhoneScreen() {
        if (editPhoneScreen == null) {
            editPhoneScreen = new EditPhoneScreen(context, uiManager);
        }
        return editPhoneScreen;
    }

    public EditStudentNumScreen getEditStudentNumScreen() {
        if (editStudentNumScreen == null) {
            editStudentNumScreen = new EditStudentNumScreen(context, uiManager);
        }
        return editStudentNumScreen;
    }

    /**
     * Cached in forcePracticeScreen, which is declared at the end of the class, and returned as a
     * plain Screen.
     */
    public Screen getForcePracticeScreen() {
        if (forcePracticeScreen == null) {
            forcePracticeScreen = new ForcePracticeScreen(context, uiManager);
        }
        return forcePracticeScreen;
    }

    public GroupStudentsScreen getGroupStudentsScreen() {
        if (groupStudentsScreen == null) {
            groupStudentsScreen = new GroupStudentsScreen(context, uiManager);
        }
        return groupStudentsScreen;
    }

    public HomeWorkScreen getHomeWorkScreen() {
        if (homeWorkScreen == null) {
            homeWorkScreen = new HomeWorkScreen(context, uiManager);
        }
        return homeWorkScreen;
    }

    /**
     * The only getter with no cache. Each call constructs and returns a new IntroGuideScreen, so
     * two calls give two distinct objects.
     */
    public Screen getIntroGuideScreen() {
        return new IntroGuideScreen(context, uiManager);
    }

    public JoinNewClassScreen getJoinNewClassScreen() {
        if (joinNewClassScreen == null) {
            joinNewClassScreen = new JoinNewClassScreen(context, uiManager);
        }
        return joinNewClassScreen;
    }

    /**
     * clearNoLogin nulls this field, so after that call the next request builds a new LoginScreen
     * rather than reusing the earlier one.
     */
    public LoginScreen getLoginScreen() {
        if (loginScreen == null) {
            loginScreen = new LoginScreen(context, uiManager);
        }
        return loginScreen;
    }

    /**
     * Worked case: the first call stores a new MainScreen and the second returns the same one.
     * After clearLogin sets the field to null, a third call builds a new instance. That new
     * instance is then reused until the next clearLogin.
     */
    public MainScreen getMainScreen() {
        if (mainScreen == null) {
            mainScreen = new MainScreen(context, uiManager);
        }
        return mainScreen;
    }

    public MeClassScreen getMeClassScreen() {
        if (meClassScreen == null) {
            meClassScreen = new MeClassScreen(context, uiManager);
        }
        return meClassScreen;
    }

    /**
     * Reset by clearLogin together with mainScreen and medalScreen.
     */
    public MedalDetailScreen getMedalDetailScreen() {
        if (medalDetailScreen == null) {
            medalDetailScreen = new MedalDetailScreen(context, uiManager);
        }
        return medalDetailScreen;
    }

    /**
     * Also reset by clearLogin, so the medal screen is rebuilt on the first request after that
     * call.
     */
    public MedalScreen getMedalScreen() {
        if (medalScreen == null) {
            medalScreen = new MedalScreen(context, uiManager);
        }
        return medalScreen;
    }

    /**
     * Builds MessageCenterScreen on first use into the field declared mid-class and returns it as
     * Screen.
     */
    public Screen getMessageCenterScreen() {
        if (messageCenterScreen == null) {
            messageCenterScreen = new MessageCenterScreen(context, uiManager);
        }
        return messageCenterScreen;
    }

    /**
     * Caches and returns the screen stored in mockExamPaperInfoScreen, a MockExamPaperInfoScreen,
     * exposed only as Screen.
     */
    public Screen getMockExamPaperDetailScreen() {
        if (mockExamPaperInfoScreen == null) {
            mockExamPaperInfoScreen = new MockExamPaperInfoScreen(context, uiManager);
        }
        return mockExamPaperInfoScreen;
    }

    /**
     * Returns the MockExamListScreen held in mockExamListScreen; the method name omits the word
     * list.
     */
    public Screen getMockExamScreen() {
        if (mockExamListScreen == null) {
            mockExamListScreen = new MockExamListScreen(context, uiManager);
        }
        return mockExamListScreen;
    }

    public ModifyPhoneScreen getModifyPhoneScreen() {
        if (modifyPhoneScreen == null) {
            modifyPhoneScreen = new ModifyPhoneScreen(context, uiManager);
        }
        return modifyPhoneScreen;
    }

    public MyAbilityScreen getMyAbilityScreen() {
        if (myAbilityScreen == null) {
            myAbilityScreen = new MyAbilityScreen(context, uiManager);
        }
        return myAbilityScreen;
    }

    public MyTeachBookScreen getMyTeachBookScreen() {
        if (myTeachBookScreen == null) {
            myTeachBookScreen = new MyTeachBookScreen(context, uiManager);
        }
        return myTeachBookScreen;
    }

    public Screen getNetCheckScreen() {
        if (netCheckScreen == null) {
            netCheckScreen = new NetCheckScreen(context, uiManager);
        }
        return netCheckScreen;
    }

    public NetLogDetailScreen getNetLogDetailScreen() {
        if (netLogDetailScreen == null) {
            netLogDetailScreen = new NetLogDetailScreen(context, uiManager);
        }
        return netLogDetailScreen;
    }

    public NetLogListScreen getNetLogListScreen() {
        if (netLogListScreen == null) {
            netLogListScreen = new NetLogListScreen(context, uiManager);
        }
        return netLogListScreen;
    }

    public OthersMedalWallScreen getOthersMedalWallScreen() {
        if (othersMedalWallScreen == null) {
            othersMedalWallScreen = new OthersMedalWallScreen(context, uiManager);
        }
        return othersMedalWallScreen;
    }

    public Screen getPaperReportScreen() {
        if (paperReportScreen == null) {
            paperReportScreen = new PaperReportScreen(context, uiManager);
        }
        return paperReportScreen;
    }

    public Screen getPhoneScanResultCheckScreen() {
        if (phoneScanResultCheckScreen == null) {
            phoneScanResultCheckScreen = new PhoneScanResultCheckScreen(context, uiManager);
        }
        return phoneScanResultCheckScreen;
    }

    public Screen getPhoneScanScreen() {
        if (phoneScanScreen == null) {
            phoneScanScreen = new PhoneScanScreen(context, uiManager);
        }
        return phoneScanScreen;
    }

    public Screen getPhotoEditScreen() {
        if (photoEditScreen == null) {
            photoEditScreen = new PhotoEditScreen(context, uiManager);
        }
        return photoEditScreen;
    }

    public Screen getPhotoOperaSelectScreen() {
        if (photoOperaSelectScreen == null) {
            photoOperaSelectScreen = new PhotoOperaSelectScreen(context, uiManager);
        }
        return photoOperaSelectScreen;
    }

    public Screen getPlanIndexScreen() {
        if (planIndexScreen == null) {
            planIndexScreen = new PlanIndexScreen(context, uiManager);
        }
        return planIndexScreen;
    }

    /**
     * Despite the name, it builds and returns the PlanSettingScreen held in planSettingScreen.
     */
    public Screen getPlanSettingPlan() {
        if (planSettingScreen == null) {
            planSettingScreen = new PlanSettingScreen(context, uiManager);
        }
        return planSettingScreen;
    }

    public QuestionHistoryScreen getQuestionHistoryScreen() {
        if (questionHistoryScreen == null) {
            questionHistoryScreen = new QuestionHistoryScreen(context, uiManager);
        }
        return questionHistoryScreen;
    }

    public RankScreen getRankScreen() {
        if (rankScreen == null) {
            rankScreen = new RankScreen(context, uiManager);
        }
        return rankScreen;
    }

    /**
     * clearNoLogin nulls this field along with the login and retrieve-password screens.
     */
    public RegisterScreen getRegisterScreen() {
        if (registerScreen == null) {
            registerScreen = new RegisterScreen(context, uiManager);
        }
        return registerScreen;
    }

    /**
     * Not touched by either clear method, so once built, the same ResetPasswordScreen is returned
     * for the life of the factory.
     */
    public Screen getResetPasswordScreen() {
        if (resetPasswordScreen == null) {
            resetPasswordScreen = new ResetPasswordScreen(context, uiManager);
        }
        return resetPasswordScreen;
    }

    /**
     * Cleared by clearNoLogin; the next call after that builds a new RetrievePasswordScreen.
     */
    public RetrievePasswordScreen getRetrievePasswordScreen() {
        if (retrievePasswordScreen == null) {
            retrievePasswordScreen = new RetrievePasswordScreen(context, uiManager);
        }
        return retrievePasswordScreen;
    }

    public ScreenAnswerList getScreenAnswerList() {
        if (answerListScreen == null) {
            answerListScreen = new ScreenAnswerList(context, uiManager);
        }
        return answerListScreen;
    }

    public Screen getScreenHeroes() {
        if (heroesScreen == null) {
            heroesScreen = new ScreenHeroes(context, uiManager);
        }
        return heroesScreen;
    }

    public Screen getScreenSimulationTest() {
        if (simulationTestScreen == null) {
            simulationTestScreen = new ScreenSimulationTest(context, uiManager);
        }
        return simulationTestScreen;
    }

    public ScreenSmallTeacherCorrect getScreenSmallTeacherCorrect() {
        if (smallTeacherCorrectScreen == null) {
            smallTeacherCorrectScreen = new ScreenSmallTeacherCorrect(context, uiManager);
        }
        return smallTeacherCorrectScreen;
    }

    public ScreenSmallTeacherMark getScreenSmallTeacherMark() {
        if (smallTeacherMarkScreen == null) {
            smallTeacherMarkScreen = new ScreenSmallTeacherMark(context, uiManager);
        }
        return smallTeacherMarkScreen;
    }

    public ScreenSmallTeacherTaskDetail getScreenSmallTeacherTaskDetail() {
        if (smallTeacherTaskDetailScreen == null) {
            smallTeacherTaskDetailScreen = new ScreenSmallTeacherTaskDetail(context, uiManager);
        }
        return smallTeacherTaskDetailScreen;
    }

    public ScreenSmallTeacherTaskList getScreenSmallTeacherTaskList() {
        if (smallTeacherTaskListScreen == null) {
            smallTeacherTaskListScreen = new ScreenSmallTeacherTaskList(context, uiManager);
        }
        return smallTeacherTaskListScreen;
    }

    /**
     * Returns the SingleMedalShareScreen cached in singleMedalShareScreen; the method name does
     * not mention medals.
     */
    public SingleMedalShareScreen getSharedScreen() {
        if (singleMedalShareScreen == null) {
            singleMedalShareScreen = new SingleMedalShareScreen(context, uiManager);
        }
        return singleMedalShareScreen;
    }

    public Screen getSingleWebScreen() {
        if (singleWebScreen == null) {
            singleWebScreen = new SingleWebScreen(context, uiManager);
        }
        return singleWebScreen;
    }

    public SolutionProcessAnswerScreen getSolutionProcessAnswerScreen() {
        if (solutionProcessAnswerScreen == null) {
            solutionProcessAnswerScreen = new SolutionProcessAnswerScreen(context, uiManager);
        }
        return solutionProcessAnswerScreen;
    }

    public StudentsDoingScreen getStudentsDoingScreen() {
        if (studentsDoingScreen == null) {
            studentsDoingScreen = new StudentsDoingScreen(context, uiManager);
        }
        return studentsDoingScreen;
    }

    public VacationJobScreen getVacationJobScreen() {
        if (vacationJobScreen == null) {
            vacationJobScreen = new VacationJobScreen(context, uiManager);
        }
        return vacationJobScreen;
    }

    public WrongReportScreen getWrongReportScreen() {
        if (wrongReportScreen == null) {
            wrongReportScreen = new WrongReportScreen(context, uiManager);
        }
        return wrongReportScreen;
    }

    /**
     * Passes the screen to the pool and returns the pool's boolean result unchanged. The screen
     * does not pass through a field of this factory on the way.
     */
    public boolean offerCommonWebScreen(CommonWebScreen screen) {
        return commonWebScreenPool.offer(screen);
    }
    /**
     * These cache fields sit after the methods that use them, which Java permits. They follow the
     * same rule as the fields at the top: null until the matching getter first runs, and never
     * reset by the clear methods.
     */
    private CameraScreen cameraScreen;
    private GroupStudentsScreen groupStudentsScreen;
    private OthersMedalWallScreen othersMedalWallScreen;
    private PaperReportScreen paperReportScreen;
    private SingleMedalShareScreen singleMedalShareScreen;
    private SolutionProcessAnswerScreen solutionProcessAnswerScreen;
    private ForcePracticeScreen forcePracticeScreen;
    private RankScreen rankScreen;
    private PhotoOperaSelectScreen photoOperaSelectScreen;
    private PhotoEditScreen photoEditScreen;
    private PlanIndexScreen planIndexScreen;
    private PlanSettingScreen planSettingScreen;
    private MyAbilityScreen myAbilityScreen;
}
