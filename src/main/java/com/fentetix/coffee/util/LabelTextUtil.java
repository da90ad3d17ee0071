/*
 * Helpers for label text: they color label names inside a string, and remove a label name from
 * plain text or from an EditText while dropping the matching LabelItem from a shared set. Removal
 * relies on CopyOnWriteArraySet, whose for-each loop walks a snapshot, so removing an item inside
 * the loop does not throw ConcurrentModificationException.
 */
package com.fentetix.coffee.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.fentetix.coffee.task.bean.LabelItem;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public class LabelTextUtil {

    public static SpannableStringBuilder highlightRange(String text, int start, int end) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // 范围内的字体颜色设为 0xfff3248A
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xfff3248A);
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at end take the color while text inserted
        // at start does not. start and end must lie within text, or setSpan throws.
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * 标签高亮显示的处理
     */
    public static SpannableStringBuilder highlightLabels(String text, Collection<LabelItem> labels) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        for (LabelItem item : labels) {
            String labelName = item.getLabelName();
            // Only the first occurrence of each label is colored, so a label that appears twice
            // gets one span.
            if (text.contains(labelName)) {
                int start = text.indexOf(labelName);
                int end = labelName.length() + start;
                // 范围内的字体颜色设为 0xfff3248A
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xfff3248A);
                spannableStringBuilder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 删除字符串中第一个匹配到的标签，并从集合中也将其删除
     */
    public static String stripFirstLabel(String textToProcess, CopyOnWriteArraySet<LabelItem> labels) {
        // Stops after the first label found in the set's iteration order. For example, "go #run
        // now" with label "#run" gives index 3, and the parts "go " and " now" join to "go  now".
        for (LabelItem item : labels) {
            if (textToProcess.contains(item.getLabelName())) {
                int index = textToProcess.indexOf(item.getLabelName());
                String startStr = textToProcess.substring(0, index);
                String endStr = textToProcess.substring(index + item.getLabelName().length());
                textToProcess = startStr + endStr;
                labels.remove(item);
                break;
            }
        }
        return textToProcess;
    }

    /**
     * 检测输入的字符串，# 之后的内容若是集合中的标签，则从输入框中删除
     * @param s 当前文本内容
     * @param labelEditText 输入框，用于改变输入内容
     */
    public static void removeHashtagLabel(String s, EditText labelEditText, CopyOnWriteArraySet<LabelItem> labels) {
        removeHashtagLabelAt(s, labelEditText, labels);
    }

    /**
     * 检测输入的字符串，# 之后的内容若是集合中的标签，则从输入框中删除
     */
    private static void removeHashtagLabelAt(String s, EditText labelEditText, CopyOnWriteArraySet<LabelItem> labels) {
        // Takes everything from the first # to the end of s and acts only when that whole tail
        // equals a label name exactly, so a match needs a label name that itself starts with #.
        // For example, s "hi #run" gives index 3 and str "#run".
        if (s.length() > 0 && s.contains("#")) {
            int index = s.indexOf("#");
            String str = s.substring(index, s.length());
            for (LabelItem item : labels) {
                if (item.getLabelName().equals(str)) {
                    String text = labelEditText.getText().toString();
                    // Slices the field's current text with an index computed from s, so s has to
                    // match the field's content up to that point or the positions are wrong.
                    String subString = text.substring(0, index) + text.substring(index + str.length());
                    labelEditText.setText(subString);
                    //光标偏移
                    if (index > subString.length() - 1) {
                        labelEditText.setSelection(subString.length());
                    } else if (index == 0) {
                        labelEditText.setSelection(0);
                    } else {
                        labelEditText.setSelection(index);
                    }
                    labels.remove(item);
                    break;
                }
            }
        }
    }
}
