// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.activity_invoice_record_list.*`
// resolves to these views of layout/activity_invoice_record_list.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.activity_invoice_record_list

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dapp.dongfang.internetnotaryoffice.R

val Activity.mInvoiceRLAll get() = findViewById<TextView>(R.id.mInvoiceRLAll)
val Activity.mInvoiceRLContent1 get() = findViewById<TextView>(R.id.mInvoiceRLContent1)
val Activity.mInvoiceRLContent2 get() = findViewById<TextView>(R.id.mInvoiceRLContent2)
val Activity.mInvoiceRLItem1 get() = findViewById<TextView>(R.id.mInvoiceRLItem1)
val Activity.mInvoiceRLItem2 get() = findViewById<TextView>(R.id.mInvoiceRLItem2)
val Activity.mInvoiceRLItem3 get() = findViewById<TextView>(R.id.mInvoiceRLItem3)
val Activity.mInvoiceRLItem4 get() = findViewById<TextView>(R.id.mInvoiceRLItem4)
val Activity.mInvoiceRLLine1 get() = findViewById<View>(R.id.mInvoiceRLLine1)
val Activity.mInvoiceRLLine2 get() = findViewById<View>(R.id.mInvoiceRLLine2)
val Activity.mInvoiceRLLine3 get() = findViewById<View>(R.id.mInvoiceRLLine3)
val Activity.mInvoiceRLLine4 get() = findViewById<View>(R.id.mInvoiceRLLine4)
val Activity.mInvoiceRLLine5 get() = findViewById<View>(R.id.mInvoiceRLLine5)
val Activity.mInvoiceRLT1 get() = findViewById<ImageView>(R.id.mInvoiceRLT1)
val Activity.mInvoiceRLT2 get() = findViewById<ImageView>(R.id.mInvoiceRLT2)
val Activity.mInvoiceRLType1 get() = findViewById<LinearLayout>(R.id.mInvoiceRLType1)
val Activity.mInvoiceRLType2 get() = findViewById<LinearLayout>(R.id.mInvoiceRLType2)
val Activity.mInvoiceRLView get() = findViewById<View>(R.id.mInvoiceRLView)
val Activity.mInvoiceRecordList get() = findViewById<RecyclerView>(R.id.mInvoiceRecordList)
val Activity.mInvoiceRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.mInvoiceRefreshLayout)
val Activity.mViewNoData get() = findViewById<FrameLayout>(R.id.mViewNoData)
