/*
 * A card for one wechat account: a header with avatar, name and time, followed by one row per
 * article. bindData fills the card and attaches the click handlers. Tapping the header opens
 * WeiboPublicIDActivity with type 1 and the wechat id, and tapping a row opens WeChatActivity with
 * that article's contentid. The rows are cleared and rebuilt on each bind, so the same view can be
 * bound repeatedly.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.TwoWeiCommonEntity
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.linker.hbyt.R
import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.twowei_wechat_item_view.*

class WeChatView  : RelativeLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // Inflates the card layout into this view before the synthetic cardLayout reference is used,
    // then sets a white rectangle drawable built from the 6dp dimension as the card background.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.twowei_wechat_item_view, this)
        cardLayout.background = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(com.zt.player.R.dimen.DIMEN_6DP),
                Color.WHITE
        )
    }

    private fun startWeChatActivity(entity: TwoWeiCommonEntity) {
        val intent = Intent()
        intent.setClass(context, WeChatActivity::class.java)
        intent.putExtra("contentid", entity.contentid)
        context.startActivity(intent)
    }

    // Shares WeiboPublicIDActivity with the weibo card, which sends type 0 and its weibo id; here
    // type 1 marks a wechat account.
    private fun startPublicIdActivity(data: TwoWeiEntity.MetaData) {
        val intent = Intent()
        intent.setClass(context, WeiboPublicIDActivity::class.java)
        intent.putExtra("id", data.wechatid)
        intent.putExtra("type", 1)
        intent.putExtra("title", data.name)
        context.startActivity(intent)
    }

    fun bindData(metaData: TwoWeiEntity.MetaData) {

        //渲染头像
        ImageLoader.getInstance().displayImage(
                metaData.icon,
                avatarView,
                ImageOptionsUtils.getOptions(R.drawable.person)
        )

        //渲染昵称
        nickNameView.setText(metaData.name)

        //渲染时间
        timeView.setText(metaData.time)

        // Clearing first keeps earlier rows from piling up when the view is bound again; a null or
        // empty list leaves no rows.
        listLayout.removeAllViews()
        val list = metaData.list
        if (list != null && list.isNotEmpty()) {
            for (i in list.indices) {
                val item = list[i]
                // Inflated with no parent and added below; each row is fresh, so no divider state
                // carries over from an earlier bind.
                val itemView = LayoutInflater.from(context).inflate(R.layout.twowei_wechat_item_view_item_view, null)
                val thumbView = itemView.findViewById<ImageView>(R.id.thumbView)
                val titleView = itemView.findViewById<TextView>(R.id.titleView)
                val bottomLineView = itemView.findViewById<View>(R.id.bottomLineView)

                ImageLoader.getInstance().displayImage(
                        item.thumb,
                        thumbView,
                        ImageOptionsUtils.getOptions(
                                R.drawable.default_square_thumb
                        )
                )
                titleView.setText(item.title)

                //点击打开详情
                itemView.setOnClickListener(object : OnClickListener{
                    override fun onClick(v: View?) {
                        // The listener captures this iteration's item, so each row opens its own
                        // article.
                        startWeChatActivity(item)
                    }

                })

                // Only the last row loses its divider: with 3 items at indices 0 to 2, only index
                // 2 is hidden.
                if (i == list.size - 1) {
                    bottomLineView.visibility = View.GONE
                }

                listLayout.addView(itemView)
            }
        }


        topView.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                startPublicIdActivity(metaData)

            }

        })
    }
}
