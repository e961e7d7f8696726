/*
 * Sends a password login through the app's request factory to a local stub server and checks what
 * the listener was handed and what the server recorded. One server is started before the class's
 * tests and stopped after them, and the device is prepared before each test. send builds a
 * LoginApiParameter, passes it to StudyCraftRequestFactory with a Result listener, and polls until
 * one of the two callbacks has fired. The server's state is then read back from its store to
 * confirm which user it saw and which session it opened.
 */
package com.sybelio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.main.api.LoginApiParameter;
import com.Vellavio.mobile.homework.main.api.MyInfoApiResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.galvevio.student.stubserver.StubServer;
import com.galvevio.student.tools.AppLauncher;
import com.google.gson.JsonObject;
import com.sybelio.network.api.ApiResponseData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The password login parameter goes through the app's request layer to the server, which reads the
 * account and password from it; the parser hands the listener the logged-in user, or the server's
 * error code for a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginApiRequestTest {
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Integer.getInteger reads the stub.port system property and falls back to 18080, so a run
        // started with -Dstub.port=18090 uses that port instead.
        server = StubServer.start(Integer.getInteger("stub.port", 18080));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void device() {
        AppLauncher.prepareDevice();
    }

    /**
     * Collects whichever callback arrives. errorCode is an Integer so that null can mean no error
     * yet, apart from any real code, including 0.
     */
    private static class Result implements StudyCraftApiListener {
        ApiResponseData data;
        Integer errorCode;
        String errorMessage;

        @Override
        public void onApiCompleted(ApiResponseData data) {
            this.data = data;
        }

        @Override
        public void onApiError(int errorCode, String errInfo) {
            this.errorCode = errorCode;
            this.errorMessage = errInfo;
        }

        /**
         * True once either callback has fired. A completion that delivers null data does not count
         * as an answer.
         */
        boolean answered() {
            return data != null || errorCode != null;
        }
    }

    private static Result send(String account, String password) throws InterruptedException {
        Result result = new Result();
        StudyCraftRequestFactory.request(new LoginApiParameter(account, password), result);
        // Each round sleeps 50 ms and idles up to 100 ms of main looper time, so that callbacks
        // posted to the main thread reach the listener. After 200 rounds, about 10 s of sleeping,
        // the assertion below fails.
        for (int i = 0; i < 200 && !result.answered(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("no answer from the request layer", result.answered());
        return result;
    }

    @Test
    public void theRightPasswordLogsInAndThePartsAreParsed() throws Exception {
        Result result = send("20002", "123456");

        // String.valueOf makes the server's error text the failure message, and still works when
        // errorMessage is null.
        assertTrue(String.valueOf(result.errorMessage), result.data instanceof MyInfoApiResponseData);
        UserInfo user = ((MyInfoApiResponseData) result.data).getMyInfoItem();
        assertNotNull(user);
        assertEquals(20002L, user.getUser_id());
        assertEquals("王芳", user.getReal_name());

        // the server read user_code/passwd from the request and opened a session for that user
        JsonObject state = server.store().state();
        assertEquals(20002L, state.get("last_user").getAsLong());
        // The sessions entry is looked up by the session_key the client parsed, which ties the
        // parsed response to the server's own session record for 20002.
        assertEquals(20002L, state.getAsJsonObject("sessions").get(user.getSession_key()).getAsLong());
    }

    @Test
    public void aWrongPasswordGivesTheServersErrorCode() throws Exception {
        Result result = send("20001", "wrong-password");

        assertEquals(null, result.data);
        // The 400 is the server's own error code, passed through to onApiError, and its text also
        // appears in the message.
        assertEquals(Integer.valueOf(400), result.errorCode);
        assertTrue(result.errorMessage, result.errorMessage.contains("400"));
    }
}
