/*
 * Home screen of the code feature: a grid with a see-code cell and a scan cell, plus a third cell
 * added once the setting request returns content. On view setup it loads the setting and, when the
 * user is signed in, the member's review status. The status is fetched again on each resume and
 * after a successful login event received through EventBus. Grid taps are ignored until the
 * setting has arrived. After that, the first cell routes by review state to login, certification,
 * a dialog or the code screen.
 */
package com.drabetro.cloud.rongjun.code

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import androidx.annotation.Keep

import com.drabetro.cloud.activities.FiveScannerActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.rongjun.code.entity.RongJunCommonEntity
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.linker.hbyt.R
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.rongjun_code_home_fragment.*

class RongJunCodeHomeFragment : BaseFragment(), AdapterView.OnItemClickListener {
    private val gridAdapter = CodeAdapter()
    // Set only after the status request succeeds; until then, taps on the first cell stop after
    // the login check.
    private var commonLoaded = false
    private var setting: RongJunSettingEntity? = null
    private var contentItem: NewItem? = null
    // Stays -1 until a status arrives, and becomes -1 when the response has no state;
    // handleApplyClick maps each value to its action.
    private var reviewState = -1
    private var refuseReason: String? = null

    // The scan frame's width and height both come from DIMEN_200DP and its top padding from
    // DIMEN_180DP, both taken from another module's resources.
    private fun openScanner() {
        val intent = Intent(context, FiveScannerActivity::class.java)
        intent.putExtra("is_enable_scan_from_pic", true)
        intent.putExtra("scan_frame_top_padding", resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_180DP))
        intent.putExtra("scan_frame_width", resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_200DP))
        intent.putExtra("scan_frame_height", resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_200DP))
        startActivity(intent)
    }

    private fun requestCommonStatus() {
        // Signed-out users send no request, so reviewState and commonLoaded keep whatever values
        // they had before.
        if (AccountUtils.isLogin(currentActivity)) {
            CTMediaCloudRequest.getInstance().requestRongJunCommon(
                    AccountUtils.getMemberId(currentActivity),
                    RongJunCommonEntity::class.java,
                    object : CmsSubscriber<RongJunCommonEntity?>(currentActivity) {
                        override fun onSuccess(data: RongJunCommonEntity?) {
                            commonLoaded = true
                            // A null body still counts as loaded, with state -1, which leads to
                            // the certification page.
                            reviewState = data?.state ?: -1
                            refuseReason = data?.reason
                        }

                        override fun onFailure(error: String?) {
                            // The failed view's retry reruns afterViewInit, which requests both
                            // the setting and the status again.
                            loadingView.showFailed()
                        }
                    })
        }
    }

    private fun requestSetting() {
        CTMediaCloudRequest.getInstance().requestRongJunSetting(
                RongJunSettingEntity::class.java,
                object : CmsSubscriber<RongJunSettingEntity>(currentActivity) {
                    override fun onSuccess(data: RongJunSettingEntity?) {
                        loadingView.showSuccess()
                        contentItem = data?.content
                        setting = data
                        // The grid starts with two cells, so a count above 2 means the content
                        // cell is already there. This keeps repeated successes, for example after
                        // a retry, from adding it twice. With no content the grid stays at two
                        // cells.
                        if (contentItem == null || gridAdapter.count > 2) return
                        val item = NewItem()
                        item.title = getString(R.string.business)
                        item.drawableId = R.drawable.rongjun_business_pic
                        gridAdapter.add(item)
                    }

                    override fun onFailure(error: String?) {
                        loadingView.showFailed()
                    }
                })
    }

    private fun handleApplyClick() {
        if (!AccountUtils.isLogin(currentActivity)) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN)
            return
        }

        // If the status has not come back yet, the tap is dropped rather than acting on a guessed
        // state.
        if (!commonLoaded) {
            return
        }

        // -1: not applied yet, 0: pending review, 1: code available, 2: refused
        when (reviewState) {
            -1 -> openCertificationPage()
            0 -> RongjunDialogs.factory.createCenterDialog(currentActivity, resources.getString(R.string.pending_review), null, resources.getString(R.string.knowed), null, null);
            1 -> startActivity(Intent(
                    currentActivity,
                    RongJunCodeActivity::class.java))
            // For a refused application, the dialog shows the stored refuse reason, and its
            // positive button opens certification again.
            2 -> RongjunDialogs.factory.createCenterDialog(
                    currentActivity,
                    resources.getString(R.string.refuse_reason),
                    refuseReason,
                    resources.getString(R.string.knowed),
                    resources.getString(R.string.to_apply),
                    object : DialogUtils.OnAlertDialogListener {
                        override fun onPositiveClick(dialog: Dialog?, v: View?) {
                            openCertificationPage()
                        }

                        override fun onNegativeClick(dialog: Dialog?, v: View?) {

                        }
                    })
        }
    }

    private fun openContentDetail() {
        // Position 2 is only reachable after a setting with content has added the third cell.
        ActivityUtils.startNewsDetailActivity(currentActivity, contentItem)
    }

    private fun openCertificationPage() {
        // The whole setting entity travels as the "setting" extra, so RongJunSettingEntity must be
        // a type that putExtra accepts.
        val intent = Intent(currentActivity, RongJunCertification2Activity::class.java)
        intent.putExtra("setting", setting)
        startActivity(intent)
    }

    // @Keep preserves this method's name, because EventBus finds it by the name "afterLogin" given
    // in initData rather than through a direct call.
    @Keep
    fun afterLogin(entity: LoginAccountEntity) {
        if (entity.isSuccess) {
            requestCommonStatus()
        }
        // The avatar is refreshed on every login event, successful or not, with the person
        // drawable as the fallback image.
        imageLoader.displayImage(AccountUtils.getAccountThumb(
                currentActivity),
                avatarView,
                ImageOptionsUtils.getOptions(R.drawable.rongjun_person))
    }

    override fun afterViewInit() {
        loadingView.showLoading()
        requestSetting()
        requestCommonStatus()
    }

    override fun initData(bundle: Bundle?) {
        // Registered here and unregistered in onDestroy, so login events reach this fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
    }

    override fun initView(view: View?) {
        loadingView.setFailedClickListener { afterViewInit() }
        gridView.adapter = gridAdapter
        gridView.onItemClickListener = this
        // Order matters: onItemClick maps positions 0 and 1 to these two cells and position 2 to
        // the content cell appended later.
        val list = ArrayList<NewItem>()
        val seeCodeItem = NewItem()
        seeCodeItem.title = getString(R.string.see_code)
        seeCodeItem.drawableId = R.drawable.rongjun_see_code_pic
        list.add(seeCodeItem)

        val scanCodeItem = NewItem()
        scanCodeItem.title = getString(R.string.scan_code)
        scanCodeItem.drawableId = R.drawable.rongjun_scan_pic
        list.add(scanCodeItem)
        gridAdapter.setData(currentActivity, list)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Taps are ignored until the setting has loaded, since the certification page receives it
        // as an extra.
        if (setting == null) return
        when (position) {
            0 -> handleApplyClick()
            1 -> openScanner()
            2 -> openContentDetail()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.rongjun_code_home_fragment
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Resume goes through the tab hook, so the review state is refreshed each time the screen
        // comes back, for example after returning from certification.
        onTabResumeFragment()
    }

    override fun onTabResumeFragment() {
        super.onTabResumeFragment()
        if (AccountUtils.isLogin(currentActivity)) {
            requestCommonStatus()
        }
    }
}
