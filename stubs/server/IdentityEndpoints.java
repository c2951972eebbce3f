// Stand-in for the app's backend (part of the local stand-in server): identity checks (身份核验) and
// applications for evidence certificates (存证证明). An identity check is an evidence record of type 5
// (EvidenceEndpoints, which also keeps its remark, deletes it and holds it in the recycle bin); here
// is what the check adds: the ID number, the result and the chain upload. A check compares the name
// and ID number with the account's real-name record and needs a face photo that is an image; a new
// check costs the price of service 50006 from the balance. Its record waits "保全中" until the user
// asks for the chain upload, which preserves it (and makes it an item of the storage validity).
// A certificate application (any preserved record: 1 确权, 2 存证, 3 网页, 5 身份核验) costs
// CERTIFICATE_PRICE a record from the balance and stays under review until review(...) plays the
// office that approves it (the certificate is issued) or refuses it with a reason.
package server;

import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.common.net.config.ApiUrls;

public final class IdentityEndpoints {

    /** Certificate fee a record, in cents (10.00元). */
    static final int CERTIFICATE_PRICE = 1000;
    /** The record type (and application type) of identity checks. */
    static final int IDENTITY_TYPE = 5;
    /** The certificate type that CertificationActivity is given for identity records. */
    static final int CERTIFICATE_TYPE = 4;
    private static final int IDENTITY_SERVICE = 50006;

    /** What an identity check adds to its evidence record. */
    static final class Check {
        String idNumber;
        /** 3 passed; 1 name and ID number differ; 2 no face in the photo. */
        int authCode;
        String contentHash = "";
        String chainHash;
    }

    /** An issued certificate. */
    static final class Certificate {
        String number;
        Date issueTime;
    }

    private static final Map<Integer, Check> checks = new HashMap<>();
    private static final Map<Integer, Certificate> certificates = new HashMap<>();
    /** Why an application was refused, by record. */
    private static final Map<Integer, String> refusals = new HashMap<>();

    private IdentityEndpoints() {
    }

    static void register() {
        Store store = BackendStub.store();
        // A new start has a new store: what was kept for the old one goes.
        synchronized (store) {
            checks.clear();
            certificates.clear();
            refusals.clear();
        }

        BackendStub.route(ApiUrls.VERIFY_IDENTITY, call -> {
            Store.User user = call.requireUser();
            String name = call.str("name");
            String cardId = call.str("cardId").toUpperCase();
            Call.Upload photo = call.upload("photo");
            if (name.isEmpty() || cardId.isEmpty()) {
                return Reply.fail("身份证号或姓名不能为空");
            }
            if (photo == null) {
                return Reply.fail("请上传人脸照片");
            }
            synchronized (store) {
                EvidenceEndpoints.Record r = identity(user, call.intParam("mobileAuthenticationId", 0), false);
                if (r == null) {
                    int price = AccountEndpoints.SERVICE_PRICES.get(IDENTITY_SERVICE);
                    if (user.balance < price) {
                        return Reply.plain(309, "账户余额不足，请充值", null);
                    }
                    store.credit(user, -price);
                    r = EvidenceEndpoints.add(user, IDENTITY_TYPE, IDENTITY_SERVICE, name);
                    checks.put(r.pkValue, new Check());
                }
                Check check = checks.get(r.pkValue);
                r.fileTitle = name;
                r.file = photo.stored;
                r.fileSize = photo.stored.file.length();
                check.idNumber = cardId;
                check.contentHash = sha256(Files.readAllBytes(photo.stored.file.toPath()));
                boolean sameIdentity = user.realNameState == 2 && name.equals(user.realName)
                        && cardId.equalsIgnoreCase(user.cardId);
                check.authCode = !sameIdentity ? 1 : !isImage(photo.stored.file) ? 2 : 3;
                String msg = check.authCode == 3 ? "核验通过"
                        : check.authCode == 1 ? "核验失败：姓名与身份证号不一致" : "核验失败：照片中未检测到人脸";
                store.log("identity check " + r.pkValue + " of " + user.account + ": authCode " + check.authCode);
                return Reply.ok(msg, Reply.obj("authCode", check.authCode, "saveTime", r.fileDate,
                        "filePath", "authentication/" + user.id + "/" + r.pkValue + "_result.png",
                        "mobileAuthenticationId", String.valueOf(r.pkValue)));
            }
        });

        BackendStub.route(ApiUrls.AUTH_LIST, call -> {
            Store.User user = call.requireUser();
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = (Math.max(1, call.intParam("pageNo", 1)) - 1) * size;
            synchronized (store) {
                List<EvidenceEndpoints.Record> mine = new ArrayList<>();
                for (EvidenceEndpoints.Record r : EvidenceEndpoints.of(user)) {
                    if (r.type == IDENTITY_TYPE && !r.deleted) {
                        mine.add(0, r);
                    }
                }
                JSONArray list = new JSONArray();
                for (EvidenceEndpoints.Record r : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
                    Check check = checks.getOrDefault(r.pkValue, new Check());
                    list.add(Reply.obj("mobileAuthenticationId", r.pkValue, "authName", r.fileTitle,
                            "authIdNumber", check.idNumber, "authCode", check.authCode, "bcStatus", r.status == 0 ? 3 : 1,
                            "certificateStatus", r.certificateStatus, "createTime", r.fileDate,
                            "isExpiration", expired(r) ? "1" : "0", "remarks", r.remark));
                }
                return Reply.ok("获取成功", list);
            }
        });

        // Also for records in the recycle bin (getMobileAuthFile).
        BackendStub.route(ApiUrls.MOBILE_AUTH_DETAIL, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                EvidenceEndpoints.Record r = identity(user, call.intParam("mobileAuthenticationId", 0), true);
                if (r == null) {
                    return Reply.fail("记录不存在");
                }
                Certificate certificate = certificates.get(r.pkValue);
                // signed URLs, as an object store hands them: the name, then a query
                return Reply.ok("获取成功", Reply.obj("filePath", r.file == null ? ""
                                : BackendStub.urlOf(r.file) + "?mobileAuthenticationId=" + r.pkValue,
                        "infoPath", certificate == null ? ""
                                : BackendStub.urlOf(r.certificate) + "?certificateNo=" + certificate.number));
            }
        });

        BackendStub.route(ApiUrls.UPLOAD_TO_CHAIN, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                EvidenceEndpoints.Record r = identity(user, call.intParam("pkValue", 0), false);
                if (r == null) {
                    return Reply.fail("记录不存在");
                }
                if (r.status != 0) {
                    Check check = checks.get(r.pkValue);
                    check.chainHash = sha256((r.pkValue + "|" + r.fileTitle + "|" + check.idNumber + "|"
                            + check.authCode + "|" + r.fileDate + "|" + check.contentHash).getBytes(StandardCharsets.UTF_8));
                    EvidenceEndpoints.preserve(r, r.file, new Date());
                }
                return Reply.ok("上链成功", null);
            }
        });

        BackendStub.route(ApiUrls.CERT_APPLY_INFO, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<EvidenceEndpoints.Record> chosen = chosen(user, call.intParam("type", 0), call.str("pkValues"));
                Reply refused = refused(chosen);
                if (refused != null) {
                    return refused;
                }
                JSONArray list = new JSONArray();
                for (EvidenceEndpoints.Record r : chosen) {
                    list.add(Reply.obj("cost", CERTIFICATE_PRICE, "evidenceCategory", category(r), "evidenceId", r.pkValue,
                            "evidenceName", r.fileTitle, "evidenceType", evidenceType(r)));
                }
                return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("allCost", CERTIFICATE_PRICE * chosen.size(),
                        "dataList", list));
            }
        });

        BackendStub.route(ApiUrls.CERT_APPLY_SUBMIT, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<EvidenceEndpoints.Record> chosen = chosen(user, call.intParam("type", 0), call.str("pkValues"));
                Reply refused = refused(chosen);
                if (refused != null) {
                    return refused;
                }
                int cost = CERTIFICATE_PRICE * chosen.size();
                if (user.balance < cost) {
                    return Reply.twoLevel(309, "账户余额不足，本次需" + AccountEndpoints.formatYuan(cost) + "元，当前余额"
                            + AccountEndpoints.formatYuan(user.balance) + "元", null);
                }
                store.credit(user, -cost);
                for (EvidenceEndpoints.Record r : chosen) {
                    r.certificateStatus = "3";
                    refusals.remove(r.pkValue);
                }
                return Reply.twoLevel(Reply.OK, "提交成功，请等待审核", null);
            }
        });

        BackendStub.route(ApiUrls.CERT_APPLY_FAIL_REASON, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<EvidenceEndpoints.Record> chosen = chosen(user, call.intParam("type", 0), call.str("pkValues"));
                for (EvidenceEndpoints.Record r : chosen == null ? new ArrayList<EvidenceEndpoints.Record>() : chosen) {
                    if ("2".equals(r.certificateStatus)) {
                        return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("resultMessage", refusals.get(r.pkValue)));
                    }
                }
                return Reply.twoLevel(Reply.FAIL, "没有未通过的申请", null);
            }
        });

        // Type 4 names an identity record, any other type the record's own; also in the recycle bin.
        BackendStub.route(ApiUrls.CERTIFICATE, call -> {
            Store.User user = call.requireUser();
            int type = call.intParam("type", 0);
            synchronized (store) {
                EvidenceEndpoints.Record r = EvidenceEndpoints.find(call.intParam("pkValue", 0));
                Certificate certificate = r == null ? null : certificates.get(r.pkValue);
                if (certificate == null || r.userId != user.id || r.type != (type == CERTIFICATE_TYPE ? IDENTITY_TYPE : type)) {
                    return Reply.twoLevel(Reply.FAIL, "该证据尚未出具存证证明", null);
                }
                Check check = checks.get(r.pkValue);
                return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("certificateNo", certificate.number,
                        "evidenceName", r.fileTitle, "evidenceKind", EvidenceEndpoints.typeName(r.fileType),
                        "applicantName", user.realName == null ? user.account : user.realName,
                        "hash", check != null ? check.chainHash : r.checksum, "issueTime", format(certificate.issueTime),
                        "certificateUrl", BackendStub.urlOf(r.certificate)));
            }
        });
    }

    // ------------------------------------------------------------------ for tests

    /**
     * Plays the office that reviews the certificate application of a record: approved, the
     * certificate is issued (numbered, with its PDF); refused, the reason is kept for the applicant.
     */
    public static void review(int pkValue, boolean approved, String reason) throws Exception {
        Store store = BackendStub.store();
        synchronized (store) {
            EvidenceEndpoints.Record r = EvidenceEndpoints.find(pkValue);
            if (r == null || !"3".equals(r.certificateStatus)) {
                throw new IllegalStateException("no application under review for record " + pkValue);
            }
            if (approved) {
                Certificate certificate = new Certificate();
                certificate.issueTime = new Date();
                certificate.number = "CZ" + new SimpleDateFormat("yyyyMMdd").format(certificate.issueTime)
                        + String.format("%06d", r.pkValue);
                r.certificate = store.saveFile("certificate.pdf",
                        PageEndpoints.pdf("Evidence certificate " + certificate.number + ", record " + r.pkValue));
                certificates.put(r.pkValue, certificate);
                r.certificateStatus = "1";
            } else {
                refusals.put(r.pkValue, reason);
                r.certificateStatus = "2";
            }
            store.log("certificate application of record " + pkValue + (approved ? " approved" : " refused: " + reason));
        }
    }

    /** Keeps a passed or failed identity check of the user, done at saveTime and on the chain; returns its id. */
    public static int addRecord(Store.User user, String name, String idNumber, int authCode, Date saveTime) {
        synchronized (BackendStub.store()) {
            EvidenceEndpoints.Record r = EvidenceEndpoints.add(user, IDENTITY_TYPE, IDENTITY_SERVICE, name);
            r.fileDate = format(saveTime);
            Check check = new Check();
            check.idNumber = idNumber;
            check.authCode = authCode;
            check.chainHash = "";
            checks.put(r.pkValue, check);
            EvidenceEndpoints.preserve(r, null, saveTime);
            return r.pkValue;
        }
    }

    // ------------------------------------------------------------------ work

    /** The user's identity record with this id (in the recycle bin too when asked), or null. */
    private static EvidenceEndpoints.Record identity(Store.User user, int id, boolean alsoDeleted) {
        EvidenceEndpoints.Record r = EvidenceEndpoints.find(id);
        return r == null || r.userId != user.id || r.type != IDENTITY_TYPE || (r.deleted && !alsoDeleted)
                || !checks.containsKey(r.pkValue) ? null : r;
    }

    /** The user's records of this type named in a comma list, or null when one is not theirs. */
    private static List<EvidenceEndpoints.Record> chosen(Store.User user, int type, String pkValues) {
        List<EvidenceEndpoints.Record> chosen = new ArrayList<>();
        for (String id : pkValues.split(",")) {
            EvidenceEndpoints.Record r;
            try {
                r = EvidenceEndpoints.find(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
            if (r == null || r.userId != user.id || r.deleted || r.type != type) {
                return null;
            }
            if (!chosen.contains(r)) {
                chosen.add(r);
            }
        }
        return chosen;
    }

    /** Why a certificate can't be applied for these records, or null. */
    private static Reply refused(List<EvidenceEndpoints.Record> chosen) {
        if (chosen == null) {
            return Reply.twoLevel(Reply.FAIL, "证据不存在", null);
        }
        for (EvidenceEndpoints.Record r : chosen) {
            if (r.status != 0) {
                return Reply.twoLevel(Reply.FAIL, "证据尚未保全完成", null);
            }
            if (expired(r)) {
                return Reply.twoLevel(Reply.FAIL, "证据已过期，请续费后再操作", null);
            }
            if ("3".equals(r.certificateStatus)) {
                return Reply.twoLevel(Reply.FAIL, "证据正在申请存证证明中", null);
            }
            if ("1".equals(r.certificateStatus)) {
                return Reply.twoLevel(Reply.FAIL, "证据已出具存证证明", null);
            }
        }
        return null;
    }

    /** The evidence category of the application's items: 1 确权, 2 网页, 4 APP现场取证, 5 身份认证. */
    private static int category(EvidenceEndpoints.Record r) {
        return r.type == 1 ? 1 : r.type == 3 ? 2 : r.type == IDENTITY_TYPE ? 5 : 4;
    }

    /** The type within the category: web recording 1 / snapshot 2, the capture's code, else 0. */
    private static int evidenceType(EvidenceEndpoints.Record r) {
        return r.type == 3 ? (r.fileType == 30002 ? 1 : 2) : r.type == 2 ? r.fileType : 0;
    }

    private static boolean expired(EvidenceEndpoints.Record r) {
        Date end = r.validityId < 0 ? null : WalletEndpoints.expirationTime(r.validityId);
        return end != null && end.before(new Date());
    }

    private static boolean isImage(File file) {
        try {
            return ImageIO.read(file) != null;
        } catch (Exception e) {
            return false;
        }
    }

    private static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
