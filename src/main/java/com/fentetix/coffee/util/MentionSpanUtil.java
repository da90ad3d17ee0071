/*
 * Builds colored spans for @nickname mentions in a string that starts with a prefix label. It also
 * removes a matching @nickname from an EditText and drops that AudienceItem from a shared set. The
 * removal path keeps its position in the static mentionOffset across recursive calls, so
 * removeMention resets it before each run and the value is shared by all callers.
 */
package com.fentetix.coffee.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.AudienceItem;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public class MentionSpanUtil {

    /**
     * Position, in the original text, of the @ being examined. It starts at -1 so that the first
     * pass of removeMentionAt lands exactly on the first @'s index.
     */
    private static int mentionOffset = 0;

    /**
     * 高亮内容中 @ 当前登录用户的部分
     */
    public static SpannableStringBuilder buildMentionSpannable(Context context, String mention, String content, Collection<AudienceItem> audiences) {
        // Two spaces separate prefix from content, and indices 0 to mention.length() take the
        // color_69ffffff color.
        String text = mention + "  " + content;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        StringUtils.setForegroundColor(context.getResources().getColor(R.color.color_69ffffff), 0, mention.length(), spannableString);
        String str = text;
        int start = 0;
        for (AudienceItem item : audiences) {
            if (StringUtils.isEmpty(item.getUserId()))
                continue;
            // Only audience entries whose id equals the cached current user's id are highlighted;
            // entries with empty ids are skipped before this comparison.
            if (item.getUserId().equals(UserSession.getCachedUserInfo().getUserId())) {
                String at = "@" + item.getNickname();
                // Each pass colors one occurrence and then cuts str after it; start carries the
                // offset of str's beginning within text. For text "a @Bo @Bo" and at "@Bo" the
                // spans are 2 to 5 and 6 to 9.
                while (str.contains(at)) {
                    int index = str.indexOf(at);
                    start += index;
                    spannableString.setSpan(new ForegroundColorSpan(0xffff0f9c),
                            start, at.length() + start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    start += at.length();
                    str = str.substring(index + at.length(), str.length());
                }
            }
        }
        return spannableString;
    }

    /**
     * @ 处理
     *
     * @param text  输入的字符串
     */
    public static void removeMention(String text, EditText labelEditText, CopyOnWriteArraySet<AudienceItem> audiences) {
        mentionOffset = -1;
        removeMentionAt(text, labelEditText, audiences);
    }

    /**
     * 高亮内容中所有 @ 的用户
     */
    public static SpannableStringBuilder buildAllMentionSpannable(Context context, String mention, String content, Collection<AudienceItem> audiences) {
        String text = mention + "  " + content;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        StringUtils.setForegroundColor(context.getResources().getColor(R.color.color_69ffffff), 0, mention.length(), spannableString);
        String str = text;
        int start = 0;
        for (AudienceItem item : audiences) {
            String at = "@" + item.getNickname();
            // str and start are reset for each audience item, so every nickname is searched from
            // the beginning of text.
            str = text;
            start = 0;
            while (str.contains(at)) {
                int index = str.indexOf(at);
                start += index;
                spannableString.setSpan(new ForegroundColorSpan(0xffff0f9c),
                        start, at.length() + start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                start += at.length();
                str = str.substring(index + at.length(), str.length());
            }
        }
        return spannableString;
    }

    /**
     * @ 处理：删除输入框中与集合匹配的 @昵称
     */
    private static void removeMentionAt(String text, EditText editText, CopyOnWriteArraySet<AudienceItem> audiences) {
        // Worked example: "hi @Bo" gives index 3, mentionOffset -1+1+3 = 3, and strAt "Bo". If no
        // nickname matches, the method recurses on strAt to find the next @. The +1 accounts for
        // the @ that strAt drops, so for "a@x@Bo" the second pass reaches offset 3.
        if (text.length() > 0 && text.contains("@")) {
            // 如果有两个 @则定位不准确，使用 mentionOffset 重新定位
            int index = text.indexOf("@");
            mentionOffset += 1;
            mentionOffset += index;
            String strAt = text.substring(index + 1, text.length());
            boolean contain = false;
            for (AudienceItem item : audiences) {
                if (item.getNickname().equals(strAt)) {
                    String str = editText.getText().toString();
                    // Cuts from mentionOffset up to mentionOffset + 2 + strAt.length(), which
                    // removes the @, the nickname and one character after it. For "hi @Bo " this
                    // leaves "hi ". The field text must be at least that long, or substring
                    // throws.
                    String subString = str.substring(0, mentionOffset) + str.substring(mentionOffset + 2 + strAt.length());
                    editText.setText(subString);
                    //光标偏移
                    if (mentionOffset > subString.length() - 1) {
                        editText.setSelection(subString.length());
                    } else if (mentionOffset == 0) {
                        editText.setSelection(0);
                    } else {
                        editText.setSelection(mentionOffset + 1);
                    }
                    //@的用户不在字符串中，去掉。
                    if (!subString.contains(item.getNickname())) {
                        audiences.remove(item);
                    }
                    contain = true;
                    break;
                }
            }
            // Recursion ends when the remaining tail has no @, or once a match is handled.
            if (!contain) {
                removeMentionAt(strAt, editText, audiences);
            }
        }
    }
}
