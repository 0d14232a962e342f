/*
 * Shows a list of page labels in a dialog, reports the tapped index to the host activity and then
 * dismisses. The pages and the preselected index travel in the fragment arguments, are read in
 * readArguments and are handed to a PaginationAdapter in loadData; the adapter saves and restores
 * its own state. setupListeners relies on the adapter built in setupViews, and loadData on the
 * fields set by readArguments, so these must run in that order.
 */
package com.jalnovan.android.app.ui.topic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalnovan.android.Jalnovan.com.R;
import com.jalnovan.android.app.ui.topic.dialog.adapter.PaginationAdapter;
import com.jalnovan.android.common.base.BaseDialogFragment;
import com.jalnovan.android.common.logging.CrashReporter;
import com.jalnovan.android.common.recycler.ItemDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class PaginationDialogFragment extends BaseDialogFragment {
    private static final String ARGUMENT_PAGES = "argument_pages";
    private static final String ARGUMENT_SELECTED_PAGE_NO = "argument_selected_page_no";

    @BindView(R.id.recycler_pagination_list)
    RecyclerView paginationListRecycler;

    private PaginationAdapter adapter;

    /**
     * Set in onAttach from the host context; it stays null when the host does not implement
     * OnPageSelectedListener.
     */
    private OnPageSelectedListener listener;

    private List<String> pages;
    private int selectedPage;

    public interface OnPageSelectedListener {
        void onPageSelected(int selectedIndex);
    }

    public PaginationDialogFragment() {
    }

    /**
     * pages is cast to ArrayList to fit the Bundle, so any other List implementation throws
     * ClassCastException, while null is stored as is.
     */
    public static PaginationDialogFragment newInstance(@Nullable List<String> pages, int
            selectedPage) {
        Bundle args = new Bundle();
        PaginationDialogFragment fragment = new PaginationDialogFragment();
        args.putStringArrayList(ARGUMENT_PAGES, (ArrayList<String>) pages);
        args.putInt(ARGUMENT_SELECTED_PAGE_NO, selectedPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_topic_pagination;
    }

    /**
     * The title feature has to be removed before the base class builds the content view, so the
     * request comes ahead of super.onCreateView.
     */
    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        //removing title
        if (getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        // The size is applied in onResume, once the dialog window exists, making the dialog full
        // width and only as tall as its content.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.onResume();
    }

    @Override
    protected void initState(Bundle savedInstanceState) {

    }

    @Override
    protected void readArguments(Bundle args) {
        // pages may be null, and a missing selected page reads as 0.
        this.pages = args.getStringArrayList(ARGUMENT_PAGES);
        this.selectedPage = args.getInt(ARGUMENT_SELECTED_PAGE_NO);
    }

    @Override
    protected void setupViews() {
        adapter = new PaginationAdapter();
    }

    @Override
    protected void setupListeners() {
        paginationListRecycler.setAdapter(adapter);
        paginationListRecycler.setLayoutManager(new LinearLayoutManager
                (getContext()));
        paginationListRecycler.addItemDecoration(new ItemDividerDecoration(requireContext(),
                R.drawable.divider_dialog_topic_option,
                1,
                true));

        adapter.setPageItemClickListener(createSelectionListener());
    }

    @Override
    protected void loadData() {
        adapter.setPages(pages, selectedPage);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void saveState(Bundle outState) {
        adapter.saveState(outState);
    }

    @Override
    protected void restoreState(@NonNull Bundle state) {
        adapter.restoreState(state);
    }

    private PaginationAdapter.OnPageItemClickListener createSelectionListener() {
        return index -> {
            dispatchPageSelected(index);
        };
    }

    /**
     * The dialog is dismissed even when no listener is attached.
     */
    private void dispatchPageSelected(int index) {
        if (listener != null) {
            listener.onPageSelected(index);
        }
        getDialog().dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement OnPageSelectedListener is reported to CrashReporter
        // instead of crashing, and a selection then only closes the dialog.
        try {
            listener = (OnPageSelectedListener) context;
        } catch (ClassCastException e) {
            CrashReporter.recordException(e);
        }
    }
}
