// Stand-in for the app's backend (part of the local stand-in server): notarisation. One notary
// office with its clerks (office users); the account data the application form starts from; face
// photos taken at liveness checks; the notice text; the applications themselves (submitted,
// returned for materials and resubmitted), the inquiry record's video and signature, the documents
// to sign after a face check, the detail and the notarised files, and the fee's order. The
// office's own side (accepting, returning, asking for an inquiry, a signature or a fee, issuing
// the certificate) is done by the static methods below, which only a test calls; the fee's order
// is paid outside (WeChat mini program), so only WalletEndpoints.markPaid settles it.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nortetor.ip360.utils.ObjectUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.net.config.ApiUrls;

public final class NotaryEndpoints {

    /** Application states, as the app reads status. */
    public static final int SUBMITTED = 1;
    public static final int ACCEPTED = 2;
    public static final int MATERIALS = 3;
    public static final int FEE = 4;
    public static final int ISSUED = 5;
    public static final int REFUSED = 6;

    static final String OFFICE_NAME = "城东公证处";
    static final String OFFICE_ADDRESS = "城东区公正路1号";
    /** The product a notarisation fee is ordered as, and the mini program that takes the payment. */
    static final String PRODUCT_CODE = "60001";
    static final String PAY_MINI_PROGRAM = "gh_notary_pay";
    static final String NOTICE = "公证申请告知书\n"
            + "一、申请人应如实陈述申请公证的事项，提交真实、合法、充分的证明材料。\n"
            + "二、申请人提供虚假材料的，公证处不予办理公证，并由申请人承担相应的法律责任。\n"
            + "三、公证处受理后，可要求申请人补充材料、进行询问、签署文件并缴纳公证费。\n"
            + "四、公证书出具后，按申请时选择的送达方式送达。";

    private static final String MOBILE_PATTERN = "^1[3-9]\\d{9}$";
    private static final String[][] OFFICE_USERS = {{"1", "王明"}, {"2", "李华"}, {"3", "张静"}};

    /** One application, as submitted by the app and then handled by the office. */
    public static final class Application {
        public final int id;
        public final int userId;
        public int status = SUBMITTED;
        /** The parameters of the last submission, by the app's names. */
        public final Map<String, String> fields = new LinkedHashMap<>();
        public JSONArray files;
        public final String createTime;
        public String updateTime;
        public String rejection;
        public String applicantName;
        public String applicantCardId;
        public int priceCents;
        public String orderNo;
        /** The inquiry the office asked for ([{text, securityNumber}]) and what came back. */
        public JSONArray questions;
        public boolean inquired;
        public Store.StoredFile inquiryVideo;
        public Store.StoredFile inquirySignature;
        /** The documents the office asked to be signed ({id, templateName, path}). */
        public final List<JSONObject> templates = new ArrayList<>();
        public boolean faceVerified;
        public boolean signed;
        public Store.StoredFile signature;
        public final List<JSONObject> notarisedFiles = new ArrayList<>();

        Application(int id, int userId) {
            this.id = id;
            this.userId = userId;
            this.createTime = now();
            this.updateTime = createTime;
        }
    }

    private static final Map<Integer, Application> applications = new LinkedHashMap<>();
    /** The face photos each user uploaded at a liveness check (their URL paths). */
    private static final Map<Integer, Set<String>> faces = new HashMap<>();
    private static int nextId = 1;
    private static int nextTemplateId = 1;

    private NotaryEndpoints() {
    }

    static void register() {
        Store store = BackendStub.store();
        // A new start has a new store (its user ids begin again): what was kept for the old one goes.
        synchronized (store) {
            applications.clear();
            faces.clear();
        }

        BackendStub.route(ApiUrls.NOTARY_ACCOUNT, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                // Only personal accounts are kept here: no company address, so no legal person.
                return Reply.ok("获取成功", Reply.obj("requestAddress", "", "requestPhoneNum", user.mobile,
                        "requestName", user.realName, "requestRealName", user.realName,
                        "requestEmail", user.email, "officeUserList", officeUsers().toJSONString()));
            }
        });

        BackendStub.route(ApiUrls.NOTARY_OFFICE_USERS, call -> {
            call.requireUser();
            return Reply.ok("获取成功", officeUsers());
        });

        BackendStub.route(ApiUrls.LIVE_BODY_UPLOAD, call -> {
            Store.User user = call.requireUser();
            Call.Upload photo = call.upload("photo");
            if (photo == null || photo.stored.file.length() == 0) {
                return Reply.fail("请上传活体检测照片");
            }
            if (call.str("name").isEmpty() || !ObjectUtils.isValidIdNumber(call.str("cardId"))) {
                return Reply.fail("请填写姓名和正确的身份证号");
            }
            synchronized (store) {
                faces.computeIfAbsent(user.id, k -> new HashSet<>()).add(photo.stored.urlPath);
            }
            return Reply.ok("上传成功", Reply.obj("filePath", photo.stored.urlPath).toJSONString());
        });

        BackendStub.route(ApiUrls.NOTARY_STATEMENT, call -> {
            call.requireUser();
            return Reply.ok("获取成功", Reply.obj("text", NOTICE).toJSONString());
        });

        BackendStub.route(ApiUrls.NOTARY_COMMIT, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                if (user.realNameState != ProfileEndpoints.REAL_NAME_VERIFIED) {
                    return Reply.fail("请先完成实名认证");
                }
                JSONArray files = parseArray(call.str("fileList"));
                if (files == null || files.isEmpty()) {
                    return Reply.fail("请选择要公证的证据");
                }
                String refusal = refusal(call, user);
                if (refusal != null) {
                    return Reply.fail(refusal);
                }
                Application a = new Application(nextId++, user.id);
                a.files = files;
                a.applicantName = user.realName;
                a.applicantCardId = user.cardId;
                a.fields.putAll(call.params());
                a.fields.remove("token");
                applications.put(a.id, a);
                store.log("notarisation " + a.id + " of user " + user.id + " submitted");
                return Reply.ok("提交成功，请等待公证处受理", Reply.obj("pkValue", String.valueOf(a.id)).toJSONString());
            }
        });

        BackendStub.route(ApiUrls.NOTARY_COMMIT_AGAIN, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Application a = own(call, user);
                if (a == null) {
                    return Reply.fail("申请不存在");
                }
                if (a.status != MATERIALS) {
                    return Reply.fail("该申请当前无需补充材料");
                }
                String refusal = refusal(call, user);
                if (refusal != null) {
                    return Reply.fail(refusal);
                }
                a.fields.putAll(call.params());
                a.fields.remove("token");
                a.rejection = null;
                a.status = SUBMITTED;
                a.updateTime = now();
                return Reply.ok("重新提交成功，请等待公证处受理", null);
            }
        });

        BackendStub.Endpoint inquiry = call -> {
            Store.User user = call.requireUser();
            Call.Upload video = call.upload("videoFile");
            Call.Upload paint = call.upload("paintFile");
            synchronized (store) {
                Application a = own(call, user);
                if (a == null) {
                    return Reply.fail("申请不存在");
                }
                if (a.status != ACCEPTED || a.questions == null || a.inquired) {
                    return Reply.fail("该申请当前无需询问笔录");
                }
                if (call.param("securityNumber") != null
                        && !call.str("securityNumber").equals(a.questions.getJSONObject(0).getString("securityNumber"))) {
                    return Reply.fail("安全验证码有误");
                }
                if (!isFace(user, call.str("askLiveBodyPath"))) {
                    return Reply.fail("请先完成活体检测");
                }
                if (video == null || video.stored.file.length() == 0 || paint == null || paint.stored.file.length() == 0) {
                    return Reply.fail("请上传录像和签名");
                }
                a.inquiryVideo = video.stored;
                a.inquirySignature = paint.stored;
                a.fields.put("askLiveBodyPath", call.str("askLiveBodyPath"));
                a.inquired = true;
                a.updateTime = now();
                return Reply.ok("提交成功", null);
            }
        };
        BackendStub.route(ApiUrls.NOTARY_SIGN_INFO, inquiry);
        BackendStub.route(ApiUrls.NOTARY_SIGN_INFO_AGAIN, inquiry);

        BackendStub.route(ApiUrls.NOTARY_SIGN_FILES, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Application a = own(call, user);
                if (a == null || !signingOpen(a)) {
                    return Reply.withData(Reply.FAIL, "该申请当前无需签署文件", null);
                }
                return Reply.withData(Reply.OK, "获取成功", new JSONArray(new ArrayList<>(a.templates)));
            }
        });

        BackendStub.route(ApiUrls.VERIFY_FACE, call -> {
            Store.User user = call.requireUser();
            Call.Upload photo = call.upload("photo");
            synchronized (store) {
                Application a = own(call, user);
                if (a == null || !signingOpen(a)) {
                    return Reply.fail("该申请当前无需签署文件");
                }
                if (photo == null || photo.stored.file.length() == 0) {
                    return Reply.fail("请上传活体检测照片");
                }
                if (!call.str("name").equals(a.applicantName) || !call.str("cardId").equalsIgnoreCase(a.applicantCardId)) {
                    return Reply.fail("人脸核验未通过：姓名或身份证号与申请人不符");
                }
                a.faceVerified = true;
                return Reply.ok("核验通过", null);
            }
        });

        BackendStub.route(ApiUrls.NOTARY_SIGNATURE, call -> {
            Store.User user = call.requireUser();
            if (!call.str("userId").equals(String.valueOf(user.id))) {
                throw new Call.Unauthorized();
            }
            Call.Upload signature = call.upload("signature");
            synchronized (store) {
                Application a = own(call, user);
                if (a == null || !signingOpen(a)) {
                    return Reply.fail("该申请当前无需签署文件");
                }
                if (!a.faceVerified) {
                    return Reply.fail("请先完成人脸核验");
                }
                Set<String> ids = new HashSet<>();
                for (JSONObject t : a.templates) {
                    ids.add(t.getString("id"));
                }
                Set<String> sent = new HashSet<>();
                for (String id : call.str("templateIds").split(",")) {
                    sent.add(id.trim());
                }
                if (!ids.equals(sent)) {
                    return Reply.fail("请签署全部文件");
                }
                if (signature == null || signature.stored.file.length() == 0) {
                    return Reply.fail("请上传签名");
                }
                a.signature = signature.stored;
                a.signed = true;
                a.updateTime = now();
                return Reply.ok("签署成功", null);
            }
        });

        BackendStub.route(ApiUrls.NOTARY_DETAIL, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Application a = own(call, user);
                return a == null ? Reply.fail("申请不存在") : Reply.ok("获取成功", detail(a));
            }
        });

        BackendStub.route(ApiUrls.NOTARY_SIGNED_FILES, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Application a = own(call, user);
                return a == null ? Reply.fail("申请不存在")
                        : Reply.ok("获取成功", new JSONArray(new ArrayList<>(a.notarisedFiles)));
            }
        });

        BackendStub.route(ApiUrls.NOTARY_LIST, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                JSONArray list = new JSONArray();
                for (Application a : applications.values()) {
                    if (a.userId != user.id) {
                        continue;
                    }
                    JSONObject item = detail(a);
                    item.put("score", intOf(a.fields.get("score"), 1));
                    item.put("productCode", PRODUCT_CODE);
                    if (a.status == ACCEPTED && a.questions != null && !a.inquired) {
                        item.put("question", a.questions.toJSONString());
                    }
                    item.put("signOpen", signingOpen(a));
                    list.add(0, item);
                }
                return Reply.ok("获取成功", list.toJSONString());
            }
        });

        BackendStub.route(ApiUrls.CREATE_ORDER, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Application a = applications.get(intOf(call.str("notaryId"), -1));
                if (a == null || a.userId != user.id) {
                    return Reply.fail("申请不存在");
                }
                settleFee(a);
                if (a.status != FEE) {
                    return Reply.fail("该申请当前无需缴费");
                }
                if (!PRODUCT_CODE.equals(call.str("productCode"))) {
                    return Reply.fail("产品不存在");
                }
                BigDecimal money = yuan(call.str("money"));
                if (money == null || money.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue() != a.priceCents) {
                    return Reply.fail("金额有误");
                }
                a.orderNo = WalletEndpoints.openOrder(user, "notary", a.priceCents);
                return Reply.ok("下单成功", Reply.obj("orderNo", a.orderNo, "userName", PAY_MINI_PROGRAM,
                        "serviceName", "公证费"));
            }
        });
    }

    // ------------------------------------------------------------------ the office's side (tests)

    /** The user's latest application, or null. */
    public static Application latest(Store.User user) {
        synchronized (BackendStub.store()) {
            Application last = null;
            for (Application a : applications.values()) {
                if (a.userId == user.id) {
                    last = a;
                }
            }
            return last;
        }
    }

    /** Returns the application for more materials, with the office's reason. */
    public static void returnForMaterials(Application a, String reason) {
        synchronized (BackendStub.store()) {
            a.status = MATERIALS;
            a.rejection = reason;
            a.updateTime = now();
        }
    }

    /** Accepts the application and asks for the inquiry record: these questions, this code. */
    public static void askInquiry(Application a, String securityNumber, String... questions) {
        synchronized (BackendStub.store()) {
            a.status = ACCEPTED;
            a.questions = new JSONArray();
            for (String q : questions) {
                a.questions.add(Reply.obj("text", q, "securityNumber", securityNumber));
            }
            a.updateTime = now();
        }
    }

    /** Accepts the application and asks for these documents to be signed (PDF templates). */
    public static void askSignature(Application a, String... templateNames) throws java.io.IOException {
        Store store = BackendStub.store();
        synchronized (store) {
            a.status = ACCEPTED;
            for (String name : templateNames) {
                Store.StoredFile pdf = store.saveFile(name + ".pdf", PageEndpoints.samplePdf());
                a.templates.add(Reply.obj("id", String.valueOf(nextTemplateId++), "templateName", name,
                        "path", BackendStub.urlOf(pdf)));
            }
            a.updateTime = now();
        }
    }

    /** Asks for the fee, in cents. */
    public static void askFee(Application a, int cents) {
        synchronized (BackendStub.store()) {
            a.status = FEE;
            a.priceCents = cents;
            a.orderNo = null;
            a.updateTime = now();
        }
    }

    /** Issues the certificate: the notarised file and its electronic evidence certificate. */
    public static void issue(Application a, String fileName) throws java.io.IOException {
        Store store = BackendStub.store();
        synchronized (store) {
            Store.StoredFile pdf = store.saveFile("notarised.pdf", PageEndpoints.samplePdf());
            Store.StoredFile info = store.saveFile("certificate.pdf", PageEndpoints.samplePdf());
            a.notarisedFiles.add(Reply.obj("dataRightId", a.id * 100 + a.notarisedFiles.size() + 1,
                    "fileName", fileName, "pdfPath", BackendStub.urlOf(pdf), "infoPath", BackendStub.urlOf(info),
                    "type", 1, "userId", a.userId));
            a.status = ISSUED;
            a.updateTime = now();
        }
    }

    // ------------------------------------------------------------------ work

    /** Why the form's data can't be taken, or null. Called holding the store. */
    private static String refusal(Call call, Store.User user) {
        String receiver = call.str("receiver");
        if (!"1".equals(receiver) && !"2".equals(receiver)) {
            return "请选择领取人";
        }
        if (call.str("receiverName").isEmpty() || !ObjectUtils.isValidIdNumber(call.str("receiverCardId"))) {
            return "请填写领取人姓名和正确的身份证号";
        }
        if (intOf(call.str("score"), 0) < 1) {
            return "请输入公证书份数";
        }
        int use = intOf(call.str("notaryCertificateUse"), 0);
        int type = intOf(call.str("notaryCertificateType"), 0);
        if (use < 1 || use > 3 || type < 1 || type > 3) {
            return "请选择公证书用途和送达方式";
        }
        if (type == 2 && (call.str("postName").isEmpty() || !call.str("postNum").matches(MOBILE_PATTERN)
                || call.str("postAddress").isEmpty())) {
            return "请填写收件人、手机号码和邮寄地址";
        }
        int clerk = intOf(call.str("notaryUserId"), 0);
        if (clerk != 0 && clerkName(clerk) == null) {
            return "公证员不存在";
        }
        if (!isFace(user, call.str("infoLiveBodyPath"))) {
            return "请先完成活体检测";
        }
        return null;
    }

    private static Application own(Call call, Store.User user) {
        Application a = applications.get(intOf(call.str("pkValue"), -1));
        return a == null || a.userId != user.id ? null : a;
    }

    private static boolean isFace(Store.User user, String path) {
        Set<String> own = faces.get(user.id);
        return own != null && own.contains(path);
    }

    private static boolean signingOpen(Application a) {
        return a.status == ACCEPTED && !a.templates.isEmpty() && !a.signed;
    }

    /** A fee whose order was paid moves the application on. Called holding the store. */
    private static void settleFee(Application a) {
        if (a.status == FEE && a.orderNo != null && WalletEndpoints.isPaid(a.orderNo)) {
            a.status = ACCEPTED;
            a.updateTime = now();
        }
    }

    private static JSONArray officeUsers() {
        JSONArray users = new JSONArray();
        for (String[] u : OFFICE_USERS) {
            users.add(Reply.obj("id", Integer.parseInt(u[0]), "name", u[1]));
        }
        return users;
    }

    private static String clerkName(int id) {
        for (String[] u : OFFICE_USERS) {
            if (u[0].equals(String.valueOf(id))) {
                return u[1];
            }
        }
        return null;
    }

    /** The application as the app's NotarizationDetail reads it. Called holding the store. */
    private static JSONObject detail(Application a) {
        settleFee(a);
        Map<String, String> f = a.fields;
        long bytes = 0;
        for (int i = 0; i < a.files.size(); i++) {
            String path = a.files.getJSONObject(i).getString("filePath");
            File stored = path == null ? null : BackendStub.store().storedFile(path.substring(path.lastIndexOf('/') + 1));
            bytes += stored == null ? 0 : stored.length();
        }
        int clerk = intOf(f.get("notaryUserId"), 0);
        JSONObject d = Reply.obj("id", a.id, "status", a.status, "notarizationName", OFFICE_NAME,
                "location", OFFICE_ADDRESS, "notarial", a.applicantName, "userRegisterName", a.applicantName,
                "userCard", a.applicantCardId, "evidenceCode", String.format("GZ%06d", a.id),
                "evidenceCount", a.files.size(), "packageSize", bytes, "notarizationType", 1,
                "recipientType", intOf(f.get("receiver"), 1), "proxyName", f.get("receiverName"),
                "proxyCard", f.get("receiverCardId"), "proxyMobile", f.get("receiverPhoneNum"),
                "proxyMail", f.get("receiverEmail"), "notaryCertificateUse", intOf(f.get("notaryCertificateUse"), 0),
                "notaryCertificateType", intOf(f.get("notaryCertificateType"), 0),
                "notaryUserId", clerk, "notaryNotariesName", clerk == 0 ? "系统分配" : clerkName(clerk),
                "createTime", a.createTime, "updateaTime", a.updateTime, "rejection", a.rejection,
                "remarks", f.get("remark"), "userDomicile", f.get("householdRegister"),
                "userAddress", f.get("currentAddress"), "applyMobile", f.get("phoneNumApply"),
                "applyAddress", f.get("applyAddress"), "applyPost", f.get("applyPost"),
                "userMail", f.get("userMail"), "addresseeName", f.get("postName"),
                "addresseeMobile", f.get("postNum"), "addresseeAddr", f.get("postAddress"),
                "infoLiveBodyPath", f.get("infoLiveBodyPath"), "informLiveBodyPath", f.get("informLiveBodyPath"),
                "askLiveBodyPath", f.get("askLiveBodyPath"));
        if (a.status == FEE) {
            d.put("price", AccountEndpoints.formatYuan(a.priceCents));
        }
        d.put("payStatus", a.orderNo != null && WalletEndpoints.isPaid(a.orderNo) ? 1 : 0);
        return d;
    }

    private static JSONArray parseArray(String text) {
        try {
            return JSON.parseArray(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int intOf(String text, int fallback) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static BigDecimal yuan(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
