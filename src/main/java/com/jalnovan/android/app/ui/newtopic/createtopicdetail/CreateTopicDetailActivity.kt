/*
 * Loads the passed text into an edit field once, then chains two screens for pictures. The image
 * picker returns picked image URIs, which are handed to ImageUploaderActivity, and the text that
 * activity returns is inserted at the cursor. The view model's error stream carries the permission
 * answer: true starts the picker, and false shows a notice. The done item returns the edited text,
 * while up only closes the screen.
 */
package com.jalnovan.android.app.ui.newtopic.createtopicdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.imageuploader.ImageUploaderActivity
import com.jalnovan.android.imagepicker.ImagePickerConfig
import com.jalnovan.android.imagepicker.ImagePickerLauncher
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen editor of a topic's or message's text ("content" in, "contentResult" out). Pictures
 * are picked, uploaded and put into the text where the cursor is, when the member may post
 * pictures.
 */
class CreateTopicDetailActivity : AppCompatActivity() {

    private val viewModel: CreateTopicDetailViewModel by viewModel()
    private lateinit var contentEditText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_topic_detail)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = intent.getStringExtra("toolbarTitle")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        contentEditText = findViewById(R.id.edittext_topic_content)
        // Only on first creation, because after a rotation the EditText restores its own text, and
        // setting the extra again would wipe the member's edits.
        if (savedInstanceState == null) {
            contentEditText.setText(intent.getStringExtra("content"))
        }
        findViewById<Button>(R.id.button_add_images).setOnClickListener { viewModel.checkImagePermission() }

        // The value is read as whether the member may add pictures, and it is answered after
        // checkImagePermission.
        viewModel.error.observe(this, Observer { allowed ->
            if (allowed) {
                ImagePickerLauncher.start(this, ImagePickerConfig(), REQUEST_PICK_IMAGES)
            } else {
                AlertDialog.Builder(this)
                    .setTitle(R.string.common_notice)
                    .setMessage(R.string.create_topic_image_not_allowed)
                    .setPositiveButton(R.string.common_ok, null)
                    .show()
            }
        })
        // A null message falls back to the common try-again text.
        viewModel.result.observe(this, Observer { message ->
            Toast.makeText(this, message ?: getString(R.string.error_message_common_try_again), Toast.LENGTH_SHORT).show()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or upload, or one with no data, leaves the text unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == REQUEST_PICK_IMAGES) {
            // A multi-pick list is preferred, and a single URI becomes a one-item list; with
            // neither, nothing is uploaded.
            val images = data.getStringArrayListExtra("result_multiple_image_uri")
                ?: data.getStringExtra("result_single_image_uri")?.let { arrayListOf(it) }
                ?: return
            startActivityForResult(
                Intent(this, ImageUploaderActivity::class.java).putStringArrayListExtra("extra_picked_images", images),
                REQUEST_UPLOAD_IMAGES
            )
        } else if (requestCode == REQUEST_UPLOAD_IMAGES) {
            val imageUrls = data.getStringExtra("RESULT_SELECTED_IMAGES") ?: return
            // Literal backslash-n pairs in the returned text become line breaks. selectionStart is
            // -1 when the field has no cursor, so it is clamped to 0 and the text goes in at the
            // start.
            contentEditText.text.insert(contentEditText.selectionStart.coerceAtLeast(0), imageUrls.replace("\\n", "\n"))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_create_topic_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_action_done -> {
                setResult(Activity.RESULT_OK, Intent().putExtra("contentResult", contentEditText.text.toString()))
                finish()
                true
            }
            android.R.id.home -> {
                // Up closes without setting a result, so the caller gets RESULT_CANCELED and keeps
                // its own text.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Two distinct codes tell the picker's answer from the uploader's in onActivityResult.
         */
        private const val REQUEST_PICK_IMAGES = 10000
        private const val REQUEST_UPLOAD_IMAGES = 10001
    }
}
