package com.galvevio.student.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks of the login, register and password forms. Each check can also write why the
 * input was refused into the given builder; pass null when the reason is not wanted.
 */
public class FormatCheckUtil {

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^[\\x21-\\x7e]{6,20}$");
    private static final Pattern USER_NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,16}$");

    public static boolean isPhone(String phone, StringBuilder reason) {
        if (TextUtils.isEmpty(phone)) {
            appendReason(reason, "请输入手机号");
            return false;
        }
        if (!PHONE_PATTERN.matcher(phone).matches()) {
            appendReason(reason, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean isPassword(String password, StringBuilder reason) {
        if (TextUtils.isEmpty(password)) {
            appendReason(reason, "请输入密码");
            return false;
        }
        if (!PASSWORD_PATTERN.matcher(password).matches()) {
            appendReason(reason, "密码为6-20位字母、数字或符号");
            return false;
        }
        return true;
    }

    public static boolean isUserName(String userName, StringBuilder reason) {
        if (TextUtils.isEmpty(userName)) {
            appendReason(reason, "请输入姓名");
            return false;
        }
        if (!USER_NAME_PATTERN.matcher(userName).matches()) {
            appendReason(reason, "姓名为2-16位汉字、字母或数字");
            return false;
        }
        return true;
    }

    private static void appendReason(StringBuilder reason, String text) {
        if (reason != null) {
            reason.append(text);
        }
    }
}
