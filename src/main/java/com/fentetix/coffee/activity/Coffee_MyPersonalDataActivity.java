/*
 * Shows the user's extended profile and lets each field be edited. The profile loads through task
 * 1007, and onSuccess passes it to showProfile. That method keeps it in profileDetail and, for
 * each field, uses the field's status flag to show either the stored value or an add button
 * carrying the server's text. Edits return in two ways: editor activities answer through
 * onActivityResult by request code, and dialog or popup edits post task 1006 through
 * updateUserInfo, whose reply applyEditedInfo writes into both profileDetail and the views. Audio
 * and interest-deletion events trigger a reload, and skipNextRefresh tells the next load to
 * refresh only the voice player.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.InterestListAdapter;
import com.fentetix.coffee.helper.SoundViewController;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.spinnerdata.CityCatalog;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.spinnerdata.SkillSetSmall;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppConstants;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.InterestItem;
import com.fentetix.coffee.task.bean.MyProfileBean;
import com.fentetix.coffee.task.bean.MyProfileModifyBean;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.LabeImageView;
import com.fentetix.coffee.widget.ProfessionPopupWindow;
import com.fentetix.coffee.widget.TextColorWatcher;
import com.fentetix.coffee.widget.dialog.CityWheelDialog;
import com.fentetix.coffee.widget.listview.InterestListView;
import com.fentetix.coffee.widget.soundview.SoundView;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class Coffee_MyPersonalDataActivity extends EventBusActivity implements View.OnClickListener {
	/** 个人特征填写layout */
	private RelativeLayout characterDescribeLay;

	/** 最想说的layout */
	private RelativeLayout mostWantToSayLay;

	/** 身高layout */
	private RelativeLayout heightLay;

	/** 毕业学校layout */
	private RelativeLayout graduateSchoolLay;

	/** 技能layout */
	private RelativeLayout skillSpecialLay;

	/** 职位layout */
	private RelativeLayout positionLay;

	/** 家乡layout */
	private RelativeLayout hometownLay;

	/** 学历layout */
	private RelativeLayout educationLay;

	/** 收入layout */
	private RelativeLayout incomeLay;

	/** 毕业学校 */
	private TextView schoolNameText;

	/** 毕业学校添加咖啡豆*/
	private TextView addSchoolButton;

	/** 自我特征添加咖啡豆*/
	private TextView addCharacterButton;

	/** 自我特征添加文字*/
	private TextView characterText;

	/** 职位*/
	TextView positionText;

	/** 职位添加咖啡豆*/
	TextView addPositionButton;

	/** 身高*/
	private TextView heightText;

	/** 身高添加咖啡豆*/
	private TextView addHeightButton;

	/** 技能添加咖啡豆*/
	private TextView addSkillButton;

	/** 最想说添加咖啡豆*/
	private TextView addSayButton;

	/** 最想说内容 */
	private TextView announceText;

	/** 家乡*/
	private TextView hometownText;

	/** 家乡添加咖啡豆*/
	private TextView addHometownButton;

	/** 学历*/
	private TextView educationText;

	/** 学历添加咖啡豆*/
	private TextView addEducationButton;

	/** 收入*/
	private TextView incomeText;

	/** 收入添加咖啡豆*/
	private TextView incomeAddText;

	/** 完成资料 */
	private TextView cancelBtn;

	/** 最上面的图片 */
	private ImageView hintImage;

	/** 技能图片标签 */
	private LabeImageView skillLabelImage;

	/** 底部线 */
	private View bottomLine;

	/** 兴趣列表 */
	private InterestListView interestListView;

	/**
	 * Created anew on every full profile load, over interestItems; onActivityResult case 13 calls
	 * notifyDataSetChanged on it, so it must exist before that result arrives.
	 */
	private InterestListAdapter interestAdapter;

	/** 录音播放控制器 */
	private SoundViewController audioController;

	/** 录音播放控件 */
	private SoundView soundView;

	/** 声音说明 */
	private TextView voiceHint;

	/** 声音layout */
	private RelativeLayout voiceLay;

	private NestedScrollView scrollView;

	/**
	 * Lazily loaded from resources by getHeightOptions; index i is the entry for height 149 + i
	 * centimetres.
	 */
	private String[] heightArray;

	/**
	 * Lazily loaded by getEducationOptions; index is the server's 1-based education code minus
	 * one.
	 */
	private String[] educationArray;

	/**
	 * Lazily loaded by getIncomeOptions; index is the server's 1-based income code minus one.
	 */
	private String[] incomeArray;

	/** 当前资料 */
	private MyProfileBean.MyDetail profileDetail;

	/**
	 * Values used to prefill the school and hometown dialogs, copied from profileDetail only when
	 * the matching status flag is set.
	 */
	private String graduate, hometown;

	/**
	 * Copied from profileDetail in showPositionPopup when the position status is set. It is
	 * package-private, so code in the same package can read it.
	 */
	String position;

	/**
	 * Each dialog is built on first use and then reused, so the initial selection passed at build
	 * time comes from the first opening only.
	 */
	private Dialog heightDialog, educationDialog, incomeDialog;

	Dialog schoolDialog, hometownDialog;

	/**
	 * Built on first use with a PostSelectCallback bound to this activity, then shown again from
	 * the bottom on each click.
	 */
	ProfessionPopupWindow positionPopup;

	/*
	 * 为false时，返回前先跳转到注册资料页
	 */
	private boolean skipRegisterRedirect = true;

	/** 保存统计是否已上报 */
	private boolean hasRecordedSave;

	/** 录音保存成功，故跳过下次数据刷新 */
	private boolean skipNextRefresh;

	/** 行业职位数据 */
	private IndustryPositionData industryData = new IndustryPositionData();

	/** 城市目录数据 */
	private CityCatalog cityData = new CityCatalog();

	/**
	 * Reads the resource array on first call and caches it, so every later call returns the same
	 * array instance.
	 */
	private String[] getIncomeOptions() {
		if (incomeArray == null) {
			incomeArray = getResources().getStringArray(R.array.income);
		}
		return incomeArray;
	}

	private String[] getEducationOptions() {
		if (educationArray == null) {
			educationArray = getResources().getStringArray(R.array.education1);
		}
		return educationArray;
	}

	/**
	 * Both paths use task 1007, which onSuccess treats as a profile load. startTask() is used while
	 * no profile has loaded yet, and startPostTask() for every reload after that.
	 */
	private void loadProfile() {
		if (profileDetail == null) {
			startTask(1007, "user/myDetail_1_2_0.do",
					MyProfileBean.class);
		} else {
			startPostTask(1007, "user/myDetail_1_2_0.do",
					MyProfileBean.class);
		}
	}

	/**
	 * Does nothing until a profile has loaded. An existing recording is handed to the audio editor
	 * only when its verified state is 0 or 1; otherwise the editor opens without it.
	 */
	private void openVoiceEditor() {
		if (profileDetail == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(Coffee_MyPersonalDataActivity.this, Coffee_AudioInfoActivity.class);
		if (!TextUtils.isEmpty(profileDetail.getVoiceUrl())
				&& (profileDetail.getVoiceVerified() == 0
				|| profileDetail.getVoiceVerified() == 1)) {
			intent.putExtra("EXTRA_AUDIO_URI", profileDetail.getVoiceUrl());
			intent.putExtra("EXTRA_AUDIO_TIME",
					profileDetail.getVoiceTime());
		}
		startActivityWithAnim(intent,
				new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
	}

	/**
	 * Opens the self-description editor under request code 14. The current text is passed only
	 * when its status flag is set, so an unset description opens empty.
	 */
	private void openCharacterEditor() {
		if (profileDetail == null) {
			return;
		}
		String character = profileDetail.getIntroduce();
		Intent intent = new Intent(this, Coffee_CharacterDescribeActivity.class);
		intent.putExtra("is_have_set", profileDetail.getIntroduceCoffeeGot());
		if (profileDetail.getIntroduceStatus()) {
			intent.putExtra("character", character);
		}
		startActivityForResultWithAnim(intent, 14,
				new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
	}

	private void openSayToEditor() {
		if (profileDetail == null) {
			return;
		}
		String say = profileDetail.getAnnounce();
		Intent intent = new Intent(this, Coffee_SayToActivity.class);
		// This extra is the inverse of the announce status: true means nothing has been set yet.
		intent.putExtra("want_to_say_set", !profileDetail.getAnnounceStatus());
		intent.putExtra("sayto", say);
		intent.putExtra("announceCoffeeGot", profileDetail.getAnnounceCoffeeGot());
		// Opens the editor under request code 15, which onActivityResult handles.
		startActivityForResultWithAnim(intent, 15,
				new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
	}

	/**
	 * Converts the stored height into a dialog index as height minus 149; for example 170 gives
	 * index 21. Negative or oversized offsets reset to 0, and 0 is also the index used when no
	 * profile is loaded.
	 */
	private void showHeightDialog() {
		int currentHeight = 0;
		if (profileDetail != null) {
			currentHeight = profileDetail.getHeight() - 149;
			if (currentHeight < 0 || currentHeight > getHeightOptions().length) {
				currentHeight = 0;
			}
		}
		// The index computed above only matters when the dialog is first built; a cached dialog is
		// shown as it was left.
		if (heightDialog == null) {
			heightDialog = new DialogUtils().createSelectDialog(Coffee_MyPersonalDataActivity.this,
					getString(R.string.txt_me_edit_please_select_height), currentHeight,
					getHeightOptions(), new PersonalHeightSelectListener(Coffee_MyPersonalDataActivity.this));
		}
		heightDialog.show();
	}

	/**
	 * Prefills the input dialog with the stored school only when its status is set. Otherwise the
	 * dialog gets whatever graduate held before, which is null until some load sets it.
	 */
	private void showSchoolDialog() {
		if (profileDetail != null && profileDetail.getGraduteStatus()) {
			graduate = profileDetail.getGradute();
		}
		if (schoolDialog == null) {
			schoolDialog = new DialogUtils().createInputDialog(Coffee_MyPersonalDataActivity.this, getString(R.string.txt_me_edit_enter_school_hint1), getString(R.string.txt_me_edit_school_what), graduate, null, 12, new PersonalSchoolInputCallback(Coffee_MyPersonalDataActivity.this));
		}
		schoolDialog.show();
	}

	private void openSkillEditor() {
		Intent intent = new Intent(this, Coffee_SkillActivity.class);
		// Request code 17; the result arrives as a skill_tag extra and goes through showSkills.
		startActivityForResultWithAnim(intent, 17,
				new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
	}

	private void showPositionPopup() {
		if (profileDetail != null && profileDetail.getPositionStatus()) {
			this.position = profileDetail.getPosition();
		}
		if (positionPopup == null) {
			positionPopup = new ProfessionPopupWindow(Coffee_MyPersonalDataActivity.this);
			positionPopup.setOnProfessionSelectedListener(new PostSelectCallback(Coffee_MyPersonalDataActivity.this));
		}
		// Anchored to bottomLine at the bottom of the window, so findViews must have run before
		// the first click.
		positionPopup.showAtLocation(bottomLine, Gravity.BOTTOM, 0, 0);
	}

	private void showHometownDialog() {
		if (profileDetail != null && profileDetail.getHometownStatus()) {
			this.hometown = profileDetail.getHometown();
		}
		if (hometownDialog == null) {
			hometownDialog = new DialogUtils().createCityDialog(Coffee_MyPersonalDataActivity.this,
					getString(R.string.txt_me_edit_please_select_hometown), hometown,
					new PersonalHometownCallback(Coffee_MyPersonalDataActivity.this),
					CityWheelDialog.CityDialogStyle.NONE);
		}
		hometownDialog.show();
	}

	/**
	 * The education code is a numeric string, 1-based; "3" becomes index 2. A non-numeric code
	 * makes Integer.parseInt throw.
	 */
	private void showEducationDialog() {
		int currentEducation = 0;
		if (profileDetail != null && profileDetail.getEducationStatus()) {
			currentEducation = Integer.parseInt(profileDetail.getEducation()) - 1;
			if (currentEducation < 0 || currentEducation > getEducationOptions().length) {
				currentEducation = 0;
			}
		}
		if (educationDialog == null) {
			educationDialog = new DialogUtils().createSelectDialog(Coffee_MyPersonalDataActivity.this,
					getString(R.string.txt_me_edit_please_select_education), currentEducation,
					getEducationOptions(), new PersonalEducationSelectListener(Coffee_MyPersonalDataActivity.this));
		}
		educationDialog.show();
	}

	/**
	 * Same mapping as education: the income code "1" selects index 0, and out-of-range results
	 * fall back to 0.
	 */
	private void showIncomeDialog() {
		int currentIncome = 0;
		if (profileDetail != null && profileDetail.getIncomeStatus()) {
			currentIncome = Integer.parseInt(profileDetail.getIncome()) - 1;
			if (currentIncome < 0 || currentIncome > getIncomeOptions().length) {
				currentIncome = 0;
			}
		}
		if (incomeDialog == null) {
			incomeDialog = new DialogUtils().createSelectDialog(Coffee_MyPersonalDataActivity.this,
					getString(R.string.txt_me_edit_please_select_income), currentIncome,
					getIncomeOptions(), new PersonalIncomeSelectListener(Coffee_MyPersonalDataActivity.this));
		}
		incomeDialog.show();
	}

	/**
	 * Sends the analytics event at most once per activity instance; onCreate clears the flag, so a
	 * new instance can send it again.
	 */
	private void recordUpdateSaveCount() {
		if (!hasRecordedSave) {
			hasRecordedSave = true;
			MobclickAgent.onEvent(this, "1_2_3_register_update_user_info_save_count");
		}
	}

	/**
	 * Reached only when skipRegisterRedirect is false. It opens the required-info registration
	 * page with profile_status 4 and the source flag set.
	 */
	private void openRegisterInfo() {
		Intent intent = new Intent();
		intent.setClass(Coffee_MyPersonalDataActivity.this, Coffee_RegisterRequiredInfoActivity.class);
		intent.putExtra("profile_status", 4);
		intent.putExtra(AppConstants.sourceType, true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivityWithAnim(intent,
				new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_RIGHT});
	}

	/**
	 * Task 1007 is a profile load and task 1006 an update reply. Any other task id, or a reply
	 * whose status is not success, only dismisses the loading dialog.
	 */
	@Override
	public void onSuccess(int task, BaseBean result) {
		super.onSuccess(task, result);
		if (result.isStatusSuccess()) {
			switch (task) {
				case 1007:
					profileDetail = ((MyProfileBean) result).getData();
					showProfile(profileDetail);
					// Measured again after showProfile so the list's height matches the rows it
					// now holds inside the scroll view.
					interestListView.setListViewHeightBasedOnChildren(interestListView);
					break;

				case 1006:
					MyProfileModifyBean bean = (MyProfileModifyBean) result;
					recordUpdateSaveCount();
					showToast(result.getMsg());
					applyEditedInfo(bean.getData());
			}
		}
		// Runs for every reply, success or not, so the loading indicator never stays up after a
		// response.
		dismissLoadingDialog();
	}

	/**
	 * Updates the voice player first. When skipNextRefresh is set (after an audio event), it stops
	 * there and clears the flag, so only the player reflects the reload and the other fields keep
	 * their on-screen state.
	 */
	private void showProfile(MyProfileBean.MyDetail detail) {
		updateVoicePlayer(detail);
		if (!skipNextRefresh) {
			//加载兴趣
			if (detail.getInterests() != null) {
				// The server's interest list becomes interestItems, and an empty InterestItem is
				// inserted at position 0. Adapter positions therefore line up with list indexes,
				// and selectedInterestIndex refers to this shifted list.
				interestItems = detail.getInterests();
				interestItems.add(0, new InterestItem());
				interestAdapter = new InterestListAdapter(Coffee_MyPersonalDataActivity.this,
						interestItems);
				interestListView.setFocusable(false);
				interestListView.setAdapter(interestAdapter);
				interestListView.setDivider(null);
				interestListView.setListViewHeightBasedOnChildren(interestListView);
				interestListView.setOnItemClickListener(
						new PersonalInterestItemClickListener(Coffee_MyPersonalDataActivity.this));
			}
			//加载技能
			if (detail.getSkillStatus()) {
				addSkillButton.setVisibility(View.GONE);
				skillLabelImage.setVisibility(View.VISIBLE);
				String skillTag = detail.getSkillstr();
				// showSkills also writes the status and string back into profileDetail, so it is
				// called only with a non-empty tag here.
				if (!StringUtils.isEmpty(skillTag)) {
					showSkills(skillTag);
				}
			} else {
				addSkillButton.setVisibility(View.VISIBLE);
				addSkillButton.setText(detail.getSkillstr());
				skillLabelImage.setVisibility(View.GONE);
			}
			String text;
			//加载毕业院校
			if (detail.getGraduteStatus()) {
				addSchoolButton.setVisibility(View.GONE);
				schoolNameText.setVisibility(View.VISIBLE);
				text = detail.getGradute();
				if (!StringUtils.isEmpty(text)) {
					schoolNameText.setText(text);
					schoolNameText.setTextColor(getResources().getColor(R.color.color_666666));
				}
			} else {
				// In the unset branch the value view is cleared and hidden. The added watcher
				// belongs to the value view, so the colour applies once text is later written into
				// it.
				schoolNameText.addTextChangedListener(
						new TextColorWatcher(schoolNameText, R.color.color_666666));
				schoolNameText.setText("");
				schoolNameText.setVisibility(View.GONE);
				addSchoolButton.setVisibility(View.VISIBLE);
				addSchoolButton.setText(detail.getGradute());
			}
			//加载家乡
			if (detail.getHometownStatus()) {
				text = detail.getHometown();
				if (!StringUtils.isEmpty(text)) {
					addHometownButton.setVisibility(View.GONE);
					hometownText.setVisibility(View.VISIBLE);
					hometownText.setTextColor(getResources().getColor(R.color.color_666666));
					// The stored hometown is a code that cityData turns into a display name before
					// it is shown.
					hometownText.setText(cityData.getCityDisplayName(text, "10101201"));
				}
			} else {
				hometownText.addTextChangedListener(
						new TextColorWatcher(hometownText, R.color.color_666666));
				hometownText.setText("");
				hometownText.setVisibility(View.GONE);
				addHometownButton.setVisibility(View.VISIBLE);
				addHometownButton.setText(detail.getHometown());
			}
			//加载学历
			if (detail.getEducationStatus()) {
				text = detail.getEducation();
				if (!StringUtils.isEmpty(text)) {
					addEducationButton.setVisibility(View.GONE);
					educationText.setVisibility(View.VISIBLE);
					// The education code is clamped to 1..5 before indexing; for example 7 shows
					// entry 0, the same as 1.
					int type = Integer.parseInt(text);
					if ((type < 1) || (type > 5)) {
						type = 1;
					}
					String education = getEducationOptions()[type - 1];
					if (!StringUtils.isEmpty(education)) {
						educationText.setText(education);
						educationText.setTextColor(getResources().getColor(R.color.color_666666));
					}
				}
			} else {
				educationText.addTextChangedListener(
						new TextColorWatcher(educationText, R.color.color_666666));
				educationText.setText("");
				educationText.setVisibility(View.GONE);
				addEducationButton.setVisibility(View.VISIBLE);
				addEducationButton.setText(detail.getEducation());
			}
			//加载收入
			if (detail.getIncomeStatus()) {
				text = detail.getIncome();
				if (!StringUtils.isEmpty(text)) {
					incomeAddText.setVisibility(View.GONE);
					incomeText.setVisibility(View.VISIBLE);
					// Same clamp as education: codes outside 1..5 show the first income option.
					int type = Integer.parseInt(text);
					if ((type < 1) || (type > 5)) {
						type = 1;
					}
					String income = getIncomeOptions()[type - 1];
					if (!StringUtils.isEmpty(income)) {
						incomeText.setText(income);
						incomeText.setTextColor(getResources().getColor(R.color.color_666666));
					}
				}
			} else {
				incomeText.addTextChangedListener(
						new TextColorWatcher(incomeText, R.color.color_666666));
				incomeText.setText("");
				incomeText.setVisibility(View.GONE);
				incomeAddText.setVisibility(View.VISIBLE);
				incomeAddText.setText(detail.getIncome());
			}
			//加载身高
			if (detail.getHeightStatus()) {
				addHeightButton.setVisibility(View.GONE);
				heightText.setVisibility(View.VISIBLE);
				int height = detail.getHeight();
				// Height is stored in centimetres and shown by offset from 149. Offset 0 shows
				// "150cm以下", offset 52 or more (201) shows "200cm以上", and 170 shows array entry 21
				// plus "cm". Values outside 149..201 fall back to 149.
				if ((height < 149) || (height > 201)) {
					height = 149;
				}
				String heightString = getHeightOptions()[height - 149];
				if (!StringUtils.isEmpty(heightString)) {
					if (height - 149 < 1) {
						heightText.setText("150cm以下");
					} else if (height - 149 >= 52) {
						heightText.setText("200cm以上");
					} else {
						heightText.setText(heightString + "cm");
					}
				}
				heightText.setTextColor(getResources().getColor(R.color.color_666666));
			} else {
				heightText.addTextChangedListener(
						new TextColorWatcher(heightText, R.color.color_666666));
				heightText.setText("");
				heightText.setVisibility(View.GONE);
				addHeightButton.setVisibility(View.VISIBLE);
				addHeightButton.setText(detail.getHeightStr());
			}
			//加载职位
			if (detail.getPositionStatus()) {
				addPositionButton.setVisibility(View.GONE);
				positionText.setVisibility(View.VISIBLE);
				String pos = detail.getPosition();
				// The stored position is a key; industryData maps it to display text, while
				// profileDetail keeps the raw value.
				pos = industryData.findPosition(pos);
				positionText.setText(pos);
				positionText.setTextColor(getResources().getColor(R.color.color_666666));
			} else {
				positionText.addTextChangedListener(
						new TextColorWatcher(positionText, R.color.color_666666));
				positionText.setText("");
				positionText.setVisibility(View.GONE);
				addPositionButton.setVisibility(View.VISIBLE);
				addPositionButton.setText(detail.getPosition());
			}
			//加载个人特征
			if (detail.getIntroduceStatus()) {
				addCharacterButton.setVisibility(View.GONE);
				characterText.setVisibility(View.VISIBLE);
				text = detail.getIntroduce();
				if (!StringUtils.isEmpty(text)) {
					characterText.setText(text);
				}
			} else {
				characterText.setText("");
				characterText.setVisibility(View.GONE);
				addCharacterButton.setVisibility(View.VISIBLE);
				addCharacterButton.setText(detail.getIntroduce());
			}
			//加载最想说的话
			if (detail.getAnnounceStatus()) {
				addSayButton.setVisibility(View.GONE);
				announceText.setVisibility(View.VISIBLE);
				text = detail.getAnnounce();
				if (!StringUtils.isEmpty(text)) {
					announceText.setText(text);
				}
			} else {
				announceText.setText("");
				announceText.setVisibility(View.GONE);
				addSayButton.setVisibility(View.VISIBLE);
				addSayButton.setText(detail.getAnnounce());
			}
			// Called a second time after all fields are filled; the controller is reused, so this
			// only sets the same sound again.
			updateVoicePlayer(detail);
		} else {
			skipNextRefresh = false;
		}
	}

	/**
	 * A null tag clears the label view but leaves profileDetail as it was. A non-null tag marks
	 * skills as set and stores the string, so profileDetail must already be loaded.
	 */
	private void showSkills(String skillTag) {
		if (skillTag == null) {
			addSkillButton.setVisibility(View.GONE);
			skillLabelImage.setVisibility(View.VISIBLE);
			skillLabelImage.clear();
		} else {
			profileDetail.setSkillStatus(1);
			profileDetail.setSkillStr(skillTag);
			addSkillButton.setVisibility(View.GONE);
			skillLabelImage.setVisibility(View.VISIBLE);
			skillLabelImage.setLabels(SkillSetSmall.getAllSelectedSkills(skillTag, 3));
		}
	}

	/**
	 * Index into interestItems of the row whose editor result case 13 writes into; it is
	 * package-private so code in the same package can set it before openInterestEditor.
	 */
	int selectedInterestIndex = 0;

	List<InterestItem> interestItems = new ArrayList<>();

	/**
	 * Opens the second-level interest editor for one category under request code 13, without the
	 * enter animation used by the other editors.
	 */
	void openInterestEditor(String type, String typeName) {
		Intent intent = new Intent(this, Coffee_SecondInterestActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("typeName", typeName);
		startActivityForResult(intent, 13);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so data is assumed non-null in every branch below.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 13:
					recordUpdateSaveCount();
					Bundle bundle = data.getExtras();
					ArrayList<String> interestList = new ArrayList<>();
					// The returned names replace the selected row's list, and its coffee-bean
					// value is cleared; the list height is then measured again so the scroll view
					// fits the new rows.
					interestList = bundle.getStringArrayList("interestsName");
					interestItems.get(selectedInterestIndex).setInterestList(interestList);
					interestItems.get(selectedInterestIndex).setCoffeeBean(null);
					interestAdapter.notifyDataSetChanged();
					interestListView.setListViewHeightBasedOnChildren(interestListView);
					break;
				case 15:
					recordUpdateSaveCount();
					Bundle bundleSay = data.getExtras();
					String _say = bundleSay.getString("sayto");
					String _msg = bundleSay.getString("get_announce_msg");
					showToast(_msg);
					// An empty returned text only shows the message and leaves profileDetail and
					// the views as they were.
					if (!_say.isEmpty()) {
						profileDetail.setAnnounce(_say);
						profileDetail.setAnnounceStatus(1);
						// INVISIBLE rather than GONE keeps the button's space in the layout.
						addSayButton.setVisibility(View.INVISIBLE);
						announceText.setText(_say);
						announceText.setVisibility(View.VISIBLE);
					}
					break;
				// Mirrors case 15 for the self-description, but unlike cases 13, 15 and 17 this
				// branch does not call recordUpdateSaveCount.
				case 14:
					Bundle bundleCharacter = data.getExtras();
					String _character = bundleCharacter.getString("character");
					String _message = bundleCharacter.getString("get_character_msg");
					showToast(_message);
					if (!_character.isEmpty()) {
						profileDetail.setIntroduce(_character);
						profileDetail.setIntroduceStatus(1);
						addCharacterButton.setVisibility(View.INVISIBLE);
						characterText.setText(_character);
						characterText.setVisibility(View.VISIBLE);
					}
					break;
				case 17:
					recordUpdateSaveCount();
					String skillTag = data.getStringExtra("skill_tag");
					showSkills(skillTag);
					break;
			}
		}
	}

	/**
	 * Posts the given name/value parameters as task 1006; the reply reaches onSuccess and then
	 * applyEditedInfo.
	 */
	void updateUserInfo(String... params) {
		startPostTaskWithParams(1006, "user/updateUserInfo.do",
				MyProfileModifyBean.class, params);
	}

	/**
	 * Applies the first non-empty field of the reply, in this order: introduce, announce, height,
	 * position, school, hometown, education, income. Only that one field is applied. It returns
	 * false only when none is present; onSuccess ignores the result.
	 */
	private boolean applyEditedInfo(MyProfileModifyBean.UserInfo userInfo) {
		boolean success = true;
		String text = userInfo.getIntroduce();
		// The introduce and announce branches update only profileDetail. Their views were already
		// set in onActivityResult cases 14 and 15.
		if (!StringUtils.isEmpty(text)) {
			profileDetail.setIntroduce(text);
			profileDetail.setIntroduceStatus(1);
		} else {
			text = userInfo.getAnnounce();
			if (!StringUtils.isEmpty(text)) {
				profileDetail.setAnnounce(text);
				profileDetail.setAnnounceStatus(1);
			} else {
				// 身高
				if (userInfo != null && userInfo.getHeight() > 148) {
					int heightValue = userInfo.getHeight();
					if (heightValue - 149 == 0) {
						heightText.setText("150cm以下");
					} else if (heightValue - 149 == 52) {
						heightText.setText("200cm以上");
					} else {
						heightText.setText(getHeightOptions()[heightValue - 149] + "cm");
					}
					heightText.setVisibility(View.VISIBLE);
					addHeightButton.setVisibility(View.GONE);
					profileDetail.setHeight(heightValue);
					profileDetail.setHeightStatus(1);
					// Returns at once, so when a height is present no later field is looked at.
					return success;
				}
				text = userInfo.getPosition();
				if (!StringUtils.isEmpty(text)) {
					text = industryData.findPosition(text);
					positionText.setText(text);
					positionText.setVisibility(View.VISIBLE);
					addPositionButton.setVisibility(View.GONE);

					profileDetail.setPosition(userInfo.getPosition());
					profileDetail.setPositionStatus(1);
				} else {
					text = userInfo.getSchool();
					if (!StringUtils.isEmpty(text)) {
						profileDetail.setGradute(userInfo.getSchool());
						profileDetail.setGraduteStatus(1);
						schoolNameText.setText(userInfo.getSchool());
						schoolNameText.setVisibility(View.VISIBLE);
						addSchoolButton.setVisibility(View.GONE);
					} else {
						text = userInfo.getHometown();
						if (!StringUtils.isEmpty(text)) {
							profileDetail.setHometown(userInfo.getHometown());
							profileDetail.setHometownStatus(1);
							hometownText.setVisibility(View.VISIBLE);
							addHometownButton.setVisibility(View.GONE);
							hometownText.setText(cityData.getCityDisplayName(text, "10101201"));
						} else {
							String get_status = userInfo.getEducation();
							if (!StringUtils.isEmpty(get_status)) {
								int record = Integer.parseInt(get_status);
								// A code below 1 skips the text update but still marks education
								// as set and shows the view; a non-numeric code makes
								// Integer.parseInt throw.
								if (record >= 1) {
									educationText.setText(getEducationOptions()[record - 1]);
								}
								profileDetail.setEducation(userInfo.getEducation());
								profileDetail.setEducationStatus(1);
								educationText.setVisibility(View.VISIBLE);
								addEducationButton.setVisibility(View.GONE);
							} else {
								get_status = userInfo.getIncome();
								if (!StringUtils.isEmpty(get_status)) {
									int record = Integer.parseInt(get_status);
									if (record >= 1) {
										incomeText.setText(getIncomeOptions()[record - 1]);
									}
									profileDetail.setIncome(userInfo.getIncome());
									profileDetail.setIncomeStatus(1);
									incomeText.setVisibility(View.VISIBLE);
									incomeAddText.setVisibility(View.GONE);
								} else {
									// Reached only when every checked field of the reply is empty.
									success = false;
								}
							}
						}
					}
				}
			}
		}
		return success;
	}

	/** 输入非空验证。 */
	boolean isInputEmpty(String text) {
		if (StringUtils.isEmpty(text)) {
			showSnackbar(R.string.input_empty);
			return true;
		}
		return false;
	}

	/**
	 * Order matters here: views must be found before the hint image, the listeners and initPage
	 * use them, and initPage starts the first profile load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_my_personal_data);
		findViews();
		showHintImage();
		setToolbarTitleRes(R.string.edit_more_profile);
		bindClickListeners();
		initPage();
		hasRecordedSave = false;
		StatisticHelper.enqueueUpload(getBaseContext(), "coffee_MoreInfoArrive");
		MobclickAgent.onEvent(this, "1_2_3_finish_info_page");
	}

	/** 录音信息更换回调事件处理 */
	@Subscribe
	public void onEvent(Events.AudioEvent audio) {
		// Shows a reward toast only for a positive bean count. The flag set below makes the next
		// load refresh only the voice player.
		if (audio.getCoffeeBeans() > 0) {
			showToast(getString(R.string.get_flower, audio.getCoffeeBeans()));
		}
		recordUpdateSaveCount();
		skipNextRefresh = true;
		loadProfile();
	}

	/** 删除兴趣事件处理 */
	@Subscribe
	public void onEvent(Events.DeleteInterest interest) {
		// Reloads only when the event reports that something was actually deleted.
		if (interest.isHasDelete()) {
			loadProfile();
		}
	}

	@Override
	public void onEvent(PushItemBean item) {
		super.onEvent(item);
	}

	/**
	 * Clears skipNextRefresh so the first load fills every field, and sets the skill labels to run
	 * right to left before loading.
	 */
	private void initPage() {
		this.skipNextRefresh = false;
		skillLabelImage.setLabelRight2Left(true);
		loadProfile();
	}

	/**
	 * Every showLoading call also starts a profile reload through loadProfile.
	 */
	@Override
	public void showLoading() {
		super.showLoading();
		loadProfile();
	}

	private void findViews() {
		characterDescribeLay =
				(RelativeLayout) findViewById(R.id.personal_data_character_describe_lay);
		mostWantToSayLay =
				(RelativeLayout) findViewById(R.id.personal_data_most_want_to_say_lay);
		heightLay = (RelativeLayout) findViewById(R.id.personal_data_height_lay);
		graduateSchoolLay =
				(RelativeLayout) findViewById(R.id.personal_data_graduate_school_lay);
		skillSpecialLay =
				(RelativeLayout) findViewById(R.id.personal_data_skill_special_lay);
		positionLay = (RelativeLayout) findViewById(R.id.personal_data_position_lay);
		hometownLay = (RelativeLayout) findViewById(R.id.personal_data_hometown_lay);
		educationLay = (RelativeLayout) findViewById(R.id.personal_data_education_lay);
		incomeLay = (RelativeLayout) findViewById(R.id.personal_data_income_lay);

		schoolNameText = (TextView) findViewById(R.id.personal_data_school_name_txt);
		addSchoolButton = (TextView) findViewById(R.id.personal_data_add_bean_school);
		addCharacterButton = (TextView) findViewById(R.id.personal_data_add_bean_character);
		characterText = (TextView) findViewById(R.id.personal_data_character_text);
		positionText = (TextView) findViewById(R.id.personal_data_position_text);
		addPositionButton = (TextView) findViewById(R.id.personal_data_add_bean_position);
		heightText = (TextView) findViewById(R.id.personal_data_height_text);
		addHeightButton = (TextView) findViewById(R.id.personal_data_add_bean_height);
		addSkillButton = (TextView) findViewById(R.id.personal_data_add_bean_skill);
		addSayButton = (TextView) findViewById(R.id.personal_data_add_bean_say);
		announceText = (TextView) findViewById(R.id.personal_data_announce_text);
		hometownText = (TextView) findViewById(R.id.personal_data_hometown_text);
		educationText = (TextView) findViewById(R.id.personal_data_education_text);
		incomeText = (TextView) findViewById(R.id.personal_data_income_text);
		addHometownButton = (TextView) findViewById(R.id.personal_data_add_bean_hometown);
		addEducationButton = (TextView) findViewById(R.id.personal_data_add_bean_education);
		incomeAddText = (TextView) findViewById(R.id.personal_data_add_bean_income);
		skillLabelImage = (LabeImageView) findViewById(R.id.personal_data_labelImage);
		hintImage = (ImageView) findViewById(R.id.personal_data_hint_image);
		cancelBtn = (TextView) findViewById(R.id.personal_data_cancel_btn);
		interestListView = (InterestListView) findViewById(R.id.personal_data_interest_lv);
		soundView = (SoundView) findViewById(R.id.soundView);
		voiceHint = (TextView) findViewById(R.id.personal_data_add_bean_10);
		voiceLay = (RelativeLayout) findViewById(R.id.personal_data_voice_lay);
		scrollView = (NestedScrollView) findViewById(R.id.personal_data_scrollView);
		bottomLine = findViewById(R.id.personal_data_bottom_line);
	}

	private void bindClickListeners() {
		characterDescribeLay.setOnClickListener(this);
		mostWantToSayLay.setOnClickListener(this);
		heightLay.setOnClickListener(this);
		graduateSchoolLay.setOnClickListener(this);
		skillSpecialLay.setOnClickListener(this);
		positionLay.setOnClickListener(this);
		hometownLay.setOnClickListener(this);
		educationLay.setOnClickListener(this);
		incomeLay.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		voiceLay.setOnClickListener(this);
	}

	private void showHintImage() {
		// RGB_565 uses two bytes per pixel and inSampleSize 2 halves both dimensions, so the
		// header bitmap needs about an eighth of the memory of a full-size ARGB_8888 decode.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inSampleSize = 2;
		hintImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.personal_data_pic, opt));
	}

	private String[] getHeightOptions() {
		if (heightArray == null) {
			heightArray = getResources().getStringArray(R.array.height);
		}
		return heightArray;
	}

	@Override
	public void onClick(View v) {
		// Clicks that DensityUtils.isNotFastClick rejects as too quick after the previous one are
		// dropped before any dialog or editor opens.
		if (!DensityUtils.isNotFastClick(System.currentTimeMillis())) {
			return;
		}
		switch (v.getId()) {
			case R.id.personal_data_character_describe_lay:
				openCharacterEditor();
				break;

			case R.id.personal_data_most_want_to_say_lay:
				openSayToEditor();
				break;

			case R.id.personal_data_height_lay:
				showHeightDialog();
				break;

			case R.id.personal_data_graduate_school_lay:
				showSchoolDialog();
				break;

			case R.id.personal_data_skill_special_lay:
				openSkillEditor();
				break;

			case R.id.personal_data_position_lay:
				showPositionPopup();
				break;

			case R.id.personal_data_hometown_lay:
				showHometownDialog();
				break;

			case R.id.personal_data_education_lay:
				showEducationDialog();
				break;

			case R.id.personal_data_income_lay:
				showIncomeDialog();
				break;

			case R.id.personal_data_cancel_btn:
				StatisticHelper.enqueueUpload(getBaseContext(), "coffee_MoreInfoPercent");
				MobclickAgent.onEvent(this, "register_complete_info_save_btn_count");
				MobclickAgent.onEvent(this, "1_2_3_finish_info_page_save_btn");
				// The analytics events are sent on every press. The redirect runs only when
				// skipRegisterRedirect is false, and the page finishes either way.
				if (!skipRegisterRedirect) {
					openRegisterInfo();
				}
				finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
				break;

			case R.id.personal_data_voice_lay:
				openVoiceEditor();
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops playback when the page leaves the foreground; the controller is null until the
		// first profile load.
		if (audioController != null) {
			audioController.stopIfPlaying();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Toolbar home and the system back button share the same rule: redirect to registration
		// first only when skipRegisterRedirect is false, then let the base class handle the press.
		if (item.getItemId() == android.R.id.home && !skipRegisterRedirect) {
			openRegisterInfo();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (!skipRegisterRedirect) {
			openRegisterInfo();
		}
		super.onBackPressed();
	}

	/**
	 * The bean hint is hidden when a recording with a non-zero length exists or when there is no
	 * bean text; otherwise the bean text is shown. The controller is built once and gets the URL,
	 * length and verified state on every call.
	 */
	private void updateVoicePlayer(MyProfileBean.MyDetail detail) {
		if ((detail.getVoiceUrl() != null
				&& detail.getVoiceTime() != 0)
				|| StringUtils.isEmpty(detail.getVoiceCoffeeBean())) {
			voiceHint.setVisibility(View.GONE);
		} else {
			voiceHint.setText(detail.getVoiceCoffeeBean());
			voiceHint.setVisibility(View.VISIBLE);
		}
		if (audioController == null) {
			audioController = new SoundViewController(this, soundView, false, this);
		}
		audioController.setSound(detail.getVoiceUrl(), detail.getVoiceTime(),
				detail.getVoiceVerified());
	}
}
