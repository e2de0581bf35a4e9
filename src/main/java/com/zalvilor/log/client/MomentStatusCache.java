/*
 * Counts send failures in 10-second windows and holds a 5-minute pause that starts on demand.
 * LogClient bumps the count on each failure and checks the pause before each send.
 */
package com.zalvilor.log.client;

public class MomentStatusCache {
	/**内部参数配置==========================================*/

	/** 方法级错误的时间间隔(毫秒) */
	private final long MOMENT_ERROR_MILLISECOND = 1000 * 10;

	/** 方法级错误次数 */
	private int momentErrorCount = 0;

	/** 本轮错误计数的开始时间 */
	private long lastTime = 0;

	/** 调节，5分钟内暂停发送 */
	private final long SUSPEND_MILLISECOND = 1000 * 60 * 5;
	private long pauseStartTime = 0;
	
	

	/**
	 * 错误计数加一，返回当前时间间隔内的错误次数
	 */
	public final synchronized int increaseErrorCount() {

		// 计算本轮计数开始时间和本次错误之间的时间差
		long currentTime = System.currentTimeMillis();
		// The window restarts at the first error that comes at least 10 s after the current window
		// began. Because lastTime starts at 0, the very first error always starts a window.
		if ((currentTime - lastTime) >= MOMENT_ERROR_MILLISECOND) {
			momentErrorCount = 1;// 超出时间间隔，重新计数
			lastTime = currentTime;
		} else {
			++momentErrorCount;
		}

		return momentErrorCount;
	}
	
	/**
	 * 开始暂停
	 */
	public void pauseForMoment() {
		pauseStartTime = System.currentTimeMillis();
	}

	/**
	 * 是否暂停
	 */
	public final boolean isPause() {
		// pauseStartTime starts at 0, so no pause is in effect until pauseForMoment is called.
		return ((System.currentTimeMillis() - pauseStartTime) < SUSPEND_MILLISECOND);
	}

}
