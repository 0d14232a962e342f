/*
 * Binds a ForumAnnounce into a forum list row: a divider and footer shown on flags, a section icon
 * picked by the announce type, and HTML content shown as link text without underlines. bindValue
 * stores the model first, because every helper reads it back through forumAnnounce with !!. Once
 * laid out, text running past three lines is rebuilt from the HTML, cut and ended with "...". Taps
 * on the row or text report the announce url, while a tapped link reaches onLinkClick through
 * LinkTouchListener and also reports the link.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.utils.DimensionUtils
import com.jalnovan.android.app.new_code.view.LayoutedTextView
import com.jalnovan.android.app.new_code.view.link.LinkClickListener
import com.jalnovan.android.app.new_code.view.link.LinkTouchListener
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumAnnounce
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.item_forum_topic_announce.*

class AnnounceViewHolder(
    parent: ViewGroup,
    private val forumItemListener: ForumItemListener?
) : BaseViewHolder<Any>(parent, R.layout.item_forum_topic_announce), LinkClickListener {

    // Set on each bind and read later by the click and layout callbacks, so those callbacks act on
    // whichever announce was bound last.
    private var forumAnnounce: ForumAnnounce? = null
    // Assigned in init to the holder itself, so LinkTouchListener sends link taps back to
    // onLinkClick.
    private val linkMovementMethodOverrideListener: LinkClickListener
    override fun bindValue(data :Any?) {
        // Data of any other type is ignored and the row keeps its previous content.
        if(data is ForumAnnounce){
            forumAnnounce = data
            updateVisibility()
            setSectionImage()
            setSectionText()
        }


    }

    private fun updateVisibility() {
        if (forumAnnounce!!.hasLine) {
            // Only the bottom padding is set, at half the converted dimension: if dpToPx returns
            // 32, the padding is 16 px.
            announceContainer.setPadding(
                0,
                0,
                0,
                DimensionUtils.dpToPx(ResourceUtils.getDimension(R.dimen.promote_recycler_parent_padding)).toInt() / 2
            )
            lineAnnounce.visibility = View.VISIBLE
        } else {
            // Padding is cleared explicitly because a recycled row may still carry the padding
            // from an earlier bind.
            announceContainer.setPadding(0, 0, 0, 0)
            lineAnnounce.visibility = View.GONE
        }
        if (forumAnnounce!!.hasFooter) {
            topicFooter.visibility = View.VISIBLE
        } else {
            topicFooter.visibility = View.GONE
        }
    }

    private fun setSectionImage() {
        var imageResId = R.drawable.lb_announce
        // Types other than the four listed keep the announce icon.
        when (forumAnnounce!!.type) {
            "announce" -> imageResId = R.drawable.lb_announce
            "highlight" -> imageResId = R.drawable.lb_highlight
            "activity" -> imageResId = R.drawable.lb_activity
            "newrelease" -> imageResId = R.drawable.lb_new_release
        }
        GlideApp.with(itemView.context)
            .load(imageResId)
            .into(announceImageURL)
    }

    private fun setSectionText() {
        // An absent content becomes empty text rather than failing the parse.
        val spannables = getLinkHtml(forumAnnounce!!.content.orEmpty())
        for (span in spannables.getSpans(0, spannables.length, URLSpan::class.java)) {
            // Links keep their span but are drawn without an underline
            var mSpan: UnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    tp.isUnderlineText = false
                }
            }
            spannables.setSpan(
                mSpan,
                spannables.getSpanStart(span),
                spannables.getSpanEnd(span),
                0
            )
        }
        announceMessage.text = spannables

        // Link taps are handled by the touch listener, and plain taps by the click listener set
        // below.
        announceMessage.setOnTouchListener(LinkTouchListener(linkMovementMethodOverrideListener))
        announceMessage.setOnLayoutListener(object :
            LayoutedTextView.OnLayoutListener {
            override fun onLayouted(view: TextView?) {
                // Cut the text after the third line and end it with an ellipsis
                if (view!!.lineCount > 3) {
                    // getLineEnd(2) is the character offset where the third line ends, counting
                    // from zero.
                    var lineEnd = announceMessage.layout.getLineEnd(2)

                    // The content is parsed again so the cut starts from a fresh copy, with its
                    // own underline-free spans.
                    val spannable = getLinkHtml(forumAnnounce!!.content.orEmpty())
                    for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
                        var mSpan: UnderlineSpan = object : UnderlineSpan() {
                            override fun updateDrawState(tp: TextPaint) {
                                tp.isUnderlineText = false
                            }
                        }
                        spannable.setSpan(
                            mSpan,
                            spannable.getSpanStart(span),
                            spannable.getSpanEnd(span),
                            0
                        )
                    }
                    // Five characters are taken off the third line to leave room for the appended
                    // "...": a line ending at offset 120 is cut at 115.
                    lineEnd -= 5
                    val text = spannable.subSequence(0, lineEnd)
                    announceMessage.setText(text)
                    announceMessage.append("...")
                }
            }

        })
        lnAnnounce.setOnClickListener {
            // A null first argument tells the listener that no inline link was tapped.
            forumItemListener!!.onItemClick(null, forumAnnounce!!.url, forumAnnounce!!.linkName)
        }
        announceMessage.setOnClickListener {
            forumItemListener!!.onItemClick(
                null,
                forumAnnounce!!.url,
                forumAnnounce!!.linkName
            )
        }
    }

    // Builds spans from the HTML string, using compact mode from Android N on and the older
    // single-argument call before that.
    fun getLinkHtml(content: String): Spannable {
        val spanned: Spanned
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned =
                Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
        } else {
            spanned = Html.fromHtml(content)
        }
        // The result is cast so that setSection can add spans to it.
        return spanned as Spannable
    }

    // Gets the tapped link from LinkTouchListener and passes it along with the announce url and
    // link name.
    override fun onLinkClick(link: String?) {
        forumItemListener!!.onItemClick(link, forumAnnounce!!.url, forumAnnounce!!.linkName)
    }

    init {
        linkMovementMethodOverrideListener = this
    }
}
