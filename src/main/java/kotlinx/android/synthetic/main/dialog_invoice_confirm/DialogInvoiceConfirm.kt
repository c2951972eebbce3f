// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.dialog_invoice_confirm.*`
// resolves to these views of layout/dialog_invoice_confirm.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.dialog_invoice_confirm

import android.app.Dialog
import android.widget.TextView
import com.dapp.dongfang.internetnotaryoffice.R

val Dialog.mDialogICCancel get() = findViewById<TextView>(R.id.mDialogICCancel)
val Dialog.mDialogICConfirm get() = findViewById<TextView>(R.id.mDialogICConfirm)
val Dialog.mDialogICHint get() = findViewById<TextView>(R.id.mDialogICHint)
val Dialog.mDialogICHintSingle get() = findViewById<TextView>(R.id.mDialogICHintSingle)
val Dialog.mDialogICMail get() = findViewById<TextView>(R.id.mDialogICMail)
val Dialog.mDialogICTitle get() = findViewById<TextView>(R.id.mDialogICTitle)
