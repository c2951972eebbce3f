// Stand-in for the app's backend (part of the local stand-in server): desensitised rights
// confirmation (脱敏确权, product code 20003). A task names its files with their SHA-512 and SHA-256
// hashes and sizes; the contents stay on the phone. Each file becomes an evidence record of
// EvidenceEndpoints (type 1, fileType 20003, preserved at once), which the list pages, searches,
// deletes and applies certificates for, and which reports the hashes back. uploadFile keeps a file's
// content when the user later hands it in for notarisation and answers where it is kept.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.common.net.config.ApiUrls;

public final class TuominEndpoints {

    static final int RIGHTS = 20003;

    private TuominEndpoints() {
    }

    static void register() {
        Store store = BackendStub.store();

        // params: {rightsName, remark, data:[{clientFilePath, fileName, fileHash512, fileHash256, fileSize, ...}]}
        BackendStub.route(ApiUrls.TUOMIN_SUBMIT, call -> {
            Store.User user = call.requireUser();
            JSONObject params = JSON.parseObject(call.str("params"));
            String rightsName = params == null ? null : params.getString("rightsName");
            if (rightsName == null || rightsName.trim().isEmpty()) {
                return Reply.fail("请输入确权名称");
            }
            JSONArray files = params.getJSONArray("data");
            if (files == null || files.isEmpty()) {
                return Reply.fail("请选择文件");
            }
            for (int i = 0; i < files.size(); i++) {
                JSONObject f = files.getJSONObject(i);
                if (empty(f.getString("fileName")) || empty(f.getString("clientFilePath"))) {
                    return Reply.fail("文件信息不完整");
                }
                if (empty(f.getString("fileHash512")) || empty(f.getString("fileHash256"))) {
                    return Reply.fail("文件哈希值尚未生成，请稍后再提交");
                }
            }
            synchronized (store) {
                List<Integer> ids = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    JSONObject f = files.getJSONObject(i);
                    EvidenceEndpoints.Record r = EvidenceEndpoints.add(user, 1, RIGHTS, f.getString("fileName"));
                    r.clientFilePath = f.getString("clientFilePath");
                    r.fileHash512 = f.getString("fileHash512");
                    r.fileHash256 = f.getString("fileHash256");
                    r.fileSize = f.getLongValue("fileSize");
                    r.remark = params.getString("remark");
                    EvidenceEndpoints.preserve(r, null, new Date());
                    ids.add(r.pkValue);
                }
                store.log("rights task " + rightsName + " of user " + user.id + ": records " + ids);
                return Reply.ok("提交成功", null);
            }
        });

        BackendStub.route(ApiUrls.UPLOAD_FILE, call -> {
            call.requireUser();
            Call.Upload file = call.upload("file");
            if (file == null || file.stored.file.length() == 0) {
                return Reply.fail("请选择文件");
            }
            return Reply.ok("上传成功", Reply.obj("filePath", file.stored.urlPath).toJSONString());
        });
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
