/*
 * Inserts a tapped emoji name into the FaceLayout's edit text at the cursor, re-renders the text
 * through EmojiUtils.showEmoji, then puts the cursor just after the inserted name.
 */
package com.fentetix.coffee.widget;

import android.view.View;
import android.widget.AdapterView;

import com.fentetix.coffee.util.EmojiUtils;

class FaceItemClickListener implements AdapterView.OnItemClickListener {

    final FaceLayout layout;
    
    FaceItemClickListener(FaceLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a target edit text the click is ignored.
        if (layout.editText == null) {
            return;
        }

        String emoji = (String) parent.getAdapter().getItem(position);
        String contentString = layout.editText.getText().toString();
        int index = layout.editText.getSelectionStart();
        System.err.println("index = " + index);
        // 在我们输入框光标的地方插入新的字符串
        String getBeforeString = contentString.substring(0, index);
        String getAfterString = contentString.substring(index);
        String getNowString = getBeforeString + emoji + getAfterString;

        // setText replaces the whole content, so the cursor has to be set again below.
        layout.editText.setText(getNowString);
        EmojiUtils.showEmoji(layout.getContext(), layout.editText, null, 0.7f);

        // 插了新的字符串我们要重新返回当前光标的地址，让其移动到改去的地方
        int afterInt = index + emoji.length();
        // The target is clamped to the current length: for text "abcde" with the cursor at 2 and a
        // 3-character name, afterInt is 5 and fits in 8; any target past the end falls back to the
        // end.
        if (afterInt <= layout.editText.getText().length()) {
            layout.editText.setSelection(afterInt);
        } else {
            layout.editText.setSelection(layout.editText.getText().length());
        }
    }

}
