/*
 * Displays one official-account row in a list, with avatar, name, description and a subscribe
 * button, and lets the user toggle the subscription. bindAccount fills the views and wires the
 * click handlers. A button click calls requestSubscribe or requestUnsubscribe, depending on the
 * item's current is_subscribed value. On a successful response the item is updated in memory, the
 * button is redrawn through updateAttentionState, and updateCachedSubscription copies the new
 * state into the locally saved list on a background thread. The subscribing flag is shared by both
 * requests, so only one request is in flight per view.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.MenuListEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.PersonalEntity
import com.drabetro.cloud.entities.PersonalNewItem
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity
import com.drabetro.cloud.officialaccount.entity.PlatformCommon
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.AppUtil
import com.cmstopcloud.librarys.utils.ToastUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.zt.player.R

class ListCjhNewsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr){
    
    /**
     * Set while a subscribe or unsubscribe request is pending and cleared in both callbacks; a
     * click during that time is ignored.
     */
    private var subscribing: Boolean = false

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(com.linker.hbyt.R.layout.cjy_list_cjh_news_view, this)
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Skips items without a saved file name. Otherwise it reloads the cached entity on a new
     * thread, copies is_subscribed into the matching entry of a MenuListEntity or PersonalEntity,
     * and writes the whole entity back, so the cached list shows the new state the next time it is
     * read. Other entity types are saved back unchanged, and a null load writes nothing.
     */
    private fun updateCachedSubscription(newsItem: NewItem) {
        if (TextUtils.isEmpty(newsItem.savedFileName)) {
            return
        }
        val thread = Thread {
            val menuEntity = AppUtil.loadDataFromLocate(context, newsItem.savedFileName)

            if (menuEntity != null) {
                if (menuEntity is MenuListEntity) {
                    val listbean = menuEntity.list
                    val news = listbean.lists
                    this.syncLocalSubscribed(newsItem, news)
                } else if (menuEntity is PersonalEntity) {
                    val menu = menuEntity.menu
                    val newItems = menu.personalNewItems
                    this.syncPersonalSubscribed(newsItem, newItems)
                }
                AppUtil.saveDataToLocate(context, newsItem.savedFileName, menuEntity)
            }
        }
        thread.start()
    }

    /**
     * Status 1 shows the grey subscribed label; any other value, such as 0, shows the red
     * subscribe prompt. A null view is ignored.
     */
    private fun updateAttentionState(status: Int, platform_attention_state: TextView?) {
        if (platform_attention_state == null)
            return
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.DIMEN_1DP)
        platform_attention_state.background =
            ShapeUtils.createRectangleGradientDrawableWithBorder(resources.getDimension(R.dimen.DIMEN_12DP),
            ContextCompat.getColor(context, com.linker.hbyt.R.color.color_D4D4D4), Color.WHITE, strokeWidth)
        if (status == 1) {
            platform_attention_state.setText(com.linker.hbyt.R.string.dui_subscribed)
            platform_attention_state.setTextColor(ContextCompat.getColor(context, com.linker.hbyt.R.color.color_D4D4D4))
        } else {
            platform_attention_state.setText(com.linker.hbyt.R.string.add_subscribe)
            platform_attention_state.setTextColor(ContextCompat.getColor(context, com.linker.hbyt.R.color.color_E21717))
        }
    }

    /**
     * Finds the first cached item equal to the current one, using NewItem's equals, and copies its
     * subscription state; later duplicates are left as they are. A null list does nothing.
     */
    private fun syncLocalSubscribed(before: NewItem, newest: List<NewItem>?) {
        if (newest == null) return
        for (item in newest) {
            if (before == item) {
                item.setIs_subscribed(before.is_subscribed)
                break
            }
        }
    }

    /**
     * Same as syncLocalSubscribed, but compares against the NewItem wrapped in each
     * PersonalNewItem.
     */
    private fun syncPersonalSubscribed(before: NewItem, newest: List<PersonalNewItem>?) {
        if (newest == null) return
        for (item in newest) {
            if (before == item.newItem) {
                item.newItem.setIs_subscribed(before.is_subscribed)
                break
            }
        }
    }

    /**
     * Sends the subscribe call for the item's content id under the current member id. The response
     * body is not checked, so any onSuccess marks the item as subscribed.
     */
    private fun requestSubscribe(context: Context, newsItem: NewItem) {
        if (subscribing)
            return
        subscribing = true
        CTMediaCloudRequest.getInstance()
            .subscribeOA(AccountUtils.getMemberId(context), newsItem.getContentid(),
                PlatformCommon::class.java, object : CmsSubscriber<PlatformCommon>(context) {
                    
                    override fun onSuccess(platformCommon: PlatformCommon?) {
                        subscribing = false
                        ToastUtils.show(context, context.getString(com.linker.hbyt.R.string.attention_success))
                        newsItem.is_subscribed = 1
                        updateAttentionState(1, findViewById(com.wondertek.cj_yun.R.id.platform_attention_state))
                        this@ListCjhNewsView.updateCachedSubscription(newsItem)
                    }

                    override fun onFailure(errStr: String?) {
                        subscribing = false
                        ToastUtils.show(context, context.getString(com.linker.hbyt.R.string.attention_fail))

                    }
                })
    }

    private fun requestUnsubscribe(context: Context, newsItem: NewItem) {
        if (subscribing)
            return
        subscribing = true
        CTMediaCloudRequest.getInstance()
            .unsubscribeOA(AccountUtils.getMemberId(context), newsItem.getContentid(),
                PlatformCommon::class.java, object : CmsSubscriber<PlatformCommon>(context) {

                override fun onSuccess(platformCommon: PlatformCommon?) {
                    subscribing = false

                    // Unlike subscribe, success here requires the response data to equal 1. A null
                    // response or any other value leaves the item subscribed and shows the failure
                    // toast.
                    if (platformCommon?.getData() == 1) {
                        ToastUtils.show(context, context.getString(com.linker.hbyt.R.string.attention_cancel_success))
                        newsItem.is_subscribed = 0
                        updateAttentionState(0, findViewById(com.wondertek.cj_yun.R.id.platform_attention_state))
                        this@ListCjhNewsView.updateCachedSubscription(newsItem)
                    } else {
                        ToastUtils.show(context, context.getString(com.linker.hbyt.R.string.attention_cancel_fail))
                    }
                }

                override fun onFailure(errStr: String?) {
                    subscribing = false
                    ToastUtils.show(context, context.getString(com.linker.hbyt.R.string.attention_cancel_fail))
                }
            })
    }
    
    /**
     * Called for each item that is bound; it reassigns both click listeners, so they act on the
     * last bound item.
     */
    fun bindAccount(newItem: NewItem) {
        ImageLoader.getInstance().displayImage(newItem.getThumb(), findViewById<RoundImageView>(com.wondertek.cj_yun.R.id.platform_account_img), ImageOptionsUtils.getHeadOptions())
        findViewById<TextView>(com.wondertek.cj_yun.R.id.platform_account_name).text = newItem.getTitle()
        val desc = newItem.desc
        findViewById<TextView>(com.wondertek.cj_yun.R.id.platform_desc).text = desc
        // The description row is hidden when desc is null or empty.
        findViewById<TextView>(com.wondertek.cj_yun.R.id.platform_desc).setVisibility(if (TextUtils.isEmpty(desc)) GONE else VISIBLE)
        val subscribed = newItem.is_subscribed

        updateAttentionState(subscribed, findViewById(com.wondertek.cj_yun.R.id.platform_attention_state))
        
        // The state is read at click time, so after a successful subscribe the next click
        // unsubscribes.
        findViewById<TextView>(com.wondertek.cj_yun.R.id.platform_attention_state).setOnClickListener {
            if (newItem.is_subscribed == 0) {
                this@ListCjhNewsView.requestSubscribe(context, newItem)
            } else {
                this@ListCjhNewsView.requestUnsubscribe(context, newItem)
            }
        }

        findViewById<RelativeLayout>(com.wondertek.cj_yun.R.id.account_layout).setOnClickListener {
            val intent = Intent(context, OfficalAccountDetailActivity::class.java)
            // Opens the account detail screen, passing the item's content id under the extra key
            // accountid.
            intent.putExtra("accountid", newItem.getContentid())
            context.startActivity(intent)
        }
        findViewById<View>(com.wondertek.cj_yun.R.id.bottomLineView).visibility = if (newItem.isBottomVisible) VISIBLE else GONE
    }
}
