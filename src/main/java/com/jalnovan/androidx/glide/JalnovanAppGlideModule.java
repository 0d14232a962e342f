package com.jalnovan.androidx.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; through it Glide hands out GlideRequests, which GlideApp relies on.
 * Modules declared in manifests are not read.
 */
@GlideModule(glideName = "GlideApp")
public final class JalnovanAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
