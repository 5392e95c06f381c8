/*
 * Shows the language choices in a vertical RecyclerView backed by LanguageAdapter and wires the
 * back and done buttons. The done listener is given the same adapter instance the list displays.
 * The back button goes through MultiActionClickListener with SELECT_LANGUAGE. The GeneralEvent
 * handler is empty and only gives the class a @Subscribe method.
 */
package com.wa.scan.web.dual.app.view.activity

import app.listeners.LanguageDoneClickListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.wa.scan.web.dual.app.adapter.LanguageAdapter
import com.wa.scan.web.dual.app.databinding.ActivityLanguageBinding
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import app.download.GeneralEvent
import app.listeners.MultiActionClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LanguageActivity : BaseVmActivity<ActivityLanguageBinding>() {
    companion object {
        internal const val DEFAULT_CODE = 0
    }

    override fun createBinding(): ActivityLanguageBinding {
        return ActivityLanguageBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // One adapter instance is shared by the list and the done listener below, so both refer to
        // the same data.
        val adapter = LanguageAdapter(this@LanguageActivity)
        val layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        binding.apply {
            languageList.layoutManager = layoutManager
            languageList.adapter = adapter
            backButton.setOnClickListener(MultiActionClickListener(MultiActionClickListener.SELECT_LANGUAGE, this@LanguageActivity))
            doneButton.setOnClickListener(LanguageDoneClickListener(LanguageDoneClickListener.APPLY_LANGUAGE, adapter, this@LanguageActivity))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GeneralEvent) {

    }
}
