/*
 * Callback that receives the URL of a link tapped in text.
 */
package com.jalnovan.android.app.new_code.view.link;

public interface LinkClickListener {
    void onLinkClick(String url);
}
