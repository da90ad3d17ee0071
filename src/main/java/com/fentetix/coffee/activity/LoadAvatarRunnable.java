package com.fentetix.coffee.activity;

import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.UserSession;

class LoadAvatarRunnable implements Runnable {
    private final Coffee_LiveCreatedActivity activity;

    LoadAvatarRunnable(Coffee_LiveCreatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shows the avatar from UserSession's cached info as the room cover, using the URL
        // ImageUrlUtils builds with AppContext.imageSizeSuffixX.
        String userAvatar = UserSession.getCachedUserInfo().getAvatar();
        activity.getImageLoader().displayImage(ImageUrlUtils.getImageUrl(userAvatar, AppContext.imageSizeSuffixX), activity.roomImageView, activity.getImageOptions(ImageOptionsStyle.COVER_PHOTO_PROFILE));
    }
}
