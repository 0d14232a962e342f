/*
 * Applies alpha, scale, translation, rotation and pivot to a View through an Animation that keeps
 * its result, for API levels below 11 as reported by NEEDS_PROXY. getInstance installs one proxy
 * per view as its current animation and caches it in a WeakHashMap. The setters store a value and
 * repaint the affected area. The framework then calls applyTransformation, which rebuilds the
 * matrix from the stored values through transformMatrix. The view is held only through a
 * WeakReference, so methods that touch it first check that it is still alive.
 */
package com.nineoldandroids.view.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class AnimatorProxy extends Animation {
    /**
     * Build.VERSION.SDK is a string; it is parsed once, when the class loads.
     */
    public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
    // WeakHashMap 是一種特殊性質的 map，object 可以在別的地方存在時，則 WeakHashMap 存在。
    private static final WeakHashMap<View, AnimatorProxy> PROXIES = new WeakHashMap();
    private float alpha = 1;
    private final Camera camera = new Camera();
    private final RectF currentBounds = new RectF();
    private final Matrix matrix = new Matrix();
    private final RectF previousBounds = new RectF();
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float scaleXValue = 1;
    private float scaleYValue = 1;
    private float translationXValue;
    private float translationY;
    private final WeakReference<View> view;
    private float pivotX;
    private float pivotY;
    private boolean pivotSet;

    /**
     * Reuses the cached proxy only while it is still the view's current animation. If another
     * animation replaced it, or nothing was cached, a new proxy is created, the constructor
     * installs it on the view, and the cache entry is overwritten.
     */
    public static AnimatorProxy getInstance(View view) {
        AnimatorProxy proxy = PROXIES.get(view);
        if ((proxy == null) || (proxy != view.getAnimation())) {
            AnimatorProxy newProxy = new AnimatorProxy(view);
            PROXIES.put(view, newProxy);
            proxy = newProxy;
        }
        return proxy;
    }

    /**
     * A zero duration with fillAfter true makes the animation finish at once and keep its final
     * transformation applied. Values set later therefore stay visible until another animation
     * replaces this one.
     */
    private AnimatorProxy(View view) {
        setDuration(0L);
        setFillAfter(true);
        view.setAnimation(this);
        this.view = new WeakReference(view);
    }

    /**
     * Alpha does not change the bounds, so only the view itself is invalidated, not a region of
     * its parent.
     */
    public void setAlpha(float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            View view = this.view.get();
            if (view != null)
                view.invalidate();
        }
    }

    /**
     * Each geometric setter follows the same pattern. It records the old bounds before changing
     * the value, then invalidates the union of old and new bounds in the parent, so the pixels
     * left at the previous position are redrawn. An unchanged value returns without repainting.
     */
    public void setScaleX(float scaleX) {
        if (this.scaleXValue != scaleX) {
            storePreviousBounds();
            this.scaleXValue = scaleX;
            invalidateUnion();
        }
    }

    public void setScaleY(float scaleY) {
        if (this.scaleYValue != scaleY) {
            storePreviousBounds();
            this.scaleYValue = scaleY;
            invalidateUnion();
        }
    }

    public void setTranslationX(float translationX) {
        if (this.translationXValue != translationX) {
            storePreviousBounds();
            this.translationXValue = translationX;
            invalidateUnion();
        }
    }

    public float getTranslationY() {
        return this.translationY;
    }

    public void setTranslationY(float translationY) {
        if (this.translationY != translationY) {
            storePreviousBounds();
            this.translationY = translationY;
            invalidateUnion();
        }
    }

    private void storePreviousBounds() {
        View view = this.view.get();
        if (view != null)
            calculateBounds(this.previousBounds, view);
    }

    /**
     * Bounds are in the parent's coordinates. Floor on left and top and ceil on right and bottom
     * round outward, so partly covered pixels are included. Nothing is invalidated when the view
     * is gone or has no parent.
     */
    private void invalidateUnion() {
        View view = this.view.get();
        if ((view != null) && (view.getParent() != null)) {
            RectF bounds = this.currentBounds;
            calculateBounds(bounds, view);
            bounds.union(this.previousBounds);
            ((View) view.getParent()).invalidate((int) Math.floor(bounds.left),
                    (int) Math.floor(bounds.top), (int) Math.ceil(bounds.right),
                    (int) Math.ceil(bounds.bottom));
        }
    }

    /**
     * Maps the view's local rectangle through the current transform, then shifts it by left and
     * top into parent coordinates. The swaps keep left <= right and top <= bottom for union and
     * invalidate.
     */
    private void calculateBounds(RectF rect, View view) {
        rect.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
        Matrix matrix = this.matrix;
        matrix.reset();
        transformMatrix(matrix, view);
        this.matrix.mapRect(rect);
        rect.offset(view.getLeft(), view.getTop());
        if (rect.right < rect.left) {
            float right = rect.right;
            rect.right = rect.left;
            rect.left = right;
        }
        if (rect.bottom < rect.top) {
            float top = rect.top;
            rect.top = rect.bottom;
            rect.bottom = top;
        }
    }

    /**
     * Applies rotation about the pivot first, then scale, then translation. When pivotSet is false
     * the pivot is the view's centre.
     */
    private void transformMatrix(Matrix matrix, View view) {
        float width = view.getWidth();
        float height = view.getHeight();
        boolean pivotSet = this.pivotSet;
        float pivotX;
        if (pivotSet) {
            pivotX = this.pivotX;
        } else {
            pivotX = width / 2.0F;
        }
        float pivotY;
        if (pivotSet) {
            pivotY = this.pivotY;
        } else {
            pivotY = height / 2.0F;
        }
        float rotationX = this.rotationX;
        float rotationY = this.rotationY;
        float rotationZ = this.rotationZ;
        if ((rotationX != 0.0F) || (rotationY != 0.0F) || (rotationZ != 0.0F)) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin before the camera matrix and back after it makes the
            // rotation turn about the pivot.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }
        float scaleX = this.scaleXValue;
        float scaleY = this.scaleYValue;
        if ((scaleX != 1.0F) || (scaleY != 1.0F)) {
            matrix.postScale(scaleX, scaleY);
            // Example: width 100, default pivotX 50, scaleX 2. The shift is -(50/100)*(200-100) =
            // -50, so the view grows 50 pixels on each side of its centre instead of only to the
            // right.
            matrix
                    .postTranslate(-(pivotX / width) * (scaleX * width - width), -(pivotY / height) * (scaleY * height - height));
        }
        matrix.postTranslate(this.translationXValue, this.translationY);
    }

    /**
     * Called by the framework with each frame's Transformation. If the view has been collected,
     * the transformation is left unchanged.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        View view = this.view.get();
        if (view != null) {
            transformation.setAlpha(this.alpha);
            transformMatrix(transformation.getMatrix(), view);
        }
    }
}
