/*
 * Request options type whose builder methods keep returning GlideRequestOptions, so option chains
 * stay typed. GlideRequests wraps every options object it stores in this class, so the stored
 * options can be handled as this type. Every override is final and only delegates and casts.
 */
package com.jalnovan.androidx.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows the builder methods of RequestOptions so they return this type. The casts hold only
 * while the superclass returns an instance of this class (its methods return this object).
 */
final public class GlideRequestOptions extends RequestOptions implements Cloneable {

  @Override
  public final GlideRequestOptions clone() {
    // A copy lets a caller change options without altering ones already stored, such as those held
    // by GlideRequests.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public final GlideRequestOptions sizeMultiplier(float value) {
    return (GlideRequestOptions) super.sizeMultiplier(value);
  }

  @Override
  public final GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    // The setters chain, for example new
    // GlideRequestOptions().centerCrop().placeholder(id).diskCacheStrategy(strategy), and the
    // result stays GlideRequestOptions at each step.
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public final GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  public final GlideRequestOptions placeholder(int id) {
    return (GlideRequestOptions) super.placeholder(id);
  }

  @Override
  public final GlideRequestOptions error(int id) {
    return (GlideRequestOptions) super.error(id);
  }

  @Override
  public final GlideRequestOptions dontAnimate() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  @Override
  public final GlideRequestOptions override(int width, int height) {
    // Width and height are the target size in pixels and go to the superclass unchanged.
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  public final GlideRequestOptions signature(Key key) {
    return (GlideRequestOptions) super.signature(key);
  }

  @Override
  public final GlideRequestOptions optionalCenterCrop() {
    // The optional crop forms set a transformation only for resource types that support it; the
    // plain forms further down require one.
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public final GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @Override
  public final <Y> GlideRequestOptions set(Option<Y> option, Y value) {
    // Generic over the option's value type, so the compiler checks that value matches the option.
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  public final GlideRequestOptions decode(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  public final GlideRequestOptions format(DecodeFormat format) {
    // The DecodeFormat chooses the preferred bitmap configuration used when decoding.
    return (GlideRequestOptions) super.format(format);
  }

  @Override
  public final GlideRequestOptions lock() {
    return (GlideRequestOptions) super.lock();
  }

  @Override
  public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  public final GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @Override
  public final GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  @Override
  public final GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  @Override
  public final GlideRequestOptions circleCrop() {
    return (GlideRequestOptions) super.circleCrop();
  }

  @Override
  public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  @Override
  @SafeVarargs
  public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
    // @SafeVarargs is allowed only on methods that cannot be overridden, and final satisfies that.
    return (GlideRequestOptions) super.transform(transformations);
  }

  @Override
  public final GlideRequestOptions dontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @Override
  public final GlideRequestOptions apply(BaseRequestOptions<?> o) {
    // Copies the settings of o into this object; GlideRequests.setRequestOptions calls it on a
    // fresh instance to wrap plain options.
    return (GlideRequestOptions) super.apply(o);
  }
}
