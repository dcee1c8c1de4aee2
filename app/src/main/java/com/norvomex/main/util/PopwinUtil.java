/*
 * Shows the app's modal prompts: a full-screen AlertDialog whose layout and buttons are chosen by
 * a numeric type for storage and network cases, and PopupWindows for unzip progress, a help image
 * list, a sex choice, an APK download with progress, and two notices. The dialog and several
 * popups put a tag object on their content view while open, and every close path checks and clears
 * that tag before dismissing, so the first click or Back press acts and later ones do nothing. The
 * unzip and download popups start a worker thread for file and network work, and that thread
 * reaches the views only by posting Runnables through View.post or AppConst's UI handler. Every
 * method is static and builds fresh views on each call, and because they create and show windows
 * they belong on the UI thread.
 */
package com.norvomex.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.PlayVodActivity;
import com.dorronex.xbldhwtv.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class PopwinUtil {

    public static final int MEMORY_INSUFFICENT = 1;//存储空间不足
    public static final int NO_WIFI_PLAY = 2;//播放时无网络
    public static final int NO_WIFI_DOWNLOAD = 3;//下载时无网络
    public static final int MOBILE_NET_PLAY = 4;//移动网络播放
    public static final int MOBILE_NET_DOWNLOAD = 5;//移动网络下载
    public static final int FIRST_DOWNLOAD = 6;//新设备第一次下载
    public static final int FORWARD_SETUP_3GPLAY = 7;//前往设置播放
    public static final int FORWARD_SETUP_3GDOWNLOAD = 8;//前往设置下载
    private static long adLastTick = 0;
    private static int app_details_show = 0;
    private static int app_ejpdetails_show = 0;
    private static final boolean animEnabled = false;
    private static AlertDialog commonDialog;

    /**
     * 弹出对话框的集中管理类型(一个按钮)
     * type =  1  手机内存不足
     *      =  2  播放时无网络
     *      =  3  下载时无网络
     *（两个按钮）
     *      =  4  移动网络下播放
     *      =  5  移动网络下下载
     *      =  6  新设备第一次下载
     *      =  7  前往设置开启网络
     *      =  8  前往设置开启网络 下载
     * @param context Activity上下文 
     * @param type 类型
     * @param isPlayingFace 是否已经在正在播放界面
     * @param confirmR 确定之行Runnable
     * @param cancelR 取消时执行的Runnable
     */
    public static synchronized void showDialog(final Activity context, final int type, boolean isPlayingFace, final Runnable confirmR, final Runnable cancelR) {
        // A new dialog is built on each call with no content from the Builder; it is shown first,
        // then its window is centred and stretched to MATCH_PARENT in both directions, and the
        // inflated layout is set afterwards with setContentView.
        final AlertDialog commonDialog = new AlertDialog.Builder(context).create();
        Window window = commonDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.yb_color_11000000);
        commonDialog.show();
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        final boolean isPlayingFaceFin = isPlayingFace;
        View view = null;
        // Types 1 to 3 inflate the one-button layout, types 4, 5, 7 and 8 the two-button layout,
        // and type 6 the common layout whose content box is sized from the screen width.
        switch (type) {
            case MEMORY_INSUFFICENT:
            case NO_WIFI_PLAY:
            case NO_WIFI_DOWNLOAD:
                view = View.inflate(context, R.layout.dialog_one_button, null);
                break;
            case MOBILE_NET_PLAY:
            case MOBILE_NET_DOWNLOAD:
            case FORWARD_SETUP_3GPLAY:
            case FORWARD_SETUP_3GDOWNLOAD:
                view = View.inflate(context, R.layout.dialog_two_buttons, null);
                break;
            case FIRST_DOWNLOAD: {
                view = View.inflate(context, R.layout.dialog_common, null);
                RelativeLayout rl_dialog_content = (RelativeLayout) view.findViewById(R.id.rl_dialog_content);

                ViewGroup.LayoutParams lp = rl_dialog_content.getLayoutParams();
                // Multiplying before dividing keeps integer precision: on a 750 px wide screen the
                // box is 53*750/75 = 530 px wide and 495*750/750 = 495 px high.
                lp.width = 53 * AppConst.SCREEN_WIDTH / 75;
                lp.height = 495 * AppConst.SCREEN_WIDTH / 750;
                View view_image = view.findViewById(R.id.view_image);
                view_image.setBackgroundResource(R.drawable.picture_download_info);
                break;
            }

        }
        // Each of these layouts must contain the ids container, view_above_button,
        // view_below_button, tv_confirm_button and tv_prompt_info, because they are looked up
        // below and used without null checks.
        commonDialog.setContentView(view);

        Window 	_window = commonDialog.getWindow();
        final View contentView = _window.findViewById(R.id.container);

        // Each handler below tests this tag and sets it to null before dismissing, so a double
        // tap, or a tap followed by Back, runs its action only once.
        contentView.setTag(new Object());//标记对话框尚未关闭

        // Default close handler for the outer areas and most buttons: it clears the tag and
        // dismisses without running confirmR or cancelR.
        final View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentView.getTag() != null) {
                    if (isPlayingFace) {
                        if (type == NO_WIFI_PLAY || type == FORWARD_SETUP_3GPLAY) {
                            //不执行任何操作

                        } else if (type == MOBILE_NET_PLAY) {

                        }
                    }

                    contentView.setTag(null);
                    commonDialog.dismiss();
                }
            }
        };
        // The views view_above_button and view_below_button are made transparent, and a tap on
        // either closes the dialog through l unless a case below replaces their listener.
        View view_above_button = contentView.findViewById(R.id.view_above_button);
        view_above_button.setBackgroundColor(Color.TRANSPARENT);
        View view_below_button = contentView.findViewById(R.id.view_below_button);
        view_below_button.setBackgroundColor(Color.TRANSPARENT);

        view_above_button.setOnClickListener(l);
        view_below_button.setOnClickListener(l);

        TextView tv_confirm_button = (TextView) contentView.findViewById(R.id.tv_confirm_button);//确定按钮
        TextView tv_prompt_info = (TextView) contentView.findViewById(R.id.tv_prompt_info);//提示信息

        switch (type) {
            case MEMORY_INSUFFICENT:
                tv_prompt_info.setText("手机内存不足\n请清理手机内存空间");

                tv_confirm_button.setOnClickListener(l);

                break;
            case NO_WIFI_PLAY:
                tv_prompt_info.setText("网络不给力\n请检查网络设置");
                // For NO_WIFI_PLAY the single button runs cancelR, when given, before closing
                // through l.
                tv_confirm_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelR != null) {
                            cancelR.run();
                        }
                        l.onClick(v);
                    }
                });

                break;
            case NO_WIFI_DOWNLOAD:
                tv_prompt_info.setText("网络不给力\n请检查网络设置");
                tv_confirm_button.setOnClickListener(l);
                break;
            case MOBILE_NET_PLAY: {
                // The font tags colour the middle phrase red and the rest black, and Html.fromHtml
                // turns the string into a styled Spanned for the TextView.
                String html = "<font color='#000000'>当前正使用</font><font color='#ff0000'>移动数据网络</font><font color='#000000'><br>是否继续播放?</font>";
                tv_prompt_info.setText(Html.fromHtml(html));

                TextView tv_cancel_button = (TextView) contentView.findViewById(R.id.tv_cancel_button);//取消按钮
                tv_confirm_button.setText("继续");

                // Cancel runs cancelR only when the caller is not on the playing screen; on that
                // screen it only closes.
                tv_cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (contentView.getTag() != null) {
                            if (!isPlayingFaceFin) {
                                if (cancelR != null) {
                                    cancelR.run();
                                }
                            }

                            contentView.setTag(null);
                            commonDialog.dismiss();

                        }
                    }
                });

                // Continue broadcasts ACTION_PLAY_SONG when the caller is on the playing screen,
                // and otherwise runs confirmR if one was given.
                tv_confirm_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (contentView.getTag() != null) {

                            //在3g时选择继续播放
                            if (isPlayingFaceFin) {
                                context.sendBroadcast(new Intent("ACTION_PLAY_SONG"));
                            } else {
                                if (null != confirmR)
                                    confirmR.run();
                            }
                            contentView.setTag(null);
                            commonDialog.dismiss();
                        }

                    }
                });

                break;
            }
            case MOBILE_NET_DOWNLOAD: {
                String html = "<font color='#000000'>当前正使用</font><font color='#ff0000'>移动数据网络</font><font color='#000000'><br>是否继续下载?</font>";
                tv_prompt_info.setText(Html.fromHtml(html));


                TextView tv_cancel_button = (TextView) contentView.findViewById(R.id.tv_cancel_button);//取消按钮

                tv_confirm_button.setText("继续");

                tv_cancel_button.setOnClickListener(l);

                // Continue closes through l first and then calls confirmR, so confirmR runs after
                // the tag is cleared; this type needs a non-null confirmR.
                tv_confirm_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        l.onClick(v);
                        confirmR.run();
                    }
                });

                break;

            }

            case FIRST_DOWNLOAD: {
                tv_confirm_button.setText("知道了");


                // ll repeats l's close logic and replaces the listeners already set on the two
                // outer areas, so every control of this type simply closes the dialog.
                final View.OnClickListener ll = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (contentView.getTag() != null) {


                            contentView.setTag(null);
                            commonDialog.dismiss();
                        }
                    }
                };
                tv_confirm_button.setOnClickListener(ll);

                view_above_button.setOnClickListener(ll);
                view_below_button.setOnClickListener(ll);

                break;

            }

            // Both setup types share one layout and differ only in the verb of the prompt, play or
            // download.
            case FORWARD_SETUP_3GPLAY:
            case FORWARD_SETUP_3GDOWNLOAD: {
                String html = "";
                if (type == FORWARD_SETUP_3GPLAY) {
                    html = "<center><font color='#000000'>未连接Wi-Fi网络，</font><br></center><font color='#000000'>继续播放请打开</font><font color='#ff0000'>网络设置</font><font color='#000000'>开关</font>";
                } else if (type == FORWARD_SETUP_3GDOWNLOAD) {
                    html = "<center><font color='#000000'>未连接Wi-Fi网络，</font><br></center><font color='#000000'>继续下载请打开</font><font color='#ff0000'>网络设置</font><font color='#000000'>开关</font>";
                }
                tv_prompt_info.setText(Html.fromHtml(html));

                final TextView tv_cancel_button = (TextView) contentView.findViewById(R.id.tv_cancel_button);//取消按钮
                tv_cancel_button.setText("暂不设置");
                tv_cancel_button.setTextSize(16);
                tv_cancel_button.setOnClickListener(l);

                tv_confirm_button.setTextSize(16);
                tv_confirm_button.setText("立即设置");
                // Set now clears the tag and, unless the dialog belongs to a PlayVodActivity,
                // sends empty message 9 to the UI handler before dismissing; neither Runnable
                // runs.
                tv_confirm_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contentView.getTag() != null) {

                            contentView.setTag(null);
                            if (!(context instanceof PlayVodActivity)) {
                                AppConst.getUIHandler().sendEmptyMessage(9);
                            }
                            commonDialog.dismiss();
                        }
                    }
                });
                break;
            }
        }
        // Back always returns true, so the key is consumed even after the dialog has closed; the
        // first Back closes it through the tag guard, and all other keys are passed on.
        commonDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (contentView.getTag() != null) {
                        contentView.setTag(null);
                        commonDialog.dismiss();
                    }
                    return true;//屏蔽返回按键
                } else {
                    return false;//不屏蔽
                }
            }
        });

    }


    /**
     * Shows a full-screen progress popup on Norvomex.instance and extracts the archive at
     * AppConst.SD + UNZIP_FILENAME into AppConst.SD on a new thread.
     */
    public static void popUZipWin(int typeid) {
        Context cxt = Norvomex.instance;
        View contentView = LayoutInflater.from(cxt).inflate(
                R.layout.layout_progress_page, null);
        final PopupWindow aboutPopupWindow = new PopupWindow(contentView,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        aboutPopupWindow.setContentView(contentView);
        aboutPopupWindow.setAnimationStyle(R.anim.push_up_down);
        aboutPopupWindow.setFocusable(true);
        // A focusable PopupWindow with a background drawable can be closed by Back or an outside
        // touch; the drawable here is transparent.
        aboutPopupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        aboutPopupWindow.update();

        aboutPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        // typeid 0 and 1 select the unzip or restore message; any other value leaves the layout's
        // own text.
        if (typeid == 0) {
            TextView textView = (TextView) contentView
                    .findViewById(R.id.tv_progress);
            textView.setText(Norvomex.instance.getResources().getString(
                    R.string.unziptip));
        }
        if (typeid == 1) {
            TextView textView = (TextView) contentView
                    .findViewById(R.id.tv_progress);
            textView.setText(Norvomex.instance.getResources().getString(
                    R.string.restoreunziptip));
        }
        final TextView percentText = (TextView) contentView
                .findViewById(R.id.tv_percent);
        final ProgressBar progressBar = (ProgressBar) contentView
                .findViewById(R.id.psb1);
        // The bar works in percent, so its maximum is 100 and each progress callback is scaled to
        // 0 to 99 by ProgressInfoRunnable.
        progressBar.setMax(100);
        Drawable d = Norvomex.instance.getResources().getDrawable(
                R.drawable.progressbg);
        progressBar.setProgressDrawable(d);


        LogUtil.d("popUZipWin", "typeid = " + typeid);
        // UnzipTask runs entirely on the worker thread and touches the views only through posted
        // Runnables.
        class UnzipTask implements Runnable {

            private static final String TAG = "UnzipTask";

            @Override
            public void run() {
                doInBackground();
            }

            private void doInBackground() {
                // Before extracting, if the current download's folder exists it is passed with a
                // .laji suffix to changeFileName; UnzipEndRunnable later clears that .laji path.
                if (AppConst.downLoadingContentVo != null) {
                    String positionId = AppConst.downLoadingContentVo.getFolder();
                    File f = new File(positionId);
                    if (f.exists()) {
                        BaseApplication.changeFileName(positionId, positionId + ".laji");
                    }
                }

                File file = new File(AppConst.SD + AppConst.UNZIP_FILENAME);
                if (file.exists()) {
                    try {
                        ExtractZipUtils cten = new ExtractZipUtils();
                        // Extraction reports progress through UnzipProgressListener, and the
                        // archive is deleted only after ectract returns without throwing.
                        cten.ectract(AppConst.SD + AppConst.UNZIP_FILENAME, AppConst.SD, new UnzipProgressListener(percentText, progressBar));
                        File f = new File(AppConst.SD + AppConst.UNZIP_FILENAME);
                        if (f.exists()) {
                            f.delete();
                        }
                    } catch (Exception e) {
                        // On failure the popup is dismissed on the UI thread through the progress
                        // bar's message queue, and the archive is kept.
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                aboutPopupWindow.dismiss();
                            }
                        });
                        LogUtil.d(TAG, "unzip error");
                    }

                }

                // UnzipEndRunnable is posted whether the archive was missing, extracted or failed;
                // it sets the bar to 100% and dismisses the popup.
                AppConst.getUIHandler().post(new UnzipEndRunnable(progressBar, percentText, aboutPopupWindow));


            }

        }
        UnzipTask unzipTask = new UnzipTask();
        // No reference to the thread is kept, so the extraction runs until it ends on its own.
        new Thread(unzipTask).start();
    }


    /*
     * This is a fullScreen dialog.Just like a Activity
     */

    public static void startFunction(final Activity activity) {
        // Full-screen help page: a PopupWindow lists eight help images, and the back button
        // dismisses it.
        Context cxt = activity;
        View contentView = LayoutInflater.from(cxt).inflate(
                R.layout.functionintroductionactivity, null);
        final PopupWindow functionPopupWindow = new PopupWindow(contentView,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        functionPopupWindow.setContentView(contentView);
        functionPopupWindow.setAnimationStyle(R.style.animationpopwindow);
        functionPopupWindow.setFocusable(true);
        // Color.argb(100, 100, 100, 100) is a grey at alpha 100 of 255, so the activity stays
        // dimly visible beneath the page.
        functionPopupWindow.setBackgroundDrawable(new ColorDrawable(Color
                .argb(100, 100, 100, 100)));
        functionPopupWindow.update();
        functionPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        functionPopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (!animEnabled) {
                    return;
                }
            }
        });

        Button mBtnBack = (Button) contentView.findViewById(R.id.back_btn);
        mBtnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                functionPopupWindow.dismiss();
            }
        });
        ImageView mIvTitle_background = (ImageView) contentView.findViewById(R.id.ivTitle_background);

        TextView tv_title_text = (TextView) contentView.findViewById(R.id.tv_title_text);
        tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * Utils.px());

        ListView mFunListView = (ListView) contentView.findViewById(R.id.funList);

        // ViewHolder keeps the row's ImageView in the row's tag so that recycled rows skip
        // findViewById.
        class ViewHolder {
            ImageView ivlogo;
        }

        @SuppressWarnings("unchecked")
        final class ImageAdapter extends BaseAdapter {

            private Context mContext;
            private LayoutInflater mInflater;
            /**
             * One list row per drawable id; getCount returns this array's length, which is 8.
             */
            private int[] imageIds = {R.drawable.shezhi_help_1, R.drawable.shezhi_help_2, R.drawable.shezhi_help_3,
                    R.drawable.shezhi_help_4, R.drawable.shezhi_help_5, R.drawable.shezhi_help_6,
                    R.drawable.shezhi_help_7, R.drawable.shezhi_help_8,};

            public ImageAdapter(Context context) {
                mContext = context;
                mInflater = LayoutInflater.from(context);
            }

            public int getCount() {
                return imageIds.length;
            }

            // getItem(int position) 该函数返回位置为 position 的相应的数据项。
            public Object getItem(int position) {
                // getItem and getItemId both return the position itself, so rows are identified
                // only by index.
                return position;
            }

            public long getItemId(int position) {
                return position;
            }


            /**
             * A row is inflated and scaled with height 48 through Utils.scalParamFix only when
             * convertView is null; recycled rows reuse their holder and only get the background
             * image for the new position.
             */
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.functionitme, null);
                    holder = new ViewHolder();

                    holder.ivlogo = (ImageView) convertView.findViewById(R.id.fun);
                    int height = 48;

                    Utils.scalParamFix(holder.ivlogo, height);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                Utils.setBackground(holder.ivlogo, mContext, imageIds[position]);

                return convertView;
            }
        }

        ImageAdapter logoAdapter = new ImageAdapter(activity);
        mFunListView.setAdapter(logoAdapter);

        // The back button and the title background are repositioned through Utils.scalParamFixXy
        // with a top-left anchor.
        View[] views = {mBtnBack, mIvTitle_background};

        for (int i = 0; i < views.length; i++) {

            Utils.scalParamFixXy(views[i], Gravity.LEFT | Gravity.TOP);
        }
        RelativeLayout.LayoutParams layoutParam = null;

        // The cast requires the list's parent to be a RelativeLayout; its top and bottom margins
        // are multiplied in place by AppConst.Y_DENSITY on the existing params object.
        layoutParam = (RelativeLayout.LayoutParams) mFunListView.getLayoutParams();
        layoutParam.topMargin *= AppConst.Y_DENSITY;
        layoutParam.bottomMargin *= AppConst.Y_DENSITY;

    }


    //选择性别对话框

    public static synchronized void showSelectsexDialog(final Activity context) {
        // Shows a full-screen sex-choice popup over a #44000000 background; the girl, boy and
        // cancel buttons and a tap on container each close it through the tag guard.
        Context cxt = context;
        View contentView = LayoutInflater.from(cxt).inflate(R.layout.dialog_selsex_layout, null);
        final PopupWindow adPopupWindow = new PopupWindow(contentView,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        adPopupWindow.setContentView(contentView);
        adPopupWindow.setAnimationStyle(R.anim.slidingactivity_chu_left);
        adPopupWindow.setFocusable(true);
        adPopupWindow.setTouchable(true);
        adPopupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#44000000")));
        adPopupWindow.update();
        adPopupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);

        final View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (contentView.getTag() != null) {


                    contentView.setTag(null);

                    adPopupWindow.dismiss();
                }
            }
        };

        // The tag is set before any listener is attached, so the first click always finds it.
        contentView.setTag(new Object());//标记弹窗尚未关闭
        View container = contentView.findViewById(R.id.container);


        TextView tv_cancel_button = (TextView) contentView.findViewById(R.id.tv_cancel_button);//取消按钮
        TextView tv_girl_button = (TextView) contentView.findViewById(R.id.tv_girl_button);//女孩按钮
        TextView tv_boy_button = (TextView) contentView.findViewById(R.id.tv_boy_button);//男孩按钮

        tv_girl_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentView.getTag() != null) {



                    contentView.setTag(null);

                    adPopupWindow.dismiss();
                }
            }
        });

        tv_boy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentView.getTag() != null) {


                    contentView.setTag(null);

                    adPopupWindow.dismiss();
                }
            }
        });


        container.setOnClickListener(l);
        tv_cancel_button.setOnClickListener(l);


        // All three buttons are scaled through Utils.scalParamFix with 57 as its size argument,
        // and get a text size of 11 times Utils.px() pixels in fake bold.
        TextView[] views = {tv_cancel_button, tv_girl_button, tv_boy_button};
        for (int i = 0; i < views.length; i++) {

            Utils.scalParamFix(views[i], 57);
            views[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, 11 * Utils.px());
            views[i].getPaint().setFakeBoldText(true);
        }


        adPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (contentView.getTag() == null) {

                }
            }
        });
    }

    /**
     * 文件下载的显示进度框
     *
     * @param cxt
     * @param fileloadUrl
     */
    public static void popFileloadWin(Context cxt, String fileloadUrl) {
        // Downloads fileloadUrl into AppConst.SD_DOWNLOAD_PATH on a worker thread while a
        // full-screen popup shows the percent, then renames the finished .tmp file and opens the
        // package installer on it.
        LogUtil.d("XBLDHW_HTTPPOST", "fileloadUrl:" + fileloadUrl);

        View contentView = LayoutInflater.from(cxt).inflate(
                R.layout.layout_progress_page, null);
        final PopupWindow aboutPopupWindow = new PopupWindow(contentView,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        aboutPopupWindow.setContentView(contentView);
        aboutPopupWindow.setAnimationStyle(R.anim.push_up_down);
        // Because the popup is focusable and has a background, Back can close it, and the dismiss
        // listener below then stops the download.
        aboutPopupWindow.setFocusable(true);
        aboutPopupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        aboutPopupWindow.update();

        aboutPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        TextView textView = (TextView) contentView
                .findViewById(R.id.tv_progress);
        textView.setText(cxt.getResources().getString(
                R.string.downloadingfile));
        final TextView percentText = (TextView) contentView
                .findViewById(R.id.tv_percent);
        final ProgressBar progressBar = (ProgressBar) contentView
                .findViewById(R.id.psb1);
        progressBar.setMax(100);
        Drawable d = cxt.getResources().getDrawable(R.drawable.progressbg);
        progressBar.setProgressDrawable(d);


        // FileLoadAsync keeps the connection, the streams and the output file in fields so that
        // closeInnner and deleteDumpFile can reach them from every exit path; the popup's dismiss
        // listener stops it by setting finished.
        class FileLoadAsync implements Runnable {

            /**
             * Milliseconds slept after each buffer is written.
             */
            private static final int sleepTime = 2;

            private String mFilename;
            private boolean finished = false;

            private boolean paused = false;

            private int curSize;

            private int length;

            public boolean isPaused() {
                return paused;
            }


            private File outFile;

            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            RandomAccessFile outputStream = null;
            private int startPosition;

            {
                length = 0;
            }

            @Override
            public void run() {
                doInBackground();
            }

            /**
             * The outer try/finally dismisses the popup and closes the resources on every exit,
             * including the early return for short content and any exception.
             */
            private void doInBackground() {
                try {
                    URL url;
                    try {
                        url = new URL(fileloadUrl);
                        Log.i("Async", " doInBackground url========" + url);
                        httpURLConnection = (HttpURLConnection) url
                                .openConnection();
                        httpURLConnection.setAllowUserInteraction(true);

                        length = httpURLConnection.getContentLength();
                        LogUtil.d("XBLDHW_HTTPPOST",
                                "httpURLConnection.getContentLength() " + length);

                        // Reads the content length until two reads in a row agree; -100 never
                        // matches a real read, so at least one more read is made: with reads 5000
                        // and 5000 the second read sets testLength to 5000 and the next check
                        // exits.
                        int testLength = -100;


                        while (true) {
                            if (length == testLength) {
                                break;
                            }

                            testLength = httpURLConnection.getContentLength();
                            LogUtil.d("XBLDHW_HTTPPOST",
                                    "httpURLConnection.getContentLength()1 "
                                            + testLength);
                            if (length != testLength) {
                                length = testLength;
                                testLength = httpURLConnection
                                        .getContentLength();
                                LogUtil.d(
                                        "XBLDHW_HTTPPOST",
                                        "httpURLConnection.getContentLength()2 "
                                                + testLength);

                            }


                        }


                        // Anything under 100000 bytes, including -1 for an unknown length, ends
                        // the download before any file is written; the finally block still
                        // dismisses the popup.
                        if (length < 100000) {

                            closeInnner();
                            return;
                        } else {
                            LogUtil.d("XBLDHW_HTTPPOST", "getContentLength:"
                                    + length);
                        }

                        inputStream = httpURLConnection.getInputStream();
                        mFilename = "downfile";

                        // The name comes from the URL through Utils.resolveRemoteFilename with
                        // .apk passed in, and an empty result falls back to downfile.
                        String tmpName = Utils.resolveRemoteFilename(
                                fileloadUrl, ".apk");
                        if (TextUtils.isEmpty(tmpName)) {
                            tmpName = mFilename;
                        }
                        mFilename = tmpName;

                        outFile = new File(AppConst.SD_DOWNLOAD_PATH + mFilename
                                + ".tmp");


                        // A leftover .tmp file is renamed to .laji and deleted so that the
                        // download starts a new file; if the rename fails, outFile still points at
                        // the old .tmp, which is then written from offset 0.
                        if (outFile != null && outFile.exists()) {
                            boolean flag = outFile.renameTo(new File(
                                    AppConst.SD_DOWNLOAD_PATH + mFilename
                                            + ".laji"));
                            if (flag) {
                                File lajiFile = new File(
                                        AppConst.SD_DOWNLOAD_PATH + mFilename
                                                + ".laji");
                                if (lajiFile != null && lajiFile.exists()) {
                                    lajiFile.delete();
                                }
                                outFile = new File(
                                        AppConst.SD_DOWNLOAD_PATH + mFilename
                                                + ".tmp");
                            }
                        }
                        // startPosition is always 0 and writing starts at the beginning of the
                        // file, so an interrupted download is never resumed.
                        startPosition = 0;
                        LogUtil.d("XBLDHW_HTTPPOST", "outFile:"
                                + AppConst.SD_DOWNLOAD_PATH + mFilename);

                        outputStream = new RandomAccessFile(outFile, "rw");

                        outputStream.seek(0);

                        byte[] buf = new byte[1024 * 10];
                        curSize = startPosition;

                        int len = 0;
                        LogUtil.d("XBLDHW_HTTPPOST", "buf：" + buf.length);


                        // Each pass exits once finished is set, waits in 500 ms steps while
                        // paused, reads up to 10 KB, writes it and posts the percent to the UI
                        // thread.
                        while (true) {
                            if (finished) {
                                break;
                            }
                            while (paused) {
                                Thread.sleep(500);
                            }

                            len = inputStream.read(buf);
                            if (len == -1) {
                                break;
                            }

                            outputStream.write(buf, 0, len);
                            curSize += len;
                            // Float arithmetic avoids int overflow, since 30,000,000 * 100 exceeds
                            // the int range; the percent is capped at 99, so 9,000,000 of
                            // 10,000,000 bytes shows 90 and a complete file still shows 99.
                            int per = (int) (curSize * 100.0f / length);
                            final int percent = (per > 99) ? 99 : per;

                            progressBar.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(percent);
                                    percentText.setText(percent + "%");
                                }
                            });

                            // The loop also ends as soon as exactly length bytes have been
                            // written, without waiting for the end of the stream.
                            if (curSize == length) {
                                break;
                            }
                            Thread.sleep(sleepTime);
                        }

                        // closeInnner runs before onPostExecute so that the output file is closed
                        // before its length is checked and it is renamed.
                        closeInnner();
                        onPostExecute();


                    } catch (Exception e) {
                        // On any exception the partial .tmp file is cleared and no install is
                        // started.
                        deleteDumpFile();
                        e.printStackTrace();
                    }
                } finally {
                    progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            aboutPopupWindow.dismiss();
                        }
                    });
                    closeInnner();
                }
            }

            /**
             * Clears the partial output through Utils.clear on a new thread, and only when the
             * file exists.
             */
            private void deleteDumpFile() {
                if (outFile != null && outFile.exists()) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Utils.clear(outFile);
                        }
                    }).start();
                }
            }

            private void onPostExecute() {
                try {
                    // The download counts as complete when the .tmp file holds at least length
                    // bytes: a length of 2,000,000 with a 2,000,000-byte file gives 0 and goes on,
                    // while a 1,500,000-byte file gives 500,000 and installs nothing.
                    if (outFile != null && length - (int) outFile.length() <= 0) {
                        if (outFile != null && outFile.exists()) {

                            final File destFile = new File(
                                    AppConst.SD_DOWNLOAD_PATH + mFilename);
                            // An existing file with the final name is cleared before the rename,
                            // and openFile runs even when the rename reports failure.
                            if (destFile != null && destFile.exists()) {
                                Utils.clear(destFile);
                            }
                            boolean flag = outFile.renameTo(new File(
                                    AppConst.SD_DOWNLOAD_PATH + mFilename));
                            if (flag) {
                                LogUtil.d("XBLDHW_HTTPPOST",
                                        "重命名成功----------------------->");
                            } else {
                                LogUtil.d("XBLDHW_HTTPPOST",
                                        "重命名失败----------------------->");
                            }
                        }
                        openFile();
                        LogUtil.d("XBLDHW_HTTPPOST", "onPostExecute:");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            /**
             * Sets finished, then closes the input, the output file and the connection only while
             * inputStream is non-null, and nulls inputStream so that the second call from finally
             * does nothing.
             */
            private void closeInnner() {

                finished = true;

                if (inputStream != null) {
                    try {
                        inputStream.close();
                        if (outputStream != null) {
                            outputStream.close();
                        }

                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        inputStream = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            private void openFile() {


                // From Android N on, a file URI cannot be passed to another app, so the APK is
                // shared as a content URI from the FileProvider authority
                // com.norvomex.main.fileprovider with a read grant; older versions pass
                // Uri.fromFile.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(cxt, "com.norvomex.main.fileprovider", new File(AppConst.SD_DOWNLOAD_PATH + mFilename));
                    Intent install = new Intent(Intent.ACTION_VIEW);

                    // NEW_TASK is needed because cxt may be a Context that is not an Activity.
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");

                    cxt.startActivity(install);
                } else {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(new File(AppConst.SD_DOWNLOAD_PATH + mFilename)), "application/vnd.android.package-archive");
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cxt.startActivity(install);
                }

                // Records an install-start event through Norvomex.statisticsBaidu.
                Norvomex.statisticsBaidu("shezhibtn", "yds_start_install");
            }


            /**
             * Called by the dismiss listener; the download loop sees finished at the start of its
             * next pass and exits, and the finally block then closes the streams.
             */
            public void close() {
                finished = true;
            }

        }

        final FileLoadAsync fileLoadAsync = new FileLoadAsync();
        new Thread(fileLoadAsync).start();


        // A dismiss by the user, or by the worker's own finally block, stops any download that has
        // not finished.
        aboutPopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (!fileLoadAsync.finished) {
                    fileLoadAsync.close();
                }
            }
        });


    }


    /**
     * dialogtype 2 inflates the permission prompt and wires its close controls, while 3 inflates
     * the nickname-success layout and only shows it, with no handlers attached here.
     */
    public static void showPopwinPrompt(final Activity activity, int dialogtype) {

        View contentView = null;
        if (dialogtype == 2) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.permission_prompt_fragment, null);
        } else if (dialogtype == 3) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_nickset_success, null);

        }
        final View container;
        final PopupWindow micPopupWindow = new PopupWindow(contentView,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        micPopupWindow.setContentView(contentView);
        micPopupWindow.setAnimationStyle(R.style.animationBottom2Up);
        micPopupWindow.setFocusable(true);
        micPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        micPopupWindow.update();

        micPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        container = contentView.findViewById(R.id.container);

        final View mBtnClose = contentView.findViewById(R.id.btn_close);


        if (dialogtype == 2) {
            OnClickListener l = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any close control first makes container transparent, then dismisses the
                    // popup 100 ms later through container's message queue.
                    container.setBackgroundColor(Color.TRANSPARENT);
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            micPopupWindow.dismiss();
                        }
                    }, 100);
                }
            };

            mBtnClose.setOnClickListener(l);

            View mBtnCloseS = contentView.findViewById(R.id.btn_close_s);
            mBtnCloseS.setBackgroundColor(Color.TRANSPARENT);
            View mBtnCloseX = contentView.findViewById(R.id.btn_close_x);
            mBtnCloseX.setBackgroundColor(Color.TRANSPARENT);

            mBtnCloseS.setOnClickListener(l);
            mBtnCloseX.setOnClickListener(l);

            ImageView mIv_parent = (ImageView) contentView.findViewById(R.id.iv_micpic);


            Utils.setBackground(mIv_parent, activity, R.drawable.micpermissionpic);

            TextView knownButton = (TextView) contentView.findViewById(R.id.knownButton);
            knownButton.setOnClickListener(l);

            // Each of these views is rescaled through Utils.scalParamFixed.
            View[] views = {mIv_parent, mBtnClose, mBtnCloseS, mBtnCloseX, knownButton};
            for (int i = 0; i < views.length; i++) {

                Utils.scalParamFixed(views[i]);
            }

        }
    }
}
