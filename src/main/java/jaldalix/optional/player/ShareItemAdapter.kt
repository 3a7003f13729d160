/*
 * Shows a fixed list of ShareItems in a RecyclerView, one inflated row per item. Each row shows
 * its icon and name. A tap passes the row's list index to the onItemClick callback, and the caller
 * then looks up the item.
 */
package jaldalix.optional.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import jaldalix.plugin.player.R

class ShareItemAdapter(
    private val list: List<ShareItem>,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<ShareItemAdapter.ShareItemViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        createItemViewHolder(viewGroup, viewType)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(viewHolder: ShareItemViewHolder, position: Int) =
        bindItem(viewHolder, position)

    private fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): ShareItemViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.union_player_item_share_list, viewGroup, false)
        return ShareItemViewHolder(view)
    }

    private fun bindItem(viewHolder: ShareItemViewHolder, index: Int) {
        val shareItem = list[index]
        // The index is captured when the row is bound, and the listener is replaced on each
        // rebind, so a recycled row reports its current position.
        viewHolder.itemView.setOnClickListener {
            onItemClick(index)
        }
        // The icon is set as the view background, not its image source, so a null shareIcon clears
        // it.
        viewHolder.iconView.background = shareItem.shareIcon
        viewHolder.nameView.text = shareItem.shareName
    }

    class ShareItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Both views are looked up once per holder and reused across rebinds.
         */
        val iconView: ImageView = itemView.findViewById(R.id.iv_app_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_app_name)

    }

}
