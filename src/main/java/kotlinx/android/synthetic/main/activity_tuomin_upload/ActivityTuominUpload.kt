// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.activity_tuomin_upload.*`
// resolves to these views of layout/activity_tuomin_upload.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.activity_tuomin_upload

import android.app.Activity
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.dapp.dongfang.internetnotaryoffice.R

val Activity.btn_next get() = findViewById<Button>(R.id.btn_next)
val Activity.tuomin_lv_upload get() = findViewById<RecyclerView>(R.id.tuomin_lv_upload)
