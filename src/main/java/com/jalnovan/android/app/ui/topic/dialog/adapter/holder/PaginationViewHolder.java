/*
 * Holds one pagination row: a radio button for the checked state and a text view for the label,
 * both bound by id from the row layout.
 */
package com.jalnovan.android.app.ui.topic.dialog.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.common.adapter.BaseViewHolder;

public class PaginationViewHolder extends BaseViewHolder {

	@BindView(R.id.radio_button_page)
	RadioButton pageRadioButton;
	
	@BindView(R.id.textview_page)
	TextView pageTextView;
	
	@Override
	public void bind(Object item) {
		setPageText((String) item);
	}

	
	public PaginationViewHolder(ViewGroup parent){
		super(parent, R.layout.holder_pagination_topic_page);
	}

	public void setPageText(String text){
		pageTextView.setText(text);
	}

	public void setPageChecked(boolean checked) {
		pageRadioButton.setChecked(checked);
	}
	
	@Override
	public void setOnClickListener3(View.OnClickListener onClickListener) {
		super.setOnClickListener3(onClickListener);
		pageRadioButton.setOnClickListener(onClickListener);
	}
	
}
