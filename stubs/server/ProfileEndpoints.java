// Stand-in for the app's backend (part of the local stand-in server): the rest of the account
// profile — real-name verification (name and ID-card number, then the signed declaration with a
// head photo, which goes to review) and the delivery addresses with a default one.
package server;

import com.alibaba.fastjson.JSONArray;
import com.nortetor.ip360.utils.ObjectUtils;

import app.common.net.config.ApiUrls;

final class ProfileEndpoints {

    /** Real-name states, as the app reads realNameState. */
    static final int REAL_NAME_NONE = 1;
    static final int REAL_NAME_VERIFIED = 2;
    static final int REAL_NAME_REVIEWING = 3;
    static final int REAL_NAME_REFUSED = 4;

    private static final String MOBILE_PATTERN = "^1[3-9]\\d{9}$";

    private ProfileEndpoints() {
    }

    static void register() {
        Store store = BackendStub.store();

        BackendStub.route(ApiUrls.REAL_NAME_INFO, call -> {
            Store.User user = call.requireUser();
            String realName = call.str("realName");
            String cardId = call.str("cardId").toUpperCase();
            if (realName.isEmpty() || !ObjectUtils.isValidIdNumber(cardId)) {
                return Reply.fail("请填写真实姓名和正确的身份证号");
            }
            store.ensureSigningKey(user);
            synchronized (store) {
                String refusal = stateRefusal(user);
                if (refusal != null) {
                    return Reply.fail(refusal);
                }
                user.realName = realName;
                user.cardId = cardId;
                // A refused account starts again from the first step.
                user.realNameState = REAL_NAME_NONE;
                return Reply.ok("提交成功", Reply.obj("publicKey", user.publicKey));
            }
        });

        BackendStub.route(ApiUrls.REAL_NAME_FILES, call -> {
            Store.User user = call.requireUser();
            Call.Upload signature = call.upload("signature");
            Call.Upload photo = call.upload("photo");
            synchronized (store) {
                String refusal = stateRefusal(user);
                if (refusal != null) {
                    return Reply.fail(refusal);
                }
                if (user.realName == null || user.cardId == null) {
                    return Reply.fail("请先填写真实姓名和身份证号");
                }
                if (signature == null || photo == null || signature.stored.file.length() == 0
                        || photo.stored.file.length() == 0) {
                    return Reply.fail("请上传签名和照片");
                }
                user.realNameSignature = signature.stored;
                user.realNamePhoto = photo.stored;
                user.realNameState = REAL_NAME_REVIEWING;
                store.log("real-name declaration of user " + user.id + " waits for review");
                return Reply.ok("提交成功，请等待审核", null);
            }
        });

        BackendStub.route(ApiUrls.GET_ADDRESS_LIST, call -> {
            Store.User user = ownUser(call);
            synchronized (store) {
                JSONArray list = new JSONArray();
                for (Store.Address a : user.addresses) {
                    list.add(Reply.obj("id", String.valueOf(a.id), "name", a.name, "phone", a.phone,
                            "address", a.address, "postCode", a.postCode, "isDefault", a.isDefault));
                }
                return Reply.ok("获取成功", list);
            }
        });

        BackendStub.route(ApiUrls.SAVE_ADDRESS, call -> {
            Store.User user = ownUser(call);
            String name = call.str("name");
            String phone = call.str("phone");
            String address = call.str("address");
            if (name.isEmpty() || phone.isEmpty() || address.isEmpty()) {
                return Reply.fail("请填写收货人、手机号码和详细地址");
            }
            if (!phone.matches(MOBILE_PATTERN)) {
                return Reply.fail("请输入正确的手机号码");
            }
            synchronized (store) {
                Store.Address saved;
                if (call.str("id").isEmpty()) {
                    saved = store.addAddress(user);
                } else {
                    saved = find(user, call.str("id"));
                    if (saved == null) {
                        return Reply.fail("地址不存在");
                    }
                }
                saved.name = name;
                saved.phone = phone;
                saved.address = address;
                saved.postCode = call.str("postCode");
                if ("1".equals(call.str("isDefault"))) {
                    makeDefault(user, saved);
                } else {
                    saved.isDefault = "0";
                }
                return Reply.ok("保存成功", String.valueOf(saved.id));
            }
        });

        BackendStub.route(ApiUrls.DELETE_ADDRESS, call -> {
            Store.User user = ownUser(call);
            synchronized (store) {
                Store.Address address = find(user, call.str("id"));
                if (address == null) {
                    return Reply.fail("地址不存在");
                }
                user.addresses.remove(address);
                return Reply.ok("删除成功", null);
            }
        });

        BackendStub.route(ApiUrls.SET_DEFAULT_ADDRESS, call -> {
            Store.User user = ownUser(call);
            synchronized (store) {
                Store.Address address = find(user, call.str("id"));
                if (address == null) {
                    return Reply.fail("地址不存在");
                }
                makeDefault(user, address);
                return Reply.ok("设置成功", null);
            }
        });
    }

    /** Why the real-name steps are closed to this account now, or null when they are open. */
    private static String stateRefusal(Store.User user) {
        if (user.realNameState == REAL_NAME_VERIFIED) {
            return "已完成实名认证";
        }
        if (user.realNameState == REAL_NAME_REVIEWING) {
            return "实名认证审核中";
        }
        return null;
    }

    /** The signed-in user, who must be the userId the app sends when it sends one. */
    private static Store.User ownUser(Call call) {
        Store.User user = call.requireUser();
        String userId = call.str("userId");
        if (!userId.isEmpty() && !userId.equals(String.valueOf(user.id))) {
            throw new Call.Unauthorized();
        }
        return user;
    }

    private static Store.Address find(Store.User user, String id) {
        for (Store.Address a : user.addresses) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static void makeDefault(Store.User user, Store.Address address) {
        for (Store.Address a : user.addresses) {
            a.isDefault = a == address ? "1" : "0";
        }
    }
}
