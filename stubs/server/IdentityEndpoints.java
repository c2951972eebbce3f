// Stand-in for the app's backend (part of the local stand-in server): identity checks (身份核验) with
// their records, and applications for evidence certificates (存证证明). A check compares the name and
// ID number with the account's real-name record and needs a face photo that is an image; a new check
// costs the price of service 50006 from the balance. Its record waits "保全中" until the user asks for
// the chain upload, and is kept as an evidence item of the wallet (category 5) for its storage
// validity. An application costs CERTIFICATE_PRICE a record from the balance and stays under review
// until review(...) plays the office that approves it (the certificate is issued) or refuses it.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.common.net.config.ApiUrls;

public final class IdentityEndpoints {

    /** Certificate fee a record, in cents (10.00元). */
    static final int CERTIFICATE_PRICE = 1000;
    /** The application type (type of getApplyInfo/submitApply) of identity records. */
    static final int APPLY_TYPE = 5;
    /** The certificate type that CertificationActivity is given for identity records. */
    static final int CERTIFICATE_TYPE = 4;
    private static final int IDENTITY_SERVICE = 50006;

    /** One identity check. certificateStatus: "0" none, "3" under review, "1" issued, "2" refused. */
    static final class Record {
        final int id;
        final int userId;
        final Date createTime;
        String name;
        String idNumber;
        int authCode;
        /** 3 = on the chain; before that the record is 保全中. */
        int bcStatus = 1;
        String certificateStatus = "0";
        String remarks = "";
        Store.StoredFile photo;
        String contentHash = "";
        String chainHash;
        long evidenceId;
        boolean deleted;
        String resultMessage;
        String certificateNo;
        Date issueTime;
        Store.StoredFile certificate;

        Record(int id, int userId, Date createTime) {
            this.id = id;
            this.userId = userId;
            this.createTime = createTime;
        }
    }

    private static final Map<Integer, Record> records = new LinkedHashMap<>();
    private static int nextId = 1;

    private IdentityEndpoints() {
    }

    static void register() {
        Store store = BackendStub.store();
        // A new start has a new store: what was kept for the old one goes.
        synchronized (store) {
            records.clear();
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
                Record record = ownRecord(user, call.intParam("mobileAuthenticationId", 0));
                if (record == null) {
                    int price = AccountEndpoints.SERVICE_PRICES.get(IDENTITY_SERVICE);
                    if (user.balance < price) {
                        return Reply.plain(309, "账户余额不足，请充值", null);
                    }
                    store.credit(user, -price);
                    record = new Record(nextId++, user.id, new Date());
                    records.put(record.id, record);
                    record.evidenceId = WalletEndpoints.addEvidence(user, 5, 0, "身份核验", name,
                            photo.stored.file.length(), record.createTime);
                }
                record.name = name;
                record.idNumber = cardId;
                record.photo = photo.stored;
                record.contentHash = sha256(Files.readAllBytes(photo.stored.file.toPath()));
                boolean sameIdentity = user.realNameState == 2 && name.equals(user.realName)
                        && cardId.equalsIgnoreCase(user.cardId);
                record.authCode = !sameIdentity ? 1 : !isImage(photo.stored.file) ? 2 : 3;
                String msg = record.authCode == 3 ? "核验通过"
                        : record.authCode == 1 ? "核验失败：姓名与身份证号不一致" : "核验失败：照片中未检测到人脸";
                store.log("identity check " + record.id + " of " + user.account + ": authCode " + record.authCode);
                return Reply.ok(msg, Reply.obj("authCode", record.authCode, "saveTime", format(record.createTime),
                        "filePath", "authentication/" + user.id + "/" + record.id + "_result.png",
                        "mobileAuthenticationId", String.valueOf(record.id)));
            }
        });

        BackendStub.route(ApiUrls.AUTH_LIST, call -> {
            Store.User user = call.requireUser();
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = (Math.max(1, call.intParam("pageNo", 1)) - 1) * size;
            synchronized (store) {
                List<Record> mine = new ArrayList<>();
                for (Record r : records.values()) {
                    if (r.userId == user.id && !r.deleted) {
                        mine.add(0, r);
                    }
                }
                JSONArray list = new JSONArray();
                for (Record r : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
                    list.add(Reply.obj("mobileAuthenticationId", r.id, "authName", r.name, "authIdNumber", r.idNumber,
                            "authCode", r.authCode, "bcStatus", r.bcStatus, "certificateStatus", r.certificateStatus,
                            "createTime", format(r.createTime), "isExpiration", expired(r) ? "1" : "0",
                            "remarks", r.remarks));
                }
                return Reply.ok("获取成功", list);
            }
        });

        // Also for records in the recycle bin (getMobileAuthFile).
        BackendStub.route(ApiUrls.MOBILE_AUTH_DETAIL, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Record r = records.get(call.intParam("mobileAuthenticationId", 0));
                if (r == null || r.userId != user.id) {
                    return Reply.fail("记录不存在");
                }
                return Reply.ok("获取成功", Reply.obj("filePath", r.photo == null ? "" : BackendStub.urlOf(r.photo),
                        "infoPath", r.certificate == null ? ""
                                : BackendStub.urlOf(r.certificate) + "?certificateNo=" + r.certificateNo));
            }
        });

        BackendStub.route(ApiUrls.UPLOAD_TO_CHAIN, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Record r = ownRecord(user, call.intParam("pkValue", 0));
                if (r == null) {
                    return Reply.fail("记录不存在");
                }
                if (r.bcStatus != 3) {
                    r.chainHash = sha256((r.id + "|" + r.name + "|" + r.idNumber + "|" + r.authCode + "|"
                            + format(r.createTime) + "|" + r.contentHash).getBytes(StandardCharsets.UTF_8));
                    r.bcStatus = 3;
                }
                return Reply.ok("上链成功", null);
            }
        });

        BackendStub.route(ApiUrls.UPDATE_REMARK, call -> {
            Store.User user = call.requireUser();
            String remark = call.str("remark");
            if (remark.length() > 50) {
                return Reply.fail("备注不能超过50字");
            }
            synchronized (store) {
                Record r = ownRecord(user, call.intParam("pkValue", 0));
                if (r == null) {
                    return Reply.fail("记录不存在");
                }
                r.remarks = remark;
                return Reply.ok("修改成功", null);
            }
        });

        BackendStub.route(ApiUrls.DELETE_EVIDENCE, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<Record> chosen = chosen(user, call.intParam("type", 0), call.str("pkValues"));
                if (chosen == null) {
                    return Reply.twoLevel(Reply.FAIL, "证据不存在", null);
                }
                for (Record r : chosen) {
                    if ("3".equals(r.certificateStatus)) {
                        return Reply.twoLevel(Reply.FAIL, "证据正在申请存证证明中，暂时不可删除", null);
                    }
                }
                for (Record r : chosen) {
                    r.deleted = true;
                }
                return Reply.twoLevel(Reply.OK, "删除成功", null);
            }
        });

        BackendStub.route(ApiUrls.CERT_APPLY_INFO, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<Record> chosen = chosen(user, call.intParam("type", 0), call.str("pkValues"));
                Reply refused = refused(chosen);
                if (refused != null) {
                    return refused;
                }
                JSONArray list = new JSONArray();
                for (Record r : chosen) {
                    list.add(Reply.obj("cost", CERTIFICATE_PRICE, "evidenceCategory", 5, "evidenceId", r.id,
                            "evidenceName", r.name, "evidenceType", 0));
                }
                return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("allCost", CERTIFICATE_PRICE * chosen.size(),
                        "dataList", list));
            }
        });

        BackendStub.route(ApiUrls.CERT_APPLY_SUBMIT, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<Record> chosen = chosen(user, call.intParam("type", 0), call.str("pkValues"));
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
                for (Record r : chosen) {
                    r.certificateStatus = "3";
                    r.resultMessage = null;
                }
                return Reply.twoLevel(Reply.OK, "提交成功，请等待审核", null);
            }
        });

        BackendStub.route(ApiUrls.CERT_APPLY_FAIL_REASON, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<Record> chosen = chosen(user, call.intParam("type", 0), call.str("pkValues"));
                if (chosen != null) {
                    for (Record r : chosen) {
                        if ("2".equals(r.certificateStatus)) {
                            return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("resultMessage", r.resultMessage));
                        }
                    }
                }
                return Reply.twoLevel(Reply.FAIL, "没有未通过的申请", null);
            }
        });

        // Also for records in the recycle bin.
        BackendStub.route(ApiUrls.CERTIFICATE, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Record r = call.intParam("type", 0) == CERTIFICATE_TYPE ? records.get(call.intParam("pkValue", 0)) : null;
                if (r == null || r.userId != user.id || r.certificate == null) {
                    return Reply.twoLevel(Reply.FAIL, "该证据尚未出具存证证明", null);
                }
                return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("certificateNo", r.certificateNo,
                        "evidenceName", r.name, "evidenceKind", "身份核验",
                        "applicantName", user.realName == null ? user.account : user.realName,
                        "hash", r.chainHash == null ? r.contentHash : r.chainHash, "issueTime", format(r.issueTime),
                        "certificateUrl", BackendStub.urlOf(r.certificate)));
            }
        });
    }

    // ------------------------------------------------------------------ for tests

    /**
     * Plays the office that reviews a certificate application of an identity record: approved, the
     * certificate is issued (numbered, with its PDF); refused, the reason is kept for the applicant.
     */
    public static void review(int recordId, boolean approved, String reason) throws Exception {
        Store store = BackendStub.store();
        synchronized (store) {
            Record r = records.get(recordId);
            if (r == null || !"3".equals(r.certificateStatus)) {
                throw new IllegalStateException("no application under review for record " + recordId);
            }
            if (approved) {
                r.issueTime = new Date();
                r.certificateNo = "CZ" + new SimpleDateFormat("yyyyMMdd").format(r.issueTime) + String.format("%06d", r.id);
                r.certificate = store.saveFile("certificate.pdf",
                        PageEndpoints.pdf("Evidence certificate " + r.certificateNo + ", identity check " + r.id));
                r.certificateStatus = "1";
            } else {
                r.resultMessage = reason;
                r.certificateStatus = "2";
            }
            store.log("certificate application of record " + recordId + (approved ? " approved" : " refused: " + reason));
        }
    }

    /** Keeps an identity record of the user, checked at saveTime and on the chain; returns its id. */
    public static int addRecord(Store.User user, String name, String idNumber, int authCode, Date saveTime) {
        synchronized (BackendStub.store()) {
            Record r = new Record(nextId++, user.id, saveTime);
            r.name = name;
            r.idNumber = idNumber;
            r.authCode = authCode;
            r.bcStatus = 3;
            r.evidenceId = WalletEndpoints.addEvidence(user, 5, 0, "身份核验", name, 0, saveTime);
            records.put(r.id, r);
            return r.id;
        }
    }

    // ------------------------------------------------------------------ work

    /** The user's record with this id that is not deleted, or null. */
    private static Record ownRecord(Store.User user, int id) {
        Record r = records.get(id);
        return r == null || r.userId != user.id || r.deleted ? null : r;
    }

    /** The user's identity records named in a comma list, or null when one is not theirs. */
    private static List<Record> chosen(Store.User user, int type, String pkValues) {
        if (type != APPLY_TYPE) {
            return null;
        }
        List<Record> chosen = new ArrayList<>();
        for (String id : pkValues.split(",")) {
            Record r;
            try {
                r = ownRecord(user, Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
            if (r == null) {
                return null;
            }
            if (!chosen.contains(r)) {
                chosen.add(r);
            }
        }
        return chosen;
    }

    /** Why these records can't be applied for, or null. */
    private static Reply refused(List<Record> chosen) {
        if (chosen == null) {
            return Reply.twoLevel(Reply.FAIL, "证据不存在", null);
        }
        for (Record r : chosen) {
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

    private static boolean expired(Record r) {
        return WalletEndpoints.isExpired(r.evidenceId);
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
