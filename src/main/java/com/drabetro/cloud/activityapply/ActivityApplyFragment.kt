/*
 * Shows a paged list of the member's activity applications for one activityType, loading them from
 * CTMediaCloudRequest into ActivityApplyAdapter through pull-to-refresh, load-more and a retry
 * button. The page field tracks the next page to request, and each result either replaces the list
 * (page 1) or is appended to it. Row callbacks from the adapter show a rejection reason, open a
 * detail link, preview a QR code or start code verification. After a QR preview, pendingIndex
 * marks that row so onResume fetches its status again. Verification runs from EditAlertListener to
 * VerificationSubscriber, which on success calls refreshItemStatus to redraw that row.
 */
package com.drabetro.cloud.activityapply

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.interact.DetailPicPreviewActivity
import com.drabetro.cloud.rongjun.code.RongjunDialogs
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.drabetro.ctmediacloud.base.ResultEntity
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.linker.hbyt.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_apply_fragment.*

class ActivityApplyFragment(private val activityType: Int) : BaseFragment(), OnRefreshLoadMoreListener,
    ActivityApplyAdapter.ActionListener {

    // Created in initView; every callback reads its item by position from this adapter's current
    // list.
    private lateinit var adapter: ActivityApplyAdapter
    // Set in initData; because it is lateinit, loadActivityApplies throws if it runs before
    // initData.
    private lateinit var memberId: String
    // Next page to request: it starts at 1 and is reset to 1 on refresh or retry, and it only
    // advances after a page that has rows, so after two non-empty pages it is 3.
    private var page = 1
    // Row whose QR preview was opened, or -1 if there is none; it is read in onResume and cleared
    // by refreshItemStatus.
    private var pendingIndex = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_fragment
    }

    override fun afterViewInit() {
        loadingView.showLoading()
        loadActivityApplies()
    }

    // Called on both success and failure, so neither the loading view, the refresh header nor the
    // load-more footer keeps spinning.
    private fun finishLoading() {
        loadingView.stopLoading()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun initData(bundle: Bundle?) {
        memberId = AccountUtils.getMemberId(currentActivity)
    }

    override fun initView(view: View) {
        // Retry after a failed first load: it restarts from page 1 with the full-screen loading
        // view.
        loadingView.setFailedClickListener(object : LoadingView.FailedClickListener {
            override fun onFailedClick() {
                finishLoading()
                loadingView.showLoading()
                page = 1
                loadActivityApplies()
            }
        })
        smartRefreshLayout.setEnableAutoLoadMore(true)
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)

        adapter = ActivityApplyAdapter(currentActivity)
        recyclerView.layoutManager = LinearLayoutManager(currentActivity)
        recyclerView.adapter = adapter
        adapter.setActionListener(this)
    }

    private fun loadActivityApplies() {
        CTMediaCloudRequest.getInstance().apply {
            requestActivityApply(
                memberId,
                activityType,
                page,
                ActivityApplyData::class.java,
                object : CmsSubscriber<ActivityApplyData?>(currentActivity) {
                    override fun onSuccess(data: ActivityApplyData?) {
                        finishLoading()
                        // An empty or null page shows the no-data view only on page 1; on later
                        // pages the rows already shown stay, and load-more is switched off in
                        // either case.
                        if (data?.data.isNullOrEmpty()) {
                            if (page == 1) {
                                adapter.clearList()
                                loadingView.showNoData()
                            }
                            smartRefreshLayout.setNoMoreData(true)
                        } else {
                            // Page 1 replaces the list, as on refresh; later pages are appended,
                            // and page then moves on, for example from 1 to 2.
                            if (page == 1) {
                                adapter.clearList()
                            }
                            adapter.appendToList(data?.data)
                            page++
                        }
                    }

                    override fun onFailure(msg: String?) {
                        finishLoading()
                        // The failed view replaces the list only when nothing is shown; otherwise
                        // the rows stay and only the indicators stop.
                        if (adapter.getListSize() == 0) {
                            loadingView.showFailed()
                        }
                    }
                })
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the next result replace the list instead of being appended.
        page = 1
        loadActivityApplies()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadActivityApplies()
    }

    override fun onClick(v: View) {}

    override fun onItemClick(position: Int) {
        //判断是否是审核失败，并弹出失败提示
        val item = adapter.getItem(position) as ActivityApplyItem
        if (item.isaudit == -1) {
            // Opens a dialog with the item's reason and a single confirm label; EmptyAlertListener
            // ignores both buttons.
            RongjunDialogs.factory.createCenterDialog(currentActivity,
                    resources.getString(R.string.refuse_reason),
                    item.reason,
                    resources.getString(R.string.i_know),
                    "", EmptyAlertListener()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // 查看二维码后返回时刷新该条目的状态
        if (pendingIndex != -1) {
            refreshItemStatus(pendingIndex)
        }
    }

    override fun onDetailClick(position: Int) {
        openItemLink(position)
    }

    override fun onQrCodeClick(position: Int, filePath: String) {
        // Stored before the preview opens, so that onResume re-fetches this row's status when the
        // user returns.
        pendingIndex = position
        // The preview gets a one-element list and starts at index 0.
        val list = ArrayList<String>().apply {
            add(filePath)
        }
        val intent = Intent(context, DetailPicPreviewActivity::class.java).also {
            it.putStringArrayListExtra("photoList", list)
            it.putExtra("index", 0)
        }
        startActivity(intent)
    }

    override fun onSubmitClick(position: Int) {
        val item= adapter.getItem(position) as ActivityApplyItem
        // The checks run in order: an expired code, then code_status 1 (already verified), and
        // only then does an input dialog open for this item and position.
        if (item.is_code_expire){
            ToastUtils.show(context, R.string.activity_overdue)
        }else if (item.code_status == 1){
            ToastUtils.show(context, R.string.activity_has_verificated)
        }else{
            DialogUtils.getInstance(context).createEditTextDialog(context,R.string.input_code_pass,EditAlertListener(this,item,position))
        }
    }

    private fun refreshItemStatus(position: Int) {
        // With no account entity it returns early and leaves pendingIndex set, so the next
        // onResume tries again.
        val accountEntity = AccountUtils.getAccountEntity(context)?: return
        val item = adapter.getItem(position) as ActivityApplyItem
        // Cleared before the request, so a later onResume does not refresh the same row again.
        pendingIndex = -1
        CTMediaCloudRequest.getInstance().activityStatusRefresh(
            item.id!!.toInt(),
            accountEntity.memberid.toInt(),
            ActivityApplyItem::class.java,
            object : CmsSubscriber<ActivityApplyItem?>(currentActivity) {
                override fun onSuccess(data: ActivityApplyItem?) {
                    // The fetched item replaces the row in place and only that row is redrawn; a
                    // failure leaves the old row as it was.
                    adapter.getList().set(position,data)
                    adapter.notifyItemChanged(position)
                }

                override fun onFailure(msg: String?) {}
            })
    }

    private fun openItemLink(position: Int) {
        val item = adapter.getItem(position) as ActivityApplyItem
        openDetailLink(item)
    }

    private fun openDetailLink(item: ActivityApplyItem?) {
        // Opens the item's url in LinkActivity with the activity_apply string as its title; a null
        // item puts a null url extra.
        val intent = Intent(currentActivity, LinkActivity::class.java)
        intent.putExtra("url", item?.url)
        intent.putExtra("appId", 12)
        intent.putExtra("title", resources.getString(R.string.activity_apply))
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 输入核销码后提交验证
     */
    class EditAlertListener(private val fragment:ActivityApplyFragment, private val item:ActivityApplyItem, private val position:Int):DialogUtils.OnEditAlertDialogListener{

        override fun onPositiveClick(dialog: Dialog, text: String) {
            // Empty input shows a toast and sends nothing.
            if (TextUtils.isEmpty(text)){
                ToastUtils.show(fragment.context,R.string.input_code_pass)
            }else{
                // With no account entity the dialog closes and no request is sent.
                val accountEntity = AccountUtils.getAccountEntity(fragment.context)?: run {
                    dialog.dismiss()
                    return
                }
                // Sends the item id, the member id, the item's exchange code and the entered text;
                // VerificationSubscriber handles the reply.
                CTMediaCloudRequest.getInstance().activityVerification(
                        item.id!!.toInt(),
                        accountEntity.memberid.toInt(),
                        item.exchange_info?.exchange_code,
                        text,
                        ResultEntity::class.java,
                        VerificationSubscriber(this,dialog,fragment.context))
            }
        }

        override fun onNegativeClick(dialog: Dialog, v: View) {}

        /**
         * Success shows a toast, closes the dialog and refreshes this row; failure shows the
         * server message and keeps the dialog open for another try.
         */
        class VerificationSubscriber(private val editListener:EditAlertListener,private val dialog:Dialog,context: Context?): CmsSubscriber<ResultEntity>(context){
            override fun onSuccess(data: ResultEntity?) {
                ToastUtils.show(editListener.fragment.context, R.string.verification_success)
                dialog.dismiss()
                editListener.fragment.refreshItemStatus(editListener.position)
            }

            override fun onFailure(msg: String?) {
                ToastUtils.show(editListener.fragment.context, msg)
            }

        }
    }

    // Ignores both button clicks, so the dialog's own buttons do nothing more.
    class EmptyAlertListener: DialogUtils.OnAlertDialogListener{
        override fun onNegativeClick(dialog: Dialog, v: View) {}

        override fun onPositiveClick(dialog: Dialog, v: View) {}
    }
}
