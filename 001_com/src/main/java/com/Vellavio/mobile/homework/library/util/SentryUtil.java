/*
 * Attaches the given user id, with the school name stored as the username, to Sentry reports, or
 * detaches it.
 */
package com.Vellavio.mobile.homework.library.util;

import io.sentry.core.Sentry;
import io.sentry.core.protocol.User;

public class SentryUtil {
    public static void setUser(String schoolName, String userId) {
        User user = new User();
        user.setId(userId);
        user.setUsername(schoolName);

        Sentry.setUser(user);
    }

    public static void clearUser() {
        Sentry.setUser(null);
    }
}
