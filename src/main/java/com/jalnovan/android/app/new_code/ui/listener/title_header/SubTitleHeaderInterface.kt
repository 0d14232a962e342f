/*
 * Single callback contract with no arguments or return value, for an information button click.
 */
package com.jalnovan.android.app.new_code.ui.listener.title_header

interface SubTitleHeaderInterface {
    fun onInformationButtonClick()
}
