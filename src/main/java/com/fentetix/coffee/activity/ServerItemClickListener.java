/*
 * Handles the choice of a server list item. A null entry opens the manual IP and port dialog;
 * otherwise its url becomes AppContext.baseUrl and is saved under test_server_url.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.PreferenceUtils;

class ServerItemClickListener implements DialogInterface.OnClickListener {

  private final BaseServerChooserActivity activity;

  ServerItemClickListener(BaseServerChooserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface imf, int which) {
    // A null slot in servers marks the manual-entry choice.
    if (activity.servers.get(which) == null) {
      activity.showManualServerInputDialog();
    } else {
      AppContext.baseUrl = activity.servers.get(which).url;
      PreferenceUtils.putString2("test_server_url", activity.servers.get(which).url);
    }
  }
}
