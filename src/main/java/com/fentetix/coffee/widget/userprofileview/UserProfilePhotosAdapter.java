/*
 * Shows zero or one item, a ViewPager over the profile's photo URLs. One page listener, shared by
 * every pager, records the selected page in lastPosition. Each bind gives the pager a new
 * ProfilePhotoPagerAdapter and returns it to that page, so the page survives rebinds such as
 * refresh. setData and clear reset the page to 0, setCurrentPosition sets it, and getLastPhotoUrl
 * reads the photo at it.
 */
package com.fentetix.coffee.widget.userprofileview;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fentetix.coffee.adapter.ProfilePhotoPagerAdapter;
import com.fentetix.coffee.task.bean.Coffee_ThirdProfileBean;

/**
 * A single item: a pager over the profile's photos, a tap on one opening the album when the
 * profile allows it. Remembers the page last shown.
 */
class UserProfilePhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final UserProfilePhotosRecyclerView recyclerView;
    private Activity activity;
    private Coffee_ThirdProfileBean.Data data;
    private int lastPosition;
    /**
     * Held in a field so every pager created here updates the same lastPosition.
     */
    private ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            lastPosition = position;
        }
    };

    UserProfilePhotosAdapter(UserProfilePhotosRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    void setData(Coffee_ThirdProfileBean.Data data) {
        this.data = data;
        lastPosition = 0;
        // Resets to the first photo because the old index belonged to the previous photo list.
        notifyDataSetChanged();
    }

    void setCurrentPosition(int position) {
        lastPosition = position;
        // Rebinds so the pager jumps to the given page.
        notifyDataSetChanged();
    }

    void refresh() {
        notifyDataSetChanged();
    }

    void clear() {
        data = null;
        lastPosition = 0;
        notifyDataSetChanged();
    }

    int getLastPosition() {
        return lastPosition;
    }

    String getLastPhotoUrl() {
        // Returns null with no data or no photos, or when lastPosition is past the end of the
        // list.
        if (data == null || data.getPhotos() == null || lastPosition >= data.getPhotos().size()) {
            return null;
        }
        return data.getPhotos().get(lastPosition);
    }

    @Override
    public int getItemCount() {
        // Needs an activity, data and at least one photo; otherwise there is no item, so
        // onBindViewHolder never meets null data or an empty list.
        return activity != null && data != null && data.getPhotos() != null && data.getPhotos().size() > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewPager pager = new ViewPager(parent.getContext());
        pager.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(pageListener);
        return new RecyclerView.ViewHolder(pager) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewPager pager = (ViewPager) holder.itemView;
        ProfilePhotoPagerAdapter photoAdapter = new ProfilePhotoPagerAdapter(activity, data.getPhotos());
        photoAdapter.setCanOpenScan(data.isPhotoClickable());
        // Read before the pager gets its new adapter, so the page restored is the one remembered
        // before this bind.
        int current = lastPosition;
        pager.setAdapter(photoAdapter);
        // Clamped to the last photo when the list is shorter, e.g. lastPosition 4 with 3 photos
        // opens page 2. Passing false jumps without a slide.
        pager.setCurrentItem(Math.min(current, data.getPhotos().size() - 1), false);
    }
}
