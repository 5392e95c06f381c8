package app.listeners

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.wa.scan.web.dual.app.model.DirectoryModel
import com.wa.scan.web.dual.app.view.activity.PreviewActivity
import com.wa.scan.web.dual.app.view.fragment.PreviewFragment

/**
 * Обработчик нажатий для экрана просмотра.
 *
 * По флагу [action] либо запускает работу с текущим элементом [PreviewActivity],
 * либо переключает воспроизведение видео в [PreviewFragment].
 *
 * @param action Флаг, по которому выбирается действие.
 * @param activity Активити или фрагмент, к которому относится обработчик.
 * @param extra Список элементов или кнопка воспроизведения.
 */
class PreviewClickListener(val action: Int, val activity: Any, val extra: Any?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            SAVE_STATUS -> {
                val previewActivity = activity as PreviewActivity
                // For SAVE_STATUS, extra must be an ArrayList, while the other branch needs an
                // ImageView there.
                val list = extra as ArrayList<*>
                val currentItem = previewActivity.binding.pager.currentItem
                // The pager index is taken at click time, and the job runs only while the activity
                // is resumed.
                previewActivity.lifecycleScope.launchWhenResumed {
                    @Suppress("UNCHECKED_CAST")
                    PreviewActivity.CollectMediaJob(list as ArrayList<DirectoryModel>, currentItem, previewActivity).collect()
                }
            }

            else -> {
                val videoView = (activity as PreviewFragment).videoView
                // If the fragment has no video view, the click does nothing and the icon is left
                // as it is.
                if (videoView != null) {
                    val resId: Int
                    // Change current playback state and play drawable
                    if (videoView.isPlaying) {
                        videoView.pause()
                        resId = 2131689516
                    } else {
                        videoView.start()
                        resId = 2131689517
                    }
                    (extra as ImageView).setImageResource(resId)
                }
            }
        }
    }

    companion object {
        const val SAVE_STATUS: Int = 0x0
    }
}
