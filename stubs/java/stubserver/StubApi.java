/*
 * Stand-in for the app's server, which can't be had: the nine calls the app makes, answered from
 * data.json (channel switches, version info, products, WeChat order fields, ads, share-link
 * videos) and from users and orders kept in memory. Every answer is the envelope the app's
 * ApiResponse reads: {"code":200,"msg":"ok","data":...}, another code with a msg on an error.
 * Billing is never completed here: orders are placed unpaid and stay unpaid, and a user is never
 * a member. Only tests set ordersPaid (from src/test, never from src/ or stubs/), to stand for the
 * pay service's notice of a paid order.
 */
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class StubApi {

    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int NOT_PAID = 402;
    static final int NOT_FOUND = 404;

    /**
     * Only tests turn this on: an order placed then is recorded paid at once, and its user becomes a
     * member until the product's pday days from now.
     */
    static volatile boolean ordersPaid = false;

    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    private final AtomicInteger orderSeq = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    @SuppressWarnings("unchecked")
    StubApi(Object parsed) {
        if (!(parsed instanceof Map)) {
            throw new IllegalArgumentException("data.json: top level must be an object");
        }
        data = (Map<String, Object>) parsed;
        Map<String, Object> switches = object("channelSwitch");
        for (String key : new String[]{"wxpaySwitch", "alipaySwitch", "avdSwitch"}) {
            if (!(switches.get(key) instanceof Number)) {
                throw new IllegalArgumentException("data.json: channelSwitch." + key + " must be a number");
            }
        }
        if (((Number) switches.get("wxpaySwitch")).intValue() == 0
                && ((Number) switches.get("alipaySwitch")).intValue() == 0) {
            throw new IllegalArgumentException("data.json: the stand-in keeps the membership gate on;"
                    + " wxpaySwitch or alipaySwitch must be nonzero");
        }
        object("versionInfo");
        object("newUser");
        object("wechatPay");
        list("products");
        list("ads");
        list("videos");
    }

    /**
     * Answers the call named, or null when there is no such call. host is the address the
     * request came to (its Host header), used to build the video addresses.
     */
    Map<String, Object> call(String name, Map<String, String> params, String host) {
        switch (name) {
            case "queryChannelSwitch":
                return ok(object("channelSwitch"));
            case "getVersionInfo":
                Map<String, Object> detection = new LinkedHashMap<>();
                detection.put("versionInfo", object("versionInfo"));
                return ok(detection);
            case "getUserInfo":
                return ok(userInfo(params.get("soleMark")));
            case "getProductList":
                return ok(list("products"));
            case "wxPlaceAnOrder":
                return placeOrder(params);
            case "confirmPayment":
                return confirmPayment(params.get("outTradeNo"));
            case "autoQueryOrder":
                return queryOrder(params.get("outTradeNo"));
            case "getVideoUrl":
                return videoUrl(params.get("link"), host);
            case "advertiseInfo":
                return ok(ads(params.get("aLoca")));
            default:
                return null;
        }
    }

    /**
     * The entry of data.json's "videos" with this id, or null.
     */
    Map<String, Object> video(String id) {
        for (Object item : list("videos")) {
            Map<?, ?> video = (Map<?, ?>) item;
            if (String.valueOf(video.get("id")).equals(id)) {
                return castObject(video);
            }
        }
        return null;
    }

    private synchronized Map<String, Object> userInfo(String soleMark) {
        String mark = soleMark == null ? "" : soleMark.trim();
        Map<String, Object> user = mark.isEmpty() ? null : users.get(mark);
        if (user == null) {
            if (mark.isEmpty()) {
                mark = "u" + UUID.randomUUID().toString().replace("-", "");
            }
            Map<String, Object> defaults = object("newUser");
            user = new LinkedHashMap<>();
            user.put("soleMark", mark);
            user.put("status", defaults.getOrDefault("status", 1L));
            user.put("surplusNum", defaults.getOrDefault("surplusNum", 0L));
            user.put("memberStatus", 0L);
            user.put("expireTime", "");
            user.put("ctime", now());
            users.put(mark, user);
        }
        return new LinkedHashMap<>(user);
    }

    private synchronized Map<String, Object> placeOrder(Map<String, String> params) {
        String proId = params.get("proId");
        if (proId == null || proId.trim().isEmpty()) {
            return error(BAD_REQUEST, "proId is required");
        }
        Map<String, Object> product = null;
        for (Object item : list("products")) {
            Map<?, ?> p = (Map<?, ?>) item;
            if (String.valueOf(p.get("id")).equals(proId.trim())) {
                product = castObject(p);
            }
        }
        if (product == null) {
            return error(NOT_FOUND, "product not found");
        }
        String outTradeNo = "FX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", orderSeq.incrementAndGet() % 10000);
        String amount = String.valueOf(product.get("pprice"));
        String pname = String.valueOf(product.get("pname"));

        Map<String, Object> order = new LinkedHashMap<>();
        order.put("outTradeNo", outTradeNo);
        order.put("proId", proId.trim());
        order.put("payAmount", amount);
        order.put("payChannel", params.getOrDefault("payChannel", ""));
        order.put("soleMark", params.getOrDefault("myMark", ""));
        order.put("payStatus", 0L);
        order.put("ctime", now());
        orders.put(outTradeNo, order);
        Map<String, Object> payer = users.get(order.get("soleMark"));
        if (ordersPaid && payer != null) {
            order.put("payStatus", 1L);
            long days = ((Number) product.get("pday")).longValue();
            payer.put("memberStatus", 1L);
            payer.put("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() + days * 24 * 60 * 60 * 1000)));
        }

        Map<String, Object> wechat = object("wechatPay");
        Map<String, String> req = new TreeMap<>();
        req.put("appid", String.valueOf(wechat.get("appId")));
        req.put("partnerid", String.valueOf(wechat.get("partnerId")));
        // The prepay id is made up here from random bytes; a real one is issued by WeChat Pay when
        // an order is placed with it, so WeChat will not open a payment for this one.
        req.put("prepayid", "wx" + hex(16));
        req.put("package", String.valueOf(wechat.getOrDefault("packageValue", "Sign=WXPay")));
        req.put("noncestr", hex(16));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        Map<String, Object> wxOrder = new LinkedHashMap<>();
        wxOrder.put("outTradeNo", outTradeNo);
        wxOrder.put("appId", req.get("appid"));
        wxOrder.put("partnerId", req.get("partnerid"));
        wxOrder.put("prepayId", req.get("prepayid"));
        wxOrder.put("packageValue", req.get("package"));
        wxOrder.put("nonceStr", req.get("noncestr"));
        wxOrder.put("timeStamp", req.get("timestamp"));
        // A digest of the request fields only: the stand-in holds no merchant key, so no pay
        // service would accept it.
        wxOrder.put("sign", digest(req.toString()));
        wxOrder.put("body", "out_trade_no=" + outTradeNo + "&total_amount=" + amount
                + "&subject=" + URLEncoder.encode(pname, StandardCharsets.UTF_8));
        return ok(wxOrder);
    }

    private synchronized Map<String, Object> confirmPayment(String outTradeNo) {
        if (outTradeNo == null || outTradeNo.isEmpty()) {
            return error(BAD_REQUEST, "outTradeNo is required");
        }
        Map<String, Object> order = orders.get(outTradeNo);
        if (order == null) {
            return error(NOT_FOUND, "order not found");
        }
        return error(NOT_PAID, "order not paid");
    }

    /**
     * Answers with a top-level "success" flag (the app reads it as OrderCheckBean): true only for
     * a paid order, which this stand-in never has.
     */
    private synchronized Map<String, Object> queryOrder(String outTradeNo) {
        Map<String, Object> order = outTradeNo == null ? null : orders.get(outTradeNo);
        Map<String, Object> answer;
        if (order == null) {
            answer = error(NOT_FOUND, "order not found");
        } else {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("outTradeNo", outTradeNo);
            status.put("payStatus", order.get("payStatus"));
            answer = ok(status);
            answer.put("msg", "order not paid");
        }
        answer.put("success", order != null && ((Number) order.get("payStatus")).intValue() == 1);
        return answer;
    }

    private Map<String, Object> videoUrl(String link, String host) {
        if (link == null || link.trim().isEmpty()) {
            return error(BAD_REQUEST, "link is required");
        }
        for (String token : link.trim().split("\\s+")) {
            String wanted = normalise(token);
            for (Object item : list("videos")) {
                Map<?, ?> video = (Map<?, ?>) item;
                if (normalise(String.valueOf(video.get("link"))).equals(wanted)) {
                    return ok("http://" + host + "/video/" + video.get("id") + ".mp4");
                }
            }
        }
        return error(NOT_FOUND, "unrecognised share link");
    }

    private List<Object> ads(String aLoca) {
        List<Object> result = new ArrayList<>();
        for (Object item : list("ads")) {
            Map<?, ?> ad = (Map<?, ?>) item;
            if (aLoca == null || aLoca.isEmpty() || aLoca.equals(String.valueOf(ad.get("aLoca")))) {
                result.add(ad);
            }
        }
        return result;
    }

    private static String normalise(String link) {
        String s = link.trim();
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private static Map<String, Object> ok(Object payload) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", (long) OK);
        answer.put("msg", "ok");
        answer.put("data", payload);
        return answer;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", (long) code);
        answer.put("msg", msg);
        answer.put("data", null);
        return answer;
    }

    private Map<String, Object> object(String key) {
        Object value = data.get(key);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("data.json: \"" + key + "\" must be an object");
        }
        return castObject((Map<?, ?>) value);
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(String key) {
        Object value = data.get(key);
        if (!(value instanceof List)) {
            throw new IllegalArgumentException("data.json: \"" + key + "\" must be an array");
        }
        return (List<Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castObject(Map<?, ?> map) {
        return (Map<String, Object>) map;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
