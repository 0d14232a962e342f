package com.jalnovan.android.app.ui.forum.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumMovie
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * The movie box of a movie tag: poster, title, description and scores; the IMDb label opens its
 * link through the listener.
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

    private var movie: ForumMovie? = null

    /** Binds the box's sections again from the movie it shows (after a vote changed its scores). */
    fun bindSections() {
        bindValue(movie)
    }

    override fun bindValue(item: Any?) {
        if (item !is ForumMovie) return
        movie = item
        title.text = item.title
        description.text = item.description
        scores.text = listOfNotNull(item.labelSock, item.labelMoment, item.labelPlays).joinToString("  ")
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
    }
}
