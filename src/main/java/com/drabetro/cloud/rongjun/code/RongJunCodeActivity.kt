/*
 * Shows the signed-in member's code. After the view is set up, it requests the code record for the
 * member id, then fills the name and number lines and loads the code image into codeIV.
 * loadingView tracks the request: loading while waiting, failed on error and empty when no data
 * comes back. Tapping the failed state repeats the request.
 */
package com.drabetro.cloud.rongjun.code

import android.os.Bundle
import android.view.View

import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.rongjun.code.entity.RongJunCodeEntity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.wondertek.cj_yun.R
import kotlinx.android.synthetic.main.rongjun_code_activity.*

class RongJunCodeActivity : BaseActivity() {
    // Called from afterViewInit and from the failed view's retry, so each call starts a fresh
    // request and resets the loading state.
    private fun loadData() {
        loadingView.showLoading()
        CTMediaCloudRequest.getInstance().requestRongJunQRCode(AccountUtils.getMemberId(
                this), RongJunCodeEntity::class.java,
                object : CmsSubscriber<RongJunCodeEntity>(this) {
                    override fun onFailure(error: String?) {
                        loadingView.showFailed()
                    }

                    override fun onSuccess(data: RongJunCodeEntity?) {
                        // Success is shown before the null check, so a null result moves straight
                        // on to the empty state.
                        loadingView.showSuccess()
                        if (data == null) {
                            loadingView.showEmpty()
                            return
                        }

                        nameView.text = "${getString(R.string.name_colon)}  ${data.name}"
                        numView.text = "${getString(R.string.num_colon)}  ${data.number}"
                        imageLoader.displayImage(data.url, codeIV, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
                    }
                })
    }

    override fun onClick(v: View) {

    }

    override fun afterViewInit() {
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.rongjun_code_activity
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun initView() {
        titleView.setTitle(R.string.rongjun_code)
        loadingView.setFailedClickListener { loadData() }
    }
}
