/*
 * Builds the discovery tab with a guess-like card, a live entry and a fellowship entry. Each
 * showLoading and onResume sends request 2124 for take-card data. onSuccess feeds that reply to
 * showLiveAvatars, updateLiveBadge, the live copy text and showGuessAvatars, and passes the badge
 * state to MainActivity. Clicks open the finder, live index or fellowship screen; the guess-like
 * entry first goes through a guest-mode check, and a later non-intercepted VerifyInterceptEvent
 * opens the screen for click id 4 or 5. Opening the live index records the read time that hides
 * the live badge.
 */
package com.fentetix.coffee.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.activity.Coffee_FinderActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeDialogActivity;
import com.fentetix.coffee.activity.Coffee_LiveIndexActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.FinderBeans;
import com.fentetix.coffee.task.bean.TakeCardBean;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.CircleBitmapDisplayer;

import de.greenrobot.event.Subscribe;

import java.util.List;

public class FinderFragment extends BaseLoadingTaskFragment implements View.OnClickListener {
    private View rootView;
    private RelativeLayout guessLikeLayout;
    private TextView guessCountText;
    private ImageView guessAvatar1;
    private ImageView guessAvatar2;
    private ImageView guessAvatar3;

    private ImageView liveAvatar1;
    private ImageView liveAvatar2;
    private ImageView liveAvatar3;
    private RelativeLayout fellowshipLayout;
    private ImageView livingIcon;
    private View liveEnterLayout;
    private TextView liveContentText;

    /**
     * Shows the unread count only when it is positive, then loads up to three circular avatars and
     * hides the unused slots. With 5 avatars only the first three load, with 2 the third slot is
     * hidden, and with none all three are hidden. Each image gets its own options: ARGB_8888, no
     * scaling, disk and memory caching, and a view reset before loading.
     */
    private void showGuessAvatars(FinderBeans.TakeCard takeCard) {

        if (takeCard.getNoReadAmount() > 0) {
            // Appending "" turns the int into text; passing the bare int would call the setText
            // overload that takes a resource id.
            guessCountText.setText(takeCard.getNoReadAmount() + "");
            guessCountText.setVisibility(View.VISIBLE);
        } else
            guessCountText.setVisibility(View.GONE);


        if (takeCard.getAvatarList().size() >= 3) {

            guessAvatar1.setVisibility(View.VISIBLE);
            guessAvatar2.setVisibility(View.VISIBLE);
            guessAvatar3.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(ImageUrlUtils.getFullUrl(takeCard.getAvatarList().get(0), AppContext.baseUrl), guessAvatar1,
                    new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().resetViewBeforeLoading().displayer(new CircleBitmapDisplayer()).build());

            ImageLoader.getInstance().displayImage(ImageUrlUtils.getFullUrl(takeCard.getAvatarList().get(1), AppContext.baseUrl), guessAvatar2,
                    new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().resetViewBeforeLoading().displayer(new CircleBitmapDisplayer()).build());

            ImageLoader.getInstance().displayImage(ImageUrlUtils.getFullUrl(takeCard.getAvatarList().get(2), AppContext.baseUrl), guessAvatar3,
                    new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().resetViewBeforeLoading().displayer(new CircleBitmapDisplayer()).build());
        } else if (takeCard.getAvatarList().size() == 2) {
            guessAvatar1.setVisibility(View.VISIBLE);
            guessAvatar2.setVisibility(View.VISIBLE);
            guessAvatar3.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(ImageUrlUtils.getFullUrl(takeCard.getAvatarList().get(0), AppContext.baseUrl), guessAvatar1,
                    new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().resetViewBeforeLoading().displayer(new CircleBitmapDisplayer()).build());

            ImageLoader.getInstance().displayImage(ImageUrlUtils.getFullUrl(takeCard.getAvatarList().get(1), AppContext.baseUrl), guessAvatar2,
                    new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().resetViewBeforeLoading().displayer(new CircleBitmapDisplayer()).build());
        } else if (takeCard.getAvatarList().size() == 1) {

            guessAvatar1.setVisibility(View.VISIBLE);
            guessAvatar2.setVisibility(View.GONE);
            guessAvatar3.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(ImageUrlUtils.getFullUrl(takeCard.getAvatarList().get(0), AppContext.baseUrl), guessAvatar1,
                    new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().resetViewBeforeLoading().displayer(new CircleBitmapDisplayer()).build());

        } else {

            guessAvatar1.setVisibility(View.GONE);
            guessAvatar2.setVisibility(View.GONE);
            guessAvatar3.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one live avatar per entry, up to three. Each step makes its slot visible and hides
     * every later slot, so the first min(size, 3) slots end up visible. With 2 entries, step 0
     * shows slot 1 and hides 2 and 3, then step 1 shows slot 2 and hides 3 again. A fourth entry
     * ends the loop.
     */
    private void showLiveAvatars(TakeCardBean bean) {
        List<TakeCardBean.LiveEnterData> data = bean.getData().getLiveList();
        if (data != null && data.size() > 0) {
            for (int i = 0, len = data.size(); i < len; i++) {
                ImageView imageView;
                if (i == 0) {
                    liveAvatar1.setVisibility(View.VISIBLE);
                    liveAvatar2.setVisibility(View.GONE);
                    liveAvatar3.setVisibility(View.GONE);
                    imageView = liveAvatar1;
                } else if (i == 1) {
                    liveAvatar2.setVisibility(View.VISIBLE);
                    liveAvatar3.setVisibility(View.GONE);
                    imageView = liveAvatar2;
                } else if (i == 2) {
                    liveAvatar3.setVisibility(View.VISIBLE);
                    imageView = liveAvatar3;
                } else {
                    break;
                }
                getImageLoader().displayImage(ImageUrlUtils.getFullUrl(data.get(i).getAvatar(), AppContext.baseUrl), imageView, getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
            }
        } else {
            liveAvatar1.setVisibility(View.GONE);
            liveAvatar2.setVisibility(View.GONE);
            liveAvatar3.setVisibility(View.GONE);
        }
    }

    /**
     * All three clickable layouts send their taps to this fragment's onClick, which switches on
     * these same ids.
     */
    private void findViews(View v) {
        guessLikeLayout = (RelativeLayout) v.findViewById(R.id.guessLikeLayout);
        fellowshipLayout = (RelativeLayout) v.findViewById(R.id.fellowship_layout);

        guessCountText = (TextView) v.findViewById(R.id.guessCount);

        guessAvatar1 = (ImageView) v.findViewById(R.id.guessImg1);
        guessAvatar2 = (ImageView) v.findViewById(R.id.guessImg2);
        guessAvatar3 = (ImageView) v.findViewById(R.id.guessImg3);

        liveAvatar1 = (ImageView) v.findViewById(R.id.liveImg1);
        liveAvatar2 = (ImageView) v.findViewById(R.id.liveImg2);
        liveAvatar3 = (ImageView) v.findViewById(R.id.liveImg3);
        liveEnterLayout = v.findViewById(R.id.live_enter_layout);
        livingIcon = (ImageView) v.findViewById(R.id.living_icon);
        liveContentText = (TextView) v.findViewById(R.id.live_content);

        guessLikeLayout.setOnClickListener(this);
        fellowshipLayout.setOnClickListener(this);
        liveEnterLayout.setOnClickListener(this);
    }


    /**
     * Each time the base loading state is shown, a fresh take-card request is sent, in addition to
     * the one sent in onResume.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        requestTakeCard();
    }

    /**
     * Returns true and shows livingIcon only when the reply has a non-zero start and end time, now
     * falls inside that window, and the stored read time falls outside it. Example: window 1000 to
     * 2000 with now 1500 returns true for a last read of 900 and false for 1200. Missing data or a
     * zero time hides the icon and returns false.
     */
    private boolean updateLiveBadge(TakeCardBean bean) {
        if (bean != null && bean.getData() != null) {
            long startTimestamp = bean.getData().getStartLiveTime();
            long endTimestamp = bean.getData().getEndLiveTime();
            if (startTimestamp != 0 && endTimestamp != 0) {
                // Written by openLiveIndex when the live screen opens while the badge is visible;
                // it defaults to 0, which lies before any positive start time.
                long lastReadTime = PreferenceUtils.getLong2("key_live_msg_read_timestamp", 0L);
                long nowTimestamp = System.currentTimeMillis();
                // Both bounds are inclusive, so a check at exactly the end time still counts as
                // live.
                if (nowTimestamp >= startTimestamp && nowTimestamp <= endTimestamp) {
                    if (lastReadTime >= startTimestamp && lastReadTime <= endTimestamp) {
                        livingIcon.setVisibility(View.GONE);
                        return false;
                    } else {
                        livingIcon.setVisibility(View.VISIBLE);
                        return true;
                    }
                }
            }
        }
        livingIcon.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onSuccess(int id, BaseBean bean) {
        super.onSuccess(id, bean);
        // Replies whose status is not success are ignored here once the base class has handled
        // them.
        if (bean.isStatusSuccess()) {
            switch (id) {
                // Same request id that requestTakeCard sends.
                case 2124:
                    mainActivity.dismissProgress();
                    TakeCardBean takeCardBean = (TakeCardBean) bean;
                    showLiveAvatars(takeCardBean);

                    boolean hasLiveMessage = updateLiveBadge(takeCardBean);
                    // The live copy is replaced only when non-empty; otherwise the view keeps the
                    // text it already had.
                    if (takeCardBean != null && takeCardBean.getData() != null && !StringUtils.isEmpty(takeCardBean.getData().getLiveCopy())) {
                        liveContentText.setText(takeCardBean.getData().getLiveCopy());
                    }
                    // MainActivity receives the same bean and the badge flag computed just above.
                    mainActivity.updateLiveBadge(takeCardBean, hasLiveMessage);
                    showGuessAvatars(takeCardBean.getData().getTakeCard());
                    break;
            }
        }
    }

    // Requests the take-card data for this page
    public void requestTakeCard() {
        // This id must stay equal to the case in onSuccess, or the reply is never applied.
        startRequest(2124, "recommend/take-card.do", TakeCardBean.class);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_enter_layout:
                // The live entry skips the guest-mode check; onEvent also opens it for click id 4.
                openLiveIndex();

                break;
            case R.id.guessLikeLayout:
                // The finder opens here only when checkGuestMode returns false. The 5 passed
                // matches case 5 in onEvent, which opens the finder when a non-intercepted
                // VerifyInterceptEvent carries that id.
                if (!Coffee_GuestModeDialogActivity.checkGuestMode(mainActivity, 5))
                    openFinder();
                break;
            case R.id.fellowship_layout:
                mainActivity.openCompanyFellowship();
                break;
        }
    }

    /**
     * Set in onAttach and again from the root view's context in onCreateView. Navigation and
     * progress dismissal go through it, so the host must be a MainActivity or the cast throws.
     */
    private MainActivity mainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are found once. A reused root is detached from its old parent because a view can
        // have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.coffee_new_finder_fragment, null);
            rootView = wrapContent(rootView);
            mainActivity = (MainActivity) rootView.getContext();
            findViews(rootView);
            setToolbarVisible(false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        return rootView;

    }

    /**
     * Receives VerifyInterceptEvent posts through EventBus. Intercepted events do nothing; others
     * repeat the click by id: 4 opens the live index and 5 opens the finder.
     */
    @Subscribe
    public void onEvent(Events.VerifyInterceptEvent event) {
        if (!event.isIntercept()) {
            switch (event.getIdClick()) {
                case 4:
                    openLiveIndex();
                    break;
                case 5:
                    openFinder();
                    break;
            }
        }

    }

    private void openFinder() {
        Intent intent = new Intent();
        intent.setClass(mainActivity, Coffee_FinderActivity.class);
        mainActivity.startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_LEFT);
    }

    private void openLiveIndex() {
        // Marks the current live window as read only while the badge is showing. Example: window
        // 1000 to 2000, opened at 1500, stores 1500, so a later check at 1800 hides the badge.
        if (livingIcon.getVisibility() == View.VISIBLE)
            PreferenceUtils.putLong2("key_live_msg_read_timestamp", System.currentTimeMillis());
        Intent liveIntent = new Intent(mainActivity, Coffee_LiveIndexActivity.class);
        mainActivity.startActivityWithAnim(liveIntent, BaseActivity.ActivityAnim.ENTER_LEFT);

        StatisticHelper.enqueueUpload(getActivity(), "coffee_LiveEnter");
    }

    @Override
    public void onResume() {
        // Refreshes take-card data on every resume, so avatars and the badge update after
        // returning from another screen.
        super.onResume();
        requestTakeCard();
    }

}
