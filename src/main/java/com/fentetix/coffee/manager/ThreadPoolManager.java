/*
 * Holds one lazily created fixed pool of 8 threads for background work such as the flower consumer
 * loop. shutdown stops the pool from accepting tasks and clears the instance, so the next
 * getInstance call builds a new pool.
 */
package com.fentetix.coffee.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理器（单例）
 * <p>管理固定大小的 ExecutorService 线程池，供后台任务复用。
 *
 */
public class ThreadPoolManager {

	private static ThreadPoolManager instance;
	private ExecutorService executor;

	private ThreadPoolManager() {
		// 固定8个线程
		executor = Executors.newFixedThreadPool(8);
	}

	public static ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	/**
	 * 提交任务到线程池执行
	 * @param runnable 后台任务
	 */
	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	/** 关闭线程池并释放单例引用 */
	public void shutdown() {
		if (!executor.isShutdown()) {
			executor.shutdown();
		}
		instance = null;
	}
}
