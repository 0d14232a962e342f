/*
 * Shows one image, loaded by URL, in a zoomable PhotoView that takes part in a shared-element
 * enter transition. onCreate postpones that transition, and setupView sets the view's transition
 * name and starts a Glide load whose listener hides the progress bar and resumes the transition.
 * setUserVisibleHint swaps the transition name between the shared name and the URL as the page is
 * shown or hidden. Double taps toggle the zoom, and single taps go to the host context when it
 * implements ImageViewerCallback. All view lookups go through an id cache that is cleared in
 * onDestroyView.
 */
package com.jalnovan.android.app.ui.imageviewer

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.base.BaseFragment
import com.jalnovan.androidx.glide.GlideApp

class PhotoViewFragment : BaseFragment() {
    override val layoutResId: Int
        get() = R.layout.photo_view_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition stays on hold until a Glide listener callback in setupView calls
        // supportStartPostponedEnterTransition.
        postponeEnterTransition()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedElementEnterTransition = TransitionInflater.from(
                context
            ).inflateTransition(android.R.transition.explode)
        }
    }

    override fun setupView() {
        super.setupView()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A page that is already visible takes the shared name; otherwise the url serves as
            // the transition name until setUserVisibleHint swaps in the shared name.
            arguments?.getString(if (userVisibleHint) ARGS_TRANSITION_NAME else ARGS_URL)?.run {
                // Runs only when the argument for the chosen key is non-null, so a missing URL
                // leaves the transition name unset.
                val target =
                    findCachedViewById(R.id.photo_view) as PhotoView
                target.transitionName = this@run
            }
        }
        val glideRequests = GlideApp.with(this)
        glideRequests
            .load(arguments?.getString(ARGS_URL))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    val progressBar = findCachedViewById(R.id.progress_bar) as ProgressBar
                    progressBar.visibility = View.GONE
                    // A failed load also resumes the postponed transition, so the screen does not
                    // wait on an image that will never arrive.
                    requireActivity().supportStartPostponedEnterTransition()
                    // Returning false lets Glide go on with its default handling of the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    val progressBar = findCachedViewById(R.id.progress_bar) as ProgressBar
                    progressBar.visibility = View.GONE
                    requireActivity().supportStartPostponedEnterTransition()
                    return false
                }
            })
            .into((findCachedViewById(R.id.photo_view) as PhotoView))

        val photoView = findCachedViewById(R.id.photo_view) as PhotoView
        photoView.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                e?.run {
                    // A scale above 1 means the photo is zoomed, so the tap resets it to 1.
                    // Otherwise the tap zooms to 3. For example, a scale of 2.5 goes to 1 and a
                    // scale of 1.0 goes to 3, both animated around the tap point.
                    if ((findCachedViewById(R.id.photo_view) as PhotoView).scale > 1) {
                        (findCachedViewById(R.id.photo_view) as PhotoView).setScale(
                            1f,
                            this.x,
                            this.y,
                            true
                        )
                    } else {
                        (findCachedViewById(R.id.photo_view) as PhotoView).setScale(
                            3f,
                            this.x,
                            this.y,
                            true
                        )
                    }
                }
                return false
            }

            override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                return false
            }

            // The host hears about single taps only if the fragment's context implements
            // ImageViewerCallback. Otherwise the tap is ignored.
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                (context as? ImageViewerCallback)?.onSingleTab()
                return false
            }


        })
    }


    /**
     * This can be called before the view exists. In that case findCachedViewById returns null and
     * the safe calls skip the view updates.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                arguments?.getString(ARGS_TRANSITION_NAME)?.run {
                    (findCachedViewById(R.id.photo_view) as PhotoView?)?.transitionName = this
                }
            }
        } else {
            // Hidden page: reset the zoom and fall back to the url as transition name
            (findCachedViewById(R.id.photo_view) as PhotoView?)?.setScale(1f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                arguments?.getString(ARGS_URL)?.run {
                    (findCachedViewById(R.id.photo_view) as PhotoView?)?.transitionName = this
                }
            }
        }
    }

    /**
     * Maps view ids to views found in the current view hierarchy. It is created lazily on the
     * first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedViewById(id: Int): View? {
        var hashMap = viewCache
        if (hashMap == null) {
            hashMap = HashMap()
            viewCache = hashMap
        }
        // Only non-null results are stored, so an id that is not found is searched again on every
        // call.
        val view = hashMap[id] ?: view?.findViewById<View?>(id)?.also {
            hashMap[id] = it
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy. Without clearing the cache, a recreated
        // view would be served stale references.
        clearViewCache()
    }

    interface ImageViewerCallback {
        fun onSingleTab()
    }

    companion object {
        private const val ARGS_URL = "url"
        private const val ARGS_TRANSITION_NAME = "transition_name"
        fun newInstance(url: String, transitionName: String?): PhotoViewFragment {
            return PhotoViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_URL, url)
                    // When no transition name is given, "photo_view" becomes the shared name.
                    putString(ARGS_TRANSITION_NAME, transitionName ?: "photo_view")
                }
            }
        }
    }
}
