/*
 * Producer side of a flower-message queue: enqueue appends a message and wakes the consumer, which
 * the constructor starts on the shared thread pool. Both sides synchronize on this object. stop
 * sets the flag and wakes the consumer so that it exits its loop. The Handler callback handles no
 * messages and returns false.
 */
package com.fentetix.coffee.manager;

import android.os.Handler;
import android.os.Message;

import com.fentetix.coffee.websocket.MessageBean;
import com.fentetix.coffee.widget.live.IChatFlowerListener;

import java.util.LinkedList;

/**
 * 聊天送花消息队列
 * <p>将送花消息入队，由后台消费者线程逐条出队并通知监听器。
 * 使用生产者-消费者模式，配合 wait/notifyAll 同步控制。
 * 出队间隔约 1000ms。
 *
 */
public class ChatFlowerQueue implements Handler.Callback {

	/**
	 * Read by the consumer thread outside the lock after each wake-up to decide whether to exit.
	 */
	boolean stopped;
	LinkedList<MessageBean> messageQueue;
	IChatFlowerListener listener;
	private Handler handler;

	/** 构造时初始化队列并启动消费者线程 */
	public ChatFlowerQueue() {
		stopped = false;
		messageQueue = new LinkedList<>();
		handler = new Handler(this);
		// The consumer starts at once and occupies one pool thread until stop makes it return.
		ThreadPoolManager.getInstance().execute(new ChatFlowerConsumer(this));
	}

	/** 消费者等待机制：队列为空时阻塞等待 */
	final synchronized void waitForMessages() {
		try {
			if(messageQueue.size() == 0) {
				wait();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 停止消费者线程：唤醒等待中的消费者，使其退出循环并归还线程 */
	public synchronized void stop() {
		stopped = true;
		notifyAll();
	}

	/**
	 * 入队一条花消息
	 * @param messageBean 花消息数据
	 */
	public synchronized void enqueue(MessageBean messageBean) {
		messageQueue.add(messageBean);
		notifyAll();
	}

	/**
	 * 设置花消息消费监听器
	 * @param flowerListener 监听器实现
	 */
	public void setListener(IChatFlowerListener flowerListener) {
		this.listener = flowerListener;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
