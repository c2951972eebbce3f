// Stand-in for the removed Kotlin Android Extensions plugin: `import kotlinx.android.synthetic.main.activity_tuomin_list.*`
// resolves to these views of layout/activity_tuomin_list.xml, each looked up with findViewById.
package kotlinx.android.synthetic.main.activity_tuomin_list

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortetor.ip360.view.RefreshListView
import com.dapp.dongfang.internetnotaryoffice.R

val Activity.bottom_view_download get() = findViewById<LinearLayout>(R.id.bottom_view_download)
val Activity.btn_title_left get() = findViewById<ImageView>(R.id.btn_title_left)
val Activity.btn_title_left_text get() = findViewById<Button>(R.id.btn_title_left_text)
val Activity.btn_title_right get() = findViewById<Button>(R.id.btn_title_right)
val Activity.et_find_service get() = findViewById<EditText>(R.id.et_find_service)
val Activity.kong_view get() = findViewById<LinearLayout>(R.id.kong_view)
val Activity.kong_view_hint get() = findViewById<TextView>(R.id.kong_view_hint)
val Activity.popup_addtobase_add get() = findViewById<LinearLayout>(R.id.popup_addtobase_add)
val Activity.popup_addtobase_delete get() = findViewById<LinearLayout>(R.id.popup_addtobase_delete)
val Activity.popup_addtobase_down get() = findViewById<LinearLayout>(R.id.popup_addtobase_down)
val Activity.popup_addtobase_shenqingbaoquan get() = findViewById<LinearLayout>(R.id.popup_addtobase_shenqingbaoquan)
val Activity.popup_addtobase_shenqinggongzheng get() = findViewById<LinearLayout>(R.id.popup_addtobase_shenqinggongzheng)
val Activity.start_tuomin get() = findViewById<TextView>(R.id.start_tuomin)
val Activity.tuomin_listview get() = findViewById<RefreshListView>(R.id.tuomin_listview)
