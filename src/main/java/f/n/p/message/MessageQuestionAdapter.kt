/*
 * Shows numbered feedback questions as data-bound rows; after the base class binds each row, items
 * of type -1 are switched to a collapsed form that reveals their text when tapped.
 */
package f.n.p.message

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import app.mari.binding.ChatFlags
import com.dralalin.marilive.R.color as ColorRes
import app.mari.binding.IdRes
import app.mari.binding.LayoutRes
import app.message.databinding.ItemFeedBackQuestionBinding
import app.chat.viewmodel.FeedbackViewModel
import f.n.c.m.BaseBindingListAdapter
import f.n.c.m.BaseBindingListAdapter.BindingHolder
import com.dralalin.modulemarimessage.data.model.MariFeedBackQuestionModel

class MessageQuestionAdapter: BaseBindingListAdapter<MariFeedBackQuestionModel, ItemFeedBackQuestionBinding, FeedbackViewModel>() {
    override fun getLayoutId(): Int {
       return LayoutRes.mari_item_feed_back_question
    }

    override fun getViewModelVariableId(): Int {
        return ChatFlags.viewModelBrId
    }

    override fun getItemVariableId(): Int {
       return ChatFlags.itemBrId
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = itemList[position]
        val questionTv = holder.itemView.findViewById<TextView>(IdRes.question_tv_content)
        val feedBackMore = holder.itemView.findViewById<TextView>(IdRes.feed_back_more)
        // Numbering is one-based from the position, so position 0 with content "How?" shows
        // "1.How?".
        questionTv.text = "${position + 1}.${item.content}"
        // Rows are recycled, so both branches set every visibility explicitly; otherwise a reused
        // row could keep the state of a previous item.
        if(item.type == -1){
            val questionTvMore = holder.itemView.findViewById<TextView>(IdRes.question_tv_more)
            feedBackMore.visibility = View.VISIBLE
            questionTv.visibility = View.GONE
            questionTvMore.visibility = View.GONE
            questionTvMore.text = item.content
            val mltstr: Resources = questionTv.context.resources
            @SuppressLint("ResourceType") val csl = mltstr.getColor(ColorRes.mari_question_text_color_2)
            questionTvMore.setTextColor(csl)
            // The listener only swaps visibility; the text and color were already set above, so
            // the row expands without rebinding.
            feedBackMore.setOnClickListener {
                feedBackMore.visibility = View.GONE
                questionTvMore.visibility = View.VISIBLE
            }
        }else{
            // Also hides the expanded text view, which a recycled type -1 row may have left
            // visible.
            questionTv.visibility = View.VISIBLE
            feedBackMore.visibility = View.GONE
            holder.itemView.findViewById<TextView>(IdRes.question_tv_more).visibility = View.GONE
        }
    }
}
