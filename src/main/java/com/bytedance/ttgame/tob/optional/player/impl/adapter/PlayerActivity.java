/*
 * Full-screen activity that plays one video passed in its launch Intent. onCreate sets up a
 * borderless window, inflates its layout through ZeusTransformUtils.mapRes, reads the URL, title
 * and output path from the extras, builds a PlayerController with its control components and hands
 * the controller and then the URL to the VideoView. The lifecycle callbacks start, resume, pause
 * and release that same VideoView. The permission callback sends the gallery permission answer to
 * the title view's share dialog or shows a toast.
 */
package com.bytedance.ttgame.tob.optional.player.impl.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.bytedance.ttgame.tob.optional.player.impl.adapter.player.VideoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.activity.GeneratePluginActivity;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.player.GestureComponent;
import jaldalix.optional.player.PlaybackControlComponent;
import jaldalix.optional.player.PlayerController;
import jaldalix.optional.player.PlayerLauncher;
import jaldalix.optional.player.PlayerTitleView;
import jaldalix.optional.player.PrepareComponent;
import jaldalix.optional.player.VideoGalleryHelper;
import jaldalix.plugin.player.R;

/**
 * 视频播放
 *
 */
public class PlayerActivity extends GeneratePluginActivity {
    /**
     * Read by every PatchProxy.proxy call in this class; when a call returns non-null the method
     * body, including its super call, is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 播放器
     */
    private VideoView videoView;

    /**
     * Null until createVideoController runs and stays null if onCreate finishes early on a null
     * Intent, which is why the permission callback checks it.
     */
    private PlayerTitleView titleView;
    private String videoUrl;
    /**
     * Null when the launch Intent lacks the extra; it is passed to PlayerTitleView unchanged.
     */
    private String outputPath;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "93e93a4d80c43e087ef9abdde789d954") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView or Android throws; any failure here
        // is only printed so the activity still opens.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // applyFullScreenUi calls Window.setStatusBarColor, which exists only from API 21, so
        // older devices keep just the FLAG_FULLSCREEN window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyFullScreenUi();
        }
        setContentView(ZeusTransformUtils.mapRes(R.layout.union_player_activity, "layout", "union_player_activity"));

        // Assigned before the Intent check, so onDestroy can still release this view when the
        // activity finishes early.
        videoView = (VideoView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.videoView, "id", "videoView")), VideoView.class, "jaldalix.plugin.player");

        Intent intent = getIntent();
        // With no Intent there is no URL to play; finish closes the activity and no controller is
        // ever built.
        if (intent == null) {
            finish();
            return;
        }
        videoUrl = intent.getStringExtra(PlayerLauncher.VIDEO_URL);
        title = intent.getStringExtra(PlayerLauncher.TITLE);
        outputPath = intent.getStringExtra(PlayerLauncher.VIDEO_OUTPUT_PATH);


        // The controller is built after the three fields are read, because createVideoController
        // passes title, videoUrl and outputPath to PlayerTitleView.
        PlayerController controller = createVideoController(intent);
        videoView.setVideoController(controller);
        // The controller is attached and shown before setUrl, so its components are already in
        // place when the view receives the address.
        controller.show();
        videoView.setUrl(videoUrl); //设置视频地址
    }

    /**
     * Components are added in the order prepare, title, playback controls, gestures. The
     * PlayerTitleView is kept in titleView because onRequestPermissionsResult reaches its
     * share dialog.
     */
    private PlayerController createVideoController(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                "aa80afe04a3281af1d0adf70b4280e6a");
        if (result != null) {
            return (PlayerController) result.result;
        }
        PlayerController controller = new PlayerController(this);
        controller.setEnableOrientation(true);
        controller.addControlComponents(new PrepareComponent(this));
        titleView = new PlayerTitleView(this);
        // The last argument reads EXTRA_FUNCTION and falls back to true when the extra is absent.
        titleView.setVideoData(title, videoUrl, outputPath, intent.getBooleanExtra(PlayerLauncher.EXTRA_FUNCTION, true));
        titleView.setTitle(title);
        controller.addControlComponents(titleView);
        controller.addControlComponents(new PlaybackControlComponent(this));
        controller.addControlComponents(new GestureComponent(this));
        controller.setCanChangePosition(true);
        return controller;
    }

    /**
     * Lets the content draw behind a transparent status bar: LAYOUT_FULLSCREEN with LAYOUT_STABLE
     * keeps the layout from shifting as bars appear, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
     * needed for setStatusBarColor to take effect.
     */
    private void applyFullScreenUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "8b34407ac3a578f4b39020264c58f21e") != null) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The attributes are read, changed and written back with setAttributes, because editing
        // the returned object alone does not update the window.
        WindowManager.LayoutParams windowAttr = getWindow().getAttributes();
        // From API 28, SHORT_EDGES lets the video extend into a display cutout along the short
        // screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            windowAttr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(windowAttr);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b8aea981e830885dc526a1693baa2916") != null) {
            return;
        }
        super.onStart();
        if (videoView != null) {
            // Runs on every onStart, including the first one right after onCreate has set the URL.
            videoView.start();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6286f1ca49168a29cb1108f95f995c06") != null) {
            return;
        }
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "1b99c595a996b9b6e34ab82624b05974") != null) {
            return;
        }
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "af845b067e1237e01fbe95cffcd74520") != null) {
            return;
        }
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this,
                changeQuickRedirect, false, "877e3e855e9686aa74cce54b2fc41cfc") != null) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request was interrupted
        if (requestCode == VideoGalleryHelper.PERMISSION_REQUEST_CODE && grantResults != null && grantResults.length > 0) {
            // Only the first result is read, so this expects a single-permission request; granted
            // resumes the share dialog, denied shows the plugin's upload-permission message.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (titleView != null && titleView.shareDialog != null) {
                    titleView.shareDialog.onPermissionGranted();
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                CustomToast.showToast(this, getString(ZeusTransformUtils.mapRes(R.string.union_player_upload_permission_file, "string", "union_player_upload_permission_file")));
            }
        }
    }

    @Override
    public String getPluginPkgName() {
        // Matches the package name passed to every ZeusTransformUtils call in this plugin.
        return "jaldalix.plugin.player";
    }
}
