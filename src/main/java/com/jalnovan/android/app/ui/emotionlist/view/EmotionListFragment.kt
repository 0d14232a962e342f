/*
 * Shows a list of MemberEmotionData rows and opens ProfileActivity when a row is tapped. The list
 * travels in the fragment arguments: newInstance writes it under ARG_MEMBER, and setupView reads
 * it back into the adapter. Saved state is handled by the adapter, which saveInstanceState and
 * restoreInstanceState call.
 */
package com.jalnovan.android.app.ui.emotionlist.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.member.profile.ProfileActivity
import com.jalnovan.android.collections.toArrayList
import com.jalnovan.android.common.adapter.ItemClickListener
import com.jalnovan.android.common.recycler.ItemDividerDecoration
import com.jalnovan.android.data.model.shared.MemberEmotionData
import com.jalnovan.androidx.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_emotion_list.*

class EmotionListFragment : BaseFragment() {

    // One adapter per fragment instance, built once at construction; setupView attaches this same
    // object and the state callbacks go through it.
    private val emoAdapter = EmotionListAdapter()

    override val layoutResId: Int
        get() = R.layout.fragment_emotion_list

    override fun setupView() {
        val recyclerView = this.recyclerView
        this.recyclerView.addItemDecoration(
            ItemDividerDecoration(recyclerView.context)
        )
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = emoAdapter
        // getParcelableArrayList gives null when the key is absent, and the safe call gives null
        // when there are no arguments, so setItems may receive null.
        emoAdapter.setItems(arguments?.getParcelableArrayList(ARG_MEMBER))
        emoAdapter.setOnItemClickListener(object : ItemClickListener<MemberEmotionData> {
            override fun onItemClick(item: MemberEmotionData, position: Int) {
                Log.d("emoAdapter", item.a().toString())
                val intent = Intent(activity, ProfileActivity::class.java)
                // item.a() goes through toString, so the extra is always stored as a String
                // whatever type a() returns.
                intent.putExtra("com.jalnovan.android.app.intent.extra.member_id", item.a().toString())
                startActivity(intent)
            }
        })
    }

    override fun saveInstanceState(outState: Bundle) {
        emoAdapter.saveState(outState)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        emoAdapter.restoreState(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        /**
         * newInstance writes the list and setupView reads it under this one constant, so both
         * sides always use the same key.
         */
        const val ARG_MEMBER = "arg_position"

        /**
         * The list is copied to an ArrayList because Bundle.putParcelableArrayList accepts only
         * ArrayList.
         */
        fun newInstance(members: List<MemberEmotionData>) =
            EmotionListFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(
                        ARG_MEMBER,
                        members.toArrayList()
                    )
                }
            }
    }

}
