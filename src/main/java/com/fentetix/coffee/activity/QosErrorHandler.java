/*
 * On a QoS error, sets the live activity's activityAlive flag, resets the QoS timer through
 * initTime and shows the network error dialog.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.live.IQosErrorListener;

class QosErrorHandler implements IQosErrorListener {
	final Coffee_LiveActivity activity;
	
	QosErrorHandler(Coffee_LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		this.activity.activityAlive = true;
		this.activity.qosHandle.initTime();
		this.activity.showNetworkErrorDialog();
	}

}
