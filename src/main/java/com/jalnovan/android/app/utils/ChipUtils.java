/*
 * Turns a string into a drawable pill drawn in the field's own font and size. It copies the
 * field's paint so the field itself is not altered, and recolours the copy. It draws a background
 * with corner radius half the height, so the ends are round, and then the text inset by the
 * padding. Bounds are set to the bitmap's size so an ImageSpan can lay it out.
 */
package com.jalnovan.android.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.jalnovan.android.Jalnovan.com.R;

/**
 * Chips for names typed into a text field: the text drawn on a rounded background at the field's
 * text size, to be set as an ImageSpan over that text.
 */
public final class ChipUtils {

  private ChipUtils() {
  }

  public static Drawable createChipDrawable(EditText editText, String text) {
    TextPaint paint = new TextPaint(editText.getPaint());
    paint.setColor(ContextCompat.getColor(editText.getContext(), R.color.chip_text));
    float density = editText.getResources().getDisplayMetrics().density;
    // Padding is 8dp. At density 2 that is 16px, so text measuring 100px gives a chip 132px wide.
    int padding = Math.round(8 * density);
    Paint.FontMetrics metrics = paint.getFontMetrics();
    // Math.max keeps each side at least 1 pixel, because createBitmap rejects a width or height of
    // zero.
    int width = Math.max(1, Math.round(paint.measureText(text)) + padding * 2);
    // The height adds only padding / 2. With the baseline at padding / 4 minus ascent, that leaves
    // equal gaps above and below the text: 4px each at density 2.
    int height = Math.max(1, Math.round(metrics.descent - metrics.ascent) + padding / 2);

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    background.setColor(ContextCompat.getColor(editText.getContext(), R.color.chip_background));
    canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2f, height / 2f, background);
    canvas.drawText(text, padding, padding / 4f - metrics.ascent, paint);

    BitmapDrawable drawable = new BitmapDrawable(editText.getResources(), bitmap);
    drawable.setBounds(0, 0, width, height);
    return drawable;
  }
}
