// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.activity_invoice_des.*`
// resolves to these views of layout/activity_invoice_des.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.activity_invoice_des

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.dapp.dongfang.internetnotaryoffice.R

val Activity.mInvoiceDesList get() = findViewById<RecyclerView>(R.id.mInvoiceDesList)
