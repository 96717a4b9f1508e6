/*
 * Shows an update prompt that downloads an APK with a multi-threaded `DownloaderService` and then
 * installs it. `buttonState` drives the right button: 0 is idle (download), 1 is downloading
 * (pause), 2 is downloaded (install) and 3 is a forced-update exit confirmation. A tap on download
 * asks for storage permission, runs `DownloadTask` to fetch the file details, seeds the progress
 * bar and starts the download. `mHandler` then adds each progress message to the bar, and once it
 * is full it switches to state 2 and tries to install. When the update is forced, the left button
 * toggles the exit confirmation instead of closing the dialog.
 */
package com.belvenix.app.sendtool.update;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.app.R;

import java.text.DecimalFormat;
import java.util.List;

import talex.zsw.basecore.util.ActivityTool;
import talex.zsw.basecore.util.AppTool;
import talex.zsw.basecore.util.DataTool;
import talex.zsw.basecore.util.PermissionHelper;
import talex.zsw.basecore.util.PermissionTool;
import talex.zsw.basecore.util.Tool;
import talex.zsw.basecore.util.download.DownloadInfo;
import talex.zsw.basecore.util.download.DownloadInfoDetail;
import talex.zsw.basecore.util.download.DownloaderService;
import talex.zsw.basecore.view.other.RxToast;

public class SendUpdateDialog extends Dialog {
    /**
     * The downloader is created lazily in `DownloadTask` and reused afterwards. It is also used by
     * `pauseDownload` and by the handler once the download completes.
     */
    private DownloaderService downloader;
    /**
     * `localfile` is built by appending `<versionName>.apk` to this fixed directory.
     */
    public static final String PATH = "/mnt/sdcard/Download/"; //定义下载文件存放路径
    private int buttonState = 0;//状态值
    /**
     * This saves the state from before the exit confirmation, so that a cancel in state 3 can
     * return to it.
     */
    private int stateBeforeExit = 0;//强制更新时,点退出前的状态值
    /**
     * The count is kept as a `String` because it travels through the `AsyncTask`'s `String`
     * parameters and is parsed back with `Integer.parseInt`.
     */
    private static final String threadCount = "4";//默认的线程数
    private ProgressBar mProgressBar;
    private TextView mTvInfo, mTvLeft, mTvRight, mTVProgress;
    private LinearLayout mLLProgress;
    /**
     * This is true only when the server's `forceUpdate` equals 1.
     */
    private boolean flag;
    private DownloadInfo downloadInfo;
    private DownloadManager downloadManager;

    private final View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View v) {
            // When the update is forced, the left button never dismisses the dialog. It only
            // toggles between the exit confirmation and the previous state.
            if (flag) {
                if (buttonState == 3) {
                    //取消,回到点退出前的状态
                    buttonState = stateBeforeExit;
                    mTvLeft.setText(DataTool.getString(R.string.send_update_next));
                    // The right label is picked from the restored state: 2 shows install, 1 shows
                    // pause, and anything else shows download.
                    mTvRight.setText(DataTool.getString(buttonState == 0x02 ? R.string.send_update_install
                            : buttonState == 0x01 ? R.string.send_update_pause : R.string.send_update_download2));
                    mTvInfo.setText(DataTool.getString(R.string.send_update_version) + data.getVersion() + "\n" + data.getDesc());
                    mLLProgress.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // For example, tapping the left button while downloading (state 1) saves 1 and
                    // moves to 3. Tapping it again restores 1 and shows the pause label. The
                    // download itself is not paused in this branch.
                    stateBeforeExit = buttonState;
                    buttonState = 0x03;
                    mTvLeft.setText(DataTool.getString(R.string.send_update_cancel));
                    mTvInfo.setText(DataTool.getString(R.string.send_update_force));
                    mTvRight.setText(DataTool.getString(R.string.send_update_sure));

                    mLLProgress.setVisibility(View.GONE);//隐藏进度条
                    return;
                }
            } else {

                // When the update is not forced, the download is paused before the dialog closes,
                // so it can resume from the same downloader later.
                pauseDownload();
                dismiss();
            }

        }
    };
    private final View.OnClickListener sureListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (buttonState) {
                case 0x00:
                    //开始下载,未获得存储权限时退回未下载的状态
                    buttonState = 0x01;
                    mTvRight.setText(DataTool.getString(R.string.send_update_pause));
                    startDownload();
                    break;
                case 0x01:
                    //暂停
                    pauseDownload();
                    buttonState = 0x00;
                    mTvRight.setText(DataTool.getString(R.string.send_update_download2));

                    break;
                case 0x02:
                    //安装
                    if (installApk(Tool.getContext(), localfile)) {
                        dismiss();
                    }
                    break;
                case 0x03:
                    //确认退出
                    ActivityTool.AppExit(Tool.getContext());
                    break;

            }

        }

    };
    private String localfile = "";
    private String dowonloadUrl = "";
    private SendUpdateResponse.SendUpdateVo data;

    /**
     * For example, a version name of `2.1` gives `localfile` `/mnt/sdcard/Download/2.1.apk`.
     * `initView` runs in the constructor so that the views exist before `show`.
     */
    public SendUpdateDialog(Context context, int theme, SendUpdateResponse.SendUpdateVo data) {
        super(context, theme);

        this.data = data;
        this.flag = data.getForceUpdate() == 1;
        dowonloadUrl = this.data.getDownloadUrl();
        //文件保存路径
        String fileName = this.data.getVersionName() + ".apk";
        localfile = PATH + fileName;

        initView(context);
    }

    private void initView(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications posted by this app are cleared each time the dialog is built.
        nm.cancelAll();

        setContentView(R.layout.send_update_dialog);

        mTvInfo = findViewById(R.id.mTvInfo);
        mTvLeft = findViewById(R.id.mTvLeft);
        mTvRight = findViewById(R.id.mTvRight);
        mTVProgress = findViewById(R.id.mTVProgress);

        mProgressBar = findViewById(R.id.mProgressBar);
        mLLProgress = findViewById(R.id.mLLProgress);

        // Without mounted storage, the dialog only informs the user: the left button and progress
        // are hidden, and the right button just dismisses.
        if (existSDcard()) {
            // If anything in this block throws, the right button is left without a listener, while
            // the left button is still wired.
            try {
                mTvInfo.setText(DataTool.getString(R.string.send_update_version) + data.getVersion() + "\n" + data.getDesc());
                mTvRight.setOnClickListener(sureListener);

            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvLeft.setOnClickListener(cancelListener);
        } else {
            mTvInfo.setText(DataTool.getString(R.string.send_update_no_sd));
            mTvLeft.setVisibility(View.GONE);

            mLLProgress.setVisibility(View.GONE);//隐藏进度条
            mTvRight.setText(DataTool.getString(R.string.send_update_sure));
            mTvRight.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // The `isShowing` guards make repeated `dismiss` and `show` calls no-ops.
        if (this.isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {

        if (!this.isShowing()) {
            super.show();
        }

    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    private static boolean existSDcard() {
        // Only the `MEDIA_MOUNTED` state counts, so storage mounted read-only is treated as
        // absent.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    private void startDownload() {
        PermissionHelper.requestStorage(new PermissionTool.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                // A fresh `DownloadTask` is executed for each grant, because an `AsyncTask`
                // instance can only run once.
                new DownloadTask().execute(dowonloadUrl, localfile, threadCount);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // On denial the state goes back to idle, and the app's settings page is opened so
                // the user can grant storage access.
                buttonState = 0x00;
                mTvRight.setText(DataTool.getString(R.string.send_update_download2));
                PermissionHelper.launchAppDetailsSettings();
                RxToast.error(DataTool.getString(R.string.send_update_permission));
            }
        });
    }

    private void pauseDownload() {
        // `downloader` is null until the first task has run, and pausing before that does nothing.
        if (downloader != null) {
            downloader.pause();
        }
    }

    private class DownloadTask extends AsyncTask<String, Integer, DownloadInfoDetail> {
        String urlstr = null; //apk 的下载地址

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected DownloadInfoDetail doInBackground(String... params) {

            // The parameters arrive in the order URL, local file, thread count, matching the
            // `execute` call in `startDownload`.
            urlstr = params[0];
            String localfile = params[1];
            int threadcount = Integer.parseInt(params[2]);
            // The downloader is built only once, so later tasks reuse it with its original URL and
            // file even if these parameters differ.
            if (downloader == null) {
                downloader = new DownloaderService(urlstr, localfile, threadcount, Tool.getContext(), mHandler);
            }
            // Returning null while a download is already running makes `onPostExecute` skip it, so
            // a second download is not started.
            if (downloader.isdownloading()) {
                return null;
            }
            return downloader.getDownloaderInfors();
        }

        @Override
        protected void onPostExecute(DownloadInfoDetail fileSize) {
            // `onPostExecute` runs on the main thread, so the progress bar can be touched here
            // before the transfer begins.
            if (fileSize != null) {
                showProgress(fileSize);
                downloader.download();
            }
        }
    }

    /**
     * The no-argument `Handler` binds to the looper of the thread that constructs the dialog, and
     * progress messages are handled there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            //获取当前下载文件的下载地址和该文件的下载量
            if (msg.what == 0x1566) {
                String id = (String) msg.obj;
                int size = msg.arg1;
                mProgressBar.incrementProgressBy(size);
                mTVProgress.setText(getPercent(mProgressBar.getProgress(), mProgressBar.getMax()));
                // For example, with a max of 1000, the message that brings progress to 1000
                // records completion. It clears the download record, resets the downloader, moves
                // to state 2, and exits the app if the install could be started.
                if (mProgressBar.getProgress() == mProgressBar.getMax()) {
                    Toast.makeText(Tool.getContext(), DataTool.getString(R.string.send_update_download_success), Toast.LENGTH_SHORT).show();
                    downloader.delete(id);
                    downloader.reset();
                    buttonState = 0x02;
                    mTvRight.setText(DataTool.getString(R.string.send_update_install));
                    if (installApk(Tool.getContext(), localfile)) {
                        dismiss();
                        ActivityTool.AppExit(Tool.getContext());
                    }
                }
            }
        }

        ;
    };

    /**
     * 载入进度条
     */
    private void showProgress(DownloadInfoDetail info) {
        // The max is the total file size and the progress is the amount already completed, so a
        // resumed download starts the bar at its earlier position.
        mProgressBar.setMax(info.getFileSize());
        mProgressBar.setProgress(info.getComplete());
    }

    /**
     * 计算百分比
     */
    private String getPercent(int progress, int max) {
        // For example, 250 of 1000 gives 25.0, which is formatted as `25.00%`.
        float precent = ((float) progress / (float) max) * 100f;
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(precent) + "%";
    }


    /**
     * 安装指定应用
     *
     * @param context   上下文环境
     * @param from_path 代表本地文件的路径,不能为网络路径
     * @return 是否允许安装
     */
    public static boolean installApk(Context context, String from_path) {
        boolean installAllowed = true;
        // Before Android O there is no per-app unknown-sources permission to check, so installing
        // is assumed to be allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            installAllowed = Tool.getContext().getPackageManager().canRequestPackageInstalls();
        }
        if (installAllowed) {
            AppTool.installApp(context, from_path);
        } else {
            Uri packageUri = Uri.parse("package:" + Tool.getContext().getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            // `FLAG_ACTIVITY_NEW_TASK` is added so the settings screen can be started from a
            // non-activity context, such as the application context passed in by callers here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return installAllowed;
    }
}
