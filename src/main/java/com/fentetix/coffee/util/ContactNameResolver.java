/*
 * Finds the display name for a phone number in the device contacts through the phone-lookup
 * provider. It uses a lazily created, process-wide instance that holds no state of its own.
 */
package com.fentetix.coffee.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.fentetix.coffee.system.AppContext;

/**
 * 按手机号在本机通讯录里查联系人姓名
 */
public class ContactNameResolver {

    private static ContactNameResolver instance;

    private ContactNameResolver() {
    }

    public static synchronized ContactNameResolver getInstance() {
        if (instance == null) {
            instance = new ContactNameResolver();
        }
        return instance;
    }

    /**
     * 查不到或没有读通讯录的权限时返回null
     */
    public String resolveName(String number) {
        Cursor cursor = null;
        try {
            // Encoding keeps characters such as + or spaces inside one path segment. Only the
            // first matching row's name is returned, and the cursor is closed even on that early
            // return.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = AppContext.appContext.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            AppLog.warn("ContactNameResolver", "contact lookup failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
