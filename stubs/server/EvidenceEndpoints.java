// Stand-in for the app's backend (part of the local stand-in server): the evidence records. Each
// record is one evidence of a user (a photo, a recording, a web snapshot, a call, an identity
// check, ...), from its registration through its preservation to the recycle bin. The endpoints
// list, page, count, rename, remark, delete, restore and serve them, and follow an upload to the
// object storage (ObsBucket) until the record is preserved.
//
// For the other areas' endpoints (captures, calls, identity checks, desensitised files) that make
// records, all static and safe from any thread:
//   Record r = EvidenceEndpoints.add(user, type, fileType, title);   // kept, being preserved
//   r.fileFormat = "jpg"; r.evidenceType = "2"; ...                   // public fields, as listed
//   EvidenceEndpoints.preserve(r, storedFile, new Date());           // preserved (file may be null)
//   EvidenceEndpoints.recycle(r), find(pkValue), of(user)
// type: 1 确权, 2 存证 (captures 5000x, calls 50004), 3 网页 (30001 snapshot, 30002 recording),
// 5 身份核验 (50006). A preserved record is also an item of the storage validity (WalletEndpoints)
// and expires with it.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.net.config.ApiUrls;

public final class EvidenceEndpoints {

    /** Verification states that the status polling reads. */
    static final int VERIFY_FAILED = 1;
    static final int VERIFIED = 2;
    static final int PRESERVED = 4;

    private static final int PAGE_SIZE = 10;

    /** One evidence record. status: 0 preserved, 1 being preserved (can be retried), 2 being preserved. */
    public static final class Record {
        public final int pkValue;
        public final int userId;
        public final int type;
        public final int fileType;
        public String fileTitle;
        public String fileFormat = "";
        public String fileDate;
        public String fileLocation;
        public String longLat;
        public String fileTime;
        public String checksum;
        public String objectKey;
        public String remark;
        /** Web evidence: "1" screen recording, "2" snapshot. */
        public String evidenceType;
        public int dataType;
        public int linkCount = 1;
        public long fileSize;
        public int status = 2;
        public int verificationState;
        /** "0" none, "1" issued, "2" refused, "3" applied for. */
        public String certificateStatus = "0";
        public boolean inBase;
        public boolean reviewAsked;
        public Store.StoredFile file;
        /** The issued evidence certificate (IdentityEndpoints), a PDF. */
        public Store.StoredFile certificate;
        public Date saveTime;
        /** In the recycle bin under newPkValue. */
        public boolean deleted;
        public int newPkValue;
        /** Desensitised rights files (TuominEndpoints): where the file is on the phone and its hashes. */
        public String clientFilePath;
        public String fileHash512;
        public String fileHash256;
        long validityId = -1;

        Record(int pkValue, int userId, int type, int fileType) {
            this.pkValue = pkValue;
            this.userId = userId;
            this.type = type;
            this.fileType = fileType;
        }
    }

    private static final Map<Integer, Record> records = new LinkedHashMap<>();
    private static int nextPk = 1;
    private static int nextRecyclePk = 1;

    private EvidenceEndpoints() {
    }

    // ------------------------------------------------------------------ for the other areas

    /** Keeps a new record of the user, being preserved, dated now. */
    public static Record add(Store.User user, int type, int fileType, String title) {
        synchronized (BackendStub.store()) {
            Record r = new Record(nextPk++, user.id, type, fileType);
            r.fileTitle = title;
            r.fileDate = format(new Date());
            r.dataType = type == 3 ? 4 : fileType == 50004 ? 3 : 1;
            int dot = title == null ? -1 : title.lastIndexOf('.');
            if (dot >= 0) {
                r.fileFormat = title.substring(dot + 1).toLowerCase();
            }
            records.put(r.pkValue, r);
            return r;
        }
    }

    /**
     * Marks the record preserved with its content (null when it has none) and makes it an item
     * of the storage validity, valid from saveTime.
     */
    public static void preserve(Record r, Store.StoredFile content, Date saveTime) {
        synchronized (BackendStub.store()) {
            if (content != null) {
                r.file = content;
                r.fileSize = content.file.length();
            }
            r.status = 0;
            r.verificationState = PRESERVED;
            r.saveTime = saveTime;
            Store.User user = BackendStub.store().userById(r.userId);
            int category = r.type == 3 ? 2 : r.type == 5 ? 5 : 4;
            int itemType = r.type == 3 ? (r.fileType == 30002 ? 1 : 2) : r.fileType;
            r.validityId = WalletEndpoints.addEvidence(user, category, itemType, typeName(r.fileType), r.fileTitle,
                    r.fileSize, saveTime);
        }
    }

    /** Moves the record to the recycle bin, under a new recycle number (newPkValue). */
    public static void recycle(Record r) {
        synchronized (BackendStub.store()) {
            r.deleted = true;
            r.newPkValue = nextRecyclePk++;
        }
    }

    public static Record find(int pkValue) {
        synchronized (BackendStub.store()) {
            return records.get(pkValue);
        }
    }

    /** The user's records, the recycle bin's included, oldest first. */
    public static List<Record> of(Store.User user) {
        synchronized (BackendStub.store()) {
            List<Record> mine = new ArrayList<>();
            for (Record r : records.values()) {
                if (r.userId == user.id) {
                    mine.add(r);
                }
            }
            return mine;
        }
    }

    static String typeName(int fileType) {
        switch (fileType) {
            case 50001: return "拍照取证";
            case 50002: return "录音取证";
            case 50003: return "录像取证";
            case 50004: return "通话取证";
            case 50005: return "录屏取证";
            case 50006: return "身份核验";
            case 30001: return "网页快照取证";
            case 30002: return "网页录屏取证";
            default: return "确权";
        }
    }

    // ------------------------------------------------------------------ endpoints

    static void register() {
        Store store = BackendStub.store();
        // A new start has a new store (its user ids begin again): what was kept for the old one goes.
        synchronized (store) {
            records.clear();
        }
        ObsBucket.register();

        BackendStub.route(ApiUrls.CREATE_EVIDENCE, call -> {
            Store.User user = call.requireUser();
            int fileType = call.intParam("type", 0);
            Integer price = AccountEndpoints.SERVICE_PRICES.get(fileType);
            String name = call.str("fileName");
            if (price == null || name.isEmpty()) {
                return Reply.fail("证据信息不完整");
            }
            synchronized (store) {
                if (user.balance < price) {
                    return Reply.plain(309, "余额不足，请充值！", null);
                }
                store.credit(user, -price);
                Record r = add(user, 2, fileType, name);
                r.fileDate = call.str("fileDate").isEmpty() ? r.fileDate : call.str("fileDate");
                r.fileLocation = call.str("fileLoc");
                r.longLat = call.str("longLat");
                r.fileTime = call.str("fileTime");
                r.checksum = call.str("checksum");
                r.objectKey = fileType + "/" + user.id + "/" + r.pkValue + (r.fileFormat.isEmpty() ? "" : "." + r.fileFormat);
                return Reply.ok("登记成功", Reply.obj("pkValue", r.pkValue, "objectKey", r.objectKey));
            }
        });

        // The file is in the bucket: it is verified against the checksum given at registration.
        BackendStub.route(ApiUrls.CHECK_PDF, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Record r = mine(user, call.intParam("pkValue", 0));
                if (r == null) {
                    return Reply.fail("证据不存在");
                }
                if (r.status != 0) {
                    Store.StoredFile content = r.objectKey == null ? null : ObsBucket.object(r.objectKey);
                    if (content != null && (r.checksum == null || r.checksum.isEmpty()
                            || r.checksum.equalsIgnoreCase(md5(content)))) {
                        preserve(r, content, new Date());
                        r.verificationState = VERIFIED;
                    } else {
                        r.verificationState = VERIFY_FAILED;
                        r.status = 1;
                    }
                }
                return Reply.ok("获取成功", Reply.obj("verificationState", r.verificationState == PRESERVED
                        ? VERIFIED : r.verificationState));
            }
        });

        BackendStub.route(ApiUrls.QUERY_STATUS, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Record r = mine(user, call.intParam("taskId", 0));
                if (r == null) {
                    return Reply.twoLevel(Reply.FAIL, "证据不存在", null);
                }
                if (r.verificationState == VERIFIED && r.status == 0) {
                    r.verificationState = PRESERVED;
                }
                return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("status", r.status == 0 ? 2 : r.status == 1 ? 3 : 1,
                        "verificationState", r.verificationState));
            }
        });

        BackendStub.route(ApiUrls.SUBMIT_REVIEW, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Record r = mine(user, call.intParam("pkValue", 0));
                if (r == null) {
                    return Reply.fail("证据不存在");
                }
                r.reviewAsked = true;
                return Reply.ok("已提交人工审核", "已提交人工审核");
            }
        });

        // A file reported after it went to the bucket outside an evidence upload.
        BackendStub.route(ApiUrls.SUBMIT_RECORD, call -> {
            call.requireUser();
            if (ObsBucket.object(call.str("objectKey")) == null) {
                return Reply.fail("文件不存在");
            }
            return Reply.ok("上报成功", null);
        });

        BackendStub.route(ApiUrls.RECORD_COUNT, call -> {
            Store.User user = call.requireUser();
            int fileType = call.intParam("type", 0);
            int done = 0;
            int going = 0;
            for (Record r : of(user)) {
                if (!r.deleted && r.fileType == fileType) {
                    if (r.status == 0) {
                        done++;
                    } else {
                        going++;
                    }
                }
            }
            return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("number", String.valueOf(done),
                    "failedNumber", String.valueOf(going)));
        });

        // state 1: preserved, 2: being preserved; newest first.
        BackendStub.route(ApiUrls.EVIDENCE_LIST, call -> {
            Store.User user = call.requireUser();
            return Reply.ok("获取成功", listed(user, call, call.intParam("type", 0), call.intParam("state", 1)));
        });

        BackendStub.route(ApiUrls.EVIDENCE_DETAIL, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Record r = mine(user, call.intParam("pkValue", 0));
                JSONArray list = new JSONArray();
                if (r != null && !r.deleted) {
                    list.add(describe(r));
                }
                return Reply.ok("获取成功", list);
            }
        });

        BackendStub.route(ApiUrls.DOWNLOAD_URL, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Record r = mine(user, call.intParam("pkValue", 0));
                if (r == null || r.deleted || r.status != 0 || r.file == null) {
                    return Reply.fail("证据不存在或尚未保全完成");
                }
                if (expired(r)) {
                    return Reply.fail("证据已过期，请续费后再操作");
                }
                return Reply.ok("获取成功", Reply.obj("fileUrl", r.file.urlPath, "fileName", r.fileTitle));
            }
        });

        // Two forms: (type, pkValues) from the lists, (pkValues, userId) from the web list.
        BackendStub.route(ApiUrls.DELETE_EVIDENCE, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<Record> chosen = chosen(user, call.str("pkValues"), false);
                if (chosen.isEmpty()) {
                    return Reply.twoLevel(Reply.FAIL, "请选择证据", null);
                }
                for (Record r : chosen) {
                    if ("3".equals(r.certificateStatus)) {
                        return Reply.twoLevel(Reply.FAIL, "证据正在申请存证证明中，暂时不可删除", null);
                    }
                }
                for (Record r : chosen) {
                    recycle(r);
                }
                return Reply.twoLevel(Reply.OK, "删除成功", null);
            }
        });

        // 加入证据库
        BackendStub.route(ApiUrls.SUBMIT_PRODUCTS, call -> {
            Store.User user = call.requireUser();
            JSONArray products = JSON.parseArray(call.str("products"));
            synchronized (store) {
                List<Record> chosen = new ArrayList<>();
                for (int i = 0; products != null && i < products.size(); i++) {
                    Record r = mine(user, products.getJSONObject(i).getIntValue("pkValue"));
                    if (r == null || r.deleted || r.status != 0) {
                        return Reply.twoLevel(Reply.FAIL, "证据不存在", null);
                    }
                    chosen.add(r);
                }
                if (chosen.isEmpty()) {
                    return Reply.twoLevel(Reply.FAIL, "请选择证据", null);
                }
                for (Record r : chosen) {
                    if (r.inBase) {
                        return Reply.twoLevel(Reply.OK, "提交失败", Reply.obj("success", false,
                                "msg", "《" + r.fileTitle + "》已在证据库中"));
                    }
                }
                for (Record r : chosen) {
                    r.inBase = true;
                }
                return Reply.twoLevel(Reply.OK, "提交成功", Reply.obj("success", true,
                        "msg", "已将" + chosen.size() + "条证据加入证据库"));
            }
        });

        BackendStub.route(ApiUrls.UPDATE_REMARK, call -> {
            Store.User user = call.requireUser();
            String remark = call.str("remark");
            if (remark.length() > 50) {
                return Reply.fail("备注不能超过50个字");
            }
            synchronized (store) {
                Record r = mine(user, call.intParam("pkValue", 0));
                if (r == null) {
                    return Reply.fail("证据不存在");
                }
                r.remark = remark;
                return Reply.ok("修改成功", null);
            }
        });

        BackendStub.route(ApiUrls.RENAME_EVIDENCE, call -> {
            Store.User user = call.requireUser();
            String name = call.str("name");
            if (name.isEmpty()) {
                return Reply.fail("文件名称不能为空");
            }
            synchronized (store) {
                Record r = mine(user, call.intParam("taskId", 0));
                if (r == null) {
                    return Reply.fail("证据不存在");
                }
                r.fileTitle = name;
                return Reply.ok("修改成功", null);
            }
        });

        BackendStub.route(ApiUrls.RECYCLE_BIN_LIST, call -> {
            Store.User user = call.requireUser();
            int requestType = call.intParam("requestType", 0);
            int subType = call.intParam("subType", 0);
            int dataCode = call.intParam("dataCode", 0);
            List<JSONObject> found = new ArrayList<>();
            synchronized (store) {
                for (Record r : of(user)) {
                    if (!r.deleted || r.type != requestType) {
                        continue;
                    }
                    if (requestType == 3 && r.fileType != (subType == 1 ? 30002 : 30001)) {
                        continue;
                    }
                    if ((requestType == 1 || requestType == 2) && r.fileType != dataCode) {
                        continue;
                    }
                    found.add(0, describe(r));
                }
            }
            return Reply.twoLevel(Reply.OK, "获取成功", new JSONArray(new ArrayList<>(page(found,
                    call.intParam("pageNo", 1), PAGE_SIZE))));
        });

        BackendStub.route(ApiUrls.RECYCLE_BIN_RESTORE, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<Record> chosen = chosen(user, call.str("newPkValues"), true);
                if (chosen.isEmpty()) {
                    return Reply.fail("证据不存在");
                }
                for (Record r : chosen) {
                    r.deleted = false;
                    r.newPkValue = 0;
                }
                return Reply.ok("恢复成功", null);
            }
        });

        BackendStub.route(ApiUrls.RECYCLE_BIN_DELETE, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<Record> chosen = chosen(user, call.str("newPkValues"), true);
                if (chosen.isEmpty()) {
                    return Reply.fail("证据不存在");
                }
                for (Record r : chosen) {
                    records.remove(r.pkValue);
                    if (r.file != null) {
                        r.file.file.delete();
                    }
                }
                return Reply.ok("彻底删除成功", null);
            }
        });

        // sort: 2 snapshots (30001), 1 screen recordings (30002); state as in EVIDENCE_LIST.
        BackendStub.route(ApiUrls.WEB_EVIDENCE_LIST, call -> {
            Store.User user = call.requireUser();
            int fileType = call.intParam("sort", 2) == 1 ? 30002 : 30001;
            return Reply.twoLevel(Reply.OK, "获取成功", listed(user, call, fileType, call.intParam("state", 1)));
        });

        // Crawls the page again for the price of one use: the record is then preserved.
        BackendStub.route(ApiUrls.RECRAWL_WEB_EVIDENCE, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Record r = mine(user, call.intParam("pkId", 0));
                if (r == null || r.deleted || r.type != 3) {
                    return Reply.twoLevel(Reply.FAIL, "证据不存在", null);
                }
                return retried(user, r);
            }
        });

        BackendStub.route(ApiUrls.RETRY_EVIDENCE, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Record r = mine(user, call.intParam("pkId", 0));
                if (r == null || r.deleted || r.fileType != call.intParam("fileType", 0)) {
                    return Reply.twoLevel(Reply.FAIL, "证据不存在", null);
                }
                return retried(user, r);
            }
        });
    }

    private static Reply retried(Store.User user, Record r) {
        if (r.status == 0) {
            return Reply.twoLevel(Reply.FAIL, "证据已保全完成", null);
        }
        int price = AccountEndpoints.SERVICE_PRICES.getOrDefault(r.fileType, 0);
        if (user.balance < price) {
            return Reply.twoLevel(309, "余额不足", Reply.obj("aPrice", AccountEndpoints.formatYuan(user.balance)));
        }
        BackendStub.store().credit(user, -price);
        preserve(r, r.file, new Date());
        return Reply.twoLevel(Reply.OK, "重试成功", null);
    }

    /** The user's records of one kind in one state (1 preserved, 2 being preserved), newest first, paged. */
    private static JSONArray listed(Store.User user, Call call, int fileType, int state) {
        String keyword = call.str("keyword");
        List<JSONObject> found = new ArrayList<>();
        synchronized (BackendStub.store()) {
            for (Record r : of(user)) {
                if (r.deleted || (fileType != 0 && r.fileType != fileType) || (state == 1) != (r.status == 0)) {
                    continue;
                }
                if (!keyword.isEmpty() && (r.fileTitle == null || !r.fileTitle.contains(keyword))) {
                    continue;
                }
                found.add(0, describe(r));
            }
        }
        return new JSONArray(new ArrayList<>(page(found, call.intParam("pageNo", 1),
                Math.max(1, call.intParam("pageSize", PAGE_SIZE)))));
    }

    private static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = (Math.max(1, pageNo) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private static Record mine(Store.User user, int pkValue) {
        Record r = records.get(pkValue);
        return r != null && r.userId == user.id ? r : null;
    }

    /** The user's records with these ids (comma-separated): pkValues, or in the recycle bin newPkValues. */
    private static List<Record> chosen(Store.User user, String ids, boolean recycled) {
        Set<String> wanted = new HashSet<>();
        for (String id : ids.split(",")) {
            wanted.add(id.trim());
        }
        List<Record> chosen = new ArrayList<>();
        for (Record r : of(user)) {
            if (recycled ? r.deleted && wanted.contains(String.valueOf(r.newPkValue))
                    : !r.deleted && wanted.contains(String.valueOf(r.pkValue))) {
                chosen.add(r);
            }
        }
        return chosen;
    }

    private static boolean expired(Record r) {
        Date end = r.validityId < 0 ? null : WalletEndpoints.expirationTime(r.validityId);
        return end != null && end.before(new Date());
    }

    private static JSONObject describe(Record r) {
        JSONObject o = Reply.obj("pkValue", r.pkValue, "newPkValue", r.newPkValue, "type", r.type,
                "dataType", r.dataType, "fileType", r.fileType, "fileTitle", r.fileTitle, "fileFormat", r.fileFormat,
                "fileDate", r.fileDate, "fileSize", r.fileSize, "fileTime", r.fileTime, "fileLocation", r.fileLocation,
                "fileUrl", r.objectKey, "ossUrl", r.file == null ? null : BackendStub.urlOf(r.file),
                "status", r.status, "isExpiration", expired(r) ? "1" : "0", "arreaStatus", 1,
                "certificateStatus", r.certificateStatus, "linkCount", r.linkCount, "evidenceType", r.evidenceType,
                "remarkText", r.remark, "remarks", r.remark,
                "certificateUrl", r.certificate == null ? null : r.certificate.urlPath,
                "ossCertificateUrl", r.certificate == null ? null : BackendStub.urlOf(r.certificate));
        if (r.fileType == TuominEndpoints.RIGHTS) {
            o.put("clientFilePath", r.clientFilePath);
            o.put("fileHash512", r.fileHash512);
            o.put("fileHash256", r.fileHash256);
        }
        if (r.type == 5) {
            o.put("mobileAuthenticationId", r.pkValue);
            o.put("authName", r.fileTitle);
            o.put("createTime", r.fileDate);
        }
        return o;
    }

    private static String md5(Store.StoredFile file) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.file.toPath()))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
