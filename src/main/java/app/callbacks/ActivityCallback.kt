package app.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.view.View
import com.permissionx.guolindev.callback.RequestCallback
import com.wa.scan.web.dual.app.view.activity.PermissionActivity

/**
 * Result of the storage permission request of [PermissionActivity]. From Android 11 the status
 * folder is reached only through a folder the user picks, so the picker opens there; below it
 * the granted permission hides the deny button.
 */
class ActivityCallback(val action: Int, val activity: PermissionActivity) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(STATUSES_DOCUMENT))
            activity.startActivityForResult(intent, activity.requestCode)
        } else if (allGranted) {
            activity.binding.denyButton.visibility = View.GONE
        }
    }

    companion object {
        const val OPEN_STATUS_FOLDER: Int = 3
        const val STATUSES_DOCUMENT =
            "content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"
    }
}
