/*
 * Rejects a whole insertion into the topic field if any inserted char is a surrogate, as used by
 * supplementary characters such as most emoji, or an OTHER_SYMBOL. Returning null accepts the
 * input unchanged.
 */
package com.fentetix.coffee.activity;

import android.text.InputFilter;
import android.text.Spanned;

class TopicLengthFilter implements InputFilter {
    private final Coffee_LiveCreatedActivity activity;

    TopicLengthFilter(Coffee_LiveCreatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int index = start; index < end; index++) {
            int type = Character.getType(source.charAt(index));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                // Returning "" drops the entire source range, not just the bad char. For example,
                // pasting "ab☺" inserts nothing because ☺ is OTHER_SYMBOL.
                return "";
            }
        }
        return null;
    }
}
