/*
 * Supplies the emoji list for the face panel and enlarges emoji inside an EditText. showEmoji
 * scans the text for every entry of EMOJI_NAMES, wraps each occurrence in a size span, then puts
 * the styled text back with the cursor restored.
 */
package com.fentetix.coffee.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * The emoji offered by the face panel. They are Unicode emoji drawn by the system font, so the
 * inserted text is the emoji itself; EMOJI_MAP gives each a (blank) icon drawable.
 */
public class EmojiUtils {

    public static final String[] EMOJI_NAMES = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05",
            "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E",
            "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31",
            "\uD83D\uDE33", "\uD83D\uDE34", "\uD83D\uDE37", "\uD83D\uDE44", "\uD83D\uDE0F", "\uD83D\uDE12",
            "\uD83D\uDE14", "\uD83D\uDE21", "\uD83D\uDE24", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2615", "\uD83C\uDF39", "\u2764", "\uD83D\uDC94"};

    /**
     * Keyed by the same strings as EMOJI_NAMES. As a HashMap, its iteration order is not the array
     * order.
     */
    public static final Map<String, Integer> EMOJI_MAP = new HashMap<String, Integer>();

    static {
        for (String name : EMOJI_NAMES) {
            EMOJI_MAP.put(name, android.R.color.transparent);
        }
    }

    /**
     * Shows text (or, when null, the view's own text) in the edit view with every emoji drawn at
     * scale times the text size, keeping the cursor where it was.
     */
    public static void showEmoji(Context context, EditText view, String text, float scale) {
        CharSequence content = text != null ? text : view.getText().toString();
        // Read before setText, which moves the cursor. A value of -1 for no selection is clamped
        // to 0 below.
        int selection = view.getSelectionStart();
        SpannableString spannable = new SpannableString(content);
        String string = content.toString();
        for (String name : EMOJI_NAMES) {
            int index = string.indexOf(name);
            while (index >= 0) {
                // With exclusive-exclusive spans, characters typed at either edge are not
                // enlarged.
                spannable.setSpan(new RelativeSizeSpan(scale), index, index + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so occurrences of one name are marked
                // without overlap.
                index = string.indexOf(name, index + name.length());
            }
        }
        view.setText(spannable);
        // Clamped because the new text may be shorter than the old cursor position: cursor 10 on a
        // 6-character text lands at 6.
        view.setSelection(Math.max(0, Math.min(selection, spannable.length())));
    }
}
