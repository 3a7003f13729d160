/*
 * Holds one share target's icon, name and type, with the keys Gson uses for each field.
 */
package jaldalix.optional.player

import android.graphics.drawable.Drawable
import com.bytedance.ttgame.tob.optional.share.api.TTShareItemType
import com.google.gson.annotations.SerializedName

data class ShareItem(
    @SerializedName("share_icon") val shareIcon: Drawable?,
    @SerializedName("share_name") val shareName: String,
    @SerializedName("share_item_type") val shareType: TTShareItemType,
)
