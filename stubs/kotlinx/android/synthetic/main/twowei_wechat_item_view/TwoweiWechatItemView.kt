// Stand-in for the kotlinx.android.synthetic view properties of layout twowei_wechat_item_view (a Kotlin compiler plugin
// that Kotlin 2 no longer has): one property per view id, found by findViewById.
package kotlinx.android.synthetic.main.twowei_wechat_item_view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.linker.hbyt.R

val View.cardLayout: View get() = findViewById(R.id.cardLayout)
val View.avatarView: ImageView get() = findViewById(R.id.avatarView)
val View.nickNameView: TextView get() = findViewById(R.id.nickNameView)
val View.timeView: TextView get() = findViewById(R.id.timeView)
val View.listLayout: ViewGroup get() = findViewById(R.id.listLayout)
val View.topView: View get() = findViewById(R.id.topView)
