/*
 * Binds the fragment's contacts list to list rows, each showing an avatar, a nickname and a line
 * made from the company and the post, with a tap listener on every row. The adapter holds no data
 * of its own: the count and every item come from friendFragment.contacts at call time. Rows are
 * recycled, and a ContactViewHolder stored in the view tag holds the child views of each row.
 */
package com.fentetix.coffee.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.ContactInfo;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;

class ContactListAdapter extends BaseAdapter {
    final ContactsFragment friendFragment;

    ContactListAdapter(ContactsFragment fragment) {
        super();
        this.friendFragment = fragment;
    }

    public int getCount() {
        int count;
        // A null list counts as empty, so the list shows no rows instead of throwing.
        if(friendFragment.contacts == null) {
            count = 0;
        } else {
            count = friendFragment.contacts.size();
        }

        return count;
    }

    public Object getItem(int position) {
        // Has no null check, unlike getCount, and relies on the caller passing a position below
        // getCount.
        return friendFragment.contacts.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the contact, when the
        // list changes.
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder contactViewHolder = null;
        ContactInfo contantInfo = (ContactInfo)friendFragment.contacts.get(position);
        // A row is inflated and its child views are cached in a new holder only when no recycled
        // view is given. A recycled row reuses the holder stored in its tag.
        if(convertView == null) {
            contactViewHolder = new ContactViewHolder();
            convertView = friendFragment.mainActivity.getLayoutInflater().inflate(R.layout.coffee_contacts_list_item, (ViewGroup)null);
            contactViewHolder.photo = (ImageView)convertView.findViewById(R.id.imgPhoto);
            contactViewHolder.nickname = (TextView)convertView.findViewById(R.id.txtNickname);
            contactViewHolder.content = (TextView)convertView.findViewById(R.id.txtContent);
            convertView.setTag(contactViewHolder);
        } else {
            contactViewHolder = (ContactViewHolder)convertView.getTag();
        }

        // Defaults to empty, so a recycled row never keeps the previous contact's nickname.
        String s = "";
        if(!StringUtils.isEmpty(contantInfo.getNickName())) {  //nickname
            s = contantInfo.getNickName();
        }

        contactViewHolder.nickname.setText(s);
        // The raw post value is passed through the fragment's lookupContactName before it is
        // shown.
        String post = friendFragment.lookupContactName(contantInfo.getPost());
        // Example: company "Acme" with post "Engineer" gives "Acme，Engineer", joined by a
        // full-width comma. If only one of them is set, it shows alone, and if neither is set the
        // line is empty.
        if(StringUtils.isEmpty(contantInfo.getCompanyShortName())) {
            if(!StringUtils.isEmpty(post)) {
                s = post;
            } else {
                s = "";
            }
        } else if(StringUtils.isEmpty(post)) {
            s = contantInfo.getCompanyShortName();
        } else {
            s = contantInfo.getCompanyShortName() + "，" + post;
        }

        contactViewHolder.content.setText(s);
        // Without an avatar the image is cleared, so a recycled row doesn't show another contact's
        // photo.
        if(!TextUtils.isEmpty(contantInfo.getAvatar())) {
            friendFragment.getImageLoader().displayImage(ImageUrlUtils.getImageUrl(contantInfo.getAvatar(), AppContext.imageSizeSuffixW), contactViewHolder.photo, friendFragment.getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
        } else {
            contactViewHolder.photo.setImageDrawable(null);
        }

        // A new listener is set on each bind, so a tap on a recycled row opens the contact it now
        // shows.
        convertView.setOnClickListener(new ContactClickListener(this,contantInfo));
        return convertView;
    }
}
