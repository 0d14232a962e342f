package com.jalnovan.androidx.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows the builder methods of RequestOptions so they return this type. The casts hold only
 * while the superclass returns an instance of this class.
 */
final public class GlideRequestOptions extends RequestOptions implements Cloneable {

  @Override
  public final GlideRequestOptions clone() {
    // Object.clone keeps the runtime class, so the cast holds.
    return (GlideRequestOptions) super.clone();
  }

  public final GlideRequestOptions sizeMultiplier(float value) {
    return (GlideRequestOptions) super.sizeMultiplier(value);
  }

  /**
   * Single-letter overrides forward to the named methods, which call super. If a named method
   * called the override instead of super, it would recurse without end. The overrides also make
   * calls through the RequestOptions type return this class.
   */
  @Override
  public RequestOptions b(boolean skipMemoryCache) {
    return skipMemoryCache(skipMemoryCache);
  }

  public final GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.b(skipMemoryCache);
  }

  public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  public final GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  public RequestOptions a(int id) {
    return placeholder(id);
  }

  public final GlideRequestOptions placeholder(int id) {
    return (GlideRequestOptions) super.a(id);
  }

  @Override
  public RequestOptions b(int id) {
    return error(id);
  }

  public final GlideRequestOptions error(int id) {
    return (GlideRequestOptions) super.b(id);
  }

  @Override
  public RequestOptions c(boolean value) {
    return dontAnimate(value);
  }

  public final GlideRequestOptions dontAnimate(boolean value) {
    return (GlideRequestOptions) super.c(value);
  }

  public final GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  public RequestOptions b(f key) {
    return signature(key);
  }

  public final GlideRequestOptions signature(f key) {
    return (GlideRequestOptions) super.b(key);
  }

  @Override
  public RequestOptions k() {
    return optionalCenterCrop();
  }

  public final GlideRequestOptions optionalCenterCrop(){
    return (GlideRequestOptions) super.k();
  }

  @Override
  public RequestOptions l() {
    return optionalCenterInside();
  }

  public final GlideRequestOptions optionalCenterInside(){
    return (GlideRequestOptions) super.l();
  }

  public final <T> GlideRequestOptions set(Option<T> option, T value){
    return (GlideRequestOptions) super.set(option, value);
  }

  public final GlideRequestOptions decode(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  public RequestOptions a(com.bumptech.glide.load.b_2 format) {
    return decodeFormat(format);
  }

  public final GlideRequestOptions decodeFormat(com.bumptech.glide.load.b_2 format) {
    return (GlideRequestOptions) super.a(format);
  }

  @Override
  public RequestOptions e() {
    return lockOptions();
  }

  public final GlideRequestOptions lockOptions(){
    return (GlideRequestOptions) super.e();
  }

  public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  public RequestOptions f() {
    return centerCrop();
  }

  public final GlideRequestOptions centerCrop(){
    return (GlideRequestOptions) super.f();
  }

  @Override
  public RequestOptions g() {
    return fitCenter();
  }

  public final GlideRequestOptions fitCenter(){
    return (GlideRequestOptions) super.g();
  }

  @Override
  public RequestOptions h() {
    return centerInside();
  }

  public final GlideRequestOptions centerInside(){
    return (GlideRequestOptions) super.h();
  }

  @Override
  public RequestOptions i() {
    return circleCrop();
  }

  public final GlideRequestOptions circleCrop(){
    return (GlideRequestOptions) super.i();
  }

  @Override
  public RequestOptions a(Transformation<Bitmap> transformation) {
    return transform(transformation);
  }

  public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.a(transformation);
  }

  @Override
  public RequestOptions a(Transformation<Bitmap>[] transformations) {
    return transform(transformations);
  }

  @SafeVarargs
  public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
    return (GlideRequestOptions) super.a(transformations);
  }

  @Override
  public RequestOptions j() {
    return dontTransform();
  }

  public final GlideRequestOptions dontTransform() {
    return (GlideRequestOptions) super.j();
  }

  public final GlideRequestOptions apply(RequestOptions o) {
    return (GlideRequestOptions) super.apply(o);
  }
}
