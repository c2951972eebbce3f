// Stand-in for the app's backend (part of the local stand-in server): the wallet and payments.
// The balance is the account's (Store.User.balance, in cents); here are the recharge and
// consumption records, the packages and the services they give, payment orders, and the storage
// validity of evidence items with its renewal. Alipay and WeChat orders are made (order string,
// prepay fields) but nothing here completes them: only a test's own call to markPaid does.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.common.net.config.ApiUrls;

public final class WalletEndpoints {

    /** Code of a balance payment refused for a short balance (the renewal screen offers recharge). */
    static final int BALANCE_SHORT = 5014;
    /** Renewal price: 0.3 分 a MB a year (0.003 元/年/MB), at least 1 分 in all. */
    static final BigDecimal CENTS_PER_MB_YEAR = new BigDecimal("0.3");
    static final int[] RENEWAL_YEARS = {1, 2, 3, 5};
    private static final int PAGE_SIZE = 10;
    private static final long MB = 1024L * 1024L;

    /** A package on sale: so many uses of one service for a price, valid for some months. */
    static final class Package {
        final String number;
        final String name;
        final int serviceCode;
        final int priceCents;
        final int uses;
        final String unit;
        final int months;

        Package(String number, String name, int serviceCode, int priceCents, int uses, String unit, int months) {
            this.number = number;
            this.name = name;
            this.serviceCode = serviceCode;
            this.priceCents = priceCents;
            this.uses = uses;
            this.unit = unit;
            this.months = months;
        }
    }

    static final Map<String, Package> PACKAGES = new LinkedHashMap<>();

    static {
        PACKAGES.put("P50001", new Package("P50001", "拍照取证套餐", 50001, 990, 10, "次", 12));
        PACKAGES.put("P50002", new Package("P50002", "录音取证套餐", 50002, 1990, 10, "次", 12));
        PACKAGES.put("P50003", new Package("P50003", "录像取证套餐", 50003, 2990, 10, "次", 12));
    }

    /** A payment order: a recharge, a package, a contract or a renewal. */
    static final class Order {
        final String orderNo = "NO" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        final int userId;
        final String kind;
        final int cents;
        String payType;
        boolean paid;
        Package pack;
        int sum;
        List<Evidence> items;
        int years;
        String title;

        Order(int userId, String kind, int cents) {
            this.userId = userId;
            this.kind = kind;
            this.cents = cents;
        }
    }

    /** One evidence item whose storage validity can be renewed. */
    static final class Evidence {
        final long id;
        final int userId;
        final int category;
        final int type;
        final String typeName;
        final String name;
        final long bytes;
        final Date saveTime;
        Date expirationTime;

        Evidence(long id, int userId, int category, int type, String typeName, String name, long bytes,
                 Date saveTime, Date expirationTime) {
            this.id = id;
            this.userId = userId;
            this.category = category;
            this.type = type;
            this.typeName = typeName;
            this.name = name;
            this.bytes = bytes;
            this.saveTime = saveTime;
            this.expirationTime = expirationTime;
        }
    }

    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<Integer, List<JSONObject>> recharges = new HashMap<>();
    private static final Map<Integer, List<JSONObject>> consumptions = new HashMap<>();
    private static final Map<Integer, List<JSONObject>> services = new HashMap<>();
    private static final Map<Integer, List<JSONObject>> renewals = new HashMap<>();
    private static final Map<Long, Evidence> evidences = new LinkedHashMap<>();
    private static final Set<String> paidContracts = new HashSet<>();
    private static long nextEvidenceId = 1;

    private WalletEndpoints() {
    }

    static void register() {
        Store store = BackendStub.store();
        // A new start has a new store (its user ids begin again): what was kept for the old one goes.
        synchronized (store) {
            orders.clear();
            recharges.clear();
            consumptions.clear();
            services.clear();
            renewals.clear();
            evidences.clear();
            paidContracts.clear();
        }

        BackendStub.route(ApiUrls.RECHARGE_RECORDS, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                return Reply.twoLevel(Reply.OK, "获取成功", page(listOf(recharges, user), call, null));
            }
        });

        BackendStub.route(ApiUrls.CONSUMPTION_RECORDS, call -> {
            Store.User user = call.requireUser();
            String month = call.str("month");
            synchronized (store) {
                return Reply.twoLevel(Reply.OK, "获取成功", page(listOf(consumptions, user), call,
                        month.isEmpty() ? null : month));
            }
        });

        BackendStub.route(ApiUrls.GIFT_PRODUCTS, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                return Reply.twoLevel(Reply.OK, "获取成功", new JSONArray(new ArrayList<>(listOf(services, user))));
            }
        });

        BackendStub.route(ApiUrls.BUY_PACKAGE, call -> {
            Store.User user = call.requireUser();
            Package pack = PACKAGES.get(call.str("packageNumber"));
            int sum = call.intParam("sum", 0);
            if (pack == null) {
                return Reply.twoLevel(Reply.FAIL, "套餐不存在", null);
            }
            if (sum < 1) {
                return Reply.twoLevel(Reply.FAIL, "购买数量有误", null);
            }
            int cost = pack.priceCents * sum;
            if ("2".equals(call.str("payWay"))) {
                // IPX tokens: the account holds none here.
                return Reply.twoLevel(Reply.OK, "IPX余额不足", Reply.obj("status", 2, "showText", "IPX余额不足，当前持有0个IPX"));
            }
            if (!"1".equals(call.str("payWay"))) {
                return Reply.twoLevel(Reply.FAIL, "支付方式有误", null);
            }
            if (!sameAmount(call.str("amount"), cost)) {
                return Reply.twoLevel(Reply.FAIL, "金额有误", null);
            }
            synchronized (store) {
                if (user.balance < cost) {
                    return Reply.twoLevel(Reply.OK, "余额不足", Reply.obj("status", 2, "showText",
                            "账户余额不足，本次需" + AccountEndpoints.formatYuan(cost) + "元，当前余额"
                                    + AccountEndpoints.formatYuan(user.balance) + "元"));
                }
                store.credit(user, -cost);
                Order order = new Order(user.id, "package", cost);
                order.pack = pack;
                order.sum = sum;
                order.payType = "5";
                orders.put(order.orderNo, order);
                settle(store, order);
                return Reply.twoLevel(Reply.OK, "购买成功", Reply.obj("status", 0, "showText", "购买成功"));
            }
        });

        BackendStub.route(ApiUrls.CREATE_PAY_ORDER, call -> {
            Store.User user = call.requireUser();
            String payType = call.str("payType");
            BigDecimal money = yuan(call.str("totalMoney"));
            if (money == null || money.signum() <= 0 || money.compareTo(new BigDecimal("10000000")) > 0) {
                return Reply.fail("金额有误");
            }
            int cents = money.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValueExact();
            Order order;
            if ("1".equals(call.str("orderType"))) {
                order = new Order(user.id, "recharge", cents);
            } else if ("2".equals(call.str("orderType"))) {
                Package pack = PACKAGES.get(call.str("packageNumber"));
                int sum = call.intParam("sum", 0);
                if (pack == null || sum < 1) {
                    return Reply.fail("套餐不存在");
                }
                if (pack.priceCents * sum != cents) {
                    return Reply.fail("金额有误");
                }
                order = new Order(user.id, "package", cents);
                order.pack = pack;
                order.sum = sum;
            } else {
                return Reply.fail("订单类型有误");
            }
            return outsideOrder(store, order, payType, "1", "6");
        });

        BackendStub.route(ApiUrls.PAY_FOR_CONTRACT, call -> {
            Store.User user = call.requireUser();
            String cid = call.str("cid");
            BigDecimal price = yuan(call.str("price"));
            if (cid.isEmpty()) {
                return Reply.twoLevel(Reply.FAIL, "合同不存在", null);
            }
            if (price == null || price.signum() <= 0) {
                return Reply.twoLevel(Reply.FAIL, "金额有误", null);
            }
            int cents = price.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValueExact();
            Order order = new Order(user.id, "contract", cents);
            order.title = call.str("title").isEmpty() ? cid : call.str("title");
            synchronized (store) {
                if (paidContracts.contains(user.id + ":" + cid)) {
                    // the balance branch reads a refusal from its status, WeChat's and Alipay's from the inner code
                    return "1".equals(call.str("payType"))
                            ? Reply.twoLevel(Reply.OK, "该合同已支付", Reply.obj("status", 1, "showText", "该合同已支付"))
                            : Reply.twoLevel(Reply.FAIL, "该合同已支付", null);
                }
                switch (call.str("payType")) {
                    case "1":
                        if (user.balance < cents) {
                            return Reply.twoLevel(Reply.OK, "余额不足", Reply.obj("status", 1, "showText",
                                    "账户余额不足，当前余额" + AccountEndpoints.formatYuan(user.balance) + "元"));
                        }
                        store.credit(user, -cents);
                        order.payType = "5";
                        orders.put(order.orderNo, order);
                        settle(store, order);
                        paidContracts.add(user.id + ":" + cid);
                        return Reply.twoLevel(Reply.OK, "支付成功", Reply.obj("status", 0, "showText", "支付成功"));
                    case "2":
                        order.payType = "6";
                        orders.put(order.orderNo, order);
                        return Reply.twoLevel(Reply.OK, "下单成功", weChatFields(order));
                    case "3":
                        order.payType = "1";
                        orders.put(order.orderNo, order);
                        return Reply.twoLevel(Reply.OK, "下单成功", Reply.obj("aliPayText", aliPayText(order)));
                    default:
                        return Reply.twoLevel(Reply.FAIL, "支付方式有误", null);
                }
            }
        });

        BackendStub.route(ApiUrls.PAY_ORDER, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                Order order = orders.get(call.str("orderNo"));
                if (order == null || order.userId != user.id) {
                    return Reply.fail("订单不存在");
                }
                if (order.paid) {
                    return Reply.ok("订单已支付", inner(500, "订单已支付"));
                }
                if (!sameAmount(call.str("money"), order.cents)) {
                    return Reply.ok("金额有误", inner(500, "金额有误"));
                }
                String payType = call.str("payType");
                if ("5".equals(payType)) {
                    if (user.balance < order.cents) {
                        return Reply.ok("余额不足", inner(BALANCE_SHORT, "账户余额不足，本次需" + AccountEndpoints.formatYuan(order.cents)
                                + "元，当前余额" + AccountEndpoints.formatYuan(user.balance) + "元，请先充值"));
                    }
                    store.credit(user, -order.cents);
                    order.payType = "5";
                    settle(store, order);
                    return Reply.ok("支付成功", inner(Reply.OK, "支付成功"));
                }
                return outsideOrder(store, order, payType, "1", "6");
            }
        });

        BackendStub.route(ApiUrls.WX_ORDER_INFO, call -> {
            Store.User user = call.requireUser();
            BigDecimal money = yuan(call.str("money"));
            if (money == null || money.signum() <= 0) {
                return Reply.fail("金额有误");
            }
            Order order = new Order(user.id, "business" + call.str("businessType"),
                    money.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValueExact());
            return outsideOrder(store, order, call.str("payType"), null, "6");
        });

        BackendStub.route(ApiUrls.EXPIRATION_LIST, call -> {
            Store.User user = call.requireUser();
            int category = call.intParam("evidenceCategory", -1);
            int type = call.intParam("evidenceType", -1);
            synchronized (store) {
                List<Evidence> mine = new ArrayList<>();
                for (Evidence e : evidences.values()) {
                    if (e.userId == user.id && (category == -1 || (e.category == category && e.type == type))) {
                        mine.add(e);
                    }
                }
                mine.sort((a, b) -> a.expirationTime.compareTo(b.expirationTime));
                JSONArray list = new JSONArray();
                for (Evidence e : pageOf(mine, call.intParam("pageNo", 1))) {
                    JSONObject o = describe(e);
                    long days = Math.floorDiv(e.expirationTime.getTime() - System.currentTimeMillis(), 24L * 3600 * 1000);
                    o.put("expirationDays", days);
                    list.add(o);
                }
                return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("list", list));
            }
        });

        BackendStub.route(ApiUrls.EXPIRATION_HISTORY, call -> {
            Store.User user = call.requireUser();
            String search = call.str("searchName");
            synchronized (store) {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject o : listOf(renewals, user)) {
                    if (search.isEmpty() || o.getString("evidenceName").contains(search)) {
                        found.add(o);
                    }
                }
                return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("list",
                        new JSONArray(new ArrayList<>(pageOf(found, call.intParam("pageNo", 1))))));
            }
        });

        BackendStub.route(ApiUrls.EXPIRATION_INFO, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                List<Evidence> items = chosen(user, call.str("idList"));
                if (items == null) {
                    return Reply.twoLevel(Reply.FAIL, "证据不存在", null);
                }
                return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("count", items.size(),
                        "fileSize", String.valueOf(bytesOf(items))));
            }
        });

        BackendStub.route(ApiUrls.EXPIRATION_FEE, call -> {
            Store.User user = call.requireUser();
            int years = call.intParam("year", 0);
            synchronized (store) {
                List<Evidence> items = chosen(user, call.str("idList"));
                Reply refused = refused(items, years);
                if (refused != null) {
                    return refused;
                }
                return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("fee", String.valueOf(renewalFee(bytesOf(items), years))));
            }
        });

        BackendStub.route(ApiUrls.EXPIRATION_RENEWAL, call -> {
            Store.User user = call.requireUser();
            int years = call.intParam("year", 0);
            synchronized (store) {
                List<Evidence> items = chosen(user, call.str("idList"));
                Reply refused = refused(items, years);
                if (refused != null) {
                    return refused;
                }
                int fee = renewalFee(bytesOf(items), years);
                if (!String.valueOf(fee).equals(call.str("totalFee"))) {
                    return Reply.twoLevel(Reply.FAIL, "金额有误，请重新获取", null);
                }
                Order order = new Order(user.id, "renewal", fee);
                order.items = items;
                order.years = years;
                order.payType = call.str("payType");
                orders.put(order.orderNo, order);
                return Reply.twoLevel(Reply.OK, "下单成功", Reply.obj("orderNumber", order.orderNo));
            }
        });
    }

    // ------------------------------------------------------------------ for tests and other areas

    /**
     * Marks an Alipay or WeChat order paid, as the payment service's notice would: only a test
     * calls this. A recharge adds to the balance; the other orders take effect.
     */
    public static void markPaid(String orderNo) {
        Store store = BackendStub.store();
        synchronized (store) {
            Order order = orders.get(orderNo);
            if (order == null || order.paid) {
                throw new IllegalStateException("no unpaid order " + orderNo);
            }
            if ("recharge".equals(order.kind)) {
                store.credit(store.userById(order.userId), order.cents);
            }
            settle(store, order);
        }
    }

    /**
     * An unpaid order of another area (kind names it, e.g. "notary"), paid outside through the
     * WeChat mini program: only markPaid settles it. Returns its number.
     */
    static String openOrder(Store.User user, String kind, int cents) {
        synchronized (BackendStub.store()) {
            Order order = new Order(user.id, kind, cents);
            order.payType = "6";
            orders.put(order.orderNo, order);
            return order.orderNo;
        }
    }

    /** The number of the user's latest order, or null. */
    public static String lastOrderNo(Store.User user) {
        synchronized (BackendStub.store()) {
            String last = null;
            for (Order o : orders.values()) {
                if (o.userId == user.id) {
                    last = o.orderNo;
                }
            }
            return last;
        }
    }

    /** Whether the order was paid. */
    public static boolean isPaid(String orderNo) {
        synchronized (BackendStub.store()) {
            Order order = orders.get(orderNo);
            return order != null && order.paid;
        }
    }

    /**
     * Keeps an evidence item of the user (stored bytes, saved now, valid for the default three
     * years from saveTime) so that its validity can be listed and renewed; returns its id.
     */
    public static long addEvidence(Store.User user, int category, int type, String typeName, String name,
                                   long bytes, Date saveTime) {
        synchronized (BackendStub.store()) {
            Calendar end = Calendar.getInstance();
            end.setTime(saveTime);
            end.add(Calendar.YEAR, 3);
            Evidence e = new Evidence(nextEvidenceId++, user.id, category, type, typeName, name, bytes, saveTime,
                    end.getTime());
            evidences.put(e.id, e);
            return e.id;
        }
    }

    /** When the evidence item with this id stops being valid, or null for no such item. */
    static Date expirationTime(long id) {
        synchronized (BackendStub.store()) {
            Evidence e = evidences.get(id);
            return e == null ? null : e.expirationTime;
        }
    }

    /** The renewal fee in cents for so many bytes and years. */
    static int renewalFee(long bytes, int years) {
        BigDecimal cents = new BigDecimal(bytes).divide(new BigDecimal(MB), 10, RoundingMode.HALF_UP)
                .multiply(CENTS_PER_MB_YEAR).multiply(new BigDecimal(years)).setScale(0, RoundingMode.HALF_UP);
        return Math.max(1, cents.intValueExact());
    }

    // ------------------------------------------------------------------ work

    /** The order is paid: its record is kept and it takes effect. Called holding the store. */
    private static void settle(Store store, Order order) {
        order.paid = true;
        Store.User user = store.userById(order.userId);
        String now = format(new Date());
        String payTypeName = "1".equals(order.payType) ? "支付宝" : "6".equals(order.payType) ? "微信" : "余额";
        if ("recharge".equals(order.kind)) {
            listOf(recharges, user).add(0, Reply.obj("orderNo", order.orderNo,
                    "amount", AccountEndpoints.formatYuan(order.cents), "payTypeName", payTypeName, "rechargeTime", now));
            return;
        }
        String productName = "";
        String evidenceName = "";
        String evidenceType = "";
        String renewalNo = "";
        String remarks = payTypeName + "支付";
        if ("package".equals(order.kind)) {
            productName = order.pack.name;
            evidenceName = "×" + order.sum;
            evidenceType = String.valueOf(order.pack.serviceCode);
            Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, order.pack.months);
            listOf(services, user).add(Reply.obj("productName", order.pack.name, "unit", order.pack.unit,
                    "buyCount", order.pack.uses * order.sum, "usedCount", 0,
                    "contractStart", now, "contractEnd", format(end.getTime())));
        } else if ("contract".equals(order.kind)) {
            productName = "合同支付";
            evidenceName = order.title;
        } else if ("renewal".equals(order.kind)) {
            productName = "存证续费";
            evidenceName = order.items.size() + "条证据";
            renewalNo = order.orderNo;
            remarks = "续费" + order.years + "年，" + remarks;
            for (Evidence e : order.items) {
                Date from = e.expirationTime;
                Calendar end = Calendar.getInstance();
                end.setTime(from);
                end.add(Calendar.YEAR, order.years);
                e.expirationTime = end.getTime();
                JSONObject entry = describe(e);
                entry.put("saveTime", format(from));
                entry.put("renewalYears", order.years);
                listOf(renewals, user).add(0, entry);
            }
        } else {
            productName = "订单支付";
        }
        listOf(consumptions, user).add(0, Reply.obj("orderNo", order.orderNo,
                "amount", "-¥" + AccountEndpoints.formatYuan(order.cents), "consumeType", "1", "date", now,
                "evidenceName", evidenceName, "evidenceType", evidenceType,
                "expirationRenewalOrderNumber", renewalNo, "productName", productName, "remarks", remarks));
        // A paid order (recharges excepted) is open for invoicing.
        InvoiceEndpoints.recordPaidOrder(user, evidenceType, productName, evidenceName, "", order.cents,
                System.currentTimeMillis());
        store.log("order " + order.orderNo + " (" + order.kind + ") paid by " + payTypeName);
    }

    /** An order paid outside (Alipay or WeChat): made unpaid, answered with what the SDK needs. */
    private static Reply outsideOrder(Store store, Order order, String payType, String alipay, String weChat) {
        synchronized (store) {
            JSONObject datas;
            if (payType.equals(alipay)) {
                datas = Reply.obj("aliPayText", aliPayText(order));
            } else if (payType.equals(weChat)) {
                datas = weChatFields(order);
            } else {
                return Reply.fail("支付方式有误");
            }
            order.payType = payType;
            orders.put(order.orderNo, order);
            return Reply.ok("下单成功", datas.toJSONString());
        }
    }

    private static String aliPayText(Order order) {
        JSONObject biz = Reply.obj("out_trade_no", order.orderNo, "total_amount", AccountEndpoints.formatYuan(order.cents),
                "subject", order.kind, "product_code", "QUICK_MSECURITY_PAY");
        return "app_id=ALIPAY_APP_ID_PLACEHOLDER&biz_content=" + biz.toJSONString()
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + format(new Date())
                + "&version=1.0&sign=UNSIGNED";
    }

    private static JSONObject weChatFields(Order order) {
        return Reply.obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "WECHAT_PARTNER_PLACEHOLDER",
                "prepayid", "wx" + order.orderNo, "package", "Sign=WXPay", "payType", "6",
                "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "paySign", "UNSIGNED");
    }

    private static String inner(int code, String message) {
        return Reply.obj("code", code, "message", message).toJSONString();
    }

    private static List<JSONObject> listOf(Map<Integer, List<JSONObject>> map, Store.User user) {
        return map.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    /** One page of records, newest first, optionally of one month ("yyyy-MM"). */
    private static JSONArray page(List<JSONObject> records, Call call, String month) {
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject r : records) {
            String date = r.containsKey("date") ? r.getString("date") : r.getString("rechargeTime");
            if (month == null || date.startsWith(month)) {
                kept.add(r);
            }
        }
        int size = Math.max(1, call.intParam("pageSize", PAGE_SIZE));
        int from = (Math.max(1, call.intParam("pageNo", 1)) - 1) * size;
        return new JSONArray(new ArrayList<>(kept.subList(Math.min(from, kept.size()), Math.min(from + size, kept.size()))));
    }

    private static <T> List<T> pageOf(List<T> all, int pageNo) {
        int from = (Math.max(1, pageNo) - 1) * PAGE_SIZE;
        return all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()));
    }

    /** The user's items named in a comma list, or null when one is not theirs or none is named. */
    private static List<Evidence> chosen(Store.User user, String idList) {
        List<Evidence> items = new ArrayList<>();
        for (String id : idList.split(",")) {
            Evidence e;
            try {
                e = evidences.get(Long.parseLong(id.trim()));
            } catch (NumberFormatException ex) {
                return null;
            }
            if (e == null || e.userId != user.id) {
                return null;
            }
            if (!items.contains(e)) {
                items.add(e);
            }
        }
        return items.isEmpty() ? null : items;
    }

    private static long bytesOf(List<Evidence> items) {
        long total = 0;
        for (Evidence e : items) {
            total += e.bytes;
        }
        return total;
    }

    /** Why a renewal of these items for so many years can't be priced or ordered, or null. */
    private static Reply refused(List<Evidence> items, int years) {
        if (items == null) {
            return Reply.twoLevel(Reply.FAIL, "证据不存在", null);
        }
        for (int y : RENEWAL_YEARS) {
            if (y == years) {
                return null;
            }
        }
        return Reply.twoLevel(Reply.FAIL, "请选择续费年限", null);
    }

    private static JSONObject describe(Evidence e) {
        return Reply.obj("id", e.id, "evidenceCategory", e.category, "evidenceType", e.type,
                "evidenceTypeName", e.typeName, "evidenceName", e.name, "saveTime", format(e.saveTime),
                "expirationTime", format(e.expirationTime),
                "fileSize", String.format("%.2fMB", e.bytes / (double) MB));
    }

    /** Whether a yuan amount as sent ("9.9", "0.5700000000000001") is this many cents. */
    private static boolean sameAmount(String text, int cents) {
        BigDecimal money = yuan(text);
        return money != null && money.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue() == cents;
    }

    private static BigDecimal yuan(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
