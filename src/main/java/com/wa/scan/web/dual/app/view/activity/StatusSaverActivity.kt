/*
 * Hosts three status pages in a ViewPager2 with matching tabs, and reloads a page when an EventBus
 * event reports new content. createBinding builds the binding by hand, and initView hands the
 * lazily created fragments to a FragmentStateAdapter, links the tabs with TabLayoutMediator and
 * wires the top buttons. onEvent runs on the main thread and calls loadStatuses on the same
 * fragment instances the pager shows, choosing one by the event's class and, for downloads, by its
 * MIME type string.
 */
package com.wa.scan.web.dual.app.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.listeners.NavigationClickListener
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.databinding.ActivityStatusBinding
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import com.wa.scan.web.dual.app.view.fragment.ImageFragment
import com.wa.scan.web.dual.app.view.fragment.SavedFragment
import com.wa.scan.web.dual.app.view.fragment.VideoFragment
import app.download.BaseEvent
import app.download.DownloadEvent
import app.download.RefreshEvent
import app.ui.listener.ClickHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StatusSaverActivity : BaseVmActivity<ActivityStatusBinding>() {

    /**
     * Lazy fields make the pager and onEvent use the same fragment instances, so a refresh reaches
     * the page on screen; after a recreation they are the pages the pager restored (tags "f0".."f2").
     */
    private val imageFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? ImageFragment ?: ImageFragment() }
    private val videoFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? VideoFragment ?: VideoFragment() }
    private val savedFragment by lazy { supportFragmentManager.findFragmentByTag("f2") as? SavedFragment ?: SavedFragment() }

    override fun createBinding(): ActivityStatusBinding {
        val view = layoutInflater.inflate(R.layout.activity_status, null, false)

        // Fails the same way a generated view binding does when a required child view is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Only the four views kept in locals reach the binding; the RelativeLayout and TextView
        // lookups just make a missing view throw here.
        val settingsButton = findRequiredView<ImageView>(2131296564)
        val refreshButton = findRequiredView<ImageView>(2131296565)
        findRequiredView<RelativeLayout>(2131296752)
        val tabLayout = findRequiredView<TabLayout>(2131296844)
        findRequiredView<TextView>(2131296930)
        val viewPager = findRequiredView<ViewPager2>(2131296987)
        return ActivityStatusBinding(view as ConstraintLayout, settingsButton, refreshButton, tabLayout, viewPager)
    }

    override fun initView() {
        // The order must match fragments below: index 0 labels the image page, 1 the video page
        // and 2 the saved page.
        val tabTitles = arrayOf(getString(R.string.tab_all), getString(R.string.tab_video), getString(R.string.tab_saved))

        binding.settingsButton.setOnClickListener(ClickHandler(5, this))
        val fragments = arrayOf(imageFragment, videoFragment, savedFragment)
        // createFragment returns the stored instance rather than a new one, so each position maps
        // to the same lazy fragment that onEvent reloads.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragments[position]
            override fun getItemCount() = fragments.size
        }

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        // A limit of 3 keeps all three pages alongside the visible one rather than destroying them
        // off screen, so an event can reload a page that is not showing.
        binding.viewPager.offscreenPageLimit = fragments.size

        // Each tab view is stretched to the full width with wrapped height, and gets the
        // R.dimen.dimen_6px size, truncated to whole pixels, as padding on all four sides.
        for (index in 0..binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(index)?.apply {
                val padding = resources.getDimension(R.dimen.dimen_6px).toInt()
                view.layoutParams = view.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    view.setPadding(padding, padding, padding, padding)
                }
            }
        }

        binding.refreshButton.setOnClickListener(NavigationClickListener(NavigationClickListener.OPEN_GUIDE, this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BaseEvent) {
        when (event) {
            is DownloadEvent -> {
                // For example, a DownloadEvent with type "video/mp4" reloads only videoFragment.
                // Any other type string is ignored, as is any BaseEvent that is neither a
                // DownloadEvent nor a RefreshEvent.
                when (event.type) {
                    "image/jpeg" -> imageFragment.loadStatuses()
                    "video/mp4" -> videoFragment.loadStatuses()
                }
            }

            is RefreshEvent -> savedFragment.loadStatuses()
            else -> {}
        }
    }

}
