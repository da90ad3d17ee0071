/*
 * Runs one QR check for an appointment. setScanParams stores the expected code and the other
 * user's id, and startScan launches the ZXing scan intent; the host activity must forward
 * onActivityResult and onDataResponse here. A scan whose JSON holds the expected code posts a
 * confirmation request through the activity, and anything else shows the invalid-code toast.
 */
package com.fentetix.coffee.qrcode;

import android.app.Activity;
import android.content.Intent;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarTaskActivity;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.QRCodeBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 扫描对方的约会二维码, 与约会的验证码一致时向服务器确认约会
 */
public class QRCodeScanPresenter {

    private static final int REQUEST_SCAN = 1001;
    private static final int TASK_CONFIRM = 2008;

    private final BaseToolbarTaskActivity activity;
    private String code;
    private String objUserId;

    public QRCodeScanPresenter(BaseToolbarTaskActivity activity) {
        this.activity = activity;
    }

    public void setScanParams(String code, String objUserId, int gender, String effectTime) {
        this.code = code;
        this.objUserId = objUserId;
    }

    public void startScan() {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        activity.startActivityForResult(intent, REQUEST_SCAN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, cancelled scans and missing data are ignored without a
        // message.
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String scanned = null;
        try {
            // Text that is not valid JSON throws and leaves scanned null. A missing extra also
            // ends with null, which fails the comparison below.
            QRCodeBean bean = new Gson().fromJson(data.getStringExtra("SCAN_RESULT"), QRCodeBean.class);
            scanned = bean == null ? null : bean.getQRCode();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // When no expected code is set, every scan shows the toast.
        if (code != null && code.equals(scanned)) {
            activity.startPostTaskWithParams(TASK_CONFIRM, "helper/confirmAppointment.do", BaseBean.class,
                    "objUserId", objUserId, "code", scanned);
        } else {
            activity.showToast(activity.getString(R.string.txt_qrcode_invalid));
        }
    }

    public void onDataResponse(int reqCode, BaseBean bean) {
        // Only the confirmation request is handled; responses for other codes are ignored here.
        if (reqCode == TASK_CONFIRM) {
            if (bean.isStatusSuccess()) {
                activity.showLoading();
            } else {
                activity.showToast(bean.getMsg());
            }
        }
    }
}
