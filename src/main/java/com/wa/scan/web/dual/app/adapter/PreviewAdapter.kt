/*
 * Feeds a ViewPager2 from a fixed list of PreviewFragment instances. createFragment returns the
 * listed instance for a position instead of building a new one, and the list size sets the page
 * count.
 */
package com.wa.scan.web.dual.app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.wa.scan.web.dual.app.view.fragment.PreviewFragment

class PreviewAdapter(fragmentActivity: FragmentActivity, private val fragments: ArrayList<PreviewFragment>) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

}
