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
import com.bumptech.glide.request.RequestOptions;

/**
 * Typed builder whose option setters keep requestOptions as GlideRequestOptions.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

  /**
   * Package-private, so instances come only from code in this package, such as GlideRequests.as.
   */
  GlideRequestBuilder(Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    // If the options are not GlideRequestOptions yet, apply copies them into a new instance first,
    // so existing settings survive. Either way the result is stored back in requestOptions. The
    // setters below follow the same pattern.
    if (this.getMutableRequestOptions() instanceof GlideRequestOptions) {
      this.requestOptions = ((GlideRequestOptions) this.getMutableRequestOptions()).diskCacheStrategy(strategy);
    } else {
      this.requestOptions = new GlideRequestOptions()
          .apply(this.requestOptions)
          .diskCacheStrategy(strategy);
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> dontTransform() {
    if (this.getMutableRequestOptions() instanceof GlideRequestOptions) {
      this.requestOptions = ((GlideRequestOptions) this.getMutableRequestOptions()).dontTransform();
    } else {
      this.requestOptions = new GlideRequestOptions()
          .apply(this.requestOptions)
          .dontTransform();
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    if (this.getMutableRequestOptions() instanceof GlideRequestOptions) {
      this.requestOptions = ((GlideRequestOptions) this.getMutableRequestOptions()).override(width, height);
    } else {
      this.requestOptions = new GlideRequestOptions()
          .apply(this.requestOptions)
          .override(width, height);
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> placeholder(int id) {
    if (this.getMutableRequestOptions() instanceof GlideRequestOptions) {
      this.requestOptions = ((GlideRequestOptions) this.getMutableRequestOptions()).placeholder(id);
    } else {
      this.requestOptions = new GlideRequestOptions()
          .apply(this.requestOptions)
          .placeholder(id);
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> error(int id) {
    if (this.getMutableRequestOptions() instanceof GlideRequestOptions) {
      this.requestOptions = ((GlideRequestOptions) this.getMutableRequestOptions()).error(id);
    } else {
      this.requestOptions = new GlideRequestOptions()
          .apply(this.requestOptions)
          .error(id);
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> circleCrop() {
    if (this.getMutableRequestOptions() instanceof GlideRequestOptions) {
      this.requestOptions = ((GlideRequestOptions) this.getMutableRequestOptions()).circleCrop();
    } else {
      this.requestOptions = new GlideRequestOptions()
          .apply(this.requestOptions)
          .circleCrop();
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
    if (this.getMutableRequestOptions() instanceof GlideRequestOptions) {
      this.requestOptions = ((GlideRequestOptions) this.getMutableRequestOptions()).transform(transformations);
    } else {
      this.requestOptions = new GlideRequestOptions()
          .apply(this.requestOptions)
          .transform(transformations);
    }
    return this;
  }

  /**
   * @see RequestBuilder#apply(RequestOptions)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
    // The casts in the overrides below hold only while the superclass returns this builder.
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
   * Forwards to listener, which calls super.a. If listener called this override instead, it would
   * recurse without end.
   */
  @Override
  public RequestBuilder<TranscodeType> a(RequestListener<TranscodeType> requestListener) {
    return listener(requestListener);
  }

  /**
   * @see RequestBuilder#a(RequestListener)
   */
  public GlideRequestBuilder<TranscodeType> listener(
        RequestListener<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
  }

  /**
   * Forwards to addListener, which calls super.b. The same recursion rule applies.
   */
  @Override
  public RequestBuilder<TranscodeType> b(RequestListener<TranscodeType> requestListener) {
    return addListener(requestListener);
  }

  /**
   * @see RequestBuilder#b(RequestListener)
   */
  public GlideRequestBuilder<TranscodeType> addListener(
        RequestListener<TranscodeType> requestListener) {
    return (GlideRequestBuilder<TranscodeType>) super.b(requestListener);
  }

  /**
   * @see RequestBuilder#load(Object)
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(Object model) {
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
    return(GlideRequestBuilder<TranscodeType>) super.clone();
  }


}
