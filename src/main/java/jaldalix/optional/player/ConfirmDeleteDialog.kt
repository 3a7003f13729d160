/*
 * Shows a title-less dialog with cancel and confirm buttons. Either button closes the dialog and
 * then reports false or true to the listener. setListener must be called before a button is
 * tapped, because reading the unset lateinit listener throws.
 */
package jaldalix.optional.player

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Button
import jaldalix.plugin.player.R

class ConfirmDeleteDialog(activity: Activity) : Dialog(activity) {

    interface ConfirmListener {
        fun onConfirmChoice(confirmed: Boolean)
    }

    private lateinit var listener: ConfirmListener

    fun setListener(listener: ConfirmListener?) {
        // A null argument returns early, so any listener set earlier stays in place.
        this.listener = listener ?: return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.union_player_layout_confirm_delete)
        window?.apply {
            // A transparent window background, so only the layout's own drawing shows.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        findViewById<Button>(R.id.btn_still_cancel).setOnClickListener {
            // The dialog is cancelled before the listener runs, so the callback sees it already
            // closing.
            cancel()
            listener.onConfirmChoice(false)
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            cancel()
            listener.onConfirmChoice(true)
        }
    }

}
