/*
 * Edits a short message of up to 140 characters, shown with a bean progress indicator, and posts
 * it as the announce field to user/updateUserInfo.do under request 601. onCreate must run in this
 * order: views found, extras read, content filled, listener attached, because fillContent needs
 * both the views and the values read from extras. On success the new announce, the server message,
 * the completion rate and the stored length are returned to the caller and the activity finishes.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.MyProfileModifyBean;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.EditTextIncludeNum;
import com.fentetix.coffee.widget.RateProgressLayout;

public class Coffee_SayToActivity extends BaseToolbarTaskActivity{

    /**
     * Static, so it survives across instances for the life of the process. It only grows, since it
     * changes only when a submitted text is at least as long. It also sets a floor for beanLeft
     * and is returned as announce_old_length.
     */
    private static int lastAnnounceLength = 0;
	
	 private int maxLength=140; 
	 private  int maxBean=40;
	 private  int announceCoffeeGot=0;
	 int beanLeft=0;
	 String sayTo="";
	 boolean canSubmit=false;
	 
	 
	 boolean wantToSaySet = true;
	 
	 EditTextIncludeNum  announceEditText;
	 
	 RateProgressLayout  progressLayout;
	 
	 private RelativeLayout	lengthLayout;
	 private TextView	countText;
	 
	 private void submitAnnounce(String... params) {
			showLoadingDialog();
			startPostTaskWithParams(601, "user/updateUserInfo.do", MyProfileModifyBean.class, params);

	 }
	 
	 private void initLengthListener() {
		
		    // Length changes in the editor go to an EditorLengthListener that is given this
		    // activity.
		    announceEditText.setOnLengthChangeListener(new EditorLengthListener(this));
	 }
	 
	 private void readIntentExtras() {
	 	
		announceCoffeeGot=getIntent().getIntExtra("announceCoffeeGot", 0);
		// Integer arithmetic, and with maxBean 40 the scale cancels out. For example, 10 beans got
		// gives (40-10)*40/40 = 30, 0 gives 40, and 40 gives 0.
		beanLeft=(maxBean-announceCoffeeGot)*40/maxBean;
		
		Bundle b= getIntent().getExtras();
		if(b!=null){
			sayTo=b.getString("sayto");
			// If there are no extras, sayTo stays "" and want_to_say_set stays true.
			wantToSaySet=b.getBoolean("want_to_say_set");
		}
		// Example: a stored length of 50 with beanLeft 30 gives 50, which is 40 or more, so
		// fillContent hides the bean rows.
		beanLeft = Math.max(lastAnnounceLength, beanLeft);
	 }
	 
	 private void fillContent() {

		  announceEditText.setLength(maxLength);
		
		  announceEditText.setEditTextHint(R.string.txt_say_to_her_tip);
		  countText.setText(this.getString(R.string.coffee_bean_count_hint3, maxBean));

			// The existing text is prefilled only when want_to_say_set is false.
			if (!wantToSaySet) {
				announceEditText.setEditTextContent(sayTo);
			}
			if (beanLeft < 40) {
                if(!StringUtils.isEmpty(sayTo) && !wantToSaySet) {
                    // The cursor goes to the end of the prefilled text, capped at the
                    // 140-character limit.
                    announceEditText.setSelection(Math.min(sayTo.length(), maxLength));
                    progressLayout.setCurrentLength(beanLeft);
                }
			} else {
				// At 40 or more, both the bean layout and the count text are hidden.
				lengthLayout.setVisibility(View.GONE);
				countText.setVisibility(View.GONE);
			}
		
	 }
    private void initToolbar() {
    	setMenuResId(R.menu.coffee_feedback_menu);
    	setToolbarTitleAndIcon(getString(R.string.txt_say_to_her), R.drawable.coffee_activity_back_selector);
    }

    private void findSayToViews() {
    	announceEditText= (EditTextIncludeNum)findViewById(R.id.editSayTo);
    	lengthLayout = (RelativeLayout)findViewById(R.id.coffee_me_edit_bean_lay);
   		countText = (TextView)findViewById(R.id.coffee_bean_count_text);
    	progressLayout=(RateProgressLayout)findViewById(R.id.coffee_bean_anim);
    	
    	 // The progress maximum is fixed at 40, while the bean maximum comes from maxBean.
    	 progressLayout.setMaxLength(40);
    	 progressLayout.setMaxBean(maxBean);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_say_to_her);
        initToolbar();
        findSayToViews();
        readIntentExtras();
        fillContent();
        initLengthListener();
    }

    
    @Override
	public void onSuccess(int method, BaseBean result) {
        
			switch (method) {
			case 601:
				if (result.isStatusSuccess()) {

					Intent data=new Intent();
					MyProfileModifyBean myProfileModifyBean=(MyProfileModifyBean)result;
					data.putExtra("get_announce_msg", result.getMsg());
					data.putExtra("sayto", myProfileModifyBean.getData().getAnnounce());
					data.putExtra("rate", myProfileModifyBean.getData().getCompliteRate());
					// This reports the static length as it stands after this submission's update.
					data.putExtra("announce_old_length", lastAnnounceLength);
					setResult(RESULT_OK, data);
					
					super.finishWithAnim( ActivityAnim.EXIT_RIGHT);
					
				} else {
					if (!StringUtils.isEmpty(result.getMsg())) {
						showToast(result.getMsg());
					}
				}
				break;

			default:
				break;
			}
			// The loading dialog is dismissed for every response, including failures and the
			// successful path that has already started finishing.
			dismissLoadingDialog();
			super.onSuccess(method, result);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if(item.getItemId()==R.id.menu_next_step)
		{ 
			hideKeyboard();
			String content = announceEditText.getContent();
			// Text that is empty after ScreenUtils.filterContent shows a snackbar and sends no
			// request.
			if(null== content ||StringUtils.isEmpty(ScreenUtils.filterContent(content)) ){
				showSnackbar(R.string.coffee_empty);
			}else {
				String inputValue = ScreenUtils.filterContent(content).trim();
				// The stored length is updated only when the trimmed text is at least as long. For
				// example, 30 after 50 keeps 50, and 60 after 50 stores 60.
				if(inputValue.length() >= lastAnnounceLength){
					lastAnnounceLength = inputValue.length();
				}
				submitAnnounce("announce",inputValue);
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	   // Only the first menu item is checked, and it is enabled or disabled according to
	   // canSubmit.
	   if (menu.getItem(0).getItemId()==R.id.menu_next_step) {
			if(canSubmit){
				menu.getItem(0).setEnabled(true);
			}else{
				menu.getItem(0).setEnabled(false);

			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

}
