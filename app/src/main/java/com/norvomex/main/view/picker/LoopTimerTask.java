/*
 * Fling step for LoopView that a Timer runs repeatedly. Each run moves totalScrollY by one
 * hundredth of the current velocity, slows the velocity by 20 toward zero and posts message 1000
 * to redraw. Once the speed is 20 or less, it cancels the timer and posts message 2000.
 */
package com.norvomex.main.view.picker;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    final LoopView loopView;
    final float startVelocity;
    final Timer timer;
    float velocity;

    LoopTimerTask(LoopView loopview, float startVelocity, Timer timer) {
        loopView = loopview;
        this.startVelocity = startVelocity;
        this.timer = timer;
        // Integer max value, stored as a float, marks that the first run has not yet set the
        // velocity.
        velocity = 0x7fffffff;
    }

    public final void run() {
        if (velocity == 0x7fffffff) {
            // The start speed is clamped to ±2000. For example, a fling of -3500 starts at -2000,
            // giving a first step of -20 and so raising totalScrollY by 20.
            if (Math.abs(startVelocity) > 2000F) {
                if (startVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = startVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        int i = (int) ((velocity * 10F) / 1000F);
        LoopView loopview = loopView;
        loopview.totalScrollY = loopview.totalScrollY - i;
        // Without looping, reaching either end pins totalScrollY there and sets a speed of ±40,
        // which drops to ±20 after this run, so the next run stops.
        if (!loopView.isLoop) {
            if (loopView.totalScrollY <= (int) ((-loopView.positon) * (loopView.l * loopView.h))) {
                velocity = 40F;
                loopView.totalScrollY = (int) ((-loopView.positon) * (loopView.l * loopView.h));
            } else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.l * loopView.h))) {
                loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.l * loopView.h));
                velocity = -40F;
            }
        }
        if (velocity < 0.0F) {
            velocity = velocity + 20F;
        } else {
            velocity = velocity - 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
