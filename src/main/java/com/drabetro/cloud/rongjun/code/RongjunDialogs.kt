/*
 * Builds three dialogs: a centered alert with up to two buttons, a wider variant of that alert,
 * and a bottom sheet for choosing PersonAttr entries. Each factory inflates a layout, gives it a
 * ShapeUtils background, binds the texts and click handlers, sizes the window, shows the dialog
 * and returns it already visible. The alert buttons call the caller's DialogUtils listener first
 * and dismiss afterwards, so the listener runs while the dialog is still showing. The selection
 * sheet hands the adapter's list to a callback when confirm is tapped.
 */
package com.drabetro.cloud.rongjun.code

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.utils.DeviceUtils2
import com.cmstopcloud.librarys.utils.DialogUtils
import com.linker.hbyt.R

class RongjunDialogs {

    companion object factory {
        /**
         * 荣军居中弹窗
         */
        @JvmStatic
        fun createCenterDialog(
            context: Context, title: String?, content: String?,
            oneButtonText: String?, twoButtonText: String?,
            listener: DialogUtils.OnAlertDialogListener?
        ): Dialog {
            val dialog = Dialog(context, R.style.custom_dialog)
            // The layout is inflated with a null parent, so the root's XML layout params are
            // dropped and the width is set on the window further down.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.rongjun_center_reason_dialog_view, null)

            val radius = context.resources.getDimension(com.zt.player.R.dimen.DIMEN_4DP)
            // Builds a 4dp-radius rectangle from the color_dedede resource, white and a 1dp pixel
            // size, and uses it as the dialog's visible frame.
            val backgroundDrawable = ShapeUtils.createRectangleGradientDrawableWithBorder(
                radius, ContextCompat.getColor(context, R.color.color_dedede), Color.WHITE,
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)
            )
            view.setBackground(backgroundDrawable)

            dialog.setContentView(view)
            val titleView = view.findViewById<TextView>(R.id.titleTV)
            // TextUtils.isEmpty treats both null and "" as empty, so either value hides the title
            // row. The text is still assigned, which is harmless while the row is gone.
            titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            titleView.text = title

            val contentView = view.findViewById<TextView>(R.id.contentTV)
            contentView.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
            contentView.text = content
            // Lets the content scroll inside its own bounds when the text is longer than the
            // layout gives it room for.
            contentView.movementMethod = ScrollingMovementMethod.getInstance()

            val oneBtn = view.findViewById<TextView>(R.id.oneBtn)
            oneBtn.visibility = if (TextUtils.isEmpty(oneButtonText)) View.GONE else View.VISIBLE
            oneBtn.text = oneButtonText
            // The first button maps to onNegativeClick. With a null listener a tap only dismisses
            // the dialog.
            oneBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onNegativeClick(dialog, oneBtn)
                    dialog.dismiss()
                }
            })

            val twoBtn = view.findViewById<TextView>(R.id.twoBtn)
            val lineView = view.findViewById<View>(R.id.lineView)
            // The divider is shown only when the second button is, and its visibility follows
            // twoButtonText alone.
            if (TextUtils.isEmpty(twoButtonText)) {
                twoBtn.visibility = View.GONE
                lineView.visibility = View.GONE
            } else {
                twoBtn.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
            }
            twoBtn.text = twoButtonText
            // The second button maps to onPositiveClick, again called before dismiss.
            twoBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onPositiveClick(dialog, twoBtn)
                    dialog.dismiss()
                }
            })

            val window = dialog.window
            // The width is written into the window's attributes object: 270dp, converted to pixels
            // for this device.
            val layoutParams: WindowManager.LayoutParams? = window?.attributes
            layoutParams?.width =
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_270DP)
            window?.setGravity(Gravity.CENTER)
            // A dim amount of zero leaves the screen behind the dialog undarkened.
            window?.setDimAmount(0.0f)
            dialog.show()

            return dialog
        }

        /**
         * 荣军居中宽屏弹窗
         */
        @JvmStatic
        fun createWideDialog(
            context: Context, title: String?, content: String?,
            oneButtonText: String?, twoButtonText: String?,
            listener: DialogUtils.OnAlertDialogListener?
        ): Dialog {
            // Builds the same view as createCenterDialog, except that the content is left-aligned.
            // After showing, the window is resized to 80% of the screen width with a dimmed
            // background.
            val dialog = Dialog(context, R.style.custom_dialog)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.rongjun_center_reason_dialog_view, null)

            val radius = context.resources.getDimension(com.zt.player.R.dimen.DIMEN_4DP)
            val backgroundDrawable = ShapeUtils.createRectangleGradientDrawableWithBorder(
                radius, ContextCompat.getColor(context, R.color.color_dedede), Color.WHITE,
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)
            )
            view.setBackground(backgroundDrawable)

            dialog.setContentView(view)
            val titleView = view.findViewById<TextView>(R.id.titleTV)
            titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            titleView.text = title

            val contentView = view.findViewById<TextView>(R.id.contentTV)
            contentView.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
            contentView.text = content
            // Left alignment keeps long lines readable once the dialog is widened.
            contentView.gravity = Gravity.LEFT
            contentView.movementMethod = ScrollingMovementMethod.getInstance()

            val oneBtn = view.findViewById<TextView>(R.id.oneBtn)
            oneBtn.visibility = if (TextUtils.isEmpty(oneButtonText)) View.GONE else View.VISIBLE
            oneBtn.text = oneButtonText
            oneBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onNegativeClick(dialog, oneBtn)
                    dialog.dismiss()
                }
            })

            val twoBtn = view.findViewById<TextView>(R.id.twoBtn)
            val lineView = view.findViewById<View>(R.id.lineView)
            if (TextUtils.isEmpty(twoButtonText)) {
                twoBtn.visibility = View.GONE
                lineView.visibility = View.GONE
            } else {
                twoBtn.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
            }
            twoBtn.text = twoButtonText
            twoBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onPositiveClick(dialog, twoBtn)
                    dialog.dismiss()
                }
            })

            val window = dialog.window
            val layoutParams: WindowManager.LayoutParams? = window?.attributes
            layoutParams?.width =
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_270DP)
            window?.setGravity(Gravity.CENTER)
            window?.setDimAmount(0.0f)
            // The dialog first appears at 270dp with no dim. The block below then changes the
            // window of the already shown dialog.
            dialog.show()


            //获取屏幕大小
            val dm = DisplayMetrics()
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Reads the full display size in pixels. For example, a 1080-pixel-wide display gives
            // a width of (1080 * 0.8).toInt() = 864 pixels.
            windowManager.defaultDisplay.getMetrics(dm)
            //获取对话框当前的参数值
            val params = dialog.window!!.attributes
            //宽度为屏幕宽度的80%
            params.width = (dm.widthPixels * 0.8).toInt()
            //透明度设置
            params.alpha = 1.0f
            //背景阴影部分的透明度
            params.dimAmount = 0.6f
            // Reassigning the attributes makes the window apply the 80% width and the 0.6 dim,
            // which replaces the zero dim set before show. The same params are applied again after
            // setContentView is called with the same view.
            dialog.window!!.attributes = params
            //重新设置内容视图
            dialog.setContentView(view)
            //设置dialog 的参数
            dialog.window!!.attributes = params
            // The returned dialog is visible at the widened size.
            return dialog
        }

        /**
         * 老兵选择弹窗
         */
        fun createVeteranSelectDialog(
            context: Context,
            list: MutableList<PersonAttr>?,
            onConfirm: ((MutableList<PersonAttr>) -> Unit)?
        ): Dialog {
            val dialog = Dialog(context, R.style.custom_dialog)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.rongjun_veteran_select_dialog_view, null)
            val radius = context.resources.getDimension(com.zt.player.R.dimen.DIMEN_10DP)
            // The eight values are corner radius pairs. The first four are 10dp and the last four
            // zero, so only two corners are rounded.
            val backgroundDrawable = ShapeUtils.createRectangleGradientDrawable(
                floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
                ContextCompat.getColor(context, R.color.color_ffffff)
            )
            view.setBackground(backgroundDrawable)

            dialog.setContentView(view)
            // Cancel closes the sheet without calling onConfirm, so the caller receives nothing.
            val cancelTV = view.findViewById<View>(R.id.cancelTV)
            cancelTV.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                }
            })

            val certainTV = view.findViewById<View>(R.id.certainTV)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = PersonAttrAdapter(context)
            recyclerView.adapter = adapter
            // The adapter holds the list the rows display, and that same adapter.list is what
            // confirm reports.
            adapter.setList(list)

            certainTV.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Passes adapter.list as it stands at the moment of the tap. If onConfirm is
                    // null, the sheet simply closes.
                    onConfirm?.let { onConfirm.invoke(adapter.list) }
                    dialog.dismiss()
                }
            })

            val window = dialog.window
            window?.setGravity(Gravity.BOTTOM)
            // The sheet is anchored to the bottom and opens and closes with the AnimBottom window
            // animation.
            window?.setWindowAnimations(R.style.AnimBottom)

            val layoutParams: WindowManager.LayoutParams? = window?.attributes
            // The sheet spans the full screen width given by DeviceUtils2, with a fixed height of
            // 240dp in pixels.
            layoutParams?.width = DeviceUtils2.getScreenWidth(context)
            layoutParams?.height =
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_240DP)
            // Here the changed attributes are set back on the window explicitly before show.
            window?.setAttributes(layoutParams)
            // Like the other factories, the sheet is shown before it is returned.
            dialog.show()

            return dialog
        }
    }
}
