// Stand-in for the kotlinx.android.synthetic view properties of layout rongjun_code_activity (a Kotlin compiler plugin
// that Kotlin 2 no longer has): one property per view id, found by findViewById.
package kotlinx.android.synthetic.main.rongjun_code_activity

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.views.TitleView
import com.linker.hbyt.R

val Activity.titleView: TitleView get() = findViewById(R.id.titleView)
val Activity.loadingView: LoadingView get() = findViewById(R.id.loadingView)
val Activity.nameView: TextView get() = findViewById(R.id.nameView)
val Activity.numView: TextView get() = findViewById(R.id.numView)
val Activity.codeIV: ImageView get() = findViewById(R.id.codeIV)
