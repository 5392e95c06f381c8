/*
 * Shows a bottom sheet that picks between a default and an advanced mode, kept in the isAdvanced
 * preference alongside an ICONTYPE value. The default row clears the flag, sets ICONTYPE to
 * DEFAULT_MODE and posts AdvancedToggledEvent(false); the advanced row sets the flag and ICONTYPE
 * 1, then passes the click to MultiActionClickListener. Preferences change only when the choice
 * differs from the stored flag, and the two check images show the flag as read at creation. show
 * removes any fragment under the same tag before adding this one.
 */
package com.wa.scan.web.dual.app.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wa.scan.web.dual.app.R
import app.download.AdvancedToggledEvent
import app.listeners.MultiActionClickListener
import app.utils.PreferenceUtils
import logging.Logger
import org.greenrobot.eventbus.EventBus

class AdvancedDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback_style, null)

        val defaultLayout = view.findViewById<RelativeLayout>(R.id.ly_default)
        defaultLayout.setOnClickListener {
            // Choosing default while it is already stored writes and posts nothing but still
            // dismisses.
            if (PreferenceUtils.getBoolean(context, "isAdvanced")) {
                PreferenceUtils.putBoolean(context, "isAdvanced", false)
                PreferenceUtils.putInt(context, PreferenceUtils.ICONTYPE, DEFAULT_MODE)
                EventBus.getDefault().post(AdvancedToggledEvent(false))
            }
            dismiss()
        }
        val advancedLayout = view.findViewById<RelativeLayout>(R.id.ly_advanced)
        advancedLayout.setOnClickListener {
            // These writes are skipped when advanced is already stored; the listener still runs on
            // every click.
            if (PreferenceUtils.getBoolean(context, "isAdvanced").not()) {
                PreferenceUtils.putBoolean(context, "isAdvanced", true)
                PreferenceUtils.putInt(
                    context,
                    PreferenceUtils.ICONTYPE, 1
                )
            }
            // Stores isAdvanced, posts AdvancedToggledEvent(true) and dismisses the sheet.
            MultiActionClickListener(6, this).onClick(it)
        }

        // Read once here, so later preference changes do not redraw these images.
        if (PreferenceUtils.getBoolean(context, "isAdvanced").not()) {
            view.findViewById<ImageView>(R.id.cb_default).setImageResource(R.mipmap.layout_r_select)
            view.findViewById<ImageView>(R.id.cb_advanced).setImageResource(R.mipmap.layout_r_unselect)
        } else {
            view.findViewById<ImageView>(R.id.cb_default).setImageResource(R.mipmap.layout_r_unselect)
            view.findViewById<ImageView>(R.id.cb_advanced).setImageResource(R.mipmap.layout_r_select)

        }
        return view
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        // Any exception is logged, not thrown to the caller, and may leave nothing shown.
        try {
            val fragment = manager.findFragmentByTag(tag)
            if (null != fragment) {
                ft.remove(fragment).commitNowAllowingStateLoss()
            }
            // Skips adding when this instance is already attached, so repeated show calls do not
            // add it twice.
            if (!this.isAdded) {
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            Logger.e("AdvancedDialogFragment show failed $e")
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

}
