package com.fentetix.coffee.util;

import java.util.regex.Pattern;

/**
 * 邮箱、手机号、密码的格式校验
 */
public class EmailUtils {

    /**
     * Without the UNICODE flag, \w means ASCII letters, digits and underscore. The domain must end
     * in a dot followed by two or more letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 11位手机号, 1开头 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 6到16位, 不含空白 */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isPasswordValid(String password) {
        return isValidPassword(password);
    }
}
