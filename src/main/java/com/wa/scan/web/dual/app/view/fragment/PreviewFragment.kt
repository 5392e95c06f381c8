/*
 * Previews a single DirectoryModel that arrives in the arguments under directoryModel, choosing
 * the layout and the behaviour by its mime type. onCreateView inflates the photo or the video
 * layout, and onViewCreated then either loads the image with Glide or starts the VideoView and
 * wires its controls. For video, a ProgressUpdater reposts itself every second to keep the time
 * text and the seek bar in step with the player. PlayerStateListener reacts to playback states,
 * and the seek bar's callback seeks the player by percent. The lifecycle callbacks pause, resume
 * and release the player.
 */
package com.wa.scan.web.dual.app.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.model.DirectoryModel
import com.xw.repo.BubbleSeekBar
import app.ui.listener.ClickHandler
import event.PageChangedEvent
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class PreviewFragment : Fragment() {


    /**
     * Stays null for images, so the pause, resume and destroy handlers do nothing in that case.
     */
    var videoView: VideoView? = null

    var timeView: TextView? = null
    /**
     * Assigned only in the video branch of onViewCreated, which is also the only place that starts
     * the PlayerStateListener and the ProgressUpdater, both of which read it.
     */
    lateinit var seekbar: BubbleSeekBar

    /**
     * Lazy keeps a single ProgressUpdater instance, so removeCallbacks in the seek handler cancels
     * exactly the runnable that was posted.
     */
    private val progressUpdater = lazy { ProgressUpdater() }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the player on destroy, whereas onPause and onResume only pause and resume it.
        videoView?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument gives a null type, which falls through to the empty else branch.
        val type = arguments?.getParcelable<DirectoryModel>("directoryModel")?.mimeType

        when (true) {
            (type == "image/jpeg") -> {

                val imageView = view.findViewById<ImageView>(R.id.photo_view)
                Glide.with(imageView)
                    .load(arguments?.getParcelable<DirectoryModel>("directoryModel")?.documentUri)
                    .into(imageView)

            }


            (type == "video/mp4") -> {
                videoView = view.findViewById<VideoView>(R.id.player)
               val play = view.findViewById<ImageView>(R.id.play)
                val next = view.findViewById<ImageView>(R.id.next)
                val previous = view.findViewById<ImageView>(R.id.previous)
                val refresh = view.findViewById<ImageView>(R.id.refresh)
                val share = view.findViewById<ImageView>(R.id.share)
                 seekbar = view.findViewById(R.id.seekbar_preview)
                 val title = view.findViewById<TextView>(R.id.title)
                timeView = view.findViewById<TextView>(R.id.timeView)
                val topOverlay = view.findViewById<ConstraintLayout>(R.id.topOverlay)

                videoView?.apply {
                    setUrl(arguments?.getParcelable<DirectoryModel>("directoryModel")?.documentUri.toString())
                    setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
                    start()
                    // Posting the updater starts its once-per-second refresh of the time text and
                    // the seek bar.
                    post(progressUpdater.value)
                    // The listener writes the duration into title once playback starts and fills
                    // the seek bar on completion.
                    setOnStateChangeListener(PlayerStateListener(this, title, this@PreviewFragment))
                }


                seekbar.onProgressChangedListener = object : BubbleSeekBar.OnProgressChangedListener {
                    override fun a() {

                    }

                    override fun b() {


                    }


                    override fun c(progress: Int) {
                        // The bar works in percent: progress 50 on a 120000 ms video seeks to 50 *
                        // 120000 / 100 = 60000 ms. Multiplying before dividing stops integer
                        // division from rounding the fraction down to zero.
                        videoView?.seekTo(progress * videoView!!.duration / 100)
                        // Removing the runnable before posting it again leaves only one pending
                        // update and restarts the one-second cadence from the moment of the seek.
                        videoView?.removeCallbacks(progressUpdater.value)
                        videoView?.post(progressUpdater.value)


                    }

                }





                // Toggles playback; the icon shows play_circle while paused and pause_circle while
                // playing.
                play.setOnClickListener {
                          if (videoView!!.isPlaying) {
                              videoView!!.pause()
                              play.setImageResource(R.drawable.play_circle)
                          } else {
                              videoView!!.start()
                              play.setImageResource(R.drawable.pause_circle)
                          }

                }


                next.setOnClickListener {
                    // Next posts PageChangedEvent(true) and previous posts PageChangedEvent(false)
                    // on the default EventBus, leaving the page change to whichever subscriber is
                    // registered.
                    EventBus.getDefault().post(PageChangedEvent(true))
                }

                previous.setOnClickListener {
                    EventBus.getDefault().post(PageChangedEvent(false))
                }


                val toggled = Ref.BooleanRef()
                refresh.setOnClickListener(ClickHandler(8, toggled))



                share.setOnClickListener {
                    // The share button only toggles the top overlay between visible and gone.
                    topOverlay.visibility =
                        if (topOverlay.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }

            }

            else -> {}
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Without arguments no view is created, so onViewCreated is not called.
        val arguments = arguments ?: return null
        val type = arguments.getParcelable<DirectoryModel>("directoryModel")?.mimeType

        if (type == "image/jpeg") {

            return inflater.inflate(R.layout.preview_photo_layout, container, false)

        } else if (type == "video/mp4") {


            return inflater.inflate(R.layout.preview_video_layout, container, false)

        }

        // Any other or missing mime type gets the photo layout, but onViewCreated binds nothing
        // into it.
        return inflater.inflate(R.layout.preview_photo_layout, container, false)
    }


    override fun onPause() {
        super.onPause()
        videoView?.pause()

    }


    override fun onResume() {
        super.onResume()
        videoView?.resume()
    }


    class PlayerStateListener(
            private val videoView: VideoView,
            private val title: TextView,
            private val fragment: PreviewFragment
    ) : BaseVideoView.OnStateChangeListener {

        override fun onPlayerStateChanged(playerState: Int) {}



        /**
         * Playing writes the total duration to the title as mm:ss, e.g. 75000 ms gives "01:15".
         */
        override fun onPlayStateChanged(state: Int) {
            when (state) {
                VideoView.STATE_PLAYING -> {

                    val date = Date()
                    date.time = videoView.duration.toLong()
                    // UTC stops the device time zone from shifting the millisecond value. Only
                    // minutes and seconds are printed, so 3675000 ms also shows 01:15.
                    val sdf = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
                    title.text = sdf.format(date)
                }

                VideoView.STATE_PLAYBACK_COMPLETED -> {
                    // Completion pins the bar at 100 percent.
                    fragment.seekbar.setProgress(100f)
                }
            }
        }
    }


    /**
     * Declared inner so that it can read the fragment's videoView, timeView and seekbar.
     */
    inner class ProgressUpdater : Runnable {

        override fun run() {
            videoView?.let { player ->
                if (player.duration > 0) {
                    val sdf = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
                    val date = Date()
                    date.time = player.currentPosition.toLong()

                    timeView?.text = sdf.format(date)
                    // For example, a position of 30000 ms in a duration of 120000 ms gives 30 /
                    // 120 * 100 = 25 percent.
                    val percent =
                            player.currentPosition / 1000f / (player.duration / 1000f) * 100
                    seekbar.setProgress(percent)
                }
                // Reposts itself every 1000 ms for as long as videoView is set, including while
                // the duration is still zero, so it keeps waiting until the player reports a
                // duration.
                player.postDelayed(this, 1000)
            }
        }
    }

}
