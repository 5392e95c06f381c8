/*
 * Holds one language's name and code, and whether it is selected.
 */
package com.wa.scan.web.dual.app.model

data class LanguageModel(var name: String, var code: String, var isChecked: Boolean = false)
