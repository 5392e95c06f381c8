/*
 * Shows a searchable list of countries parsed from the bundled AllCountryDatas JSON and hands the
 * chosen one back to the caller as an activity result. initView parses the JSON once with Gson and
 * puts the same data into both adapter lists. SearchTextWatcher then rebuilds the adapter's
 * countries list from allCountries on every text change. When a CountryEvent arrives on the main
 * thread, onEvent packs it into the result intent and finishes, and
 * DirectChatActivity.onActivityResult reads it from there.
 */
package com.wa.scan.web.dual.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.wa.scan.web.dual.app.adapter.CountryAdapter
import com.wa.scan.web.dual.app.bean.AllCountryDatas
import com.wa.scan.web.dual.app.databinding.ActivityCountryBinding
import com.wa.scan.web.dual.app.event.CountryEvent
import com.wa.scan.web.dual.app.model.CountryModel
import com.wa.scan.web.dual.app.view.base.BaseVmActivity
import app.ui.listener.ClickHandler
import com.google.gson.Gson
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CountryActivity : BaseVmActivity<ActivityCountryBinding>() {
    companion object {
        internal const val DEFAULT_CODE = 0
    }

    override fun createBinding(): ActivityCountryBinding {
        return ActivityCountryBinding.inflate(layoutInflater)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CountryEvent) {
        // The event goes into a Bundle under "countryEvent", and that Bundle goes under "bundle".
        // DirectChatActivity.onActivityResult reads exactly these two keys, so renaming one side
        // breaks the hand-off.
        setResult(RESULT_OK, Intent().putExtra("bundle", Bundle().apply {
            putParcelable("countryEvent", event)
        }))
        finish()
    }

    override fun initView() {
        val countries = Gson().fromJson(AllCountryDatas.counties, CountryModel::class.java).data
        val adapter = CountryAdapter()
        adapter.apply {
            // Both lists start with the full data. allCountries stays the source for filtering,
            // while countries is cleared and refilled by SearchTextWatcher.
            allCountries.addAll(countries)
            this.countries.addAll(countries)
            notifyDataSetChanged()
        }
        binding.apply {
            countryList.layoutManager = LinearLayoutManager(this@CountryActivity, LinearLayoutManager.VERTICAL,false)
            countryList.adapter = adapter
            backButton.setOnClickListener(ClickHandler(1,this@CountryActivity))
            searchInput.addTextChangedListener(SearchTextWatcher(adapter))
        }
    }

    /**
     * Only onTextChanged does any work; the other two callbacks are required by TextWatcher and
     * left empty.
     */
    class SearchTextWatcher(private val adapter: CountryAdapter) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val value = s.toString()
            // Rebuild the shown list from all countries whose name matches the query
            adapter.apply {
                countries.clear()
                allCountries.forEach {
                    val name = it.n
                    // The match is a case-insensitive substring test on n, so "ind" keeps every
                    // entry whose n contains "Ind" or "IND". An empty query keeps every country,
                    // because every string contains "".
                    if (name.contains(value, true)){
                        countries.add(it)
                    }
                }
                notifyDataSetChanged()
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }

}
