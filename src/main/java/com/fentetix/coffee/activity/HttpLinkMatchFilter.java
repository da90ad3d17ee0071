/*
 * Link filter that accepts a match only if it starts with 'h' and does not directly follow a
 * newline; a match at index 0 is judged on the letter alone.
 */
package com.fentetix.coffee.activity;

import android.text.util.Linkify;

class HttpLinkMatchFilter implements Linkify.MatchFilter{

    final Coffee_SystemNotificationDetailActivity activity;

    HttpLinkMatchFilter(Coffee_SystemNotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean acceptMatch(CharSequence s, int start, int end){
        boolean match;
        if (start == 0) {
            match = s.charAt(start) == 'h';
        } else {
            match = (s.charAt(start - 1) != '\n') && (s.charAt(start) == 'h');
        }
        return match;
    }
}
