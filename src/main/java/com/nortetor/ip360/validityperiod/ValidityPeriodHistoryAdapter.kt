/*
 * Binds renewal-history records to rows. The icon is chosen from evidenceCategory and, for some
 * categories, from evidenceType. The row shows the save-to-expiry period and the renewal years.
 * For identity-authentication records (category 5), the displayed name goes through formatName,
 * which masks it with asterisks.
 */
package com.nortetor.ip360.validityperiod

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.dapp.dongfang.internetnotaryoffice.R

class ValidityPeriodHistoryAdapter : BaseQuickAdapter<EvidenceExpiration, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_validity_period_history, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: EvidenceExpiration?
    ) {
        // A null item sets nothing, so a recycled holder keeps the texts from its previous
        // binding.
        item?.let { it ->
            val name: TextView = holder.getView(R.id.tv_size)
            val icon: ImageView = holder.getView(R.id.iv_icon)

            var fileName = it.evidenceName
            // Category 1 uses one icon, while categories 2 and 4 choose by evidenceType. Any
            // unmatched category or type sets no background, so a recycled row keeps the icon it
            // had before.
            when (it.evidenceCategory) {
                1 -> {
                    icon.setBackgroundResource(R.drawable.zjk_lb_quejuan)

                }

                2 -> {//网页
                    when (it.evidenceType) {
                        1 -> {
                            icon.setBackgroundResource(R.drawable.zjk_lb_shipin)
                        }

                        2 -> {
                            icon.setBackgroundResource(R.drawable.zjk_lb_wangye)

                        }
                    }
                }

                4 -> {//多媒体
                    when (it.evidenceType) {
                        50001 -> {
                            icon.setBackgroundResource(R.drawable.zjk_lb_paizhao)
                        }

                        50002 -> {
                            icon.setBackgroundResource(R.drawable.zjk_lb_luyin)
                        }

                        50003 -> {
                            icon.setBackgroundResource(R.drawable.zjk_lb_luxiang)
                        }

                        50004 -> {
                            icon.setBackgroundResource(R.drawable.zjk_lb_tonghua)
                        }

                        50005 -> {
                            icon.setBackgroundResource(R.drawable.zjk_lb_luping)
                        }


                    }

                }

                // Only this category replaces the raw evidenceName with the masked form.
                5 -> {//身份认证
                    fileName = formatName(it.evidenceName)
                    icon.setBackgroundResource(R.drawable.zjk_lb_authentication)


                }

            }
            holder.setText(R.id.tv_filename, fileName)
            holder.setText(
                R.id.tv_filedate,
                "有效期：${it.saveTime} 至 ${it.expirationTime}"
            )

            // tv_size, which the list adapter uses for days to expiry, here shows the renewal
            // years with a 年 suffix.
            holder.setText(R.id.tv_size, "${it.renewalYears}年")

        }


    }

    /**
     * 格式化名称
     */
    private fun formatName(realName: String): String {
        // Expects a non-empty name, since the last character is always read. The loop trims
        // manually: while val_uop is false it advances st past characters at or below ' '. It then
        // scans end backwards and stops at the first visible character. For example, " ab " gives
        // st=1 and end=2.
        var stringBuffer: StringBuffer = StringBuffer()
        var len = realName.length
        var st = 0
        var end = len - 1
        var val_uop = false
        while (st <= end) {
            var index = if (!val_uop) st else end
            if (realName[index] <= ' ') {
                if (!val_uop) {
                    st++
                } else {
                    end--
                }
            } else {
                if (!val_uop) {
                    val_uop = true
                } else {
                    break
                }
            }

        }
        // The trimmed length only picks the branch; the masking itself walks the untrimmed string.
        // A name of three or more visible characters keeps its first and last characters, so
        // "abcd" becomes "a**d".
        if (realName.subSequence(st, end + 1).toString().length >= 3) {
            for (i in 0 until len) {
                if (i == 0 || i == realName.lastIndex) {
                    stringBuffer.append(realName[i])
                } else {
                    stringBuffer.append('*')
                }

            }
        } else {
            // Shorter names keep only the last character, so "ab" becomes "*b".
            for (i in 0 until (realName.lastIndex)) {
                stringBuffer.append('*')
            }
            stringBuffer.append(realName[realName.lastIndex])
        }

        return stringBuffer.toString()
    }
}
