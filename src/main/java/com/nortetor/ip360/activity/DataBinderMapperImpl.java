/*
 * Maps six of the app's layout resources to their data-binding classes. getDataBinder translates a
 * layout resource id into a small local constant, checks the root view's tag string and builds the
 * matching binding. getLayoutId does the reverse, turning a tag into a resource id, and
 * convertBrIdToString names binding variable ids. collectDependencies returns the mappers of two
 * libraries, which handle layouts not listed here.
 */
package com.nortetor.ip360.activity;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortetor.ip360.activity.binding.NotarizationDetailBinding2;
import com.nortetor.ip360.activity.binding.NotaryApplyBinding;
import com.nortetor.ip360.activity.binding.PdfPreviewBinding;
import com.nortetor.ip360.activity.binding.SignPageBinding;
import com.nortetor.ip360.activity.binding.NameUrlFormBinding;
import com.nortetor.ip360.activity.binding.LegalPersonFormBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
     * layout is not handled here.
     */
    private static final int LAYOUT_ACTIVITYCOMMITMSG = 1;

    private static final int LAYOUT_ACTIVITYNOTARIZATIONDETAIL = 2;

    private static final int LAYOUT_ACTIVITYSIGNNOTARYFILE = 3;

    private static final int LAYOUT_ACTIVITYSIGNPAPER = 4;

    private static final int LAYOUT_ACTIVITYWEBDETAIL = 5;

    private static final int LAYOUT_LAYOUTCOMPANYINFO = 6;

    /**
     * Keys are layout resource ids and values are the local constants above; the capacity matches
     * the six entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dapp.dongfang.internetnotaryoffice.R.layout.activity_commitmsg, LAYOUT_ACTIVITYCOMMITMSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dapp.dongfang.internetnotaryoffice.R.layout.activity_notarization_detail, LAYOUT_ACTIVITYNOTARIZATIONDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dapp.dongfang.internetnotaryoffice.R.layout.activity_sign_notary_file, LAYOUT_ACTIVITYSIGNNOTARYFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dapp.dongfang.internetnotaryoffice.R.layout.activity_sign_paper, LAYOUT_ACTIVITYSIGNPAPER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dapp.dongfang.internetnotaryoffice.R.layout.activity_web_detail, LAYOUT_ACTIVITYWEBDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dapp.dongfang.internetnotaryoffice.R.layout.layout_company_info, LAYOUT_LAYOUTCOMPANYINFO);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Unknown layouts skip all checks and fall through to null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout must carry its tag on the root view; a missing tag throws instead
                // of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCOMMITMSG: {
                    // Only the exact tag "layout/activity_commitmsg_0" is accepted, and any other
                    // tag for this layout throws IllegalArgumentException. The other five cases
                    // work the same way.
                    if ("layout/activity_commitmsg_0".equals(tag)) {
                            return new NotaryApplyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_commitmsg is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNOTARIZATIONDETAIL: {
                    if ("layout/activity_notarization_detail_0".equals(tag)) {
                            return new NotarizationDetailBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_notarization_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSIGNNOTARYFILE: {
                    if ("layout/activity_sign_notary_file_0".equals(tag)) {
                            return new PdfPreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sign_notary_file is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSIGNPAPER: {
                    if ("layout/activity_sign_paper_0".equals(tag)) {
                            return new SignPageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sign_paper is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWEBDETAIL: {
                    if ("layout/activity_web_detail_0".equals(tag)) {
                            return new NameUrlFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCOMPANYINFO: {
                    if ("layout/layout_company_info_0".equals(tag)) {
                            return new LegalPersonFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_company_info is invalid. Received: " + tag);
                }
            }
        }
        // null signals that this mapper does not handle the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No layout here has a case in this multi-view form, so a known id with a tagged first
            // view still returns null, while an untagged one throws.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name ("_all"); every other id returns null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Holds the two library mappers that are returned.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    /**
     * Kept in a nested holder class, so the table is built on first use under Java
     * class-initialisation rules.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * The keys must equal the tag strings checked in getDataBinder; adding a layout means
         * updating this map, INTERNAL_LAYOUT_ID_LOOKUP and the switch together.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/activity_commitmsg_0", com.dapp.dongfang.internetnotaryoffice.R.layout.activity_commitmsg);
            sKeys.put("layout/activity_notarization_detail_0", com.dapp.dongfang.internetnotaryoffice.R.layout.activity_notarization_detail);
            sKeys.put("layout/activity_sign_notary_file_0", com.dapp.dongfang.internetnotaryoffice.R.layout.activity_sign_notary_file);
            sKeys.put("layout/activity_sign_paper_0", com.dapp.dongfang.internetnotaryoffice.R.layout.activity_sign_paper);
            sKeys.put("layout/activity_web_detail_0", com.dapp.dongfang.internetnotaryoffice.R.layout.activity_web_detail);
            sKeys.put("layout/layout_company_info_0", com.dapp.dongfang.internetnotaryoffice.R.layout.layout_company_info);
        }
    }
}
