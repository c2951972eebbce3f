package app.common.net.config;

/**
 * 后台接口地址。所有接口的路径都在这里，请求时拼在 {@link #getBaseUrl()} 之后。
 * 基础地址只从这里读取：系统属性 {@value #BASE_URL_PROPERTY}，未设置时为本机默认地址。
 */
public final class ApiUrls {

    public static final String BASE_URL_PROPERTY = "ip360.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8360";

    private ApiUrls() {
    }

    public static String getBaseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * 把接口路径拼成完整地址；已是完整地址（http 开头）的原样返回。
     */
    public static String url(String path) {
        if (path == null) {
            return getBaseUrl();
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getBaseUrl() + (path.startsWith("/") ? path : "/" + path);
    }

    // ---- 登录、注册、账户 ----
    public static final String LOGIN = "/api/user/login";
    public static final String REGISTER = "/api/user/register";
    public static final String ENCRYPT_KEY = "/api/user/encryptKey";
    public static final String SEND_SMS_CODE = "/api/user/sendSmsCode";
    public static final String CHECK_SMS_CODE = "/api/user/checkSmsCode";
    public static final String BIND_MOBILE = "/api/user/bindMobile";
    public static final String SEND_EMAIL_CODE = "/api/user/sendEmailCode";
    public static final String VERIFY_EMAIL_CODE = "/api/user/verifyEmailCode";
    public static final String BIND_EMAIL = "/api/user/bindEmail";
    public static final String RESET_PASSWORD = "/api/user/resetPassword";
    public static final String PERSONAL_MSG = "/api/user/personalMsg";
    public static final String UPLOAD_HEAD_IMAGE = "/api/user/uploadHeadImage";
    public static final String UPDATE_HEAD_PORTRAIT = "/api/user/updateHeadPortrait";
    public static final String UPDATE_NICKNAME = "/api/user/updateNickname";
    public static final String ACCOUNT_STATUS = "/api/account/status";
    public static final String SERVICE_TIME = "/api/system/serviceTime";
    /** 服务端保存的文件（上传后返回的地址）从这里取回 */
    public static final String FILES = "/files/";

    // ---- 取证配置与统计 ----
    public static final String WEB_SEARCH_CONFIG = "/api/config/webSearch";
    public static final String SCREEN_RECORD_CONFIG = "/api/config/screenRecord";
    public static final String RECORD_COUNT = "/api/evidence/count";

    // ---- 证据 ----
    public static final String RENAME_EVIDENCE = "/api/evidence/rename";
    public static final String CHECK_PDF = "/api/evidence/checkPdf";
    public static final String QUERY_STATUS = "/api/evidence/status";
    public static final String SUBMIT_REVIEW = "/api/evidence/review";
    public static final String SUBMIT_RECORD = "/api/evidence/submitRecord";
    public static final String EVIDENCE_LIST = "/api/evidence/list";
    public static final String EVIDENCE_DETAIL = "/api/evidence/detail";
    public static final String DOWNLOAD_URL = "/api/evidence/downloadUrl";
    public static final String DELETE_EVIDENCE = "/api/evidence/delete";
    public static final String SUBMIT_PRODUCTS = "/api/evidence/submitProducts";
    public static final String UPDATE_REMARK = "/api/evidence/remark";
    public static final String UPLOAD_FILE = "/api/evidence/uploadFile";
    public static final String TUOMIN_SUBMIT = "/api/tuomin/submit";
    public static final String RECYCLE_BIN_LIST = "/api/recycleBin/list";
    public static final String RECYCLE_BIN_RESTORE = "/api/recycleBin/restore";
    public static final String RECYCLE_BIN_DELETE = "/api/recycleBin/delete";

    // ---- 证据保全：本机取证记录的登记与上传（对象存储） ----
    /** 登记一条本机取证记录，返回其 pkValue 与上传用的 objectKey */
    public static final String CREATE_EVIDENCE = "/api/evidence/create";
    /** 对象存储（华为云 OBS）服务地址的系统属性；未设置时为华为云的地址 */
    public static final String OBS_ENDPOINT_PROPERTY = "ip360.obsEndpoint";

    // ---- 网页取证 ----
    public static final String CREATE_SNAPSHOT = "/api/web/snapshot";
    public static final String SUBMIT_WEB_SNAPSHOT = "/api/web/screenRecord";
    public static final String WEB_EVIDENCE_LIST = "/api/web/list";
    public static final String RECRAWL_WEB_EVIDENCE = "/api/web/recrawl";
    public static final String RETRY_EVIDENCE = "/api/web/retry";

    // ---- 身份认证 ----
    public static final String AUTH_LIST = "/api/auth/list";
    public static final String MOBILE_AUTH_DETAIL = "/api/auth/detail";
    public static final String UPLOAD_TO_CHAIN = "/api/auth/chain";
    public static final String VERIFY_IDENTITY = "/api/auth/verify";
    public static final String REAL_NAME_FILES = "/api/realName/files";

    // ---- 存证证明 ----
    public static final String CERT_APPLY_INFO = "/api/certificate/applyInfo";
    public static final String CERT_APPLY_SUBMIT = "/api/certificate/apply";
    public static final String CERT_APPLY_FAIL_REASON = "/api/certificate/failReason";

    // ---- 存证证书（CertificationActivity：已出具的证书） ----
    public static final String CERTIFICATE = "/api/certificate/detail";

    // ---- 公证 ----
    public static final String NOTARY_ACCOUNT = "/api/notary/account";
    public static final String NOTARY_OFFICE_USERS = "/api/notary/officeUsers";
    public static final String LIVE_BODY_UPLOAD = "/api/notary/liveBody";
    public static final String NOTARY_STATEMENT = "/api/notary/statement";
    public static final String NOTARY_COMMIT = "/api/notary/commit";
    public static final String NOTARY_COMMIT_AGAIN = "/api/notary/commitAgain";
    public static final String NOTARY_SIGN_INFO = "/api/notary/signInfo";
    public static final String NOTARY_SIGN_INFO_AGAIN = "/api/notary/signInfoAgain";
    public static final String NOTARY_SIGN_FILES = "/api/notary/signFiles";
    public static final String VERIFY_FACE = "/api/notary/verifyFace";
    public static final String NOTARY_SIGNATURE = "/api/notary/signature";
    public static final String NOTARY_DETAIL = "/api/notary/detail";
    public static final String NOTARY_SIGNED_FILES = "/api/notary/signedFiles";

    // ---- 订单与支付 ----
    public static final String CREATE_ORDER = "/api/order/create";
    public static final String BUY_PACKAGE = "/api/order/buyPackage";
    public static final String CREATE_PAY_ORDER = "/api/order/createPayOrder";
    public static final String PAY_FOR_CONTRACT = "/api/order/payForContract";
    public static final String PAY_ORDER = "/api/order/pay";
    public static final String WX_ORDER_INFO = "/api/order/wxOrderInfo";
    public static final String RECHARGE_RECORDS = "/api/account/rechargeRecords";
    public static final String CONSUMPTION_RECORDS = "/api/account/consumptionRecords";
    public static final String GIFT_PRODUCTS = "/api/account/products";

    // ---- 存证有效期 ----
    public static final String EXPIRATION_LIST = "/api/expiration/list";
    public static final String EXPIRATION_HISTORY = "/api/expiration/history";
    public static final String EXPIRATION_INFO = "/api/expiration/info";
    public static final String EXPIRATION_FEE = "/api/expiration/fee";
    public static final String EXPIRATION_RENEWAL = "/api/expiration/renewal";

    // ---- 消息 ----
    public static final String MESSAGE_LIST = "/api/message/list";
    public static final String MESSAGE_DETAIL = "/api/message/detail";

    // ---- 信息页：活动页（ActivityH5Activity）与文件预览（FileViewDetailsActivity）的示例文件 ----
    public static final String ACTIVITY_PAGE = "/mobile/activities/activity.html";
    public static final String SAMPLE_FILE = "/mobile/activities/sample.pdf";

    // ---- 电话取证 ----
    public static final String CALL_BACK = "/api/call/callBack";
    public static final String CALL_RECORD_UPLOAD = "/api/call/upload";
    public static final String CALL_RECORDS = "/api/call/records";

    // ---- 实名认证：姓名与身份证号（账户） ----
    public static final String REAL_NAME_INFO = "/api/realName/info";

    // ---- 地址（HttpUtils） ----
    public static final String GET_ADDRESS_LIST = "/api/address/list";
    public static final String DELETE_ADDRESS = "/api/address/delete";
    public static final String SET_DEFAULT_ADDRESS = "/api/address/setDefault";
    public static final String SAVE_ADDRESS = "/api/address/save";

    // ---- 发票（HttpUtils） ----
    public static final String INVOICE_ORDER_LIST_URL = "/api/invoice/orders";
    public static final String APPLY_INVOICE = "/api/invoice/apply";
    public static final String INVOICE_ADDRESS_LIST = "/api/invoice/addressList";
    public static final String INVOICE_COMPANY_HEAD_LIST = "/api/invoice/companyHeadList";
    public static final String saveInvoiceAddress = "/api/invoice/saveAddress";
    public static final String userWithdrawAddress = "/api/invoice/addHead";
    public static final String INVOICE_HEAD_LIST = "/api/invoice/headList";
    public static final String DELETE_INVOICE_HEAD = "/api/invoice/deleteHead";
    public static final String ADD_INVOICE_HEADER = "/api/invoice/addHeader";
    public static final String UPDATE_INVOICE_HEADER = "/api/invoice/updateHeader";
    public static final String INVOICE_RECORD_LIST = "/api/invoice/records";
    public static final String INVOICE_DETAILS = "/api/invoice/details";
    public static final String INVOICE_EXPRESS_DETAIL = "/api/invoice/expressDetail";
    public static final String INVOICE_EXPRESS_PICTURES = "/api/invoice/expressPictures";
    /** 某张发票包含的订单 */
    public static final String PageConstants = "/api/invoice/invoiceOrders";

    // ---- 我的公证：用户的公证申请及其待办（MyNotarFile） ----
    public static final String NOTARY_LIST = "/api/notary/list";
}
