// Stand-in for the app's backend (part of the local stand-in server): invoices — the paid orders a
// user can invoice, invoice titles (抬头) and receiver addresses, applications with their orders,
// status, express details and slip images.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.common.net.config.ApiUrls;

/**
 * Paid orders come in through {@link #recordPaidOrder}: whatever takes a payment records the
 * order here. A new application is pending (status "0"); the office issues it with
 * {@link #issue}. Money is in cents (分). The state is made anew with each start of the server.
 */
public final class InvoiceEndpoints {

    /** 1 已开票, 0 待开票, 2 开票失败, 3 已作废 */
    static final String ISSUED = "1";
    static final String PENDING = "0";
    static final String FAILED = "2";
    static final String VOIDED = "3";

    /** 单次开票金额不低于10元 (the rules page, InvoiceDesActivity). */
    static final int MIN_CENTS = 1000;

    private static final String EMAIL_PATTERN =
            "^[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?$";

    static final class Order {
        String id;
        int userId;
        String productCode;
        String productName;
        String title;
        String fileSuffix;
        int cents;
        long paidAt;
        /** The application it is in, or null. */
        Invoice invoice;
    }

    static final class Address {
        String id;
        int userId;
        String name;
        String phone;
        String postCode;
        String address;
    }

    static final class Header {
        String id;
        int userId;
        String type;
        String header;
        String taxNo;
        String address;
        String phone;
        String openBank;
        String openBankAccount;
        String remark;
    }

    static final class Invoice {
        String id;
        int userId;
        long applyTime;
        String status = PENDING;
        Map<String, String> fields = new LinkedHashMap<>();
        List<Order> orders = new ArrayList<>();
        String expressCompany = "";
        String expressNo = "";
        List<Store.StoredFile> slips = new ArrayList<>();
    }

    /** The state: made anew by {@link #register()}. */
    private static final class State {
        final List<Order> orders = new ArrayList<>();
        final List<Address> addresses = new ArrayList<>();
        final List<Header> headers = new ArrayList<>();
        final List<Invoice> invoices = new ArrayList<>();
        int nextId = 1;

        String newId() {
            return String.valueOf(nextId++);
        }
    }

    private static State state = new State();

    private InvoiceEndpoints() {
    }

    // ------------------------------------------------------------------ called by the server's other parts and tests

    /** Records a paid order of this user, open for invoicing; returns its id. */
    public static synchronized String recordPaidOrder(Store.User user, String productCode, String productName,
                                                      String title, String fileSuffix, int cents, long paidAt) {
        Order order = new Order();
        order.id = state.newId();
        order.userId = user.id;
        order.productCode = productCode;
        order.productName = productName;
        order.title = title;
        order.fileSuffix = fileSuffix;
        order.cents = cents;
        order.paidAt = paidAt;
        state.orders.add(order);
        return order.id;
    }

    /** The office issues an application: status 已开票, with the express company, number and slip images. */
    public static synchronized void issue(String invoiceId, String expressCompany, String expressNo,
                                          byte[]... slipImages) throws IOException {
        Invoice invoice = invoice(invoiceId);
        if (invoice == null) {
            throw new IllegalArgumentException("no invoice " + invoiceId);
        }
        invoice.status = ISSUED;
        invoice.expressCompany = expressCompany;
        invoice.expressNo = expressNo;
        for (byte[] image : slipImages) {
            invoice.slips.add(BackendStub.store().saveFile("slip.png", image));
        }
    }

    /** This user's applications, newest first, each as the details reply gives it. */
    public static synchronized List<JSONObject> applications(Store.User user) {
        List<JSONObject> list = new ArrayList<>();
        for (Invoice invoice : invoicesOf(user.id)) {
            list.add(detailsJson(invoice));
        }
        return list;
    }

    // ------------------------------------------------------------------ endpoints

    static void register() {
        synchronized (InvoiceEndpoints.class) {
            state = new State();
        }

        BackendStub.route(ApiUrls.INVOICE_ORDER_LIST_URL, call -> {
            Store.User user = call.requireUser();
            boolean invoiceable = !"0".equals(call.str("isInvoice"));
            long from = seconds(call.str("startTime"), Long.MIN_VALUE);
            long to = seconds(call.str("endTime"), Long.MAX_VALUE - 999) + 999;
            synchronized (InvoiceEndpoints.class) {
                List<Object> rows = new ArrayList<>();
                for (int i = state.orders.size() - 1; i >= 0; i--) {
                    Order o = state.orders.get(i);
                    if (o.userId == user.id && open(o) == invoiceable && o.paidAt >= from && o.paidAt <= to) {
                        rows.add(orderJson(o));
                    }
                }
                return Reply.ok("获取成功", page(rows, call.intParam("pageNo", 1), call.intParam("pageSz", 20)));
            }
        });

        BackendStub.route(ApiUrls.APPLY_INVOICE, call -> {
            Store.User user = call.requireUser();
            synchronized (InvoiceEndpoints.class) {
                return apply(call, user);
            }
        });

        BackendStub.route(ApiUrls.INVOICE_ADDRESS_LIST, call -> {
            Store.User user = call.requireUser();
            synchronized (InvoiceEndpoints.class) {
                List<Object> rows = new ArrayList<>();
                for (Address a : state.addresses) {
                    if (a.userId == user.id) {
                        rows.add(Reply.obj("id", a.id, "name", a.name, "phone", a.phone, "postCode", a.postCode,
                                "address", a.address));
                    }
                }
                return Reply.ok("获取成功", rows);
            }
        });

        BackendStub.route(ApiUrls.saveInvoiceAddress, call -> {
            Store.User user = call.requireUser();
            if (call.str("name").isEmpty()) {
                return Reply.fail("请输入收件人姓名");
            }
            if (call.str("phone").isEmpty()) {
                return Reply.fail("请输入手机号");
            }
            if (call.str("address").isEmpty()) {
                return Reply.fail("请输入收件地址");
            }
            synchronized (InvoiceEndpoints.class) {
                Address a = new Address();
                a.id = state.newId();
                a.userId = user.id;
                a.name = call.str("name");
                a.phone = call.str("phone");
                a.postCode = call.str("postCode");
                a.address = call.str("address");
                state.addresses.add(a);
                return Reply.ok("保存成功", Reply.obj("id", a.id));
            }
        });

        // Adds a title (from the apply screen and from the title list).
        BackendStub.Endpoint addHeader = call -> {
            Store.User user = call.requireUser();
            String problem = headerProblem(call);
            if (problem != null) {
                return Reply.fail(problem);
            }
            synchronized (InvoiceEndpoints.class) {
                Header h = new Header();
                h.id = state.newId();
                h.userId = user.id;
                fill(h, call);
                state.headers.add(h);
                return Reply.ok("保存成功", headerJson(h));
            }
        };
        BackendStub.route(ApiUrls.ADD_INVOICE_HEADER, addHeader);

        BackendStub.route(ApiUrls.UPDATE_INVOICE_HEADER, call -> {
            Store.User user = call.requireUser();
            synchronized (InvoiceEndpoints.class) {
                Header h = header(user, call.str("id"));
                if (h == null) {
                    return Reply.fail("发票抬头不存在");
                }
                String problem = headerProblem(call);
                if (problem != null) {
                    return Reply.fail(problem);
                }
                fill(h, call);
                return Reply.ok("修改成功", headerJson(h));
            }
        });

        BackendStub.route(ApiUrls.DELETE_INVOICE_HEAD, call -> {
            Store.User user = call.requireUser();
            synchronized (InvoiceEndpoints.class) {
                Header h = header(user, call.str("id"));
                if (h == null) {
                    return Reply.fail("发票抬头不存在");
                }
                state.headers.remove(h);
                return Reply.ok("删除成功", null);
            }
        });

        BackendStub.route(ApiUrls.INVOICE_HEAD_LIST, call -> headers(call.requireUser(), ""));

        BackendStub.route(ApiUrls.INVOICE_COMPANY_HEAD_LIST, call ->
                headers(call.requireUser(), call.str("invoiceHeaderType")));

        BackendStub.route(ApiUrls.INVOICE_RECORD_LIST, call -> {
            Store.User user = call.requireUser();
            String type = call.str("invoiceType");
            String status = call.str("invoiceStatus");
            synchronized (InvoiceEndpoints.class) {
                List<Object> rows = new ArrayList<>();
                for (Invoice invoice : invoicesOf(user.id)) {
                    if ((type.isEmpty() || type.equals(invoice.fields.get("invoiceType")))
                            && (status.isEmpty() || status.equals(invoice.status))) {
                        rows.add(Reply.obj("id", invoice.id, "applyTime", time(invoice.applyTime),
                                "invoiceType", invoice.fields.get("invoiceType"),
                                "invoiceContent", invoice.fields.get("invoiceContent"),
                                "invoiceMoney", invoice.fields.get("invoiceMoney"),
                                "invoiceStatus", invoice.status));
                    }
                }
                return Reply.ok("获取成功", page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
            }
        });

        BackendStub.route(ApiUrls.INVOICE_DETAILS, call -> {
            Store.User user = call.requireUser();
            synchronized (InvoiceEndpoints.class) {
                Invoice invoice = invoiceOf(user, call.str("invoiceId"));
                if (invoice == null) {
                    return Reply.fail("发票不存在");
                }
                return Reply.ok("获取成功", Reply.obj("invoice", detailsJson(invoice)));
            }
        });

        BackendStub.route(ApiUrls.PageConstants, call -> {
            Store.User user = call.requireUser();
            synchronized (InvoiceEndpoints.class) {
                Invoice invoice = invoiceOf(user, call.str("invoiceId"));
                if (invoice == null) {
                    return Reply.fail("发票不存在");
                }
                List<Object> rows = new ArrayList<>();
                for (Order o : invoice.orders) {
                    rows.add(orderJson(o));
                }
                return Reply.ok("获取成功", page(rows, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
            }
        });

        BackendStub.route(ApiUrls.INVOICE_EXPRESS_DETAIL, call -> {
            Store.User user = call.requireUser();
            synchronized (InvoiceEndpoints.class) {
                Invoice invoice = invoiceOf(user, call.str("invoiceId"));
                if (invoice == null) {
                    return Reply.fail("发票不存在");
                }
                return Reply.ok("获取成功", Reply.obj("id", invoice.id, "type", invoice.expressCompany,
                        "expressNo", invoice.expressNo, "receiverType", invoice.fields.get("receiverType")));
            }
        });

        BackendStub.route(ApiUrls.INVOICE_EXPRESS_PICTURES, call -> {
            Store.User user = call.requireUser();
            synchronized (InvoiceEndpoints.class) {
                Invoice invoice = invoiceOf(user, call.str("invoiceId"));
                if (invoice == null) {
                    return Reply.fail("发票不存在");
                }
                List<String> urls = new ArrayList<>();
                for (Store.StoredFile slip : invoice.slips) {
                    urls.add(BackendStub.urlOf(slip));
                }
                return Reply.ok("获取成功", urls);
            }
        });
    }

    // ------------------------------------------------------------------ the work

    private static Reply apply(Call call, Store.User user) {
        JSONArray list;
        try {
            list = JSON.parseArray(call.str("list"));
        } catch (Exception e) {
            list = null;
        }
        if (list == null || list.isEmpty()) {
            return Reply.fail("请选择开票订单");
        }
        List<Order> orders = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            Order order = order(item == null ? null : item.getString("orderId"));
            if (order == null || order.userId != user.id || !open(order) || orders.contains(order)) {
                return Reply.fail("订单不可开票");
            }
            orders.add(order);
            total += order.cents;
        }
        if (call.intParam("invoiceMoney", -1) != total) {
            return Reply.fail("开票金额与订单金额不符");
        }
        if (total < MIN_CENTS) {
            return Reply.fail("单次开票金额不低于10元");
        }
        String type = call.str("invoiceType");
        String headerType = call.str("invoiceHeaderType");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.fail("发票类型错误");
        }
        if (!headerType.equals("1") && !headerType.equals("2")) {
            return Reply.fail("抬头类型错误");
        }
        if (call.str("invoiceHeader").isEmpty()) {
            return Reply.fail("请输入发票抬头");
        }
        if (headerType.equals("1") && call.str("taxNo").isEmpty()) {
            return Reply.fail("请输入税号");
        }
        if (type.equals("1") && (call.str("receiverName").isEmpty() || call.str("receiverPhone").isEmpty()
                || call.str("receiverAddress").isEmpty())) {
            return Reply.fail("请完善收件信息");
        }
        if (type.equals("2") && !call.str("receiverMail").matches(EMAIL_PATTERN)) {
            return Reply.fail("请输入正确的邮箱");
        }
        Invoice invoice = new Invoice();
        invoice.id = state.newId();
        invoice.userId = user.id;
        invoice.applyTime = System.currentTimeMillis();
        for (String key : new String[]{"invoiceType", "invoiceContent", "invoiceHeaderType", "invoiceHeader",
                "taxNo", "remark", "receiverMail", "receiverType", "openBank", "openBankAccount", "companyAddress",
                "companyPhone", "receiverName", "receiverPhone", "receiverAddress", "receiverPostCode", "headerId"}) {
            invoice.fields.put(key, call.str(key));
        }
        invoice.fields.put("invoiceMoney", String.valueOf(total));
        invoice.orders.addAll(orders);
        for (Order order : orders) {
            order.invoice = invoice;
        }
        state.invoices.add(invoice);
        return Reply.ok("提交成功", Reply.obj("id", invoice.id));
    }

    /** Open for invoicing: in no application, or in one that failed or was voided. */
    private static boolean open(Order order) {
        return order.invoice == null || FAILED.equals(order.invoice.status) || VOIDED.equals(order.invoice.status);
    }

    private static String headerProblem(Call call) {
        String type = call.str("invoiceHeaderType");
        if (!type.equals("1") && !type.equals("2")) {
            return "抬头类型错误";
        }
        if (call.str("invoiceHeader").isEmpty()) {
            return "请输入发票抬头";
        }
        if (type.equals("1") && call.str("taxNo").isEmpty()) {
            return "请输入纳税人识别号";
        }
        return null;
    }

    private static void fill(Header h, Call call) {
        h.type = call.str("invoiceHeaderType");
        h.header = call.str("invoiceHeader");
        h.taxNo = h.type.equals("1") ? call.str("taxNo") : "";
        h.address = call.str("address");
        h.phone = call.str("phone");
        h.openBank = call.str("openBank");
        h.openBankAccount = call.str("openBankAccount");
        h.remark = call.str("remark");
    }

    private static Reply headers(Store.User user, String type) {
        synchronized (InvoiceEndpoints.class) {
            List<Object> rows = new ArrayList<>();
            for (Header h : state.headers) {
                if (h.userId == user.id && (type.isEmpty() || type.equals(h.type))) {
                    rows.add(headerJson(h));
                }
            }
            return Reply.ok("获取成功", rows);
        }
    }

    private static JSONObject headerJson(Header h) {
        return Reply.obj("id", h.id, "invoiceHeaderType", h.type, "companyName", h.header, "taxNo", h.taxNo,
                "companyAddress", h.address, "phone", h.phone, "openBank", h.openBank,
                "openBankAccount", h.openBankAccount, "remark", h.remark);
    }

    private static JSONObject orderJson(Order o) {
        return Reply.obj("id", o.id, "title", o.title, "productName", o.productName, "productCode", o.productCode,
                "fileSuffix", o.fileSuffix, "consumptionMoney", String.valueOf(o.cents),
                "packageMoney", String.valueOf(o.cents), "consumptionTime", time(o.paidAt));
    }

    private static JSONObject detailsJson(Invoice invoice) {
        JSONObject o = Reply.obj("id", invoice.id, "applyTime", time(invoice.applyTime),
                "invoiceStatus", invoice.status, "orderCount", String.valueOf(invoice.orders.size()));
        o.putAll(invoice.fields);
        o.put("phone", invoice.fields.get("companyPhone"));
        return o;
    }

    private static List<Invoice> invoicesOf(int userId) {
        List<Invoice> list = new ArrayList<>();
        for (int i = state.invoices.size() - 1; i >= 0; i--) {
            if (state.invoices.get(i).userId == userId) {
                list.add(state.invoices.get(i));
            }
        }
        return list;
    }

    private static Invoice invoice(String id) {
        for (Invoice invoice : state.invoices) {
            if (invoice.id.equals(id)) {
                return invoice;
            }
        }
        return null;
    }

    private static Invoice invoiceOf(Store.User user, String id) {
        Invoice invoice = invoice(id);
        return invoice != null && invoice.userId == user.id ? invoice : null;
    }

    private static Order order(String id) {
        for (Order order : state.orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    private static Header header(Store.User user, String id) {
        for (Header h : state.headers) {
            if (h.id.equals(id) && h.userId == user.id) {
                return h;
            }
        }
        return null;
    }

    /** Epoch seconds to ms (the second's start); the fallback when empty or not a number. */
    private static long seconds(String value, long fallback) {
        try {
            return Long.parseLong(value) * 1000L;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<Object> page(List<Object> rows, int pageNo, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.max(0, (Math.max(1, pageNo) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }
}
