/*
 * A swipe-to-confirm image: while a finger is down, a glow bitmap follows it, and a rightward drag
 * longer than Utils.densityX() opens an activity chosen by guideType and then dismisses the popup
 * or dialog given to init. It shares state through TraceView's static fields (position, bitmap,
 * paint) and the static vTrace, which TraceView's constructors set. So a TraceView must exist
 * before the first touch, and one init overload should run first to size the bitmap and set
 * guideType.
 */
package com.norvomex.main.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.HailuowuWebActivity;
import com.norvomex.main.activity.ParentSettingActivity;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhwtv.R;

public class SlideView extends ImageView {
    /**
     * Set by every TraceView constructor; onTouchEvent invalidates it after every event outside
     * the try block, so it must be non-null before the first touch.
     */
    public static TraceView vTrace = null;
    /**
     * Decoded once at class load; each init scales this original, so repeated init calls never
     * compound the scaling.
     */
    private static Bitmap bmCache = BitmapFactory.decodeResource(AppConst
            .getContext().getResources(), R.drawable.shouzhiguangxiao);

    /**
     * X positions in parent coordinates at press and release; up minus down is the swipe distance.
     */
    private int down, up;
    private PopupWindow adPopupWindow;
    private String startUrl = "";
    private int nEnterType = 0;
    private AlertDialog popDialog;
    private int guideType;

    public BaseApplication mBaseApplication = BaseApplication.INSTANCE;

    public SlideView(Context context, AttributeSet paramAttributeSet,
                     int paramInt) {
        super(context, paramAttributeSet, paramInt);
        init();
    }

    public SlideView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        init();
    }

    public SlideView(Context context) {
        super(context);
        init();
    }

    public void setStartUrl(String url) {
        this.startUrl = url;
    }

    public void setEnterType(int type) {
        this.nEnterType = type;
    }

    private void init() {
        // The paint is static, so this hides the glow for every instance until the next press.
        TraceView.tracePaint.setAlpha(0);
    }

    /**
     * Scales width and height independently to exactly w by h; e.g. a 100x50 bitmap with w=200,
     * h=200 gets scales 2.0 and 4.0.
     */
    private static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }

    public void init(PopupWindow popwin, int width, int height, int guideType) {
        adPopupWindow = popwin;
        // Sizes are multiplied by Utils.px() and truncated by the int cast, e.g. 100 * 1.5 gives
        // 150 pixels.
        TraceView.bm = resizeImage(bmCache, (int) (width * Utils.px()),
                (int) (height * Utils.px()));
        this.guideType = guideType;
    }

    public void init(AlertDialog dialog, int width, int height, int guidetype) {
        // Both popup and dialog fields can end up set if both overloads are called, and a
        // successful swipe dismisses both.
        popDialog = dialog;
        TraceView.bm = resizeImage(bmCache, (int) (width * Utils.px()),
                (int) (height * Utils.px()));

        this.guideType = guidetype;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Event coordinates are view-relative; adding getLeft/getTop moves them into the parent's
        // coordinates, where TraceView centres the bitmap, so both views must share that origin.
        TraceView.currentX = (int) event.getX() + this.getLeft();
        TraceView.currentY = (int) event.getY() + this.getTop();
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_MOVE matches no case but still updates currentX/currentY above, so
                    // the visible glow tracks the finger.
                    TraceView.tracePaint.setAlpha(255);
                    down = TraceView.currentX;
                    break;
                case MotionEvent.ACTION_UP:
                    TraceView.tracePaint.setAlpha(0);
                    up = TraceView.currentX;
                    // Only rightward drags qualify; e.g. down=100, up=400 and densityX 200 gives
                    // 300 > 200 and triggers, while a leftward drag is negative.
                    if (up - down > Utils.densityX()) {
                        Log.i("info", "" + (up - down));
                        // Type 1 and type 3 open the parent settings screen, type 3 with the
                        // isGuideNickSetting flag; type 2 opens the web activity; any other value
                        // launches nothing but still dismisses.
                        if (guideType == 1) {
                            Norvomex.vipBuyOpenStat();
                            Intent _intent = new Intent(getContext(), ParentSettingActivity.class);
                            getContext().startActivity(_intent);
                        } else if (guideType == 2) {
                            Intent hailuowuIntent = new Intent();
                            hailuowuIntent.setClass(getContext(), HailuowuWebActivity.class);
                            String url = null;
                            if (url != null && !url.equals("")) {
                                hailuowuIntent.putExtra("url", url);
                            }
                            getContext().startActivity(hailuowuIntent);
                            Norvomex.vipBuyOpenStat();
                        } else if (guideType == 3) {
                            Intent _intent = new Intent(getContext(), ParentSettingActivity.class);
                            _intent.putExtra("isGuideNickSetting", true);
                            getContext().startActivity(_intent);
                        }
                        // Dismissal comes after the launch, so a launch exception skips it and
                        // leaves the popup or dialog showing.
                        if (adPopupWindow != null) {
                            adPopupWindow.dismiss();
                        }
                        if (popDialog != null) {
                            popDialog.dismiss();
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            // Swallowing the exception keeps the trace redraw and the consumed-event return below
            // running.
            e.printStackTrace();
        }
        vTrace.invalidate();

        // Consuming every event, including DOWN, keeps MOVE and UP coming to this view.
        return true;
    }

}
