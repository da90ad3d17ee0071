/*
 * Watches the live room message input, switching the send icon between highlighted and normal
 * depending on whether the text is empty. It also removes a mention when a single space in text
 * containing '@' is edited, and opens panel state 3 and logs an event when one '@' is typed.
 */
package com.fentetix.coffee.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentetix.coffee.R;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.util.MentionSpanUtil;

class InputTextWatcher implements TextWatcher {
	final LiveRoomBaseActivity activity;
	
	InputTextWatcher(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			this.activity.sendButton.setImageResource(R.drawable.icon_input_sendmsg_high_light);
			
		} else {
			this.activity.sendButton.setImageResource(R.drawable.icon_input_sendmsg_normal);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Here count is the number of characters about to be replaced. For example, deleting the
		// space at index 7 of 'hi @Tom ' passes 'hi @Tom' as head.
		if (count == 1) {
			if (s.toString().contains("@")) {
				String tail = s.subSequence(start, start + 1).toString();
				if (tail.equals(" ")) {
					String head = s.subSequence(0, start).toString();
					MentionSpanUtil.removeMention(head, 
						((LiveRoomBaseActivity)this.activity).msgEditView, this.activity.mentionedUsers);
				}
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Here count is the number of characters just inserted, so pasting '@x' does not open the
		// panel.
		if (count == 1) {
			String tail = s.subSequence(start, start + 1).toString();
			if (tail.equals("@")) {
				this.activity.setPanelState(3);
				StatisticHelper.enqueueUpload(this.activity, "coffee_LiveAt");
			}
		}
	}
}
