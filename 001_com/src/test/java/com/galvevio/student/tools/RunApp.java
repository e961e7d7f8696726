package com.galvevio.student.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Entry point of `mvn -Prun-app`: runs AppLauncher, with native graphics when a screenshot is asked for. */
public final class RunApp {
    private RunApp() {
    }

    public static void main(String[] args) {
        if (!System.getProperty("app.screenshot", "").isEmpty()) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
