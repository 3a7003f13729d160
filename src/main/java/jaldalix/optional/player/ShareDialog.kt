/*
 * Shows a bottom-style dialog that lets the player share or save one video file. Share targets are
 * built once, at construction, from the host's client-key config. Each is shown in a horizontal
 * list. Tapping one asks the optional share service to share the video and reports the click. The
 * share callback later shows a toast and reports the outcome. The caller must set the video path
 * and event id before the user taps, since both are read only at tap time.
 */
package jaldalix.optional.player

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.service.OptionalServiceManager
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.share.api.IShareService
import com.bytedance.ttgame.tob.optional.share.api.TTShareContentType
import com.bytedance.ttgame.tob.optional.share.api.TTShareItemType
import com.bytedance.ttgame.tob.optional.share.api.TTShareModel
import com.bytedance.ttgame.tob.optional.share.api.TTShareResult
import com.bytedance.ttgame.tob.optional.share.api.callback.TTShareEventCallback
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import jaldalix.plugin.player.R

class ShareDialog(activity: Activity) : Dialog(activity) {

  /**
   * Built during construction from config, so it holds one Douyin item when the client key
   * contains "douyin_key" and is empty otherwise; the list is never rebuilt afterwards.
   */
  private var shareItems: ArrayList<ShareItem> = createShareItems()

  private val mActivity = activity

  /**
   * The lambda receives the tapped position and indexes shareItems with it, so positions must
   * match the list passed to the adapter.
   */
  private val shareAdapter = ShareItemAdapter(shareItems) { i ->
    val item = shareItems[i]
    val type = item.shareType
    // The service passed to run may be null; in that case share is skipped, but the click is still
    // reported and the dialog is still dismissed.
    OptionalServiceManager.getService(ShareServiceTarget, object : OptionalServiceManager.ServiceRunnable<IShareService> {
      override fun run(service: IShareService?) {
        // The model carries a list holding only the current videoPath, which may be null if
        // setVideoPath was never called.
        val model = TTShareModel.Builder()
          .setVideoList(arrayListOf(videoPath))
          .setShareType(type)
          .setShareContentType(TTShareContentType.VIDEO)
          .setEventCallBack(object : TTShareEventCallback {

            override fun onShareResultEvent(ttShareResult: TTShareResult) {
              ALogger.i("ShareDialog", ttShareResult.toString())
              val errorCode = ttShareResult.errorCode
              // The value starts at "success" and only the non-zero branches change it. For
              // example, errorCode -6 shows the not-installed toast and reports "fail".
              var shareResult = "success"
              // 0: success, -2: cancelled, -6: target app not installed, anything else: failure
              when (errorCode) {
                0 -> {
                  CustomToast.showToast(context, context.getString(R.string.union_player_share_success), "1")
                  // On success the message is overwritten, so the report below sends "success"
                  // rather than whatever the share result carried.
                  ttShareResult.errorMsg = "success"
                }
                -2 -> {
                  shareResult = "cancel"
                  CustomToast.showToast(context, context.getString(R.string.union_player_share_cancel))

                }
                -6 -> {
                  shareResult = "fail"
                  CustomToast.showToast(context, context.getString(R.string.union_player_share_uninstall))

                }
                else -> {
                  shareResult = "fail"
                  CustomToast.showToast(context, context.getString(R.string.union_player_share_fail))

                }
              }
              // The channel is derived from the tapped item's share type, so the result report and
              // the click report below name the same channel.
              PlayerStats.reportShareResult(shareEventId, TTShareItemType.getChannel(item.shareType), shareResult, ttShareResult.errorMsg)
            }
          })
          .build()
        service?.share(mActivity, model)
        PlayerStats.reportShareClick(shareEventId, TTShareItemType.getChannel(item.shareType))
        dismiss()
      }
    })

  }


  private var videoPath: String? = null

  private var shareEventId: String? = null

  fun setVideoPath(videoPath: String?) {
    this.videoPath = videoPath
  }

  fun getVideoPath(): String? {
    return videoPath
  }

  fun setShareEventId(shareEventId: String?) {
    this.shareEventId = shareEventId
  }

  fun getShareEventId(): String? {
    return shareEventId
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before setContentView, which is why it comes first here.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    setContentView(R.layout.union_player_dialog_share_pannel)
    findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
      cancel()
    }
    val manager = LinearLayoutManager(context)
    manager.orientation = LinearLayoutManager.HORIZONTAL
    findViewById<RecyclerView>(R.id.rc_share).layoutManager = manager
    findViewById<RecyclerView>(R.id.rc_share).adapter = shareAdapter
    // The save row works independently of the share list, so saving is offered even when no share
    // targets are configured.
    findViewById<LinearLayout>(R.id.rl_save).setOnClickListener {
      saveVideo()
    }
  }

  fun saveVideo() {
    // When the helper returns false, the dialog stays open and nothing is reported, so
    // onPermissionGranted can call this again later.
    if (VideoGalleryHelper.checkPermissionAndSave(mActivity, videoPath)) {
      dismiss()
      PlayerStats.reportSaveToAlbum(shareEventId)
      CustomToast.showToast(context, context.getString(R.string.union_player_already_save_to_album), "1")
    }
  }

  /**
   * Called by the activity once the storage permission that saveVideo asked for is granted: the
   * save is tried again.
   */
  fun onPermissionGranted() {
    saveVideo()
  }

  private fun createShareItems(): ArrayList<ShareItem> {
    val list = ArrayList<ShareItem>()
    // Any exception thrown by the key lookup is caught below and only printed, leaving the list
    // empty.
    val coreDataService = ServiceManager.getService(ICoreDataService::class.java)
    val clientKey = coreDataService.config.clientKey
    try {
      if (clientKey.has("douyin_key")) {
        list.add(ShareItem(AppCompatResources.getDrawable(context, R.drawable.union_player_icon_douyin), context.getString(R.string.union_player_douyin), TTShareItemType.DY))
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return list
  }
}
