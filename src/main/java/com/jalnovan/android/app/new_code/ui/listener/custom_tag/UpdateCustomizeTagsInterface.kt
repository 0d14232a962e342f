/*
 * Single callback contract that receives one Boolean status when customized tags change.
 */
package com.jalnovan.android.app.new_code.ui.listener.custom_tag

interface UpdateCustomizeTagsInterface {
    fun onCustomizeTagsChangeData(status: Boolean)
}
