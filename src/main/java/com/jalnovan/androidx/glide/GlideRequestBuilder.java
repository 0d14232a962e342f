/*
 * Narrows the return type of RequestBuilder's option, listener, load and clone methods, so chained
 * calls keep the GlideRequestBuilder type. Each override only delegates to the superclass and
 * casts the result. Instances are made by GlideRequests.as, and the casts hold only while the
 * superclass returns this builder or an object of the same class.
 */
package com.jalnovan.androidx.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Typed builder whose option setters return this builder type.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

  /**
   * Package-private: in this code GlideRequests.as is the caller, and it passes itself as the
   * request manager.
   */
  GlideRequestBuilder(Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Example: GlideApp.with(view).load(model).diskCacheStrategy(strategy).circleCrop() stays a
   * GlideRequestBuilder<Drawable> at every step, so methods of this type remain callable at the
   * end of the chain.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> dontTransform() {
    return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    // No checks happen here; width and height go to the superclass as given.
    return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(int id) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(id);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> error(int id) {
    return (GlideRequestBuilder<TranscodeType>) super.error(id);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> circleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
  }

  @Override
  @SafeVarargs
  @SuppressWarnings("varargs")
  public final GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
    // @SafeVarargs is allowed only on a method that cannot be overridden, hence final; the varargs
    // warning is suppressed because the array is passed straight on to the superclass.
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
  }

  /**
   * @see RequestBuilder#apply(BaseRequestOptions)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    // Merges the given options into this builder's options and returns the builder for further
    // chaining.
    return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  /**
   * @see RequestBuilder#transition(TransitionOptions)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> transition(
        TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
  }

  /**
   * @see RequestBuilder#listener(RequestListener)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> listener(
        RequestListener<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  /**
   * @see RequestBuilder#addListener(RequestListener)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> addListener(
        RequestListener<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
  }

  /**
   * @see RequestBuilder#load(Object)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(Object model) {
    // The overloads let the compiler pick the matching superclass load for Drawable, String, Uri
    // and Integer models, and any other model goes through load(Object).
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  /**
   * @see RequestBuilder#load(Drawable)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(Drawable model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  /**
   * @see RequestBuilder#load(String)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(String model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  /**
   * @see RequestBuilder#load(Uri)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(Uri model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  /**
   * @see RequestBuilder#load(Integer)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(Integer model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  /**
   * @see RequestBuilder#clone()
   */
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    // super.clone returns the superclass type, so the generic cast is unchecked; it holds while
    // the copy keeps the runtime class of this builder.
    return(GlideRequestBuilder<TranscodeType>) super.clone();
  }


}
