// Stand-in for the app's backend (part of the local stand-in server): sign-in, registration,
// password reset, verification codes, the transport key, and the account itself (profile, bound
// mobile and e-mail, avatar, nickname, balance and service status).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import app.common.net.config.ApiUrls;

final class AccountEndpoints {

    /** SMS code kinds, as the app sends them in "type". */
    static final String SMS_REGISTER = "1";
    static final String SMS_RESET_PASSWORD = "2";
    static final String SMS_OLD_MOBILE = "4";
    static final String SMS_NEW_MOBILE = "5";
    /** E-mail code kinds. */
    static final String EMAIL_OLD = "7";
    static final String EMAIL_NEW = "8";

    private static final String MOBILE_PATTERN = "^1[3-9]\\d{9}$";
    private static final String EMAIL_PATTERN = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
    private static final String MD5_PATTERN = "^[0-9a-fA-F]{32}$";

    /** What one use of a service costs, in cents, by the service code the app sends. */
    static final Map<Integer, Integer> SERVICE_PRICES = new HashMap<>();

    static {
        SERVICE_PRICES.put(50001, 100);   // 拍照取证
        SERVICE_PRICES.put(50002, 200);   // 录音取证
        SERVICE_PRICES.put(50003, 300);   // 录像取证
        SERVICE_PRICES.put(50004, 300);   // 电话取证
        SERVICE_PRICES.put(50005, 300);   // 录屏取证
        SERVICE_PRICES.put(50006, 200);   // 身份认证（核验页的付费提示：￥2.00）
        SERVICE_PRICES.put(30001, 100);   // 网页快照
        SERVICE_PRICES.put(30002, 300);   // 网页录屏
    }

    private AccountEndpoints() {
    }

    static void register() {
        Store store = BackendStub.store();

        BackendStub.route(ApiUrls.ENCRYPT_KEY, call ->
                Reply.ok("获取成功", Reply.obj("encryptPubKey", store.publicKeyBase64())));

        BackendStub.route(ApiUrls.SEND_SMS_CODE, call -> {
            String type = call.str("type");
            String mobile = call.str("mobile");
            switch (type) {
                case SMS_REGISTER:
                    if (!mobile.matches(MOBILE_PATTERN)) {
                        return Reply.fail("请输入正确的手机号");
                    }
                    if (store.userByMobile(mobile) != null) {
                        return Reply.fail("该手机号已注册");
                    }
                    break;
                case SMS_RESET_PASSWORD:
                    if (!mobile.matches(MOBILE_PATTERN)) {
                        return Reply.fail("请输入正确的手机号");
                    }
                    if (store.userByMobile(mobile) == null) {
                        return Reply.fail("该手机号未注册");
                    }
                    break;
                case SMS_OLD_MOBILE: {
                    Store.User user = call.requireUser();
                    if (user.mobile == null) {
                        return Reply.fail("账户未绑定手机号");
                    }
                    mobile = user.mobile;
                    break;
                }
                case SMS_NEW_MOBILE: {
                    Store.User user = call.requireUser();
                    if (!mobile.matches(MOBILE_PATTERN)) {
                        return Reply.fail("请输入正确的手机号");
                    }
                    Store.User owner = store.userByMobile(mobile);
                    if (owner != null && owner != user) {
                        return Reply.fail("该手机号已被其他账户绑定");
                    }
                    break;
                }
                default:
                    return Reply.fail("验证码类型错误");
            }
            store.issueCode("sms" + type, mobile);
            return Reply.ok("验证码已发送", null);
        });

        BackendStub.route(ApiUrls.CHECK_SMS_CODE, call -> {
            Store.User user = call.requireUser();
            String type = call.str("type");
            String mobile = call.str("mobile").isEmpty() ? user.mobile : call.str("mobile");
            if (mobile == null || !mobile.equals(user.mobile)) {
                return Reply.fail("手机号与账户不符");
            }
            if (!store.checkCode("sms" + type, mobile, call.str("code"))) {
                return Reply.fail("验证码错误或已过期");
            }
            return Reply.ok("验证成功", null);
        });

        BackendStub.route(ApiUrls.BIND_MOBILE, call -> {
            Store.User user = call.requireUser();
            String mobile = call.str("mobile");
            if (!store.checkCode("sms" + SMS_NEW_MOBILE, mobile, call.str("code"))) {
                return Reply.fail("验证码错误或已过期");
            }
            Store.User owner = store.userByMobile(mobile);
            if (owner != null && owner != user) {
                return Reply.fail("该手机号已被其他账户绑定");
            }
            synchronized (store) {
                user.mobile = mobile;
            }
            return Reply.ok("绑定成功", null);
        });

        BackendStub.route(ApiUrls.SEND_EMAIL_CODE, call -> {
            Store.User user = call.requireUser();
            String type = call.str("type");
            String email = call.str("email");
            if (EMAIL_OLD.equals(type)) {
                if (user.email == null) {
                    return Reply.fail("账户未绑定邮箱");
                }
                email = user.email;
            } else if (EMAIL_NEW.equals(type)) {
                if (!email.matches(EMAIL_PATTERN)) {
                    return Reply.fail("请输入正确的邮箱");
                }
                Store.User owner = store.userByEmail(email);
                if (owner != null && owner != user) {
                    return Reply.fail("该邮箱已被其他账户绑定");
                }
            } else {
                return Reply.fail("验证码类型错误");
            }
            store.issueCode("email" + type, email);
            return Reply.ok("验证码已发送", null);
        });

        BackendStub.route(ApiUrls.VERIFY_EMAIL_CODE, call -> {
            Store.User user = call.requireUser();
            String email = call.str("email").isEmpty() ? user.email : call.str("email");
            if (email == null || !email.equalsIgnoreCase(user.email)) {
                return Reply.fail("邮箱与账户不符");
            }
            if (!store.checkCode("email" + call.str("type"), user.email, call.str("code"))) {
                return Reply.fail("验证码错误或已过期");
            }
            return Reply.ok("验证成功", null);
        });

        BackendStub.route(ApiUrls.BIND_EMAIL, call -> {
            Store.User user = call.requireUser();
            String email = call.str("email");
            if (!store.checkCode("email" + EMAIL_NEW, email, call.str("code"))) {
                return Reply.fail("验证码错误或已过期");
            }
            synchronized (store) {
                user.email = email;
            }
            return Reply.ok("绑定成功", null);
        });

        BackendStub.route(ApiUrls.REGISTER, call -> {
            String mobile = store.decrypt(call.param("mobile"));
            String passwordMd5 = store.decrypt(call.param("password"));
            if (mobile == null || passwordMd5 == null || !passwordMd5.matches(MD5_PATTERN)) {
                return Reply.fail("参数错误");
            }
            if (!mobile.matches(MOBILE_PATTERN)) {
                return Reply.fail("请输入正确的手机号");
            }
            synchronized (store) {
                if (store.userByMobile(mobile) != null) {
                    return Reply.fail("该手机号已注册");
                }
                if (!store.checkCode("sms" + SMS_REGISTER, mobile, call.str("code"))) {
                    return Reply.fail("验证码错误或已过期");
                }
                Store.User user = store.createUser(mobile, passwordMd5.toLowerCase());
                store.log("registered account " + mobile + " as user " + user.id);
                return Reply.ok("注册成功", Reply.obj("userId", user.id, "userAccount", user.account));
            }
        });

        BackendStub.route(ApiUrls.LOGIN, call -> {
            String account = store.decrypt(call.param("account"));
            String passwordMd5 = store.decrypt(call.param("password"));
            if (account == null || passwordMd5 == null) {
                return Reply.fail("参数错误");
            }
            Store.User user = store.findUser(account);
            if (user == null) {
                user = store.userByMobile(account);
            }
            if (user == null) {
                return Reply.fail("该账号未注册");
            }
            if (!user.passwordMd5.equalsIgnoreCase(passwordMd5)) {
                return Reply.fail("账号或密码错误");
            }
            String token = store.issueToken(user);
            store.log("signed in user " + user.id);
            return Reply.ok("登录成功", Reply.obj("token", token, "userId", user.id, "userAccount", user.account));
        });

        BackendStub.route(ApiUrls.RESET_PASSWORD, call -> {
            String mobile = store.decrypt(call.param("mobile"));
            String passwordMd5 = store.decrypt(call.param("password"));
            if (mobile == null || passwordMd5 == null || !passwordMd5.matches(MD5_PATTERN)) {
                return Reply.fail("参数错误");
            }
            Store.User user = store.userByMobile(mobile);
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!store.checkCode("sms" + SMS_RESET_PASSWORD, mobile, call.str("code"))) {
                return Reply.fail("验证码错误或已过期");
            }
            synchronized (store) {
                user.passwordMd5 = passwordMd5.toLowerCase();
            }
            store.revokeTokens(user);
            store.log("password reset for user " + user.id);
            return Reply.ok("密码重置成功", null);
        });

        BackendStub.route(ApiUrls.PERSONAL_MSG, call -> {
            Store.User user = call.requireUser();
            store.ensureSigningKey(user);
            synchronized (store) {
                JSONObject datas = Reply.obj(
                        "userId", user.id,
                        "userAccount", user.account,
                        "nickName", user.nickName,
                        "accountBalance", user.balance,
                        "headPortraitPath", user.headPortraitPath,
                        "realNameState", user.realNameState,
                        "realName", user.realName,
                        "cardId", user.cardId,
                        "enterpriseRealNameState", user.enterpriseRealNameState,
                        "bindedMobile", user.mobile,
                        "bindedEmail", user.email,
                        "publicKey", user.publicKey,
                        "accountType", user.accountType);
                return Reply.ok("获取成功", datas);
            }
        });

        BackendStub.route(ApiUrls.UPLOAD_HEAD_IMAGE, call -> {
            call.requireUser();
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(call.str("image"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                return Reply.twoLevel(Reply.FAIL, "图片不能为空", null);
            }
            Store.StoredFile file = store.saveFile("head.jpg", image);
            return Reply.twoLevel(Reply.OK, "上传成功", Reply.obj("fileUrl", BackendStub.urlOf(file)));
        });

        BackendStub.route(ApiUrls.UPDATE_HEAD_PORTRAIT, call -> {
            Store.User user = call.requireUser();
            String path = call.str("headPortraitPath");
            if (path.isEmpty()) {
                return Reply.twoLevel(Reply.FAIL, "头像地址不能为空", null);
            }
            synchronized (store) {
                user.headPortraitPath = path;
            }
            return Reply.twoLevel(Reply.OK, "修改成功", null);
        });

        BackendStub.route(ApiUrls.UPDATE_NICKNAME, call -> {
            Store.User user = call.requireUser();
            String name = call.str("nickName");
            if (name.isEmpty()) {
                return Reply.twoLevel(Reply.FAIL, "昵称不能为空", null);
            }
            if (name.length() > 20) {
                return Reply.twoLevel(Reply.FAIL, "昵称不能超过20个字", null);
            }
            synchronized (store) {
                user.nickName = name;
            }
            return Reply.twoLevel(Reply.OK, "修改成功", null);
        });

        BackendStub.route(ApiUrls.ACCOUNT_STATUS, call -> {
            Store.User user = call.requireUser();
            int serviceCode = call.intParam("serviceCode", 0);
            int number = Math.max(1, call.intParam("number", 1));
            Integer price = SERVICE_PRICES.get(serviceCode);
            if (price == null) {
                return Reply.fail("未知的服务");
            }
            store.ensureSigningKey(user);
            synchronized (store) {
                int cost = price * number;
                boolean enough = user.balance >= cost;
                JSONObject datas = Reply.obj(
                        "status", enough ? 1 : 0,
                        "code", enough ? Reply.OK : 309,
                        "showText", enough ? "" : "账户余额不足，本次需" + formatYuan(cost) + "元，当前余额"
                                + formatYuan(user.balance) + "元",
                        "accountBalance", user.balance,
                        "servesTime", Store.now(),
                        "rsaId", user.rsaId,
                        "privateKey", user.privateKey);
                return Reply.ok("获取成功", datas);
            }
        });
    }

    static String formatYuan(int cents) {
        return String.format("%.2f", cents / 100.0);
    }
}
