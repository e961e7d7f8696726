/*
 * Walks the sign-in, password-recovery and sign-up screens under Robolectric, against a StubServer
 * whose port comes from the stub.port system property. Tests type into fields, click views by id,
 * and follow each screen change by polling nextStarted, building the next activity from the
 * recorded intent because Robolectric only records starts. Verification codes are read back from
 * the server's sms list and passwords from its users list, both in the JSON state that every test
 * in the class shares. settle sleeps 50 ms of real time, then advances the paused main looper by
 * 100 ms, so waits on worker threads and server replies run in small steps with bounded rounds.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.main.bean.GradeItem;
import com.Vellavio.mobile.homework.main.bean.SchoolItem;
import com.Vellavio.mobile.homework.middle.activity.MainActivity;
import com.galvevio.student.R;
import com.galvevio.student.stubserver.StubServer;
import com.galvevio.student.tools.AppLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** F2: login with a phone code behind the picture captcha, password recovery by phone code (signing in with the new password) or by personal info, and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * One server for the class; lastCode and password read its state directly.
     */
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Integer.getInteger returns 18080 when stub.port is unset or not a number.
        server = StubServer.start(Integer.getInteger("stub.port", 18080));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void consentGiven() {
        AppLauncher.prepareDevice();
        MyApplication.initNeedAffectComplianceSdk();
    }

    @Test
    public void phoneCodeLoginGoesThroughThePictureCaptcha() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_main_three_part_login).performClick(); // to code login
        type(login, R.id.main_login_edit_account, "13900000099"); // bound to no account: no captcha, no code
        login.findViewById(R.id.main_login_tv_code_operator).performClick();
        // Twenty settle rounds, about 1 s of real time and 2 s of looper time, with nothing
        // started.
        assertNull(nextStarted(login, 20));

        type(login, R.id.main_login_edit_account, "13800000001");
        login.findViewById(R.id.main_login_tv_code_operator).performClick();
        // With a number that has an account, the captcha screen must start within 100 rounds.
        Intent captchaIntent = nextStarted(login, 100);
        assertEquals(MainPictureCaptchaActivity.class.getName(), captchaIntent.getComponent().getClassName());
        Activity captcha = Robolectric.buildActivity(MainPictureCaptchaActivity.class, captchaIntent).setup().get();
        type(captcha, R.id.main_img_code_input, "k7m2");
        captcha.findViewById(R.id.main_btn_submit).performClick();
        // The captcha screen finishing is the sign that the code request went through, so the loop
        // polls up to 100 rounds for it.
        for (int i = 0; i < 100 && !captcha.isFinishing(); i++) {
            settle();
        }
        assertTrue(captcha.isFinishing());
        // The code went to the phone and the login screen counts down to the next request.
        String code = lastCode("13800000001", "login");
        assertNotNull(code);
        TextView button = login.findViewById(R.id.main_login_tv_code_operator);
        // The label is captured first; the loop below waits up to 40 rounds for it to change.
        String before = button.getText().toString();
        for (int i = 0; i < 40 && before.contentEquals(button.getText()); i++) {
            settle(); // the countdown ticks each second
        }
        // After the first change the label must begin with 59; the label itself is the failure
        // message, showing what was read.
        assertTrue(button.getText().toString(), button.getText().toString().startsWith("59"));

        // In code-login mode the received code is typed into the field named pwd.
        type(login, R.id.main_login_edit_pwd, code);
        login.findViewById(R.id.main_login_with_agreement_clause).performClick();
        login.findViewById(R.id.main_login_btn_login).performClick();
        Intent main = nextStarted(login, 100);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void captchaStaysOpenForAnotherTryWhenTheCodeRequestFails() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_main_three_part_login).performClick();
        type(login, R.id.main_login_edit_account, "13800000001");
        login.findViewById(R.id.main_login_tv_code_operator).performClick();
        Activity captcha = Robolectric.buildActivity(MainPictureCaptchaActivity.class, nextStarted(login, 100)).setup().get();
        ConnectivityManager cm = (ConnectivityManager) captcha.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the second try.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // the phone drops off the network
        type(captcha, R.id.main_img_code_input, "k7m2");
        captcha.findViewById(R.id.main_btn_submit).performClick();
        // A fixed 20 rounds, because this time the test waits for something not to happen.
        for (int i = 0; i < 20; i++) {
            settle();
        }
        assertFalse(captcha.isFinishing());
        // The empty input shows the screen cleared the typed captcha after the failure, so the
        // retry must type it again.
        assertEquals("", ((EditText) captcha.findViewById(R.id.main_img_code_input)).getText().toString());

        // Restoring the saved NetworkInfo puts the device back online for a retry on the same
        // captcha screen.
        shadowOf(cm).setActiveNetworkInfo(online);
        type(captcha, R.id.main_img_code_input, "k7m2");
        captcha.findViewById(R.id.main_btn_submit).performClick();
        for (int i = 0; i < 100 && !captcha.isFinishing(); i++) {
            settle();
        }
        assertTrue(captcha.isFinishing());
        assertNotNull(lastCode("13800000001", "login"));
    }

    @Test
    public void recoveredPasswordMustMixLettersAndDigitsAndSignsIn() throws Exception {
        // Kept as a controller, not an activity, so newIntent can later deliver the reset screen's
        // intent to this same instance.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup(); // 忘记密码 from here
        MainFindPasswordActivity find = Robolectric.buildActivity(MainFindPasswordActivity.class).setup().get();
        type(find, R.id.main_phone_login_edit_phone, "13800000001");
        find.findViewById(R.id.main_phone_login_btn_getVerfyCode).performClick();
        // sentCode polls because the code arrives through a background request; the purpose
        // password keeps it apart from login codes for the same number.
        String code = sentCode("13800000001", "password");
        type(find, R.id.main_phone_login_edit_pwd, code);
        find.findViewById(R.id.main_phone_login).performClick();
        Intent resetIntent = nextStarted(find, 100);
        assertEquals(ResetPwdActivity.class.getName(), resetIntent.getComponent().getClassName());
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, resetIntent).setup().get();

        type(reset, R.id.main_edit_pwd, "12345678"); // digits only: refused here, nothing sent
        type(reset, R.id.main_edit_re_pwd, "12345678");
        reset.findViewById(R.id.main_btn_next).performClick();
        // No new screen within 20 rounds, and the server's copy of account 20001 still holding
        // 123456, are how the refusal is observed.
        assertNull(nextStarted(reset, 20));
        assertEquals("123456", password("20001"));

        type(reset, R.id.main_edit_pwd, "abc12345");
        type(reset, R.id.main_edit_re_pwd, "abc12345");
        reset.findViewById(R.id.main_btn_next).performClick();
        // abc12345 mixes letters and digits, so this time the server stores it and the reset
        // screen returns to LoginActivity.
        Intent back = nextStarted(reset, 100);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("abc12345", password("20001"));
        // the open login screen (singleTask) gets the intent and signs in with the new password
        login.newIntent(back);
        // nextStarted checks the login activity's own shadow before the application's, so the main
        // screen is found wherever it was started from.
        Intent main = nextStarted(login.get(), 100);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void signUpWithANewPhoneOpensTheMainScreenAsTheNewStudent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class)
                .putExtra(RegistActivity.USER_NAME, "周小雨").putExtra(RegistActivity.CLASS_ID, 3001L)
                .putExtra(RegistActivity.TEACHER_ID, 10001L); // as AddNameActivity opens it
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
        type(regist, R.id.main_edit_phone, "13800000055");
        regist.findViewById(R.id.main_btn_getVerfyCode).performClick();
        // The purpose register must match the server's sms record for 13800000055, a number the
        // other tests do not use.
        String code = sentCode("13800000055", "register");
        type(regist, R.id.main_edit_code, code);
        type(regist, R.id.main_edit_pwd, "abc12345");
        type(regist, R.id.main_edit_re_pwd, "abc12345");
        // The main screen must start within 100 settle rounds of the commit.
        regist.findViewById(R.id.main_commit).performClick();
        Intent main = nextStarted(regist, 100);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void personalInfoFindsTheAccount() throws Exception {
        InputPersonalInfoActivity form = Robolectric.buildActivity(InputPersonalInfoActivity.class).setup().get();
        type(form, R.id.main_input_personal_info_edit_name, "李明");
        form.findViewById(R.id.main_input_personal_info_type_radio_junior).performClick();
        form.findViewById(R.id.main_input_personal_info_school).performClick();
        // The school row starts its picker for a result; the recorded intent is used to build
        // ChooseSchoolActivity.
        IntentForResult schoolPick = shadowOf(form).getNextStartedActivityForResult();
        ChooseSchoolActivity schools = Robolectric.buildActivity(ChooseSchoolActivity.class, schoolPick.intent).setup().get();
        // The selection is set directly instead of tapping the list, and the picker's result code
        // and intent are handed back to the form through receiveResult.
        SchoolItem school = new SchoolItem();
        school.setSchool_id("101"); // 示例第一中学, as its school list hands it over on a tap
        schools.setSelectedSchool(school);
        shadowOf(form).receiveResult(schoolPick.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());

        // The loop polls up to 100 settle rounds for the class picker to start, stopping at the
        // first one recorded.
        form.findViewById(R.id.main_input_personal_info_class).performClick();
        IntentForResult gradePick = null;
        for (int i = 0; i < 100 && gradePick == null; i++) {
            settle();
            gradePick = shadowOf(form).getNextStartedActivityForResult();
        }
        GradeSelectActivity grades = Robolectric.buildActivity(GradeSelectActivity.class, gradePick.intent).setup().get();
        ListView list = grades.findViewById(R.id.main_grade_select_list);
        // Each row's description is compared with the grade text, and a matching row is clicked
        // with its own view, built through the adapter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("七年级".equals(((GradeItem) list.getAdapter().getItem(i)).getDescription())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(form).receiveResult(gradePick.intent, shadowOf(grades).getResultCode(), shadowOf(grades).getResultIntent());
        // Drops any starts still recorded from the pickers, so nextStarted below returns only what
        // the commit starts.
        shadowOf(form).clearNextStartedActivities();

        form.findViewById(R.id.main_input_personal_info_commit).performClick();
        Intent found = nextStarted(form, 100);
        assertEquals(PersonalInfoDetailActivity.class.getName(), found.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(PersonalInfoDetailActivity.class, found).setup().get();
        // The detail screen must show account 20001, the account the server keeps for these
        // details.
        assertEquals("20001", ((TextView) detail.findViewById(R.id.main_personal_info_detail_account)).getText().toString());
    }

    @Test
    public void primarySchoolTypeOpensThePrimarySchoolPicker() throws Exception {
        InputPersonalInfoActivity form = Robolectric.buildActivity(InputPersonalInfoActivity.class).setup().get();
        type(form, R.id.main_input_personal_info_edit_name, "李明");
        form.findViewById(R.id.main_input_personal_info_type_radio_prim).performClick();
        form.findViewById(R.id.main_input_personal_info_school).performClick();
        IntentForResult schoolPick = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("the school row opened nothing", schoolPick);
        assertEquals(ChooseSchoolActivity.class.getName(), schoolPick.intent.getComponent().getClassName());
        // KTEWLVE is the extra's key as declared on ChooseSchoolActivity; the primary radio must
        // set it to PRIMARY_SCHOOL.
        assertEquals("PRIMARY_SCHOOL", schoolPick.intent.getStringExtra(ChooseSchoolActivity.KTEWLVE));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lets the app's clock and the real one run (workers, server replies). */
    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Checks the activity's own shadow first, then the application's; each empty round costs one
     * settle, so 100 rounds is about 5 s of real time and 10 s of looper time, after which null is
     * returned.
     */
    private static Intent nextStarted(Activity activity, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            settle();
        }
        return null;
    }

    /** The code the stand-in sends to that phone for that purpose, once it has (10 s at most). */
    private static String sentCode(String mobile, String purpose) throws InterruptedException {
        String code = null;
        for (int i = 0; i < 100 && code == null; i++) {
            settle();
            code = lastCode(mobile, purpose);
        }
        return code;
    }

    /**
     * Keeps the last matching record, so a later code for the same phone and purpose replaces an
     * earlier one; null if none was sent.
     */
    private static String lastCode(String mobile, String purpose) {
        String code = null;
        // Iterates the sms array while holding the store's monitor, so it does not run alongside
        // server-side code that takes the same lock.
        synchronized (server.store()) {
            for (JsonElement sms : server.store().state().getAsJsonArray("sms")) {
                if (mobile.equals(sms.getAsJsonObject().get("mobile").getAsString())
                        && purpose.equals(sms.getAsJsonObject().get("purpose").getAsString())) {
                    code = sms.getAsJsonObject().get("code").getAsString();
                }
            }
        }
        return code;
    }

    private static String password(String account) {
        JsonArray users = server.store().state().getAsJsonArray("users");
        for (JsonElement u : users) {
            if (account.equals(u.getAsJsonObject().get("account").getAsString())) {
                return u.getAsJsonObject().get("password").getAsString();
            }
        }
        // Null when no user has that account.
        return null;
    }
}
