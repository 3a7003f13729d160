/*
 * Tells OptionalServiceManager to look up the IShareService implementation; ShareDialog passes it
 * when requesting the share service.
 */
package jaldalix.optional.player

import com.bytedance.ttgame.tob.common.host.base.api.service.OptionalServiceManager
import com.bytedance.ttgame.tob.optional.share.api.IShareService

object ShareServiceTarget : OptionalServiceManager.ServiceTarget<IShareService> {
  override fun get(): Class<IShareService> {
    return IShareService::class.java
  }
}
