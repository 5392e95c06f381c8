/*
 * Builds the direct chat screen, wiring its buttons to listeners and preselecting a country by
 * matching the device's ISO country code against the bundled AllCountryDatas JSON. The matched
 * country's flag asset, n and "+cc" are shown. currentCountryCode holds the dialing code of
 * whichever country is shown: first from that lookup, later from a CountryEvent returned through
 * onActivityResult. That result arrives under the "bundle" and "countryEvent" keys that
 * CountryActivity writes.
 */
package com.wa.scan.web.dual.app.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.telephony.TelephonyManager
import app.listeners.NavigationClickListener
import com.wa.scan.web.dual.app.bean.AllCountryDatas
import com.wa.scan.web.dual.app.databinding.ActivityDirectChatBinding
import com.wa.scan.web.dual.app.event.CountryEvent
import com.wa.scan.web.dual.app.model.CountryModel
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import app.download.GeneralEvent
import app.ui.listener.ClickHandler
import com.google.gson.Gson
import app.listeners.DirectChatClickListener
import app.listeners.MultiActionClickListener
import logging.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Direct chat page
 */
class DirectChatActivity : BaseVmActivity<ActivityDirectChatBinding>() {

    /**
     * Only results carrying this request code together with RESULT_OK are read as a country pick
     * in onActivityResult.
     */
    val requestCode = 1
    /**
     * Stays null when no country matches in initView. Otherwise it holds the shown country's
     * dialing code as a string without the "+".
     */
    var currentCountryCode: String? = null

    companion object {
        internal const val DEFAULT_CODE = 0
    }

    override fun createBinding(): ActivityDirectChatBinding {
        return ActivityDirectChatBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.apply {
            closeButton.setOnClickListener(DirectChatClickListener(this@DirectChatActivity, DirectChatClickListener.BACK_BUTTON))
            inputContainer.setOnClickListener(ClickHandler(2, this@DirectChatActivity))
            attachButton.setOnClickListener(MultiActionClickListener(MultiActionClickListener.OPEN_WA, this@DirectChatActivity))
            sendButton.setOnClickListener(NavigationClickListener(NavigationClickListener.SEND_MESSAGE, this@DirectChatActivity))
            moreButton.setOnClickListener(DirectChatClickListener(this@DirectChatActivity, 1))
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The ISO code of the phone's country. Only the matched country's dialing code is
            // written to currentCountryCode.
            var countryIso = tm.networkCountryIso

            // Fall back from the network country to the SIM country, then to the locale
            if (countryIso.isNullOrEmpty()) countryIso = tm.simCountryIso
            if (countryIso.isNullOrEmpty())
                countryIso = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    resources.configuration.locales[0].country
                else resources.configuration.locale.country
            // TelephonyManager reports ISO codes in lower case. Uppercasing turns "in" into "IN"
            // before it is compared with c.
            countryIso = countryIso.uppercase()
            val data = Gson().fromJson(AllCountryDatas.counties, CountryModel::class.java).data

            // The first entry whose c equals countryIso wins, and return@apply leaves the binding
            // block. With no match the views keep their layout defaults and currentCountryCode
            // stays null.
            for (country in data) {
                if (country.c == countryIso) {
                    Logger.log("currentCountry: ${country.c}")

                    // The flag file name is c plus ".png", e.g. "IN.png". AssetManager.open throws
                    // IOException if that file is absent, and use closes the stream once decoding
                    // is done.
                    val flagStream = assets.open(country.c+".png")
                    val bitmap = flagStream.use { BitmapFactory.decodeStream(it) }

                    currentCountryCode = country.cc
                    avatarImage.setImageBitmap(bitmap)
                    nameText.text = country.n
                    statusText.text = "+" + country.cc
                    return@apply
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GeneralEvent) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and RESULT_OK must match, so a pick cancelled with back leaves the
        // current country and views untouched.
        if (this.requestCode == requestCode && resultCode == RESULT_OK) {
            val bundle = data?.getBundleExtra("bundle")
            val event = bundle?.getParcelable<CountryEvent>("countryEvent")
            // The flag asset is named by the event's isoCode, while callingCode supplies the
            // dialing prefix shown as "+callingCode".
            val flagStream = assets.open("${event?.isoCode}.png")
            val bitmap = flagStream.use { BitmapFactory.decodeStream(it) }
            currentCountryCode = event?.callingCode.toString()
            binding.apply {
                avatarImage.setImageBitmap(bitmap)
                nameText.text = event?.name
                statusText.text = "+" + event?.callingCode
            }
        }
    }
}
