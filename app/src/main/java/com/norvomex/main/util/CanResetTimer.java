/*
 * Counts periodic ticks, firing a switch callback at a chosen tick and a timeout callback at the
 * last tick. A Timer task only posts EVENT_TICK messages, and the Handler does the counting and
 * calls the listeners on the thread that built this object.
 */
package com.norvomex.main.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CanResetTimer {
	private Timer mTimer;
	private TimerTask mTimerTask;
	private OnTimingListener mTimingListener;
	private OnSwitchListener mSwitchListener;
	private long delay;
	private long interval;
	private final int totalTicks;
	private final int switchTicks;
	int count = 0;// 计数值
	private static final int NORMAL = 0x00;
	private static final int STOP = 0x01;
	private static final int RESET = 0x02;
	private static final int EVENT_TICK = 0x01;
	private static final int EVENT_SWITCH = 0x02;
	private Handler mTimerHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_TICK:
				count++;
				// switchTicks is always below totalTicks, so one tick never meets both branches.
				if (count == switchTicks && switchTicks > 0 ) {
					if (mSwitchListener != null) {
						mSwitchListener.onSwitch();
					}
				} else if (count == totalTicks){
					// stop() zeroes count, so a later start begins a fresh run.
					stop();
					if (mTimingListener != null) {
						mTimingListener.onTimeout();
					}
				}
				break;
			case EVENT_SWITCH:
				break;
			default:
				break;
			}
		}
	};
	
	public CanResetTimer(long delay, long interval, int totalTicks,
			int... args) {
		this.delay = delay;
		this.interval = interval;
		this.totalTicks = totalTicks;
		if (args != null && args.length != 0) {
			// Example: totalTicks 10 with args {4} gives a switch on tick 4 and a timeout on tick
			// 10, while args {12} gives 0 and turns switching off.
			switchTicks = totalTicks > args[0]? args[0]:0;
		} else {
			switchTicks = 0;
		}
		mTimer = new Timer();
	}
	
	public void destroy() {
		stop();
		// A cancelled Timer cannot schedule again, so start after destroy throws
		// IllegalStateException.
		mTimer.cancel();
	}
	
	/**
	 * 重置定时器
	 */
	public void reset() {
		// The task keeps ticking, so only the countdown restarts.
		count = 0;
	}
	
	/**
	 * 立刻切换
	 */
	public void onSwitch() {
		if (switchTicks > 0) {
			// No listener is called here, and timeout comes totalTicks minus switchTicks ticks
			// later.
			count = switchTicks;
		}
	}
	
	/**
	 * 设置定时监听器
	 * 
	 * @param listener
	 */
	public void setOnTimingListener(OnTimingListener listener) {
		mTimingListener = listener;
	}
	
	/**
	 * 设置切换监听器
	 * 
	 * @param listener
	 */
	public void setOnSwitchListener(OnSwitchListener listener) {
		mSwitchListener = listener;
	}
	
	/**
	 * 开始计时，与设置监听器配合使用(需要时调用)
	 */
	public void startSwitch(){
		count = 0;
		if (switchTicks > 0) {
			// The first tick lifts count past switchTicks, so onSwitch does not fire.
			count = switchTicks;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = new TimerTask(){
			@Override
			public void run(){
				Message message = mTimerHander.obtainMessage();
				message.what = EVENT_TICK;
				mTimerHander.sendMessage(message);
			}			
		};
		// The first tick is sent at once, then one per interval.
		mTimer.schedule(mTimerTask, 0, interval);

	}
	
	/**
	 * 开始计时，与设置监听器配合使用(需要时调用)
	 */
	public void start(){
		count = 0;
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = new TimerTask(){
			@Override
			public void run(){
				Message message = mTimerHander.obtainMessage();
				message.what = EVENT_TICK;
				mTimerHander.sendMessage(message);
			}			
		};
		mTimer.schedule(mTimerTask, 0, interval);

	}
	
	/**
	 * 停止计时器并重置
	 */
	public void stop(){
		if(mTimerTask != null) mTimerTask.cancel();
		reset();
	}
	
	public interface OnSwitchListener {
		void onSwitch();
		
	}
	
	public interface OnTimingListener {
		void onTimeout();
		
	}
}
