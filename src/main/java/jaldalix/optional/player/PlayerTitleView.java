/*
 * A player control bar that shows the video title, the current time, battery and network icons,
 * and back, share, delete and cut buttons. Its visibility follows the PlayerController given
 * through setPlayerController: setVisibleAnimated, setLocked and onScreenStateChanged show or hide
 * it, and onScreenStateChanged also pads the title row away from a display cutout. Two broadcast
 * receivers refresh the battery and network icons. They are registered on attach and unregistered
 * on detach, and a shared flag keeps the two steps paired. setVideoData supplies the id, path and
 * name that the share, delete and cut actions read, including through PlayerTitleDeleteListener.
 */
package jaldalix.optional.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.service.OptionalServiceManager;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.share.api.IShareService;
import com.bytedance.ttgame.tob.optional.videoeditor.api.IVideoEditorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.receiver.PluginBroadcastReceiver;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.player.R;

public class PlayerTitleView extends FrameLayout
        implements View.OnClickListener, ControlComponent {
    /**
     * This is the literal connectivity-change broadcast action, used as the IntentFilter for the
     * network receiver.
     */
    private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * This field is passed to each PatchProxy.proxy call below. Whenever that call returns
     * non-null, the method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Turns each battery broadcast into a whole percentage and sets it as the level of the icon's
     * drawable. The icon only changes if that drawable reacts to setLevel.
     */
    public static class BatteryReceiver extends PluginBroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ImageView batteryIcon;

        public BatteryReceiver(ImageView batteryIcon) {
            this.batteryIcon = batteryIcon;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "35cc818490390edb4d76a32012c518e6") != null) {
                return;
            }
            Bundle bundle = intent.getExtras();
            // Broadcasts that carry no extras are ignored.
            if (bundle == null) return;

            int level = bundle.getInt(BatteryManager.EXTRA_LEVEL);
            int scale = bundle.getInt(BatteryManager.EXTRA_SCALE);
            // Integer division truncates the result. For example, level 45 of scale 100 gives 45,
            // level 3 of scale 4 gives 75, and level 2 of scale 3 gives 200 / 3 = 66.
            int percent = level * 100 / scale;

            batteryIcon.getDrawable().setLevel(percent);
        }
    }

    /**
     * On each connectivity broadcast this picks one icon. The choices are no-network, Wi-Fi, or a
     * 2G/3G/4G/5G icon chosen from the telephony network type. Other transport types, such as
     * ethernet, leave the icon as it was.
     */
    public static class NetworkIconReceiver extends PluginBroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ImageView networkIcon;

        public NetworkIconReceiver(ImageView networkIcon) {
            this.networkIcon = networkIcon;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "1867b871b4832b68284b1877ea846cdb") != null) {
                return;
            }
            // The broadcast context is wrapped for the plugin package before the system services
            // are looked up from it.
            Context pluginContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player");
            ConnectivityManager connectivityManager = (ConnectivityManager) ZeusTransformUtils.preCheckCast(pluginContext.getSystemService(Context.CONNECTIVITY_SERVICE), ConnectivityManager.class, "jaldalix.plugin.player");
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // A missing active network and an unavailable one both show the no-network icon and
            // stop here.
            if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                networkIcon.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_player_ic_action_no_network, "drawable", "union_player_ic_action_no_network"));
                return;
            }

            int netType = activeNetInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                networkIcon.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_player_ic_action_wifi, "drawable", "union_player_ic_action_wifi"));
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) ZeusTransformUtils.preCheckCast(pluginContext.getSystemService(Context.TELEPHONY_SERVICE), TelephonyManager.class, "jaldalix.plugin.player");
                int networkType =  telephonyManager.getNetworkType();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    // default shares the 2G branch, so any radio type not listed in this switch,
                    // including an unknown type, shows the 2G icon.
                    default:
                        networkIcon.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_player_ic_action_2g, "drawable", "union_player_ic_action_2g"));
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkIcon.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_player_ic_action_3g, "drawable", "union_player_ic_action_3g"));
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkIcon.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_player_ic_action_4g, "drawable", "union_player_ic_action_4g"));
                        break;
                    // Only NR maps to 5G and only LTE maps to 4G.
                    case TelephonyManager.NETWORK_TYPE_NR:
                        networkIcon.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_player_ic_action_5g, "drawable", "union_player_ic_action_5g"));
                        break;
                }
            }
        }
    }

    /**
     * Runs from every constructor after super. The bar starts GONE and becomes visible only
     * through setVisibleAnimated, setLocked or onScreenStateChanged.
     */
    private void initView() {
        setVisibility(GONE);
        // The inflater is built from the context wrapped for the plugin package. The layout is
        // attached to this view (attachToRoot is true), so the findViewById calls below find its
        // children.
        LayoutInflater inflater = LayoutInflater.from((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player"));
        ZeusTransformUtils.inflate(inflater, ZeusTransformUtils.mapRes(R.layout.union_player_layout_title_view, "layout", "union_player_layout_title_view"),
                this, true, "jaldalix.plugin.player");
        titleContainer = (LinearLayout) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.title_container, "id", "title_container")), LinearLayout.class, "jaldalix.plugin.player");
        // back
        ImageView back = (ImageView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.back, "id", "back")), ImageView.class, "jaldalix.plugin.player");
        back.setOnClickListener(this);
        //video title
        titleText = (TextView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.title, "id", "title")), TextView.class, "jaldalix.plugin.player");

        // system time
        sysTimeText = (TextView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.sys_time, "id", "sys_time")), TextView.class, "jaldalix.plugin.player");
        // battery
        batteryReceiver = new BatteryReceiver((ImageView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.iv_battery, "id", "iv_battery")), ImageView.class, "jaldalix.plugin.player"));

        // network
        networkReceiver= new NetworkIconReceiver((ImageView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.iv_network, "id", "iv_network")), ImageView.class, "jaldalix.plugin.player"));

        // share
        shareButton = (ImageView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.iv_share, "id", "iv_share")), ImageView.class, "jaldalix.plugin.player");
        // The receivers are created here but are only registered in onAttachedToWindow.
        shareButton.setOnClickListener(this);
        // Share is shown when PlayerLauncher holds an external share implementation. It is also
        // shown when the optional share service exists and the core data service's share switch is
        // on. The || short-circuits, so the core data service is not queried when shareService is
        // set.
        if (PlayerLauncher.shareService != null || (OptionalServiceManager.hasService(new OptionalServiceManager.ServiceTarget<IShareService>() {
            @Override
            public Class<IShareService> get() {
                return IShareService.class;
            }
        }) && ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.player")).getShareSwitch())) {
            shareButton.setVisibility(VISIBLE);
        } else {
            shareButton.setVisibility(GONE);
        }

        // delete
        deleteButton = (ImageView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.iv_delete, "id", "iv_delete")), ImageView.class, "jaldalix.plugin.player");
        deleteButton.setOnClickListener(this);

        // cut
        cutButton = (ImageView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.iv_cut, "id", "iv_cut")), ImageView.class, "jaldalix.plugin.player");
        cutTipsText = (TextView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.cut_tips, "id", "cut_tips")), TextView.class, "jaldalix.plugin.player");
        // The cut button is shown only when the video editor service exists and its entrance
        // config equals 2. Otherwise both the button and its tip are hidden.
        if (OptionalServiceManager.hasService(new OptionalServiceManager.ServiceTarget<IVideoEditorService>() {
            @Override
            public Class<IVideoEditorService> get() {
                return IVideoEditorService.class;
            }
        }) && ((IVideoEditorService) ZeusTransformUtils.preCheckCast(GBCommonSDK.getService(IVideoEditorService.class), IVideoEditorService.class, "jaldalix.plugin.player")).getVideoEntranceConfig() == 2) {
            // 底层给剪辑入口的开关
            cutButton.setVisibility(VISIBLE);
        } else {
            cutButton.setVisibility(GONE);
            cutTipsText.setVisibility(GONE);
        }
        // The listener is attached either way, but a GONE button gets no clicks.
        cutButton.setOnClickListener(this);

        // cut tips 2s hidden
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // This hides the tip once, 2000 ms after it is posted, whether or not the tip was
                // ever shown.
                cutTipsText.setVisibility(GONE);
            }
        }, 2000);
    }

    /**
     * Every constructor wraps the context, and attrs where given, for the plugin package before
     * calling super, and then runs initView.
     */
    public PlayerTitleView(Context context) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player"));
        initView();
    }

    public PlayerTitleView(Context context, AttributeSet attrs) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player"), (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.player"));
        initView();
    }

    public PlayerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.player"), (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.player"), defStyleAttr);
        initView();
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, "44748c64513b38504a5a50544d2a8b3c") != null) {
            return;
        }
        // The bar's title follows setTitle; setVideoData's name is used only for the editor.
        titleText.setText(title);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1381824ecd31d2407be5eb7e38cb828e") != null) {
            return;
        }
        super.onDetachedFromWindow();
        // The flag keeps unregister from running for receivers that were never registered, and it
        // lets a later attach register them again.
        if (receiversRegistered) {
            ZeusTransformUtils.unregisterReceiver((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player"), batteryReceiver, "jaldalix.plugin.player");
            ZeusTransformUtils.unregisterReceiver((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player"), networkReceiver, "jaldalix.plugin.player");
            receiversRegistered = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "435d16cfc556b1947a3a93826cdb6378") != null) {
            return;
        }
        super.onAttachedToWindow();
        // Registering only while the flag is false keeps repeated attach calls from adding the
        // same receivers twice.
        if (!receiversRegistered) {
            ZeusTransformUtils.registerReceiver((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player"), batteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED), "jaldalix.plugin.player");

            ZeusTransformUtils.registerReceiver((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player"), networkReceiver,
                    new IntentFilter(CONNECTIVITY_ACTION), "jaldalix.plugin.player");
            receiversRegistered = true;
        }
    }

    @Override
    public void setPlayerController(PlayerController controller) {
        // Must be called before setVisibleAnimated or onScreenStateChanged, which use the
        // controller without a null check.
        this.playerController = controller;
    }

    /**
     * Playback state changes do not affect this bar.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {

    }

    @Override
    public void setVisibleAnimated(boolean visible, Animation animation) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0), animation}, this, changeQuickRedirect, false, "3740bcef77bc79c16330792395cf4b27") != null) {
            return;
        }
        // Outside full screen the call is ignored, so the bar stays as onScreenStateChanged or
        // setLocked left it.
        if (!playerController.isFullScreen()) {
            return;
        }

        if (visible) {
            // The bar acts only on a real change, so the animation does not replay when it is
            // already in the requested state. The time text is refreshed only when the bar becomes
            // visible.
            if (getVisibility() == GONE) {
                sysTimeText.setText(DeviceUtils.getCurrentTime());
                setVisibility(VISIBLE);
                if (animation != null) {
                    startAnimation(animation);
                }
            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (animation != null) {
                    startAnimation(animation);
                }
            }
        }
    }

    @Override
    public void setLocked(boolean locked) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(locked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dbef69048a16f4261570fa385fc8e220") != null) {
            return;
        }
        // Unlike setVisibleAnimated, this does not check for full screen, so unlocking shows the
        // bar in any screen state.
        if (locked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            sysTimeText.setText(DeviceUtils.getCurrentTime());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "b4de7d3f2e544e1bbe0162a7fda1a96f") != null) {
            return;
        }
        int id = v.getId();
        // The hosting activity is looked up from the view's context on each click. The back button
        // finishes it and the dialogs use it.
        Activity activity = (Activity) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(DeviceUtils.getActivity((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player")), "jaldalix.plugin.player"), Activity.class, "jaldalix.plugin.player");
        if (id == ZeusTransformUtils.mapRes(R.id.back, "id", "back")) {
            activity.finish();
        } else if (id == ZeusTransformUtils.mapRes(R.id.iv_delete, "id", "iv_delete")) {
            // A dialog that is still showing blocks a second one, while a dismissed dialog is
            // replaced by a new instance.
            if (deleteDialog != null && deleteDialog.isShowing()) {
                return;
            }
            deleteDialog = new ConfirmDeleteDialog(activity);
            // The listener receives this view, so it reads videoPath and videoId at the moment the
            // user confirms.
            deleteDialog.setListener(new PlayerTitleDeleteListener(this, activity));
            deleteDialog.show();
        } else if (id == ZeusTransformUtils.mapRes(R.id.iv_share, "id", "iv_share")) {
            // 外部提供了分享实现时直接使用，否则使用本地分享
            if (PlayerLauncher.shareService != null) {
                // The external implementation gets only the path, while the local dialog also gets
                // videoId as its share event id.
                PlayerLauncher.shareService.share(videoPath);
            } else {
                // 如果分享对话框存在，不再弹出
                if (shareDialog != null && shareDialog.isShowing()) {
                    return;
                }
                shareDialog = new ShareDialog(activity);
                shareDialog.setVideoPath(videoPath);
                shareDialog.setShareEventId(videoId);
                shareDialog.show();
            }
        } else if (id == ZeusTransformUtils.mapRes(R.id.iv_cut, "id", "iv_cut")) {
            ((IVideoEditorService) ZeusTransformUtils.preCheckCast(GBCommonSDK.getService(IVideoEditorService.class), IVideoEditorService.class, "jaldalix.plugin.player")).startVideoEditor((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player"), videoPath, videoName, "video_play");
            PlayerStats.reportCutEntranceClick("video_play", videoId);
        }
    }

    /**
     * This stays null until setPlayerController runs.
     */
    private PlayerController playerController;
    private ImageView shareButton;
    private ImageView deleteButton;
    private BatteryReceiver batteryReceiver;
    private NetworkIconReceiver networkReceiver;
    /**
     * This is created lazily on the first local share click and reused only for the showing check.
     */
    public ShareDialog shareDialog;
    private ConfirmDeleteDialog deleteDialog;
    /**
     * True between a registering attach and the next detach.
     */
    private boolean receiversRegistered;
    private TextView titleText;
    private TextView sysTimeText;
    private LinearLayout titleContainer;

    // cut
    private ImageView cutButton;
    private TextView cutTipsText;
    /**
     * videoId and videoPath are package-private so PlayerTitleDeleteListener can read them. All
     * three fields stay null until setVideoData runs.
     */
    String videoId;
    String videoPath;
    private String videoName;

    /**
     * This should run before any share, delete or cut click, since those read the stored fields.
     * The id also labels the stats reports.
     */
    public void setVideoData(String id, String path, String name, boolean extraFunction) {
        if (PatchProxy.proxy(new Object[]{id, path, name, Byte.valueOf(extraFunction ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c600348d2ae8805b084efb355937f199") != null) {
            return;
        }
        videoId = id;
        videoPath = path;
        videoName = name;
        // Without the extra functions share, delete and cut are hidden, overriding what initView
        // chose; nothing here shows them again when extraFunction is true.
        if (!extraFunction) {
            shareButton.setVisibility(GONE);
            deleteButton.setVisibility(GONE);
            cutButton.setVisibility(GONE);
            cutTipsText.setVisibility(GONE);
        }

        // Reported on every call while the cut button is visible, so the report reflects both the
        // editor service check in initView and extraFunction.
        if (cutButton.getVisibility() == VISIBLE) {
            PlayerStats.reportCutEntranceShow("video_play", videoId);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(screenState)}, this, changeQuickRedirect, false, "fa32c3962716a5815d5c85e1567cb155") != null) {
            return;
        }
        // In full screen the bar appears only when the controller is showing and not locked, and
        // the title is selected even if the bar stays hidden. Any other state hides the bar and
        // clears the selection.
        if (screenState == PlayerController.SCREEN_FULL) {
            if (playerController.isShowing() && !playerController.isLocked()) {
                setVisibility(View.VISIBLE);
                sysTimeText.setText(DeviceUtils.getCurrentTime());
            }
            titleText.setSelected(true);
        } else {
            setVisibility(GONE);
            titleText.setSelected(false);
        }
        // The activity lookup is the same as in onClick. When the activity is null or the
        // controller reports no cutout, the padding is left as it was.
        Activity activity = (Activity) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(DeviceUtils.getActivity((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getContext(), "jaldalix.plugin.player"), Context.class, "jaldalix.plugin.player")), "jaldalix.plugin.player"), Activity.class, "jaldalix.plugin.player");
        if (activity != null && playerController.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = playerController.getCutoutHeight();
            // Portrait clears the padding, landscape pads the left edge and reverse landscape pads
            // the right. For example, cutoutHeight 80 in landscape gives padding (80, 0, 0, 0).
            // Any other requested orientation keeps the previous padding.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                titleContainer.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                titleContainer.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                titleContainer.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public View getView() {
        // The component is its own view.
        return this;
    }
}
