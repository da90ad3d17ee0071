/*
 * Result of an upgrade check: either a newer version or an error string resource id.
 */
package com.fentetix.coffee.upgrade;

import com.fentetix.coffee.task.bean.VersionBean;

public interface UpgradeCallback {

    void onUpgradeAvailable(VersionBean versionBean);

    void onError(int errorCodeResId);
}
