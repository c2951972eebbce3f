// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.activity_invoice_info_add.*`
// resolves to these views of layout/activity_invoice_info_add.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.activity_invoice_info_add

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.dapp.dongfang.internetnotaryoffice.R

val Activity.mInvoiceInfoAddAddress get() = findViewById<EditText>(R.id.mInvoiceInfoAddAddress)
val Activity.mInvoiceInfoAddCode get() = findViewById<EditText>(R.id.mInvoiceInfoAddCode)
val Activity.mInvoiceInfoAddName get() = findViewById<EditText>(R.id.mInvoiceInfoAddName)
val Activity.mInvoiceInfoAddPhone get() = findViewById<EditText>(R.id.mInvoiceInfoAddPhone)
val Activity.mInvoiceInfoAddSave get() = findViewById<Button>(R.id.mInvoiceInfoAddSave)
