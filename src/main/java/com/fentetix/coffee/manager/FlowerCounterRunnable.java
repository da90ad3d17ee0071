package com.fentetix.coffee.manager;

/**
 * 花动画后台线程
 * <p>持续运行 FlowerCounter 的动画显示逻辑，每次睡眠 300ms 后检查是否有新花需要展示。
 * 通过 notifyAll/wait 机制与添加花的线程同步。
 */
public class FlowerCounterRunnable implements Runnable {

	private final static long SLEEP_TIME = 300;
	final FlowerCounter counter;

	public FlowerCounterRunnable(FlowerCounter flowerCounter) {
		counter = flowerCounter;
	}

	/**
	 * 不断执行花动画步骤，睡眠 300ms 保证动画间隔
	 */
	@Override
	public void run() {
		// stopped is checked once per step, so at most one step runs after stop.
		while(!counter.stopped) {
			counter.runAnimStep();
			try {
				// Spaces animation steps at least 300 ms apart.
				Thread.sleep(SLEEP_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
