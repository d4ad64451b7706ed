/*
 * Builds its view in code: a RecyclerView in a grid with an inline adapter whose rows are plain
 * centred TextViews. The emoji strings are built once, on first use, from the code points that
 * EmojiHelper returns. Each tap goes to the activity when it implements the listener.
 */
package app.main.emoticon

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.emoji.EmojiHelper

/**
 * The emoji panel: a grid of the emojis of [EmojiHelper] and a delete key at its end; a tap tells
 * the hosting activity ([OnEmoticonListener]).
 */
class EmoticonFragment : Fragment() {

    interface OnEmoticonListener {
        fun insertEmoticon(emoticonIndex: Int, emoticonName: String)
        fun deleteEmoticon()
    }

    private val emojis by lazy { EmojiHelper.getEmojiCodePoints().map { EmojiHelper.codePointToString(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, COLUMNS)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // One cell past the emojis holds the delete key, so with 100 emojis positions 0 to
                // 99 insert and position 100 deletes.
                override fun getItemCount() = emojis.size + 1

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                        gravity = Gravity.CENTER
                        textSize = 24f
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val key = holder.itemView as TextView
                    // The host is looked up at bind time with a safe cast, so an activity that
                    // does not implement the listener gets keys that do nothing.
                    val host = activity as? OnEmoticonListener
                    if (position == emojis.size) {
                        key.text = "⌫"
                        key.setOnClickListener { host?.deleteEmoticon() }
                    } else {
                        key.text = emojis[position]
                        // The index passed is the emoji's position in EmojiHelper's code point
                        // list, and the name is its string form.
                        key.setOnClickListener { host?.insertEmoticon(position, emojis[position]) }
                    }
                }
            }
        }

    companion object {
        private const val COLUMNS = 8

        fun newInstance(type: Int) = EmoticonFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }
}
