/*
 * Displays one onboarding page. newInstance packs an image resource id and two string resource ids
 * into the arguments bundle, and setupView reads them back under the same keys into the image and
 * text views.
 */
package com.jalnovan.android.app.ui.walkthrough.fragment

import android.os.Bundle
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_walk_through.*

class WalkThroughFragment : BaseFragment() {

    companion object {
        fun newInstance(image: Int, title: Int, desc: Int) = WalkThroughFragment().apply {
            arguments = Bundle().apply {
                putInt("image", image)
                putInt("title", title)
                putInt("description", desc)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val layoutResId: Int
        get() = R.layout.fragment_walk_through

    override fun setupView() {
        // The !! throws when arguments is null, so instances must be created through newInstance
        // and not through the bare constructor.
        image_view.setImageResource(arguments?.getInt("image")!!)
        tv_title.text = getString(arguments?.getInt("title")!!)
        tv_desc.text = getString(arguments?.getInt("description")!!)
    }
}
