// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.item_invoice_record.view.*`
// resolves to these views of layout/item_invoice_record.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.item_invoice_record.view

import android.view.View
import android.widget.TextView
import com.dapp.dongfang.internetnotaryoffice.R

val View.mInvoiceItemRecordDate get() = findViewById<TextView>(R.id.mInvoiceItemRecordDate)
val View.mInvoiceItemRecordDetails get() = findViewById<TextView>(R.id.mInvoiceItemRecordDetails)
val View.mInvoiceItemRecordExpress get() = findViewById<TextView>(R.id.mInvoiceItemRecordExpress)
val View.mInvoiceItemRecordFee get() = findViewById<TextView>(R.id.mInvoiceItemRecordFee)
val View.mInvoiceItemRecordFeeStr get() = findViewById<TextView>(R.id.mInvoiceItemRecordFeeStr)
val View.mInvoiceItemRecordFeeTag get() = findViewById<TextView>(R.id.mInvoiceItemRecordFeeTag)
val View.mInvoiceItemRecordState get() = findViewById<TextView>(R.id.mInvoiceItemRecordState)
