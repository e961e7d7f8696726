/*
 * Builds ProtocolWebViewActivity with an https url and a title, then calls the WebViewClient it
 * installed directly with an SSL error and a handler that records which answer it gets. With the
 * HTTPS certificate switch set to false, the only accepted answer is a single cancel.
 */
package com.Vellavio.mobile.homework.main.webview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.network.https.UpdateCertManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The protocol pages of the consent screen (service agreement, privacy policy), each in its own web view. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolWebViewActivityTest {

    /** A certificate the check refuses is never trusted, also with the app's certificate switch off. */
    @Test
    public void aCertificateErrorCancelsTheLoadWithTheCertificateSwitchOff() {
        // Set before the activity is built, so the client is created under this setting.
        UpdateCertManager.INSTANCE.setHttpsCert(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolWebViewActivity.class)
                .putExtra("load_url", "https://127.0.0.1:18080/view/mobile/common/useragreement/index.vpage?type=1")
                .putExtra("load_title", "软件用户服务协议");
        ProtocolWebViewActivity activity = Robolectric.buildActivity(ProtocolWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // Collects every handler call in order, so a proceed, or a cancel followed by a proceed,
        // makes the string differ from "cancel".
        final StringBuilder answer = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answer.append("proceed");
            }

            @Override
            public void cancel() {
                answer.append("cancel");
            }
        };
        // Passes null as the SslError.
        Shadows.shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        assertEquals("cancel", answer.toString());
    }
}
