/*
 * Background loop that waits for queued flower messages, hands the oldest to the queue's listener
 * and then pauses one second, so the listener gets about one message per second; it returns once
 * the queue is stopped.
 */
package com.fentetix.coffee.manager;

import com.fentetix.coffee.websocket.MessageBean;

/**
 * 聊天送花消息队列消费者线程
 * <p>从 ChatFlowerQueue 中逐条消费花消息并通知监听器。
 * 消费间隔 1000ms。
 *
 */
class ChatFlowerConsumer implements Runnable {

	final ChatFlowerQueue queue;

	ChatFlowerConsumer(ChatFlowerQueue queue) {
		this.queue = queue;
	}

	/** 不断消费队列中的花消息，每条处理后等待 1 秒 */
	@Override
	public void run() {
		while(!queue.stopped) {
			// 等待消息到来（队列为空时阻塞）
			queue.waitForMessages();
			// stop() also wakes the wait, so the flag is checked again before the queue is
			// touched.
			if (queue.stopped) {
				return;
			}
			try {
				// 处理消息：交给监听器
				if(queue.listener != null) {
					MessageBean content = queue.messageQueue.remove();
					queue.listener.flower(content);
				}
				// 延时
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
