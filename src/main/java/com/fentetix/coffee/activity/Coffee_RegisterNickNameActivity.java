/*
 * Collects a nickname during registration and, once validateNickName accepts it, starts the
 * avatar-upload screen with a "nick_name" extra. The next step can come from the click listener or
 * from the menu item, which checks the same rules; only the click path also adds "isOldUser" true.
 * Back is routed to an ExitHandler, and a ResiterEarlyCloseEvent finishes the screen.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.ExitHandler;
import com.fentetix.coffee.util.StringUtils;

import java.util.regex.Pattern;

import de.greenrobot.event.Subscribe;

/**
 * 注册流程方式：昵称界面
 * 
 */
public class Coffee_RegisterNickNameActivity extends EventBusActivity implements View.OnClickListener {
	/**
	 * Read by onPrepareOptionsMenu to enable or disable the first menu item.
	 */
	boolean nickNameValid = false;
	String nickName;
	EditText nickNameInput;

	private ExitHandler backHandler = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_next_step:
			// The click path goes on only when nickName is non-null, and only then runs
			// validation.
			if (nickName != null) {
				if (validateNickName()) {
					Intent uploadAvatarIntent = new Intent(this, Coffee_RegisterUploadAvatarActivity.class);
					uploadAvatarIntent.putExtra("nick_name", nickName);
					uploadAvatarIntent.putExtra("isOldUser", true);
					startActivityWithAnim(uploadAvatarIntent, ActivityAnim.ENTER_LEFT);
				}
			}
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Reads item 0, so the inflated menu must have at least one item, or getItem throws.
		if (menu.getItem(0).getItemId() == R.id.menu_next_step) {
			if (nickNameValid) {
				menu.getItem(0).setEnabled(true);
			} else {
				menu.getItem(0).setEnabled(false);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_register_fill_nick_name);

		initToolbar();
		findViews();
		addNickNameWatcher();

		backHandler = new ExitHandler(this);
	}

	/**
	 * 初始化Toolbar
	 */
	private void initToolbar() {
		setMenuResId(R.menu.coffee_register_step1_menu);
		setTitleWithoutIcon(getString(R.string.fill_nick_name_title));
	}

	/**
	 * 找到布局中的元素
	 */
	private void findViews() {
		nickNameInput = (EditText) findViewById(R.id.rl_register_nikeName);
	}

	/**
	 * 添加昵称TextWatcher
	 */
	private void addNickNameWatcher() {
		nickNameInput.addTextChangedListener(new NickNameTextWatcher(this));
	}

	/**
	 * 校验昵称
	 * @return true成功
	 */
	private boolean validateNickName() {
		boolean valid = false;

		// The text is trimmed before checking, so inner spaces count toward the length while
		// leading and trailing spaces do not. For example, " a b " becomes "a b", which has length
		// 3 and passes.
		String userName = nickNameInput.getText().toString().trim();
		// Allows CJK ideographs in U+4E00–U+9FA5, ASCII letters, digits and whitespace. matches()
		// requires the whole trimmed string to fit the pattern.
		String regularNickName = "[\\u4E00-\\u9FA5A-Za-z0-9\\s]+$";
		Pattern nickpattern = Pattern.compile(regularNickName);

		// The checks run in order: empty shows a snackbar, then a format error, then length below
		// 2 or above 10 show toasts. For example, "a" passes the pattern but fails at length 1,
		// and "咖啡abc" passes with length 5.
		if (StringUtils.isEmpty(userName)) {
			showSnackbar(R.string.alert_nickname_can_not_be_empty);
		} else if (!nickpattern.matcher(userName).matches()) {
			showToast(getString(R.string.nick_name_format_error));
		} else if (userName.length() < 2) {
			showToast(getString(R.string.nick_name_must_more_than_one_char));
		} else if (userName.length() > 10) {
			showToast(getString(R.string.nick_name_must_less_than_ten_char));
		} else {
			valid = true;
		}

		return valid;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Home returns false without calling super, so the base handling is skipped.
			return false;
		} else if (item.getItemId() == R.id.menu_next_step) {
			if (validateNickName()) {
				Intent uploadAvatarIntent = new Intent(this, Coffee_RegisterUploadAvatarActivity.class);
				uploadAvatarIntent.putExtra("nick_name", nickName);
				startActivityWithAnim(uploadAvatarIntent, ActivityAnim.ENTER_LEFT);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// backHandler is set in onCreate, so after creation back always goes to the ExitHandler.
		if (backHandler != null) {
			backHandler.handleBack();
		} else {
			super.onBackPressed();
		}
	}

	@Subscribe
	public void onEvent(Events.ResiterEarlyCloseEvent event) {
		if (event != null && event.isClose()) {
			finish();
		}
	}
}
