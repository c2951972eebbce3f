// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.dialog_bottom_list.*`
// resolves to these views of layout/dialog_bottom_list.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.dialog_bottom_list

import android.app.Dialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dapp.dongfang.internetnotaryoffice.R

val Dialog.mDialogBottomList get() = findViewById<RecyclerView>(R.id.mDialogBottomList)
val Dialog.mInvoiceDialogContentCancel get() = findViewById<TextView>(R.id.mInvoiceDialogContentCancel)
