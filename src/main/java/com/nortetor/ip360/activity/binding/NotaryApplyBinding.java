/*
 * Binds the notary application form's views to typed fields. A static id table assigns 80 views to
 * slots 3 to 82, and an include table puts the company-info sub-layout's binding in slot 2, under
 * the layout in slot 1. The constructors pass the collected views, cast to their widget types, to
 * the parent class. The binding has no variables of its own; its state is two dirty bits, bit 0
 * set when local field 0 reports a change and bit 1 set by invalidateAll. Invalidation, pending
 * checks, rebinds and lifecycle owner changes are each forwarded to the titleBar binding held by
 * the parent class.
 */
package com.nortetor.ip360.activity.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.dapp.dongfang.internetnotaryoffice.R;

public class NotaryApplyBinding extends ActivityFindpwdBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdIndexes;

    // views
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final LinearLayout secondaryLayout;

    static {
        // 83 is the total slot count, the same number later passed to mapBindings.
        includedLayouts =
                new IncludedLayouts(83);
        // Slot 1 is the enclosing layout. The include tagged layout_company_info is inflated from
        // R.layout.layout_company_info, and its binding is stored in slot 2.
        includedLayouts.setIncludes(
                1, new String[]{"layout_company_info"},
                new int[]{2}, new int[]{
                        R.layout.layout_company_info
                });
        viewIdIndexes =
                new SparseIntArray();
        // Slots 0, 1 and 2 are taken by the root, the include's container and the included
        // binding, so ids start at 3 and run without gaps to 82.
        viewIdIndexes.put(R.id.sv_commit, 3);
        viewIdIndexes.put(R.id.tv_zhengju, 4);
        viewIdIndexes.put(R.id.iv_shuxian1, 5);
        viewIdIndexes.put(R.id.tv_name, 6);
        viewIdIndexes.put(R.id.et_name, 7);
        viewIdIndexes.put(R.id.tv_filecount, 8);
        viewIdIndexes.put(R.id.tv_totalSize, 9);
        viewIdIndexes.put(R.id.rl_gongzhengchu, 10);
        viewIdIndexes.put(R.id.tv_gongzhengchu, 11);
        viewIdIndexes.put(R.id.tv_gongzhengchu_address_name, 12);
        viewIdIndexes.put(R.id.tv_gongzhengchu_address, 13);
        viewIdIndexes.put(R.id.tv_gongzhengchu_num, 14);
        viewIdIndexes.put(R.id.rl_lingquren, 15);
        viewIdIndexes.put(R.id.iv_lingquren, 16);
        viewIdIndexes.put(R.id.tv_receiver, 17);
        viewIdIndexes.put(R.id.tv_fenshu, 18);
        viewIdIndexes.put(R.id.et_fenshu, 19);
        viewIdIndexes.put(R.id.tv_remark, 20);
        viewIdIndexes.put(R.id.et_remark, 21);
        viewIdIndexes.put(R.id.ll_greffier_auto, 22);
        viewIdIndexes.put(R.id.cb_greffier_auto, 23);
        viewIdIndexes.put(R.id.ll_greffier_appoint, 24);
        viewIdIndexes.put(R.id.cb_greffier_appoint, 25);
        viewIdIndexes.put(R.id.rl_officeuser, 26);
        viewIdIndexes.put(R.id.tv_gongzhengyuan, 27);
        viewIdIndexes.put(R.id.iv_shuxian2, 28);
        viewIdIndexes.put(R.id.tv_request_name1, 29);
        viewIdIndexes.put(R.id.tv_name_shenqing, 30);
        viewIdIndexes.put(R.id.tv_cardid, 31);
        viewIdIndexes.put(R.id.tv_cardid_shenqing, 32);
        viewIdIndexes.put(R.id.line_above_phonenum_shenqing, 33);
        viewIdIndexes.put(R.id.ll_phonenum_shenqing, 34);
        viewIdIndexes.put(R.id.et_phonenum_shenqing, 35);
        viewIdIndexes.put(R.id.rl_shenqing_email, 36);
        viewIdIndexes.put(R.id.tv_shenqing_email, 37);
        viewIdIndexes.put(R.id.et_shenqing_email, 38);
        viewIdIndexes.put(R.id.line_above_currloc, 39);
        viewIdIndexes.put(R.id.rl_currloc, 40);
        viewIdIndexes.put(R.id.tv_currloc, 41);
        viewIdIndexes.put(R.id.et_currloc, 42);
        viewIdIndexes.put(R.id.ll_shenqing_post, 43);
        viewIdIndexes.put(R.id.et_shenqing_post, 44);
        viewIdIndexes.put(R.id.ll_use_y, 45);
        viewIdIndexes.put(R.id.cb_use_y, 46);
        viewIdIndexes.put(R.id.ll_use_n, 47);
        viewIdIndexes.put(R.id.cb_use_n, 48);
        viewIdIndexes.put(R.id.ll_use_other, 49);
        viewIdIndexes.put(R.id.cb_use_other, 50);
        viewIdIndexes.put(R.id.ll_required_goget, 51);
        viewIdIndexes.put(R.id.cb_required_goget, 52);
        viewIdIndexes.put(R.id.tv_required_goget, 53);
        viewIdIndexes.put(R.id.ll_required_download, 54);
        viewIdIndexes.put(R.id.cb_required_download, 55);
        viewIdIndexes.put(R.id.ll_required_send, 56);
        viewIdIndexes.put(R.id.cb_required_send, 57);
        viewIdIndexes.put(R.id.ll_lingqu, 58);
        viewIdIndexes.put(R.id.iv_shuxian3, 59);
        viewIdIndexes.put(R.id.tv_name_lingqu, 60);
        viewIdIndexes.put(R.id.et_name_lingqu, 61);
        viewIdIndexes.put(R.id.tv_carsid_lingqu, 62);
        viewIdIndexes.put(R.id.et_carsid_lingqu, 63);
        viewIdIndexes.put(R.id.tv_phonenum, 64);
        viewIdIndexes.put(R.id.et_phonenum, 65);
        viewIdIndexes.put(R.id.tv_email, 66);
        viewIdIndexes.put(R.id.et_email, 67);
        viewIdIndexes.put(R.id.ll_proxy_address, 68);
        viewIdIndexes.put(R.id.tv_proxy_address, 69);
        viewIdIndexes.put(R.id.et_proxy_address, 70);
        viewIdIndexes.put(R.id.ll_post_info, 71);
        viewIdIndexes.put(R.id.et_post_name, 72);
        viewIdIndexes.put(R.id.et_post_phonenum, 73);
        viewIdIndexes.put(R.id.tv_post_address, 74);
        viewIdIndexes.put(R.id.et_post_address, 75);
        viewIdIndexes.put(R.id.ll_agreement, 76);
        viewIdIndexes.put(R.id.cb_agreement, 77);
        viewIdIndexes.put(R.id.live_check, 78);
        viewIdIndexes.put(R.id.iv_live_check, 79);
        viewIdIndexes.put(R.id.iv_live_check_status, 80);
        viewIdIndexes.put(R.id.tv_live_check_status, 81);
        viewIdIndexes.put(R.id.btn_commit, 82);
    }
    /**
     * The all-ones start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    public NotaryApplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills the 83 slots from view ids, layout
        // tags and the include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 83,
                includedLayouts, viewIdIndexes));
    }

    private NotaryApplyBinding(@NonNull DataBindingComponent bindingComponent,
                               @NonNull View root, Object[] bindings) {
        // The 1 reserves one observable local field, whose index 0 onFieldChange handles as the
        // company-info binding. Arguments follow the parent constructor's parameter order, so slot
        // numbers jump around: the submit button from slot 82 comes first and the text view from
        // slot 4 comes last. The included binding from slot 2 is cast to FormBaseBinding.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[82]
                , (android.widget.CheckBox) bindings[77]
                , (android.widget.CheckBox) bindings[25]
                , (android.widget.CheckBox) bindings[23]
                , (android.widget.CheckBox) bindings[55]
                , (android.widget.CheckBox) bindings[52]
                , (android.widget.CheckBox) bindings[57]
                , (android.widget.CheckBox) bindings[48]
                , (android.widget.CheckBox) bindings[50]
                , (android.widget.CheckBox) bindings[46]
                , (android.widget.EditText) bindings[63]
                , (android.widget.EditText) bindings[42]
                , (android.widget.EditText) bindings[67]
                , (android.widget.EditText) bindings[19]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[61]
                , (android.widget.EditText) bindings[65]
                , (android.widget.EditText) bindings[35]
                , (android.widget.EditText) bindings[75]
                , (android.widget.EditText) bindings[72]
                , (android.widget.EditText) bindings[73]
                , (android.widget.EditText) bindings[70]
                , (android.widget.EditText) bindings[21]
                , (android.widget.EditText) bindings[38]
                , (android.widget.EditText) bindings[44]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[79]
                , (android.widget.ImageView) bindings[80]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.ImageView) bindings[59]
                , (android.view.View) bindings[39]
                , (android.view.View) bindings[33]
                , (android.widget.LinearLayout) bindings[78]
                , (android.widget.LinearLayout) bindings[76]
                , (FormBaseBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[58]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[71]
                , (android.widget.LinearLayout) bindings[68]
                , (android.widget.LinearLayout) bindings[54]
                , (android.widget.LinearLayout) bindings[51]
                , (android.widget.LinearLayout) bindings[56]
                , (android.widget.LinearLayout) bindings[43]
                , (android.widget.LinearLayout) bindings[47]
                , (android.widget.LinearLayout) bindings[49]
                , (android.widget.LinearLayout) bindings[45]
                , (android.widget.LinearLayout) bindings[40]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.RelativeLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.ScrollView) bindings[3]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[62]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[66]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.EditText) bindings[27]
                , (android.widget.TextView) bindings[81]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[60]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[64]
                , (android.widget.TextView) bindings[74]
                , (android.widget.TextView) bindings[69]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[53]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
        );
        // Registers titleBar as a contained binding so that a rebind it requests goes through this
        // binding. titleBar is read from a field the parent class holds, so this call comes after
        // super.
        setContainedBinding(this.titleBar);
        // Slot 0 holds the root layout and slot 1 the layout enclosing the include. Their tags
        // only serve mapBindings and are cleared here.
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.secondaryLayout = (android.widget.LinearLayout) bindings[1];
        this.secondaryLayout.setTag(null);
        // Attaches this binding to the root view; invalidateAll then marks it dirty and requests
        // the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (0x2) is the invalidate-all flag. Assigning it instead of or-ing it drops a
            // pending bit 0, since a full rebind covers that change.
            dirtyFlags = 0x2L;
        }
        // The titleBar binding is invalidated as well, so both bindings are rebuilt on the next
        // pass.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own dirty bits are checked first, under the lock. The titleBar check
            // runs outside the lock, so a change in the child alone also reports pending work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // this layout declares no variables
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other index returns false and leaves the dirty bits
        // unchanged.
        switch (localFieldId) {
            case 0:
                return onCompanyInfoChanged((FormBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCompanyInfoChanged(FormBaseBinding CompanyInfo, int fieldId
    ) {
        // Field id 0 sets bit 0 (0x1L) and returns true, which makes the base class request a
        // rebind. Any other field id returns false, so no rebind is requested for it.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are cleared before titleBar runs, so a change reported during that run
        // sets a fresh bit instead of being lost.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // No views of this layout are set here; the only work is running any pending bindings of
        // titleBar.
        executeBindingsOn(titleBar);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is passed on to titleBar, so both bindings observe with one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): companyInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
