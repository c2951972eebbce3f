// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.dialog_loading.*`
// resolves to these views of layout/dialog_loading.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.dialog_loading

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import com.dapp.dongfang.internetnotaryoffice.R

val Dialog.mDialogContent get() = findViewById<TextView>(R.id.mDialogContent)
val Dialog.mDialogImage get() = findViewById<ImageView>(R.id.mDialogImage)
