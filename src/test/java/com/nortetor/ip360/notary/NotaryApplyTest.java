package com.nortetor.ip360.notary;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.returnResult;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static com.nortetor.ip360.notary.NotaryFlow.CARD_ID;
import static com.nortetor.ip360.notary.NotaryFlow.NAME;
import static com.nortetor.ip360.notary.NotaryFlow.dialog;
import static com.nortetor.ip360.notary.NotaryFlow.message;
import static com.nortetor.ip360.notary.NotaryFlow.passLiveness;
import static com.nortetor.ip360.notary.NotaryFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.CommitAgainNotarMsg;
import com.nortetor.ip360.activity.MsgCheckActivity;
import com.nortetor.ip360.activity.MyNotarFile;
import com.nortetor.ip360.activity.NotarLocActivity;
import com.nortetor.ip360.activity.StatementActivity;
import com.nortetor.ip360.dialog.BottomListDialog;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.BackendStub;
import server.NotaryEndpoints;
import server.Store;

/**
 * The application: a first application with its files, the list on Home, and a
 * returned application checked, corrected on the form (clerk, receiver) and sent again after the
 * notice.
 */
@RunWith(RobolectricTestRunner.class)
public class NotaryApplyTest {

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    @Test
    public void aFirstApplicationGoesToTheOfficeWithItsFilesAndIsListed() throws Exception {
        Store.User user = NotaryFlow.applicant("13916000001");
        NotaryEndpoints.Application application = NotaryFlow.apply(user);

        assertEquals(NotaryEndpoints.SUBMITTED, application.status);
        assertEquals(2, application.files.size());
        assertEquals("1", application.fields.get("receiver"));
        assertEquals(NAME, application.fields.get("receiverName"));
        assertEquals(CARD_ID, application.fields.get("receiverCardId"));
        assertEquals("2", application.fields.get("score"));
        assertEquals("3", application.fields.get("notaryCertificateType"));
        assertEquals("13900001111", application.fields.get("phoneNumApply"));
        assertEquals("保全证据公证", application.fields.get("notarName"));
        assertTrue(application.fields.get("infoLiveBodyPath").startsWith("/files/"));

        MyNotarFile list = NotaryFlow.myNotarisations();
        View row = row(list, application);
        assertEquals("待受理", text(row, R.id.tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.btn_action).getVisibility());
    }

    @Test
    public void aReturnedApplicationIsCorrectedOnTheFormAndSentAgainAfterTheNotice() throws Exception {
        Store.User user = NotaryFlow.applicant("13916000002");
        NotaryEndpoints.Application application = NotaryFlow.apply(user);
        NotaryEndpoints.returnForMaterials(application, "请改由他人代领并指定公证员");

        MyNotarFile list = NotaryFlow.myNotarisations();
        View row = row(list, application);
        assertEquals("待补充材料", text(row, R.id.tv_status));
        row.findViewById(R.id.btn_action).performClick();
        MsgCheckActivity check = next(list, MsgCheckActivity.class);
        waitFor("the office's reason", () -> text(check, R.id.tv_msg).equals("请改由他人代领并指定公证员"));
        int calls = BackendStub.log().size();
        click(check, R.id.btn_commitagin);
        CommitAgainNotarMsg form = next(check, CommitAgainNotarMsg.class);
        assertEquals(NAME, text(form, R.id.tv_name_shenqing));
        assertEquals("本人领取", text(form, R.id.tv_receiver));
        waitFor("the office users", () -> BackendStub.log().subList(calls, BackendStub.log().size()).stream()
                .anyMatch(line -> line.startsWith("POST /api/notary/officeUsers")));
        type(form, R.id.et_fenshu, "99999999999");
        type(form, R.id.et_currloc, "北京市东城区东四大街一号");
        type(form, R.id.et_phonenum_shenqing, "13900001111");
        click(form, R.id.ll_agreement);
        click(form, R.id.btn_commit);
        waitForToast("请输入正确的公证书分数");
        type(form, R.id.et_fenshu, "3");

        // The stand-in detector can't detect a face: the check fails and nothing is sent.
        Shadows.shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        click(form, R.id.live_check);
        SilentLivenessActivity detector = next(form, SilentLivenessActivity.class);
        returnResult(detector, form);
        assertEquals("活体检测失败，点击重新检验", text(form, R.id.tv_live_check_status));
        click(form, R.id.btn_commit);
        waitForToast("请进行活体检测");
        passLiveness(form, R.id.live_check);
        assertEquals("活体检测通过", text(form, R.id.tv_live_check_status));

        // A clerk named by hand must be one of the office's.
        click(form, R.id.ll_greffier_appoint);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_officeuser).getVisibility());
        dialog().dismiss();
        type(form, R.id.tv_gongzhengyuan, "赵四");
        click(form, R.id.btn_commit);
        assertEquals("该公证员不在本公证处，请重新输入或选择", message(dialog()));
        dialog().dismiss();
        click(form, R.id.rl_officeuser);
        BottomListDialog clerks = null;
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomListDialog) {
                clerks = (BottomListDialog) f;
            }
        }
        ListView clerkList = ((DialogFragment) clerks).getDialog().findViewById(R.id.user_list);
        clerkList.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("李华", text(form, R.id.tv_gongzhengyuan));

        // Another person would collect the certificate: a bad ID number is refused.
        click(form, R.id.rl_lingquren);
        NotarLocActivity receivers = next(form, NotarLocActivity.class);
        ((ListView) receivers.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        returnResult(receivers, form);
        assertEquals("他人领取", text(form, R.id.tv_receiver));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_lingqu).getVisibility());
        type(form, R.id.et_name_lingqu, "李四");
        type(form, R.id.et_carsid_lingqu, "110105198001010025");
        type(form, R.id.et_phonenum, "13900002222");
        type(form, R.id.et_email, "lisi@example.com");
        click(form, R.id.btn_commit);
        waitForToast("请输入正确格式的领取人身份证号");
        // The applicant collects it after all.
        click(form, R.id.rl_lingquren);
        receivers = next(form, NotarLocActivity.class);
        ((ListView) receivers.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        returnResult(receivers, form);
        assertEquals("本人领取", text(form, R.id.tv_receiver));
        click(form, R.id.btn_commit);
        waitFor("the notice", () -> Shadows.shadowOf(form).peekNextStartedActivity() != null);

        StatementActivity notice = next(form, StatementActivity.class);
        assertTrue(text(notice, R.id.statement_text).startsWith("公证申请告知书"));
        click(notice, R.id.btn_next);
        waitForToast("请确认已阅读告知书并同意");
        assertEquals(NotaryEndpoints.MATERIALS, application.status);
        click(notice, R.id.ll_agreement);
        click(notice, R.id.btn_next);
        assertEquals("重新提交成功，请等待公证处受理", message(dialog()));
        dialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(notice.isFinishing() && form.isFinishing() && check.isFinishing());
        assertFalse(list.isFinishing());

        assertEquals(NotaryEndpoints.SUBMITTED, application.status);
        assertNull(application.rejection);
        assertEquals("1", application.fields.get("receiver"));
        assertEquals(NAME, application.fields.get("receiverName"));
        assertEquals(CARD_ID, application.fields.get("receiverCardId"));
        assertEquals("3", application.fields.get("score"));
        waitFor("the list again", () -> text(row(list, application), R.id.tv_status).equals("待受理"));
    }
}
