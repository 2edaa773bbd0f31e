/*
 * A card for one weibo post: a header with avatar, name and time, collapsible text, an image strip
 * and an optional video area. bindData fills every part from one MetaData and wires the clicks.
 * The header opens WeiboPublicIDActivity with type 0 and the weibo id. The video area first asks
 * the server for a playable URL by contentid, then starts the player. The text's expanded state is
 * written back into the MetaData, so it survives rebinding.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import com.drabetro.cloud.activities.LiveVideoPalyActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.view.CollapsedTextView
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.entities.WeiboVideoEntity
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.linker.hbyt.R
import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.twowei_weibo_item_view.*

import java.util.ArrayList

class WeiBoView : RelativeLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates the card layout into this view so the synthetic views resolve, then sets a white
     * rectangle drawable built from the 6dp dimension as the card background.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.twowei_weibo_item_view, this)
        cardLayout.background = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(com.zt.player.R.dimen.DIMEN_6DP),
                Color.WHITE
        )
    }

    private fun startWeiboActivity(data: TwoWeiEntity.MetaData) {
        val intent = Intent()
        intent.setClass(context, WeiboPublicIDActivity::class.java)
        intent.putExtra("id", data.weiboid)
        intent.putExtra("type", 0)
        intent.putExtra("title", data.name)
        context.startActivity(intent)
    }

    /**
     * Asynchronous: the player opens only when the response msg equals "success"; any other msg,
     * or a failed request, shows a short toast instead.
     */
    private fun playWeiboVideo(data: TwoWeiEntity.MetaData) {
        CTMediaCloudRequest.getInstance().requestWeiBoVideoUrl(
                data.contentid,
                WeiboVideoEntity::class.java,
                object : CmsSubscriber<WeiboVideoEntity>(context) {
                    override fun onSuccess(entity: WeiboVideoEntity) {
                        if ("success" == entity.msg) {
                            val intent = Intent(this@WeiBoView.context, LiveVideoPalyActivity::class.java)
                            intent.putExtra("url", entity.url)
                            // The player gets an empty title; only the URL comes from the
                            // response.
                            intent.putExtra("title", "")
                            this@WeiBoView.context.startActivity(intent)
                        } else {
                            Toast.makeText(
                                    this@WeiBoView.context,
                                    R.string.weibo_video_url_fail,
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun onFailure(message: String) {
                        Toast.makeText(
                                this@WeiBoView.context,
                                R.string.weibo_video_request_fail,
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                })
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

        //设置正文
        contentTextView.setText("")
        // The text was emptied just above, so old content does not show during this 10ms delay;
        // the expanded state is set before the new text.
        postDelayed({
            contentTextView.setmIsExpanded(metaData.isExpand)
            contentTextView.setText(metaData.content)
            // Stores each expand or collapse in metaData, so binding the same data again restores
            // it through setmIsExpanded.
            contentTextView.setOnExpandClickListener(CollapsedTextView.OnExpandClickListener {
                metaData.isExpand = it
            })
        }, 10)

        //设置图片
        if (metaData.images != null && metaData.images.isNotEmpty()) {
            // Only the thumb URL of each image is passed to the strip.
            val imageList = ArrayList<String>()
            for (image in metaData.images) {
                imageList.add(image.thumb)
            }
            thumbView.bindImages(imageList)
        } else {
            thumbView.visibility = View.GONE
        }

        //设置视频
        //设置视频区域
        videoLayout.visibility =
                if (TextUtils.isEmpty(metaData.videourl)) View.GONE else View.VISIBLE
        // The thumbnail loads even when the area is hidden; an empty videourl only decides
        // visibility, and the click below uses contentid rather than videourl.
        ImageLoader.getInstance().displayImage(
                metaData.videothumb, videoThumbView, ImageOptionsUtils.getOptions(
                R.drawable.default_sixteen_nine_big_pic
        )
        )
        videoLayout.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                playWeiboVideo(metaData)
            }

        })


        // Same activity as the wechat card's header, but with type 0 and weiboid.
        topView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                startWeiboActivity(metaData)
            }

        })

    }

}
