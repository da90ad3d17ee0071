/*
 * Shows one system notice taken from the intent extra extra_system_notice_item: its send time,
 * getObjNickname as the title, and its content with web URLs made clickable. If the extra is
 * missing, the screen finishes with an error toast, and onCreate stops before touching any view.
 * When notRead is not 1, task 2007 is sent, and a successful reply posts a mail refresh event. The
 * underlined button, shown only for message type 100 with switch status 1, opens the notice URL in
 * the web screen.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_DateNotificationListBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.KJ_SystemNoticeListBean;

import de.greenrobot.event.EventBus;

/**
 * 系统信息详情页
 *
 */
public class Coffee_SystemNotificationDetailActivity extends BaseToolbarTaskActivity implements View.OnClickListener {

    private TextView timeView;
    private TextView titleView;
    private TextView contentView;
    private TextView webviewButton;

    private KJ_SystemNoticeListBean.NotifyItem notifyItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_system_notification_detail_activity);
        setToolbarTitle(getString(R.string.txt_system_notification));
        readNoticeFromIntent();
        // finish() alone does not stop onCreate, so this return keeps initViews and the steps
        // after it from running on a null item.
        if (notifyItem == null) {
            return;
        }
        initViews();
        showNotice();
        markAsRead();
        bindClickListener();
    }

    private void readNoticeFromIntent() {
        notifyItem = (KJ_SystemNoticeListBean.NotifyItem) getIntent().getExtras().getSerializable("extra_system_notice_item");
        if (notifyItem == null) {
            finish();
            showToast(getString(R.string.alert_error_data));
        }
    }

    private void bindClickListener() {
        webviewButton.setOnClickListener(this);
    }

    private void initViews() {
        timeView = (TextView) findViewById(R.id.txtTime);
        titleView = (TextView) findViewById(R.id.txtTitle);
        contentView = (TextView) findViewById(R.id.txtContent);
        // Linkify matches WEB_URL patterns, prefixes matches without a scheme with "http", and
        // lets HttpLinkMatchFilter accept or reject each match.
        Linkify.addLinks(contentView, Patterns.WEB_URL, "http", new HttpLinkMatchFilter(Coffee_SystemNotificationDetailActivity.this), null);
        webviewButton = (TextView) findViewById(R.id.to_webview);
        // Otherwise the button keeps its layout visibility; the underline and anti-aliasing make
        // its text read as a link.
        if (notifyItem.getMsgType() == 100 && notifyItem.getSwitchStatus() == 1) {
            webviewButton.setVisibility(View.VISIBLE);
            webviewButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            webviewButton.getPaint().setAntiAlias(true);
        }
    }

    private void showNotice() {
        timeView.setText(notifyItem.getSendTime());
        contentView.setText(notifyItem.getContent());
        titleView.setText(notifyItem.getObjNickname());

    }

    private void markAsRead() {
        // The read-state request is skipped when notRead equals 1.
        if (notifyItem.getNotRead() != 1)
            startPostTaskWithParams(2007, "helper/updateSysMessage.do", Coffee_DateNotificationListBean.class,
                    "messageId", notifyItem.getMessageId());

    }

    @Override
    public void onSuccess(int taskId, BaseBean bean) {
        switch (taskId) {
            // 将系统邮件设置已读
            case 2007:
                // The refresh event, with flag true, is posted only for a successful status.
                if (bean.isStatusSuccess()) {
                    EventBus.getDefault().post(new Events.MailFragmentRefreshEvent(true));
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.to_webview:
                // Type 100 logs an analytics event and opens the page with the toolbar hidden and
                // a custom status bar color; other types open the default web screen with the same
                // title and URL.
                if (notifyItem.getMsgType() == 100) {
                    MobclickAgent.onEvent(this, "system_msg_detail_btn_click_count");
                    intent = new Intent(this, Coffee_WebActivity.class);
                    intent.putExtra("extra_type", (byte) 0);
                    intent.putExtra("extra_hide_toolbar", true);
                    intent.putExtra("extra_statu_bar_color", R.color.packet_statu_bar_color);
                    intent.putExtra("extra_title", notifyItem.getTitle());
                    intent.putExtra("extra_url", notifyItem.getUrl());
                    startActivityLeft(intent);
                } else {
                    intent = new Intent(this, Coffee_WebActivity.class);
                    intent.putExtra("extra_type", (byte) 0);
                    intent.putExtra("extra_title", notifyItem.getTitle());
                    intent.putExtra("extra_url", notifyItem.getUrl());
                    startActivityLeft(intent);

                }
                break;
        }
    }
}
