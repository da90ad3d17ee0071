/*
 * Shows another user's profile, opened from a live room or a follow list, and lets the viewer
 * follow that user or send a "take" invitation that costs coffee, with share flows when the viewer
 * has too little coffee. onCreateView inflates the view once and reads the intent or saved-state
 * extras into an AudienceItem. It builds a profile bean from that item and hands it to the base
 * ThirdProfileFragment. Clicks start numbered server tasks through startTaskWithParams, and
 * onSuccess dispatches on the task id, updates the item's like, take and follow flags, and then
 * redraws the liked state and the buttons. The fields from, roomId, ownerUserId and
 * liveEndOwnerAvatar are shared by the request, share and save-state paths.
 */
package com.fentetix.coffee.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarTaskActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeDialogActivity;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.ShareController;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.task.bean.AudienceItem;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_FollowBean;
import com.fentetix.coffee.task.bean.Coffee_LikeBean;
import com.fentetix.coffee.task.bean.Coffee_LiveShareBean;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.PreCheckBean;
import com.fentetix.coffee.widget.dialog.CoffeeDialogBuilder;
import com.fentetix.coffee.widget.dialog.LikeDialog;
import com.fentetix.coffee.widget.dialog.ShareDialog;
import com.fentetix.coffee.widget.dialog.AppShareDialog;

public class Coffee_LiveThirdProfileFragment extends ThirdProfileFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    /**
     * Copied from the audience item in parseArguments and applied to the share-call dialog only
     * when non-empty.
     */
    private String shareTitle;
    private String shareContent;

    private View rootView;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView takeBtn;
    private TextView fellowBtn;
    private View takeLayout, fellowLayout;
    private View btnLayout;
    private View btnDivider;
    /**
     * 传递用户信息，姓名、性别、年龄
     */
    private Coffee_ThirdProfileBean.Data profile;
    /**
     * Holds the relation flags (like, take, follow) that onSuccess changes, and is written to the
     * saved-state bundle with those changes.
     */
    private com.fentetix.coffee.task.bean.AudienceItem audienceItem;
    BaseToolbarTaskActivity hostActivity;
    /**
     * Entry code with a default of 1. The value 0 picks the follow-list statistics and the
     * share-call dialog, while 1 and 2 pick the share data in handleLiveShareData.
     */
    int from;
    ShareController liveShareHelper;
    private ShareDialog liveShareDialog;
    private LikeDialog likeDialog;
    private AppShareDialog shareCallDialog;
    /**
     * Fills the {5} placeholder of the live share URL.
     */
    private String ownerUserId;
    /**
     * Share image used when the entry code is 1.
     */
    private String liveEndOwnerAvatar;
    /**
     * Sent as "rId" with room requests; requestLiveShare does nothing while it is null.
     */
    private String roomId;
    /**
     * Cached total scroll range of the app bar; it stays 0 until onOffsetChanged reads a positive
     * value.
     */
    private int scrollRange = 0;

    /**
     * On first creation values come from the activity intent; after recreation they come from the
     * bundle written in onSaveInstanceState under the same keys. The profile and liveShareHelper are
     * created only when an audience item is present, and later methods assume one is.
     */
    private void parseArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            from = hostActivity.getIntent().getIntExtra("extra_from", 1);
            audienceItem = (com.fentetix.coffee.task.bean.AudienceItem) hostActivity.getIntent().getSerializableExtra("extra_data");
            roomId = hostActivity.getIntent().getStringExtra("rId");
            ownerUserId = hostActivity.getIntent().getStringExtra("owner_user_id");
            liveEndOwnerAvatar = hostActivity.getIntent().getStringExtra("live_end_owner_avatar");
        } else {
            from = savedInstanceState.getInt("extra_from", 1);
            audienceItem = (com.fentetix.coffee.task.bean.AudienceItem) savedInstanceState.getSerializable("extra_data");
            roomId = savedInstanceState.getString("rId");
            ownerUserId = savedInstanceState.getString("owner_user_id");
            liveEndOwnerAvatar = savedInstanceState.getString("live_end_owner_avatar");
        }
        
        if(audienceItem!=null){
        	shareTitle = audienceItem.getShareTitle();
        	shareContent = audienceItem.getShareContent();        
            liveShareHelper = new ShareController(hostActivity);
        	profile = new Coffee_ThirdProfileBean.Data();
            profile.setUserId(audienceItem.getUserId());
            profile.setNickName(audienceItem.getNickname());
            profile.setAge(Integer.parseInt(audienceItem.getAge()));
            profile.setGender(audienceItem.getGender());
            profile.setWorkCity(audienceItem.getWorkCity());
            profile.setHeight(audienceItem.getHeight());
            profile.setSame(audienceItem.getSame());
            profile.setInterests(audienceItem.getInterests());
            profile.setPhotos(audienceItem.getPhotoList());
            profile.setAnnounce(audienceItem.getAnnounce());
            profile.setSkills(audienceItem.getSkills());
            profile.setHometown(audienceItem.getHometown());
            profile.setEducation(audienceItem.getEducation());
            profile.setIncome(audienceItem.getIncome());
            profile.setMarriage(String.valueOf(audienceItem.getMarriage()));
            profile.setLevel(audienceItem.getLevel());
            profile.setSummary(audienceItem.getSummary());
            profile.setCompanyFullName(audienceItem.getCompanyFullName());
            profile.setVoiceUrl(audienceItem.getVoiceUrl());
            profile.setVoiceId(audienceItem.getVoiceId());
            profile.setVoiceTime(audienceItem.getVoiceTime());
            profile.setVoiceVerified(audienceItem.getVoiceVerified());
            profile.setGraduated(audienceItem.getSchool());
            profile.setSummary(audienceItem.getSummary());
            profile.setCompanyFullName(audienceItem.getCompanyFullName());
            profile.setCompanyName(audienceItem.getCompanyName());
            // Always marks the company introduction as clickable for profiles built from an
            // audience item.
            profile.setCompanyIntroductionClickable(true);
            profile.setIntroduction(audienceItem.getIntroduce());
            profile.setPosition(audienceItem.getPost());        	
        }
    }
    
    /**
     * Entry 2 shares with the signed-in user's avatar and user texts; entry 1 uses the room
     * owner's avatar and object texts. Any other entry leaves liveShareHelper unchanged.
     */
    private void handleLiveShareData(Coffee_LiveShareBean.Data liveShareData) {
        if(from == 2) {
          liveShareHelper.setImagePath(UserSession.getUserInfo().getAvatar());
          liveShareHelper.setShareTitleAndContent(liveShareData.getShareLiveTitleUser(), liveShareData.getShareLiveContentUser());
          liveShareHelper.setShareUrl(buildShareUrl(liveShareData));
        } else if(from == 1){
          liveShareHelper.setImagePath(liveEndOwnerAvatar);
          liveShareHelper.setShareTitleAndContent(liveShareData.getShareLiveTitleUserObj(), liveShareData.getShareLiveContentObj());
          liveShareHelper.setShareUrl(buildShareUrl(liveShareData));
        }
    }
    
    /**
     * Posts on the default greenrobot EventBus with the profile user's id so that subscribers can
     * update their follow state for that user.
     */
    private void postFollowEvent(boolean isFollow) {
  	  Events.FollowEvent event = new Events.FollowEvent(isFollow, audienceItem.getUserId());
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
    
    /**
     * Fills five placeholders in the server's URL template. For example,
     * "a={1}&b={2}&u={3}&r={4}&o={5}" becomes a=share_call_click, b=qqweixin, u set to the user
     * key, r set to the room key and o set to ownerUserId. String.replace changes every occurrence
     * of each placeholder.
     */
    private String buildShareUrl(Coffee_LiveShareBean.Data dto) {
      return dto.getShareLiveUrl().replace("{1}", "share_call_click")
       .replace("{2}", "qqweixin").replace("{3}", dto.getUserKey())
       .replace("{4}", dto.getRoomKey()).replace("{5}", ownerUserId);
    }
    
  /**
   * Sends like=1 for the profile user as task 2001; the reply is handled by the 2001 case of
   * onSuccess.
   */
  void sendLike(String likeSource) {
    startTaskWithParams(2001, "like/like.do", 
       Coffee_LikeBean.class, "like", String.valueOf(1),
        "objUserId", audienceItem.getUserId(), "likeSource", likeSource);
  }

    /**
     * Compares the cached coffee count with the take cost, which includes equality: 10 coffees
     * against a cost of 10 gives true, and 9 gives false.
     */
    private boolean hasEnoughCoffee() {
        return UserSession.getCachedUserInfo().getCoffeeCount() >= audienceItem.getLiveTakeCoffee();
    }

    /**
     * Confirms a take as task 2138 with the room id and likeSource 5. confirmTake below sends the
     * same request without a room and with likeSource 4, and both share the 2138 case of
     * onSuccess.
     */
    final void confirmTakeInRoom() {
        startTaskWithParams(2138,
            "recommend/confirm-take-live.do", BaseBean.class, "objUserId", audienceItem.getUserId(),"rId",roomId,
            "likeSource", String.valueOf(5));
    }

    final void confirmTake() {
        startTaskWithParams(2138,
            "recommend/confirm-take-live.do", BaseBean.class, "objUserId", audienceItem.getUserId(),
            "likeSource", "4");
    }

    /**
     * Room variant of sendLike: it adds rId and sends likeSource 5, and shares task id 2001 with
     * sendLike.
     */
    final void sendLikeInRoom() {
        startTaskWithParams(2001, "like/like.do", Coffee_LikeBean.class,
             "like", String.valueOf(1),
            "objUserId", audienceItem.getUserId(), "rId", roomId, "likeSource", String.valueOf(5));
    }

    /**
     * Builds the take dialog. Its title and text use genderPronoun, its cost line formats the take
     * cost into a string resource, and hasEnoughCoffee() is passed as the builder's boolean
     * argument for the confirm button.
     */
    private void showTakeDialog() {
        CoffeeDialogBuilder dlgBuilder = new CoffeeDialogBuilder(hostActivity);
        dlgBuilder.setTitle(getString(R.string.finder_take_dlg_title, genderPronoun()));
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View contentView = inflater.inflate(R.layout.dlg_take_custom_layout, null);
        dlgBuilder.setCustomView(contentView);
        dlgBuilder.setDownButton("暂不", new ThirdProfileDialogCancelListener(this));
        dlgBuilder.setUpButtonStyled("确定", null, R.drawable.finder_dlg_up_btn_bg, hasEnoughCoffee(), new LiveProfileConfirmListener(this));
        // The content area is 44dp high with a 6dp top margin, and both are converted to pixels
        // for the current screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(hostActivity, 44.0F));
        layoutParams.topMargin = DensityUtils.dip2px(hostActivity, 6.0F);
        dlgBuilder.setContentLayoutParams(layoutParams);
        TextView dialogBeanCost = (TextView) contentView.findViewById(R.id.finder_dlg_take_coffee_bean_cost);
        TextView dialogContent = (TextView) contentView.findViewById(R.id.dialog_content);
        dialogContent.setText(getString(R.string.live_take_dlg_content, genderPronoun()));
        dialogBeanCost.setText(String.format(getString(R.string.finder_dlg_take_coffee_bean_cost), Integer.valueOf(audienceItem.getLiveTakeCoffee())));
        dlgBuilder.create().show();
    }
    
    /**
     * The dialog is created on first use and reused. The share URL comes from the login account's
     * template with only {1} and {2} filled, and it is set on liveShareHelper before the dialog is
     * shown.
     */
    private void showShareCallDialog() {
        if(shareCallDialog == null) {
          shareCallDialog = new AppShareDialog(hostActivity);
          shareCallDialog.setListener(new LiveShareDialogListener(this));
        }
        final String shareUrl = AppContext.loginAccount.getShareUrl().replace("{1}", 
                "share_call_click").replace("{2}", "qqweixin");
        liveShareHelper.setShareUrl(shareUrl);
        // Title and tips are replaced only when non-empty; otherwise the dialog keeps whatever
        // text it already has.
        if(!StringUtils.isEmpty(shareTitle)) {
        	shareCallDialog.setTitleText(shareTitle);
        }
        if(!StringUtils.isEmpty(shareContent)) {
        	shareCallDialog.setTipsText(shareContent);
        }
        shareCallDialog.show();
    }
    /**
     * The first button (take) follows canTake and the second (follow) follows canFollow. When both
     * are false, both layouts and the divider are hidden together.
     */
    private void updateButtons() {
        boolean isShowSendFlowerDialog = canTake();
        boolean isRequestSendFlowerList = canFollow();
        if (!isShowSendFlowerDialog && !isRequestSendFlowerList) {
            takeLayout.setVisibility(View.GONE);
            fellowLayout.setVisibility(View.GONE);
            btnDivider.setVisibility(View.GONE);
        } else {
            // 第一个按钮
            if(isShowSendFlowerDialog) {
            	 takeLayout.setVisibility(View.VISIBLE);
	            btnDivider.setVisibility(View.VISIBLE);
	            takeBtn.setText(StringUtils.isMale(profile.getGender())?getString(R.string.live_third_profile_contact_he) : getString(R.string.live_third_profile_contact_her));
            }
           else {
        	   takeLayout.setVisibility(View.GONE);
               btnDivider.setVisibility(View.GONE);
               // Removing the listener set in initListeners keeps the hidden take layout from
               // reaching onClick.
               takeLayout.setOnClickListener(null);
            }
            // 第二个按钮
            if (isRequestSendFlowerList) {
                // An isFollow of 1 shows the followed text, grey color and followed selector icon.
                // Any other value shows the follow text, purple color and follow selector icon,
                // with the icon on the left and 10dp of padding in both cases.
                if (audienceItem.getIsFollow() == 1) {
                    fellowBtn.setText(R.string.live_third_profile_has_followed);
                    fellowBtn.setTextColor(Color.parseColor("#b4b3b6"));
                  Drawable d = android.support.v4.content.ContextCompat.getDrawable(hostActivity, R.drawable.live_third_profile_fellowed_btn_selector);
                    fellowBtn.setCompoundDrawablePadding(DensityUtils.dip2px(hostActivity, 10.0F));
                    fellowBtn.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                } else {
                    fellowBtn.setText(R.string.live_third_profile_follow);
                  Drawable d = android.support.v4.content.ContextCompat.getDrawable(hostActivity, R.drawable.live_third_profile_fellow_btn_selector);
                    fellowBtn.setCompoundDrawablePadding(DensityUtils.dip2px(hostActivity, 10.0F));
                    fellowBtn.setTextColor(Color.parseColor("#996cc2"));
                    fellowBtn.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                }
            } else {
                // This branch is reached when the viewer is the profile user, so follow is hidden
                // and its listener cleared.
                fellowLayout.setVisibility(View.GONE);
                btnDivider.setVisibility(View.GONE);
                fellowLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * The cached user's id must not equal the profile user's id, so a profile never offers
     * following oneself.
     */
    private boolean canFollow() {
        return !UserSession.getCachedUserInfo().getUserId().equals(audienceItem.getUserId());
    }

    /**
     * All four conditions must hold: same city, different gender, the viewer has not taken
     * (takeType is not 1), and the likes are not mutual. For example, likeType 1 with objLikeType
     * 0 still allows a take, while 1 and 1 does not.
     */
    private boolean canTake() {
        com.fentetix.coffee.task.bean.AccountLoginBean.Data userInfo = UserSession.getCachedUserInfo();
        if (audienceItem.isSameCity()
            && audienceItem.getGender() != userInfo.getGender()
            && (audienceItem.getTakeType() != 1)
            && (audienceItem.getLikeType() != 1 || audienceItem.getObjLikeType() != 1)) {
            return true;
        }
        return false;
    }

    /**
     * Derives the liked state from the mutual like/take relation and hands the profile to the base fragment.
     */
    private void updateLikedState() {
        // The branch order matters. Mutual like is checked first, so likes of 1/1 with takeType 1
        // and objTakeType 0 give 3, not 4. takeType 1 with objTakeType 0 alone gives 4, both takes
        // at 1 gives 3, and anything else gives 5.
        if (audienceItem.getLikeType() == 1 && audienceItem.getObjLikeType() == 1) {
            profile.setLiked(3);
        } else if (audienceItem.getTakeType() == 1 && audienceItem.getObjTakeType() == 0) {
            profile.setLiked(4);
        } else if (audienceItem.getTakeType() == 1 && audienceItem.getObjTakeType() == 1) {
            profile.setLiked(3);
        } else {
            profile.setLiked(5);
        }

        // The in-live flag is read from the activity intent each time, with false as the default,
        // including after recreation.
        setInLive(hostActivity.getIntent().getBooleanExtra("LIVE_THIRD_PROFILE_FROM_LIVE", false));
        updateTitle();
        super.setProfileData(profile);
    }

    /**
     * The truncated nickname is stored back into the profile, so onOffsetChanged also shows the
     * shortened name; the title reads "name,age".
     */
    private void updateTitle() {
        profile.setNickName(truncateName(profile.getNickName()));
        collapsingToolbar.setTitle(profile.getNickName() + "," + profile.getAge());
    }

    /**
     * Must run before initListeners and updateButtons, which use these views. The root view is
     * then passed to the base class's initViews with the value 3.
     */
    private void initViews() {
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.layoutRoot);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        takeBtn = (TextView) rootView.findViewById(R.id.takeBtn);
        fellowBtn = (TextView) rootView.findViewById(R.id.fellowBtn);
        btnDivider = rootView.findViewById(R.id.btnDivider);
        takeLayout = rootView.findViewById(R.id.takeLayout);
        fellowLayout = rootView.findViewById(R.id.fellowLay);
        btnLayout = rootView.findViewById(R.id.btn_lay);
        coordinatorLayout.setVisibility(View.VISIBLE);
        super.initViews(rootView, 3);
    }

    private void initToolbar() {
      
        // Makes the toolbar the activity's action bar; taps on its back icon go to
        // LiveProfileBackListener.
        hostActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
        toolbar.setNavigationOnClickListener(new LiveProfileBackListener(this));
       
    }

    /**
     * liveShareHelper exists only when an audience item was parsed, so this requires one.
     */
    private void initListeners() {
        // The fragment itself receives app bar offsets and clicks on both button layouts.
        appBarLayout.addOnOffsetChangedListener(this);
        takeLayout.setOnClickListener(this);
        fellowLayout.setOnClickListener(this);
        liveShareHelper.setShareListener(new LiveShareResultListener(this));
    }
    
  /**
   * Asks the server, as task 2129, whether an invitation already exists. The 2129 case of
   * onSuccess chooses between the had-take dialog, the take dialog and the share flows.
   */
  private void requestPreCheck() {
    startTaskWithParams(2129, "recommend/pre-check.do", 
       PreCheckBean.class, "objUserId", audienceItem.getUserId());
  }

   /**
    * Sends task 2213 for the profile user. The reply carries the resulting isFollow value, which
    * the 2213 case stores.
    */
   private void requestFollow() {
       final String mTargetUserId = audienceItem.getUserId();
         hostActivity.showLoadingDialog();
         startTaskWithParams(2213, 
             "live/updateFollow.do", Coffee_FollowBean.class, "userId", mTargetUserId);
   }

    private void onTakeClicked() {
    	// When the other user has already taken the viewer (objTakeType 1), the accept dialog
    	// opens directly and no pre-check request is sent.
    	if(audienceItem.getObjTakeType() == 1) {
    		showHadTakeDialog();
    	}else {
    		requestPreCheck();
    	}
    }
    
    /**
     * Asks the viewer to accept an existing take. The pronoun appears twice in the title, and
     * accepting goes to LiveProfileLeaveConfirmListener.
     */
    private void showHadTakeDialog() {
    	CoffeeDialogBuilder builder = new CoffeeDialogBuilder(hostActivity);
    	builder.setTitle(getString(R.string.finder_had_take_dlg_title, genderPronoun(),genderPronoun()));
    	builder.setDownButton("取消", new LiveProfileDialogCancelListener(this));
    	builder.setUpButtonStyled("接受", null, R.drawable.finder_dlg_up_btn_bg, true,new LiveProfileLeaveConfirmListener(this));
    	builder.create().show();
    }
    /**
     * A gender of 1 yields "他" and every other value yields "她", so the initial value is always
     * overwritten.
     */
    private String genderPronoun() {
    	String pronoun = "他";
		if (audienceItem.getGender() == 1) {
            pronoun = "他";
        } else {
            pronoun = "她";
        }
    	return pronoun;
    }
  @Override
  public void onSuccess(int taskId, BaseBean data) {
    // Each case checks the reply before using it, and the switch always falls through to
    // super.onSuccess. The only exception is a 2001 reply without data, which returns early and
    // skips the base handler.
    switch (taskId) {
        case 409:
            // Posts the reply's coffee count, then shows a toast with the coffee gained when it is
            // positive or a plain success toast otherwise.
            if(data != null && data instanceof Coffee_ShareCallBean) {
                Coffee_ShareCallBean shareCallBean = (Coffee_ShareCallBean) data;
                de.greenrobot.event.EventBus.getDefault().post(new Events.BeanCount((data.getaCoffeeCount())));
                if(shareCallBean != null) {
                  if(shareCallBean.data.getCoffee > 0) {
                    hostActivity.showToast(String.format(getString(R.string.txt_share_get_coffee_bean), Integer.valueOf(shareCallBean.data.getCoffee)));
                  } else {
                    hostActivity.showToast("成功分享!");
                  }
                }
              }
            break;
      case 2129: // 预请求
        if(data.isStatusSuccess() && data instanceof PreCheckBean) {
          PreCheckBean preCheckBean = (PreCheckBean)data;
          if(preCheckBean.getData().getPreCheckStatus() == 1) {
              // 已邀约过
              audienceItem.setObjTakeType(1);
              
              showHadTakeDialog();
              
          } else {
          // With no existing invitation: enough coffee opens the take dialog, entry 0 opens the
          // share-call dialog, and any other entry requests live share data. For example, entry 1
          // with too little coffee leads to task 2136 and then the share dialog.
          if(hasEnoughCoffee()) {
              showTakeDialog();
          } else if(from == 0) {
            showShareCallDialog();
          } else {
              requestLiveShare();
          }
        }

        }
        break;
      case 2136: // 分享
        // liveShareHelper is filled for the current entry before the dialog opens with the first
        // text set.
        if(data.isStatusSuccess() && data instanceof Coffee_LiveShareBean) {
          Coffee_LiveShareBean.Data dto = ((Coffee_LiveShareBean)data).getData();
          handleLiveShareData(dto);
          
          showLiveShareDialog(1, dto);
        }
        break;
      case 2001: // 点赞
        if(data.isStatusSuccess() && data instanceof Coffee_LikeBean) {
            // Shows the server message, then posts the new coffee count when the reply carries
            // data.
            hostActivity.showToast(data.getMsg());
          
          Coffee_LikeBean likeBean = (Coffee_LikeBean) data;
          if(likeBean.getData() != null) {
              de.greenrobot.event.EventBus.getDefault().post(new Events.BeanCount((likeBean.getData().getCoffee())));
          } else {
              return;
          }
          // The like type is set before updateLikedState so the liked state is recomputed from it.
          // updateButtons then hides the take button once both sides like each other.
          audienceItem.setLikeType(1);
          updateLikedState();
          updateButtons();
          
          // A likeStatus of 2 opens the like dialog with the profile user's avatar.
          if(likeBean.getData().getLikeStatus() == 2) {
              showLikeDialog(audienceItem.getAvatar());   
          } 
        }
        break;
      case 2138:
        if(data.isStatusSuccess()) {
            hostActivity.showToast(data.getMsg());
            // Setting both like and take types makes updateLikedState yield 3 or 4 and makes
            // canTake false, so the take button is hidden afterwards.
            audienceItem.setLikeType(1);
            audienceItem.setTakeType(1);
            updateLikedState();
            updateButtons();
            de.greenrobot.event.EventBus.getDefault().post(new Events.BeanCount((data.getaCoffeeCount())));
        }
        break;
      case 2213:
          // The loading dialog is closed before the status check, so a failed reply also closes
          // it.
          hostActivity.dismissLoadingDialog();
          if(data.isStatusSuccess() && data instanceof Coffee_FollowBean) {
              Coffee_FollowBean followBean = (Coffee_FollowBean) data;
              if(followBean.getData().getIsFollow() == 1) {
                  // Records a follow or cancel statistic depending on the resulting state.
                  StatisticHelper.enqueueUpload(hostActivity,
                          "coffee_LiveFollowSuccess");
              } else {
                  StatisticHelper.enqueueUpload(hostActivity,
                          "coffee_LiveFollowCancel");
              }
              // The new follow state is stored before updateButtons so the button redraws with it.
              // The event tells other screens about the change.
              audienceItem.setIsFollow(followBean.getData().getIsFollow());
              updateButtons();
              hostActivity.showToast(data.getMsg());
              postFollowEvent(followBean.getData().getIsFollow() == 1);
          }
          
          break;
    }
     
    super.onSuccess(taskId, data);
  }
    
    /**
     * The dialog is created once and reused. shareNum 1 to 3 selects a title and tips set, and any
     * other value leaves the previous texts; the Weibo entry is made visible on every call.
     */
    public void showLiveShareDialog(int shareNum, Coffee_LiveShareBean.Data shareData) {
      if(liveShareDialog == null) {
          liveShareDialog = new ShareDialog(hostActivity);
          liveShareDialog.setListener(new LiveShareChannelListener(this));
      }
      liveShareDialog.setWeiboVisible(true);
      
      if(shareNum == 3) {
        liveShareDialog.setTitle(shareData.getShareLiveTitleThree());
        liveShareDialog.setTips(shareData.getShareLiveContentThree());
      } else  if(shareNum == 2) {
        liveShareDialog.setTitle(shareData.getShareLiveTitleTwo());
        liveShareDialog.setTips(shareData.getShareLiveContentTwo());
      } else if(shareNum == 1){
        liveShareDialog.setTitle(shareData.getShareLiveTitleOne());
        liveShareDialog.setTips(shareData.getShareLiveContentOne());
      } 
      liveShareDialog.show();
    }
    
    /**
     * The dialog is reused, and its avatar is set again before each show.
     */
    public void showLikeDialog(String avatarUrl) {
      if(likeDialog == null) {
          likeDialog = new LikeDialog(hostActivity);
      }
      likeDialog.setObjAvatarUrl(avatarUrl);
      likeDialog.show();
    }
    
    public void requestLiveShare() {
      System.out.println("roomId"+roomId+"++++++++");
        // Without a room id no request is sent, so no share dialog follows.
        if(roomId != null) {
          startTaskWithParams(2136, "live/getShareLive.do", Coffee_LiveShareBean.class, "rId", roomId);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /**
     * The inflated view is kept across view recreations.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_live_third_profile, container, false);
            
            // The host activity must be a BaseToolbarTaskActivity; the inflated view's context is cast
            // to it.
            hostActivity = ((BaseToolbarTaskActivity)rootView.getContext());
            
            parseArguments(savedInstanceState);
            
            initViews();

            initToolbar();

            initListeners();
          
          if(audienceItem != null) { 
              updateLikedState();
              updateButtons();
          }
        } else {
            // A cached view still attached to its old parent is detached first, because Android
            // refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            // Nested and smooth scrolling are turned back on for the base class's scrollView when
            // the cached view is reused.
            scrollView.setNestedScrollingEnabled(true);
            scrollView.setSmoothScrollingEnabled(true);
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each tap first records a statistic, chosen by whether the entry code is 0 (follow list)
        // or another value (live). The action runs only when the guest-mode check with code 4
        // returns false.
        switch (view.getId()) {
            case R.id.takeLayout:
			if (from == 0) {
				StatisticHelper.enqueueUpload(hostActivity,
						"coffee_FollowlistToProfileTake");
			} else {
				StatisticHelper.enqueueUpload(hostActivity,
						"coffee_LiveToProfileTake");
			}
                if (!Coffee_GuestModeDialogActivity.checkGuestMode(hostActivity, 4)) {
                    onTakeClicked();
                }
                break;
            case R.id.fellowLay:

			if (from == 0) {
				StatisticHelper.enqueueUpload(hostActivity,
						"coffee_FollowlistToProfileFollow");
			} else {
				StatisticHelper.enqueueUpload(hostActivity,
						"coffee_LiveToProfileFollow");
			}
                if (!Coffee_GuestModeDialogActivity.checkGuestMode(hostActivity, 4)) {
                    // A loading dialog is shown before requestFollow, which also shows one.
                    hostActivity.showLoadingDialog();
                    requestFollow();
                }
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // The range is read until a positive value appears and is cached from then on.
        if (scrollRange <= 0) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }

        if (scrollRange > 0 && null != profile) {

            // For a range of 300, an offset of -300 (fully collapsed) shows only the name, while
            // -150 shows "name,age". The null check covers the case where no audience item
            // produced a profile.
            if (Math.abs(verticalOffset) == scrollRange) {
                collapsingToolbar.setTitle(profile.getNickName());
            } else {
                collapsingToolbar.setTitle(profile.getNickName() + "," + profile.getAge());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // These keys match the ones parseArguments reads from the bundle. The audience item is
        // saved with the flags that onSuccess has changed, so a recreated fragment keeps them.
        outState.putInt("extra_from", from);
        outState.putSerializable("extra_data", audienceItem);
        outState.putString("rId", roomId);
        outState.putString("owner_user_id", ownerUserId);
        outState.putString("live_end_owner_avatar", liveEndOwnerAvatar);
    }

}
