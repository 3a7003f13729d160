/*
 * Copies a recorded video into the public DCIM/Camera folder, and deletes recordings together with
 * their cached metadata. checkPermissionAndSave checks storage write permission on API 23 and
 * later, requesting it and returning false if it is not granted; otherwise it hands off to
 * saveToGalleryAsync, which runs saveToGallery on the AppExecutors disk I/O executor.
 * saveToGallery creates the folder, copies the file under a timestamp name and asks the media
 * scanner to index it. deleteVideoAndCache removes the file and three CachedDataUtils entries
 * keyed by its name on the same executor.
 */
package jaldalix.optional.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 视频录制复制到相册工具类
 */
public class VideoGalleryHelper {

    /**
     * Passed to requestPermissions so the Activity's permission-result callback can recognise this
     * request; when the request is made nothing is saved, so the save has to be started again
     * after the grant.
     */
    public static final int PERMISSION_REQUEST_CODE = 1024;

    /**
     * Cache keys combine the video's file name with these parts: for a.mp4 they are
     * a.mp4recordDuration, a.mp4recordTime and video_red_dot_status_a.mp4. Only the name counts,
     * not the directory.
     */
    private static final String RECORD_DURATION_KEY_SUFFIX = "recordDuration";
    private static final String RECORD_TIME_KEY_SUFFIX = "recordTime";
    private static final String RED_DOT_STATUS_KEY_PREFIX = "video_red_dot_status_";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查权限并保存视频到相册
     */
    public static boolean checkPermissionAndSave(Activity activity, String videoPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity,videoPath},
                null,
                changeQuickRedirect,
                true, "7c6576b71b144fe4f496c084dfc1c4a0");
        if (proxyResult != null) {
            return (boolean)proxyResult.result;
        }
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.player");
        if (activity == null) {
            return false;
        }

        // Runtime permissions exist only from API 23, so below that the save goes ahead directly;
        // only the write permission is checked, though read is requested along with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) 
                != PackageManager.PERMISSION_GRANTED) {
                ZeusTransformUtils.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        PERMISSION_REQUEST_CODE, "jaldalix.plugin.player");
                return false;
            }
        }
        // true means the save was scheduled, not that it succeeded; the copy runs later on another
        // thread and its outcome is not reported back.
        saveToGalleryAsync(activity, videoPath);
        return true;
    }

    /**
     * 异步保存视频到相册
     */
    private static void saveToGalleryAsync(Context activity, String videoPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity,videoPath},
                null,
                changeQuickRedirect,
                true, "2a9bcf6446e2ef694787401a2846cb18");
        if (proxyResult != null) {
            return;
        }
        activity = (Context) ZeusTransformUtils.wrapperContextForParams(activity, Context.class, "jaldalix.plugin.player");
        // A final copy is needed because the parameter was reassigned above and so cannot be
        // captured by the anonymous Runnable; videoPath is never reassigned and is captured
        // directly.
        final Context context = activity;
        // A null or empty path returns before any work is scheduled.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,
                        false, "7268abcd496ff481e705816e42eedcdc") != null) {
                    return;}
                // Exceptions from saveToGallery are caught and printed here, so they do not escape
                // onto the executor thread.
                try {
                    saveToGallery((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player"), videoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除视频文件和相关缓存
     */
    public static void deleteVideoAndCache(Context activity, String videoPath) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity,videoPath},
                null,
                changeQuickRedirect,
                true, "1004e0957a20575d0bef7867c35212e0");
        if (proxyResult != null) {
            return;}
        activity = (Context) ZeusTransformUtils.wrapperContextForParams(activity, Context.class, "jaldalix.plugin.player");
        if (activity == null || videoPath == null) {
            return;
        }
        // This try covers only handing the task to the executor; failures inside run happen on the
        // executor thread and are not caught here.
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,
                            false, "c0ff31c7f50d6389aeda032755fdc1c0") != null) {
                        return;}
                    File file = new File(videoPath);

                    if (file.exists()) {
                        file.delete();
                    }

                    // The cache entries are removed whether or not the file existed or its delete
                    // succeeded.
                    CachedDataUtils.remove(file.getName() + RECORD_DURATION_KEY_SUFFIX);
                    CachedDataUtils.remove(file.getName() + RECORD_TIME_KEY_SUFFIX);
                    CachedDataUtils.remove(RED_DOT_STATUS_KEY_PREFIX + file.getName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步保存视频到相册
     */
    static void saveToGallery(Context context, String videoPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,videoPath},
                null,
                changeQuickRedirect,
                true, "7c70758e2ec6384e60eba6c547b63b43");
        if (proxyResult != null) {
            return;}
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        File sourceFile = new File(videoPath);
        if (!sourceFile.exists()) {
            return;
        }

        // 创建相册目录
        String albumPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
        // If the folder cannot be created, the copy below fails and the method returns early.
        ensureDirectory(albumPath);

        // 复制文件到相册
        File destFile = new File(albumPath + "/" + System.currentTimeMillis() + ".mp4");
        // The name is the current time in milliseconds plus .mp4, whatever the source's extension,
        // so two saves in the same millisecond target the same file.
        if (!copyFile(sourceFile, destFile)) {
            // A failed copy is neither scanned nor announced, and its partial file is removed.
            destFile.delete();
            return;
        }

        // 通知系统扫描新文件
        MediaScannerConnection.scanFile(context,
                new String[]{destFile.getPath()}, null, null);

        // 发送广播通知媒体库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // After the direct scan of the new file, the broadcast carries the album folder's Uri
        // rather than the file's.
        intent.setData(Uri.fromFile(new File(albumPath)));
        context.sendBroadcast(intent);
    }

    /**
     * 确保目录存在
     */
    public static void ensureDirectory(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path},
                null,
                changeQuickRedirect,
                true, "6e8c14c0c665ca2ba2b485114079c690");
        if (proxyResult != null) {
            return;}
        File directory = new File(path);
        // mkdirs also creates missing parent folders; a path that already exists, even as a plain
        // file, is left alone.
        if (!directory.exists()) {
            try {
                directory.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File sourceFile, File destFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceFile,destFile},
                null,
                changeQuickRedirect,
                true, "9de4b170e8b5f21d69411f09187c0e5f");
        if (proxyResult != null) {
            return (boolean)proxyResult.result;}
        // Opening the FileOutputStream truncates the target, so copying a file onto itself would
        // empty it before it is read; the file is already in place.
        if (sourceFile.getAbsolutePath().equals(destFile.getAbsolutePath())) {
            return true;
        }
        // Both streams are closed on every path; false tells the caller the copy failed.
        try (InputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream outputStream = new FileOutputStream(destFile)) {
            // Copies in 1 KB chunks; read returns -1 at end of file and only the bytes read are
            // written, so a 2500-byte file goes out as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
