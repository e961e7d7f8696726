package com.galvevio.student.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Entry point of `mvn -Prun-app`: runs AppLauncher, with native graphics when a screenshot is asked for (x86 only). */
public final class RunApp {
    private RunApp() {
    }

    public static void main(String[] args) {
        if (!System.getProperty("app.screenshot", "").isEmpty()) {
            if (System.getProperty("os.arch").matches("amd64|x86_64")) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            } else { // the run goes on without it
                System.out.println("== no screenshot on " + System.getProperty("os.arch")
                        + ": Robolectric's native graphics have no Linux library for it");
                System.clearProperty("app.screenshot");
            }
        }
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
