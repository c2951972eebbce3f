/*
 * Binds each CertificationApply in the step 1 list to one item_notification_step1 row, turning the
 * numeric category and type codes into display labels and the cost into a 元 amount.
 */
package com.nortetor.ip360.notificationletter

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.dapp.dongfang.internetnotaryoffice.R

class NotificationLetterStep1Adapter : BaseQuickAdapter<CertificationApply, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CertificationApply?) {
        if (item != null) {
            // Rows are numbered from 1, so position 0 shows 1.
            holder.setText(R.id.tv_num, (position + 1).toString())
            holder.setText(R.id.tv_name, item.evidenceName)
            holder.setText(R.id.tv_label1, "证据分类：${formatEvidenceCategory(item.evidenceCategory)}")
            // The type label is looked up using the category code as well, because the same type
            // number means different things under different categories.
            holder.setText(R.id.tv_label2, "证据类型：${formatEvidenceType(item.evidenceCategory, item.evidenceType)}")
            // cost is divided by 100, the same way as the total, so 350 shows as 3.5元.
            holder.setText(R.id.tv_price, (item.cost.toDouble() / 100).toString() + "元")
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_notification_step1,parent)
    }

    private fun formatEvidenceCategory(evidenceCategory: Int): String {
        // Category 3 and any code outside 1, 2 and 4 to 8 fall through to 未知.
        return when (evidenceCategory) {
            1 -> "确权"
            2 -> "取证"
            4 -> "APP现场取证"
            5 -> "身份认证"
            6 -> "非事务存证"
            7 -> "事务存证"
            8 -> "事务数据存证"
            else -> "未知"
        }
    }

    private fun formatEvidenceType(evidenceCategory: Int,evidenceType: Int): String {
        // Category 4 uses type codes 50001 to 50005, while the other categories use small numbers.
        // Category 8 and any unlisted category return 未知 here, even though formatEvidenceCategory
        // has a label for 8.
        return when (evidenceCategory) {
            1 -> {
                when (evidenceType) {
                    0 -> "文件确权"
                    1 -> "文本确权"
                    2 -> "图片确权"
                    3 -> "音频确权"
                    4 -> "视频确权"
                    5 -> "脱敏确权"
                    else -> "未知"
                }
            }
            2 -> {
                when (evidenceType) {
                    1 -> "网页录屏取证"
                    2 -> "网页快照取证"
                    3 -> "移动端录屏"
                    4 -> "过程取证"
                    7 -> "网页确权"
                    else -> "未知"
                }
            }
            4 -> {
                when (evidenceType) {
                    50001 -> "拍照取证"
                    50002 -> "录音取证"
                    50003 -> "录像取证"
                    50004 -> "通话取证"
                    50005 -> "录屏取证"
                    else -> "未知"
                }
            }
            // Category 5 ignores evidenceType and always returns the same label.
            5 -> {
                "身份核验"
            }
            // Categories 6 and 7 share one table of type labels.
            6, 7 -> {
                when (evidenceType) {
                    1 -> "文件存证"
                    2 -> "文本存证"
                    3 -> "HASH存证"
                    4 -> "交易存证"
                    else -> "未知"
                }
            }
            else -> "未知"
        }
    }
}
