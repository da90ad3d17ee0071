/*
 * Inserts a chosen audience member's mention into the live room message input at the cursor. It
 * also adds the member to the activity's mentionedUsers list and sets the panel state to 2.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.adapter.AudienceSelectListener;
import com.fentetix.coffee.task.bean.AudienceItem;

class AudienceAtListener implements AudienceSelectListener {
	final LiveRoomBaseActivity activity;
	
	AudienceAtListener(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAudienceSelected(AudienceItem item) {
		synchronized(LiveRoomBaseActivity.class) {
			String msg = ((LiveRoomBaseActivity)this.activity).msgEditView.getText().toString();
			int insertPos = ((LiveRoomBaseActivity)this.activity).msgEditView.getSelectionStart();
			
			String toReplace;
			// Only the end of the whole text is checked for '@', not the character at the cursor.
			// For example, 'hi @' plus nickname Tom inserts just 'Tom '.
			if (msg.endsWith("@")) {
				toReplace = item.getNickname() + " ";

			} else {
				toReplace = "@" + item.getNickname() + " ";
			}

            this.activity.mentionedUsers.add(item);
			
			// insertPos is read before setText replaces the content. The cursor then lands right
			// after the inserted text.
			String newText = ((LiveRoomBaseActivity)this.activity).msgEditView.getText().subSequence(0, insertPos) 
					+ toReplace
					+ ((LiveRoomBaseActivity)this.activity).msgEditView.getText().subSequence(insertPos, ((LiveRoomBaseActivity)this.activity).msgEditView.length());
			((LiveRoomBaseActivity)this.activity).msgEditView.setText(newText);
			((LiveRoomBaseActivity)this.activity).msgEditView.setSelection(toReplace.length() + insertPos);
			
			this.activity.setPanelState(2);
		}
	}
}
