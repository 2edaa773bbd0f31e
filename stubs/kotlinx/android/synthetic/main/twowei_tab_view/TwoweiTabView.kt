// Stand-in for the kotlinx.android.synthetic view properties of layout twowei_tab_view (a Kotlin compiler plugin that
// Kotlin 2 no longer has): one property per view id, found by findViewById.
package kotlinx.android.synthetic.main.twowei_tab_view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.linker.hbyt.R

val View.leftView: View get() = findViewById(R.id.leftView)
val View.rightView: View get() = findViewById(R.id.rightView)
val View.leftIconView: ImageView get() = findViewById(R.id.leftIconView)
val View.rightIconView: ImageView get() = findViewById(R.id.rightIconView)
val View.leftTextView: TextView get() = findViewById(R.id.leftTextView)
val View.rightTextView: TextView get() = findViewById(R.id.rightTextView)
