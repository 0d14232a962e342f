/*
 * Connects a NewMessageHolder to its inflated row. The constructor looks up the name TextView and
 * the avatar SquareImageView by id and assigns them into the holder's fields. unbind clears those
 * fields and drops the held target.
 */
package com.jalnovan.android.app.ui.message.vholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.common.view.SquareImageView;

public class NewMessageHolder_ViewBinding implements Unbinder {
  private NewMessageHolder target;

  public NewMessageHolder_ViewBinding(NewMessageHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type.
    target.memberNameTextView =
        Utils.findRequiredViewAsType(source, R.id.textview_member_name, "field 'memberNameTextView'",
            TextView.class);
    target.searchMemberAvatarImageView =
        Utils.findRequiredViewAsType(source, R.id.sub_menu_image, "field 'searchMemberAvatarImageView'",
            SquareImageView.class);
  }

  @Override public void unbind() {
    NewMessageHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberNameTextView = null;
    target.searchMemberAvatarImageView = null;
  }
}
