/*
 * Fragment base that inflates its layout through data binding, keeps the binding and ties it to
 * the view lifecycle.
 */
package com.jalnovan.androidx.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A base class that create a fragment with data binding extends [com.jalnovan.androidx.base.BaseFragment].
 */
abstract class BaseDataBindingFragment<B : ViewDataBinding> : BaseFragment() {

    /**
     * Set in createViewFromLayout; reading it earlier throws UninitializedPropertyAccessException.
     */
    open lateinit var binding: B

    override fun createViewFromLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        // Uses the view lifecycle, so bound observers stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

}
