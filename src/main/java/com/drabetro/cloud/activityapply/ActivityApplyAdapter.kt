/*
 * Binds activity-application records to list rows, filling each row's title, form id and exchange
 * code. It then chooses one of three looks for the exchange button from the expiry and
 * verification state, and draws a QR code of the exchange info for unverified exchanges. Clicks on
 * the detail link, QR image, submit button and, for rejected items, the whole row go to one
 * ActionListener by row position. QR images are written to files on a background thread and posted
 * back to the row, and the holder's qrPath decides whether a late result still applies.
 */
package com.drabetro.cloud.activityapply

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.utils.QrCodeUtils
import com.cmstopcloud.librarys.utils.FileUtlis
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.linker.hbyt.R
import java.io.File

/** The QR files made so far: it gives each its own name, even to those of rows bound in the same millisecond. */
private var qrCount = 0

class ActivityApplyAdapter(context: Context): BaseRecyclerViewAdapter<ActivityApplyItem?>(context) {

    /**
     * Read at each bind and captured by that row's click lambdas, so a listener set later reaches
     * only rows bound after it.
     */
    private var actionListener: ActionListener? = null

    override fun onBindItemViewHolder(holder: RecyclerViewWithHeaderFooter.BaseViewHolder, position: Int) {
        // Holders of any other type are left as they are. The entry at position is cast to a
        // non-null ActivityApplyItem, so the list must hold no null entry there.
        if (holder is ApplyViewHolder) {
            val item = mList[position] as ActivityApplyItem
            holder.bind(item, actionListener, position)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.BaseViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_apply_item_view, parent, false)
        return ApplyViewHolder(itemView)
    }

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    /**
     * Each callback gets the position the row had when it was last bound; onQrCodeClick also gets
     * the path of the QR file made for that row.
     */
    interface ActionListener {
        fun onQrCodeClick(position: Int, path: String)

        fun onSubmitClick(position: Int)

        fun onDetailClick(position: Int)

        fun onItemClick(position: Int)
    }

    class ApplyViewHolder(itemView: View) : RecyclerViewWithHeaderFooter.BaseViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.actTitle)
        private val codeView = itemView.findViewById<TextView>(R.id.actCode)
        private val statusView = itemView.findViewById<TextView>(R.id.exchange_status)
        private val exchangeCodeView = itemView.findViewById<TextView>(R.id.exchange_code)
        private val qrCodeView = itemView.findViewById<ImageView>(R.id.iv_QRCode)
        private val submitView = itemView.findViewById<TextView>(R.id.tv_submit)
        private val detailView = itemView.findViewById<TextView>(R.id.tv_toDetail)
        private val contentLayout = itemView.findViewById<LinearLayout>(R.id.contentLayout)

        /**
         * Path of the last QR file this row asked for, or null until the first one. It is set
         * before the worker starts, so the UI-thread check can tell a current result from a stale
         * one.
         */
        private var qrPath: String? = null
        private var exchangeCodeText: String? = null


        fun bind(item: ActivityApplyItem, listener: ActionListener?, position: Int) {
            titleView.text = itemView.context.resources.getString(R.string.act_title) + " : " + item.title
            codeView.text = itemView.context.resources.getString(R.string.num_column) + " : " + item.forms_id
            // When exchange_info is null, the safe call yields null and string concatenation
            // prints it as "null".
            exchangeCodeView.text = itemView.context.resources.getString(R.string.exchange_code) +
                    " : " + item.exchange_info?.exchange_code
            exchangeCodeText = item.exchange_info?.exchange_code

            // Listeners are replaced on every bind, so a recycled row reports its latest position.
            detailView.setOnClickListener {
                listener!!.onDetailClick(position)
            }

            qrCodeView.setOnClickListener {
                listener!!.onQrCodeClick(position, qrPath!!)
            }

            submitView.setOnClickListener {
                listener!!.onSubmitClick(position)
            }

            // Only rows that passed audit and are marked for exchange show the exchange section.
            // Expiry is tested first, then code_status 1 (verified), and anything else counts as
            // not verified. For example, an item with is_code_expire true and code_status 1 shows
            // as overdue.
            if (item.isaudit == 1 && item.isexchange == 1) {
                exchangeCodeView.visibility = View.VISIBLE
                statusView.visibility = View.VISIBLE
                submitView.visibility = View.VISIBLE

                if (item.is_code_expire) {
                    val statusLabel = itemView.context.resources.getString(R.string.exchange_status)
                    statusView.text = statusLabel + " : " + itemView.context.resources.getString(R.string.overdue)
                    qrCodeView.visibility = View.GONE
                    submitView.text = itemView.context.resources.getString(R.string.overdue)
                    // A grey rounded background marks the button as finished; the radius comes
                    // from a dimension resource in another module.
                    val radius = itemView.context.resources.getDimension(com.zt.player.R.dimen.DIMEN_90DP)
                    val drawableColor = itemView.context.resources.getColor(R.color.color_b3b3b3)
                    val gradientDrawable = ShapeUtils.createRectangleGradientDrawable(radius, drawableColor)
                    submitView.background = gradientDrawable
                }
                else if (item.code_status == 1) {
                    val statusLabel = itemView.context.resources.getString(R.string.exchange_status)
                    statusView.text = statusLabel + " : " + itemView.context.resources.getString(R.string.has_verification)
                    qrCodeView.visibility = View.GONE
                    submitView.text = itemView.context.resources.getString(R.string.has_verification)
                    val radius = itemView.context.resources.getDimension(com.zt.player.R.dimen.DIMEN_90DP)
                    val drawableColor = itemView.context.resources.getColor(R.color.color_b3b3b3)
                    val gradientDrawable = ShapeUtils.createRectangleGradientDrawable(radius, drawableColor)
                    submitView.background = gradientDrawable
                }
                else {
                    val statusLabel = itemView.context.resources.getString(R.string.exchange_status)
                    statusView.text = statusLabel + " : " + itemView.context.resources.getString(R.string.not_verification)

                    // Only this branch draws a QR code; its content is the exchange info
                    // serialized to JSON by fastjson.
                    if (item.exchange_info != null) {
                        qrCodeView.visibility = View.VISIBLE
                        generateQrCode(JSON.toJSONString(item.exchange_info))
                    } else {
                        qrCodeView.visibility = View.GONE
                    }

                    submitView.text = itemView.context.resources.getString(R.string.use_now)
                    val radius = itemView.context.resources.getDimension(com.zt.player.R.dimen.DIMEN_90DP)
                    val drawableColor = ActivityUtils.getThemeColor(itemView.context)
                    val gradientDrawable = ShapeUtils.createRectangleGradientDrawable(radius, drawableColor)
                    submitView.background = gradientDrawable
                }
            }
            else {
                // Everything in the exchange section is hidden, so a recycled row doesn't keep an
                // earlier item's button or QR.
                exchangeCodeView.visibility = View.GONE
                statusView.visibility = View.GONE
                submitView.visibility = View.GONE
                qrCodeView.visibility = View.GONE
            }

            // Only rejected items, the status of the third page, get a whole-row click.
            if (item.isaudit == -1) {
                itemView.setOnClickListener {
                    listener!!.onItemClick(position)
                }
            }
        }

        // Writes the QR image to a file of its own on a background thread, then shows it on the UI thread if the row
        // still shows that item
        private fun generateQrCode(content: String) {
            // The prefix increment gives the first file count 1. Two rows bound in the same
            // millisecond get counts such as 3 and 4, so their names still differ.
            val path = FileUtlis.IMAGE_FLODER_PATH + File.separator + "qr_" + System.currentTimeMillis() + "_" + ++qrCount + ".jpg"
            qrPath = path
            // Resource lookups and saveQrCode run off the UI thread; only setting the bitmap is
            // posted back, because Android views may be touched only on the UI thread.
            Thread {
                val codeSize = itemView.context.resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_118DP)
                val logoSize = itemView.context.resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_97DP)
                // When saveQrCode returns false, nothing is posted and the image view keeps what
                // it showed before.
                if (QrCodeUtils.saveQrCode(content, codeSize, logoSize, null, path)) {
                    itemView.post {
                        // If the row was rebound and started another QR meanwhile, qrPath names
                        // the newer file and this older result is dropped.
                        if (qrPath == path) qrCodeView.setImageBitmap(BitmapFactory.decodeFile(path))
                    }
                }
            }.start()
        }
    }
}
