// Stand-in for the charging API's wallet and payment endpoints: top-up strategies and orders, pay
// results, wallet records, paying an unpaid charge afterwards, IC cards, discount packages, sale cards (coupons) and refunds, kept per
// user in EvchargeApi.User.state (wallets in HomeApi.wallets). Payments are never made here: an
// order stays unpaid, and balances change only through what the app posts (wallet pay, refund).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.EvchargeApi.User;
import standin.server.StandInServer.ServerError;

public final class WalletApi {

    /** Pay types as the client names them: 0 wallet, 1 WeChat, 4 UnionPay. */
    static final int WALLET = 0, WECHAT = 1, UNIONPAY = 4;
    /** Top-up strategies: id, amount, gift; a gift makes it a "free" (long list) strategy. */
    private static final int[][] STRATEGIES = {{1, 10, 0}, {2, 20, 0}, {3, 50, 0}, {4, 100, 10}, {5, 200, 30}};
    /** Discount packages: id, price, times, value per time. */
    private static final int[][] PACKAGES = {{1, 9, 10, 2}, {2, 19, 30, 1}};

    private static final AtomicInteger ids = new AtomicInteger();
    /** IC card number -> the user id it is bound to. */
    private static final Map<String, Integer> boundCards = new ConcurrentHashMap<>();
    /** Sale cards by code: the coupon (ResultReceiverSaleCardBean fields; status 1 to claim, 4 claimed). */
    private static final Map<String, JsonObject> saleCards = new ConcurrentHashMap<>();

    private final EvchargeApi api;

    WalletApi(StandInServer server) {
        api = EvchargeApi.current();
        api.endpoint("/evcharge/e/v1/recharge_info", (user, f) -> strategies(operator(f)));
        api.endpoint("/evcharge/e/v1/ic_card_recharge_info", (user, f) -> strategies(operator(f)));
        api.endpoint("/evcharge/e/v1/pre_recharge", (user, f) -> recharge(EvchargeApi.signedIn(user), f, null));
        api.endpoint("/evcharge/e/v1/ic_card_recharge", (user, f) -> recharge(EvchargeApi.signedIn(user), f, card(user, f)));
        api.endpoint("/evcharge/e/v1/pay/result", (user, f) -> payResult(EvchargeApi.signedIn(user), f));
        api.endpoint("/evcharge/e/v1/wallet_record", (user, f) -> {
            JsonArray list = new JsonArray();
            String code = EvchargeApi.text(f, "operation_code");
            for (JsonObject r : list(EvchargeApi.signedIn(user), "walletRecords")) {
                if (code.isEmpty() || code.equals(r.get("operation_code").getAsString())) {
                    list.add(r);
                }
            }
            return list;
        });
        api.endpoint("/evcharge/e/v1/ic_card_info", (user, f) -> {
            JsonArray list = new JsonArray();
            String code = operator(f).get("operation_code").getAsString();
            for (JsonObject c : list(EvchargeApi.signedIn(user), "cards")) {
                if (code.equals(c.get("operation_code").getAsString())) {
                    list.add(c);
                }
            }
            return list;
        });
        api.endpoint("/evcharge/e/v1/ic_card_bind", (user, f) -> bindCard(EvchargeApi.signedIn(user), f));
        api.endpoint("/evcharge/e/v1/ic_card_unbound", (user, f) -> {
            JsonObject c = card(user, f);
            c.addProperty("status", 2); // unbound: still listed (the client's unbound tab), no longer the user's to top up
            c.addProperty("update_at", now());
            boundCards.remove(c.get("card_num").getAsString());
            openWallet(api, user, operator(f)).addProperty("electric_card", cardCount(user, operator(f)));
            return null;
        });
        api.endpoint("/evcharge/e/v1/ic_card_recharge_record", (user, f) -> {
            JsonArray list = new JsonArray();
            String num = card(user, f).get("card_num").getAsString();
            for (JsonObject r : list(user, "cardRecords")) {
                if (num.equals(r.get("card_num").getAsString())) {
                    list.add(r);
                }
            }
            return list;
        });
        api.endpoint("/evcharge/e/v1/discount_charge", (user, f) -> {
            JsonArray list = new JsonArray();
            for (int[] p : PACKAGES) {
                list.add(discountPackage(p));
            }
            return list;
        });
        api.endpoint("/evcharge/e/v1/discount_charge/my_discount", (user, f) -> {
            JsonArray list = new JsonArray();
            list(EvchargeApi.signedIn(user), "discounts").forEach(list::add);
            return list;
        });
        api.endpoint("/evcharge/e/v1/discount_buy", (user, f) -> {
            JsonObject p = discountPackage(row(PACKAGES, EvchargeApi.text(f, "id"), 57, "套餐已下架"));
            JsonObject order = order(EvchargeApi.signedIn(user), "D", EvchargeApi.text(f, "operation_code"), UNIONPAY, money(p.get("purchase_price").getAsString()));
            order.addProperty("package_id", p.get("id").getAsInt());
            JsonObject result = new JsonObject();
            result.add("recharge_id", order.get("recharge_id"));
            result.add("order_no", order.get("order_no"));
            result.add("tn", order.get("tn"));
            return result;
        });
        api.endpoint("/evcharge/e/v1/discount_buy/result", (user, f) -> {
            JsonObject order = findOrder(EvchargeApi.signedIn(user), "order_no", EvchargeApi.text(f, "order_no"));
            if (!order.get("paid").getAsBoolean()) {
                throw new ServerError(58, "订单未支付");
            }
            JsonObject p = discountPackage(row(PACKAGES, EvchargeApi.text(f, "id"), 57, "套餐已下架"));
            JsonObject result = new JsonObject();
            result.add("package_name", p.get("package_name"));
            result.add("discount_times", p.get("discount_times"));
            result.add("discount_total_value", p.get("discount_total_value"));
            return result;
        });
        api.endpoint("/evcharge/e/v1/discount_charge/use_discount", (user, f) -> {
            JsonArray list = new JsonArray();
            String coupon = EvchargeApi.text(f, "coupon_id");
            for (JsonObject r : list(EvchargeApi.signedIn(user), "discountUses")) {
                if (coupon.equals(r.get("coupon_id").getAsString())) {
                    list.add(r);
                }
            }
            return list;
        });
        api.endpoint("/evcharge/e/v1/getCouponByCode", (user, f) -> saleCard(f).deepCopy());
        api.endpoint("/evcharge/e/v1/obtainCouponByCode", (user, f) -> {
            User u = EvchargeApi.signedIn(user);
            JsonObject card = saleCard(f);
            synchronized (card) {
                if (card.get("status").getAsInt() != 1) {
                    throw new ServerError(62, "该券已被领取");
                }
                card.addProperty("status", 4);
                card.addProperty("statusTips", "已领取");
            }
            list(u, "coupons").add(card);
            return card.deepCopy();
        });
        api.endpoint("/evcharge/e/v1/discount_payment_info", (user, f) -> {
            JsonObject charge = unpaidCharge(EvchargeApi.signedIn(user), f);
            JsonArray payConfig = new JsonArray();
            for (int type : new int[] {WALLET, UNIONPAY}) {
                JsonObject c = new JsonObject();
                c.addProperty("pay_type", type);
                c.addProperty("order", payConfig.size() + 1);
                payConfig.add(c);
            }
            JsonObject info = new JsonObject();
            info.add("amount", charge.get("cost_amount"));
            info.add("pay_config", payConfig);
            return info;
        });
        api.endpoint("/evcharge/e/v1/discount_payment", (user, f) -> payCharge(EvchargeApi.signedIn(user), f));
        api.endpoint("/evcharge/e/v1/refund/module-switch", (user, f) -> {
            JsonObject s = new JsonObject();
            s.addProperty("refund_switch", user != null && wallet(user, EvchargeApi.text(f, "operation_code")) != null ? 1 : 0);
            return s;
        });
        api.endpoint("/evcharge/e/v1/refund/info", (user, f) -> refundInfo(EvchargeApi.signedIn(user), f));
        api.endpoint("/evcharge/e/v1/refund/do", (user, f) -> refund(EvchargeApi.signedIn(user), f));
        api.endpoint("/evcharge/e/v1/refund/detail", (user, f) -> {
            JsonArray items = new JsonArray();
            String code = operator(f).get("operation_code").getAsString();
            for (JsonObject r : list(EvchargeApi.signedIn(user), "refunds")) {
                if (code.equals(r.get("operation_code").getAsString())) {
                    items.add(r);
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("items", items);
            detail.addProperty("total", items.size());
            return detail;
        });
    }

    /** A sale card the server issued (as printed on a card a person scans); returns its code. */
    public static String issueSaleCard(String title, String amount) {
        JsonObject card = new JsonObject();
        String code = "SC" + (100000 + ids.incrementAndGet());
        card.addProperty("couponCode", code);
        card.addProperty("decuctAmount", amount);
        card.addProperty("status", 1);
        card.addProperty("statusTips", "可领取");
        card.addProperty("dateDesc", "领取后30天内有效");
        card.addProperty("rule", "充电时抵扣" + amount + "元");
        card.addProperty("title", title);
        card.addProperty("type", 1);
        saleCards.put(code, card);
        return code;
    }

    /** The user's wallet with the operator, or null. */
    public static JsonObject wallet(User user, String operationCode) {
        for (JsonObject w : HomeApi.wallets(user)) {
            if (w.get("operation_code").getAsString().equals(operationCode)) {
                return w;
            }
        }
        return null;
    }

    /** The user's orders (top-ups, card top-ups, package buys), each with "paid" false until a payment is made. */
    public static List<JsonObject> orders(User user) {
        return list(user, "orders");
    }

    /** The sale cards the user claimed. */
    public static List<JsonObject> coupons(User user) {
        return list(user, "coupons");
    }

    /** The user's refund requests (RefundRecordData fields). */
    public static List<JsonObject> refunds(User user) {
        return list(user, "refunds");
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> list(User user, String key) {
        return (List<JsonObject>) user.state.computeIfAbsent(key, k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /** The wallet with the operator (HomeApi's, opened at zero the first time), with its id and the operator's hotline. */
    static JsonObject openWallet(EvchargeApi api, User user, JsonObject operator) {
        JsonObject w = HomeApi.wallet(api, user, operator.get("operation_code").getAsString());
        synchronized (w) {
            if (!w.has("wallet_id")) {
                w.addProperty("wallet_id", ids.incrementAndGet());
                w.addProperty("service_tel", "400" + (8000000 + Math.abs(operator.get("operation_code").getAsString().hashCode() % 1000000)));
            }
        }
        return w;
    }

    /** Test fixture: money the account already holds with the operator (paid in before this run). */
    public static JsonObject fund(User user, String operationCode, String direct) {
        EvchargeApi api = EvchargeApi.current();
        JsonObject w = openWallet(api, user, api.operators.get(operationCode));
        walletChange(user, w, 1, "充值", money(w.get("direct_balance").getAsString()).add(money(direct)), money(w.get("given_balance").getAsString()));
        return w;
    }

    /** Test fixture: a discount package the account bought before this run (ResultUserDiscountBean fields); returns it. */
    public static JsonObject ownPackage(User user, int packageId) {
        JsonObject p = discountPackage(PACKAGES[packageId - 1]);
        JsonObject d = p.deepCopy();
        d.addProperty("coupon_id", ids.incrementAndGet());
        d.add("discount_total_amount", p.get("discount_total_value"));
        d.addProperty("expired", 1); // 1: in force (the client's "effect")
        d.addProperty("use_times", 0);
        d.add("remaining_times", p.get("discount_times"));
        d.addProperty("term_of_validity", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86_400_000)));
        list(user, "discounts").add(d);
        return d;
    }

    /** Records a change of the wallet (fee_type 1 top-up, 2 charge payment, 3 refund) and sets its balances. */
    static void walletChange(User user, JsonObject w, int feeType, String typeMsg, BigDecimal direct, BigDecimal given) {
        BigDecimal fee = direct.add(given).subtract(money(w.get("total_balance").getAsString()));
        w.addProperty("direct_balance", money(direct));
        w.addProperty("given_balance", money(given));
        w.addProperty("total_balance", money(direct.add(given)));
        JsonObject r = new JsonObject();
        List<JsonObject> records = list(user, "walletRecords");
        r.addProperty("record_id", records.size() + 1);
        r.add("operation_code", w.get("operation_code"));
        r.addProperty("fee_type", feeType);
        r.addProperty("fee_type_msg", typeMsg);
        // The client signs the amount: "-" before a refund's (type 3), "+" before others not negative.
        r.addProperty("fee_amount", money(feeType == 3 ? fee.abs() : fee));
        r.add("direct_balance", w.get("direct_balance"));
        r.add("given_balance", w.get("given_balance"));
        r.add("total_amount", w.get("total_balance"));
        r.addProperty("real_charge_time", 0);
        r.addProperty("trade_time", now());
        records.add(r);
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s.isEmpty() ? "0" : s).setScale(2, RoundingMode.HALF_UP);
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonObject operator(JsonObject f) throws ServerError {
        JsonObject o = api.operators.get(EvchargeApi.text(f, "operation_code"));
        if (o == null) {
            throw new ServerError(20, "运营商不存在");
        }
        return o;
    }

    /** The strategies answer is a JSON text in the payload (the client parses it as ResultTopupNewBean). */
    private JsonElement strategies(JsonObject operator) {
        JsonArray data = new JsonArray();
        for (int[] s : STRATEGIES) {
            data.add(strategy(s));
        }
        JsonArray payConfig = new JsonArray();
        JsonArray payTypes = new JsonArray();
        int order = 0;
        for (int type : new int[] {UNIONPAY, WECHAT}) {
            JsonObject c = new JsonObject();
            c.addProperty("pay_type", type);
            c.addProperty("order", ++order);
            c.addProperty("preferential_information", type == UNIONPAY ? "云闪付支付" : "");
            payConfig.add(c);
            payTypes.add(type);
        }
        JsonObject result = new JsonObject();
        result.addProperty("status_code", "0");
        result.addProperty("status_desc", operator.get("operation_short").getAsString());
        result.add("data", data);
        result.add("pay_config", payConfig);
        result.add("pay_type", payTypes);
        result.addProperty("recharge_agreement", api.baseUrl + "/h5/recharge_agreement");
        return new com.google.gson.JsonPrimitive(result.toString());
    }

    private static JsonObject strategy(int[] s) {
        JsonObject o = new JsonObject();
        o.addProperty("strategy_id", s[0]);
        o.addProperty("recharge_amount", money(new BigDecimal(s[1]))); // "10.00": the card top-up grid shows the part before the dot
        o.addProperty("free_amount", money(new BigDecimal(s[2])));
        o.addProperty("free_status", s[2] > 0 ? 1 : 0);
        o.addProperty("strategy_name", s[2] > 0 ? "充" + s[1] + "送" + s[2] : "充" + s[1]);
        o.addProperty("recharge_tag", s[2] > 0 ? "送" + s[2] + "元" : "");
        o.addProperty("order", s[0]);
        o.addProperty("discount", 0);
        o.addProperty("number_of_gifts", s[2] > 0 ? 1 : 0);
        o.addProperty("show_cfg", 1);
        return o;
    }

    /** The row of the table whose first number is the id sent, else the error. */
    private static int[] row(int[][] table, String id, int code, String message) throws ServerError {
        for (int[] r : table) {
            if (String.valueOf(r[0]).equals(id)) {
                return r;
            }
        }
        throw new ServerError(code, message);
    }

    /** A new unpaid order of the user with its pay ticket (the UnionPay tn or the WeChat prepay fields). */
    private static JsonObject order(User user, String prefix, String operationCode, int payType, BigDecimal amount) throws ServerError {
        if (payType != WECHAT && payType != UNIONPAY) {
            throw new ServerError(31, "不支持的支付方式");
        }
        JsonObject o = new JsonObject();
        int id = ids.incrementAndGet();
        o.addProperty("recharge_id", prefix + id);
        o.addProperty("order_no", prefix + "NO" + System.currentTimeMillis() + id);
        o.addProperty("operation_code", operationCode);
        o.addProperty("pay_type", payType);
        o.addProperty("amount", money(amount));
        o.addProperty("paid", false);
        o.addProperty("create_time", now());
        if (payType == UNIONPAY) {
            o.addProperty("tn", String.format("%021d", Math.abs((long) o.get("order_no").getAsString().hashCode()) * 1000 + id));
        } else {
            o.addProperty("partner_id", "1900000109");
            o.addProperty("prepay_id", "wx" + Long.toHexString(o.get("order_no").getAsString().hashCode() & 0xffffffffL) + id);
            o.addProperty("nonce_str", Integer.toHexString(o.get("order_no").getAsString().hashCode()));
            o.addProperty("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", Integer.toHexString((o.get("prepay_id").getAsString() + o.get("nonce_str").getAsString()).hashCode()).toUpperCase());
        }
        orders(user).add(o);
        return o;
    }

    private JsonElement recharge(User user, JsonObject f, JsonObject card) throws ServerError {
        JsonObject operator = operator(f);
        int[] s = row(STRATEGIES, EvchargeApi.text(f, "strategy_id"), 30, "充值档位不存在");
        JsonObject order = order(user, card == null ? "R" : "C", operator.get("operation_code").getAsString(),
                Integer.parseInt(EvchargeApi.text(f, "pay_type")), new BigDecimal(s[1]));
        order.addProperty("given", money(new BigDecimal(s[2])));
        if (card != null) {
            order.add("card_num", card.get("card_num"));
        } else {
            openWallet(api, user, operator);
        }
        JsonObject result = order.deepCopy();
        result.remove("paid");
        return result;
    }

    private static JsonObject findOrder(User user, String key, String value) throws ServerError {
        for (JsonObject o : orders(user)) {
            if (o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        throw new ServerError(32, "订单不存在");
    }

    /** The order's state with the balances it goes to (payment types 1/2: a wallet or card top-up by recharge_id). */
    private JsonElement payResult(User user, JsonObject f) throws ServerError {
        String rechargeId = EvchargeApi.text(f, "recharge_id");
        JsonObject order = rechargeId.isEmpty() ? findOrder(user, "order_no", EvchargeApi.text(f, "order_no")) : findOrder(user, "recharge_id", rechargeId);
        JsonObject operator = api.operators.get(order.get("operation_code").getAsString());
        JsonObject r = new JsonObject();
        r.add("operation_code", order.get("operation_code"));
        r.add("operation_short", operator.get("operation_short"));
        r.add("pay_type", order.get("pay_type"));
        boolean paid = order.get("paid").getAsBoolean();
        r.addProperty("pay_state", paid ? 1 : 0);
        r.addProperty("pay_time", paid ? order.get("create_time").getAsString() : "");
        r.addProperty("done_time", paid ? order.get("create_time").getAsString() : "未支付");
        r.addProperty("preferential_amount", "0.00");
        if (order.has("card_num")) {
            JsonObject card = cardOf(user, order.get("card_num").getAsString());
            r.add("card_no", order.get("card_num"));
            r.add("direct_balance", card == null ? null : card.get("balance"));
            r.addProperty("given_balance", "0.00");
            r.add("total_amount", card == null ? null : card.get("balance"));
        } else {
            JsonObject w = wallet(user, order.get("operation_code").getAsString());
            r.add("direct_balance", w.get("direct_balance"));
            r.add("given_balance", w.get("given_balance"));
            r.add("total_amount", w.get("total_balance"));
        }
        return r;
    }

    private static JsonObject cardOf(User user, String num) {
        for (JsonObject c : list(user, "cards")) {
            if (c.get("card_num").getAsString().equals(num) && c.get("status").getAsInt() == 1) {
                return c;
            }
        }
        return null;
    }

    /** The user's bound card named in the request. */
    private static JsonObject card(User user, JsonObject f) throws ServerError {
        JsonObject c = cardOf(EvchargeApi.signedIn(user), EvchargeApi.text(f, "card_num"));
        if (c == null) {
            throw new ServerError(46, "电卡未绑定");
        }
        return c;
    }

    /** 45: not a card number (8 to 20 digits); 44: bound already. */
    private JsonElement bindCard(User user, JsonObject f) throws ServerError {
        JsonObject operator = operator(f);
        String num = EvchargeApi.text(f, "card_num").trim();
        if (!num.matches("\\d{8,20}")) {
            throw new ServerError(45, "电卡无效");
        }
        if (boundCards.putIfAbsent(num, user.id) != null) {
            throw new ServerError(44, "电卡已被绑定");
        }
        JsonObject c = new JsonObject();
        c.addProperty("card_num", num);
        c.addProperty("balance", "0.00");
        c.addProperty("status", 1);
        c.addProperty("update_at", now());
        c.add("operation_code", operator.get("operation_code"));
        list(user, "cards").add(c);
        JsonObject w = openWallet(api, user, operator);
        w.addProperty("electric_card", cardCount(user, operator));
        return c;
    }

    private static int cardCount(User user, JsonObject operator) {
        int n = 0;
        for (JsonObject c : list(user, "cards")) {
            n += c.get("operation_code").equals(operator.get("operation_code")) && c.get("status").getAsInt() == 1 ? 1 : 0;
        }
        return n;
    }

    private static JsonObject discountPackage(int[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p[0]);
        o.addProperty("package_name", p[2] + "次充电套餐");
        o.addProperty("discount_name", "每次抵扣" + p[3] + "元");
        o.addProperty("introduction", "购买后" + p[2] + "次充电每次抵扣" + p[3] + "元");
        o.addProperty("purchase_price", money(new BigDecimal(p[1])));
        o.addProperty("discount_times", p[2]);
        o.addProperty("discount_total_value", money(new BigDecimal(p[2] * p[3])));
        o.addProperty("validity_rule", 30);
        o.addProperty("remark", "套餐自购买起30天内有效，仅限云闪付购买");
        return o;
    }

    private static JsonObject saleCard(JsonObject f) throws ServerError {
        JsonObject card = saleCards.get(EvchargeApi.text(f, "coupon_code").trim());
        if (card == null) {
            throw new ServerError(61, "券码无效");
        }
        return card;
    }

    /** The user's finished charge named by charge_id that is still unpaid (pay_status_by_3rd 1, set by ChargeApi). */
    private static JsonObject unpaidCharge(User user, JsonObject f) throws ServerError {
        for (JsonObject c : HomeApi.charges(user)) {
            if (c.get("charge_id").getAsString().equals(EvchargeApi.text(f, "charge_id"))) {
                if (!c.has("pay_status_by_3rd") || c.get("pay_status_by_3rd").getAsInt() != 1) {
                    throw new ServerError(35, "订单已支付");
                }
                return c;
            }
        }
        throw new ServerError(32, "订单不存在");
    }

    /** Pays an unpaid charge afterwards (pay_type 1 wallet, 2 WeChat, 4 UnionPay): the wallet pays at once, the others get an unpaid order. */
    private JsonElement payCharge(User user, JsonObject f) throws ServerError {
        JsonObject charge = unpaidCharge(user, f);
        BigDecimal amount = money(charge.get("cost_amount").getAsString());
        String code = charge.get("operation_code").getAsString();
        int payType = Integer.parseInt(EvchargeApi.text(f, "pay_type"));
        JsonObject result = new JsonObject();
        if (payType == 1) {
            JsonObject w = wallet(user, code);
            if (w == null || money(w.get("total_balance").getAsString()).compareTo(amount) < 0) {
                throw new ServerError(36, "钱包余额不足");
            }
            BigDecimal direct = money(w.get("direct_balance").getAsString());
            BigDecimal fromDirect = direct.min(amount);
            walletChange(user, w, 2, "充电支付", direct.subtract(fromDirect), money(w.get("given_balance").getAsString()).subtract(amount.subtract(fromDirect)));
            charge.addProperty("pay_status_by_3rd", 0);
            return result;
        }
        JsonObject order = order(user, "A", code, payType == 2 ? WECHAT : payType, amount);
        order.add("charge_id", charge.get("charge_id"));
        result.add("recharge_id", order.get("recharge_id"));
        result.add("order_no", order.get("order_no"));
        result.add("tn", order.get("tn"));
        return result;
    }

    private JsonElement refundInfo(User user, JsonObject f) throws ServerError {
        JsonObject w = openWallet(api, user, operator(f));
        JsonObject r = new JsonObject();
        r.add("wallet_id", w.get("wallet_id"));
        r.add("direct_balance", w.get("direct_balance"));
        r.add("given_balance", w.get("given_balance"));
        r.addProperty("given_cost", "0.00");
        r.add("refund_balance", w.get("direct_balance"));
        r.add("hotline", w.get("service_tel"));
        r.add("operation_short", w.get("operation_short"));
        r.add("refund_status", w.get("refund_status"));
        return r;
    }

    /** Refunds the wallet's paid-in balance (the gift is forfeited); 51 when there is nothing to refund. */
    private JsonElement refund(User user, JsonObject f) throws ServerError {
        JsonObject w = openWallet(api, user, operator(f));
        if (!w.get("wallet_id").getAsString().equals(EvchargeApi.text(f, "wallet_id"))) {
            throw new ServerError(50, "没有该运营商的钱包");
        }
        BigDecimal amount = money(w.get("direct_balance").getAsString());
        if (amount.signum() <= 0 || w.get("refund_status").getAsInt() == 1) {
            throw new ServerError(51, "没有可退款的余额");
        }
        JsonObject r = new JsonObject();
        r.add("operation_code", w.get("operation_code"));
        r.addProperty("refund_balance", money(amount));
        r.addProperty("refund_order", "TK" + System.currentTimeMillis() + ids.incrementAndGet());
        r.addProperty("refund_reason", EvchargeApi.text(f, "refund_reason"));
        r.addProperty("refund_status", 0);
        r.addProperty("refund_time", now());
        r.addProperty("refund_success_time", "");
        r.add("hotline", w.get("service_tel"));
        list(user, "refunds").add(r);
        w.addProperty("refund_status", 1);
        walletChange(user, w, 3, "退款", BigDecimal.ZERO, BigDecimal.ZERO);
        return null;
    }
}
