/*
 * Binds the finder list into a RecyclerView that mixes two row kinds: profile rows (view type 0)
 * and a take-card summary row (view type 2). getItemViewType picks the kind from each item's take
 * card, createHolder inflates a layout for that kind, and bindItem fills it through bindTakeCard
 * or bindProfile. On Lollipop and later the _5 layout variants are used. Each holder keeps a
 * reference to this adapter: clicks go to its listener, and CardLayoutListener writes the card
 * position and size fields that the getters read. No rows appear until setItems supplies a
 * non-empty list.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.FinderBeans;
import com.fentetix.coffee.task.bean.FinderNewBeans;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.widget.CircleBitmapDisplayer;
import com.fentetix.coffee.widget.HeadPhotoDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FinderAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by FinderViewHolder, which checks the first item's take card to decide which
     * layout listener to attach.
     */
    List<FinderNewBeans.FinderNewBean> items;
    /**
     * Reached by the click listeners through holder.adapter; it must be set before a row is
     * tapped.
     */
    public OnItemClickListener listener;

    /**
     * Turns a post code into a readable position name for the profile line.
     */
    private IndustryPositionData postFormatter;
    private final Context context;

    /**
     * Chosen once in the constructor; it selects both the row layouts and the displayer used for
     * head photos.
     */
    private boolean useLargeLayout = false;

    // store card view info
    int cardLeft;
    /**
     * cardLeft, cardTop and cardWidth stay 0 until CardLayoutListener measures the take-card
     * background.
     */
    int cardTop;
    int cardWidth;

    public FinderAdapter(Context cxt, RecyclerView recyclerView) {
        context = cxt;
        postFormatter = new IndustryPositionData();

        // On Lollipop (API 21) and later, the _5 layouts are inflated and head photos use the
        // default displayer instead of HeadPhotoDisplayer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            useLargeLayout = true;
        }
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FinderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns 2 only when the item has a take card with a positive took amount; every other item
     * is shown as a profile row (0). For example, a take card with beTookAmount 0 is shown as a
     * profile row.
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            if (items.get(position).getTakeCard() != null
                    && items.get(position).getTakeCard().getBeTookAmount() > 0) {
                return 2;
            }
            return 0;
        }
    }

    /**
     * These getters return 0 until a take-card row has been laid out and measured.
     */
    public int getCardLeft() {
        return cardLeft;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public int getCardTop() {
        return cardTop;
    }

    /**
     * The holder's viewType is fixed when it is created, and it decides which bind runs; the
     * stored position is what the click listeners report.
     */
    public void bindItem(FinderViewHolder holder, int position) {
        if (holder.viewType == 2) {
            // For a take-card holder whose item now has no take card, nothing is bound and the
            // holder keeps its previous position.
            if (items.get(position).getTakeCard() != null) {
                holder.position = position;
                bindTakeCard(holder, items.get(position).getTakeCard());
            }
        } else {
            holder.position = position;
            bindProfile(holder, items.get(position));
        }
    }

    /**
     * The data is copied into the adapter's own list, so later changes to the caller's list do not
     * affect it. A null or empty list is ignored, leaving the current rows in place.
     */
    public void setItems(List<FinderNewBeans.FinderNewBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>(items);
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    private void bindTakeCard(FinderViewHolder holder, FinderBeans.TakeCard takeCard) {
        // The unread badge is shown only for a positive count and is hidden at zero.
        if (takeCard.getNoReadAmount() > 0) {
            holder.takeMeCount.setText("" + takeCard.getNoReadAmount());
            holder.takeMeCount.setVisibility(View.VISIBLE);
        } else {
            holder.takeMeCount.setVisibility(View.GONE);
        }

        // Fills the took count into the finder_take_card_count string resource.
        holder.takeMeCountHint.setText(context.getString(
                R.string.finder_take_card_count, "" + takeCard.getBeTookAmount()
        ));

        // At most the first three avatars are shown, and any further entries are ignored. Slots
        // without an avatar are hidden, so a recycled row cannot show a stale picture there.
        if (takeCard.getAvatarList().size() >= 3) {
            holder.avatar1.setVisibility(View.VISIBLE);
            holder.avatar2.setVisibility(View.VISIBLE);
            holder.avatar3.setVisibility(View.VISIBLE);
            // Each avatar loads at imageSizeSuffixY and is drawn as a circle.
            ImageLoader.getInstance()
                    .displayImage(ImageUrlUtils.getSizedUrl(takeCard.getAvatarList().get(0), AppContext.imageSizeSuffixY),
                            holder.avatar1,
                            new DisplayImageOptions.Builder()
                                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                                    .imageScaleType(ImageScaleType.NONE)
                                    .cacheOnDisc()
                                    .cacheInMemory()
                                    .resetViewBeforeLoading()
                                    .displayer(new CircleBitmapDisplayer())
                                    .build()
                    );

            ImageLoader.getInstance()
                    .displayImage(ImageUrlUtils.getSizedUrl(takeCard.getAvatarList().get(1), AppContext.imageSizeSuffixY),
                            holder.avatar2,
                            new DisplayImageOptions.Builder()
                                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                                    .imageScaleType(ImageScaleType.NONE)
                                    .cacheOnDisc()
                                    .cacheInMemory()
                                    .resetViewBeforeLoading()
                                    .displayer(new CircleBitmapDisplayer())
                                    .build()
                    );

            ImageLoader.getInstance()
                    .displayImage(ImageUrlUtils.getSizedUrl(takeCard.getAvatarList().get(2), AppContext.imageSizeSuffixY),
                            holder.avatar3,
                            new DisplayImageOptions.Builder()
                                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                                    .imageScaleType(ImageScaleType.NONE)
                                    .cacheOnDisc()
                                    .cacheInMemory()
                                    .resetViewBeforeLoading()
                                    .displayer(new CircleBitmapDisplayer())
                                    .build()
                    );
        } else if (takeCard.getAvatarList().size() == 2) {
            holder.avatar1.setVisibility(View.VISIBLE);
            holder.avatar2.setVisibility(View.VISIBLE);
            holder.avatar3.setVisibility(View.GONE);
            ImageLoader.getInstance()
                    .displayImage(ImageUrlUtils.getSizedUrl(takeCard.getAvatarList().get(0), AppContext.imageSizeSuffixY),
                            holder.avatar1,
                            new DisplayImageOptions.Builder()
                                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                                    .imageScaleType(ImageScaleType.NONE)
                                    .cacheOnDisc()
                                    .cacheInMemory()
                                    .resetViewBeforeLoading()
                                    .displayer(new CircleBitmapDisplayer())
                                    .build()
                    );

            ImageLoader.getInstance()
                    .displayImage(ImageUrlUtils.getSizedUrl(takeCard.getAvatarList().get(1), AppContext.imageSizeSuffixY),
                            holder.avatar2,
                            new DisplayImageOptions.Builder()
                                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                                    .imageScaleType(ImageScaleType.NONE)
                                    .cacheOnDisc()
                                    .cacheInMemory()
                                    .resetViewBeforeLoading()
                                    .displayer(new CircleBitmapDisplayer())
                                    .build()
                    );
        } else if (takeCard.getAvatarList().size() == 1) {
            holder.avatar1.setVisibility(View.VISIBLE);
            holder.avatar2.setVisibility(View.GONE);
            holder.avatar3.setVisibility(View.GONE);
            ImageLoader.getInstance()
                    .displayImage(ImageUrlUtils.getSizedUrl(takeCard.getAvatarList().get(0), AppContext.imageSizeSuffixY),
                            holder.avatar1,
                            new DisplayImageOptions.Builder()
                                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                                    .imageScaleType(ImageScaleType.NONE)
                                    .cacheOnDisc()
                                    .cacheInMemory()
                                    .resetViewBeforeLoading()
                                    .displayer(new CircleBitmapDisplayer())
                                    .build()
                    );
        } else {
            holder.avatar1.setVisibility(View.GONE);
            holder.avatar2.setVisibility(View.GONE);
            holder.avatar3.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a profile row: name, completeness marker, age, a company-and-position line, the
     * application state and the head photo.
     */
    private void bindProfile(FinderViewHolder holder, FinderNewBeans.FinderNewBean bean) {
        // An empty nickname is shown as "?".
        if (TextUtils.isEmpty(bean.getNickName())) {
            holder.nickName.setText("?");
        } else {
            holder.nickName.setText(bean.getNickName());
        }

        // The status view is shown only when infoComplete is exactly 1.
        if (bean.getInfoComplete() == 1) {
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }

        holder.age.setText(String.valueOf(bean.getAge()));

        // The position line is the company short name, or "?" when there is none, followed by
        // three spaces and the post. For example, company "Acme" with a post code that
        // findPosition maps to a name gives "Acme   <name>"; if the lookup returns empty, the raw
        // post value is appended instead.
        StringBuilder positionInfo = new StringBuilder();

        if (TextUtils.isEmpty(bean.getCompanyShortName())) {
            positionInfo.append("?");
        } else {
            positionInfo.append(bean.getCompanyShortName());
        }

        if (!TextUtils.isEmpty(bean.getPost())) {
            String postStr = postFormatter.findPosition(String.valueOf(bean.getPost()));
            if (!TextUtils.isEmpty(postStr)) {
                positionInfo.append("   ").append(postStr);
            } else {
                positionInfo.append("   ").append(bean.getPost());
            }
        }

        holder.positionText.setText(positionInfo.toString());

        // liked 1 shows the "applied, waiting for approval" text and 2 shows the "application
        // approved" text; any other value hides the state line.
        if (bean.getLiked() == 1) {
            holder.takeStateText.setText("已申请，等待通过");
            holder.takeStateText.setVisibility(View.VISIBLE);
        } else if (bean.getLiked() == 2) {
            holder.takeStateText.setText("申请已通过");
            holder.takeStateText.setVisibility(View.VISIBLE);
        } else {
            holder.takeStateText.setVisibility(View.GONE);
        }

        if (bean.getHeadPhoto() != null && !TextUtils.isEmpty(bean.getHeadPhoto())) {
            // Requests the head photo with the "-50" size suffix, and the resulting URL is used as
            // the tag for the same-image check.
            String avatar = ImageUrlUtils.getSizedUrl(bean.getHeadPhoto(), "-50");
            // Loads only when the view's tag holds a different URL, so rebinding the same profile
            // does not reload its photo.
            if (holder.headIcon.getTag() == null || !holder.headIcon.getTag().equals(avatar)) {
                // Both branches use the same options, except that before Lollipop the
                // HeadPhotoDisplayer is used to draw the photo.
                if (useLargeLayout) {
                    ImageLoader.getInstance()
                            .displayImage(avatar, holder.headIcon,
                                    new DisplayImageOptions.Builder()
                                            .bitmapConfig(Bitmap.Config.RGB_565)
                                            .imageScaleType(ImageScaleType.NONE)
                                            .cacheOnDisc()
                                            .showImageOnFail(R.drawable.pic_loading_1)
                                            .showImageOnLoading(R.drawable.pic_loading_1)
                                            .cacheInMemory()
                                            .build());
                } else {
                    ImageLoader.getInstance()
                            .displayImage(avatar, holder.headIcon,
                                    new DisplayImageOptions.Builder()
                                            .bitmapConfig(Bitmap.Config.RGB_565)
                                            .imageScaleType(ImageScaleType.NONE)
                                            .cacheOnDisc()
                                            .showImageOnFail(R.drawable.pic_loading_1)
                                            .showImageOnLoading(R.drawable.pic_loading_1)
                                            .cacheInMemory()
                                            .displayer(new HeadPhotoDisplayer())
                                            .build());
                }
                holder.headIcon.setTag(avatar);
            }
        } else {
            // no head photo: show the default image, addressed by its drawable resource
            ImageLoader.getInstance()
                    .displayImage("drawable://" + R.drawable.pic_loading_1, holder.headIcon,
                            new DisplayImageOptions.Builder()
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .imageScaleType(ImageScaleType.NONE)
                                    .cacheOnDisc()
                                    .cacheInMemory()
                                    .build());
            holder.headIcon.setTag("drawable://" + R.drawable.pic_loading_1);
        }
    }

    /**
     * View type 0 gets a profile layout and any other type gets a take-card layout; useLargeLayout
     * chooses the _5 variant of either.
     */
    public FinderViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            if (useLargeLayout) {
                View itemView = LayoutInflater.from(context)
                        .inflate(R.layout.finder_item_5,
                                parent,
                                false);
                FinderViewHolder holder = new FinderViewHolder(this, itemView, viewType);
                return holder;
            } else {
                View itemView = LayoutInflater.from(context)
                        .inflate(R.layout.finder_item,
                                parent,
                                false);
                FinderViewHolder holder = new FinderViewHolder(this, itemView, viewType);
                return holder;
            }
        } else {
            if (useLargeLayout) {
                View itemView = LayoutInflater.from(context)
                        .inflate(R.layout.finder_take_me_item_5,
                                parent,
                                false);
                FinderViewHolder holder = new FinderViewHolder(this, itemView, viewType);
                return holder;
            } else {
                View itemView = LayoutInflater.from(context)
                        .inflate(R.layout.finder_take_me_item,
                                parent,
                                false);
                FinderViewHolder holder = new FinderViewHolder(this, itemView, viewType);
                return holder;
            }
        }
    }
}
