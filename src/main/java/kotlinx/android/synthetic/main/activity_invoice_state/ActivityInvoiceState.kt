// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.activity_invoice_state.*`
// resolves to these views of layout/activity_invoice_state.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.activity_invoice_state

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dapp.dongfang.internetnotaryoffice.R

val Activity.mInvoiceStateContent get() = findViewById<TextView>(R.id.mInvoiceStateContent)
val Activity.mInvoiceStateHistory get() = findViewById<Button>(R.id.mInvoiceStateHistory)
val Activity.mInvoiceStateHome get() = findViewById<Button>(R.id.mInvoiceStateHome)
val Activity.mInvoiceStateImg get() = findViewById<ImageView>(R.id.mInvoiceStateImg)
