/*
 * Inflates the menu layout into this frame and wires its navigation rows to screens: the language
 * and settings rows start their activities through the view's context, and the navigation row
 * shows a new HomeDialog on each tap.
 */
package com.wa.scan.web.dual.app.view.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.wa.scan.web.dual.app.R
import com.wa.scan.web.dual.app.view.activity.LanguageActivity
import com.wa.scan.web.dual.app.view.activity.SettingsActivity
import app.web.menu.HomeDialog

class CustomNavigationView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after whichever constructor is used, so all three get the same children and click
     * handling.
     */
    init { 
        // Passing this as the root attaches the inflated views as children of this frame, which
        // the lookups below then search.
        val rootView = LayoutInflater.from(context).inflate(R.layout.menu_layout, this)
        val theme = rootView.findViewById<LinearLayout>(R.id.themeNavigationItem)
        val lang = rootView.findViewById<LinearLayout>(R.id.langNavigationItem)
        val setting = rootView.findViewById<LinearLayout>(R.id.settingNavigationItem)
        val nav = rootView.findViewById<LinearLayout>(R.id.navigationNavigationItem)

        theme.setOnClickListener { }
        lang.setOnClickListener {
            val intent = Intent(context, LanguageActivity::class.java)
            context.startActivity(intent)
        }
        setting.setOnClickListener {
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }
        nav.setOnClickListener {
            HomeDialog(context).show()
        }
    }
}
