/*
 * Turns taps on the sticky headers of a RecyclerView into item-click callbacks. Each event passed
 * to onInterceptTouchEvent goes to a GestureDetector. On a single tap, the inner listener asks the
 * headers decoration which header lies under the point and gets that header's id from the adapter.
 * It then hands the view, position, id and a side-of-child flag to the registered
 * ItemClickListener. Nothing is intercepted until a listener is set, and a tap is dropped unless
 * the adapter implements StickyRecyclerHeadersAdapter.
 */
package com.jalnovan.android.app.new_code.ui.recycler;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

  /**
   * Decoration used both to find which header lies under a point and to fetch that header's view.
   */
  private final StickyRecyclerHeadersDecoration itemHitTester;
  private final RecyclerView recyclerView;
  private final GestureDetector gestureDetector;
  /**
   * Null until setItemClickListener is called; while it is null, onInterceptTouchEvent lets every
   * event through.
   */
  private ItemClickListener itemClickListener;

  public RecyclerItemTouchListener(RecyclerView recyclerView,
      StickyRecyclerHeadersDecoration itemHitTester) {
    this.gestureDetector = new GestureDetector(recyclerView.getContext(),
        new GestureTapListener());

    this.recyclerView = recyclerView;
    this.itemHitTester = itemHitTester;
  }

  /**
   * Throws unless the adapter is a StickyRecyclerHeadersAdapter. In onSingleTapUp this exception is caught and the tap is
   * reported as unhandled.
   */
  public StickyRecyclerHeadersAdapter getStickyHeaderAdapter() {

    if (!(recyclerView.getAdapter() instanceof StickyRecyclerHeadersAdapter)) {
      throw new IllegalStateException(
          "A RecyclerView with " + RecyclerItemTouchListener.class.getSimpleName()
              + " requires a " + StickyRecyclerHeadersAdapter.class.getSimpleName());
    }

    return (StickyRecyclerHeadersAdapter) recyclerView.getAdapter();
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {

  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

    if (itemClickListener != null) {

      // A true result from the detector, such as a handled single tap on a header, claims the
      // event from the RecyclerView's children.
      if (gestureDetector.onTouchEvent(e)) {
        return true;
      }

      // Claiming the initial down over a header keeps the touch from reaching the rows drawn
      // beneath it; -1 is the same value as RecyclerView.NO_POSITION.
      return e.getAction() == MotionEvent.ACTION_DOWN &&
          (itemHitTester.findHeaderPositionUnder((int)e.getX(), (int)e.getY()) != -1);
    }

    return false;
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }

  private class GestureTapListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      // Reports double taps as handled without calling the item listener.
      return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

      // Find the position under the tap.
      final int position = itemHitTester.findHeaderPositionUnder((int)e.getX(), (int)e.getY());

      if (position != RecyclerView.NO_POSITION) {
        try {
          View view = itemHitTester.getHeaderView(recyclerView, position);
          // Throws if the adapter is of the wrong type; the catch below turns that into an
          // unhandled tap.
          final long firstLevelId = getStickyHeaderAdapter().getHeaderId(
              position);

          // For item id 8, flag whether the tap lies right of the header's inner child view
          boolean isTopicType = false;
          // Only header id 8 takes this path, and the header must then be a LinearLayout whose
          // second child is itself a LinearLayout; any other shape ends in the catch below.
          // Example: with the inner child at x 120 and a tap at x 300, the flag becomes true.
          if (firstLevelId == 8L) {
            if (view instanceof LinearLayout) {
              View llHeaderPasal = ((LinearLayout) view).getChildAt(1);
              View tvTopicName = ((LinearLayout) llHeaderPasal).getChildAt(1);
              if (tvTopicName.getX() < e.getX()) {
                isTopicType = true;
              }
            }
          }

          // The callback runs first, so if it throws, no click sound plays, the header view gets
          // no event and false is returned.
          itemClickListener.onItemClick(view, position, firstLevelId, isTopicType);
          // Play the click sound.
          recyclerView.playSoundEffect(SoundEffectConstants.CLICK);
          // Forwards the tap's up event to the header view so it can react to the touch itself.
          view.onTouchEvent(e);
          return true;
        } catch (Exception e1) {
          return false;
        }
      }
      return false;
    }
  }

  public interface ItemClickListener {

    /**
     * itemId carries the header id; isInfoTopic carries the flag computed for id 8 and is false
     * for every other id.
     */
    void onItemClick(View view, int position, long itemId, Boolean isInfoTopic);
  }
}
