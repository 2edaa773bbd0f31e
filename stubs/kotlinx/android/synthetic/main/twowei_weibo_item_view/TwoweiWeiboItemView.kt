// Stand-in for the kotlinx.android.synthetic view properties of layout twowei_weibo_item_view (a Kotlin compiler plugin
// that Kotlin 2 no longer has): one property per view id, found by findViewById.
package kotlinx.android.synthetic.main.twowei_weibo_item_view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drabetro.cloud.cjy.live.view.CollapsedTextView
import com.drabetro.cloud.wechatandweibo.view.WeiBoImagesView
import com.linker.hbyt.R

val View.cardLayout: View get() = findViewById(R.id.cardLayout)
val View.avatarView: ImageView get() = findViewById(R.id.avatarView)
val View.nickNameView: TextView get() = findViewById(R.id.nickNameView)
val View.timeView: TextView get() = findViewById(R.id.timeView)
val View.contentTextView: CollapsedTextView get() = findViewById(R.id.contentTextView)
val View.thumbView: WeiBoImagesView get() = findViewById(R.id.thumbView)
val View.videoLayout: View get() = findViewById(R.id.videoLayout)
val View.videoThumbView: ImageView get() = findViewById(R.id.videoThumbView)
val View.topView: View get() = findViewById(R.id.topView)
