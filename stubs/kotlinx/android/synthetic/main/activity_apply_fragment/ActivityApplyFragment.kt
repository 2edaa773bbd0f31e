// Stand-in for the kotlinx.android.synthetic view properties of layout activity_apply_fragment (a Kotlin compiler plugin
// that Kotlin 2 no longer has): one property per view id, found by findViewById in the fragment's view.
package kotlinx.android.synthetic.main.activity_apply_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.views.LoadingView
import com.linker.hbyt.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.loadingView: LoadingView get() = requireView().findViewById(R.id.loadingView)
val Fragment.smartRefreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.smartRefreshLayout)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
