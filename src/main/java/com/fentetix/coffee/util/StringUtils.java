/*
 * Provides string helpers plus lookups that turn profile codes (gender, education, income,
 * marriage) into display text. Array-backed codes go through getArrayText, which reads the
 * application context's resources and gives "" for any code out of range.
 */
package com.fentetix.coffee.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        // Unlike isEmpty, a string of spaces counts as blank here.
        return str == null || str.trim().length() == 0;
    }

    public static String getString(int resId) {
        return AppContext.appContext.getString(resId);
    }

    /**
     * 性别: 1 男, 2 女
     */
    public static boolean isMale(int gender) {
        return gender == 1;
    }

    public static boolean isFemale(int gender) {
        return gender == 2;
    }

    /**
     * 愿意买单只对男性开放
     */
    public static boolean isPayableGender(int gender) {
        // Any code other than 1, including 2 and unknown values, is not payable.
        return isMale(gender);
    }

    /**
     * 学历、收入的编码从1开始, 对应资源数组的下标加1
     */
    public static String getEducationText(int code) {
        return getArrayText(R.array.education1, code);
    }

    public static String getIncomeText(int code) {
        return getArrayText(R.array.income, code);
    }

    public static String getMarriageText(int code) {
        switch (code) {
            case 1:
                return "未婚";
            case 2:
                return "离异";
            case 3:
                return "丧偶";
            default:
                // Codes outside 1 to 3, including 0 for unset, show as empty text.
                return "";
        }
    }

    private static String getArrayText(int arrayId, int code) {
        String[] texts = AppContext.appContext.getResources().getStringArray(arrayId);
        // Code 1 gives texts[0]. Code 0, negative codes, and codes above the array length give ""
        // instead of throwing.
        return code > 0 && code <= texts.length ? texts[code - 1] : "";
    }

    /**
     * 含有代理对(如emoji)或其他符号类字符时返回true
     */
    public static boolean containsEmoji(String str) {
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                // Works char by char, so any character outside the BMP shows up as a surrogate
                // half. BMP symbols of the OTHER_SYMBOL type, such as ©, also count.
                int type = Character.getType(str.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String removeSuffix(String str, String suffix) {
        if (str != null && suffix != null && str.endsWith(suffix)) {
            // removeSuffix("a.jpg", ".jpg") gives "a". Only one copy of the suffix is removed.
            return str.substring(0, str.length() - suffix.length());
        }
        return str;
    }

    public static String normalize(String str) {
        return str == null ? "" : str.trim();
    }

    public static String toDisplayText(String str) {
        return str == null ? "" : str;
    }

    /**
     * 给builder中start到end的文字设置颜色
     */
    public static void applyColorSpan(int color, int start, int end, SpannableStringBuilder builder) {
        // With EXCLUSIVE_EXCLUSIVE, text typed at either edge of the range is not colored. The end
        // index is exclusive.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setForegroundColor(int color, int start, int end, SpannableStringBuilder builder) {
        applyColorSpan(color, start, end, builder);
    }

    public static void setTextColorSpan(int color, int start, int end, SpannableStringBuilder builder) {
        applyColorSpan(color, start, end, builder);
    }
}
