/*
 * Tracks a bean balance and a backlog of flowers waiting to be animated. addFlowers grows the
 * backlog and wakes the animation thread, which calls runAnimStep to wait for flowers, report a
 * step to the animation listener and shrink the backlog. tickBean spends one bean and adds it to a
 * pending cost. Its first call starts a Handler loop that reports the pending cost every 3 seconds
 * until stop is called or the balance reaches zero.
 */
package com.fentetix.coffee.manager;

import android.os.Handler;
import android.os.Message;

import com.fentetix.coffee.widget.live.IRunFlowerAnimListener;
import com.fentetix.coffee.widget.live.ISumBeanChangeListener;
import com.fentetix.coffee.widget.live.IUploadCostBeanCountListener;

/**
 * 送花计数器
 * <p>管理花的动画显示、豆子计数和费用上传。
 * 维护 beanCount（当前豆子数）和 flowerCount（待展示的花数），
 * 通过定时器定期上传费用。
 *
 */
public class FlowerCounter implements Handler.Callback {

	private static final long UPLOAD_INTERVAL_MS = 3000;
	private Handler handler;
	/**
	 * Set by stop; the animation thread reads it outside the lock to leave its loop.
	 */
	boolean stopped;
	/**
	 * Backlog of flowers not yet animated, changed only while holding this object's monitor.
	 */
	private int flowerCount;
	/**
	 * Beans spent since the last upload; set back to zero after each report.
	 */
	private int pendingUploadCost;
	/**
	 * Once true, addFlowers ignores new flowers and runAnimStep clears the backlog after its
	 * current step.
	 */
	private boolean finished;
	private ISumBeanChangeListener beanChangeListener;
	private IUploadCostBeanCountListener uploadCostListener;
	private int beanCount;
	private IRunFlowerAnimListener animListener;
	private boolean firstMessage = true;
	/**
	 * Set when tickBean takes the balance to zero; it keeps the upload loop from rescheduling.
	 */
	private boolean over;

	/**
	 * 构造函数
	 *
	 * @param beanCount 初始豆子数量
	 */
	public FlowerCounter(int beanCount) {
		stopped = false;
		over = false;
		handler = new Handler(this);
		this.beanCount = beanCount;
	}

	/**
	 * 执行花的动画显示（每次减少一定数量的花）
	 * <p>当 flowerCount<=6 时每次减 1，否则减随机值。
	 * 触发 animListener 回调来播放花飞出动画。
	 */
	final synchronized void runAnimStep() {
		// A loop rather than a single wait, so any wake-up, including one from stop, rechecks both
		// conditions.
		while (flowerCount == 0 && !stopped) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			notifyAll();
		}
		if (stopped) return;

		// 计算本次减少花数（<=6时减1，否则减随机值）
		int step = 1;
		if (flowerCount > 6) {
			// Math.random()*6 truncates to 0..5, so with 10 flowers waiting a single step removes
			// anywhere from 0 to 5.
			step = (int)(Math.random() * 6);
		}
		if (animListener != null) {
			animListener.runAnim(step);
		}

		// 减少
		flowerCount -= step;
		// A finished counter drops the rest after this step; for example, 8 flowers left become 0.
		if (finished) flowerCount = 0;
	}

	/** 获取当前豆子数量 */
	public int getBeanCount() {
		return beanCount;
	}

	/**
	 * 添加花数量（线程安全）
	 * @param num 增加的花数量
	 */
	public synchronized void addFlowers(int num) {
		if(!finished) {
			flowerCount += num;
			notifyAll();
		}
	}

	/** 设置花动画监听器 */
	public void setAnimListener(IRunFlowerAnimListener animListener) {
		this.animListener = animListener;
	}

	/** 设置豆子变化监听器 */
	public void setBeanChangeListener(ISumBeanChangeListener beanChangeListener) {
		this.beanChangeListener = beanChangeListener;
	}

	/** 设置费用上传监听器 */
	public void setUploadCostListener(IUploadCostBeanCountListener uploadCostListener) {
		this.uploadCostListener = uploadCostListener;
	}

	/** 标记是否已结束 */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	/** 上传待处理的费用（仅在有待上传费用时上传） */
	public void uploadPendingCost() {
		if(pendingUploadCost > 0 && uploadCostListener != null) {
			uploadCostListener.uploadCostCount(pendingUploadCost);
			pendingUploadCost = 0;
		}
	}

	/**
	 * 消耗豆子
	 * @param num 消耗数量
	 */
	public void consumeBeans(int num) {
		beanCount -= num;
		if(beanChangeListener != null) {
			beanChangeListener.change(beanCount);
		}
	}

	/**
	 * 消耗一个豆子
	 * <p>beanCount 减 1，pendingUploadCost 加 1。
	 * 如果是第一次消耗，启动定时上传任务。
	 */
	public void tickBean() {
		beanCount--;
		// Clamps at zero: with a balance of 1, tickBean leaves 0 and sets over, while
		// pendingUploadCost still grows by one.
		if(beanCount <= 0) {
			over = true;
			beanCount = 0;
		}
		pendingUploadCost++;
		if(beanChangeListener != null) {
			beanChangeListener.change(beanCount);
		}

		// 第一次消耗时启动定时上传
		if(firstMessage) {
			// Message 1 starts the periodic upload, and firstMessage keeps a second timer from
			// being queued.
			handler.sendEmptyMessageDelayed(1, UPLOAD_INTERVAL_MS);
			firstMessage = false;
		}
	}

	/**
	 * 添加豆子
	 * @param num 增加数量
	 */
	public void addBeans(int num) {
		beanCount += num;
		if(beanChangeListener != null) {
			beanChangeListener.change(beanCount);
		}
	}

	/** 停止计数器（停止动画线程和定时上传） */
	public synchronized void stop() {
		stopped = true;
		// Wakes the animation thread if it waits for flowers, so it leaves its loop.
		notifyAll();
		// Cancels the scheduled upload; cost counted since the last upload is reported only if
		// uploadPendingCost is called.
		handler.removeCallbacksAndMessages(null);
	}

	/** 定时上传回调 */
	@Override
	public boolean handleMessage(Message msg) {
		// 上传费用
		uploadPendingCost();
		// 继续发送
		if(!stopped && !over) {
			// The cost is uploaded before this check, so the tick on which over is already set
			// still reports once and then ends the loop.
			handler.sendEmptyMessageDelayed(1, UPLOAD_INTERVAL_MS);
		}
		return false;
	}
}
