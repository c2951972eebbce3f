/*
 * Screen that shows the invoicing rules as a scrolling list. initData fills a fixed, ordered list
 * of InvoiceDesBean items in code and binds it through InvoiceDesAdapter to a RecyclerView with a
 * vertical LinearLayoutManager. Each group in the list opens with an item given true as its second
 * argument, followed by items given text only. The last item is also passed true even though it is
 * a closing note. Nothing is loaded from outside, so changing the text means editing getDesData.
 */
package com.nortetor.ip360.invoices

import androidx.recyclerview.widget.LinearLayoutManager
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_invoice_des.*

class InvoiceDesActivity: BaseActivity() {
    // The list is only ever appended to and is shared with the adapter.
    private var mList: ArrayList<InvoiceDesBean> = ArrayList()
    private var mAdapter: InvoiceDesAdapter? = null
    override fun setLayout(): Int {
        return R.layout.activity_invoice_des
    }

    override fun initView() {

    }

    // Items are added without clearing first, so a second call would duplicate every entry;
    // initData calls it exactly once.
    private fun getDesData() {
        mList.add(InvoiceDesBean("什么订单可开具发票（需都满足）", true))
        mList.add(InvoiceDesBean("没有开过发票的确权、存证、取证、存证有效期续费等任务"))
        mList.add(InvoiceDesBean("没有产生退款的任务"))

        mList.add(InvoiceDesBean("什么订单不可开具发票", true))
        mList.add(InvoiceDesBean("已退款的任务"))
        mList.add(InvoiceDesBean("不支持充值类型开具发票"))
        mList.add(InvoiceDesBean("已开具发票的任务"))

        mList.add(InvoiceDesBean("开具发票形式", true))
        mList.add(InvoiceDesBean("支持开具增值税纸质普通发票和增值税电子普通发票"))
        mList.add(InvoiceDesBean("用户自行承担邮寄费用，邮寄方式为货到付款"))

        mList.add(InvoiceDesBean("用户开票流程", true))
        mList.add(InvoiceDesBean("用户从开票入口选择可以开具发票的订单（可多选），然后添加发票信息及寄送信息，经审核通过后即可收到发票"))

        // These rules are passed without true and so continue the group that starts at "用户开票流程".
        mList.add(InvoiceDesBean("单次开票金额不低于10元"))
        mList.add(InvoiceDesBean("每张纸质发票金额上限为100000元（含本数），您每次申请开具发票，金额小于100000元时，则开具1张；若大于100000元，则会开具多张。"))
        mList.add(InvoiceDesBean("我们会在您提交申请后的10个工作日内寄出发票。"))
        mList.add(InvoiceDesBean("审核未通过的开票申请，您可以拨打电话至400-0000-000详细询问具体开票规范。"))
        mList.add(InvoiceDesBean("邮寄纸质发票，不接受用户指定快递公司，由示例存证选择的快递公司邮寄给您。如对到付的快递费金额有疑问，请向快递公司进行咨询。"))
        mList.add(InvoiceDesBean("暂不支持港澳台及海外用户申请发票。"))
        mList.add(InvoiceDesBean("请您妥善保管发票，如您在收到发票之后丢失，我们将不予重新开具发票。可提供丢失发票第一联的复印件，快递到付的邮费自理。"))
        mList.add(InvoiceDesBean("开票金额将以您实际支付的现金为限，各种形式的优惠金额和赠送套餐不包含在内。"))
        mList.add(InvoiceDesBean("如果开具发票后发生退费，则退费前需要您将纸质发票自费快递至示例企业，我们收到退回的发票后会为您办理退费；再次开具发票将快递到付，由您支付快递费用。"))

        mList.add(InvoiceDesBean("退票邮寄信息", true))
        mList.add(InvoiceDesBean("收件人：示例企业"))
        mList.add(InvoiceDesBean("地址：示例市示例区示例路1号"))
        mList.add(InvoiceDesBean("电话：400-0000-000"))
        // The closing note is passed true like a group opener.
        mList.add(InvoiceDesBean("注：发票由本平台技术服务公司示例企业开具。", true))
    }

    override fun initData() {
        getDesData()
        // The adapter is built after the list is filled and receives the same list object.
        mAdapter = InvoiceDesAdapter(this, mList)
        mInvoiceDesList?.layoutManager = LinearLayoutManager(this)
        mInvoiceDesList?.adapter = mAdapter
    }

    override fun setTitle(): String {
        return "开票说明"
    }
}
