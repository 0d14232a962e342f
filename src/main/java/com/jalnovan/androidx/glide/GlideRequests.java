/*
 * Request manager whose builder methods return GlideRequestBuilder. as() builds that type
 * directly, and the asX and load overrides cast what the superclass returns. Those casts hold only
 * when the superclass creates its builders through as().
 */
package com.jalnovan.androidx.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

  public GlideRequests(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(
      Class<ResourceType> resourceClass) {
    // Passes this manager, together with its Glide instance and context, to the package-private
    // builder constructor.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }
  
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public GlideRequestBuilder<File> asFile() {
    return (GlideRequestBuilder<File>) super.asFile();
  }
  

  @Override
  public GlideRequestBuilder<Drawable> load(Drawable model) {
    // The load overloads return Drawable builders, so the default target of a load is a Drawable.
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }
  

  @Override
  public GlideRequestBuilder<Drawable> load(String model) {
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }
  

  @Override
  public GlideRequestBuilder<Drawable> load(Uri model) {
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }
  

  @Override
  public GlideRequestBuilder<Drawable> load(Integer model) {
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }
  
  // Stored options are always wrapped in GlideRequestOptions
  @Override
  protected void setRequestOptions(RequestOptions requestOptions) {
    if (requestOptions instanceof GlideRequestOptions) {
      // Options that are already of this type are stored as given, without a copy.
      super.setRequestOptions(requestOptions);
    } else {
      // Example: plain RequestOptions with centerCrop set become a new GlideRequestOptions that
      // carries centerCrop, because apply copies the settings onto the fresh object.
      super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
    }
  }

}
