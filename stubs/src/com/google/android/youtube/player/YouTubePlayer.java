// Stand-in for the YouTube Android Player API (not served by Maven Central): the player handle the
// movie box hands to its screen. Only the members the app calls; no video plays here.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setFullscreen(boolean fullscreen);

    void pause();
}
