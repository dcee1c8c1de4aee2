/*
 * Timer step that scrolls LoopView to targetIndex at a fixed 10 units per run. It redraws through
 * message 1000 and posts 2000 once the remaining distance is under 1.
 */
package com.norvomex.main.view.picker;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
    final LoopView loopView;
    final int targetIndex;
    final Timer timer;
    float distance;
    float velocity;

    MyTimerTask(LoopView loopview, int targetIndex, Timer timer) {
        loopView = loopview;
        this.targetIndex = targetIndex;
        this.timer = timer;
        distance = 0x7fffffff;
        velocity = 0.0F;
    }

    public final void run() {
        if (distance == 0x7fffffff) {
            // Distance is the index gap times loopView.l and loopView.h. A positive gap gets
            // velocity -1000, a step of -10, which raises totalScrollY and shrinks distance.
            distance = (float) (targetIndex - LoopView.getSelectItem(loopView)) * loopView.l * loopView.h;
            if (targetIndex > LoopView.getSelectItem(loopView))
                velocity = -1000F;
            else
                velocity = 1000F;
        }
        if (Math.abs(distance) < 1.0F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        } else {
            int i = (int) ((velocity * 10F) / 1000F);
            // The last step is cut to the remainder: a distance of 25 goes to 15, then 5, then a
            // step of -5 reaches 0.
            if (Math.abs(distance) < (float) Math.abs(i))
                i = (int) (-distance);
            LoopView loopview = loopView;
            loopview.totalScrollY = loopview.totalScrollY - i;
            distance = distance + i;
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
