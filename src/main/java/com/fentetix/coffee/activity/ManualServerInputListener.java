/*
 * Applies the IP and port typed into the manual server dialog when it is confirmed. It sets
 * AppContext.baseUrl and saves the URL, IP and port in preferences.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.PreferenceUtils;

class ManualServerInputListener implements DialogInterface.OnClickListener {

  private final BaseServerChooserActivity activity;
  private final EditText ipInput;
  private final EditText portInput;

  ManualServerInputListener(BaseServerChooserActivity activity, EditText ipInput, EditText portInput) {
    this.activity = activity;
    this.ipInput = ipInput;
    this.portInput = portInput;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    String ip = ipInput.getText().toString();
    String port = portInput.getText().toString();
    AppContext.baseUrl = "http://" + ip + ":" + port + "/";
    PreferenceUtils.putString2("test_server_url",AppContext.baseUrl);
    PreferenceUtils.putString2("test_server_ip", ip);
    PreferenceUtils.putString2("test_server_port", port);
  }
}
