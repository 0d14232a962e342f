/*
 * Shows the list of topic types and, when one is tapped, opens CreateTopicFragment on top of this
 * screen. newInstance stores the category and club id in arguments. setupView reads the category
 * to choose the title, and the tap handler passes both values on together with the tapped item's
 * id. onViewModelChanged feeds the view model's items into the adapter, and the close menu item
 * finishes the whole activity.
 */
package com.jalnovan.android.app.ui.newtopic.select

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.newtopic.createtopic.CreateTopicFragment
import com.jalnovan.android.app.ui.newtopic.select.adapter.TopicTypeAdapter
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.TopicTypeViewModel
import com.jalnovan.android.common.recycler.ItemDividerDecoration
import com.jalnovan.androidx.base.BaseMvpvmFragment
import com.jalnovan.androidx.extensions.transaction
import kotlinx.android.synthetic.main.fragment_topic_type.*

class SelectTypeFragment :
    BaseMvpvmFragment<TopicTypeViewModel, SelectTypeContractor.View, SelectTypeContractor.Presenter>(),
    SelectTypeContractor.View {

    // Created once with the fragment and refilled in onViewModelChanged, so the RecyclerView keeps
    // this same adapter across view model updates.
    private var adapter: TopicTypeAdapter = TopicTypeAdapter()

    override val layoutResId: Int
        get() = R.layout.fragment_topic_type

    override fun onViewModelChanged(viewModel: TopicTypeViewModel) {
        adapter.setItems(viewModel.items)
    }

    override fun createPresenter(): SelectTypeContractor.Presenter {
        return SelectTypePresenter()
    }

    override fun setupView() {
        // Without this call onCreateOptionsMenu is not invoked, and the close action never
        // appears.
        setHasOptionsMenu(true)
        // Set toolbar
        val toolbarView = toolbar
        (requireActivity() as? AppCompatActivity)?.also { activity ->
            activity.setSupportActionBar(toolbarView)
            activity.supportActionBar
        }

        // set title
        if ("club" == arguments?.getString(ARG_TOPIC_CATEGORY)) {
            activity?.setTitle(R.string.newtopic_club_title)
        } else {
            activity?.setTitle(R.string.newtopic_title)
        }

        // setup RecyclerView
        topic_type_list.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(ItemDividerDecoration(requireContext()))
        }

        // Hiding this fragment instead of replacing it keeps its state. The back stack entry lets
        // Back pop CreateTopicFragment and show this list again, using the last two animations.
        adapter.onItemClick = {
            fragmentManager?.transaction {
                setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right
                )
                hide(this@SelectTypeFragment)
                // The category and club id are read again from this fragment's arguments, so they
                // reach CreateTopicFragment exactly as newInstance stored them, nulls included.
                add(
                    R.id.fragment_container,
                    CreateTopicFragment.newInstance(
                        arguments?.getString(ARG_TOPIC_CATEGORY), it.id,
                        arguments?.getString(ARG_CLUB_ID)
                    )
                )
                addToBackStack(null)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_close, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_action_close -> {
                // Ends the hosting activity instead of popping a single fragment.
                activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * Both values may be null; they are stored as given under the two keys below.
         */
        @JvmStatic
        fun newInstance(topicType: String?, clubId: String?): SelectTypeFragment {
            val fragment = SelectTypeFragment()
            val bundle = Bundle().also {
                it.putString(ARG_TOPIC_CATEGORY, topicType)
                it.putString(ARG_CLUB_ID, clubId)
            }
            fragment.arguments = bundle
            return fragment
        }

        private val ARG_TOPIC_CATEGORY = "topic_category"
        private val ARG_CLUB_ID = "club_id"
    }
}
