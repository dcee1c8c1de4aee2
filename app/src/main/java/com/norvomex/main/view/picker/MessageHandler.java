/*
 * Turns message codes into LoopView calls on the handler's Looper: 1000 invalidates the view, 2000
 * calls LoopView.b and 3000 calls c.
 */
package com.norvomex.main.view.picker;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        loopView = loopview;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 1000)
            loopView.invalidate();
        if (msg.what == 2000)
            LoopView.b(loopView);
        else if (msg.what == 3000)
            loopView.c();
        super.handleMessage(msg);
    }
}
