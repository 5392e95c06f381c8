package com.wa.scan.web.dual.app.bean

/** One entry of AllCountryDatas: name, dialing code, ISO code, number length, prefix, time zone. */
data class Country(val n: String, val cc: String, val c: String, val l: Int, val p: String, val t: String)
