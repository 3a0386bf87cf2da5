/*
 * Receives download-progress broadcasts for an APK and turns each one into a custom progress
 * notification, or into the package installer once the download is complete. The hot-software
 * action goes to dealWithHotSoftwareDownload, and every other action is handled inline in
 * onReceive. Both paths read the same extras: exit, max, progress, apkPath, appName, packageName
 * and id. Each notification is keyed by packageName as tag plus id, so later broadcasts for the
 * same pair replace the earlier one. An exit broadcast removes that notification and shows an
 * error toast.
 */
package com.fenvatia.aipim.m.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.fenvatia.aipim.d.util.ToastUtil;

import mellerel.doc.reader.R;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Upgrade-download action. onReceive never compares against it, because any action other than
     * the hot-software one already takes the inline upgrade path.
     */
    public static final String ACTION_DOWNLOAD = "com.fenvatia.android.aipim.DOCMATTER_UPGRADE_DOWNLOAD";
    /**
     * Action routed to dealWithHotSoftwareDownload, which also copes with an unknown total size.
     */
    public static final String ACTION_HOT_SOFTWARE_DOWNLOAD = "com.fenvatia.android.aipim.HOT_SOFT_DOWNLOAD";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the hot-software action is matched here; every other action falls through to the
        // else branch.
        if (intent.getAction().equals(ACTION_HOT_SOFTWARE_DOWNLOAD)) {
            dealWithHotSoftwareDownload(context, intent);
        } else {
            boolean exit = intent.getBooleanExtra("exit", false);
            // If the sender omits both max and progress, these defaults give 0 of 1, which shows
            // as 0%.
            int max = intent.getIntExtra("max", 1);
            int progess = intent.getIntExtra("progress", 0);
            String path = intent.getStringExtra("apkPath");
            String taskName = intent.getStringExtra("appName");
            // get packageName
            String packageName = intent.getStringExtra("packageName");
            // Together with the packageName tag, this id identifies the notification that each
            // update replaces and that completion or exit cancels.
            int id = intent.getIntExtra("id", 1001);
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(R.drawable.icon,
                    context.getString(R.string.download_ing),
                    System.currentTimeMillis());
            notification.when = 133060232L;
            // Keeps the user from swiping the notification away while the download is still
            // running.
            notification.flags = Notification.FLAG_NO_CLEAR;
            Intent intent2 = new Intent();
            RemoteViews mContentView = new RemoteViews(context.getPackageName(),
                    R.layout.bcr_notification_remoteview_download);
            mContentView.setTextViewText(R.id.notification_download_title,
                    taskName);
            // Completion is exact equality: with max 100, progress 100 installs, while 99 only
            // updates the bar.
            if (progess == max) {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // A content URI from the FileProvider, paired with the read-grant flag below, lets
                // the installer read the APK.
                Uri uri = FileProvider.getUriForFile(context,
                        "mellerel.doc.reader.provider", new File(path));
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // Removes the progress notification before the installer is opened.
                manager.cancel(packageName, id);
                Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String type = "application/vnd.android.package-archive";
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.setDataAndType(uri, type);
                context.startActivity(intent1);
            } else {
                mContentView
                        .setTextViewText(R.id.notification_download_progress_percent, (progess * 100) / max + "%");
                mContentView.setProgressBar(R.id.notification_download_progress,
                        max, progess, false);
                PendingIntent.getActivity(context, 0, intent2,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notification.contentView = mContentView;
                // When exit is false, the notification is posted or updated; when it is true, the
                // download has stopped, so the entry is removed and an error toast shown.
                if (!exit) {
                    manager.notify(packageName, id, notification);
                } else {
                    manager.cancel(packageName, id);
                    ToastUtil.showLollipopToast(taskName + "  " + context.getString(R.string.download_receiver_error_msg),
                            context);
                }
            }
        }
    }

    /**
     * 处理热门软件下载.
     */
    private void dealWithHotSoftwareDownload(Context context, Intent intent) {
        boolean exit = intent.getBooleanExtra("exit", false);
        int max = intent.getIntExtra("max", 1);
        int progess = intent.getIntExtra("progress", 0);
        String path = intent.getStringExtra("apkPath");
        String taskName = intent.getStringExtra("appName");
        // 获取packageName
        String packageName = intent.getStringExtra("packageName");
        int id = intent.getIntExtra("id", 1001);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Built with an empty title and text; the custom content view assigned later supplies what
        // is displayed.
        Notification notification = new Notification.Builder(context).setContentTitle("").setContentText("")
                .setSmallIcon(R.drawable.icon)
                .build();

        Intent intent2 = new Intent();
        RemoteViews mContentView = new RemoteViews(context.getPackageName(),
                R.layout.bcr_notification_remoteview_download);
        mContentView.setTextViewText(R.id.notification_download_title,
                taskName);
        // The max > 0 guard stops a download with no known size (max 0, progress 0) from counting
        // as finished.
        if (max > 0 && progess == max) {
            // 下载完成
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String type = "application/vnd.android.package-archive";
            intent2.setAction(Intent.ACTION_VIEW);
            intent2.setDataAndType(Uri.fromFile(new File(path)), type);

            mContentView.setViewVisibility(R.id.notification_download_progress_percent, View.GONE);
            mContentView.setViewVisibility(R.id.notification_download_progress, View.GONE);

            // The progress entry is cancelled before the installer starts.
            manager.cancel(packageName, id);
            Intent intent3 = new Intent();
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent3.setAction(Intent.ACTION_VIEW);
            // The installer receives a FileProvider content URI with a read grant.
            intent3.setDataAndType(FileProvider.getUriForFile(context, "mellerel.doc.reader.provider", new File(path)), type);
            context.startActivity(intent3);
        } else {
            // 没有 Content-Length 时 max 为 0：只显示进行中
            mContentView
                    .setTextViewText(R.id.notification_download_progress_percent, max > 0 ? (progess * 100) / max + "%" : "");
            mContentView.setProgressBar(R.id.notification_download_progress,
                    max, progess, max <= 0);
            PendingIntent.getActivity(context, 0, intent2,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.contentView = mContentView;
            // Same post-or-cancel rule as the upgrade path, again keyed by the packageName tag and
            // id.
            if (!exit) {
                manager.notify(packageName, id, notification);
            } else {
                manager.cancel(packageName, id);
                ToastUtil.showLollipopToast(taskName + "  " + context.getString(R.string.download_receiver_error_msg),
                        context);
            }
        }
    }
}
