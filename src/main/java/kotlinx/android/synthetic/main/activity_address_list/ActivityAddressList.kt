// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.activity_address_list.*`
// resolves to these views of layout/activity_address_list.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.activity_address_list

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dapp.dongfang.internetnotaryoffice.R

val Activity.mAddressList get() = findViewById<RecyclerView>(R.id.mAddressList)
val Activity.mAddressRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.mAddressRefreshLayout)
val Activity.mViewNoData get() = findViewById<FrameLayout>(R.id.mViewNoData)
