// Stand-in for the kotlinx.android.synthetic view properties of layout rongjun_code_home_fragment (a Kotlin compiler
// plugin that Kotlin 2 no longer has): one property per view id, found by findViewById in the fragment's view.
package kotlinx.android.synthetic.main.rongjun_code_home_fragment

import android.widget.GridView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.drabetro.cloud.views.LoadingView
import com.linker.hbyt.R

val Fragment.loadingView: LoadingView get() = requireView().findViewById(R.id.loadingView)
val Fragment.gridView: GridView get() = requireView().findViewById(R.id.gridView)
val Fragment.avatarView: ImageView get() = requireView().findViewById(R.id.avatarView)
