/*
 * Stand-in for the shop server (https://api.shop.example/api/v3/), which can't be had here: its
 * in-memory store. The seeded part is read from seed.json (this package, on the class path); the
 * field names below are that file's keys. Users, sessions, SMS codes, addresses, orders, refunds,
 * tickets, likes, advice and uploads are made at run time by the calls (see Api).
 * Test code may read and change any of it in-process (e.g. appVersion.versionCode); payment itself
 * is never made by the server.
 */
package shop.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    // ---------------------------------------------------------------- seeded (seed.json keys)
    public AppVersion appVersion;
    public Map<String, String> share;          // WxShareBean: title, content, shareUrl, firstHeadline, secondaryHeadline, iconUrl
    public Map<String, String> aboutUs;        // AboutUsBean
    public String adviceInfo;                  // complaint page tips
    public String platformPhone;
    public String wxAppId;                     // appid in the WeChat pay info
    public List<String> refundReasons;
    public List<SendType> sendTypes;
    public Map<String, String> sendModes;      // sendMode int -> text
    public String defaultCity;
    public List<Area> areas;
    public List<Ad> ads;
    public List<Logo> logos;
    public List<Featured> featured;
    public Map<String, List<String>> hotWords; // trade -> words ("" = any trade)
    public List<Field> sortFields;
    public List<Field> filterFields;
    public List<Rule> platformRules;           // scope "pay" (in-store) or "takeout"
    public List<Shop> shops;
    public List<Voucher> vouchers;
    public List<ShopFunction> functions;
    public List<MenuItem> menu;
    public List<Category> categories;
    public List<Product> products;
    public List<Batch> batches;
    public List<Message> messages;             // userId 0 = every user

    // ---------------------------------------------------------------- made at run time
    public final List<User> users = new ArrayList<>();
    public final Map<String, Long> tokens = new HashMap<>();          // token -> userId
    public final Map<String, SmsCode> smsCodes = new HashMap<>();     // phone -> last code sent
    public final List<Device> devices = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Ticket> tickets = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();              // in-store orders
    public final List<TakeoutOrder> takeoutOrders = new ArrayList<>();
    public final List<Refund> refunds = new ArrayList<>();            // takeout refunds
    public final List<Advice> advices = new ArrayList<>();
    public final List<Map<String, Object>> agentApplications = new ArrayList<>();
    public final Set<String> likes = new HashSet<>();                 // userId + ":" + menu productId
    public final Map<String, Upload> uploads = new HashMap<>();       // file name -> bytes (served at /files/<name>)

    private transient long seq = 1;
    private final transient SecureRandom random = new SecureRandom();

    /** The store as seed.json describes it. */
    public static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(in, Store.class);
            store.seq = System.currentTimeMillis() % 100000;
            store.fillDefaults();
            return store;
        } catch (Exception e) {
            throw new IllegalStateException("shop server seed.json not readable", e);
        }
    }

    /** Pictures the seed leaves out are placeholders on this server (img/...); absent rules are none. */
    private void fillDefaults() {
        for (Shop s : shops) {
            if (s.shopImg == null) s.shopImg = "img/shop" + s.shopId + ".png";
            if (s.shopImages == null) {
                s.shopImages = new ArrayList<>();
                for (int i = 1; i <= 3; i++) s.shopImages.add("img/shop" + s.shopId + "_" + i + ".png");
            }
            if (s.rules == null) s.rules = new ArrayList<>();
            if (s.sendCost == null) s.sendCost = BigDecimal.ZERO;
            if (s.floorSendCost == null) s.floorSendCost = BigDecimal.ZERO;
        }
        for (Voucher v : vouchers) if (v.image == null) v.image = "img/voucher" + v.id + ".png";
        for (ShopFunction f : functions) if (f.image == null) f.image = "img/package" + f.id + ".png";
        for (MenuItem m : menu) if (m.imgUrl == null) m.imgUrl = "img/menu" + m.productId + ".png";
        for (Product p : products) {
            if (p.image == null) p.image = "img/product" + p.id + ".png";
            if (p.packingFee == null) p.packingFee = BigDecimal.ZERO;
        }
    }

    // ---------------------------------------------------------------- SMS codes, users, sessions

    /** Makes a random 6-digit code for the phone (valid 5 minutes) and prints it: there is no SMS gateway. */
    public synchronized String sendSms(String phone, int type) {
        SmsCode c = new SmsCode();
        c.phone = phone;
        c.type = type;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expiresAt = System.currentTimeMillis() + 5 * 60 * 1000L;
        smsCodes.put(phone, c);
        System.out.println("[shop server] SMS code for " + phone + " (type " + type + "): " + c.code);
        return c.code;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    /** Null when the code is right (and uses it up), else the message to show. */
    synchronized String useSms(String phone, int type, String code) {
        SmsCode c = smsCodes.get(phone);
        if (c == null || c.used || c.type != type || !c.code.equals(code)) {
            return "验证码错误";
        }
        if (c.expiresAt < System.currentTimeMillis()) {
            return "验证码已过期";
        }
        c.used = true;
        return null;
    }

    public synchronized User userById(long id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized User userByWx(String wxId) {
        for (User u : users) if (wxId.equals(u.wxId)) return u;
        return null;
    }

    public synchronized User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    /** Creates a user with the phone and/or WeChat identity given. */
    public synchronized User newUser(String phone, String wxId) {
        User u = new User();
        u.id = 10000 + users.size() + 1;
        u.phone = phone;
        u.wxId = wxId;
        u.userName = phone != null ? "用户" + phone.substring(phone.length() - 4) : "微信用户" + u.id;
        u.createDate = now();
        users.add(u);
        return u;
    }

    /** A new session token for the user. */
    public synchronized String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** A user is new until the first order. */
    public synchronized boolean isNewUser(User u) {
        for (Order o : orders) if (o.userId == u.id) return false;
        for (TakeoutOrder o : takeoutOrders) if (o.userId == u.id) return false;
        return true;
    }

    // ---------------------------------------------------------------- look-ups

    public synchronized Shop shop(long shopId) {
        for (Shop s : shops) if (s.shopId == shopId) return s;
        return null;
    }

    public synchronized Shop shopByNo(String shopNo) {
        for (Shop s : shops) if (s.shopNo.equals(shopNo)) return s;
        return null;
    }

    public synchronized Product product(long id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    public synchronized MenuItem menuItem(long productId) {
        for (MenuItem m : menu) if (m.productId == productId) return m;
        return null;
    }

    public synchronized Voucher voucher(long id) {
        for (Voucher v : vouchers) if (v.id == id) return v;
        return null;
    }

    public synchronized ShopFunction function(long id) {
        for (ShopFunction f : functions) if (f.id == id) return f;
        return null;
    }

    public synchronized Batch batch(long batchId) {
        for (Batch b : batches) if (b.batchId == batchId) return b;
        return null;
    }

    public synchronized Address address(int id) {
        for (Address a : addresses) if (a.id == id) return a;
        return null;
    }

    public synchronized Ticket ticket(long ticketNo) {
        for (Ticket t : tickets) if (t.ticketNo == ticketNo) return t;
        return null;
    }

    /** An in-store order by number (deleted ones too), or null. */
    public synchronized Order order(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo)) return o;
        return null;
    }

    /** A takeout order by number, or null. */
    public synchronized TakeoutOrder takeoutOrder(String orderNo) {
        for (TakeoutOrder o : takeoutOrders) if (o.orderNo.equals(orderNo)) return o;
        return null;
    }

    /** The refund of a takeout order, or null. */
    public synchronized Refund refund(String orderNo) {
        for (Refund r : refunds) if (r.orderNo.equals(orderNo)) return r;
        return null;
    }

    public synchronized List<Category> categories(long shopId) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) if (c.shopId == shopId) list.add(c);
        return list;
    }

    public synchronized List<Product> products(long shopId) {
        List<Product> list = new ArrayList<>();
        for (Product p : products) if (p.shopId == shopId) list.add(p);
        return list;
    }

    public synchronized List<MenuItem> menu(long shopId) {
        List<MenuItem> list = new ArrayList<>();
        for (MenuItem m : menu) if (m.shopId == shopId) list.add(m);
        return list;
    }

    public synchronized List<Voucher> vouchers(long shopId) {
        List<Voucher> list = new ArrayList<>();
        for (Voucher v : vouchers) if (v.shopId == shopId) list.add(v);
        return list;
    }

    public synchronized List<ShopFunction> functions(long shopId) {
        List<ShopFunction> list = new ArrayList<>();
        for (ShopFunction f : functions) if (f.shopId == shopId) list.add(f);
        return list;
    }

    // ---------------------------------------------------------------- discounts and tickets

    /** Platform rules of a scope ("pay" or "takeout"), largest threshold first: the app takes the first match. */
    public synchronized List<Rule> platformRules(String scope) {
        List<Rule> list = new ArrayList<>();
        for (Rule r : platformRules) if (scope.equals(r.scope)) list.add(r);
        return sortRules(list);
    }

    static List<Rule> sortRules(List<Rule> rules) {
        List<Rule> list = new ArrayList<>(rules == null ? Collections.<Rule>emptyList() : rules);
        Collections.sort(list, (a, b) -> b.saleMoney.compareTo(a.saleMoney));
        return list;
    }

    /**
     * The app's discount maths on an amount the ticket is already taken off: the shop's exclusive
     * rule per whole multiple, else its first tier rule reached; then the first platform rule the
     * rest reaches. Returns {shop discount, platform discount}.
     */
    static BigDecimal[] discounts(BigDecimal amount, Rule exclusive, List<Rule> shopRules, List<Rule> platform) {
        BigDecimal shopCash = BigDecimal.ZERO;
        if (exclusive != null) {
            shopCash = exclusive.cashMoney.multiply(amount.divideToIntegralValue(exclusive.saleMoney));
        } else {
            for (Rule r : sortRules(shopRules)) {
                if (amount.compareTo(r.saleMoney) >= 0) {
                    shopCash = r.cashMoney;
                    break;
                }
            }
        }
        BigDecimal rest = amount.subtract(shopCash);
        BigDecimal platformCash = BigDecimal.ZERO;
        for (Rule r : sortRules(platform)) {
            if (rest.compareTo(r.saleMoney) >= 0) {
                platformCash = r.cashMoney;
                break;
            }
        }
        return new BigDecimal[]{shopCash, platformCash};
    }

    /** Not used, not held by an unpaid order and not past its end date. */
    public synchronized boolean isUsable(Ticket t) {
        return t.status == 1 && t.orderNo == null && t.endDate.compareTo(today()) >= 0;
    }

    /**
     * The user's usable tickets that apply to the shop (0 = any) and the order type (1 pay bill,
     * 2 package, 3 voucher, 4 takeout; 0 = any) and whose threshold the amount reaches (null = any).
     */
    public synchronized List<Ticket> usableTickets(long userId, long shopId, int orderType, BigDecimal amount) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket t : tickets) {
            Batch b = batch(t.batchId);
            if (t.userId != userId || !isUsable(t) || b == null) continue;
            if (shopId != 0 && b.shopId != 0 && b.shopId != shopId) continue;
            if (orderType != 0 && b.orderTypes != null && !b.orderTypes.isEmpty() && !b.orderTypes.contains(orderType)) continue;
            if (amount != null && amount.compareTo(b.saleMoney) < 0) continue;
            list.add(t);
        }
        return list;
    }

    /** Null when the user may use the ticket on this order, else the message to show. */
    synchronized String checkTicket(Ticket t, long userId, long shopId, int orderType, BigDecimal amount) {
        if (t == null || t.userId != userId) return "优惠券不存在";
        if (!usableTickets(userId, shopId, orderType, null).contains(t)) return "优惠券不可用";
        if (amount.compareTo(batch(t.batchId).saleMoney) < 0) return "未达到优惠券使用门槛";
        return null;
    }

    /** The user claims a batch: a new usable ticket, valid from today for the batch's days. */
    public synchronized Ticket claim(User u, Batch b) {
        Ticket t = new Ticket();
        t.ticketNo = 8000000000L + seq++;
        t.batchId = b.batchId;
        t.userId = u.id;
        t.status = 1;
        t.startDate = today();
        t.endDate = day(b.validDays);
        tickets.add(t);
        b.stock--;
        return t;
    }

    /** Gives a held or used ticket back to its owner. */
    public synchronized void releaseTicket(long ticketNo) {
        Ticket t = ticket(ticketNo);
        if (t != null) {
            t.status = 1;
            t.orderNo = null;
        }
    }

    public synchronized void addMessage(long userId, String title, int senderId) {
        Message m = new Message();
        m.userId = userId;
        m.title = title;
        m.date = now();
        m.senderId = senderId;
        messages.add(m);
    }

    synchronized String newOrderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", seq++ % 10000);
    }

    synchronized int newId() {
        return (int) (seq++ % 1000000);
    }

    // ---------------------------------------------------------------- dates

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return day(0);
    }

    /** The date the given number of days from today, yyyy-MM-dd. */
    public static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    // ---------------------------------------------------------------- records

    public static class AppVersion {
        public int versionCode;
        public String versionName;
        public String appUrl;        // relative = a file on this server (uploads)
        public boolean forceUpgrade;
        public String content;
    }

    public static class SendType {
        public int sendType;
        public String typeName;
        public String sendTime;
    }

    public static class Area {
        public String city;
        public String areaName;
        public List<String> tradingAreaName;
    }

    public static class Ad {
        public String position;      // homeTop, homeMid, two
        public String imgUrl;
        public String jumpUrl;
        public String title;
        public int type;
        public String configJson;
    }

    public static class Logo {
        public int level;
        public String logoName;
        public String logoUrl;
        public int shopType;
    }

    public static class Featured {
        public long shopId;
        public int type;
        public String name;
        public String description;
        public String imgUrl;
    }

    public static class Field {
        public int fieldId;
        public String fieldName;
    }

    public static class Rule {
        public String ruleName;
        public int ruleType;
        public String scope;
        public BigDecimal saleMoney;
        public BigDecimal cashMoney;
    }

    public static class Shop {
        public long shopId;
        public String shopNo;
        public int shopType;         // 1 takeout, 2 in-store
        public String shopName;
        public String shopImg;
        public List<String> shopImages;
        public String trade;
        public String category;
        public String shopTag;
        public String shopLabel;
        public String shopAttribute;
        public String city;
        public String tradingArea;
        public String address;
        public double x;             // latitude
        public double y;             // longitude
        public String shopPhone;
        public String openTime;
        public int opened;
        public String openTimeStr;
        public int avgPrice;
        public double praiseRate;
        public int saleCount;
        public String notice;
        public String acceptReserve;
        public int sendMode;
        public BigDecimal sendCost;  // 0 = free delivery
        public BigDecimal floorSendCost;
        public String foodSafety;
        public boolean enableAliPay;
        public boolean enableWxPay;
        public boolean isNew;
        public List<Rule> rules;     // tier rules
        public Rule exclusiveRule;   // repeats per whole multiple, or null
    }

    public static class Voucher {
        public long id;
        public long shopId;
        public String title;
        public String image;
        public String useRules;
        public BigDecimal sellPrice;
        public String discount;
        public int saleCount;
    }

    public static class ShopFunction {
        public long id;
        public long shopId;
        public String title;
        public String image;
        public String useRules;
        public BigDecimal sellPrice;
        public BigDecimal originPrice;
        public int saleCount;
    }

    public static class MenuItem {
        public long productId;
        public long shopId;
        public String name;
        public String imgUrl;
        public String descp;
        public String label;
        public String category;
        public int price;
        public int currentPrice;
        public int isNew;
        public int sale;
        public int supportNum;
    }

    public static class Category {
        public long categoryId;
        public long shopId;
        public String categoryName;
    }

    public static class Product {
        public long id;
        public long shopId;
        public long categoryId;
        public String productName;
        public String image;
        public String descp;
        public BigDecimal originPrice; // null = none
        public BigDecimal sellPrice;
        public String several;
        public String discount;
        public int stock;
        public int limitNum;          // 0 = no limit
        public BigDecimal packingFee;
        public int praiseRate;
        public int monthSales;
        public int supportNum;
        public List<SpecGroup> specs;
    }

    public static class SpecGroup {
        public String name;
        public List<SpecOption> specList;
    }

    public static class SpecOption {
        public int id;
        public String name;
        public BigDecimal price;      // surcharge on the product's sellPrice
    }

    public static class Batch {
        public long batchId;
        public String title;
        public BigDecimal cashMoney;
        public BigDecimal saleMoney;  // threshold
        public String useRule;
        public int validDays;
        public long shopId;           // 0 = platform
        public List<Integer> orderTypes; // empty = any
        public boolean newUserOnly;
        public int stock;
    }

    public static class Message {
        public long userId;
        public String title;
        public String date;
        public int senderId;          // 1 store, 2 platform
    }

    public static class User {
        public long id;
        public String phone;
        public String wxId;
        public String userName;
        public String realName = "";
        public String facePhoto = "";
        public String createDate;
    }

    public static class SmsCode {
        public String phone;
        public int type;              // 1 login, 3 bind
        public String code;
        public long expiresAt;
        public boolean used;
    }

    public static class Device {
        public String dCode;
        public String deviceToken;
        public int deviceType;
        public int uType;
        public long userId;
    }

    public static class Address {
        public int id;
        public long userId;
        public String address;
        public String username;
        public int gender;            // 1 先生, 2 女士
        public String mobile;
        public double lat;
        public double lng;
        public boolean isDefault;
    }

    public static class Ticket {
        public long ticketNo;
        public long batchId;
        public long userId;
        public int status;            // 1 usable, 2 used
        public String startDate;
        public String endDate;
        public String orderNo;        // the order holding or having used it
    }

    /** In-store order. status: 1 unpaid, 2 to use, 3 done, 4 refunded, 5 refunding, 6 closed. */
    public static class Order {
        public String orderNo;
        public long userId;
        public long shopId;
        public int type;              // 1 pay bill, 2 package, 3 voucher
        public long productId;
        public int number;
        public String orderDesc;
        public String notes;
        public String image;
        public BigDecimal totalMoney;
        public BigDecimal discountMoney;
        public BigDecimal ticketMoney;
        public BigDecimal payMoney;
        public long ticketNo;
        public int payType;           // 1 Alipay, 2 WeChat
        public int status;
        public String createDate;
        public String payDate = "";
        public String validityTime = "";
        public long couponCode;
        public boolean deleted;
    }

    /** Takeout order. status: 1 unpaid, 2 accepted, 3 delivering, 4 done, 5 refunded, 6 cancelled. */
    public static class TakeoutOrder {
        public String orderNo;
        public long userId;
        public long shopId;
        public List<Line> productList;
        public BigDecimal goodsMoney;
        public BigDecimal packingFee;
        public BigDecimal sendCost;
        public BigDecimal shopDisMoney;
        public BigDecimal platformDisMoney;
        public BigDecimal platformTicketMoney;
        public long platformTicketNo;
        public long shopTicketNo;
        public BigDecimal totalAmount;
        public BigDecimal payAmount;
        public int payType;
        public int sendMode;
        public int sendType;
        public String receiveAddress;
        public String receiveUsername;
        public String receiveUserPhone;
        public int addressId;
        public String notes;
        public int status;
        public int refundStatus;      // 0 none, 1 applied, 2 refunded, 3 refused
        public String createDate;
        public String payDate = "";
    }

    /** An order line: the product and price as they were when ordered. */
    public static class Line {
        public long id;
        public String name;
        public String image;
        public List<Integer> specIds;
        public String specNames;
        public BigDecimal originPrice;
        public BigDecimal sellPrice;  // unit price with the spec surcharges
        public BigDecimal packingFee;
        public int quantity;
    }

    public static class Refund {
        public String orderNo;
        public int status;            // 1 applied, 2 refunded, 3 refused
        public String reason;
        public String explain;
        public BigDecimal amount;
        public List<Line> productList;
        public List<Progress> progress = new ArrayList<>();
    }

    public static class Progress {
        public String dateStr;
        public String description;

        public Progress(String dateStr, String description) {
            this.dateStr = dateStr;
            this.description = description;
        }
    }

    public static class Advice {
        public long id;
        public long userId;
        public int type;              // 1 suggestion, 2 complaint
        public String content;
        public String phone;
        public String imgUrl;
        public String createDate;
    }

    public static class Upload {
        public String name;
        public String contentType;
        public byte[] bytes;

        public Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
