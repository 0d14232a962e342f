/*
 * Shows a list of image URLs in a full-screen pager, opened through launchActivity with an
 * optional shared-element transition. setupView reads the URL list and start position from the
 * intent, builds the pager adapter and keeps an "n/total" title in sync only when there is more
 * than one image. The share button saves the current image if write-storage permission is held;
 * otherwise it asks for it, and onRequestPermissionsResult resumes the save. Single taps reported
 * by the page fragments fade the overlay controls in or out. The activity registers with RxBus in
 * setupInstance and unregisters in onDestroy.
 */
package com.jalnovan.android.app.ui.imageviewer

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hwangjr.rxbus.RxBus
import com.jalnovan.android.common.listener.PageChangeListenerAdapter as ViewPagerOnPageChangeListener
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.common.utils.FileUtils
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.glide.GlideApp
import kotlinx.android.synthetic.main.photo_view_activity.*
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

class PhotoViewActivity : BaseActivity(0), PhotoViewFragment.ImageViewerCallback {

    companion object {

        const val EXTRA_URLS = "extra_urls"
        const val EXTRA_CURRENT_POSITION = "extra_current_position"
        const val EXTRA_TRANSITION_NAME = "extra_transition_name"
        private const val REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 9501

        @JvmStatic
        fun launchActivity(activity: Activity, view: View?, urls: ArrayList<String>, currentPosition: Int) {
            if (view != null) {
                val transitionName = ViewCompat.getTransitionName(view)
                val intent = Intent(activity, PhotoViewActivity::class.java)
                intent.putStringArrayListExtra(EXTRA_URLS, urls)
                intent.putExtra(EXTRA_CURRENT_POSITION, if (currentPosition < 0) 0 else currentPosition)
                intent.putExtra(EXTRA_TRANSITION_NAME, transitionName)

                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName
                        ?: "")
                activity.startActivity(intent, options.toBundle())
            } else {
                val intent = Intent(activity, PhotoViewActivity::class.java)
                intent.putStringArrayListExtra(EXTRA_URLS, urls)
                intent.putExtra(EXTRA_CURRENT_POSITION, if (currentPosition < 0) 0 else currentPosition)
                activity.startActivity(intent)
            }
        }

    }

    private lateinit var images: List<String>
    /**
     * Set once in setupView and read by the page listener, the initial title and onSingleTab, so
     * the title stays hidden for a single image.
     */
    private var isMoreThanOne: Boolean = false

    override val layoutResId: Int
        get() = R.layout.photo_view_activity

    override fun setupInstance() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        RxBus.get().register(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Holds the shared-element enter transition until startPostponedEnterTransition is
            // called, so it does not animate toward an unloaded image.
            postponeEnterTransition()
        }
    }

    override fun onDestroy() {
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    override fun setupView() {
        super.setupView()

        // The not-null assertion throws if the extra is absent; launchActivity sets it on both
        // paths.
        images = intent.getStringArrayListExtra(EXTRA_URLS)!!
        isMoreThanOne = images.size > 1

        // Leaving before the adapter is built means saveImageToFile never indexes an empty list.
        if (images.isEmpty()) {
            ActivityCompat.finishAfterTransition(this)
            return
        }

        val adapter = ImageViewerAdapter(supportFragmentManager, images,
                intent.getStringExtra(EXTRA_TRANSITION_NAME))

        vp_images.adapter = adapter
        vp_images.addOnPageChangeListener(object : ViewPagerOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (isMoreThanOne) {
                    tv_title.text = adapter.getTitle(position)
                    tv_title.visibility = View.VISIBLE
                } else {
                    tv_title.visibility = View.GONE
                }
            }
        })

        val currentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0)
        // The title below is set directly in the same form: position 2 of 5 images shows "3/5".
        vp_images.currentItem = currentPosition

        if (isMoreThanOne) {
            tv_title.text = "${currentPosition + 1}/${images.size}"
            tv_title.visibility = View.VISIBLE
        } else {
            tv_title.visibility = View.GONE
        }

        btn_close.setOnClickListener { ActivityCompat.finishAfterTransition(this) }
        btn_share.setOnClickListener { checkPermissionAndDownload() }
    }

    /**
     * Saves at once only when every permission is granted; otherwise the save waits for
     * onRequestPermissionsResult with the matching request code. It returns true on both paths.
     */
    private fun checkPermissionAndDownload(): Boolean {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (isPermissionsGranted(permissions)) {
            saveImageToFile()
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION)
        }
        return true
    }

    private fun saveImageToFile() {
        // downloadOnly with DATA caching hands back Glide's cached source file rather than a
        // decoded bitmap. The URL comes from the page shown when the request is made.
        GlideApp.with(this)
                .downloadOnly()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .load(images[vp_images.currentItem])
                .into(object : SimpleTarget<File>() {

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        try {
                            // The name always ends in ".jpg", whatever the source format.
                            val photoFile = File(FileUtils.getInstance().downloadDirectory,
                                    getFileName() + ".jpg")

                            FileUtils.getInstance().copyFile(resource, photoFile)
                            FileUtils.getInstance().scanMediaFile(photoFile)

                            Toast.makeText(applicationContext, R.string.photo_view_download_success,
                                    Toast.LENGTH_SHORT).show()
                        } catch (exception: IOException) {
                            Toast.makeText(applicationContext, R.string.photo_view_download_failed,
                                    Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * The title is toggled only for several images, since for one image it stays GONE.
     */
    override fun onSingleTab() {
        btn_close.animateView()
        btn_share.animateView()
        if (isMoreThanOne) {
            tv_title.animateView()
        }
    }

    /**
     * A GONE view is made VISIBLE at alpha 0 when the animation starts and then fades to 1. Any
     * other view fades to 0 and becomes GONE only when the fade ends, so it stays visible while
     * fading.
     */
    private fun View.animateView() {
        if (visibility == View.GONE) {
            animate().alpha(1f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            visibility = View.VISIBLE
                            alpha = 0f
                        }
                    })
        } else {
            animate().alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            visibility = View.GONE
                        }
                    })
        }
    }

    /**
     * Returns false at the first permission not granted; an empty array counts as granted.
     */
    private fun isPermissionsGranted(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun getFileName(): String {
        val date = Date(System.currentTimeMillis())
        val df = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        // Random four-digit suffix keeps names unique within the same second
        val range: ClosedRange<Int> = 1000..9999
        // nextInt(9999 + 1 - 1000) gives 0..8999, and adding 1000 gives 1000..9999. The result is
        // the 14-digit timestamp followed by four digits, 18 characters in all.
        return df.format(date) + (Random().nextInt(range.endInclusive + 1 - range.start) + range.start)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array comes back when the request is interrupted, so nothing is saved.
        if (grantResults.isEmpty()) {
            return
        }
        if (!grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            return
        }
        // The save runs only after every result is granted and the code matches the storage
        // request.
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION) {
            saveImageToFile()
        }
    }

}
