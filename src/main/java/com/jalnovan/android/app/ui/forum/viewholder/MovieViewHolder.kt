package com.jalnovan.android.app.ui.forum.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.listener.movie.RatingChangeDataInterface
import com.jalnovan.android.app.ui.forum.FirstPageItemListener
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumMovie
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import java.util.Locale

/**
 * The movie box of a movie tag: poster, title, description and scores; the IMDb label opens its
 * link through the listener. The stars show the average and send the member's vote (tag name,
 * score, the movie's library type) to the listener's rating interface; its answer's average and
 * voter count are shown until the box is bound to another movie. The voter count is shown on the
 * voter line alone, which the answer refreshes.
 */
class MovieViewHolder(
    parent: ViewGroup,
    private val forumItemListener: ForumItemListener?,
    private val mActivity: BaseActivity?,
    private val analyticSingletonInterface: AnalyticSingletonInterface?
) : BaseViewHolder<Any>(parent, R.layout.item_forum_movie) {

    private val poster: ImageView = containerView.findViewById(R.id.ivMoviePoster)
    private val title: TextView = containerView.findViewById(R.id.tvMovieTitle)
    private val description: TextView = containerView.findViewById(R.id.tvMovieDescription)
    private val scores: TextView = containerView.findViewById(R.id.tvMovieScores)
    private val imdb: TextView = containerView.findViewById(R.id.tvMovieImdb)
    private val stars: RatingBar = containerView.findViewById(R.id.rbAvgVoteScore)
    private val avgVoteScore: TextView = containerView.findViewById(R.id.tvAvgVoteScore)
    private val totalVoter: TextView = containerView.findViewById(R.id.tvTotalVoter)

    private var movie: ForumMovie? = null
    private var voteResult: Pair<Float, Int>? = null

    /** Binds the box's sections again from the movie it shows (after a vote changed its scores). */
    fun bindSections() {
        bindValue(movie)
    }

    override fun bindValue(item: Any?) {
        if (item !is ForumMovie) return
        if (item != movie) voteResult = null
        movie = item
        title.text = item.title
        description.text = item.description
        scores.text = listOfNotNull(item.labelMoment, item.labelPlays).joinToString("  ")
        GlideApp.with(context)
            .load(item.image)
            .placeholder(R.drawable.topic_shape_image_placeholder)
            .error(R.drawable.topic_shape_image_placeholder)
            .into(poster)
        val imdbLink = item.linkImdb ?: item.imdbUrl
        imdb.visibility = if (imdbLink.isNullOrEmpty()) View.GONE else View.VISIBLE
        imdb.setOnClickListener {
            forumItemListener?.onItemClick(imdbLink, imdbLink, item.title)
        }
        val result = voteResult
        avgVoteScore.text = result?.let { String.format(Locale.ROOT, "%.1f", it.first) } ?: item.sock
        // the answer's count in the words of the server's voter label ("0 votes" reads "1 votes")
        totalVoter.text = result?.let { item.labelSock?.replaceFirst(Regex("\\d+"), it.second.toString()) ?: it.second.toString() } ?: item.labelSock
        stars.onRatingBarChangeListener = null
        stars.rating = result?.first ?: item.sock?.toFloatOrNull() ?: 0f
        stars.setOnRatingBarChangeListener { _, score, fromUser ->
            val tagName = item.tagName
            if (fromUser && tagName != null) {
                (forumItemListener as? FirstPageItemListener)?.ratingClickInterface?.onRatingClick(
                    tagName, score, item.libraryType ?: "", object : RatingChangeDataInterface {
                        override fun onRatingChangeData(avgVoteScore: Float, totalVoter: Int) {
                            if (item != movie) return
                            voteResult = avgVoteScore to totalVoter
                            bindSections()
                        }
                    })
            }
        }
    }
}
