// Stand-in for the kotlinx.android.synthetic view properties of layout activity_apply_activity (a Kotlin compiler plugin
// that Kotlin 2 no longer has): one property per view id, found by findViewById.
package kotlinx.android.synthetic.main.activity_apply_activity

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.linker.hbyt.R

val Activity.indicatorView: CommonTabLayout get() = findViewById(R.id.indicatorView)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
