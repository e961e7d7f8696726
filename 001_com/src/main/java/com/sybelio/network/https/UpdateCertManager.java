package com.sybelio.network.https;

import android.content.Context;

import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The HTTPS certificate pinning switch and the pinned certificate. The switch is stored as
 * shared_haha_gogo (on by default); the certificate is the file https_cert.cer in the app's
 * files, else the asset of that name.
 */
public final class UpdateCertManager {

    public static final UpdateCertManager INSTANCE = new UpdateCertManager();

    private static final String SP_NAME = "shared_preferences_set";
    private static final String KEY_HTTPS_CERT = "shared_haha_gogo";
    private static final String CERT_FILE_NAME = "https_cert.cer";

    private volatile boolean certChange;

    private UpdateCertManager() {

    }

    public boolean isHttpsCert() {
        return SharedPreferencesManager.getBoolean(SP_NAME, KEY_HTTPS_CERT, true);
    }

    public void setHttpsCert(boolean httpsCert) {
        SharedPreferencesManager.putBoolean(SP_NAME, KEY_HTTPS_CERT, httpsCert);
    }

    public boolean isCertChange() {
        return certChange;
    }

    public void setCertChange(boolean certChange) {
        this.certChange = certChange;
    }

    /**
     * Checks for a newer certificate: when the stored file has appeared since the last check,
     * the certificate counts as changed so clients rebuild their SSL setup.
     */
    public void requestUpdate() {
        Context context = ContextProvider.getApplicationContext();
        if (context != null && new File(context.getFilesDir(), CERT_FILE_NAME).exists()) {
            certChange = true;
        }
    }

    public InputStream getCertInputStream() throws IOException {
        Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            throw new IOException("no context");
        }
        File file = new File(context.getFilesDir(), CERT_FILE_NAME);
        if (file.exists()) {
            return new FileInputStream(file);
        }
        return context.getAssets().open(CERT_FILE_NAME);
    }
}
