package com.jalnovan.android.app.ui.imageviewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One [PhotoViewFragment] page per image URL; [getTitle] is the one-based "page/count" caption.
 */
class ImageViewerAdapter(
    fragmentManager: FragmentManager,
    private val images: List<String>,
    private val transitionName: String?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getItem(position: Int): Fragment =
        PhotoViewFragment.newInstance(images[position], transitionName)

    override fun getCount(): Int = images.size

    fun getTitle(position: Int): String = "${position + 1}/${images.size}"
}
