package app.listeners

import android.content.Intent
import android.view.View
import com.wa.scan.web.dual.app.model.DirectoryModel
import com.wa.scan.web.dual.app.view.activity.PreviewActivity

/**
 * Share button of the preview: sends the pager's current item through the system chooser, as a
 * list item's share icon does.
 */
class PreviewShareClickListener(val action: Int, val activity: PreviewActivity, val list: ArrayList<DirectoryModel>?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val item = list?.getOrNull(activity.binding.pager.currentItem) ?: return
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = item.mimeType
        shareIntent.putExtra(Intent.EXTRA_STREAM, item.documentUri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(shareIntent, null))
    }

    companion object {
        const val SHARE_CURRENT: Int = 1
    }
}
