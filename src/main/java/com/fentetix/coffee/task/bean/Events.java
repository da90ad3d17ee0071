/*
 * Groups small value holders, each wrapping one to a few values. Most take their values in a
 * constructor and expose only getters, so those values cannot change afterwards.
 * DiscoverAsynEvent, GuestModeEvent, PhotoEvent, ProfileAlbumCount and UpdateAvatarEvent can be
 * changed after creation. The classes without fields carry meaning through their type alone.
 * Events holds no state and its nested classes do not reference one another, so producers and
 * consumers must agree on what each int and flag means.
 */
package com.fentetix.coffee.task.bean;

import java.util.List;

public class Events {

    /**
     * The flag is fixed at construction. A false instance is still this type, so receivers should
     * test isClose rather than react to the type alone.
     */
    public static class ActivityCloseEvent {
        private boolean close;

        public ActivityCloseEvent(boolean close) {
            this.close = close;
        }

        public boolean isClose() {
            return close;
        }
    }

    /**
     * Both true and false instances share this type, so receivers must read isGotoBackground.
     */
    public static class AppGotoBackgroundEvent {
        private boolean gotoBackground;

        public AppGotoBackgroundEvent(boolean gotoBackground) {
            this.gotoBackground = gotoBackground;
        }

        public boolean isGotoBackground() {
            return gotoBackground;
        }
    }

    /**
     * Wraps an int fixed at construction with no range check, so zero or negative counts pass
     * through unchanged.
     */
    public static class AudioEvent {
        private int coffeeBeans;

        public AudioEvent(int coffeeBeans) {
            this.coffeeBeans = coffeeBeans;
        }

        public int getCoffeeBeans() {
            return coffeeBeans;
        }
    }

    /**
     * The type alone does not mean stop; the flag may be false.
     */
    public static class AudioStateEvent {
        private boolean stopAudio;

        public AudioStateEvent(boolean stopAudio) {
            this.stopAudio = stopAudio;
        }

        public boolean isStopAudio() {
            return stopAudio;
        }
    }

    /**
     * Same shape as InviteSucCoffee and RecommendUnreadCountEvent but a distinct type, so code
     * that checks for one type does not match the others.
     */
    public static class BeanCount {
        private int count;

        public BeanCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * The flag is fixed at construction, and a false value still arrives as this type.
     */
    public static class DeleteInterest {
        private boolean hasDelete;

        public DeleteInterest(boolean hasDelete) {
            this.hasDelete = hasDelete;
        }

        public boolean isHasDelete() {
            return hasDelete;
        }
    }

    /**
     * Mutable holder filled by setters. hasSend, itemPostion and photoPosition start at -1, so a
     * receiver can tell an unset index from a real position 0. liked starts at 0 and photoUrl at
     * null, so for those an unset value looks the same as an explicit 0 or null.
     */
    public static class DiscoverAsynEvent {
        private int hasSend = -1;
        private int itemPostion = -1;
        private int liked;
        private int photoPosition = -1;
        private String photoUrl;

        public int getHasSend() {
            return hasSend;
        }

        public int getItemPostion() {
            return itemPostion;
        }

        public int getLiked() {
            return liked;
        }

        public int getPhotoPosition() {
            return photoPosition;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setHasSend(int hasSend) {
            this.hasSend = hasSend;
        }

        public void setItemPostion(int itemPostion) {
            this.itemPostion = itemPostion;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public void setPhotoPosition(int photoPosition) {
            this.photoPosition = photoPosition;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }

    /**
     * Position is fixed at construction with no bounds check, so a negative or out-of-range index
     * passes through.
     */
    public static class DiscoverPhotoEvent {
        private int position;

        public DiscoverPhotoEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * When built with the one-argument constructor, objUserId stays null, so receivers must handle
     * a null from getObjUserId.
     */
    public static class FollowEvent {
        private boolean followed;
        private String objUserId;

        public FollowEvent(boolean followed) {
            this.followed = followed;
        }

        public FollowEvent(boolean followed, String objUserId) {
            this.followed = followed;
            this.objUserId = objUserId;
        }

        public String getObjUserId() {
            return objUserId;
        }

        public boolean isFollowed() {
            return followed;
        }
    }

    /**
     * Created empty and filled by setters, so any state never set reads as 0, which a receiver
     * cannot tell from an explicit 0. Several field names match fields in AccountLoginBean.Data,
     * but nothing here copies between them.
     */
    public static class GuestModeEvent {
        private int avatarState;
        private int businessCardState;
        private int cardState;
        private int emailState;
        private int inviteState;
        private int isAuth;
        private int isAuthSwitch;
        private int verifyAvatar;
        private int verifyCompany;

        public int getAvatarState() {
            return avatarState;
        }

        public int getBusinessCardState() {
            return businessCardState;
        }

        public int getCardState() {
            return cardState;
        }

        public int getEmailState() {
            return emailState;
        }

        public int getInviteState() {
            return inviteState;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public int getIsAuthSwitch() {
            return isAuthSwitch;
        }

        public int getVerifyAvatar() {
            return verifyAvatar;
        }

        public int getVerifyCompany() {
            return verifyCompany;
        }

        public void setAvatarState(int avatarState) {
            this.avatarState = avatarState;
        }

        public void setBusinessCardState(int businessCardState) {
            this.businessCardState = businessCardState;
        }

        public void setCardState(int cardState) {
            this.cardState = cardState;
        }

        public void setEmailState(int emailState) {
            this.emailState = emailState;
        }

        public void setInviteState(int inviteState) {
            this.inviteState = inviteState;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public void setIsAuthSwitch(int isAuthSwitch) {
            this.isAuthSwitch = isAuthSwitch;
        }

        public void setVerifyAvatar(int verifyAvatar) {
            this.verifyAvatar = verifyAvatar;
        }

        public void setVerifyCompany(int verifyCompany) {
            this.verifyCompany = verifyCompany;
        }
    }

    /**
     * The count is fixed at construction; this is a separate type from BeanCount despite the same
     * shape.
     */
    public static class InviteSucCoffee {
        private int count;

        public InviteSucCoffee(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * The flag is fixed at construction, and the type is sent even when change is false.
     */
    public static class LimitedChatSwitchChangeEvent {
        private boolean change;

        public LimitedChatSwitchChangeEvent(boolean change) {
            this.change = change;
        }

        public boolean isChange() {
            return change;
        }
    }

    /**
     * Wraps an int state that is passed through unchecked; this class gives its values no meaning.
     */
    public static class LiveEndEvent {
        private int liveState;

        public LiveEndEvent(int liveState) {
            this.liveState = liveState;
        }

        public int getLiveState() {
            return liveState;
        }
    }

    /**
     * Has no fields, so every instance is interchangeable with any other.
     */
    public static class LiveGuestModeSendFellowEvent {
    }

    /**
     * Like the two classes below it, this has no fields, so receivers tell them apart only by
     * type.
     */
    public static class LiveWindowCloseEvent {
    }

    public static class LiveWindowHideEvent {
    }

    public static class LiveWindowReShowEvent {
    }

    /**
     * Same boolean-wrapper shape as SendFlowerFragmentItemEvent but a separate type, so checks for
     * one do not match the other.
     */
    public static class MailFragmentItemEvent {
        private boolean read;

        public MailFragmentItemEvent(boolean read) {
            this.read = read;
        }

        public boolean isRead() {
            return read;
        }
    }

    public static class MailFragmentItemLikeEvent {
        private boolean like;

        public MailFragmentItemLikeEvent(boolean like) {
            this.like = like;
        }

        public boolean isLike() {
            return like;
        }
    }

    /**
     * Shares its shape with RecommendHistoryFragmentRefreshEvent, RecommendRefreshEvent,
     * UpdateCompany and UpdateVerifyStateEvent, but each is a distinct type.
     */
    public static class MailFragmentRefreshEvent {
        private boolean refresh;

        public MailFragmentRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }

        public boolean isRefresh() {
            return refresh;
        }
    }

    /**
     * The flag is fixed at construction, and the type arrives whether drawerSlide is true or
     * false.
     */
    public static class MainActivityDrawerEvent {
        private boolean drawerSlide;

        public MainActivityDrawerEvent(boolean drawerSlide) {
            this.drawerSlide = drawerSlide;
        }

        public boolean isDrawerSlide() {
            return drawerSlide;
        }
    }

    /**
     * Pairs an int type with a clickTipsView flag, both fixed at construction; the class assigns
     * no meaning to the type values.
     */
    public static class MaskCloseTypeEvent {
        private int type;
        private boolean clickTipsView;

        public MaskCloseTypeEvent(int type, boolean clickTipsView) {
            this.type = type;
            this.clickTipsView = clickTipsView;
        }

        public int getType() {
            return type;
        }

        public boolean isClickTipsView() {
            return clickTipsView;
        }
    }

    /**
     * Same shape as ActivityCloseEvent and ResiterEarlyCloseEvent, but each is a separate type, so
     * a check for one does not match the others.
     */
    public static class ModifyPageCloseEvent {
        private boolean close;

        public ModifyPageCloseEvent(boolean close) {
            this.close = close;
        }

        public boolean isClose() {
            return close;
        }
    }

    /**
     * photoCount starts at -1, so an unset count can be told apart from 0. changeCount starts at
     * 0, so an unset change looks the same as an explicit 0.
     */
    public static class PhotoEvent {
        private int changeCount;
        private int photoCount = -1;

        public int getChangeCount() {
            return changeCount;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setChangeCount(int changeCount) {
            this.changeCount = changeCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }
    }

    /**
     * Carries the outcome as a flag, so a failure still arrives as this type with isSuccess false.
     */
    public static class PreferenceSettingEvent {
        private boolean success;

        public PreferenceSettingEvent(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * All three values are fixed at construction. The strings may be null because the constructor
     * does not check them.
     */
    public static class Profile {
        private String nickName;
        private String url;
        private int verifyState;

        public Profile(String nickName, String url, int verifyState) {
            this.nickName = nickName;
            this.url = url;
            this.verifyState = verifyState;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUrl() {
            return url;
        }

        public int getVerifyState() {
            return verifyState;
        }
    }

    /**
     * The fields are public and not final, so any holder can replace them. The list is stored as
     * passed, so later changes the sender makes to it show through this event. albumCount is a
     * String, which receivers must parse before doing arithmetic.
     */
    public static class ProfileAlbumCount {
        public String albumCount;
        public List<String> albumsUrls;

        public ProfileAlbumCount(String albumCount, List<String> albumsUrls) {
            this.albumCount = albumCount;
            this.albumsUrls = albumsUrls;
        }
    }

    /**
     * The two flags are independent, so both, one or neither may be true.
     */
    public static class ProfileTag {
        private boolean nameUpdate;
        private boolean avatarUpdate;

        public ProfileTag(boolean nameUpdate, boolean avatarUpdate) {
            this.nameUpdate = nameUpdate;
            this.avatarUpdate = avatarUpdate;
        }

        public boolean isAvatarUpdate() {
            return avatarUpdate;
        }

        public boolean isNameUpdate() {
            return nameUpdate;
        }
    }

    public static class RecommendHistoryFragmentRefreshEvent {
        private boolean refresh;

        public RecommendHistoryFragmentRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }

        public boolean isRefresh() {
            return refresh;
        }
    }

    /**
     * Holds a user id string that is stored unchecked, so it may be null or empty.
     */
    public static class RecommendRefreshByOperateLikeInFlowerEvent {
        private String userId;

        public RecommendRefreshByOperateLikeInFlowerEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class RecommendRefreshEvent {
        private boolean refresh;

        public RecommendRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }

        public boolean isRefresh() {
            return refresh;
        }
    }

    /**
     * Same shape as TakeListRefreshLikeStateEvent but a distinct type, so a check for one does not
     * match the other.
     */
    public static class RecommendRefreshLikeStateEvent {
        private String userId;
        private int likeState;

        public RecommendRefreshLikeStateEvent(String userId, int likeState) {
            this.userId = userId;
            this.likeState = likeState;
        }

        public int getLikeState() {
            return likeState;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * Holds only a user id, stored unchecked.
     */
    public static class RecommendSetUnreadEmptyEvent {
        private String userId;

        public RecommendSetUnreadEmptyEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * The count is fixed at construction with no lower bound, so zero or negative values pass
     * through.
     */
    public static class RecommendUnreadCountEvent {
        private int count;

        public RecommendUnreadCountEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    public static class ResiterEarlyCloseEvent {
        private boolean close;

        public ResiterEarlyCloseEvent(boolean close) {
            this.close = close;
        }

        public boolean isClose() {
            return close;
        }
    }

    public static class SendFlowerFragmentItemEvent {
        private boolean read;

        public SendFlowerFragmentItemEvent(boolean read) {
            this.read = read;
        }

        public boolean isRead() {
            return read;
        }
    }

    public static class ShowCompleteProfileMaskEvent {
        private boolean show;

        public ShowCompleteProfileMaskEvent(boolean show) {
            this.show = show;
        }

        public boolean isShow() {
            return show;
        }
    }

    /**
     * Pairs a user id with an int likeState, both fixed at construction; the class gives likeState
     * no meaning.
     */
    public static class TakeListRefreshLikeStateEvent {
        private String userId;
        private int likeState;

        public TakeListRefreshLikeStateEvent(String userId, int likeState) {
            this.userId = userId;
            this.likeState = likeState;
        }

        public int getLikeState() {
            return likeState;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * Takes no constructor arguments: create it, then assign the public avatarUrl, which is null
     * until assigned.
     */
    public static class UpdateAvatarEvent {
        public String avatarUrl;
    }

    /**
     * Unrelated to UpdateCompanyEvent despite the name: it holds only a refresh flag, with no
     * company name or state.
     */
    public static class UpdateCompany {
        private boolean refresh;

        public UpdateCompany(boolean refresh) {
            this.refresh = refresh;
        }

        public boolean isRefresh() {
            return refresh;
        }
    }

    public static class UpdateCompanyEvent {
        private String companyName;
        private int state;

        public UpdateCompanyEvent(String companyName, int state) {
            this.companyName = companyName;
            this.state = state;
        }

        /**
         * Encodes the flag as the int form used by the other constructor, true as state 1 and
         * false as 0. For example, new UpdateCompanyEvent("name", true).getState() returns 1.
         */
        public UpdateCompanyEvent(String companyName, boolean state) {
            this(companyName, state ? 1 : 0);
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getState() {
            return state;
        }
    }

    public static class UpdateVerifyStateEvent {
        private boolean refresh;

        public UpdateVerifyStateEvent(boolean refresh) {
            this.refresh = refresh;
        }

        public boolean isRefresh() {
            return refresh;
        }
    }

    /**
     * Pairs an int idClick with an intercept flag, both fixed at construction; idClick is passed
     * through without checks.
     */
    public static class VerifyInterceptEvent {
        private int idClick;
        private boolean intercept;

        public VerifyInterceptEvent(int idClick, boolean intercept) {
            this.idClick = idClick;
            this.intercept = intercept;
        }

        public int getIdClick() {
            return idClick;
        }

        public boolean isIntercept() {
            return intercept;
        }
    }

    /**
     * The flag is fixed at construction, and instances with false still arrive as this type.
     */
    public static class VersionEvent {
        private boolean newVersion;

        public VersionEvent(boolean newVersion) {
            this.newVersion = newVersion;
        }

        public boolean isNewVersion() {
            return newVersion;
        }
    }
}
