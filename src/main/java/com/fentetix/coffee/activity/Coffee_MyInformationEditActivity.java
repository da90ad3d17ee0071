/*
 * Runs the screen where the signed-in user edits their own profile. The profile is fetched as
 * request 1007, and onSuccess stores it in myDetail, which fillProfile turns into the text,
 * visibility and colour of each row. Most handlers read or update that one object, so it has to be
 * loaded before rows are tapped. Row clicks go through onClick to cached dialogs, whose callbacks
 * send single-field changes through updateUserInfo as request 1006; applyUserInfo then writes the
 * returned field back into myDetail and the views. Rows edited in other activities come back
 * through onActivityResult by request code, and EventBus events refresh the avatar, album, voice,
 * company and interests or trigger a reload.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.InterestListAdapter;
import com.fentetix.coffee.helper.SoundViewController;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.net.ApiClient;
import com.fentetix.coffee.spinnerdata.CityCatalog;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.spinnerdata.SkillSetSmall;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Events.ActivityCloseEvent;
import com.fentetix.coffee.task.bean.Events.AudioEvent;
import com.fentetix.coffee.task.bean.Events.AudioStateEvent;
import com.fentetix.coffee.task.bean.Events.DeleteInterest;
import com.fentetix.coffee.task.bean.Events.GuestModeEvent;
import com.fentetix.coffee.task.bean.Events.MaskCloseTypeEvent;
import com.fentetix.coffee.task.bean.Events.PhotoEvent;
import com.fentetix.coffee.task.bean.Events.Profile;
import com.fentetix.coffee.task.bean.Events.ProfileAlbumCount;
import com.fentetix.coffee.task.bean.Events.ProfileTag;
import com.fentetix.coffee.task.bean.Events.UpdateAvatarEvent;
import com.fentetix.coffee.task.bean.Events.UpdateCompany;
import com.fentetix.coffee.task.bean.Events.UpdateCompanyEvent;
import com.fentetix.coffee.task.bean.InterestItem;
import com.fentetix.coffee.task.bean.MyProfileBean;
import com.fentetix.coffee.task.bean.MyProfileBean.MyDetail;
import com.fentetix.coffee.task.bean.MyProfileModifyBean;
import com.fentetix.coffee.task.bean.MyProfileModifyBean.UserInfo;
import com.fentetix.coffee.task.bean.PhotoBean;
import com.fentetix.coffee.util.AccountStateChecker;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.Coffee_ProgressBar;
import com.fentetix.coffee.widget.Coffee_ProgressTag;
import com.fentetix.coffee.widget.LabeImageView;
import com.fentetix.coffee.widget.TextColorWatcher;
import com.fentetix.coffee.widget.dialog.AvatarAlterDialog;
import com.fentetix.coffee.widget.dialog.CityWheelDialog.CityDialogStyle;
import com.fentetix.coffee.widget.dialog.CustomDialog;
import com.fentetix.coffee.widget.dialog.DoubleWheelDialog;
import com.fentetix.coffee.widget.listview.InterestListView;
import com.fentetix.coffee.widget.soundview.SoundView;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Coffee_MyInformationEditActivity extends BaseAvatarActivity implements Handler.Callback, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    /**
     * Income labels, cached by getIncomeItems; null until first requested.
     */
    private String[] incomeItems;
    private String[] educationItems;
    /**
     * Reads the income string array from resources on the first call and returns the cached array
     * afterwards. Stored income values are 1-based, so callers index this array with the stored
     * value minus one.
     */
    private String[] getIncomeItems() {
        if (incomeItems == null){
            incomeItems = getResources().getStringArray(R.array.income);
        }
        return incomeItems;
    }

    /**
     * Same lazy caching as getIncomeItems, for the education labels that education values index
     * 1-based.
     */
    private String[] getEducationItems() {
        if (educationItems == null){
            educationItems = getResources().getStringArray(R.array.education1);
        }
        return educationItems;
    }

    /**
     * Labels for the first age wheel. onTrimMemory resets this to null, and getAgeItems reloads it
     * on the next use.
     */
    private String[] ageItems;

    /**
     * Together with getAgeUnitItems, supplies the two wheels of the age dialog. Each getter loads
     * its array once and reloads it only after onTrimMemory has cleared the field.
     */
    private String[] getAgeItems() {
        if (ageItems == null){
            ageItems = getResources().getStringArray(R.array.age);
        }
        return ageItems;
    }

    private String[] ageUnitItems;

    private String[] getAgeUnitItems() {
        if (ageUnitItems == null){
            ageUnitItems = getResources().getStringArray(R.array.age1);
        }
        return ageUnitItems;
    }

    ImageView headImage;
    ImageView loadingImage;
    View loadingLayout;
    Animation loadingAnimation;
    /**
     * Created in initAndLoadProfile with this activity as its Callback, so messages sent to it are
     * delivered to handleMessage.
     */
    Handler handler;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    /**
     * Header height in pixels from ScreenUtils. bindViews gives it to the collapsing toolbar, and
     * onOffsetChanged uses it to decide when the header counts as collapsed.
     */
    private int appBarHeight;
    /**
     * Theme action bar height in pixels, read in initAndLoadProfile; it is 0 if the theme lacks
     * the attribute.
     */
    private float actionBarSize;
    private Coffee_ProgressTag progressTag;
    private Coffee_ProgressBar progressBar;
    private RelativeLayout nickNameLayout;
    private RelativeLayout hopeAgeLayout;
    private RelativeLayout albumLayout;
    private RelativeLayout characterLayout;
    private RelativeLayout announceLayout;
    private RelativeLayout heightLayout;
    private RelativeLayout graduateSchoolLayout;
    private RelativeLayout skillLayout;
    private RelativeLayout companyVerifyLayout;
    private RelativeLayout workPlaceLayout;
    private RelativeLayout positionLayout;

    private TextView schoolNameText;
    private TextView graduateSchoolHint;

    private TextView characterHint;
    private TextView characterText;
    private TextView nickNameText;
    TextView positionText;
    TextView positionHint;
    private TextView ageRangeText;
    private TextView heightText;
    private TextView heightHint;
    private TextView skillHint;
    private TextView announceHint;

    private TextView announceText;
    private TextView companyText;
    private View companyPassImage;
    private TextView albumPhotoCount;
    private LabeImageView skillLabelImage;
    private TextView workPlaceText;
    private TextView registerTimeText;
    private TextView birthdayText;
    private TextView genderText;
    
    private RelativeLayout hometownLayout;
    private RelativeLayout educationLayout;
    private RelativeLayout incomeLayout;
    private TextView hometownText;
    private TextView educationText;
    private TextView incomeText;
    private TextView hometownHint;
    private TextView educationHint;
    private TextView incomeHint;
    private TextView characterRemainHint;
    private TextView announceRemainHint;
    private TextView maritalStatusText;

    private ImageView albumPhoto1;
    private ImageView albumPhoto2;
    private ImageView albumPhoto3;
    private InterestListView interestListView;
    private RelativeLayout voiceLayout;
    private TextView voiceHint;

    private View avatarStateView;
    private SoundView soundView;
    private View imageStateIconView;

    private InterestListAdapter interestAdapter;
    private SoundViewController audioPlayer;
    /**
     * Profile from the last successful 1007 response, and null before that. Edits write straight
     * into this object, so later dialogs and editors open with current values without fetching
     * again. Most click handlers dereference it without a null check.
     */
    private MyDetail myDetail;
    /**
     * When true, the next fillProfile refreshes only the completion rate and voice row, then
     * clears the flag. AudioEvent sets it so that a voice change does not redraw every other row.
     */
    private boolean skipDetailRender;
    /**
     * Nickname used as the preset text of the nickname dialog. It is refreshed from myDetail when
     * the name is marked set, and from applyUserInfo after a successful update.
     */
    private String nickName;
    private String schoolName,positionName;
    /**
     * Rows behind interestAdapter. fillProfile replaces this with the server's list plus a blank
     * first row, and result 13 edits the entry at selectedInterestIndex in place.
     */
    List<InterestItem> interestItems = new ArrayList<InterestItem>();
    /**
     * Position in interestItems whose editor result applies in onActivityResult case 13. Row 0 is
     * the blank entry that fillProfile inserts.
     */
    int selectedInterestIndex = 0;
    private IndustryPositionData positionData = new IndustryPositionData();
    private CityCatalog cityData = new CityCatalog();

    private ImageView modifyAvatarImage;
    private TextView avatarAuditingText;

    /**
     * Built on the first showAvatarDialog call and reused afterwards. The crop result in
     * onActivityResult case 11 hands its file back to this dialog.
     */
    AvatarAlterDialog avatarDialog;
    /**
     * Path of the last cropped image, taken from the crop activity's result.
     */
    String photoPath;
    Dialog schoolDialog;
    private Dialog positionDialog;
    Dialog nickNameDialog;
    Dialog workPlaceDialog;
    private Dialog heightDialog;
    Dialog hometownDialog;
    private Dialog educationDialog;
    private Dialog incomeDialog;

    private String workPlaceName;
    private String hometownName;

    private String[] ageRangeItems;
    private String[] heightItems;

    /**
     * Height labels indexed by centimetres minus 149. Index 0 corresponds to 149 and 170 cm is
     * index 21; the display code swaps index 0 and index 52 or above for fixed labels.
     */
    private String[] getHeightItems() {
        if (heightItems == null){
            heightItems = getResources().getStringArray(R.array.height);
        }
        return heightItems;
    }
	
    /**
     * Text from R.string.txt_any, loaded in initAndLoadProfile and passed to the age dialog.
     */
    private String anyLabel;
    /**
     * Starting values of the age wheels, set by showAgeDialog each time it opens, even when the
     * dialog itself is reused.
     */
    String selectedMinAge, selectedMaxAge;
    /**
     * Returns two nulls unless the input is exactly five characters; in that case it splits on the
     * hyphen, so "20-30" gives {"20","30"}. showAgeDialog calls it only with null, which leads to
     * its 18 and 19 defaults.
     */
    private String[] splitAgeRange(String ageRange) {
        String[] result = new String[2];
        if (ageRange != null && ageRange.length() == 5) {
            result = ageRange.split("-");
        }
        return result;
    }
	
    /**
     * Shows the empty-input snackbar and returns true when the name is empty according to
     * StringUtils, so a caller can stop before sending an update.
     */
    boolean isInputEmpty(String name) {
        if (StringUtils.isEmpty(name)) {
            showSnackbar(R.string.input_empty);
            return true;
        } else return false;
    }
	
    /**
     * Below 100, both the bar and the tag animate to the new rate. At 100 or more, the bar is
     * hidden and the tag is set directly without animation.
     */
    private void setCompleteRate(int rate) {
        if (rate < 100) {
            progressBar.setRateAnimation(rate);
            progressTag.setRateAnimation(rate);
        } else {
            progressBar.setHide(true);
            progressTag.setRate(rate);
        }
    }

    /**
     * Builds a 200 ms linear fade from transparent to opaque. setFillAfter keeps the final opaque
     * state once the animation ends.
     */
    private void initLoadingViews() {
        loadingImage = (ImageView) findViewById(R.id.imgLoading);
        loadingLayout = findViewById(R.id.layoutImageLoading);
        loadingAnimation = new AlphaAnimation(0, 1);
        loadingAnimation.setDuration(200);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setFillAfter(true);
    }

    /**
     * The hint shows the getVoiceCoffeeBean text only when there is no recording (null URL or zero
     * length) and that text is not empty. In every other case the hint is hidden. The controller
     * is created once and reused, and each call passes it the current URL, length and verification
     * state.
     */
    private void bindVoice(MyDetail myDetail) {
        if (myDetail.getVoiceUrl() == null || myDetail.getVoiceTime() == 0){
            if (StringUtils.isEmpty(myDetail.getVoiceCoffeeBean())){
                voiceHint.setVisibility(View.GONE);
            }else {
                voiceHint.setText(myDetail.getVoiceCoffeeBean());
                voiceHint.setVisibility(View.VISIBLE);
            }
        }else {
            voiceHint.setVisibility(View.GONE);
        }
        if (audioPlayer == null){
            audioPlayer = new SoundViewController(this,soundView,false, this);
        }
        audioPlayer.setSound(myDetail.getVoiceUrl(), myDetail.getVoiceTime(), myDetail.getVoiceVerified());
    }

    /**
     * Updates the label and posts a Profile event that carries the new name, no avatar URL and the
     * current head status. It reads myDetail, so a profile must already be loaded.
     */
    private void updateNickName(String updateNickName) {
        nickNameText.setText(updateNickName);
        EventBus.getDefault().post(new Profile(updateNickName,null,myDetail.getHeadStatus()));
    }

    private View extraToolbarLayout;
    /**
     * Looks up every view once. The other methods assume these fields are non-null, so this must
     * run before bindClickListeners attaches listeners and before any response arrives.
     */
    private void bindViews() {
        extraToolbarLayout = findViewById(R.id.layoutExtraToolbar);
        avatarStateView = findViewById(R.id.avatar_state);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headImage = (ImageView) findViewById(R.id.headImage);
        imageStateIconView = findViewById(R.id.image_state_icon);
        CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        setSupportActionBar(toolbar);

        // Sizing the collapsing toolbar to appBarHeight keeps its real height equal to the value
        // onOffsetChanged compares against.
        appBarHeight = ScreenUtils.getHeaderHeight(this);
        AppBarLayout.LayoutParams lp = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, appBarHeight);
        ctl.setLayoutParams(lp);

        initLoadingViews();

        progressTag = (Coffee_ProgressTag) findViewById(R.id.progresstag);
        progressBar = (Coffee_ProgressBar) findViewById(R.id.progressbar);
        nickNameLayout = (RelativeLayout) findViewById(R.id.me_edit_nick_name_lay);
        hopeAgeLayout = (RelativeLayout) findViewById(R.id.me_edit_hope_age_lay);
        albumLayout = (RelativeLayout) findViewById(R.id.me_edit_my_album_lay);
        characterLayout = (RelativeLayout) findViewById(R.id.me_edit_character_describe_lay);
        announceLayout = (RelativeLayout) findViewById(R.id.me_edit_most_want_to_say_lay);
        heightLayout = (RelativeLayout) findViewById(R.id.me_edit_height_lay);
        graduateSchoolLayout = (RelativeLayout) findViewById(R.id.me_edit_graduate_school_lay);
        skillLayout = (RelativeLayout) findViewById(R.id.me_edit_skill_special_lay);
        companyVerifyLayout = (RelativeLayout) findViewById(R.id.me_edit_company_verify_lay);
        workPlaceLayout = (RelativeLayout) findViewById(R.id.me_edit_work_place_lay);
        positionLayout = (RelativeLayout) findViewById(R.id.me_edit_position_lay);

        schoolNameText = (TextView) findViewById(R.id.me_edit_school_name_txt);
        graduateSchoolHint = (TextView) findViewById(R.id.me_edit_add_bean_2);
        characterHint = (TextView) findViewById(R.id.me_edit_add_bean_4);
        characterText = (TextView) findViewById(R.id.me_edit_character_text);
        nickNameText = (TextView) findViewById(R.id.me_edit_nick_name_text);
        positionText = (TextView) findViewById(R.id.me_edit_position_text);
        positionHint = (TextView) findViewById(R.id.me_edit_add_bean_1);
        ageRangeText = (TextView) findViewById(R.id.me_edit_age_range_text);
        heightText = (TextView) findViewById(R.id.me_edit_height_text);
        heightHint = (TextView) findViewById(R.id.me_edit_add_bean_0);
        skillHint = (TextView) findViewById(R.id.me_edit_add_bean_6);
        announceHint = (TextView) findViewById(R.id.me_edit_add_bean_5);
        announceText = (TextView) findViewById(R.id.me_edit_announce_text);
        companyText = (TextView) findViewById(R.id.me_edit_company_txt);
        companyPassImage = findViewById(R.id.me_edit_company_pass_img);
        albumPhotoCount = (TextView) findViewById(R.id.me_edit_album_photo_count);
        skillLabelImage = (LabeImageView)findViewById(R.id.labelImage);
        workPlaceText = (TextView) findViewById(R.id.me_edit_work_place_txt);
        registerTimeText = (TextView) findViewById(R.id.register_time);
        birthdayText = (TextView) findViewById(R.id.birthday_txt);
        genderText = (TextView) findViewById(R.id.me_edit_gender_txt);

        hometownLayout = (RelativeLayout) findViewById(R.id.me_edit_hometown_lay);
        educationLayout = (RelativeLayout) findViewById(R.id.me_edit_education_lay);
        incomeLayout = (RelativeLayout) findViewById(R.id.me_edit_income_lay);
        hometownText = (TextView) findViewById(R.id.me_edit_hometown_text);
        educationText = (TextView) findViewById(R.id.me_edit_education_text);
        incomeText = (TextView) findViewById(R.id.me_edit_income_text);
        hometownHint = (TextView) findViewById(R.id.me_edit_add_bean_7);
        educationHint = (TextView) findViewById(R.id.me_edit_add_bean_8);
        incomeHint = (TextView) findViewById(R.id.me_edit_add_bean_9);

        characterRemainHint = (TextView) findViewById(R.id.me_edit_character_remain_bean_hint);
        announceRemainHint = (TextView) findViewById(R.id.me_edit_announce_remain_bean_hint);
        maritalStatusText = (TextView) findViewById(R.id.me_edit_marital_status_txt);

        albumPhoto1 = (ImageView) findViewById(R.id.me_edit_album_photo_1);
        albumPhoto2 = (ImageView) findViewById(R.id.me_edit_album_photo_2);
        albumPhoto3 = (ImageView) findViewById(R.id.me_edit_album_photo_3);
        interestListView = (InterestListView) findViewById(R.id.interest_lv);
        voiceLayout = (RelativeLayout) findViewById(R.id.me_edit_voice_lay);
        soundView = (SoundView) findViewById(R.id.soundView);
        voiceHint = (TextView) findViewById(R.id.me_edit_add_bean_10);

        modifyAvatarImage = (ImageView) findViewById(R.id.imgModifyAvatar);
        avatarAuditingText = (TextView) findViewById(R.id.txtAvatarAuditing);
    }
	
    /**
     * Every row shares this activity as its listener, and onClick tells them apart by view id. A
     * new row therefore needs a line here and a case there.
     */
    private void bindClickListeners() {
        findViewById(R.id.modifyAvatar_layout).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.imgProfilePreview).setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        nickNameLayout.setOnClickListener(this);
        hopeAgeLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        characterLayout.setOnClickListener(this);
        announceLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        graduateSchoolLayout.setOnClickListener(this);
        skillLayout.setOnClickListener(this);
        companyVerifyLayout.setOnClickListener(this);
        workPlaceLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        hometownLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
    }

    /**
     * Opens or closes the avatar dialog. Path and state come from myDetail, so a profile must be
     * loaded first.
     */
    private void showAvatarDialog() {
        String path = null;
        int state = 0;

        if (!StringUtils.isEmpty(myDetail.getHead())) {
            path = myDetail.getHead();
            // State is 1 when the head status is anything other than 2, and 0 both when it is 2
            // and when there is no avatar. For example, status 0 gives 1 and status 2 gives 0.
            state = myDetail.getHeadStatus() != 2 ? 1 : 0;
        }
        // Because the dialog is created only once, the path and state it was built with stay in
        // place on later toggles, even after the avatar changes.
        if (avatarDialog == null) {
            avatarDialog = new AvatarAlterDialog(this, path, state);
            avatarDialog.setCallback(new PhotoPickerCallback(this));
        }

        avatarDialog.toggle();
    }
	
    /**
     * Both branches ask the same endpoint under code 1007, so the reply always reaches onSuccess
     * case 1007, which replaces myDetail and redraws the screen.
     */
    private void loadProfile(){
        // first load shows the loading state, later loads refresh silently
        if (myDetail == null){
            startTask(1007, "user/myDetail_1_2_0.do", MyProfileBean.class);
        }else {
            startPostTask(1007, "user/myDetail_1_2_0.do", MyProfileBean.class);
        }
    }
	
    /**
     * Any showLoading call, including one from the base class, also requests the profile again.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        loadProfile();
    }
	
    /**
     * The school field fills the preset only when it is marked set; otherwise schoolName keeps its
     * last value, which starts as null. The dialog is built once with that preset, so later
     * openings reuse the text captured then.
     */
    private void showSchoolDialog() {
        if (myDetail != null && myDetail.getGraduteStatus()) {
            schoolName = myDetail.getGradute();
        }
        if (schoolDialog == null) {
            DialogUtils dutils = new DialogUtils();
            schoolDialog = dutils.showInputDialog(
                    this,
                    getString(R.string.txt_me_edit_enter_school_hint1),
                    getString(R.string.txt_me_edit_school_what),
                    schoolName,
                    null,
                    12,
                    new SchoolInputCallback(this));
        }
        schoolDialog.show();
    }

    CustomDialog ageDialog;
	
    /**
     * Works out the wheels' starting minimum and maximum, stores them in selectedMinAge and
     * selectedMaxAge, and shows the age dialog.
     */
    private void showAgeDialog() {
        String[] ageRange = null;
        if (myDetail == null) {
            ageRange = splitAgeRange(null);
        } else {
            ageRange = new String[2];
            // The stored range is two two-character fields around a hyphen. For "20-30" this gives
            // "20" and "30"; for "-1--1" it gives "-1" twice; for "25--1" it gives "25" and "-1".
            // A range shorter than five characters makes substring throw.
            String age = myDetail.getAgeRange().substring(0, 5);
            ageRange[0] = age.substring(0, 2);
            ageRange[1] = age.substring(3, 5);
        }
        // A missing or open minimum, -1, starts the wheel at 18.
        if (ageRange[0] == null || ageRange[0].equals("-1")) {
            ageRange[0] = "18";
        }
        if (ageRange[1] == null || ageRange[1].equals("-1")) {
            // A missing or open maximum starts one above the minimum, so "25--1" opens on 25 and
            // 26, and no profile opens on 18 and 19.
            ageRange[1] = String.valueOf(Integer.valueOf(ageRange[0]) + 1);
        }
        selectedMinAge = ageRange[0];
        selectedMaxAge = ageRange[1];
        // The dialog is built once with the first computed range. Later openings update only
        // selectedMinAge and selectedMaxAge.
        if (ageDialog == null) {
            ageDialog = new DoubleWheelDialog(this,
                    DoubleWheelDialog.WheelDialogStyle.STYLE_LOWER_BOUNDARY,
                    getString(R.string.txt_me_edit_please_select_age),
                    anyLabel, getAgeItems(), getAgeUnitItems(),
                    ageRange[0], ageRange[1], new AgeRangeCallback(this))
                    .createDialog();
        }

        ageDialog.show();
    }

    /**
     * The preset is taken from myDetail only when the nickname is marked set. The input dialog is
     * created once, with the preset and a limit of 10 passed as given.
     */
    private void showNickNameDialog() {
        if (myDetail != null && myDetail.getNickNameStatus()) {
            nickName = myDetail.getNickName();
        }
        if (nickNameDialog == null) {
            DialogUtils dutils = new DialogUtils();
            nickNameDialog = dutils.showInputDialog(
                    this,
                    getString(R.string.txt_me_edit_set_nick_name),
                    getString(R.string.txt_me_edit_what_nick_name),
                    nickName,
                    null,
                    10,
                    new NicknameInputCallback(this));
        }
        nickNameDialog.show();
    }
	
    /**
     * Like the other text dialogs, this one is created once, so the position preset captured on
     * first opening is reused.
     */
    private void showPositionDialog() {
        if (myDetail != null && myDetail.getPositionStatus()) {
            positionName = myDetail.getPosition();
        }
        if (positionDialog == null) {
            DialogUtils dutils = new DialogUtils();
            positionDialog = dutils.showTextDialog(
                    this,
                    getString(R.string.txt_me_edit_please_select_position),
                    positionName,
                    new PostInputCallback(this));
        }
        positionDialog.show();
    }

    /**
     * Work place the city picker was last built with. showWorkPlaceDialog compares against it to
     * decide whether to rebuild.
     */
    String lastWorkPlaceName;
    private void showWorkPlaceDialog() {
        if (myDetail != null && myDetail.getWorkPlaceStatus()) {
            workPlaceName = myDetail.getWorkPlace();
        }
        // Unlike the other cached dialogs, the city picker is rebuilt whenever the work place
        // differs from the one it was built with. The preset therefore follows edits, such as one
        // applied through applyUserInfo.
        if (!TextUtils.equals(workPlaceName, lastWorkPlaceName) || workPlaceDialog == null) {
            lastWorkPlaceName = workPlaceName;
            DialogUtils dutils = new DialogUtils();
            workPlaceDialog = dutils.showCityPicker(
                    this,
                    getString(R.string.txt_me_edit_please_select_city),
                    workPlaceName,
                    new WorkCityCallback(this),
                    CityDialogStyle.NONE);
        }
        workPlaceDialog.show();
    }

    private void showHometownDialog() {
        if (myDetail != null && myDetail.getHometownStatus()) {
            hometownName = myDetail.getHometown();
        }
        if (hometownDialog == null) {
            DialogUtils dutils = new DialogUtils();
            hometownDialog = dutils.showCityPicker(
                    this,
                    getString(R.string.txt_me_edit_please_select_hometown),
                    hometownName,
                    new HometownCallback(this),
                    CityDialogStyle.NONE
            );
        }
        hometownDialog.show();

    }

    /**
     * The preselected row comes from the stored 1-based education value. When the value is unset
     * or out of range, the first row is preselected. The dialog is created once with the row
     * computed on first opening.
     */
    private void showEducationDialog() {
        int current = 0;
        if (myDetail != null && myDetail.getEducationStatus()) {
            // "3" preselects row 2. Integer.parseInt throws NumberFormatException if the stored
            // value is not numeric.
            current = Integer.parseInt(myDetail.getEducation()) - 1;
            if (current < 0 || current > getEducationItems().length)
                current = 0;
        }
        if (educationDialog == null) {
            DialogUtils dutils = new DialogUtils();
            educationDialog = dutils.showSingleChoiceDialog(
                    this,
                    getString(R.string.txt_me_edit_please_select_education),
                    current,
                    getEducationItems(),
                    new EducationSelectListener(this));
        }
        educationDialog.show();
    }

    /**
     * Same 1-based mapping as showEducationDialog, applied to income, for example "1" preselects
     * row 0.
     */
    private void showIncomeDialog() {
        int current = 0;
        if (myDetail != null && myDetail.getIncomeStatus()) {
            current = Integer.parseInt(myDetail.getIncome()) - 1;
            if (current < 0 || current > getIncomeItems().length)
                current = 0;
        }
        if (incomeDialog == null) {
            DialogUtils dutils = new DialogUtils();
            incomeDialog = dutils.showSingleChoiceDialog(
                    this,
                    getString(R.string.txt_me_edit_please_select_income),
                    current,
                    getIncomeItems(),
                    new IncomeSelectListener(this));
        }
        incomeDialog.show();
    }

    /**
     * The height is used whether or not it is marked set, and a negative result falls back to row
     * 0. A height of 0 gives -149, which becomes row 0; 170 gives row 21.
     */
    private void showHeightDialog() {
        int current = 0;
        if (myDetail != null) {
            current = myDetail.getHeight() - 149;
            if (current < 0 || current > getHeightItems().length) {
                current = 0;
            }
        }
        if (heightDialog == null) {
            DialogUtils dutils = new DialogUtils();
            heightDialog = dutils.showSingleChoiceDialog(
                    this,
                    getString(R.string.txt_me_edit_please_select_height),
                    current,
                    getHeightItems(),
                    new HeightSelectListener(this));
        }
        heightDialog.show();
    }

    /**
     * Starts the voice editor. The existing recording is passed only when a URL exists and the
     * verification value is 0 or 1, so the editor opens empty in every other case.
     */
    private void openVoiceEditor() {
        Intent intent = new Intent();
        intent.setClass(this, Coffee_AudioInfoActivity.class);
        if (!TextUtils.isEmpty(myDetail.getVoiceUrl()) && (myDetail.getVoiceVerified() == 0 || myDetail.getVoiceVerified() == 1)){
            intent.putExtra("EXTRA_AUDIO_URI", myDetail.getVoiceUrl());
            intent.putExtra("EXTRA_AUDIO_TIME", myDetail.getVoiceTime());
        }
        startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
    }

    /**
     * Opens the interest editor with the category id and name, under request 13. Its result
     * updates the row at selectedInterestIndex.
     */
    void openInterestEditor(String interestId,String interestName) {
        Intent intent = new Intent(this, Coffee_SecondInterestActivity.class);
        intent.putExtra("type", interestId);
        intent.putExtra("typeName", interestName);
        startActivityForResult(intent, 13);
    }

    /**
     * The "want_to_say_set" extra is true when the announcement is not yet marked set. The result
     * comes back as request 15.
     */
    private void openAnnounceEditor() {
        String announce = myDetail.getAnnounce();
        Intent intent = new Intent(this, Coffee_SayToActivity.class);
        intent.putExtra("want_to_say_set", !myDetail.getAnnounceStatus());
        intent.putExtra("sayto", announce);
        intent.putExtra("announceCoffeeGot", myDetail.getAnnounceCoffeeGot());
        startActivityForResultWithAnim(intent, 15, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
    }

    /**
     * An unverified account first requests its states as 2101; onSuccess broadcasts them and then
     * opens the company screen shortly afterwards. A verified account opens that screen straight
     * away.
     */
    private void openCompanyVerify(){
        if (!AppContext.isVerified()) {
            startPostTask(2101, "account/getAllUserState.do", CheckEmailOrCompanyCardVerifyBean.class);
        }else {
            startActivityWithAnim(new Intent(this, Coffee_CompanyModifyActivity.class),BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
        }
    }

    private void openProfilePreview(){
        startActivityWithAnim(new Intent(this, Coffee_ProfilePreviewActivity.class), BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
    }

    /**
     * The existing text is passed only when the introduction is marked set. "is_have_set" carries
     * the introduction's reward count, and the result comes back as request 14.
     */
    private void openCharacterEditor() {
        String character = myDetail.getIntroduce();
        Intent intent = new Intent(this, Coffee_CharacterDescribeActivity.class);
        intent.putExtra("is_have_set",myDetail.getIntroduceCoffeeGot());
        if(myDetail.getIntroduceStatus()){
            intent.putExtra("character", character);
        }
        startActivityForResultWithAnim(intent, 14, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
    }

    /**
     * The album result comes back as request 12 carrying the new photo count.
     */
    private void openAlbum() {
        Intent intent = new Intent();
        intent.setClass(this, Coffee_SmallAlbumActivity.class);
        startActivityForResultWithAnim(intent, 12, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
    }

    /**
     * The skill result comes back as request 17 with the skill tag and the new completion rate.
     */
    private void openSkillEditor(){
        Intent intent = new Intent(this,Coffee_SkillActivity.class);
        startActivityForResultWithAnim(intent,17,BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
    }

    /**
     * An empty URL is ignored. Otherwise the head status is set to 0 before showAvatar, so the
     * auditing label shows for the new picture.
     */
    @Subscribe
    public void onEvent(UpdateAvatarEvent event) {
        if(!StringUtils.isEmpty(event.avatarUrl)){
            myDetail.setHeadStatus(0);
            showAvatar(event.avatarUrl, myDetail.getHeadStatus());
        }
    }

    /**
     * Replaces both the photo count and the URL list, then redraws the thumbnails and rebroadcasts
     * the count through bindPhotos.
     */
    @Subscribe
    public void onEvent(ProfileAlbumCount event) {
        myDetail.setPhotoNum(event.albumCount);
        myDetail.setPhoto(event.albumsUrls);
        bindPhotos(myDetail);
    }

    /**
     * Shows the reward toast only for a positive bean count. The flag set here makes the reload
     * that follows redraw only the voice row and the completion rate.
     */
    @Subscribe
    public void onEvent(AudioEvent event){
        if (event.getCoffeeBeans() > 0){
            showToast(getString(R.string.get_flower,event.getCoffeeBeans()));
        }
        skipDetailRender = true;
        loadProfile();
    }

    /**
     * Reloads the whole profile only when the event reports that something was deleted.
     */
    @Subscribe
    public void onEvent(DeleteInterest event){
        if(event.isHasDelete()){
            loadProfile();
        }
    }

    /**
     * Reloads the profile only when the event asks for a refresh.
     */
    @Subscribe
    public void onEvent(UpdateCompany event){
        if (event.isRefresh()){
            loadProfile();
        }
    }

    /**
     * Applies the same rule as request 16 in onActivityResult: the name changes only when
     * non-empty, and the pass icon shows only for state 1.
     */
    @Subscribe
    public void onEvent(UpdateCompanyEvent event) {
        if (!StringUtils.isEmpty(event.getCompanyName())) {
            companyText.setText(event.getCompanyName());
        }
        if (event.getState() == 1) {
            companyPassImage.setVisibility(View.VISIBLE);
        } else {
            companyPassImage.setVisibility(View.GONE);
        }
    }

    /**
     * Overrides the inherited handler with an empty body, so this activity takes no action on
     * ActivityCloseEvent.
     */
    @Override
    @Subscribe
    public void onEvent(ActivityCloseEvent event) {
    }

    /**
     * Type 3 is the guide type openAvatarMask sends. When that mask closes, the two failure icons
     * that showAvatar hid before posting the guide are shown again.
     */
    @Subscribe
    public void onEvent(MaskCloseTypeEvent event) {
        switch (event.getType()) {
            case 3:
                imageStateIconView.setVisibility(View.VISIBLE);
                avatarStateView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by onCreate and onNewIntent. It clears the skip flag, creates a new handler, reads
     * the label and toolbar size, and requests the profile.
     */
    private void initAndLoadProfile() {
        skipDetailRender = false;
        handler = new Handler(this);
        anyLabel = getResources().getString(R.string.txt_any);
        skillLabelImage.setLabelRight2Left(true);
        // Reads android.R.attr.actionBarSize from the current theme, with 0 as the fallback.
        actionBarSize = obtainStyledAttributes(new int [] { android.R.attr.actionBarSize })
                .getDimension(0, 0);
        loadProfile();
    }

    /**
     * Views must be bound before listeners are attached and before initAndLoadProfile touches
     * skillLabelImage. The bus registration comes after the first request, and onDestroy removes
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_my_information_edit);
        setStatusBarEnabled(true);
        setToolbarTitleRes(R.string.txt_me_edit_title, R.drawable.coffee_icon_appbar_back);
        bindViews();
        bindClickListeners();
        initAndLoadProfile();
        EventBus.getDefault().register(this);
        toolbar.setTitle(getString(R.string.txt_me_edit_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The extra toolbar turns coloured once the header has scrolled further than its height minus
     * the action bar. For example, with a 600 px header and a 168 px action bar this happens past
     * 432 px, and the toolbar is transparent again below that.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) > appBarHeight - actionBarSize) {
            extraToolbarLayout.setBackgroundColor(getResources().getColor(R.color.color_6b0cad));
        } else {
            extraToolbarLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Hides the loading dialog and sends the picked path to the crop screen. The cropped result
     * returns as request 11.
     */
    @Override
    void onImageSelected(String path) {
        dismissLoadingDialog();
        System.out.println(path);
        Intent intent = new Intent(this, PhotoCropActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 11);
    }

    /**
     * Message 18 carries a new avatar URL in obj; it is marked as under audit (0) and shown.
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                // obj carries the new avatar url
                String url = (String) msg.obj;
                myDetail.setHeadStatus(0);
                showAvatar(url, myDetail.getHeadStatus());
                break;
        }
        return false;
    }

    /**
     * Hides the loading dialog; no other state changes.
     */
    @Override
    void onPhotoPickFailed() {
        dismissLoadingDialog();
        System.out.println("failed");
    }

    /**
     * Only RESULT_OK results are handled. A cancelled editor leaves myDetail and the views as they
     * were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bundle;
            switch (requestCode) {
                case 11:
                    photoPath = data.getStringExtra("path");
                    // Hands the cropped file to the avatar dialog. This relies on showAvatarDialog
                    // having created avatarDialog earlier.
                    avatarDialog.showPickedFile(this, new File(photoPath));
                    break;
                case 13:
                    bundle = data.getExtras();
                    ArrayList<String> list = new ArrayList<>();
                    // The editor returns the new interest names, a message and the completion
                    // rate. The names replace the list of the row at selectedInterestIndex, and
                    // that row's bean text is cleared.
                    list = bundle.getStringArrayList("interestsName");
                    showToast(bundle.getString("msg"));
                    setCompleteRate(bundle.getInt("rate"));
                    interestItems.get(selectedInterestIndex).setInterestList(list);
                    interestItems.get(selectedInterestIndex).setCoffeeBean(null);
                    interestAdapter.notifyDataSetChanged();
                    interestListView.setListViewHeightBasedOnChildren(interestListView);
                    break;
                case 14:
                    bundle = data.getExtras();
                    String character = bundle.getString("character");
                    int character_old_length = bundle.getInt("character_old_length");
                    int rate = bundle.getInt("rate");
                    showToast(bundle.getString("get_character_msg"));
                    // Nothing is applied when the returned text is empty, although the toast is
                    // still shown. String.isEmpty throws if the "character" extra is missing.
                    if(!character.isEmpty()){
                        if(character_old_length >= 40) {
                            characterRemainHint.setVisibility(View.GONE);
                        }else {
                            characterRemainHint.setVisibility(View.VISIBLE);
                            // The remaining reward equals 40 minus the previous length; for
                            // example, a previous length of 25 shows 15. A length of 40 or more
                            // hides the hint.
                            int remainCoffeeBean = (40-character_old_length)*40/40;
                            characterRemainHint.setText(remainCoffeeBean + "");
                        }
                        setCompleteRate(rate);
                        myDetail.setCompliteRate(rate);
                        myDetail.setIntroduce(character);
                        myDetail.setIntroduceStatus(1);
                        characterHint.setVisibility(View.INVISIBLE);
                        characterText.setText(character);
                        characterText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 15:
                    bundle = data.getExtras();
                    int announce_old_length = bundle.getInt("announce_old_length");
                    String sayto = bundle.getString("sayto");
                    int announce_rate = bundle.getInt("rate");
                    showToast(bundle.getString("get_announce_msg"));
                    // Same rules as case 14 for the announcement: an empty text changes nothing,
                    // and a previous length of 12 shows 28 remaining.
                    if(!sayto.isEmpty()){
                        if(announce_old_length >= 40){
                            announceRemainHint.setVisibility(View.GONE);
                        }else {
                            announceRemainHint.setVisibility(View.VISIBLE);
                            int remainAnnounceCoffeeBean = (40-announce_old_length)*40/40;
                            announceRemainHint.setText(remainAnnounceCoffeeBean+ "");
                        }
                        setCompleteRate(announce_rate);
                        myDetail.setCompliteRate(announce_rate);
                        myDetail.setAnnounce(sayto);
                        myDetail.setAnnounceStatus(1);
                        announceHint.setVisibility(View.INVISIBLE);
                        announceText.setText(sayto);
                        announceText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 12:
                    // Only the count is taken from the album result. The thumbnails are redrawn
                    // from the URL list already held in myDetail.
                    if (data != null) {
                        int size = data.getIntExtra("albumsCount", 0);
                        myDetail.setPhotoNum(String.valueOf(size));
                        bindPhotos(myDetail);
                    }
                    break;
                // Shows the company name only when non-empty, and shows the pass icon only when
                // the verify state is 1.
                case 16:
                    Bundle extras = data.getExtras();
                    String company = extras.getString("update_company_result");
                    int pass = extras.getInt("email_verify_state");
                    if (!StringUtils.isEmpty(company)) {
                        companyText.setText(company);
                    }
                    if (pass == 1) {
                        companyPassImage.setVisibility(View.VISIBLE);
                    } else {
                        companyPassImage.setVisibility(View.GONE);
                    }
                    break;
                case 17:
                    String skill = data.getStringExtra("skill_tag");
                    int rate_skill = data.getIntExtra("rate", -1);
                    // The rate defaults to -1, so a missing rate leaves the completion display
                    // unchanged. The skill tag is bound in either case.
                    if(rate_skill > 0){
                        setCompleteRate(rate_skill);
                        myDetail.setCompliteRate(rate_skill);
                    }
                    bindSkills(skill);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The exit animation is set after super.onBackPressed has started finishing the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overrideExitAnim(BaseToolbarActivity.ActivityAnim.EXIT_DOWN);
    }

    /**
     * Sends the given values as one update request, code 1006. Its reply goes to onSuccess, which
     * passes the returned user info to applyUserInfo.
     */
    void updateUserInfo(String... values){
        startPostTaskWithParams(1006, "user/updateUserInfo.do", MyProfileModifyBean.class, values);
    }

    /**
     * Always refreshes the completion rate and the voice row. Every other row is redrawn only when
     * skipDetailRender is false.
     */
    private void fillProfile(MyDetail myDetail) {
        setCompleteRate(myDetail.getCompliteRate());
        bindVoice(myDetail);
        // The flag is cleared here, so only the reload that directly follows the event is
        // shortened.
        if (skipDetailRender) {
            skipDetailRender = false;
        } else {
            String nickName = myDetail.getNickName();
            if (myDetail.getNickNameStatus()) {
                nickNameText.setText(nickName);
                this.nickName = nickName;
                nickNameText.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                nickNameText.setText(R.string.txt_me_edit_set_nick_name);
                nickNameText.addTextChangedListener(new TextColorWatcher(nickNameText,R.color.color_666666));
            }

            // Takes the first five characters and reads them as two two-character fields. For
            // example, "20-30" shows as stored, "25--1" shows 25 with an open upper bound, "-1-30"
            // shows an open lower bound with 30, and "-1--1" shows no limit.
            String ageRanges = myDetail.getAgeRange() != null && myDetail.getAgeRange().length() >= 5 ? myDetail.getAgeRange().substring(0, 5) : null;
            if (!StringUtils.isEmpty(ageRanges)) {
                String[] ageRange = {ageRanges.substring(0, 2), ageRanges.substring(3, 5)};
                if (ageRange[0].equals("-1") && ageRange[1].equals("-1")) {
                    ageRangeText.setText("不限");
                } else if (ageRange[1].equals("-1")) {
                    ageRangeText.setText(ageRange[0] + "岁-不限");
                } else if (ageRange[0].equals("-1")) {
                    ageRangeText.setText("不限-" + ageRange[1] + "岁");
                } else {
                    ageRangeText.setText(myDetail.getAgeRange());
                }
                ageRangeText.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                ageRangeText.setText(R.string.txt_me_edit_hope_age_range_select_hint);
                ageRangeText.addTextChangedListener(new TextColorWatcher(ageRangeText, R.color.color_666666));
            }

            final String avatarUrl = myDetail.getHead();
            if (!StringUtils.isEmpty(avatarUrl)) {
                showAvatar(avatarUrl, myDetail.getHeadStatus());
            } else {
                headImage.setImageResource(R.drawable.pic_loading_1);
            }

            // The server's interest list is reused here and a blank row is inserted at index 0.
            // Each reload builds a new adapter and listener, and then recalculates the list
            // height.
            if (myDetail.getInterests()!= null) {
                interestItems = myDetail.getInterests();
                // first row is the entry for adding a new interest
                interestItems.add(0, new InterestItem());
                interestAdapter = new InterestListAdapter(this,interestItems);
                interestListView.setFocusable(false);
                interestListView.setAdapter(interestAdapter);
                interestListView.setDivider(null);
                interestListView.setListViewHeightBasedOnChildren(interestListView);
                interestListView.setOnItemClickListener(new InterestItemClickListener(this));
            }

                // When the skill is not set, the hint shows the server's skill string and the
                // label view is hidden.
                if(myDetail.getSkillStatus()){
                    skillHint.setVisibility(View.GONE);
                    skillLabelImage.setVisibility(View.VISIBLE);
                    String skillStr = myDetail.getSkillstr();
                    if(!StringUtils.isEmpty(skillStr)){
                        bindSkills(skillStr);
                    }
                }else {
                    skillHint.setVisibility(View.VISIBLE);
                    skillHint.setText(myDetail.getSkillstr());
                    skillLabelImage.setVisibility(View.GONE);
                }

            // When a field's status flag is off, the same field's text from the server is shown in
            // the hint view, and the value view is emptied and hidden. The hometown, education,
            // income, height, position, introduction and announcement rows follow the same
            // pattern.
            if (myDetail.getGraduteStatus()) {
                graduateSchoolHint.setVisibility(View.GONE);
                schoolNameText.setVisibility(View.VISIBLE);
                String schoolStr = myDetail.getGradute();
                if (!StringUtils.isEmpty(schoolStr)) {
                    schoolNameText.setText(schoolStr);
                    schoolNameText.setTextColor(getResources().getColor(R.color.color_666666));
                }
            } else {
                schoolNameText.setText("");
                schoolNameText.setVisibility(View.GONE);
                graduateSchoolHint.setVisibility(View.VISIBLE);
                graduateSchoolHint.setText(myDetail.getGradute());
                schoolNameText.addTextChangedListener(new TextColorWatcher(schoolNameText, R.color.color_666666));
            }

            // The stored hometown is turned into a display name through cityData, with "10101201"
            // passed as given. The work place row uses the same conversion.
            if (myDetail.getHometownStatus()) {
                String hometown = myDetail.getHometown();
                if (!StringUtils.isEmpty(hometown)) {
                    hometownHint.setVisibility(View.GONE);
                    hometownText.setVisibility(View.VISIBLE);
                    hometownText.setText(cityData.getCityDisplayName(hometown, "10101201"));
                    hometownText.setTextColor(getResources().getColor(R.color.color_666666));
                }
            } else {
                hometownText.setText("");
                hometownText.setVisibility(View.GONE);
                hometownHint.setVisibility(View.VISIBLE);
                hometownHint.setText(myDetail.getHometown());
                hometownText.addTextChangedListener(new TextColorWatcher(hometownText, R.color.color_666666));
            }

            // Education and income are stored as 1-based strings. "3" shows array item 2. A parsed
            // value outside 1..5 is displayed as 1.
            if (myDetail.getEducationStatus()) {
                String education = myDetail.getEducation();
                if (!StringUtils.isEmpty(education)) {
                    educationHint.setVisibility(View.GONE);
                    educationText.setVisibility(View.VISIBLE);
                    // Integer.parseInt throws NumberFormatException if the stored education is not
                    // numeric.
                    int educationNum = Integer.parseInt(education);
                    if (educationNum < 1 || educationNum > 5) {
                        educationNum = 1;
                    }
                    String edu = getEducationItems()[educationNum-1];
                    if (!StringUtils.isEmpty(edu)) {
                        educationText.setText(edu);
                        educationText.setTextColor(getResources().getColor(R.color.color_666666));
                    }
                }
            } else {
                educationText.setText("");
                educationText.setVisibility(View.GONE);
                educationHint.setVisibility(View.VISIBLE);
                educationHint.setText(myDetail.getEducation());
                educationText.addTextChangedListener(new TextColorWatcher(educationText, R.color.color_666666));
            }

            if (myDetail.getIncomeStatus()) {
                String income = myDetail.getIncome();
                if (!StringUtils.isEmpty(income)) {
                    incomeHint.setVisibility(View.GONE);
                    incomeText.setVisibility(View.VISIBLE);
                    int incomeNum = Integer.parseInt(income);
                    if (incomeNum < 1 || incomeNum > 5) {
                        incomeNum = 1;
                    }
                    String i = getIncomeItems()[incomeNum - 1];
                    if (!StringUtils.isEmpty(i)) {
                        incomeText.setText(i);
                        incomeText.setTextColor(getResources().getColor(R.color.color_666666));
                    }
                }
            } else {
                incomeText.setText("");
                incomeText.setVisibility(View.GONE);
                incomeHint.setVisibility(View.VISIBLE);
                incomeHint.setText(myDetail.getIncome());
                incomeText.addTextChangedListener(new TextColorWatcher(incomeText, R.color.color_666666));
            }

            if (myDetail.getHeightStatus()) {
                heightHint.setVisibility(View.GONE);
                heightText.setVisibility(View.VISIBLE);
                // The stored height is used as an index after subtracting 149. A negative value
                // falls back to 149, which is index 0.
                int heightNum = myDetail.getHeight();
                if (heightNum < 0 || heightNum > 201) {
                    heightNum = 149;
                }
                String h = getHeightItems()[heightNum - 149];
                if (!StringUtils.isEmpty(h)) {
                    // Index 0, meaning 149 cm, shows the fixed below-150 label, and index 52 or
                    // above, meaning 201 cm or more, shows the fixed above-200 label. Anything in
                    // between shows the array item with "cm", for example 170 shows item 21 with
                    // "cm".
                    if (heightNum - 149 < 1) {
                        heightText.setText("150cm以下");
                    } else if (heightNum - 149 >= 52) {
                        heightText.setText("200cm以上");
                    } else {
                        heightText.setText(h + "cm");
                    }
                }
                heightText.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                heightText.setText("");
                heightText.setVisibility(View.GONE);
                heightHint.setVisibility(View.VISIBLE);
                heightHint.setText(myDetail.getHeightStr());
                heightText.addTextChangedListener(new TextColorWatcher(heightText, R.color.color_666666));
            }

            
            if(myDetail.getPositionStatus()){
                positionHint.setVisibility(View.GONE);
                positionText.setVisibility(View.VISIBLE);
                String positionList = myDetail.getPosition();
                // The stored position is looked up through positionData, and the result of
                // findPosition is what the row displays.
                String position = positionData.findPosition(positionList);
                positionText.setText(position);
                positionText.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                positionText.setText("");
                positionText.setVisibility(View.GONE);
                positionHint.setVisibility(View.VISIBLE);
                positionHint.setText(myDetail.getPosition());
                positionText.addTextChangedListener(new TextColorWatcher(positionText, R.color.color_666666));
            }

            // A positive reward count from the server is shown beside the introduction, and zero
            // or less hides it. The announcement row below works the same way.
            if (myDetail.getIntroduceCoffeeGot()>0) {
                characterRemainHint.setVisibility(View.VISIBLE);
                String s = Integer.toString(myDetail.getIntroduceCoffeeGot());
                characterRemainHint.setText(s);
            }else {
                characterRemainHint.setVisibility(View.GONE);
            }

            if (myDetail.getAnnounceCoffeeGot()>0) {
                announceRemainHint.setVisibility(View.VISIBLE);
                String s = Integer.toString(myDetail.getAnnounceCoffeeGot());
                announceRemainHint.setText(s);
            }else {
                announceRemainHint.setVisibility(View.GONE);
            }

            if (myDetail.getIntroduceStatus()) {
                characterHint.setVisibility(View.GONE);
                characterText.setVisibility(View.VISIBLE);
                String introduce = myDetail.getIntroduce();
                if (!StringUtils.isEmpty(introduce)) {
                    characterText.setText(introduce);
                }
            } else {
                characterText.setText("");
                characterText.setVisibility(View.GONE);
                characterHint.setVisibility(View.VISIBLE);
                characterHint.setText(myDetail.getIntroduce());
            }

            if (myDetail.getAnnounceStatus()) {
                announceHint.setVisibility(View.GONE);
                announceText.setVisibility(View.VISIBLE);
                String announce = myDetail.getAnnounce();
                if (!StringUtils.isEmpty(announce)) {
                    announceText.setText(announce);
                }
            } else {
                announceText.setText("");
                announceText.setVisibility(View.GONE);
                announceHint.setVisibility(View.VISIBLE);
                announceHint.setText(myDetail.getAnnounce());
            }

            // An empty company name leaves the label's current text and attaches only the colour
            // watcher.
            final String company = myDetail.getCompany();
            if (!(StringUtils.isEmpty(company))) {
                companyText.setText(company);
                companyText.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                companyText.addTextChangedListener(new TextColorWatcher(companyText, R.color.color_666666));
            }

            // The pass icon is visible only when getIsVerified returns 1.
            if(myDetail.getIsVerified()==1){
                companyPassImage.setVisibility(View.VISIBLE);
            }else {
                companyPassImage.setVisibility(View.GONE);
            }

            final String workPlace = myDetail.getWorkPlace();
            if (!StringUtils.isEmpty(workPlace)) {
                workPlaceText.setText(cityData.getCityDisplayName(workPlace, "10101201"));
                workPlaceText.setTextColor(getResources().getColor(R.color.color_666666));
            }

            // Only gender 1 and 2 set a fixed label; any other value leaves the label's current
            // text.
            if (myDetail.getGender() == 1) {
                genderText.setText("汉纸");
            } else if (myDetail.getGender() == 2) {
                genderText.setText("妹纸");
            }

            int marriage = myDetail.getMarriage();

            // Marriage values 1 to 3 each map to a fixed label, and values outside that range
            // leave the label unchanged.
            if(marriage > 0 &&  marriage < 4){
                if (1 == marriage) {
                    maritalStatusText.setText("未婚");
                } else if(2 == marriage){
                    maritalStatusText.setText("离异");
                } else if(3 == marriage){
                    maritalStatusText.setText("丧偶");
                }
            }

            birthdayText.setText(myDetail.getBirthday());
            registerTimeText.setText(myDetail.getRegisterTime());

            // Called last, so the thumbnails and the PhotoEvent broadcast follow every full
            // redraw.
            bindPhotos(myDetail);
        }
    }

    /**
     * Uploads the file to the avatar endpoint. AvatarUploadCallback receives the result together
     * with this activity and the file.
     */
    void uploadAvatar(final File img) {
        ApiClient.uploadFile("album/addUserHead.do",
                img, PhotoBean.class,
                new AvatarUploadCallback(Coffee_MyInformationEditActivity.this, img));
    }

    /**
     * Loads the sized image into the header and shows the marker that matches the state: 0 shows
     * the auditing label, 1 hides all markers, and 2 shows the failure icons or starts the avatar
     * guide.
     */
    private void showAvatar(final String imgUrl, int state) {
        getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(imgUrl, "-50"), headImage,
                getImageOptions(ImageOptionsStyle.AVATAR_RECOMMEND),
                new AvatarImageLoadListener(this));
        // A Profile event is posted only when the URL differs from the one held in myDetail, or
        // when the global login account's head status differs from this state. myDetail.head is
        // updated before the post, so an identical call that follows is not broadcast again.
        if (!imgUrl.equals(myDetail.getHead()) || AppContext.loginAccount.getHeadStatus() != state) {
            myDetail.setHead(imgUrl);
            EventBus.getDefault().post(new Profile(null,imgUrl,state));
        }
        switch (state) {
            case 0:
                avatarAuditingText.setVisibility(View.VISIBLE);
                avatarStateView.setVisibility(View.GONE);
                imageStateIconView.setVisibility(View.GONE);
                break;
            case 1:
                avatarAuditingText.setVisibility(View.GONE);
                avatarStateView.setVisibility(View.GONE);
                imageStateIconView.setVisibility(View.GONE);
                break;
            case 2:
                avatarAuditingText.setVisibility(View.GONE);
                // While verification is incomplete and the guide should appear, the failure icons
                // stay hidden and the guide runnable is posted on modifyAvatarImage, so it runs
                // after the view has been laid out.
                if(AccountStateChecker.isVerificationIncomplete() && Coffee_MaskActivity.shouldShowAvatarGuide()){
                    avatarStateView.setVisibility(View.GONE);
                    imageStateIconView.setVisibility(View.GONE);
                    modifyAvatarImage.post(new RefreshInformationRunnable(this));
                }else {
                    imageStateIconView.setVisibility(View.VISIBLE);
                    avatarStateView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the mask over the avatar button with guide type 3, and with no transition so the mask
     * lines up with the screen beneath. The button must be laid out, because its screen position
     * and width are read here.
     */
    final void openAvatarMask(){
        int[] locations = new int[2];
        modifyAvatarImage.getLocationOnScreen(locations);
        Intent intent = new Intent(this,Coffee_MaskActivity.class);
        intent.putExtra("extra_modify_avatar_left",locations[0]);
        // The top offset is relative to the screen, so the status bar height is subtracted. For
        // example, a button at y=300 under a 72 px status bar gives 228.
        intent.putExtra("extra_modify_avatar_top",locations[1] - DensityUtils.getStatusBarHeight(this));
        intent.putExtra("extra_modify_avatar_width",modifyAvatarImage.getWidth());
        intent.putExtra("extra_guide_type",3);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Posts the count as a PhotoEvent whenever the count is non-empty, then fills up to three
     * thumbnails in order and hides the unused slots. An empty or null list shows the default
     * image in the first slot.
     */
    private void bindPhotos(MyDetail myDetail) {
        String albumCount = myDetail.getPhotoNum();
        if(!StringUtils.isEmpty(albumCount)){
            albumPhotoCount.setText(albumCount);
            PhotoEvent event = new PhotoEvent();
            // Integer.valueOf throws NumberFormatException if the count string is not numeric.
            event.setPhotoCount(Integer.valueOf(albumCount));
            EventBus.getDefault().post(event);
        }
        List<String> albums = myDetail.getPhoto();
        if (albums == null || albums.size() == 0) {
            albumPhoto1.setImageResource(R.drawable.img_me_edit_default);
            albumPhoto2.setVisibility(View.GONE);
            albumPhoto3.setVisibility(View.GONE);
        } else if (albums.size() == 1) {
            getImageLoader().displayImage(albums.get(0), albumPhoto1);
            albumPhoto2.setVisibility(View.GONE);
            albumPhoto3.setVisibility(View.GONE);
        } else if (albums.size() == 2) {
            albumPhoto2.setVisibility(View.VISIBLE);
            albumPhoto3.setVisibility(View.GONE);
            getImageLoader().displayImage(albums.get(0), albumPhoto1);
            getImageLoader().displayImage(albums.get(1), albumPhoto2);
        } else if (albums.size() >= 3) {
            albumPhoto2.setVisibility(View.VISIBLE);
            albumPhoto3.setVisibility(View.VISIBLE);
            getImageLoader().displayImage(albums.get(0), albumPhoto1);
            getImageLoader().displayImage(albums.get(1), albumPhoto2);
            getImageLoader().displayImage(albums.get(2), albumPhoto3);
        }
    }

    /**
     * A null tag clears the labels but still shows the empty label view. A non-null tag marks the
     * skill as set in myDetail, stores it, and shows the labels that SkillSetSmall returns for it
     * with 3 passed as given.
     */
    private void bindSkills(String skillTag){
        if (skillTag == null) {
            skillLabelImage.clear();
            skillHint.setVisibility(View.GONE);
            skillLabelImage.setVisibility(View.VISIBLE);
        } else {
            myDetail.setSkillStatus(1);
            myDetail.setSkillStr(skillTag);
            skillHint.setVisibility(View.GONE);
            skillLabelImage.setVisibility(View.VISIBLE);
            skillLabelImage.setLabels(SkillSetSmall.getAllSelectedSkills(skillTag, 3));
        }

    }

    /**
     * The toolbar's home arrow finishes with the same downward exit animation as onBackPressed.
     */
    @Override
    public void handleToolbarItem(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_DOWN);
                break;
        }
    }

    /**
     * A click is handled only when isClickAllowed accepts the current time; otherwise it is
     * dropped. Every case except back and preview reads myDetail directly or through the method it
     * calls.
     */
    @Override
    public void onClick(View v) {
        if(DensityUtils.isClickAllowed(System.currentTimeMillis())){
            switch (v.getId()) {
                case R.id.back_btn:
                    onBackPressed();
                    break;
                case R.id.me_edit_nick_name_lay:
                    showNickNameDialog();
                    break;
                case R.id.me_edit_hope_age_lay:
                    showAgeDialog();
                    break;
                case R.id.me_edit_my_album_lay:
                    openAlbum();
                    break;
                case R.id.me_edit_character_describe_lay:
                    openCharacterEditor();
                    break;
                case R.id.me_edit_most_want_to_say_lay:
                    openAnnounceEditor();
                    break;
                case R.id.me_edit_height_lay:
                    showHeightDialog();
                    break;
                case R.id.me_edit_graduate_school_lay:
                    showSchoolDialog();
                    break;
                case R.id.me_edit_skill_special_lay:
                    openSkillEditor();
                    break;
                case R.id.me_edit_company_verify_lay:
                    openCompanyVerify();
                    break;
                case R.id.me_edit_work_place_lay:
                    showWorkPlaceDialog();
                    break;
                case R.id.me_edit_position_lay:
                    showPositionDialog();
                    break;
                case R.id.me_edit_hometown_lay:
                    showHometownDialog();
                    break;
                case R.id.me_edit_education_lay:
                    showEducationDialog();
                    break;
                case R.id.me_edit_income_lay:
                    showIncomeDialog();
                    break;
                case R.id.me_edit_voice_lay:
                    openVoiceEditor();
                    break;
                case R.id.modifyAvatar_layout:
                    // While verification is incomplete, a rejected avatar (status 2) opens the
                    // re-upload screen, an approved one (1) opens the dialog, and an avatar under
                    // audit (0) does nothing. Once verification is complete, the dialog opens for
                    // every status.
                    if (AccountStateChecker.isVerificationIncomplete()) {
                        if (myDetail.getHeadStatus() == 2){
                            startActivityWithAnim(new Intent(this,Coffee_GuestModeReUploadAvatarActivity.class),BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                        }else if(myDetail.getHeadStatus() == 1){
                            showAvatarDialog();
                        }
                    } else {
                        showAvatarDialog();
                    }
                    break;
                case R.id.imgProfilePreview:
                    openProfilePreview();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback state is passed to stopIfPlaying whenever the activity pauses, just as when
        // an AudioStateEvent asks to stop.
        if (audioPlayer != null) {
            audioPlayer.stopIfPlaying();
        }
    }

    /**
     * Stops playback only when the event asks for it and a controller already exists.
     */
    @Subscribe
    public void onEvent(AudioStateEvent event) {
        if(event != null && audioPlayer != null && event.isStopAudio() ){
            audioPlayer.stopIfPlaying();
        }
    }

    /**
     * A re-delivered intent flagged as a successful update shows the success toast and reruns the
     * full initialisation and reload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean updateRequest = intent.getBooleanExtra("is_update_successful", false);
        if(updateRequest){
            showToast(getString(R.string.verfify_successful));
            initAndLoadProfile();
        }
    }

    /**
     * The cleared arrays are rebuilt by their lazy getters the next time they are used.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case 20: // UI hidden: drop the cached string arrays
                ageRangeItems = null;
                heightItems = null;
                ageItems = null;
                break;
            default:
                break;
        }
    }

    /**
     * dismissLoadingDialog runs after every response, whether it succeeded or failed. A failed status shows
     * the error view only for the profile load; failed updates just hide the loading state.
     */
    @Override
    public void onSuccess(int requestCode, BaseBean data) {
        super.onSuccess(requestCode, data);
        if (data.isStatusSuccess()) {
            switch (requestCode) {
                case 1007:
                    showContentState();
                    // The fresh profile replaces myDetail. fillProfile then redraws from it, and
                    // the list height is measured again once the redraw is done.
                    myDetail = ((MyProfileBean) data).getData();
                    fillProfile(myDetail);
                    interestListView.setListViewHeightBasedOnChildren(interestListView);
                    break;
                case 1006:
                    MyProfileModifyBean pm = (MyProfileModifyBean) data;
                    showToast(pm.getMsg());
                    // The completion rate is updated only when applyUserInfo found a field to
                    // apply. An update with no recognised field leaves the rate unchanged.
                    if(applyUserInfo(pm.getData())){
                        setCompleteRate(pm.getData().getCompliteRate());
                        myDetail.setCompliteRate(pm.getData().getCompliteRate());
                    }
                    break;
                case 2101:
                    CheckEmailOrCompanyCardVerifyBean verifyProfile = (CheckEmailOrCompanyCardVerifyBean)data;
                    GuestModeEvent event = new GuestModeEvent();
                    event.setAvatarState(verifyProfile.getData().getAvatarState());
                    event.setEmailState(verifyProfile.getData().getEmailState());
                    event.setBusinessCardState(verifyProfile.getData().getBusinessCardState());
                    event.setCardState(verifyProfile.getData().getCardState());
                    event.setInviteState(verifyProfile.getData().getInviteState());
                    event.setVerifyAvatar(verifyProfile.getData().getVerifyAvatarState());
                    event.setVerifyCompany(verifyProfile.getData().getVerify());
                    event.setIsAuth(verifyProfile.getData().getIsAuth());
                    event.setIsAuthSwitch(verifyProfile.getData().getIsAuthSwitch());
                    EventBus.getDefault().post(event);
                    // The company screen opens 20 ms after the state event is posted, through a
                    // runnable posted on workPlaceText.
                    workPlaceText.postDelayed(new OpenCompanyModifyRunnable(this), 20);
                    break;
            }

        }else {
            if (1007 == requestCode) {
                showFailureState();
            }
        }
        dismissLoadingDialog();
    }

    /**
     * Finds the single changed field in an update reply by checking fields in a fixed order:
     * nickname, age range, introduction, announcement, height, position, school, hometown,
     * education, income, work city. The first non-empty field is written into myDetail and the
     * matching view, and the method returns true. It returns false only when none of them apply.
     */
    private boolean applyUserInfo(UserInfo userInfo){
        String nickName = userInfo.getNickName();
        if(!StringUtils.isEmpty(nickName)){
            // updateNickName also posts the Profile event. In addition, the global login account
            // is updated and a ProfileTag event is posted, so other screens pick up the new name.
            updateNickName(nickName);
            this.nickName = nickName;
            myDetail.setNickName(nickName);
            myDetail.setNickNameStatus(1);
            nickNameText.setText(nickName);
            AppContext.loginAccount.setNickName(nickName);
            EventBus.getDefault().post(new ProfileTag(true,false));
        }else {
            int ageMin = userInfo.getAgeMin();
            int ageMax = userInfo.getAgeMax();
            // -1 marks an open bound, and the stored text keeps the two-character fields that
            // fillProfile and showAgeDialog expect. For example, 25 and -1 store "25--1", and -1
            // and 30 store "-1-30".
            if(ageMin == -1 && ageMax == -1){
                ageRangeText.setText("不限");
                myDetail.setAgeRange("-1--1");
            }else if(ageMax == -1){
                ageRangeText.setText(ageMin + "岁-不限");
                myDetail.setAgeRange(ageMin+"--1");
            }else if(ageMin == -1){
                ageRangeText.setText("不限-" + ageMax + "岁");
                myDetail.setAgeRange("-1-" + ageMax);
            }else if(ageMax > ageMin){
                ageRangeText.setText(getString(R.string.unit_age_range,ageMin,ageMax) + "岁");
                myDetail.setAgeRange(getString(R.string.unit_age_range,ageMin,ageMax));
            }else {
                // Introduction and announcement changes update only myDetail here; their labels
                // are refreshed by the request 14 and 15 results.
                String character = userInfo.getIntroduce();
                if(!StringUtils.isEmpty(character)){
                    myDetail.setIntroduce(character);
                    myDetail.setIntroduceStatus(1);
                }else {
                    String announce = userInfo.getAnnounce();
                    if(!StringUtils.isEmpty(announce)){
                        myDetail.setAnnounce(announce);
                        myDetail.setAnnounceStatus(1);
                    }else {
                        if (userInfo != null){
                            int hegiht = userInfo.getHeight();
                            // Heights of 149 and above are applied. 149 shows the below-150 label,
                            // 201 the above-200 label, and anything else the array item at height
                            // minus 149. Heights of 148 or less fall through to the position
                            // check.
                            if(hegiht > 148){
                                if (hegiht - 149 == 0){
                                    heightText.setText("150cm以下");
                                }else if(hegiht - 149 == 52){
                                    heightText.setText("200cm以上");
                                }else {
                                    heightText.setText(getHeightItems()[hegiht - 149] + "cm");
                                }
                                heightText.setVisibility(View.VISIBLE);
                                heightHint.setVisibility(View.GONE);
                                myDetail.setHeight(hegiht);
                                myDetail.setHeightStatus(1);
                                // Returns at once, because the height is the only field this reply
                                // carries when it reaches this point.
                                return true;
                            }
                        }
                        String position = userInfo.getPosition();
                        if(!StringUtils.isEmpty(position)){
                            String positionCode = positionData.findPosition(position);
                            positionText.setText(positionCode);
                            myDetail.setPosition(position);
                            myDetail.setPositionStatus(1);
                        }else {
                            String school = userInfo.getSchool();
                            if(!StringUtils.isEmpty(school)){
                                myDetail.setGradute(school);
                                myDetail.setGraduteStatus(1);
                                schoolNameText.setText(school);
                                schoolNameText.setVisibility(View.VISIBLE);
                                graduateSchoolHint.setVisibility(View.GONE);
                            }else {
                                String hometown = userInfo.getHometown();
                                if(!StringUtils.isEmpty(hometown)){
                                    myDetail.setHometown(hometown);
                                    myDetail.setHometownStatus(1);
                                    hometownText.setVisibility(View.VISIBLE);
                                    hometownHint.setVisibility(View.GONE);
                                    hometownText.setText(cityData.getCityDisplayName(hometown, "10101201"));
                                }else {
                                    String education = userInfo.getEducation();
                                    if(!StringUtils.isEmpty(education)){
                                        // An education value of 1 or more picks the label at that
                                        // value minus one, for example "2" picks item 1. Values
                                        // below 1 are still stored and marked set, but the label
                                        // is left unchanged.
                                        int educationInt = Integer.parseInt(education);
                                        if (educationInt >= 1){
                                            educationText.setText(getEducationItems()[educationInt -1]);
                                        }
                                        myDetail.setEducation(userInfo.getEducation());
                                        myDetail.setEducationStatus(1);
                                        educationText.setVisibility(View.VISIBLE);
                                        educationHint.setVisibility(View.GONE);
                                    }else {
                                        String income = userInfo.getIncome();
                                        if(!StringUtils.isEmpty(income)){
                                            int incomeInt = Integer.parseInt(income);
                                            if (incomeInt >= 1){
                                                incomeText.setText(getIncomeItems()[incomeInt - 1]);
                                            }
                                            myDetail.setIncome(userInfo.getIncome());
                                            myDetail.setIncomeStatus(1);
                                            incomeText.setVisibility(View.VISIBLE);
                                            incomeHint.setVisibility(View.GONE);
                                        }else {
                                            String workCity = userInfo.getWorkCity();
                                            if(!StringUtils.isEmpty(workCity)){
                                                myDetail.setWorkPlace(workCity);
                                                myDetail.setWorkPlaceStatus(1);
                                                workPlaceText.setText(cityData.getCityDisplayName(workCity,"10101201"));
                                            }else {
                                                // No recognised field was found, so nothing in
                                                // myDetail or the views has changed.
                                                return false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
}
