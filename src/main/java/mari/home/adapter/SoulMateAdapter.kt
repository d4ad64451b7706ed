/*
 * Shows soulmate entries through the data-binding base adapter, diffing by uid and equality. After
 * the base bind, it adjusts each row by hand: the relation's rate drives the progress bar, and its
 * level and background image URLs decide whether those images show. Rows without a relation are
 * reset, so recycled views carry nothing over.
 */
package mari.home.adapter

import android.view.View
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import android.widget.ImageView
import android.widget.ProgressBar
import f.n.c.m.BaseDiffBindingAdapter
import app.util2.ImageLoader
import app.main.home.BR
import app.main.home.R
import app.home.binding.MariSoulMateItemBindingBase as SoulMateItemBindingBase
import app.home.viewmodel.SoulMateViewModel
import com.dralalin.modulemarihome.data.model.MariSoulMateModel

class SoulMateAdapter : BaseDiffBindingAdapter<MariSoulMateModel.SoulMateList, SoulMateItemBindingBase, SoulMateViewModel>() {

    init {
        // Assigned in init, because onBindViewHolder below reads differ with !! and would throw if
        // it were unset.
        differ = AsyncListDiffer(this, SoulMateDiffCallback())
    }

    override fun getItemVariableId() = BR.item

    override fun getLayoutId() = R.layout.mari_item_soulemate

    override fun getViewModelVariableId() = BR.viewModel

    class SoulMateDiffCallback : DiffUtil.ItemCallback<MariSoulMateModel.SoulMateList>() {
        override fun areItemsTheSame(oldItem: MariSoulMateModel.SoulMateList, newItem: MariSoulMateModel.SoulMateList): Boolean {
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(oldItem: MariSoulMateModel.SoulMateList, newItem: MariSoulMateModel.SoulMateList): Boolean {
            return newItem.equals(oldItem)
        }


    }

    /**
     * 需要在绑定视图之后，单独处理视图，改变UI，进度条以及相关的img
     */
    override fun onBindViewHolder(holder: BaseDiffBindingAdapter.BindingHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val progressBar: ProgressBar = holder.itemView.findViewById(R.id.progress_bar_soul)
        //获取当前item
        val item=differ!!.currentList[position]!!
        if(item.relation!=null){
            //获取relation的rate作为进度
            val soulMateList = differ!!.currentList[position]
            val relation = soulMateList.relation!!
            // rate!! throws when rate is null even though relation is set; for example, a rate of
            // 0.375 gives progress 37, since toInt truncates.
            val progress = relation.rate!!.toFloat()
            // 设置progress
            progressBar.progress = (progress * 100).toInt()
            //获取level_img id
            val levelImg: ImageView = holder.itemView.findViewById(R.id.soulmate_level_img)
            //判断等级图片是否为空
            if(relation.nameImg.isNullOrEmpty()){
                //隐藏
                levelImg.visibility = View.INVISIBLE
            }else{
                //显示
                levelImg.visibility = View.VISIBLE
                //根据url加载图片
                ImageLoader.loadUrlWithPlaceholder(levelImg.context, levelImg,relation.nameImg,0)
            }
            val bgImg: ImageView = holder.itemView.findViewById(R.id.soul_mate_bg)
            //判断背景图片是否为空
            if(relation.backgroundImg.isNullOrEmpty()){
                //隐藏
                bgImg.visibility = View.GONE
            }else{
                //显示
                bgImg.visibility = View.VISIBLE
                //根据url加载图片
                ImageLoader.loadUrlWithPlaceholder(bgImg.context, bgImg,relation.backgroundImg,0)
            }
        }else{
            // Both branches set every view they touch, so a row recycled from a related user shows
            // none of its old progress or images.
            progressBar.progress=0
            //隐藏背景以及等级
            val bgImg: ImageView = holder.itemView.findViewById(R.id.soul_mate_bg)
            bgImg.visibility = View.GONE
            val levelImg: ImageView = holder.itemView.findViewById(R.id.soulmate_level_img)
            levelImg.visibility = View.INVISIBLE
        }
    }

}
