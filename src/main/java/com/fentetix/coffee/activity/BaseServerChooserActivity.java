/*
 * Lets a tester pick the API base address from a dialog. onCreate builds the fixed server list,
 * showServerChooserDialog lists it with the current AppContext.baseUrl checked, and item clicks go
 * to ServerItemClickListener together with this activity. The manual entry takes its ip and port
 * from two preference keys, which showManualServerInputDialog edits through
 * ManualServerInputListener. onDestroy dismisses a chooser that is still on screen.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.widget.dialog.DialogBuilder;

import java.util.ArrayList;

/**
 * Adds a test server picker: a fixed list of named base URLs plus one manual entry, switched at
 * runtime through AppContext.baseUrl.
 */
abstract class BaseServerChooserActivity extends EventBusActivity {

	/**
	 * Kept so a repeated call can tell whether a chooser is already showing, and so onDestroy can
	 * dismiss it.
	 */
	private Dialog serverDialog;//测试服务器选择|入口
	/**
	 * A new builder is made on every build, so the labels always show the latest saved manual
	 * address.
	 */
	private DialogBuilder chooserDialog;
	/**
	 * A dialog item index equals its list index here. The trailing null entry stands for manual
	 * input, so keep it last and keep the order.
	 */
	ArrayList<ServerEntry> servers = new ArrayList<ServerEntry>();


	/**
	 * Called from onCreate. Calling it again would append duplicate entries.
	 */
	private void initServerList() {


		servers.add(new ServerEntry("外网","http://api.example/"));
		servers.add(new ServerEntry("开发48","http://10.10.152.48:8020/"));
		servers.add(new ServerEntry("测试239","http://10.10.11.133:8070/"));
		servers.add(new ServerEntry("测试150","http://test.example/"));
		servers.add(new ServerEntry("测试221","http://10.10.11.221:8070/"));
		servers.add(new ServerEntry("测试250","http://10.10.11.250:8080/"));
		servers.add(new ServerEntry("DEVA","http://10.10.152.71:80/"));
		servers.add(new ServerEntry("DEVB","http://10.10.11.250:8080/"));
		servers.add(new ServerEntry("DEVC","http://10.10.152.69:8080/"));
		servers.add(new ServerEntry("DEVD","http://10.10.152.52:8089/"));

		// null 表示手动输入
		servers.add(null);

	}
	/**
	 * 手动输入测试服务器地址的对话框
	 */
	void showManualServerInputDialog() {
		// Prefills the last manually saved ip and port. Both fields are empty if nothing has been
		// saved yet.
		ViewGroup dialog = (ViewGroup) getLayoutInflater().inflate(R.layout.choice_server_layout, null);
		// Both fields go to ManualServerInputListener, which is attached to the confirm button.
		EditText editText = (EditText) dialog.findViewById(R.id.editIp);
		EditText editText1 = (EditText) dialog.findViewById(R.id.editPort);
		// The same two preference keys feed the manual entry label in showServerChooserDialog.
		String ip = PreferenceUtils.getString2("test_server_ip", "");
		String port = PreferenceUtils.getString2("test_server_port", "");
		editText.setText(ip);
		editText1.setText(port);
		Dialog dialog1 = DialogUtils.showCustomDialog(BaseServerChooserActivity.this, 0, "输入测试服务器地址", dialog, "确定", new ManualServerInputListener(this, editText,
				editText1), null, null);
		dialog1.show();
	}


	protected void showServerChooserDialog() {
		// Skips the rebuild while the dialog is already showing, so repeated calls never stack
		// dialogs.
		if(serverDialog==null || !serverDialog.isShowing()){
			// There is one label per list entry, so arr[i] always describes servers.get(i).
			final String[] arr = new String[servers.size()];

			// Stays -1, meaning no item is checked, when baseUrl matches no fixed entry, for
			// example after a manual address.
			int checked = -1;
			for (int i = 0; i < servers.size(); i++) {
				ServerEntry n = servers.get(i);
				if (n == null) {
					// Read on every build, so the label shows the manual address saved most
					// recently.
					final String ip = PreferenceUtils.getString2("test_server_ip", "");
					final String port = PreferenceUtils.getString2("test_server_port", "");
					arr[i] = "手动输入[" + ip + ":" + port + "]";
				} else {
					arr[i] = n.name + "-" + servers.get(i).url;
					// Exact string match, so the trailing slash must agree.
					if (servers.get(i).url.equals(AppContext.baseUrl)) {
						// The loop does not break, so the last match wins. The entries at index 5
						// and 7 have the same URL, so a baseUrl equal to it checks 7.
						checked = i;
					}
				}
			}
			chooserDialog = new DialogBuilder(this);
			chooserDialog.setTitle("选择测试服务器");
			// checked marks the current server in the list. Clicks go to ServerItemClickListener
			// along with this activity.
			chooserDialog.setSingleChoiceItems(arr, checked, new ServerItemClickListener(this));
			// Only one button is set, and it has no listener of its own.
			chooserDialog.setNegativeButton(getString(R.string.btn_ok), null);
			// Stored in serverDialog so that the showing check above and onDestroy both see this
			// dialog.
			serverDialog = chooserDialog.create();
			serverDialog.show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate and once per activity instance, which fills servers before a
		// subclass can show the chooser.
		initServerList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing so it does not outlive the destroyed activity
		// window.
		if(serverDialog!=null && serverDialog.isShowing()){
			serverDialog.dismiss();
		}
	}
}
