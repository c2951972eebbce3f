// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.activity_head_invoice.*`
// resolves to these views of layout/activity_head_invoice.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.activity_head_invoice

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dapp.dongfang.internetnotaryoffice.R

val Activity.mHeadAddBank get() = findViewById<EditText>(R.id.mHeadAddBank)
val Activity.mHeadAddBankAccount get() = findViewById<EditText>(R.id.mHeadAddBankAccount)
val Activity.mHeadAddCompany get() = findViewById<EditText>(R.id.mHeadAddCompany)
val Activity.mHeadAddName get() = findViewById<EditText>(R.id.mHeadAddName)
val Activity.mHeadAddNum get() = findViewById<EditText>(R.id.mHeadAddNum)
val Activity.mHeadAddNumStr get() = findViewById<TextView>(R.id.mHeadAddNumStr)
val Activity.mHeadAddPhone get() = findViewById<EditText>(R.id.mHeadAddPhone)
val Activity.mHeadAddSave get() = findViewById<Button>(R.id.mHeadAddSave)
val Activity.mHeadAddTypeCompany get() = findViewById<ImageView>(R.id.mHeadAddTypeCompany)
val Activity.mHeadAddTypeCompanyStr get() = findViewById<TextView>(R.id.mHeadAddTypeCompanyStr)
val Activity.mHeadAddTypePerson get() = findViewById<ImageView>(R.id.mHeadAddTypePerson)
val Activity.mHeadAddTypePersonStr get() = findViewById<TextView>(R.id.mHeadAddTypePersonStr)
