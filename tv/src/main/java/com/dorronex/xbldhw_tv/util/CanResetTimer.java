/*
 * A java.util.Timer thread posts ticks to a Handler, so count and both listener callbacks run on
 * the thread that built the timer. start counts from zero and startSwitch from the switch point.
 * Each tick increments count, firing the switch listener when count equals switchTicks, and
 * stopping and firing the timeout listener at totalTicks. Ticks begin immediately, so with
 * interval 1000, totalTicks 10 and switchTicks 3 the switch fires at about 2000 ms and the timeout
 * at about 9000 ms. After destroy the Timer is cancelled and cannot schedule again.
 */
package com.dorronex.xbldhw_tv.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 一个可重置的定时器，每隔interval毫秒滴答一次。可以设置一个切换点，计数到达切换点时回调OnSwitchListener；<br>
 * 计数到达totalTicks时停止并回调OnTimingListener<br>
 * 如果不需要切换点可以不传switchTicks或传0<br>
 * 
 */
public class CanResetTimer {
	private final int totalTicks;// 总计步数
	private final int switchTicks;// 到达这个点会执行切换点
	private TimerTask mTimerTask;
	private Timer mTimer;
	private long delay;
	private long interval;
	int count = 0;
	private OnTimingListener mTimingListener;
	private OnSwitchListener mSwitchListener;

	public interface OnTimingListener {
		void onTimeout();
	}

	public interface OnSwitchListener {
		void onSwitch();
	}

	private static final int EVENT_TICK = 1;// 时间滴答
	private static final int EVENT_SWITCH = 2;// 事件开关

	/**
	 * Created with the constructing thread's Looper, so the timer must be built on a thread that
	 * has one, such as the main thread.
	 */
	private Handler mTimerHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == EVENT_TICK) {
				count++;
				if (count == switchTicks && switchTicks > 0) {
					if (mSwitchListener != null) {
						mSwitchListener.onSwitch();
					}
				} else if (count == totalTicks) {
					// stop resets count to 0 before onTimeout runs, so the listener sees a fresh
					// count.
					stop();
					if (mTimingListener != null) {
						mTimingListener.onTimeout();
					}
				}
			}
		};
	};

	/**
	 * 构造函数<br>
	 * 如果不需要切换的话切换点可不传
	 * 
	 * @param delay
	 *            延迟 单位MS（当前未使用）
	 * @param interval
	 *            滴答间隔 单位MS
	 * @param totalTicks
	 *            总滴答数，到达时超时
	 * @param switchTicks
	 *            切换点滴答数，需小于totalTicks，否则不生效
	 */
	public CanResetTimer(long delay, long interval, int totalTicks, int... switchTicks) {
		this.delay = delay;
		this.interval = interval;
		this.totalTicks = totalTicks;
		if (switchTicks == null || switchTicks.length == 0) {
			this.switchTicks = 0;
		} else {
			// A switch point not below totalTicks is dropped; for example totalTicks 10 with
			// switchTicks 12 gives 0, meaning no switch.
			this.switchTicks = totalTicks > switchTicks[0] ? switchTicks[0] : 0;
		}
		mTimer = new Timer();
	}

	public void destroy() {
		stop();
		mTimer.cancel();
	}

	/**
	 * 重置定时器<br>
	 * 内部会还原计时(count)至0,除此之外不会有其他动作
	 */
	public void reset() {
		count = 0;
	}

	/**
	 * 将计时直接跳到切换点
	 */
	public void onSwitch() {
		if (switchTicks > 0) {
			count = switchTicks;
		}
	}

	/**
	 * 设置定时监听
	 * 
	 * @param listener
	 */
	public void setOnTimingListener(OnTimingListener listener) {
		this.mTimingListener = listener;
	}

	/**
	 * 设置时间切换监听
	 * 
	 * @param listener
	 */
	public void setOnSwitchListener(OnSwitchListener listener) {
		this.mSwitchListener = listener;
	}

	// 从切换点开始计时
	public void startSwitch() {
		count = 0;
		if (switchTicks > 0) {
			// The next tick makes count switchTicks + 1, so the switch listener is not fired and
			// the timeout comes after totalTicks - switchTicks ticks, 7 for 10 and 3.
			count = switchTicks;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}

		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				Message msg = mTimerHander.obtainMessage();
				msg.what = EVENT_TICK;
				mTimerHander.sendMessage(msg);
			}
		};
		mTimer.schedule(mTimerTask, 0, interval);

	}

	public void start() {
		count = 0;
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}

		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				Message msg = mTimerHander.obtainMessage();
				msg.what = EVENT_TICK;
				mTimerHander.sendMessage(msg);
			}
		};
		mTimer.schedule(mTimerTask, 0, interval);

	}

	public void stop() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		reset();
	}
}
