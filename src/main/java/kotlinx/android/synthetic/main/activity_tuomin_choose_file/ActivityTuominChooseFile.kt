// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.activity_tuomin_choose_file.*`
// resolves to these views of layout/activity_tuomin_choose_file.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.activity_tuomin_choose_file

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dapp.dongfang.internetnotaryoffice.R

val Activity.btn_choose_file get() = findViewById<Button>(R.id.btn_choose_file)
val Activity.btn_title_right get() = findViewById<Button>(R.id.btn_title_right)
val Activity.lv_tuomin get() = findViewById<RecyclerView>(R.id.lv_tuomin)
val Activity.outside_view get() = findViewById<LinearLayout>(R.id.outside_view)
