/*
 * Opens a live-stream web page that needs a token for the logged-in member. Once the views are
 * ready, it either sends the user to login and waits for the EventBus "afterLogin" event, or asks
 * for the token right away. On success it appends the token to the item's url and adds a
 * WebFragment built from the item. A LearnTaskManager, created only for items with a positive
 * task_id, is started on token success, told of touch-downs, paused and resumed with the screen,
 * and stopped on destroy. Back presses walk the web history before the activity finishes.
 */
package com.drabetro.cloud.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.annotation.Keep
import app.share.StatusBarUtils
import com.alibaba.fastjson.JSON
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.cjy.task.learn.LearnTaskManager
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsDetailEntity
import com.drabetro.cloud.fragments.WebFragment
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.TitleView
import com.drabetro.cloud.webview.X5BaseWebView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.ToastUtils
import com.wondertek.cj_yun.R
import de.greenrobot.event.EventBus

class GdyLiveLinkActivity : BaseActivity() {
    private var webFragment: WebFragment? = null
    private var learnTracker: LearnTaskManager? = null
    private var newItem: NewItem? = null

    override fun getLayoutId(): Int {
        return com.linker.hbyt.R.layout.aty_gdy_live
    }

    override fun initView() {
        val titleView = findViewById<TitleView>(R.id.titleView)
        titleView.setTitleText(newItem?.title)
        titleView.initLeftView()
        findViewById<View>(com.linker.hbyt.R.id.title_left).setOnClickListener(this)
        titleView.initRightView()
        val titleRight = findView(com.linker.hbyt.R.id.title_right) as TextView
        titleRight.visibility = View.VISIBLE
        titleRight.setOnClickListener(this)

        // newItem is read here, so it must already be set by initData. Items without a positive
        // task_id get no tracker, and every later tracker call uses ?. so they become no-ops.
        if (newItem != null && newItem!!.task_id > 0) {
            learnTracker = LearnTaskManager()
        }
    }

    override fun initData(bundle: Bundle?) {
        if (intent != null) {
            newItem = intent.getSerializableExtra("newItem") as NewItem
        }
        StatusBarUtils.setStatusBar(this, 0, true)
        // Registers the method named "afterLogin" for LoginAccountEntity events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
    }

    override fun afterViewInit() {
        ensureLogin()
    }

    private fun ensureLogin() {
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.GDY_LOGIN)
        } else {
            requestGdyToken()
        }
    }

    @Keep
    fun afterLogin(loginEntity: LoginAccountEntity) {
        if (loginEntity.isSuccess) {
            requestGdyToken()
        } else {
            finish()
        }
    }

    private fun requestGdyToken() {
        val loadView = findViewById<LoadingView>(R.id.loadingView)
        loadView.showLoading()
        val request = CTMediaCloudRequest.getInstance()
        val memberId = AccountUtils.getMemberId(this)
        // The response is read as data.token.token. A missing level at any point gives a null
        // token, which is still passed on to showWebFragment.
        request.getGdyToken(memberId, newItem?.url, String::class.java, object : CmsSubscriber<String>(this) {
            override fun onSuccess(answer: String) {
                val json = JSON.parseObject(answer)
                val data = json?.getJSONObject("data")
                val token = data?.getJSONObject("token")?.getString("token")
                findViewById<LoadingView>(R.id.loadingView).hideLoading()
                showWebFragment(token)
                // The tracker starts only once the page can load, never on failure.
                learnTracker?.start()
            }

            override fun onFailure(message: String) {
                ToastUtils.show(this@GdyLiveLinkActivity.activity, message)
                // On failure the screen is left in its load-failed state and no fragment is added.
                findViewById<LoadingView>(R.id.loadingView).showLoadFailed()
            }
        })
    }

    private fun showWebFragment(token: String?) {
        if (newItem != null) {
            newItem?.url = "${newItem?.url}&token=$token"
        }
        webFragment = WebFragment()
        val bundle = Bundle()
        val newsDetailEntity = NewsDetailEntity()
        newsDetailEntity.title = newItem?.title
        newsDetailEntity.share_image = newItem?.share_img
        newsDetailEntity.share_url = newItem?.share_url
        newsDetailEntity.content = newItem?.content
        newsDetailEntity.contentid = newItem?.contentid
        newsDetailEntity.summary = newItem?.summary
        newsDetailEntity.url = newItem?.url
        // The fragment gets both the item, now with the token in its url, and a NewsDetailEntity
        // copy of its fields.
        bundle.putSerializable("newItem", newItem)
        bundle.putString("title", newItem?.title)
        bundle.putSerializable("entity", newsDetailEntity)
        webFragment!!.arguments = bundle
        supportFragmentManager.beginTransaction().add(com.linker.hbyt.R.id.container, webFragment!!).commit()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is reported, and the event is still passed to super, so normal touch
        // handling is unchanged.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            learnTracker?.onTouchDown()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.linker.hbyt.R.id.title_left -> {
                handleBack()
            }
            com.linker.hbyt.R.id.title_right -> {
                // Sharing goes through the fragment and does nothing before the token request has
                // succeeded.
                webFragment?.share()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed here, so the system never handles it directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun handleBack() {
        val cmsWebView = webFragment?.getCmsWebView()?.webView
        // The activity finishes when there is no fragment, no web view, or no earlier page.
        // Otherwise the back path is chosen by the web view's type.
        if (webFragment == null || webFragment?.getCmsWebView() == null || !webFragment?.getCmsWebView()!!.canGoBack() ) {
            finishActi(this, 1)
        } else {
            if (cmsWebView is X5BaseWebView) {
                goBackInX5WebView(cmsWebView)
            } else {
                goBackInWebView(cmsWebView as WebView)
            }
        }
    }

    /**
     * Only pages whose current URL starts with this prefix get the history skipping below; any
     * other page uses a plain goBack.
     */
    private val GDY_URL_PREFIX = "https://web.guangdianyun.tv"
    private fun goBackInWebView(cmsWebView: WebView) {
        val backForwardList = cmsWebView.copyBackForwardList()
        val curHistoryItem = backForwardList.currentItem
        val curUrl = curHistoryItem?.url ?: throw NullPointerException()
        if (curUrl?.startsWith(GDY_URL_PREFIX) == true) {

            // Step back past blank, payment and same-page history entries
            var foundIndex = -1
            // Scans from the nearest earlier entry toward the oldest, and the first entry that is
            // not skipped wins. Example: history [A, live, pay, live] with currentIndex 3. Index 2
            // is a payment page and index 1 equals curUrl, so both are skipped. Index 0 is chosen,
            // and the offset is 0 - 3 = -3.
            for (i in backForwardList.currentIndex - 1 downTo 0) {
                val historyItem = backForwardList.getItemAtIndex(i)
                val itemUrl = historyItem?.url
                if (itemUrl == null || itemUrl.isBlank() || itemUrl.startsWith("weixin://") ||
                    itemUrl.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb") ||
                    itemUrl.startsWith("$GDY_URL_PREFIX/pay/wxh5pay") || itemUrl == curUrl) {
                    continue
                }
                foundIndex = i
                break
            }

            if (foundIndex >= 0) {
                // The offset is always negative, since foundIndex is below currentIndex.
                cmsWebView.goBackOrForward(foundIndex - backForwardList.currentIndex);
            } else {
                // If every earlier entry is skipped, the activity closes instead of landing on a
                // payment or duplicate page.
                finishActi(this, 1)
            }

        } else {
            cmsWebView.goBack()
        }
    }

    /**
     * Same steps as goBackInWebView but run against X5BaseWebView's history, so changes to the
     * skip rules must be made in both.
     */
    private fun goBackInX5WebView(cmsWebView: X5BaseWebView) {
        val backForwardList = cmsWebView.copyBackForwardList()
        val curHistoryItem = backForwardList.currentItem
        val curUrl = curHistoryItem?.url ?: throw NullPointerException()
        if (curUrl?.startsWith(GDY_URL_PREFIX) == true) {

            // Step back past blank, payment and same-page history entries
            var foundIndex = -1
            for (i in backForwardList.currentIndex - 1 downTo 0) {
                val historyItem = backForwardList.getItemAtIndex(i)
                var itemUrl = historyItem?.url
                if (itemUrl == null || itemUrl.isBlank() || itemUrl.startsWith("weixin://") ||
                    itemUrl.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")||
                    itemUrl.startsWith("$GDY_URL_PREFIX/pay/wxh5pay") || itemUrl == curUrl) {
                    continue
                }
                foundIndex = i
                break
            }

            if (foundIndex >= 0) {
                cmsWebView.goBackOrForward(foundIndex - backForwardList.currentIndex);
            } else {
                finishActi(this, 1)
            }

        } else {
            cmsWebView.goBack()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming the tracker follows the activity's visibility.
        learnTracker?.pause()
    }

    override fun onResume() {
        super.onResume()
        learnTracker?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (newItem != null) {
            // The tracker is stopped with the activity and the item, and only when an item was
            // received.
            learnTracker?.stop(this, newItem!!)
        }
    }
}
