package com.wa.scan.web.dual.app.model

import com.wa.scan.web.dual.app.bean.Country

/** The parsed form of AllCountryDatas.counties. */
data class CountryModel(val data: List<Country>)
