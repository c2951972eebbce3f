package app.net;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.nortetor.ip360.bean.AccountStatusBean;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.BuyCoastBean;
import com.nortetor.ip360.bean.CloudEvidenceBean;
import com.nortetor.ip360.bean.ConsumptionRecordBean;
import com.nortetor.ip360.bean.DownLoadFileBean;
import com.nortetor.ip360.bean.EncryptBean;
import com.nortetor.ip360.bean.NorPayOrderBean;
import com.nortetor.ip360.bean.NotarAccountBean;
import com.nortetor.ip360.bean.NotarUserBean;
import com.nortetor.ip360.bean.NotarizationDetailBean;
import com.nortetor.ip360.bean.PaasWebRecrawlBean;
import com.nortetor.ip360.bean.PersonalMsgBean;
import com.nortetor.ip360.bean.RechargeRecordBean;
import com.nortetor.ip360.bean.ScreenRecordBean;
import com.nortetor.ip360.bean.ServiceTimeBean;
import com.nortetor.ip360.bean.SignFileBean;
import com.nortetor.ip360.bean.SignNotaryFileBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.bean.TuominFileParams;
import com.nortetor.ip360.bean.UserConfigBean;
import com.nortetor.ip360.bean.WXOrderInfoBean;
import com.nortetor.ip360.listener.SelectionListener;
import com.nortetor.ip360.modle.ProductPKValueCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import app.common.net.config.ApiUrls;
import cz.msebera.android.httpclient.Header;

/**
 * 后台接口。每个请求都经 {@link BaseHttpRequest}（带上 token）以表单 POST 发出，
 * 返回解析成对应的实体后交给 {@link ApiCallback}。
 * 单例：getInstance()、getClient()、instance() 取到的是同一个对象。
 */
public class ApiClient {

    private static volatile ApiClient instance;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static ApiClient getClient() {
        return getInstance();
    }

    public static ApiClient instance() {
        return getInstance();
    }

    /**
     * 发出一个请求。keyValues 依次为参数名与值：值为 null 的参数不发送，File 作为文件上传，其余按字符串发送。
     */
    private <T extends ApiResponse> RequestHandle post(String path, Class<T> type, final ApiCallback callback,
                                                       SelectionListener progressListener, Object... keyValues) {
        BaseHttpRequest<T> request = new BaseHttpRequest<>(type, new ResponseListener() {
            @Override
            public void onSuccess(RequestHandle request, int code, String msg, ApiResponse result, int extra) {
                if (callback != null) {
                    String message = result != null && result.getMsg() != null ? result.getMsg() : msg;
                    callback.onApiResult(code, message != null ? message : "", result);
                }
            }

            @Override
            public void onFailure(RequestHandle request, int code, Header[] headers, byte[] body, Throwable error) {
                if (callback != null) {
                    callback.onApiResultFailure(code, headers, body, error);
                }
            }
        });
        request.setUrl(ApiUrls.url(path));
        request.setCallback(callback);
        request.setProgressListener(progressListener);
        RequestParams params = request.getParams();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value == null) {
                continue;
            }
            if (value instanceof File) {
                try {
                    params.put(key, (File) value);
                } catch (FileNotFoundException e) {
                    // 文件不存在时不上传这一项，由服务端返回缺少文件的提示
                }
            } else {
                params.put(key, String.valueOf(value));
            }
        }
        return request.postRequest();
    }

    private <T extends ApiResponse> RequestHandle post(String path, Class<T> type, ApiCallback callback, Object... keyValues) {
        return post(path, type, callback, null, keyValues);
    }

    // ---------------------------------------------------------------- 登录、注册、账户

    /** account、password 为用加密公钥加密后的账号与密码摘要 */
    public void login(String account, String password, ApiCallback callback) {
        post(ApiUrls.LOGIN, BaseStringBean.class, callback, "account", account, "password", password);
    }

    /** mobile、password 为加密后的手机号与密码摘要，code 为短信验证码 */
    public void register(String mobile, String password, String code, ApiCallback callback) {
        post(ApiUrls.REGISTER, BaseStringBean.class, callback, "mobile", mobile, "password", password, "code", code);
    }

    /** 取加密公钥 */
    public void enqueue(ApiCallback callback) {
        post(ApiUrls.ENCRYPT_KEY, EncryptBean.class, callback);
    }

    /** type：1 注册，2 找回密码，4 原手机号，5 新手机号；mobile 为空时发到账户已绑定的手机 */
    public void sendSmsCode(String type, String mobile, String extra, ApiCallback callback) {
        post(ApiUrls.SEND_SMS_CODE, ApiResponse.class, callback, "type", type, "mobile", mobile, "extra", extra);
    }

    public void checkSmsCode(String type, String mobile, String code, ApiCallback callback) {
        post(ApiUrls.CHECK_SMS_CODE, ApiResponse.class, callback, "type", type, "mobile", mobile, "code", code);
    }

    public void bindMobile(String mobile, String code, ApiCallback callback) {
        post(ApiUrls.BIND_MOBILE, ApiResponse.class, callback, "mobile", mobile, "code", code);
    }

    /** type：7 原邮箱，8 新邮箱；email 为空时发到账户已绑定的邮箱 */
    public void sendEmailCode(String type, String email, String extra, ApiCallback callback) {
        post(ApiUrls.SEND_EMAIL_CODE, ApiResponse.class, callback, "type", type, "email", email, "extra", extra);
    }

    public void verifyEmailCode(String type, String email, String code, ApiCallback callback) {
        post(ApiUrls.VERIFY_EMAIL_CODE, ApiResponse.class, callback, "type", type, "email", email, "code", code);
    }

    public void bindEmail(String email, String code, ApiCallback callback) {
        post(ApiUrls.BIND_EMAIL, ApiResponse.class, callback, "email", email, "code", code);
    }

    /** mobile、password 为加密后的手机号与新密码摘要 */
    public void resetPassword(String mobile, String password, String code, ApiCallback callback) {
        post(ApiUrls.RESET_PASSWORD, ApiResponse.class, callback, "mobile", mobile, "password", password, "code", code);
    }

    public void getPersonalMsg(ApiCallback callback) {
        post(ApiUrls.PERSONAL_MSG, PersonalMsgBean.class, callback);
    }

    /** image 为 Base64 编码的 JPEG */
    public void uploadHeadImage(String image, ApiCallback callback) {
        post(ApiUrls.UPLOAD_HEAD_IMAGE, BaseStringBean.class, callback, "image", image);
    }

    public void updateHeadPortrait(String headPortraitPath, ApiCallback callback) {
        post(ApiUrls.UPDATE_HEAD_PORTRAIT, BaseStringBean.class, callback, "headPortraitPath", headPortraitPath);
    }

    public void updateNickname(String nickName, ApiCallback callback) {
        post(ApiUrls.UPDATE_NICKNAME, SnapShotBean.class, callback, "nickName", nickName);
    }

    /** 能否使用某项服务（serviceCode）number 次 */
    public void checkAccountStatus(int serviceCode, int number, ApiCallback callback) {
        post(ApiUrls.ACCOUNT_STATUS, AccountStatusBean.class, callback, "serviceCode", serviceCode, "number", number);
    }

    public void getAccountStatus(int serviceCode, int number, ApiCallback callback) {
        checkAccountStatus(serviceCode, number, callback);
    }

    public void queryAccountStatus(int serviceCode, int number, ApiCallback callback) {
        checkAccountStatus(serviceCode, number, callback);
    }

    public void checkAccount(int serviceCode, int number, ApiCallback callback) {
        checkAccountStatus(serviceCode, number, callback);
    }

    public void getServiceTime(ApiCallback callback) {
        post(ApiUrls.SERVICE_TIME, ServiceTimeBean.class, callback);
    }

    // ---------------------------------------------------------------- 取证配置与统计

    public void getWebSearchConfig(ApiCallback callback) {
        post(ApiUrls.WEB_SEARCH_CONFIG, UserConfigBean.class, callback);
    }

    public void getScreenRecordConfig(ApiCallback callback) {
        post(ApiUrls.SCREEN_RECORD_CONFIG, ScreenRecordBean.class, callback);
    }

    public void getRecordCount(int type, ApiCallback callback) {
        post(ApiUrls.RECORD_COUNT, BaseStringBean.class, callback, "type", type);
    }

    public void getCallCount(int type, ApiCallback callback) {
        getRecordCount(type, callback);
    }

    // ---------------------------------------------------------------- 证据

    public void renameEvidence(int taskId, String name, ApiCallback callback) {
        post(ApiUrls.RENAME_EVIDENCE, ApiResponse.class, callback, "taskId", taskId, "name", name);
    }

    /** 登记本机的一条取证记录（type 为 50001 等），datas 为 {pkValue, objectKey} */
    public void createEvidence(int type, String fileName, String fileSize, String fileDate, String fileLoc,
                               String longLat, String fileTime, String checksum, ApiCallback callback) {
        post(ApiUrls.CREATE_EVIDENCE, BaseStringBean.class, callback, "type", type, "fileName", fileName,
                "fileSize", fileSize, "fileDate", fileDate, "fileLoc", fileLoc, "longLat", longLat, "fileTime", fileTime,
                "checksum", checksum);
    }

    public void checkPdf(String pkValue, ApiCallback callback) {
        post(ApiUrls.CHECK_PDF, BaseStringBean.class, callback, "pkValue", pkValue);
    }

    public void queryStatus(String taskId, String type, ApiCallback callback) {
        post(ApiUrls.QUERY_STATUS, PaasWebRecrawlBean.class, callback, "taskId", taskId, "type", type);
    }

    public void submitReview(String pkValue, String failureNumber, ApiCallback callback) {
        post(ApiUrls.SUBMIT_REVIEW, BaseStringBean.class, callback, "pkValue", pkValue, "failureNumber", failureNumber);
    }

    public void submitRecord(String bucketName, String fileName, String objectKey, String filePath, ApiCallback callback) {
        post(ApiUrls.SUBMIT_RECORD, BaseStringBean.class, callback,
                "bucketName", bucketName, "fileName", fileName, "objectKey", objectKey, "filePath", filePath);
    }

    public void requestEvidenceList(String keyword, int sort, int type, int state, int pageNo, int pageSize, int source,
                                    ApiCallback callback) {
        evidenceList(keyword, sort, type, state, pageNo, pageSize, source, callback);
    }

    public void getEvidenceList(String keyword, int sort, int type, int state, int pageNo, int pageSize, int source,
                                ApiCallback callback) {
        evidenceList(keyword, sort, type, state, pageNo, pageSize, source, callback);
    }

    public void queryEvidence(String keyword, int sort, int type, int state, int pageNo, int pageSize, int source,
                              ApiCallback callback) {
        evidenceList(keyword, sort, type, state, pageNo, pageSize, source, callback);
    }

    public void searchEvidence(String keyword, int pageNo, int type, int state, int sort, int pageSize, int source,
                               ApiCallback callback) {
        evidenceList(keyword, sort, type, state, pageNo, pageSize, source, callback);
    }

    private void evidenceList(String keyword, int sort, int type, int state, int pageNo, int pageSize, int source,
                              ApiCallback callback) {
        post(ApiUrls.EVIDENCE_LIST, CloudEvidenceBean.class, callback, "keyword", keyword, "sort", sort, "type", type,
                "state", state, "pageNo", pageNo, "pageSize", pageSize, "source", source);
    }

    public void requestEvidenceDetail(int type, int pkValue, int pageNo, int pageSize, int source, ApiCallback callback) {
        post(ApiUrls.EVIDENCE_DETAIL, CloudEvidenceBean.class, callback, "type", type, "pkValue", pkValue,
                "pageNo", pageNo, "pageSize", pageSize, "source", source);
    }

    public void getSubEvidenceList(int type, int pkValue, int pageNo, int pageSize, int source, ApiCallback callback) {
        requestEvidenceDetail(type, pkValue, pageNo, pageSize, source, callback);
    }

    public void requestDownloadUrl(int pkValue, int type, int dataType, ApiCallback callback) {
        post(ApiUrls.DOWNLOAD_URL, DownLoadFileBean.class, callback, "pkValue", pkValue, "type", type, "dataType", dataType);
    }

    public void getDownloadUrl(int pkValue, int type, int dataType, ApiCallback callback) {
        requestDownloadUrl(pkValue, type, dataType, callback);
    }

    /** type：1 确权，2 存证，3 网页，5 身份认证；pkValues 以逗号分隔 */
    public RequestHandle deleteEvidence(int type, String pkValues, ApiCallback callback) {
        return post(ApiUrls.DELETE_EVIDENCE, SnapShotBean.class, callback, "type", type, "pkValues", pkValues);
    }

    public void deleteEvidence(String pkValues, String userId, ApiCallback callback) {
        post(ApiUrls.DELETE_EVIDENCE, BaseStringBean.class, callback, "pkValues", pkValues, "userId", userId);
    }

    public void submitProducts(List<ProductPKValueCode> products, int isSub, ApiCallback callback) {
        post(ApiUrls.SUBMIT_PRODUCTS, BaseStringBean.class, callback, "products", JSON.toJSONString(products), "isSub", isSub);
    }

    public void submitEvidence(List<ProductPKValueCode> products, int isSub, ApiCallback callback) {
        submitProducts(products, isSub, callback);
    }

    public void applyCertificate(List<ProductPKValueCode> products, int isSub, ApiCallback callback) {
        submitProducts(products, isSub, callback);
    }

    public void updateRemark(String pkValue, String remark, ApiCallback callback) {
        post(ApiUrls.UPDATE_REMARK, ApiResponse.class, callback, "pkValue", pkValue, "remark", remark);
    }

    public void uploadFile(File file, ApiCallback callback, SelectionListener progressListener) {
        post(ApiUrls.UPLOAD_FILE, BaseStringBean.class, callback, progressListener, "file", file);
    }

    public void submitTuominFiles(TuominFileParams<?> params, ApiCallback callback) {
        post(ApiUrls.TUOMIN_SUBMIT, BaseStringBean.class, callback, "params", JSON.toJSONString(params));
    }

    public void getRecycleBinList(int requestType, int subType, int dataCode, int pageNo, ApiCallback callback) {
        post(ApiUrls.RECYCLE_BIN_LIST, SnapShotBean.class, callback, "requestType", requestType, "subType", subType,
                "dataCode", dataCode, "pageNo", pageNo);
    }

    public void restoreRecycleBin(int requestType, String newPkValues, ApiCallback callback) {
        post(ApiUrls.RECYCLE_BIN_RESTORE, SnapShotBean.class, callback, "requestType", requestType, "newPkValues", newPkValues);
    }

    public void deleteRecycleBin(int requestType, String newPkValues, ApiCallback callback) {
        post(ApiUrls.RECYCLE_BIN_DELETE, SnapShotBean.class, callback, "requestType", requestType, "newPkValues", newPkValues);
    }

    // ---------------------------------------------------------------- 网页取证

    public void createSnapShot(long serviceTime, int type, String name, String url, String phone, String isImportant,
                               ApiCallback callback) {
        post(ApiUrls.CREATE_SNAPSHOT, SnapShotBean.class, callback, "serviceTime", serviceTime, "type", type,
                "name", name, "url", url, "phone", phone, "isImportant", isImportant);
    }

    public void submitWebSnapshot(String name, String url, String recordType, String liveTime, String remark,
                                  long serviceTime, ApiCallback callback) {
        post(ApiUrls.SUBMIT_WEB_SNAPSHOT, SnapShotBean.class, callback, "name", name, "url", url,
                "recordType", recordType, "liveTime", liveTime, "remark", remark, "serviceTime", serviceTime);
    }

    public void queryWebEvidence(long time, String keyword, int type, int sort, int state, int pageNo, int pageSize,
                                 ApiCallback callback) {
        requestWebEvidenceList(time, keyword, type, sort, state, pageNo, pageSize, callback);
    }

    public RequestHandle requestWebEvidenceList(long time, String keyword, int type, int sort, int state, int pageNo,
                                                int pageSize, ApiCallback callback) {
        return post(ApiUrls.WEB_EVIDENCE_LIST, CloudEvidenceBean.class, callback, "time", time, "keyword", keyword,
                "type", type, "sort", sort, "state", state, "pageNo", pageNo, "pageSize", pageSize);
    }

    public void recrawlWebEvidence(long time, String pkId, ApiCallback callback) {
        post(ApiUrls.RECRAWL_WEB_EVIDENCE, PaasWebRecrawlBean.class, callback, "time", time, "pkId", pkId);
    }

    public void retryEvidence(int fileType, int pkId, ApiCallback callback) {
        post(ApiUrls.RETRY_EVIDENCE, SnapShotBean.class, callback, "fileType", fileType, "pkId", pkId);
    }

    // ---------------------------------------------------------------- 身份认证

    public void getAuthList(int pageNo, int pageSize, ApiCallback callback) {
        post(ApiUrls.AUTH_LIST, BaseStringBean.class, callback, "pageNo", pageNo, "pageSize", pageSize);
    }

    public void getAuthDetail(String mobileAuthenticationId, ApiCallback callback) {
        post(ApiUrls.MOBILE_AUTH_DETAIL, BaseStringBean.class, callback, "mobileAuthenticationId", mobileAuthenticationId);
    }

    public void getMobileAuthFile(String mobileAuthenticationId, ApiCallback callback) {
        getAuthDetail(mobileAuthenticationId, callback);
    }

    public void uploadToChain(String pkValue, ApiCallback callback) {
        post(ApiUrls.UPLOAD_TO_CHAIN, BaseStringBean.class, callback, "pkValue", pkValue);
    }

    public void verifyIdentity(File photo, String name, String cardId, String type, String version,
                               String mobileAuthenticationId, ApiCallback callback) {
        post(ApiUrls.VERIFY_IDENTITY, BaseStringBean.class, callback, "photo", photo, "name", name, "cardId", cardId,
                "type", type, "version", version, "mobileAuthenticationId", mobileAuthenticationId);
    }

    public void uploadFiles(File signature, File photo, ApiCallback callback, SelectionListener progressListener) {
        post(ApiUrls.REAL_NAME_FILES, BaseStringBean.class, callback, progressListener, "signature", signature,
                "photo", photo);
    }

    /** 实名认证第一步：姓名与身份证号，返回的 datas 带上账户公钥 publicKey */
    public void submitRealNameInfo(String realName, String cardId, ApiCallback callback) {
        post(ApiUrls.REAL_NAME_INFO, BaseStringBean.class, callback, "realName", realName, "cardId", cardId);
    }

    // ---------------------------------------------------------------- 存证证明

    public void getApplyInfo(int type, String pkValues, ApiCallback callback) {
        post(ApiUrls.CERT_APPLY_INFO, SnapShotBean.class, callback, "type", type, "pkValues", pkValues);
    }

    public void submitApply(int type, String pkValues, ApiCallback callback) {
        post(ApiUrls.CERT_APPLY_SUBMIT, SnapShotBean.class, callback, "type", type, "pkValues", pkValues);
    }

    public void getFailReason(int type, String pkValues, ApiCallback callback) {
        post(ApiUrls.CERT_APPLY_FAIL_REASON, SnapShotBean.class, callback, "type", type, "pkValues", pkValues);
    }

    /** 已出具的存证证书：type 4 为身份核验记录（pkValue 即其 id），其余为证据的 type 与 dataType */
    public void getCertificate(int pkValue, int type, int dataType, ApiCallback callback) {
        post(ApiUrls.CERTIFICATE, SnapShotBean.class, callback, "pkValue", pkValue, "type", type, "dataType", dataType);
    }

    // ---------------------------------------------------------------- 公证

    public void getNotarAccount(ApiCallback callback) {
        post(ApiUrls.NOTARY_ACCOUNT, NotarAccountBean.class, callback);
    }

    public void getOfficeUsers(ApiCallback callback) {
        post(ApiUrls.NOTARY_OFFICE_USERS, NotarUserBean.class, callback);
    }

    public void uploadLiveBody(File photo, String name, String cardId, String type, String version, ApiCallback callback) {
        post(ApiUrls.LIVE_BODY_UPLOAD, BaseStringBean.class, callback, "photo", photo, "name", name, "cardId", cardId,
                "type", type, "version", version);
    }

    public void uploadLiveBodyPhoto(File photo, String name, String cardId, String type, String version,
                                    ApiCallback callback) {
        uploadLiveBody(photo, name, cardId, type, version, callback);
    }

    public void getStatementText(ApiCallback callback) {
        post(ApiUrls.NOTARY_STATEMENT, BaseStringBean.class, callback);
    }

    public void commitNotaryApply(String pkValue, int isSub, int source, int notaryId, String notarName, int score,
                                  String receiver, String householdRegister, String currentAddress, String phoneNumApply,
                                  String receiverName, String receiverCardId, String receiverPhoneNum, String receiverEmail,
                                  File registerPageImg, File homePageImg, String informLiveBodyPath, String infoLiveBodyPath,
                                  int notaryCertificateUse, String remark, String askLiveBodyPath, int notaryCertificateType,
                                  String securityNumber, String postName, String postNum, String postAddress,
                                  int notaryUserId, String legalPerson, String legalPersonIdCardNumber, String legalPersonTel,
                                  String legalPersonPost, String applyPost, String applyAddress, String fileList,
                                  String userMail, ApiCallback callback, SelectionListener progressListener) {
        post(ApiUrls.NOTARY_COMMIT, BaseStringBean.class, callback, progressListener,
                "pkValue", pkValue, "isSub", isSub, "source", source, "notaryId", notaryId, "notarName", notarName,
                "score", score, "receiver", receiver, "householdRegister", householdRegister,
                "currentAddress", currentAddress, "phoneNumApply", phoneNumApply, "receiverName", receiverName,
                "receiverCardId", receiverCardId, "receiverPhoneNum", receiverPhoneNum, "receiverEmail", receiverEmail,
                "registerPageImg", registerPageImg, "homePageImg", homePageImg,
                "informLiveBodyPath", informLiveBodyPath, "infoLiveBodyPath", infoLiveBodyPath,
                "notaryCertificateUse", notaryCertificateUse, "remark", remark, "askLiveBodyPath", askLiveBodyPath,
                "notaryCertificateType", notaryCertificateType, "securityNumber", securityNumber,
                "postName", postName, "postNum", postNum, "postAddress", postAddress, "notaryUserId", notaryUserId,
                "legalPerson", legalPerson, "legalPersonIdCardNumber", legalPersonIdCardNumber,
                "legalPersonTel", legalPersonTel, "legalPersonPost", legalPersonPost, "applyPost", applyPost,
                "applyAddress", applyAddress, "fileList", fileList, "userMail", userMail);
    }

    public void commitAgainNotaryApply(String pkValue, int score, String receiver, String householdRegister,
                                       String currentAddress, String phoneNumApply, String receiverName,
                                       String receiverCardId, String receiverPhoneNum, String receiverEmail, String remark,
                                       int notaryCertificateType, int notaryCertificateUse, File homePageImg,
                                       File registerPageImg, String infoLiveBodyPath, String informLiveBodyPath,
                                       String askLiveBodyPath, String postName, String postNum, String postAddress,
                                       ApiCallback callback, SelectionListener progressListener) {
        post(ApiUrls.NOTARY_COMMIT_AGAIN, BaseStringBean.class, callback, progressListener,
                "pkValue", pkValue, "score", score, "receiver", receiver, "householdRegister", householdRegister,
                "currentAddress", currentAddress, "phoneNumApply", phoneNumApply, "receiverName", receiverName,
                "receiverCardId", receiverCardId, "receiverPhoneNum", receiverPhoneNum, "receiverEmail", receiverEmail,
                "remark", remark, "notaryCertificateType", notaryCertificateType,
                "notaryCertificateUse", notaryCertificateUse, "homePageImg", homePageImg,
                "registerPageImg", registerPageImg, "infoLiveBodyPath", infoLiveBodyPath,
                "informLiveBodyPath", informLiveBodyPath, "askLiveBodyPath", askLiveBodyPath,
                "postName", postName, "postNum", postNum, "postAddress", postAddress);
    }

    public void submitNotaryInfo(String pkValue, int isSub, int source, int notaryId, String notarName, int score,
                                 String receiver, String householdRegister, String currentAddress, String phoneNumApply,
                                 String receiverName, String receiverCardId, String receiverPhoneNum, String receiverEmail,
                                 File paintFile, File videoFile, String informLiveBodyPath, String infoLiveBodyPath,
                                 int notaryCertificateUse, String remark, String askLiveBodyPath,
                                 int notaryCertificateType, String securityNumber, String postName, String postNum,
                                 String postAddress, int notaryUserId, ApiCallback callback,
                                 SelectionListener progressListener) {
        post(ApiUrls.NOTARY_SIGN_INFO, BaseStringBean.class, callback, progressListener,
                "pkValue", pkValue, "isSub", isSub, "source", source, "notaryId", notaryId, "notarName", notarName,
                "score", score, "receiver", receiver, "householdRegister", householdRegister,
                "currentAddress", currentAddress, "phoneNumApply", phoneNumApply, "receiverName", receiverName,
                "receiverCardId", receiverCardId, "receiverPhoneNum", receiverPhoneNum, "receiverEmail", receiverEmail,
                "paintFile", paintFile, "videoFile", videoFile, "informLiveBodyPath", informLiveBodyPath,
                "infoLiveBodyPath", infoLiveBodyPath, "notaryCertificateUse", notaryCertificateUse, "remark", remark,
                "askLiveBodyPath", askLiveBodyPath, "notaryCertificateType", notaryCertificateType,
                "securityNumber", securityNumber, "postName", postName, "postNum", postNum,
                "postAddress", postAddress, "notaryUserId", notaryUserId);
    }

    public void submitNotaryInfoAgain(String pkValue, int score, String receiver, String householdRegister,
                                      String currentAddress, String phoneNumApply, String receiverName,
                                      String receiverCardId, String receiverPhoneNum, String receiverEmail, String remark,
                                      int notaryCertificateType, int notaryCertificateUse, File videoFile, File paintFile,
                                      String infoLiveBodyPath, String informLiveBodyPath, String askLiveBodyPath,
                                      String postName, String postNum, String postAddress, ApiCallback callback,
                                      SelectionListener progressListener) {
        post(ApiUrls.NOTARY_SIGN_INFO_AGAIN, BaseStringBean.class, callback, progressListener,
                "pkValue", pkValue, "score", score, "receiver", receiver, "householdRegister", householdRegister,
                "currentAddress", currentAddress, "phoneNumApply", phoneNumApply, "receiverName", receiverName,
                "receiverCardId", receiverCardId, "receiverPhoneNum", receiverPhoneNum, "receiverEmail", receiverEmail,
                "remark", remark, "notaryCertificateType", notaryCertificateType,
                "notaryCertificateUse", notaryCertificateUse, "videoFile", videoFile, "paintFile", paintFile,
                "infoLiveBodyPath", infoLiveBodyPath, "informLiveBodyPath", informLiveBodyPath,
                "askLiveBodyPath", askLiveBodyPath, "postName", postName, "postNum", postNum,
                "postAddress", postAddress);
    }

    public void getSignFiles(String pkValue, ApiCallback callback) {
        post(ApiUrls.NOTARY_SIGN_FILES, SignFileBean.class, callback, "pkValue", pkValue);
    }

    public void verifyFace(File photo, String name, String cardId, String type, String version, String pkValue,
                           ApiCallback callback) {
        post(ApiUrls.VERIFY_FACE, BaseStringBean.class, callback, "photo", photo, "name", name, "cardId", cardId,
                "type", type, "version", version, "pkValue", pkValue);
    }

    public void submitSignature(String pkValue, String userId, String userAccount, String templateIds, File signature,
                                ApiCallback callback) {
        post(ApiUrls.NOTARY_SIGNATURE, BaseStringBean.class, callback, "pkValue", pkValue, "userId", userId,
                "userAccount", userAccount, "templateIds", templateIds, "signature", signature);
    }

    public void getNotarizationDetail(String pkValue, ApiCallback callback) {
        post(ApiUrls.NOTARY_DETAIL, NotarizationDetailBean.class, callback, "pkValue", pkValue);
    }

    public void getSignNotaryFiles(String pkValue, ApiCallback callback) {
        post(ApiUrls.NOTARY_SIGNED_FILES, SignNotaryFileBean.class, callback, "pkValue", pkValue);
    }

    /** 用户的公证申请：datas 为 JSON 数组，每项为申请详情（NotarizationDetail）及其待办 */
    public void getNotaryList(ApiCallback callback) {
        post(ApiUrls.NOTARY_LIST, BaseStringBean.class, callback);
    }

    // ---------------------------------------------------------------- 订单与支付

    public void createNotaryPayOrder(String money, String payType, String businessType, String productCode,
                                     String notaryId, ApiCallback callback) {
        createOrder(money, payType, businessType, productCode, notaryId, callback);
    }

    public void createOrder(String money, String payType, String businessType, String productCode, String notaryId,
                            ApiCallback callback) {
        post(ApiUrls.CREATE_ORDER, NorPayOrderBean.class, callback, "money", money, "payType", payType,
                "businessType", businessType, "productCode", productCode, "notaryId", notaryId);
    }

    /** payWay：1 余额，2 IPX */
    public void buyPackage(String packageNumber, String sum, String amount, String orderType, String businessType,
                           String payWay, ApiCallback callback) {
        post(ApiUrls.BUY_PACKAGE, BuyCoastBean.class, callback, "packageNumber", packageNumber, "sum", sum,
                "amount", amount, "orderType", orderType, "businessType", businessType, "payWay", payWay);
    }

    /** payType：1 支付宝，6 微信 */
    public void createPayOrder(String totalMoney, String payType, String orderType, String packageNumber, String sum,
                               String sessionKey, ApiCallback callback) {
        post(ApiUrls.CREATE_PAY_ORDER, WXOrderInfoBean.class, callback, "totalMoney", totalMoney, "payType", payType,
                "orderType", orderType, "packageNumber", packageNumber, "sum", sum, "sessionKey", sessionKey);
    }

    public void payForContract(String cid, String email, String title, String price, String payType,
                               ApiCallback callback) {
        post(ApiUrls.PAY_FOR_CONTRACT, SnapShotBean.class, callback, "cid", cid, "email", email, "title", title,
                "price", price, "payType", payType);
    }

    /** payType：1 支付宝，5 余额 */
    public void payOrder(String orderNo, double money, String payType, String businessType, String productCode,
                         String source, String sessionKey, ApiCallback callback) {
        post(ApiUrls.PAY_ORDER, WXOrderInfoBean.class, callback, "orderNo", orderNo, "money", money,
                "payType", payType, "businessType", businessType, "productCode", productCode, "source", source,
                "sessionKey", sessionKey);
    }

    public void getWxOrderInfo(String money, String payType, String businessType, String orderNo, String source,
                               String sessionKey, String productCode, String notaryId, ApiCallback callback) {
        post(ApiUrls.WX_ORDER_INFO, WXOrderInfoBean.class, callback, "money", money, "payType", payType,
                "businessType", businessType, "orderNo", orderNo, "source", source, "sessionKey", sessionKey,
                "productCode", productCode, "notaryId", notaryId);
    }

    public void getRechargeRecords(String startTime, String endTime, String pageNo, String pageSize,
                                   ApiCallback callback) {
        post(ApiUrls.RECHARGE_RECORDS, RechargeRecordBean.class, callback, "startTime", startTime, "endTime", endTime,
                "pageNo", pageNo, "pageSize", pageSize);
    }

    public void getConsumptionRecords(String month, String pageNo, String pageSize, ApiCallback callback) {
        post(ApiUrls.CONSUMPTION_RECORDS, ConsumptionRecordBean.class, callback, "month", month, "pageNo", pageNo,
                "pageSize", pageSize);
    }

    /** 我的产品服务 */
    public void request(ApiCallback callback) {
        post(ApiUrls.GIFT_PRODUCTS, SnapShotBean.class, callback);
    }

    // ---------------------------------------------------------------- 存证有效期

    public void getEvidenceExpirationList(int evidenceCategory, int evidenceType, int pageNo, int state,
                                          ApiCallback callback) {
        post(ApiUrls.EXPIRATION_LIST, SnapShotBean.class, callback, "evidenceCategory", evidenceCategory,
                "evidenceType", evidenceType, "pageNo", pageNo, "state", state);
    }

    public void getValidityPeriodHistory(String searchName, int pageNo, ApiCallback callback) {
        post(ApiUrls.EXPIRATION_HISTORY, SnapShotBean.class, callback, "searchName", searchName, "pageNo", pageNo);
    }

    public void evidenceExpirationInfo(String idList, ApiCallback callback) {
        post(ApiUrls.EXPIRATION_INFO, SnapShotBean.class, callback, "idList", idList);
    }

    public void evidenceExpirationCalculateFee(String idList, int year, ApiCallback callback) {
        post(ApiUrls.EXPIRATION_FEE, SnapShotBean.class, callback, "idList", idList, "year", year);
    }

    public void evidenceExpirationRenewalAdd(String idList, int year, int payType, String totalFee,
                                             ApiCallback callback) {
        post(ApiUrls.EXPIRATION_RENEWAL, SnapShotBean.class, callback, "idList", idList, "year", year,
                "payType", payType, "totalFee", totalFee);
    }

    // ---------------------------------------------------------------- 消息

    public void getMessageList(String pageNo, String pageSize, ApiCallback callback) {
        post(ApiUrls.MESSAGE_LIST, SnapShotBean.class, callback, "pageNo", pageNo, "pageSize", pageSize);
    }

    public void getMessageDetail(String messageId, ApiCallback callback) {
        post(ApiUrls.MESSAGE_DETAIL, SnapShotBean.class, callback, "messageId", messageId);
    }

    // ---------------------------------------------------------------- 电话取证

    public void callBack(String callerNumber, String calleeNumber, String calleeName, String channel, String address,
                         String latLong, ApiCallback callback) {
        post(ApiUrls.CALL_BACK, BaseStringBean.class, callback, "callerNumber", callerNumber,
                "calleeNumber", calleeNumber, "calleeName", calleeName, "channel", channel, "address", address,
                "latLong", latLong);
    }

    public void uploadCallRecord(String callId, ApiCallback callback) {
        post(ApiUrls.CALL_RECORD_UPLOAD, BaseStringBean.class, callback, "callId", callId);
    }

    public void getCallRecords(String callerNumber, String pageNo, String pageSize, ApiCallback callback) {
        post(ApiUrls.CALL_RECORDS, SnapShotBean.class, callback, "callerNumber", callerNumber, "pageNo", pageNo,
                "pageSize", pageSize);
    }
}
