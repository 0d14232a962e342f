/*
 * Single callback contract that passes play and full-screen flags together with the YouTubePlayer
 * they apply to.
 */
package com.jalnovan.android.app.new_code.ui.listener.movie

import com.google.android.youtube.player.YouTubePlayer

interface YouTubePlayerInterface {
    fun onYouTubePlayerClick(
        isPlay: Boolean,
        isFullScreen: Boolean,
        youTubePlayer: YouTubePlayer
    )
}
