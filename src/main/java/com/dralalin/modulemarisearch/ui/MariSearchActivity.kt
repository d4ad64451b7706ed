/*
 * Shows a user search screen with a tappable keyword history kept in a flow layout and saved
 * between visits. Results published by the view model are filtered before they reach the adapter.
 * Each new keyword it publishes is added to the in-memory history set and shown as a chip. The set
 * is loaded from the key-value store on first use and written back in onDestroy; initData rebuilds
 * the chips from it, and the clear button, kept as the last child of the layout, wipes both the
 * set and the chips.
 */
package com.dralalin.modulemarisearch.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.dralalin.libmaribase.base.MariBaseActivity
import com.dralalin.libmaribase.widget.MariFlowLayout
import com.dralalin.modulemarisearch.data.model.MariSearchUserInfo

import app.base.BindingConfig
import app.search.SearchBR
import core.app.search.SearchBackgrounds
import app.search.SearchDrawables
import app.search.SearchIds
import app.search.SearchLayouts
import app.search.SearchStrings
import app.util.ToastHelper
import app.util.store.KvStore
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.util2.StatusBarHelper
import mari.search.adapter.SearchUserAdapter
import mari.search.viewmodel.SearchViewModel

/**
 * mari搜索的页面
 */
@Route(path = "/cbSearch/Search")
class MariSearchActivity : MariBaseActivity<SearchViewModel>()  {
    /**
     * Insertion-ordered set, so the first element is the oldest keyword and a repeated keyword
     * keeps its original position; storage is read lazily the first time history is touched.
     */
    private val history by lazy { LinkedHashSet<String>().apply {
        val historyString = KvStore.getString("SP_history", "")
        if (historyString.isNotEmpty()) {
            // Splits on the same "|" separator that saveHistory joins with; an empty stored string
            // is skipped so it does not produce one blank entry.
            addAll(historyString.split("|"))
        }
    }}
    private val searchAdapter  by lazy {  SearchUserAdapter() }
    override fun getBindingConfig(): BindingConfig<SearchViewModel> {
        return BindingConfig<SearchViewModel>(obtainViewModel(SearchViewModel::class.java))
    }

    override fun getLayoutId(): Int {
        return SearchLayouts.mari_search_activity
    }

    override fun getBindingVariableId(): Int {
        return SearchBR.viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emission replaces the whole adapter list, so an empty filtered result clears
        // previously shown users as well as showing the toast.
        viewModel?.results?.observe(this, object : Observer<List<MariSearchUserInfo>> {
            override fun onChanged(it: List<MariSearchUserInfo>?) {
                it?.let { users ->
                    val  userFilter =   ArrayList<MariSearchUserInfo> ()// 只保留认证状态为2的用户
                    for (u in users){
                        if (u.auth == 2){
                            userFilter.add(u)

                        }
                    }
                    if (userFilter.isEmpty()){
                        ToastHelper.showToast(this@MariSearchActivity,SearchStrings.mari_search_no_found)

                    }
                    searchAdapter.setItems(userFilter)
                }
            }
        })
        viewModel?.keyword?.observe(this, object : Observer<String> {
            override fun onChanged(value: String?) {
                value?.let {
                   val layout = findViewById<MariFlowLayout>(SearchIds.flow_layout)
                    // An empty layout means no clear button exists yet, so it is added first;
                    // history chips are then inserted at index 0, which keeps the button at the
                    // end.
                    if (layout.childCount == 0){
                        addClearHistoryButton()
                    }
                    addHistoryItem(value)
                    history.add(value)
                    // 检查历史记录数量，如果超过5个，移除最旧的关键词
                    if (history.size > 5) {
                        // Drops the oldest keyword to cap the set at five; with six entries after
                        // adding, elementAt(0) is the earliest search.
                        history.remove(history.elementAt(0))
                    }
                    // Applies the same cap to the views: five chips plus the clear button make six
                    // children, so a seventh child means the chip at childCount - 2, the oldest
                    // one just before the button, is removed.
                    if ( findViewById<MariFlowLayout>(SearchIds.flow_layout ).childCount > 6){
                        // 移除最旧的历史记录（位于末尾的清除按钮之前）
                        findViewById<MariFlowLayout>(SearchIds.flow_layout ).removeViewAt(  findViewById<MariFlowLayout>(SearchIds.flow_layout ).childCount  - 2)
                    }
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // Because history is lazy, this check is what first reads the stored keywords.
        if (history.isNotEmpty()) {
            restoreHistory()
        }

    }

    /**
     * Size and padding are converted from dp so they scale with density: a 25 dp square with 5 dp
     * horizontal and 2 dp vertical padding.
     */
    private fun addClearHistoryButton() {
        val clearButton = ImageView(this)
        val size = DensityUtils.dpToPx(this@MariSearchActivity, 25f)
        clearButton.layoutParams = ViewGroup.LayoutParams(size, size)
        clearButton.setPadding(DensityUtils.dpToPx(this@MariSearchActivity, 5f), DensityUtils.dpToPx(this@MariSearchActivity, 2f), DensityUtils.dpToPx(this@MariSearchActivity, 5f), DensityUtils.dpToPx(this@MariSearchActivity, 2f))
        clearButton.setBackgroundResource(SearchBackgrounds.mari_search_et_bg)
        ImageLoader.loadResource(this, clearButton, SearchDrawables.mari_search_clear_history)
        clearButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing both keeps the set and the chips in step; the next keyword then finds
                // an empty layout and adds the button again.
                history.clear()
                findViewById<MariFlowLayout>(SearchIds.flow_layout ).removeAllViews()
            }
        })
        findViewById<MariFlowLayout>(SearchIds.flow_layout ).addView(clearButton)
    }

    private fun addHistoryItem(keyword: String) {
        val inflater = LayoutInflater.from(this)
        var itemView = inflater.inflate(SearchLayouts.mari_search_history_item, findViewById<MariFlowLayout>(SearchIds.flow_layout), false)
        // The item layout is used only when its root is a TextView; any other root is dropped
        // without adding a chip.
        if(itemView is TextView){
            itemView.text = keyword
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping a chip reruns the search through the view model, which can publish
                    // the keyword again.
                    viewModel?.search(keyword)
                }
            })
            // Index 0 puts the newest keyword first.
            findViewById<MariFlowLayout>(SearchIds.flow_layout ).addView(itemView,0 )
        }
    }
    /**
     * Joins the set in insertion order with "|", so restoreHistory sees the same order.
     */
    private fun saveHistory() {
        val historyBuilder = StringBuilder()
        var index = 0
        for (item in history) {
            if (index > 0) {
                historyBuilder.append("|")
            }
            historyBuilder.append(item)
            index++
        }
        KvStore.putString("SP_history", historyBuilder.toString())

    }
    private fun restoreHistory() {
        //添加清除选项
        addClearHistoryButton()
        // Iterating oldest to newest while each chip is inserted at index 0 leaves the newest
        // first and the clear button last.
        for (item in history) {
            addHistoryItem(item)
        }

    }
    override fun initView() {
        StatusBarHelper.setTitleBar(this@MariSearchActivity, findViewById<ConstraintLayout>(SearchIds.cl_title))
        StatusBarHelper.setLightStatusBar(this@MariSearchActivity)
        findViewById<RecyclerView>(SearchIds.recyclerView ).layoutManager = LinearLayoutManager(this)
        // The adapter receives the view model before it is attached to the list.
        searchAdapter.viewModel = viewModel
        findViewById<RecyclerView>(SearchIds.recyclerView ).adapter = searchAdapter

        findViewById<ImageView>(SearchIds.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                finish()
            }
        })
        //设置软键盘搜索
        findViewById<EditText  >(SearchIds.et_input ).setOnKeyListener(object: View.OnKeyListener{
            override fun onKey(v: View?, keyCode: Int, event:  KeyEvent): Boolean {
                // Only the key-down of Enter is consumed, so the key-up and all other keys reach
                // the EditText normally.
                if (event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                    // 执行搜索操作
                    viewModel?.actions?.onRefresh?.invoke()
                    return true
                }
                return false
            }

        })
    }
    override fun onDestroy() {
        // Saved before super.onDestroy so the current set is stored each time the activity is
        // destroyed.
        saveHistory()
        super.onDestroy()
    }


}
