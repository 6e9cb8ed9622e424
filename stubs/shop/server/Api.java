/*
 * Stand-in for the shop server (https://api.shop.example/api/v3/), which can't be had here: the
 * endpoints the app calls (net.ellazo.ApiService), each reading and changing the Store as the
 * real server would. Payment is a billing service and is not rebuilt: orders stay unpaid (status 1).
 */
package shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import shop.server.ShopServer.Fail;
import shop.server.ShopServer.Req;
import shop.server.Store.Address;
import shop.server.Store.Ad;
import shop.server.Store.Area;
import shop.server.Store.Batch;
import shop.server.Store.Category;
import shop.server.Store.Featured;
import shop.server.Store.Line;
import shop.server.Store.Logo;
import shop.server.Store.MenuItem;
import shop.server.Store.Message;
import shop.server.Store.Order;
import shop.server.Store.Product;
import shop.server.Store.Progress;
import shop.server.Store.Refund;
import shop.server.Store.Rule;
import shop.server.Store.SendType;
import shop.server.Store.Shop;
import shop.server.Store.ShopFunction;
import shop.server.Store.SpecGroup;
import shop.server.Store.SpecOption;
import shop.server.Store.TakeoutOrder;
import shop.server.Store.Ticket;
import shop.server.Store.User;
import shop.server.Store.Voucher;

import static shop.server.ShopServer.reply;

/**
 * Registers each endpoint on the server in the constructor and implements it as a method that
 * takes a Req. Each handler reads and changes the shared Store in place. A handler refuses by
 * throwing Fail with a code and message. Otherwise it returns an envelope it built with reply, or
 * a bare value: a map, a list, a number or null.
 */
class Api {
    /**
     * Rows per page used by page(). hotShops pages by six on its own and does not use this value.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Tolerance when an amount the app computed is compared with the server's figure. A difference
     * above one cent is refused, so 12.345 against 12.34 passes while 12.36 against 12.34 fails.
     */
    private static final BigDecimal CENT = new BigDecimal("0.01");

    /**
     * Routes are registered on this server. url() and upload also take its host to build file
     * links.
     */
    private final ShopServer server;
    /**
     * The one Store every handler shares. Objects fetched from it are changed in place, such as a
     * product's stock or a ticket's orderNo, so later requests see the change.
     */
    private final Store store;

    Api(ShopServer server, Store store) {
        this.server = server;
        this.store = store;

        // A. account, profile, device
        server.route("POST", "common/code", this::sendCode);
        // Registration and WeChat login both end in loginBean. A first-time phone or code creates
        // the user there.
        server.route("POST", "user/register", this::register);
        server.route("GET", "wx/login", this::wxLogin);
        server.route("POST", "user/userInfo", this::userInfo);
        server.route("POST", "user/logout", this::logout);
        server.route("POST", "user/setup", this::setup);
        server.route("POST", "user/binding", this::binding);
        server.route("POST", "common/device/add", this::addDevice);
        server.route("PUT", "common/device/update", this::updateDevice);
        // B. home and discovery
        server.route("GET", "home/page", this::homePage);
        server.route("GET", "home/list", this::homeList);
        // The lambda ignores the request and only adapts ads() to the handler signature. The same
        // holds for the store.refundReasons, adviceInfo, share and aboutUs routes below.
        server.route("GET", "home/two/advertise", r -> ads("two"));
        server.route("GET", "home/two/hotShop", this::hotShops);
        server.route("GET", "home/two/field", this::fields);
        server.route("GET", "home/nearby/tradingArea", this::tradingAreas);
        server.route("GET", "shop/list", this::shopList);
        server.route("GET", "shop/recommendShop", this::recommendShops);
        // C. in-store shops
        server.route("GET", "shop/{shopId}", this::shopDetail);
        server.route("GET", "shop/menu/{shopId}", this::shopMenu);
        server.route("POST", "shop/menu/support/{menuId}", this::support);
        server.route("POST", "shop/buy/{shopId}", this::buyShop);
        server.route("POST", "shop/buy/voucher/{shopId}/{id}", this::buyVoucher);
        server.route("POST", "shop/buy/function/{shopId}/{id}", this::buyFunction);
        server.route("GET", "shop/function/{shopId}/{id}", this::shopFunction);
        server.route("POST", "order/submitOrder", this::submitOrder);
        // D. takeout
        server.route("GET", "takeout/{shopId}", this::takeoutShop);
        server.route("GET", "takeout/info/{shopId}", this::takeoutInfo);
        server.route("GET", "takeout/comment/{shopId}", this::comments);
        server.route("GET", "takeout/product/{shopId}", this::takeoutProducts);
        server.route("GET", "takeout/spec/{productId}", this::productSpec);
        server.route("POST", "order/takeout/submitInfo/{shopId}", this::submitInfo);
        server.route("POST", "order/takeout/submitOrder", this::submitTakeoutOrder);
        // E. in-store orders
        server.route("POST", "order/orderList", this::orderList);
        server.route("POST", "order/search", this::searchOrders);
        server.route("POST", "order/orderNo", this::orderDetail);
        server.route("POST", "order/orderSuccess", this::orderSuccess);
        server.route("POST", "order/payOrder", this::payOrder);
        server.route("POST", "order/deleteOrder", this::deleteOrder);
        server.route("POST", "order/orderRefund", this::refundOrder);
        // F. takeout orders
        server.route("GET", "order/takeout/orderList/{userId}/{page}", this::takeoutOrders);
        server.route("POST", "order/takeout/orderDetails", this::takeoutOrderDetail);
        server.route("GET", "order/takeout/receivingCount/{userId}", this::receivingCount);
        // G. refunds
        server.route("POST", "refund/applyRefund", this::applyRefund);
        // Answers the stored list itself as data, with no login needed.
        server.route("GET", "refund/refundReason", r -> store.refundReasons);
        server.route("POST", "refund/submitRefund", this::submitRefund);
        server.route("POST", "refund/refundDetails", this::refundDetails);
        // H. addresses
        server.route("GET", "address/list/{userId}", this::addressList);
        server.route("POST", "address/add", this::addAddress);
        server.route("GET", "address/{addressId}", this::address);
        server.route("DELETE", "address/{addressId}", this::deleteAddress);
        // I. coupons and red envelopes
        server.route("POST", "user/ticket", this::userTickets);
        // Two paths share claimable. Both read the user id from the first path segment.
        server.route("GET", "user/ticketData/{userId}", this::claimable);
        server.route("GET", "ticket/user/available/{userId}", this::claimable);
        server.route("PUT", "ticket/user/receive", this::receive);
        // Takes userId from the query rather than the token, so no login is checked.
        server.route("GET", "ticket/user/orderAvailable", this::orderAvailable);
        // J. messages, feedback, upload
        server.route("POST", "user/messageCenter", this::messages);
        server.route("POST", "user/adviceInfo", r -> store.adviceInfo);
        server.route("POST", "user/commitAdvice", this::commitAdvice);
        server.route("POST", "common/upload", this::upload);
        // K. misc
        server.route("GET", "system/appVersion", this::appVersion);
        server.route("GET", "config/customer", r -> share());
        server.route("POST", "user/aboutUs", r -> store.aboutUs);
        server.route("POST", "user/applyAgent", this::applyAgent);
    }

    // ================================================================ A. account

    private Object sendCode(Req r) {
        // The type is passed through to sendSms. register later checks codes through useSms with
        // type 1 and binding with type 3.
        String phone = r.s("phone");
        if (!validPhone(phone)) throw new Fail(400, "请输入正确手机号");
        // The reply is built here with reply rather than returned as bare data.
        store.sendSms(phone, r.i("type"));
        return reply(200, "发送成功", null);
    }

    private Object register(Req r) {
        String phone = r.s("phone");
        if (!validPhone(phone)) throw new Fail(400, "请输入正确手机号");
        // useSms answers null when the code is accepted, or else the text to show, which becomes
        // the Fail message.
        String wrong = store.useSms(phone, 1, r.s("code"));
        if (wrong != null) throw new Fail(400, wrong);
        // Registration doubles as login. A known phone logs into its user, an unknown one creates
        // a user, and created is reported back as newUser.
        User u = store.userByPhone(phone);
        boolean created = u == null;
        if (created) u = store.newUser(phone, null);
        return loginBean(u, created);
    }

    private Object wxLogin(Req r) {
        String code = r.s("code");
        // An empty code is refused before any lookup. Accounts are keyed by the code with a "wx:"
        // prefix, so the same code always finds the same user.
        if (code.isEmpty()) throw new Fail(400, "微信授权失败");
        User u = store.userByWx("wx:" + code);
        boolean created = u == null;
        if (created) u = store.newUser(null, "wx:" + code);
        return loginBean(u, created);
    }

    private Map<String, Object> loginBean(User u, boolean created) {
        // shopId and shopStatus are always 0 in this reply. Each login asks newToken for a new
        // token.
        return map("userId", u.id, "token", store.newToken(u), "shopId", 0, "shopStatus", 0,
                "userName", u.userName, "newUser", created);
    }

    private Object userInfo(Req r) {
        // need() refuses a missing or unknown token with code 999.
        User u = need(r);
        return map("userId", u.id, "userName", u.userName, "realName", u.realName, "facePhoto", url(u.facePhoto),
                "phone", str(u.phone));
    }

    private Object logout(Req r) {
        // Does not call need(), so it answers success whether or not the token belonged to anyone.
        store.tokens.remove(r.token());
        return reply(200, "退出成功", null);
    }

    private Object setup(Req r) {
        User u = need(r);
        // Reports whether each sign-in method is bound, from whether wxId and phone are set.
        return map("weChat", u.wxId != null, "cellPhone", u.phone != null);
    }

    /** Read raw by the app: the envelope's code and message (a refusal too). */
    private Object binding(Req r) {
        // The try turns every Fail, including need()'s 999, into an envelope that is returned like
        // any reply, so the app reads code and message itself.
        try {
            User u = need(r);
            if (r.i("bindType") == 1) {
                String phone = r.s("cellPhone");
                if (!validPhone(phone)) throw new Fail(400, "请输入正确手机号");
                User other = store.userByPhone(phone);
                // A phone held by another account is refused before the SMS code is checked.
                // Binding the user's own phone again passes, because other is then the same user.
                if (other != null && other != u) throw new Fail(400, "该手机号已绑定其他账号");
                String wrong = store.useSms(phone, 3, r.s("noteCode"));
                if (wrong != null) throw new Fail(400, wrong);
                // Replaces any phone bound before.
                u.phone = phone;
            } else if (r.i("bindType") == 2) {
                String code = r.s("wxCode");
                if (code.isEmpty()) throw new Fail(400, "微信授权失败");
                // The same "wx:" key as wxLogin, so an account logged in with this code counts as
                // another account.
                User other = store.userByWx("wx:" + code);
                if (other != null && other != u) throw new Fail(400, "该微信已绑定其他账号");
                u.wxId = "wx:" + code;
            } else {
                // Any bindType other than 1 or 2 is refused.
                throw new Fail(400, "绑定类型错误");
            }
            return reply(200, "绑定成功", null);
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    private Object addDevice(Req r) {
        // addDevice always passes userId 0, which device() treats as leaving the user unchanged.
        // Only updateDevice attaches a user. Both answer null as data.
        device(r.s("dCode"), r.s("deviceToken"), r.i("deviceType"), r.i("uType"), 0);
        return null;
    }

    private Object updateDevice(Req r) {
        // The update endpoint uses other field names (dToken, dType) for the same values.
        device(r.s("dCode"), r.s("dToken"), r.i("dType"), r.i("uType"), r.l("userId"));
        return null;
    }

    private void device(String dCode, String token, int type, int uType, long userId) {
        // Refused only when both the device code and the token are empty. A record may still be
        // kept under an empty dCode if a token is given.
        if (dCode.isEmpty() && token.isEmpty()) throw new Fail(400, "设备信息为空");
        Store.Device d = null;
        // dCode acts as the key. The loop keeps the last match, so repeat calls update the same
        // record instead of adding another.
        for (Store.Device x : store.devices) if (x.dCode.equals(dCode)) d = x;
        // An unknown code adds a new device record before its fields are filled below.
        if (d == null) {
            d = new Store.Device();
            d.dCode = dCode;
            store.devices.add(d);
        }
        d.deviceToken = token;
        d.deviceType = type;
        d.uType = uType;
        // A zero userId keeps the earlier binding, so an anonymous add after login does not detach
        // the user.
        if (userId != 0) d.userId = userId;
    }

    // ================================================================ B. home and discovery

    private Object homePage(Req r) {
        // Logos with level 1 fill the first row, and any other level fills the second.
        List<Object> logos1 = new ArrayList<>(), logos2 = new ArrayList<>();
        for (Logo l : store.logos) {
            (l.level == 1 ? logos1 : logos2).add(map("logoName", l.logoName, "logoUrl", url(l.logoUrl), "shopType", l.shopType));
        }
        // Featured entries keep store order. Their image paths are turned into URLs by url().
        List<Object> featured = new ArrayList<>();
        for (Featured f : store.featured) {
            featured.add(map("shopId", f.shopId, "type", f.type, "name", f.name, "description", f.description,
                    "imgUrl", url(f.imgUrl)));
        }
        // The LinkedHashSet keeps first-seen order and drops repeats. Shops with trades food,
        // hotel, food give the two entries food and hotel.
        Set<String> trades = new LinkedHashSet<>();
        for (Shop s : store.shops) trades.add(s.trade);
        List<Object> shopTrades = new ArrayList<>();
        for (String t : trades) shopTrades.add(map("tradeName", t));
        // Both the newer keys and the older ones are filled. The homeTop ads appear twice, under
        // homeTopAdvertise and advertise.
        return map("homeTopAdvertise", ads("homeTop"), "homeFirstLogo", logos1, "homeSecondaryLogo", logos2,
                "homeMidAdvertise", ads("homeMid"), "featuredList", featured,
                // the keys of the older home page (HomeFragment)
                "hotSearch", hotWords(""), "advertise", ads("homeTop"), "shopTrades", shopTrades);
    }

    /**
     * Position must match exactly, and store order is kept. Null text fields go out as "" through
     * str().
     */
    private List<Object> ads(String position) {
        List<Object> list = new ArrayList<>();
        for (Ad a : store.ads) {
            if (!a.position.equals(position)) continue;
            list.add(map("imgUrl", url(a.imgUrl), "jumpUrl", str(a.jumpUrl), "title", str(a.title), "type", a.type,
                    "configJson", str(a.configJson)));
        }
        return list;
    }

    private List<String> hotWords(String trade) {
        // Falls back to the list under the "" key when the trade has no own list, so an unknown
        // trade gets the general words.
        List<String> words = store.hotWords.get(trade);
        return words != null ? words : store.hotWords.get("");
    }

    private Object homeList(Req r) {
        // Copies before sorting, so store.shops keeps its own order.
        List<Shop> shops = new ArrayList<>(store.shops);
        // orderBy 2 sorts nearest first only when x and y are both non-zero. Otherwise sortShops
        // keeps id order.
        sortShops(shops, 2, r.d("x"), r.d("y"));
        return shopBeans(page(shops, r.i("page")), r.d("x"), r.d("y"));
    }

    private Object hotShops(Req r) {
        String trade = r.s("trade");
        List<Shop> shops = new ArrayList<>();
        // An empty trade keeps every shop.
        for (Shop s : store.shops) if (trade.isEmpty() || s.trade.equals(trade)) shops.add(s);
        // Hot shops sort by sales, highest first. They don't depend on the user's position.
        sortShops(shops, 3, 0, 0);
        List<Object> hot = new ArrayList<>();
        // Pages of six, apart from PAGE_SIZE. Page 2 gives from 6 and shops 6 to 11. Both subList
        // bounds are clamped to the size, so a page past the end yields an empty list instead of
        // throwing.
        int from = (Math.max(r.i("page"), 1) - 1) * 6;
        for (Shop s : shops.subList(Math.min(from, shops.size()), Math.min(from + 6, shops.size()))) {
            // desc uses the notice when it has text, else the category.
            hot.add(map("shopId", s.shopId, "shopType", s.shopType, "imgUrl", url(s.shopImg), "shopName", s.shopName,
                    "desc", str(s.notice).isEmpty() ? s.category : s.notice, "label", str(s.shopLabel)));
        }
        return map("hotShop", hot, "hotSearch", hotWords(trade));
    }

    private Object fields(Req r) {
        // Both field lists come from the store as they are. Their ids are the filter and orderBy
        // values that shopList reads.
        return map("sortFields", store.sortFields, "filterFields", store.filterFields);
    }

    private Object tradingAreas(Req r) {
        String city = r.s("city");
        List<Area> found = new ArrayList<>();
        // Cities match by prefix in either direction, so a request city "ABC" matches an area
        // stored as "AB", and the reverse. An empty city matches nothing.
        for (Area a : store.areas) if (!city.isEmpty() && (city.startsWith(a.city) || a.city.startsWith(city))) found.add(a);
        // With no match, the areas of store.defaultCity are used instead.
        if (found.isEmpty()) for (Area a : store.areas) if (a.city.equals(store.defaultCity)) found.add(a);
        List<Object> list = new ArrayList<>();
        // A whole-city row with no trading areas always comes first.
        list.add(map("areaName", "全城", "tradingAreaName", new ArrayList<String>(), "dbTradingArea", null));
        for (Area a : found) list.add(map("areaName", a.areaName, "tradingAreaName", a.tradingAreaName, "dbTradingArea", null));
        return list;
    }

    /** shopType 1 and 3 = takeout, 2 = in-store; filter and orderBy are the home/two/field ids (1 = none). */
    private Object shopList(Req r) {
        int type = r.i("shopType");
        String keyword = r.s("keyword"), area = r.s("tradingArea"), trade = r.s("trade");
        int filter = r.i("filter");
        List<Shop> shops = new ArrayList<>();
        for (Shop s : store.shops) {
            // Type 1 or 3 keeps only takeout shops (shopType 1), and type 2 only in-store ones.
            // Any other type, 0 included, keeps all. && binds tighter than ||, so these are two
            // separate tests.
            if ((type == 1 || type == 3) && s.shopType != 1 || type == 2 && s.shopType != 2) continue;
            if (!trade.isEmpty() && !s.trade.equals(trade)) continue;
            // An area name may be a trading area itself or a district; inArea handles both.
            if (!area.isEmpty() && !inArea(s, area)) continue;
            if (!keyword.isEmpty() && !matches(s, keyword)) continue;
            // Filter 2 keeps shops with a discount rule or a voucher, 3 keeps only new shops, and
            // 4 keeps takeout shops whose delivery cost is zero. Any other value filters nothing.
            if (filter == 2 && ruleTexts(s).isEmpty() && store.vouchers(s.shopId).isEmpty()) continue;
            if (filter == 3 && !s.isNew) continue;
            if (filter == 4 && !(s.shopType == 1 && s.sendCost.signum() == 0)) continue;
            shops.add(s);
        }
        // Filtering happens before sorting and paging, so the page size applies to the shops that
        // passed.
        sortShops(shops, r.i("orderBy"), r.d("x"), r.d("y"));
        return shopBeans(page(shops, r.i("page")), r.d("x"), r.d("y"));
    }

    private boolean inArea(Shop s, String area) {
        // A direct match on the shop's own trading area.
        if (area.equals(s.tradingArea)) return true;
        // Otherwise the name may be a district whose trading-area list holds the shop's area.
        // Searching a district then finds the shops of all its trading areas.
        for (Area a : store.areas) if (a.areaName.equals(area) && a.tradingAreaName.contains(s.tradingArea)) return true;
        return false;
    }

    /** Name, trade, category, labels, area, or the name of a product, product category or menu item. */
    private boolean matches(Shop s, String k) {
        // Plain case-sensitive substring tests. Null fields are skipped.
        for (String v : new String[]{s.shopName, s.trade, s.category, s.shopLabel, s.shopTag, s.tradingArea}) {
            if (v != null && v.contains(k)) return true;
        }
        // Next the shop's catalogue is searched, so the cost grows with its products, categories
        // and menu items.
        for (Product p : store.products(s.shopId)) if (p.productName.contains(k)) return true;
        for (Category c : store.categories(s.shopId)) if (c.categoryName.contains(k)) return true;
        for (MenuItem m : store.menu(s.shopId)) if (m.name.contains(k) || str(m.category).contains(k)) return true;
        return false;
    }

    /** 1 default (by id), 2 nearest (when the position is known), 3 sales, 4 rating, 5 average price. */
    private void sortShops(List<Shop> shops, int orderBy, double x, double y) {
        // byId is also the final tie-breaker, so shops with equal keys come back in the same order
        // on every request.
        Comparator<Shop> byId = Comparator.comparingLong(s -> s.shopId);
        Comparator<Shop> c = byId;
        // Distance sort needs both user coordinates to be non-zero. km() takes them as latitude
        // and longitude.
        if (orderBy == 2 && x != 0 && y != 0) c = Comparator.comparingDouble(s -> km(x, y, s));
        // Sales and rating sort highest first. Average price at 433 sorts lowest first.
        if (orderBy == 3) c = Comparator.comparingInt((Shop s) -> s.saleCount).reversed();
        if (orderBy == 4) c = Comparator.comparingDouble((Shop s) -> s.praiseRate).reversed();
        if (orderBy == 5) c = Comparator.comparingInt(s -> s.avgPrice);
        // thenComparing(byId) makes the order total. Two shops with saleCount 50 under orderBy 3
        // come out by ascending shopId.
        Collections.sort(shops, c.thenComparing(byId));
    }

    private Object recommendShops(Req r) {
        // An unknown or zero shopId leaves from null, so nothing is excluded and no distance sort
        // happens.
        Shop from = store.shop(r.l("shopId"));
        int type = r.i("shopType");
        String trade = r.s("trade");
        List<Shop> shops = new ArrayList<>();
        for (Shop s : store.shops) {
            // Skips the origin shop itself, shops of another type when shopType is non-zero, and
            // other trades when a trade is given.
            if (from != null && s == from || type != 0 && s.shopType != type || !trade.isEmpty() && !s.trade.equals(trade)) continue;
            shops.add(s);
        }
        // Sorts by distance from the origin shop, not from the user. Without an origin the list
        // stays in store order.
        if (from != null) sortShops(shops, 2, from.x, from.y);
        // At most five. The distance strings still use the caller's x and y.
        return shopBeans(shops.subList(0, Math.min(5, shops.size())), r.d("x"), r.d("y"));
    }

    /** ShopBean: the list item; money and counts are display strings. */
    private List<Object> shopBeans(List<Shop> shops, double x, double y) {
        List<Object> list = new ArrayList<>();
        for (Shop s : shops) {
            // Only the first package and the first voucher of each shop are summarised below.
            List<ShopFunction> fs = store.functions(s.shopId);
            List<Voucher> vs = store.vouchers(s.shopId);
            // Delivery fields apply only to takeout shops. In-store shops get "" for both.
            boolean takeout = s.shopType == 1;
            // Money and counts become display strings through num. A sendCost of 3.50 gives
            // "配送¥3.5" and zero gives "免配送费". An average price of 45 gives "¥45/人".
            list.add(map("shopId", s.shopId, "shopType", s.shopType, "itemType", s.shopType, "shopName", s.shopName,
                    "shopImg", url(s.shopImg), "praiseRate", s.praiseRate, "saleCount", "月售" + s.saleCount,
                    "distance", distance(x, y, s), "avgPrice", "¥" + s.avgPrice + "/人", "shopLabel", str(s.shopLabel),
                    "category", str(s.category), "tradingArea", str(s.tradingArea),
                    "floorSendCost", takeout ? "起送¥" + num(s.floorSendCost) : "",
                    "sendCost", !takeout ? "" : s.sendCost.signum() == 0 ? "免配送费" : "配送¥" + num(s.sendCost),
                    "acceptReserve", str(s.acceptReserve), "shopAttribute", str(s.shopAttribute),
                    "shopDiscountRule", ruleTexts(s),
                    "shopFunction", fs.isEmpty() ? "" : fs.get(0).title + " ¥" + num(fs.get(0).sellPrice),
                    "shopVouchers", vs.isEmpty() ? "" : vs.get(0).title));
        }
        return list;
    }

    // ================================================================ C. in-store shops

    private Shop findShop(long shopId, String shopNo) {
        // A non-zero id takes precedence. Otherwise the shop number is tried. Id 0 with an empty
        // number, or no match at all, fails with 400.
        Shop s = shopId != 0 ? store.shop(shopId) : shopNo.isEmpty() ? null : store.shopByNo(shopNo);
        if (s == null) throw new Fail(400, "商家不存在");
        return s;
    }

    private Object shopDetail(Req r) {
        // When the path id is 0, the shopNo query value picks the shop instead.
        Shop s = findShop(r.path(0), r.s("shopNo"));
        List<Object> vouchers = new ArrayList<>(), functions = new ArrayList<>();
        for (Voucher v : store.vouchers(s.shopId)) vouchers.add(voucherBean(v));
        for (ShopFunction f : store.functions(s.shopId)) functions.add(functionBean(f));
        return map("shopInfo", shopInfo(s, r.d("x"), r.d("y")), "shopVoucherList", vouchers, "shopFunctionList", functions);
    }

    /** ShopInfoBean, for both pages (shop/{id} and takeout/{id}); sendCost "" = free delivery. */
    private Map<String, Object> shopInfo(Shop s, double x, double y) {
        // Gallery paths are turned into URLs one by one.
        List<String> images = new ArrayList<>();
        for (String i : s.shopImages) images.add(url(i));
        // Unlike shopBeans, avgPrice is a bare number string, saleCount says "已售", and a free
        // delivery gives "" for sendCost. A cost of 5.00 gives "5".
        return map("shopId", s.shopId, "shopNo", s.shopNo, "shopType", s.shopType, "shopName", s.shopName,
                "shopImg", url(s.shopImg), "shopImages", images, "praiseRate", s.praiseRate,
                "avgPrice", String.valueOf(s.avgPrice), "saleCount", "已售" + s.saleCount, "shopLabel", str(s.shopLabel),
                "shopTag", str(s.shopTag), "category", str(s.category), "tradingArea", str(s.tradingArea),
                "openTime", str(s.openTime), "opened", s.opened, "openTimeStr", str(s.openTimeStr),
                "address", s.address, "distance", distance(x, y, s), "shopDiscountRule", ruleTexts(s),
                "shopPhone", s.shopPhone, "x", s.x, "y", s.y, "acceptReserve", str(s.acceptReserve),
                "sendMode", sendMode(s.sendMode), "notice", str(s.notice),
                "sendCost", s.sendCost.signum() == 0 ? "" : num(s.sendCost), "floorSendCost", num(s.floorSendCost));
    }

    private Map<String, Object> voucherBean(Voucher v) {
        // sellPrice goes out as num text, for example "29.9".
        return map("id", v.id, "shopId", v.shopId, "title", v.title, "useRules", str(v.useRules), "image", url(v.image),
                "discount", str(v.discount), "saleCount", "已售" + v.saleCount, "sellPrice", num(v.sellPrice));
    }

    /** ShopFunction (package). */
    private Map<String, Object> functionBean(ShopFunction f) {
        // Prices go out as BigDecimal numbers here, unlike voucherBean's num text.
        return map("id", f.id, "shopId", f.shopId, "title", f.title, "image", url(f.image), "useRules", str(f.useRules),
                "sellPrice", f.sellPrice, "originPrice", f.originPrice, "saleCount", "已售" + f.saleCount);
    }

    private Object shopMenu(Req r) {
        // Login is optional here. Without a known token every item shows isSupport 0.
        User u = store.userByToken(r.token());
        List<Object> list = new ArrayList<>();
        // The menu is paged by PAGE_SIZE in store order.
        for (MenuItem m : page(store.menu(r.path(0)), r.i("page"))) {
            // Likes are kept as "userId:productId" strings in one shared set. User 7 liking
            // product 42 stores "7:42".
            boolean liked = u != null && store.likes.contains(u.id + ":" + m.productId);
            list.add(map("productId", m.productId, "name", m.name, "imgUrl", url(m.imgUrl), "descp", str(m.descp),
                    "label", str(m.label), "category", str(m.category), "price", m.price, "currentPrice", m.currentPrice,
                    "isNew", m.isNew, "sale", m.sale, "supportNum", m.supportNum, "isSupport", liked ? 1 : 0));
        }
        return list;
    }

    private Object support(Req r) {
        User u = need(r);
        MenuItem m = store.menuItem(r.path(0));
        if (m == null) throw new Fail(400, "商品不存在");
        // Set.add returns false on a repeat. That refuses a second like and keeps supportNum from
        // counting it twice.
        if (!store.likes.add(u.id + ":" + m.productId)) throw new Fail(400, "已经点过赞了");
        m.supportNum++;
        return reply(200, "点赞成功", null);
    }

    private Object buyShop(Req r) {
        User u = need(r);
        Shop s = findShop(r.path(0), "");
        List<Object> tickets = new ArrayList<>();
        // Type 1 matches the pay-bill order type that submitOrder checks. The amount argument is
        // null here, while buyVoucher and buyFunction pass the sell price.
        for (Ticket t : store.usableTickets(u.id, s.shopId, 1, null)) tickets.add(userTicket(t));
        List<Object> tiers = new ArrayList<>();
        // The tiers are listed in the order Store.sortRules gives.
        for (Rule rule : Store.sortRules(s.rules)) tiers.add(map("saleMoney", rule.saleMoney, "cashMoney", rule.cashMoney));
        // The shop's exclusive rule is sent on its own, as null when the shop has none.
        Rule ex = s.exclusiveRule;
        return map("shopName", s.shopName, "globalDisRule", ruleBeans(store.platformRules("pay")), "ticketList", tickets,
                "shopAddDisRule", ex == null ? null : map("saleMoney", ex.saleMoney, "cashMoney", ex.cashMoney),
                "shopDisRule", tiers);
    }

    private Object buyVoucher(Req r) {
        User u = need(r);
        Voucher v = store.voucher(r.path(1));
        // The voucher must belong to the shop in the path. A voucher id given under another shop's
        // path is refused as missing.
        if (v == null || v.shopId != r.path(0)) throw new Fail(400, "代金券不存在");
        // ticketNum counts the user's tickets for type 3 (voucher) at the voucher's price.
        // submitOrder uses the same type when it checks a voucher order.
        return map("shopVoucher", voucherBean(v), "globalDisRule", ruleBeans(store.platformRules("pay")),
                "ticketNum", store.usableTickets(u.id, v.shopId, 3, v.sellPrice).size());
    }

    private Object buyFunction(Req r) {
        User u = need(r);
        ShopFunction f = store.function(r.path(1));
        if (f == null || f.shopId != r.path(0)) throw new Fail(400, "套餐不存在");
        // Type 2 here is the package type, as in submitOrder.
        return map("shopFunction", functionBean(f), "globalDisRule", ruleBeans(store.platformRules("pay")),
                "ticketNum", store.usableTickets(u.id, f.shopId, 2, f.sellPrice).size());
    }

    /** One package with its shop's name (the package page). */
    private Object shopFunction(Req r) {
        // No login needed. The package must belong to the shop in the path, as in buyFunction.
        ShopFunction f = store.function(r.path(1));
        if (f == null || f.shopId != r.path(0)) throw new Fail(400, "套餐不存在");
        Map<String, Object> bean = functionBean(f);
        // The shop's name is added to the package's own fields.
        bean.put("shopName", store.shop(f.shopId).shopName);
        return bean;
    }

    private List<Object> ruleBeans(List<Rule> rules) {
        List<Object> list = new ArrayList<>();
        for (Rule rule : rules) {
            // Platform rules always carry shopId 0. A missing rule name goes out as "".
            list.add(map("shopId", 0, "ruleName", str(rule.ruleName), "ruleType", rule.ruleType, "saleMoney", rule.saleMoney,
                    "cashMoney", rule.cashMoney));
        }
        return list;
    }

    /** Creates an in-store order (type 1 pay bill, 2 package, 3 voucher); it stays unpaid. Read raw. */
    private Object submitOrder(Req r) {
        User u = need(r);
        Shop s = findShop(r.l("shopId"), "");
        int type = r.i("type"), payType = r.i("payType");
        // A missing or non-positive number counts as 1, so 0 or -2 buy one unit.
        int number = Math.max(r.i("number"), 1);
        // Only 1 and 2 are accepted. payInfo builds a query string for 1 and a signed JSON object
        // for 2.
        if (payType != 1 && payType != 2) throw new Fail(400, "请选择支付方式");
        Order o = new Order();
        BigDecimal total;
        // For type 1 the total is the amount the user typed and must be above zero. For types 2
        // and 3 the total is the item's sellPrice times number, so a package at 39.90 with number
        // 2 gives 79.80.
        if (type == 1) {
            total = r.dec("totalMoney");
            if (total.signum() <= 0) throw new Fail(400, "金额不能为0");
            o.orderDesc = r.s("orderDesc").isEmpty() ? "买单" : r.s("orderDesc");
            o.image = s.shopImg;
        } else if (type == 2) {
            ShopFunction f = store.function(r.l("productId"));
            if (f == null || f.shopId != s.shopId) throw new Fail(400, "套餐不存在");
            total = f.sellPrice.multiply(new BigDecimal(number));
            o.orderDesc = f.title;
            o.image = f.image;
        } else if (type == 3) {
            Voucher v = store.voucher(r.l("productId"));
            if (v == null || v.shopId != s.shopId) throw new Fail(400, "代金券不存在");
            total = v.sellPrice.multiply(new BigDecimal(number));
            o.orderDesc = v.title;
            o.image = v.image;
        } else {
            throw new Fail(400, "订单类型错误");
        }
        Ticket t = null;
        BigDecimal ticketMoney = BigDecimal.ZERO;
        // A ticket number of 0 means no ticket. checkTicket returns null when the ticket passes
        // and the refusal text otherwise. Once it passes, its batch's cashMoney is taken off
        // first.
        if (r.l("ticketNo") != 0) {
            t = store.ticket(r.l("ticketNo"));
            String wrong = store.checkTicket(t, u.id, s.shopId, type, total);
            if (wrong != null) throw new Fail(400, wrong);
            ticketMoney = store.batch(t.batchId).cashMoney;
        }
        // The ticket comes off before the rules, and the result never drops below zero. A total of
        // 30 with a ticket of 50 leaves 0.
        BigDecimal after = total.subtract(ticketMoney).max(BigDecimal.ZERO);
        // Only pay-bill orders (type 1) use the shop's exclusive rule and tiers. Packages and
        // vouchers get platform rules alone.
        BigDecimal[] dis = type == 1
                ? Store.discounts(after, s.exclusiveRule, s.rules, store.platformRules("pay"))
                : Store.discounts(after, null, null, store.platformRules("pay"));
        // Total 100 with a ticket of 10 leaves 90. Discounts of 5 and 3 then give 82, never below
        // zero.
        BigDecimal pay = after.subtract(dis[0]).subtract(dis[1]).max(BigDecimal.ZERO);
        BigDecimal sent = r.dec("payMoney");
        // The app computes payMoney itself. If it differs from the server's figure by more than
        // CENT, the order is refused before anything is stored.
        if (sent.subtract(pay).abs().compareTo(CENT) > 0) throw new Fail(400, "订单金额有误，请刷新后重试");
        o.orderNo = store.newOrderNo();
        o.userId = u.id;
        o.shopId = s.shopId;
        o.type = type;
        o.productId = type == 1 ? 0 : r.l("productId");
        o.number = number;
        o.notes = r.s("notes");
        o.totalMoney = total;
        o.ticketNo = t == null ? 0 : t.ticketNo;
        o.ticketMoney = ticketMoney;
        o.discountMoney = dis[0].add(dis[1]);
        // The stored amount is the app's figure rounded to two places, not the server's. 81.995
        // becomes 82.00, which passed the check above because it is within 0.005.
        o.payMoney = sent.setScale(2, RoundingMode.HALF_UP);
        o.payType = payType;
        // Status 1 means unpaid. orderSuccess refuses it, while payOrder and deleteOrder accept
        // only it.
        o.status = 1;
        o.createDate = Store.now();
        // Only packages and vouchers get a validity text.
        o.validityTime = type == 1 ? "" : "购买后90天内有效";
        // Ties the ticket to this order. deleteOrder and refundOrder hand it back through
        // releaseTicket.
        if (t != null) t.orderNo = o.orderNo;
        store.orders.add(o);
        return map("orderNo", o.orderNo, "payInfo", payInfo(o.orderNo, o.payMoney, payType, o.orderDesc));
    }

    /** What the app hands to the payment SDK; the payment stand-ins answer unpaid. */
    private String payInfo(String orderNo, BigDecimal amount, int payType, String subject) {
        // payType 1 gives a query string with the amount at two decimals and the subject
        // URL-encoded, such as order_no=N&amount=12.50&subject=S. Any other payType gets the JSON
        // object below.
        if (payType == 1) {
            try {
                return "order_no=" + orderNo + "&amount=" + money(amount) + "&subject=" + URLEncoder.encode(subject, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required of every Java runtime, so this branch does not occur
                // in practice.
                throw new IllegalStateException(e);
            }
        }
        // A new random nonce and the Unix time in seconds make each call's signature differ, even
        // for the same order.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> req = map("appid", store.wxAppId, "partnerid", "shop-server", "prepayid", orderNo,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp);
        // The sign is the uppercase hex SHA-1 of the map's toString, which is "{key=value, ...}"
        // in insertion order. It is computed before sign is put, so sign is not part of its own
        // input.
        req.put("sign", sha1(req.toString()));
        return ShopServer.GSON.toJson(req);
    }

    // ================================================================ D. takeout

    private Object takeoutShop(Req r) {
        // The same ShopInfoBean as shop/{id}. A path id of 0 falls back to shopNo.
        return shopInfo(findShop(r.path(0), r.s("shopNo")), r.d("x"), r.d("y"));
    }

    private Object takeoutInfo(Req r) {
        Shop s = findShop(r.path(0), "");
        // The food-safety path becomes a URL through url().
        return map("shopId", s.shopId, "address", s.address, "sendMode", sendMode(s.sendMode), "openTime", str(s.openTime),
                "shopPhone", s.shopPhone, "foodSafety", url(s.foodSafety));
    }

    private Object comments(Req r) {
        // Only the praise rate; no comment list is built.
        return map("praiseRate", findShop(r.path(0), "").praiseRate);
    }

    /** Categories with their sizes, and the products grouped in the same order. Read raw. */
    private Object takeoutProducts(Req r) {
        Shop s = findShop(r.path(0), "");
        List<Object> categories = new ArrayList<>(), products = new ArrayList<>();
        // Products are grouped one category at a time, so the product list follows category order.
        // A product whose categoryId matches no category is left out, and size counts each
        // category's products.
        for (Category c : store.categories(s.shopId)) {
            int size = 0;
            for (Product p : store.products(s.shopId)) {
                if (p.categoryId != c.categoryId) continue;
                size++;
                // originPrice is "" when the product has none. specIds and specNames are always ""
                // in this list, and haveSpec tells whether spec groups exist.
                products.add(map("id", p.id, "productName", p.productName, "image", url(p.image),
                        "categoryId", c.categoryId, "categoryName", c.categoryName, "descp", str(p.descp),
                        "originPrice", p.originPrice == null ? "" : num(p.originPrice), "sellPrice", num(p.sellPrice),
                        "several", str(p.several), "discount", str(p.discount), "stock", p.stock,
                        "limitNum", String.valueOf(p.limitNum), "packingFee", num(p.packingFee),
                        "praiseRate", "好评率" + p.praiseRate + "%", "monthSales", "月售" + p.monthSales,
                        "haveSpec", p.specs != null && !p.specs.isEmpty(), "supportNum", p.supportNum,
                        "specIds", "", "specNames", ""));
            }
            categories.add(map("categoryId", c.categoryId, "categoryName", c.categoryName, "size", size));
        }
        return map("categoryList", categories, "productList", products);
    }

    private Object productSpec(Req r) {
        Product p = store.product(r.path(0));
        if (p == null) throw new Fail(400, "商品不存在");
        // A product without spec groups answers an empty list instead of null.
        return map("productName", p.productName, "specList", p.specs == null ? new ArrayList<SpecGroup>() : p.specs);
    }

    /** The checkout page: default address, delivery types, rules and the red envelopes the amount reaches. */
    private Object submitInfo(Req r) {
        // The userId in the request is tried first. Only when it matches no user does the token
        // decide, and need() refuses with 999 if that fails too.
        User u = store.userById(r.l("userId"));
        if (u == null) u = need(r);
        Shop s = findShop(r.path(0), "");
        Address a = defaultAddress(u.id);
        List<Object> tiers = new ArrayList<>(), platform = new ArrayList<>();
        for (Rule rule : Store.sortRules(s.rules)) tiers.add(map("saleMoney", rule.saleMoney, "cashMoney", rule.cashMoney));
        // Platform rules are the "takeout" set here, while in-store pages use "pay".
        for (Rule rule : store.platformRules("takeout")) platform.add(map("saleMoney", rule.saleMoney, "cashMoney", rule.cashMoney));
        // ticketCount uses order type 4 (takeout) at the app's payMoney. The platform ticket
        // fields start at 0 until the user picks one.
        return map("haveAddress", a != null, "userAddress", a, "sendTypes", store.sendTypes, "sendMode", s.sendMode,
                "enableAliPay", s.enableAliPay, "enableWxPay", s.enableWxPay,
                "ticketCount", store.usableTickets(u.id, s.shopId, 4, r.dec("payMoney")).size(), "orderType", 4,
                "shopPhone", s.shopPhone, "platformPhone", store.platformPhone, "platformTicketMoney", 0,
                "platformTicketNo", 0, "shopTicketNo", 0, "shopDisRule", tiers, "platformDisRule", platform);
    }

    private Address defaultAddress(long userId) {
        Address found = null;
        // Without a default, the user's first address in store order is taken. A later default
        // replaces it, so with several defaults the last one wins. The result is null when the
        // user has none.
        for (Address a : store.addresses) if (a.userId == userId && (found == null || a.isDefault)) found = a;
        return found;
    }

    /** Creates a takeout order from the cart lines; prices, stock, limits, rules and ticket checked here. */
    private Object submitTakeoutOrder(Req r) {
        User u = store.userById(r.l("userId"));
        // Like submitInfo, the request's userId comes before the token.
        if (u == null) u = need(r);
        Shop s = findShop(r.l("shopId"), "");
        if (s.shopType != 1) throw new Fail(400, "该商家不支持外卖");
        // Only opened == 1 takes orders. Any other value counts as closed.
        if (s.opened != 1) throw new Fail(400, "商家休息中，暂不接单");
        int payType = r.i("payType");
        if (payType != 1 && payType != 2) throw new Fail(400, "请选择支付方式");
        if (r.s("receivingAddress").isEmpty()) throw new Fail(400, "请选择收货地址");
        // productList is read from the JSON body. A missing, non-array or empty value is refused.
        JsonElement items = r.json.get("productList");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) throw new Fail(400, "请选择商品");
        List<Line> lines = new ArrayList<>();
        Map<Product, Integer> counts = new LinkedHashMap<>();
        BigDecimal goods = BigDecimal.ZERO, packing = BigDecimal.ZERO;
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            // Each item needs an id. The product must exist and belong to this shop.
            Product p = store.product(item.get("id").getAsLong());
            // A missing quantity counts as 0 and is refused just below.
            int quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 0;
            if (p == null || p.shopId != s.shopId) throw new Fail(400, "商品不存在");
            if (quantity < 1) throw new Fail(400, "商品数量错误");
            List<Integer> specIds = new ArrayList<>();
            if (item.has("specIds") && item.get("specIds").isJsonArray()) {
                for (JsonElement id : item.getAsJsonArray("specIds")) specIds.add(id.getAsInt());
            }
            BigDecimal unit = p.sellPrice;
            List<String> names = new ArrayList<>();
            for (SpecGroup g : p.specs == null ? new ArrayList<SpecGroup>() : p.specs) {
                SpecOption chosen = null;
                // Each group needs exactly one chosen option. The first hit sets chosen and a
                // second hit in the same group resets it to null. If the ids hold two options of
                // group "Size", the order fails with "…请选择Size".
                for (SpecOption o : g.specList) if (specIds.contains(o.id)) chosen = chosen == null ? o : null;
                if (chosen == null) throw new Fail(400, p.productName + "请选择" + g.name);
                // Each chosen option's price is added to the unit price. A sellPrice of 12 with
                // options at 2 and 1.5 gives 15.5.
                unit = unit.add(chosen.price);
                names.add(chosen.name);
            }
            // Every id sent must have been used. The count mismatch catches ids that belong to no
            // group, extra choices, repeated ids, and ids sent for a product without specs, where
            // names is empty.
            if (specIds.size() != names.size()) throw new Fail(400, p.productName + "规格错误");
            // Quantities are summed per product across lines, so one product ordered in two spec
            // variants counts once for the stock and limit checks.
            Integer before = counts.get(p);
            counts.put(p, (before == null ? 0 : before) + quantity);
            Line l = new Line();
            l.id = p.id;
            l.name = p.productName;
            l.image = p.image;
            l.specIds = specIds;
            l.specNames = String.join("/", names);
            l.sellPrice = unit;
            // originPrice carries the same spec surcharge. Origin 15, sell 12 and unit 15.5 give
            // 18.5. Without an origin price it equals the unit price.
            l.originPrice = p.originPrice == null ? unit : p.originPrice.add(unit.subtract(p.sellPrice));
            l.packingFee = p.packingFee;
            l.quantity = quantity;
            lines.add(l);
            // goods adds unit times quantity for each line, and packing adds the product's
            // packingFee times quantity.
            goods = goods.add(unit.multiply(new BigDecimal(quantity)));
            packing = packing.add(p.packingFee.multiply(new BigDecimal(quantity)));
        }
        for (Map.Entry<Product, Integer> c : counts.entrySet()) {
            Product p = c.getKey();
            // Every product is checked before any stock changes, so a refusal leaves all stock
            // untouched. A limitNum of 0 or less means no limit.
            if (c.getValue() > p.stock) throw new Fail(400, p.productName + "库存不足");
            if (p.limitNum > 0 && c.getValue() > p.limitNum) throw new Fail(400, p.productName + "限购" + p.limitNum + "份");
        }
        // Delivery cost counts toward the minimum. Goods 18, packing 1 and sendCost 3 give 22,
        // which passes a floor of 20 even though the goods alone would not.
        BigDecimal all = goods.add(packing).add(s.sendCost);
        if (all.compareTo(s.floorSendCost) < 0) throw new Fail(400, "未达到起送价¥" + num(s.floorSendCost));
        Ticket t = null;
        BigDecimal ticketMoney = BigDecimal.ZERO;
        // Only a platform ticket is taken, checked for order type 4 against the full amount.
        if (r.l("platformTicketNo") != 0) {
            t = store.ticket(r.l("platformTicketNo"));
            String wrong = store.checkTicket(t, u.id, s.shopId, 4, all);
            if (wrong != null) throw new Fail(400, wrong);
            ticketMoney = store.batch(t.batchId).cashMoney;
        }
        // Takeout gets no exclusive rule. Shop tiers and the platform's takeout rules are applied
        // to the amount left after the ticket.
        BigDecimal[] dis = Store.discounts(all.subtract(ticketMoney), null, s.rules, store.platformRules("takeout"));
        // Total 22 with a ticket of 3 and discounts of 2 and 1 gives 16.
        BigDecimal pay = all.subtract(ticketMoney).subtract(dis[0]).subtract(dis[1]);
        // Both the total before reductions and the payable amount must match the app's figures
        // within CENT.
        if (r.dec("totalAmount").subtract(all).abs().compareTo(CENT) > 0
                || r.dec("payAmount").subtract(pay).abs().compareTo(CENT) > 0) {
            throw new Fail(400, "订单金额有误，请返回重新结算");
        }
        // Stock is reduced only after every check has passed.
        for (Map.Entry<Product, Integer> c : counts.entrySet()) c.getKey().stock -= c.getValue();
        TakeoutOrder o = new TakeoutOrder();
        o.orderNo = store.newOrderNo();
        o.userId = u.id;
        o.shopId = s.shopId;
        o.productList = lines;
        o.goodsMoney = goods;
        o.packingFee = packing;
        o.sendCost = s.sendCost;
        o.shopDisMoney = dis[0];
        o.platformDisMoney = dis[1];
        o.platformTicketNo = t == null ? 0 : t.ticketNo;
        o.platformTicketMoney = ticketMoney;
        o.totalAmount = all;
        // The stored payable amount is clamped at zero.
        o.payAmount = pay.max(BigDecimal.ZERO);
        o.payType = payType;
        // sendMode and sendType are stored as sent. takeoutOrderDetail later looks them up in
        // store.sendModes and store.sendTypes.
        o.sendMode = r.i("sendMode");
        o.sendType = r.i("sendType");
        o.receiveAddress = r.s("receivingAddress");
        o.receiveUsername = r.s("receivingUsername");
        o.receiveUserPhone = r.s("receivingPhone");
        o.addressId = r.i("addressId");
        o.notes = r.s("notes");
        o.status = 1;
        o.createDate = Store.now();
        if (t != null) t.orderNo = o.orderNo;
        store.takeoutOrders.add(o);
        // The payment subject for takeout is the shop name.
        return map("orderNo", o.orderNo, "payInfo", payInfo(o.orderNo, o.payAmount, payType, s.shopName));
    }

    // ================================================================ E. in-store orders

    private Object orderList(Req r) {
        User u = need(r);
        int status = r.i("status");
        List<Order> list = new ArrayList<>();
        // Walking store.orders backwards lists the newest first. Deleted orders are hidden, and
        // status 0 means any status.
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            if (o.userId == u.id && !o.deleted && (status == 0 || o.status == status)) list.add(o);
        }
        return orderBeans(page(list, r.i("page")));
    }

    private Object searchOrders(Req r) {
        User u = need(r);
        String k = r.s("keyword");
        List<Order> list = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            if (o.userId != u.id || o.deleted) continue;
            // The keyword matches the order number, the description or the shop name. An empty
            // keyword matches every live order.
            if (k.isEmpty() || o.orderNo.contains(k) || o.orderDesc.contains(k) || store.shop(o.shopId).shopName.contains(k)) {
                list.add(o);
            }
        }
        return orderBeans(page(list, r.i("page")));
    }

    /**
     * Each order becomes a list row; the shop name is looked up per order.
     */
    private List<Object> orderBeans(List<Order> orders) {
        List<Object> list = new ArrayList<>();
        for (Order o : orders) {
            list.add(map("orderNo", o.orderNo, "orderType", o.type, "payMoney", o.payMoney, "status", o.status,
                    "validityTime", o.validityTime, "image", url(o.image), "shopName", store.shop(o.shopId).shopName,
                    "orderDescp", o.orderDesc, "createDate", o.createDate, "productId", o.productId, "orderNum", o.number,
                    "shopId", o.shopId));
        }
        return list;
    }

    /** The user's in-store order (not deleted). */
    private Order ownOrder(User u, String orderNo) {
        Order o = store.order(orderNo);
        // Another user's order or a deleted order is refused as missing, the same way as a number
        // that doesn't exist.
        if (o == null || o.userId != u.id || o.deleted) throw new Fail(400, "订单不存在");
        return o;
    }

    private TakeoutOrder ownTakeout(User u, String orderNo) {
        TakeoutOrder o = store.takeoutOrder(orderNo);
        // Takeout orders have no deleted flag, so only the owner is checked.
        if (o == null || o.userId != u.id) throw new Fail(400, "订单不存在");
        return o;
    }

    /** The voucher / package page: its coupon code (set at payment) and the shop. */
    private Object orderDetail(Req r) {
        User u = need(r);
        Order o = ownOrder(u, r.s("orderNo"));
        Shop s = store.shop(o.shopId);
        // userName prefers the real name when it is set. couponCode and payDate are sent as the
        // order holds them.
        return map("orderNo", o.orderNo, "orderDescp", o.orderDesc, "payMoney", o.payMoney, "payDate", o.payDate,
                "userName", u.realName.isEmpty() ? u.userName : u.realName, "validityTime", o.validityTime,
                "couponCode", o.couponCode, "couponType", o.type, "productId", o.productId, "shopId", o.shopId,
                "status", o.status, "shopInfoVO", map("shopName", s.shopName, "openTime", str(s.openTime),
                        "shopPhone", s.shopPhone, "address", s.address, "x", s.x, "y", s.y));
    }

    /** The receipt of a paid order of either kind; it never pays one. */
    private Object orderSuccess(Req r) {
        User u = need(r);
        String no = r.s("orderNo");
        Map<String, Object> info;
        Order o = store.order(no);
        // The in-store order is tried first. When the number isn't one of the user's live in-store
        // orders, the takeout list is searched, and ownTakeout refuses with 400 if that fails too.
        if (o != null && o.userId == u.id && !o.deleted) {
            // An unpaid order (status 1) has no receipt.
            if (o.status == 1) throw new Fail(400, "订单未支付");
            info = map("payDate", o.payDate, "orderNo", no, "payMoney", o.payMoney, "disCountMoney", o.discountMoney,
                    "ticketMoney", o.ticketMoney);
        } else {
            TakeoutOrder t = ownTakeout(u, no);
            if (t.status == 1) throw new Fail(400, "订单未支付");
            // For takeout, disCountMoney is the sum of the shop and platform discounts.
            info = map("payDate", t.payDate, "orderNo", no, "payMoney", t.payAmount,
                    "disCountMoney", t.shopDisMoney.add(t.platformDisMoney), "ticketMoney", t.platformTicketMoney);
        }
        return map("orderInfo", info, "wxShare", share());
    }

    /** New pay info for an unpaid order of either kind. Read raw. */
    private Object payOrder(Req r) {
        User u = need(r);
        String no = r.s("orderNo");
        int payType = r.i("payType");
        if (payType != 1 && payType != 2) throw new Fail(400, "请选择支付方式");
        Order o = store.order(no);
        // Looks up in-store orders first and takeout second, the same way orderSuccess does.
        if (o != null && o.userId == u.id && !o.deleted) {
            if (o.status != 1) throw new Fail(400, "订单状态已变更");
            // The chosen payType replaces the stored one. The takeout detail's payType label
            // follows the last choice.
            o.payType = payType;
            // Uses the stored amount; nothing is recomputed.
            return map("orderNo", no, "payInfo", payInfo(no, o.payMoney, payType, o.orderDesc));
        }
        TakeoutOrder t = ownTakeout(u, no);
        if (t.status != 1) throw new Fail(400, "订单状态已变更");
        t.payType = payType;
        return map("orderNo", no, "payInfo", payInfo(no, t.payAmount, payType, store.shop(t.shopId).shopName));
    }

    /** Unpaid in-store orders only; the held ticket comes back. Read raw (the message is shown). */
    private Object deleteOrder(Req r) {
        // Only unpaid orders can be deleted. The order stays in store.orders with deleted set,
        // which hides it from lists and from ownOrder.
        Order o = ownOrder(need(r), r.s("orderNo"));
        if (o.status != 1) throw new Fail(400, "订单状态已变更");
        o.deleted = true;
        // ticketNo is 0 for an order placed without a ticket.
        store.releaseTicket(o.ticketNo);
        return reply(200, "删除成功", null);
    }

    /** A paid, unused voucher or package goes to 5 (refunding). Read raw: the text is shown from data. */
    private Object refundOrder(Req r) {
        // As in binding, a refusal comes back as an envelope, here with the message also given as
        // data.
        try {
            Order o = ownOrder(need(r), r.s("orderNo"));
            // Only status 2 can be refunded. Moving to 5 at once makes a second request fail here.
            if (o.status != 2) throw new Fail(400, "该订单不可退款");
            o.status = 5;
            store.releaseTicket(o.ticketNo);
            store.addMessage(o.userId, "订单" + o.orderNo + "退款申请已提交", 2);
            return reply(200, "退款申请已提交", "退款申请已提交");
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), f.getMessage());
        }
    }

    // ================================================================ F. takeout orders

    /** status: 0 all, 1 on the way (paid, not done, no refund), 2 done, 3 refunds; keyword on number, shop, products. */
    private Object takeoutOrders(Req r) {
        // The user comes from the path, not the token. userId 0 lists nothing.
        long userId = r.path(0);
        int status = r.i("status");
        String k = r.s("keyword");
        List<TakeoutOrder> list = new ArrayList<>();
        for (int i = store.takeoutOrders.size() - 1; i >= 0; i--) {
            TakeoutOrder o = store.takeoutOrders.get(i);
            if (o.userId != userId || userId == 0 || !inTab(o, status)) continue;
            boolean hit = k.isEmpty() || o.orderNo.contains(k) || store.shop(o.shopId).shopName.contains(k);
            // Product line names match as well. With an empty keyword, hit is already true.
            for (Line l : o.productList) hit |= l.name.contains(k);
            if (hit) list.add(o);
        }
        List<Object> beans = new ArrayList<>();
        // The page number is the second path segment.
        for (TakeoutOrder o : page(list, (int) r.path(1))) {
            Shop s = store.shop(o.shopId);
            List<Object> lines = new ArrayList<>();
            for (Line l : o.productList) {
                lines.add(map("id", l.id, "image", url(l.image), "name", l.name, "originPrice", l.originPrice,
                        "sellPrice", l.sellPrice, "quantity", l.quantity, "packingFee", num(l.packingFee),
                        "specIds", l.specIds, "specNames", l.specNames));
            }
            // payMoney goes out as a two-decimal string, such as "16.00".
            beans.add(map("orderNo", o.orderNo, "payMoney", money(o.payAmount), "shopId", o.shopId,
                    "shopImage", url(s.shopImg), "shopName", s.shopName, "status", o.status, "statusStr", statusStr(o),
                    "refundStatus", o.refundStatus, "productList", lines));
        }
        return beans;
    }

    /**
     * Tab 1 (on the way) is status 2 or 3 with no refund, and tab 2 (done) is status 4 whatever
     * the refund state. Tab 3 is any refund state, and other values mean all. Status 3 with
     * refundStatus 1 shows under tab 3 and the all tab, not under tab 1.
     */
    private static boolean inTab(TakeoutOrder o, int tab) {
        switch (tab) {
            case 1: return (o.status == 2 || o.status == 3) && o.refundStatus == 0;
            case 2: return o.status == 4;
            case 3: return o.refundStatus != 0;
            default: return true;
        }
    }

    /**
     * The refund state is checked first. A pending refund shows as applying. A refused refund
     * shows as refused unless the order is done, so status 2 with refundStatus 3 gives 退款被拒绝,
     * while status 4 with refundStatus 3 gives 已完成. Statuses outside 1 to 5 read as cancelled.
     */
    private static String statusStr(TakeoutOrder o) {
        if (o.refundStatus == 1) return "退款申请中";
        if (o.refundStatus == 3 && o.status != 4) return "退款被拒绝";
        switch (o.status) {
            case 1: return "待付款";
            case 2: return "商家已接单";
            case 3: return "配送中";
            case 4: return "已完成";
            case 5: return "已退款";
            default: return "已取消";
        }
    }

    private static boolean canApplyRefund(TakeoutOrder o) {
        // A refund may be asked for accepted, delivering or done orders (2 to 4) that have no
        // refund state yet.
        return o.status >= 2 && o.status <= 4 && o.refundStatus == 0;
    }

    private Object takeoutOrderDetail(Req r) {
        TakeoutOrder o = ownTakeout(need(r), r.s("orderNo"));
        Shop s = store.shop(o.shopId);
        // The refund record, if any, supplies the reason shown as applyRefund.
        Refund refund = store.refund(o.orderNo);
        String sendType = "";
        // The last send type with this number wins; "" when none matches.
        for (SendType t : store.sendTypes) if (t.sendType == o.sendType) sendType = t.typeName;
        // Deductions go out through minus(), as "-¥x.xx" or "无" when zero. totalDiscountMoney is
        // the plain sum of the ticket and both discounts. payType 1 reads as 支付宝 and any other
        // value as 微信支付.
        return map("orderNo", o.orderNo, "status", o.status, "statusStr", statusStr(o), "shopName", s.shopName,
                "shopPhone", s.shopPhone, "platformPhone", store.platformPhone, "canApplyRefund", canApplyRefund(o),
                "refundStatus", o.refundStatus, "applyRefund", refund == null ? "" : refund.reason,
                "productList", selProducts(o.productList), "packingFee", o.packingFee, "sendCost", o.sendCost,
                "platformTicketMoney", minus(o.platformTicketMoney), "shopDisMoney", minus(o.shopDisMoney),
                "platformDisMoney", minus(o.platformDisMoney), "shopTicketMoney", "无", "payMoney", money(o.payAmount),
                "totalDiscountMoney", o.platformTicketMoney.add(o.shopDisMoney).add(o.platformDisMoney),
                "notes", str(o.notes), "sendType", sendType, "sendMode", sendMode(o.sendMode),
                "receiveAddress", o.receiveAddress, "receiveUsername", o.receiveUsername,
                "receiveUserPhone", o.receiveUserPhone, "createDate", o.createDate,
                "payType", o.payType == 1 ? "支付宝" : "微信支付");
    }

    /** Read raw: data is the number of orders on their way. */
    private Object receivingCount(Req r) {
        long userId = r.path(0);
        int n = 0;
        // Uses the same test as tab 1 of takeoutOrders, so the count matches that tab. userId 0
        // counts nothing.
        for (TakeoutOrder o : store.takeoutOrders) if (userId != 0 && o.userId == userId && inTab(o, 1)) n++;
        // A bare int becomes the data.
        return n;
    }

    private List<Object> selProducts(List<Line> lines) {
        List<Object> list = new ArrayList<>();
        for (Line l : lines) {
            // A line without spec ids sends an empty list instead of null.
            list.add(map("id", l.id, "image", url(l.image), "name", l.name, "specNames", str(l.specNames),
                    "originPrice", l.originPrice, "sellPrice", l.sellPrice, "quantity", l.quantity,
                    "specIds", l.specIds == null ? new ArrayList<Integer>() : l.specIds));
        }
        return list;
    }

    // ================================================================ G. refunds (takeout)

    private Object applyRefund(Req r) {
        // Only builds the refund form; nothing changes until submitRefund. The amount offered is
        // the full amount paid.
        TakeoutOrder o = ownTakeout(need(r), r.s("orderNo"));
        if (!canApplyRefund(o)) throw new Fail(400, "该订单不可申请退款");
        return map("orderNo", o.orderNo, "orderType", 4, "refundAmount", money(o.payAmount), "refundMode", "原路退回",
                "status", "", "refundReason", "", "refundDesc", "", "refundExplain", "",
                "productList", selProducts(o.productList), "packingFee", o.packingFee, "sendCost", o.sendCost,
                "platformTicketMoney", o.platformTicketMoney, "shopDisMoney", o.shopDisMoney,
                "platformDisMoney", o.platformDisMoney);
    }

    private Object submitRefund(Req r) {
        TakeoutOrder o = ownTakeout(need(r), r.s("orderNo"));
        // One refund per order. An existing record or any refund state is refused.
        if (store.refund(o.orderNo) != null || o.refundStatus != 0) throw new Fail(400, "该订单已申请过退款");
        if (!canApplyRefund(o)) throw new Fail(400, "该订单不可申请退款");
        // A reason is required; the explanation may be empty.
        if (r.s("refundReason").isEmpty()) throw new Fail(400, "请选择退款原因");
        BigDecimal amount = r.dec("refundAmount");
        Refund f = new Refund();
        f.orderNo = o.orderNo;
        f.status = 1;
        f.reason = r.s("refundReason");
        f.explain = r.s("refundExplain");
        // The amount asked is kept only when it is above zero and not above what was paid;
        // otherwise the full payAmount is used. With 20 paid, asking 8 keeps 8, while asking 25 or
        // 0 gives 20.
        f.amount = amount.signum() > 0 && amount.compareTo(o.payAmount) <= 0 ? amount : o.payAmount;
        f.productList = new ArrayList<>();
        JsonElement lines = r.json.get("productList");
        for (Line l : o.productList) {
            // Without a productList array every line counts as asked. Otherwise a line is asked
            // when some element is an object whose id equals the line's id.
            boolean asked = lines == null || !lines.isJsonArray();
            if (!asked) for (JsonElement e : lines.getAsJsonArray()) asked |= e.isJsonObject() && e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsLong() == l.id;
            if (asked) f.productList.add(l);
        }
        // If no line matched, the refund covers all of the order's lines.
        if (f.productList.isEmpty()) f.productList = o.productList;
        // Two progress entries with the same time: the submission, then the shop's handling.
        f.progress.add(new Progress(Store.now(), "提交退款申请"));
        f.progress.add(new Progress(Store.now(), "商家处理中"));
        store.refunds.add(f);
        // refundStatus 1 is pending. From here statusStr shows 退款申请中 and the order leaves tab 1.
        o.refundStatus = 1;
        store.addMessage(o.userId, "订单" + o.orderNo + "退款申请已提交", 2);
        return reply(200, "提交成功", null);
    }

    private Object refundDetails(Req r) {
        TakeoutOrder o = ownTakeout(need(r), r.s("orderNo"));
        Refund f = store.refund(o.orderNo);
        if (f == null) throw new Fail(400, "退款记录不存在");
        // Refund status 1 is pending and 2 is success. Any other value reads as refused.
        String[] status = f.status == 1 ? new String[]{"退款申请中", "商家将在24小时内处理"}
                : f.status == 2 ? new String[]{"退款成功", "退款已原路退回"} : new String[]{"退款被拒绝", "商家拒绝了退款申请"};
        List<Object> progress = new ArrayList<>();
        for (Progress p : f.progress) progress.add(map("dateStr", p.dateStr, "description", p.description));
        return map("refundInfo", map("status", status[0], "refundDesc", status[1], "refundAmount", money(f.amount),
                "refundMode", "原路退回", "packingFee", o.packingFee, "sendCost", o.sendCost,
                "platformTicketMoney", o.platformTicketMoney, "shopDisMoney", o.shopDisMoney,
                "platformDisMoney", o.platformDisMoney, "productList", selProducts(f.productList), "orderNo", o.orderNo,
                "orderType", 4, "refundReason", f.reason, "refundExplain", str(f.explain)),
                "refundProgressList", progress);
    }

    // ================================================================ H. addresses

    private Object addressList(Req r) {
        long userId = r.path(0);
        List<Address> list = new ArrayList<>();
        for (int i = store.addresses.size() - 1; i >= 0; i--) {
            Address a = store.addresses.get(i);
            // Walking backwards lists the newest first. The default address is inserted at index 0
            // and the others are appended, so the default leads. userId 0 lists nothing.
            if (a.userId == userId && userId != 0) list.add(a.isDefault ? 0 : list.size(), a);
        }
        return list;
    }

    /** address (+ detailAddress), username, gender, mobile, lat, lng; the newest address becomes the default. */
    private Object addAddress(Req r) {
        User u = store.userById(r.l("userId"));
        if (u == null) u = need(r);
        // The two parts are joined with a space and trimmed, so either may be empty. "Main St" and
        // "" give "Main St".
        String address = (r.s("address") + " " + r.s("detailAddress")).trim();
        if (address.isEmpty()) throw new Fail(400, "请选择收货地址");
        if (r.s("username").isEmpty()) throw new Fail(400, "请输入收货人姓名");
        if (!validPhone(r.s("mobile"))) throw new Fail(400, "请输入正确手机号");
        // Clears every other default of this user first, so the new address becomes their only
        // default.
        for (Address other : store.addresses) if (other.userId == u.id) other.isDefault = false;
        Address a = new Address();
        a.id = store.newId();
        a.userId = u.id;
        a.address = address;
        a.username = r.s("username");
        // Gender 2 is kept, and any other value becomes 1.
        a.gender = r.i("gender") == 2 ? 2 : 1;
        a.mobile = r.s("mobile");
        a.lat = r.d("lat");
        a.lng = r.d("lng");
        a.isDefault = true;
        store.addresses.add(a);
        // The saved address itself is the data.
        return reply(200, "保存成功", a);
    }

    /** data null when the address is gone: the checkout then drops it. */
    private Object address(Req r) {
        Address a = store.address((int) r.path(0));
        User u = store.userByToken(r.token());
        // Without a known token any address is returned. With one, only the user's own address is
        // returned, and null otherwise.
        return a != null && (u == null || a.userId == u.id) ? a : null;
    }

    private Object deleteAddress(Req r) {
        User u = need(r);
        Address a = store.address((int) r.path(0));
        if (a == null || a.userId != u.id) throw new Fail(400, "地址不存在");
        // If the removed address was the default, the user's newest remaining one, the last in the
        // list, becomes the default.
        store.addresses.remove(a);
        Address newest = null;
        for (Address other : store.addresses) if (other.userId == u.id) newest = other;
        if (a.isDefault && newest != null) newest.isDefault = true;
        return reply(200, "删除成功", null);
    }

    // ================================================================ I. coupons

    /** status 1 usable, 2 used or expired; shopId/type 0 = any (type 1 package, 2 voucher). */
    private Object userTickets(Req r) {
        User u = need(r);
        int status = r.i("status"), type = r.i("type");
        // Maps the app's type to the order types used elsewhere: 0 means any, 1 (package) becomes
        // 2, and 2 (voucher) becomes 3. This matches submitOrder.
        List<Ticket> usable = store.usableTickets(u.id, r.l("shopId"), type == 0 ? 0 : type + 1, null);
        List<Object> list = new ArrayList<>();
        for (int i = store.tickets.size() - 1; i >= 0; i--) {
            Ticket t = store.tickets.get(i);
            if (t.userId != u.id) continue;
            // Used means status 2 or an end date before Store.today().
            boolean used = t.status == 2 || t.endDate.compareTo(Store.today()) < 0;
            // Status 1 keeps only what usableTickets found for the shop and type filter. Status 2
            // keeps used or expired tickets. Any other status lists all the user's tickets, newest
            // first.
            if (status == 1 ? usable.contains(t) : status == 2 ? used : true) list.add(userTicket(t));
        }
        return list;
    }

    /** UserTicketBean; ticketNo travels as a number. */
    private Map<String, Object> userTicket(Ticket t) {
        Batch b = store.batch(t.batchId);
        // A batch whose shopId finds no shop is shown as 平台通用.
        Shop s = store.shop(b.shopId);
        // ticketId is the batch id as a string, while ticketNo stays a number.
        return map("ticketNo", t.ticketNo, "ticketId", String.valueOf(b.batchId), "name", b.title,
                "cashMoney", b.cashMoney, "saleMoney", b.saleMoney, "shopId", b.shopId,
                "shopName", s == null ? "平台通用" : s.shopName, "startDate", t.startDate, "endDate", t.endDate,
                "useRule", b.useRule, "status", store.isUsable(t) ? 1 : 2, "validDays", b.validDays);
    }

    /** Batches the user can still claim (for userId 0: the public ones). */
    private Object claimable(Req r) {
        // The user comes from the path. An unknown user sees only batches not limited to new
        // users, and nothing is marked as claimed.
        User u = store.userById(r.path(0));
        List<Object> list = new ArrayList<>();
        for (Batch b : store.batches) {
            // Sold-out batches are skipped, and so are new-user batches for anyone who isn't new.
            if (b.stock <= 0 || b.newUserOnly && (u == null || !store.isNewUser(u))) continue;
            boolean claimed = false;
            // A batch the user already holds a ticket from is left out.
            for (Ticket t : store.tickets) claimed |= u != null && t.userId == u.id && t.batchId == b.batchId;
            if (claimed) continue;
            list.add(map("batchId", b.batchId, "title", b.title, "money", num(b.cashMoney),
                    "validityDate", "领取后" + b.validDays + "天内有效", "useRule", b.useRule, "ticketNo", 0));
        }
        return list;
    }

    private Object receive(Req r) {
        // The user comes from the body's userId, not the token.
        User u = store.userById(r.l("userId"));
        if (u == null) throw new Fail(400, "请先登录");
        Batch b = store.batch(r.l("batchId"));
        if (b == null || b.stock <= 0) throw new Fail(400, "优惠券已领完");
        for (Ticket t : store.tickets) if (t.userId == u.id && t.batchId == b.batchId) throw new Fail(400, "已领取");
        if (b.newUserOnly && !store.isNewUser(u)) throw new Fail(400, "仅限新用户领取");
        // The checks mirror claimable, so any batch listed there can be received. store.claim
        // makes the ticket that is returned.
        return reply(200, "领取成功", userTicket(store.claim(u, b)));
    }

    /** The user's red envelopes for this order whose threshold payMoney reaches. */
    private Object orderAvailable(Req r) {
        List<Object> list = new ArrayList<>();
        BigDecimal amount;
        try {
            // A payMoney that doesn't parse counts as zero instead of failing the request.
            amount = r.dec("payMoney");
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        // No login; userId, shopId and orderType come from the query.
        for (Ticket t : store.usableTickets(r.l("userId"), r.l("shopId"), r.i("orderType"), amount)) {
            Batch b = store.batch(t.batchId);
            list.add(map("batchId", b.batchId, "ticketNo", t.ticketNo, "title", b.title, "money", num(b.cashMoney),
                    "validityDate", "有效期至" + t.endDate, "useRule", b.useRule));
        }
        return list;
    }

    // ================================================================ J. messages, feedback, upload

    private Object messages(Req r) {
        User u = need(r);
        List<Message> mine = new ArrayList<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Message m = store.messages.get(i);
            // Messages with userId 0 go to everyone.
            if (m.userId == 0 || m.userId == u.id) mine.add(m);
        }
        // Newest date first. Collections.sort is stable and the loop above walks backwards, so
        // among equal dates the later-stored message comes first.
        Collections.sort(mine, (a, b) -> b.date.compareTo(a.date));
        List<Object> list = new ArrayList<>();
        for (Message m : mine) list.add(map("title", m.title, "date", m.date, "senderId", m.senderId));
        return list;
    }

    /** type 1 suggestion (phone needed), 2 complaint (imgUrl from common/upload). Read raw. */
    private Object commitAdvice(Req r) {
        User u = need(r);
        int type = r.i("type");
        if (r.s("content").isEmpty()) throw new Fail(400, "请输入内容");
        // Only suggestions (type 1) need a valid phone.
        if (type == 1 && !validPhone(r.s("phone"))) throw new Fail(400, "请输入正确手机号");
        Store.Advice a = new Store.Advice();
        // Ids count up from 1 by list size.
        a.id = store.advices.size() + 1;
        a.userId = u.id;
        a.type = type;
        a.content = r.s("content");
        a.phone = r.s("phone");
        a.imgUrl = r.s("imgUrl");
        a.createDate = Store.now();
        store.advices.add(a);
        // Stores a confirmation message, with one text for complaints (type 2) and another for
        // anything else.
        store.addMessage(u.id, type == 2 ? "您的投诉已收到，我们会尽快处理" : "感谢您的反馈，我们会认真阅读", 2);
        return reply(200, "提交成功", null);
    }

    /** Keeps part "file" and answers its URL on this server. Read raw. */
    private Object upload(Req r) {
        ShopServer.Part p = r.parts.get("file");
        // A missing or empty part named "file" is refused.
        if (p == null || p.bytes.length == 0) throw new Fail(400, "请选择文件");
        // Characters outside letters, digits, dot, underscore and dash become "_". A new id is put
        // in front to tell uploads apart, so "my photo.jpg" becomes "ID_my_photo.jpg".
        String name = store.newId() + "_" + (p.fileName == null ? "file" : p.fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        // A part without a content type is kept as application/octet-stream.
        store.uploads.put(name, new Store.Upload(name, p.contentType == null ? "application/octet-stream" : p.contentType, p.bytes));
        // The link has the same host/files/name form that url() builds.
        return reply(200, "上传成功", server.host() + "/files/" + name);
    }

    // ================================================================ K. misc

    private Object appVersion(Req r) {
        Store.AppVersion v = store.appVersion;
        return map("versionCode", v.versionCode, "versionName", str(v.versionName), "appUrl", url(v.appUrl),
                "forceUpgrade", v.forceUpgrade, "content", str(v.content));
    }

    private Map<String, Object> share() {
        // Copies store.share so that turning iconUrl into a full URL leaves the stored value as it
        // was.
        Map<String, Object> m = new LinkedHashMap<>(store.share);
        m.put("iconUrl", url(store.share.get("iconUrl")));
        return m;
    }

    private Object applyAgent(Req r) {
        User u = need(r);
        // Refused only when both the JSON body and the form params are empty.
        if (r.json.size() == 0 && r.params.isEmpty()) throw new Fail(400, "请填写申请信息");
        Map<String, Object> a = new LinkedHashMap<>();
        // Each JSON field is stored as text through r.s. Form params then overwrite keys of the
        // same name. userId and createDate are put last, so values sent under those keys are
        // replaced.
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) a.put(e.getKey(), r.s(e.getKey()));
        a.putAll(r.params);
        a.put("userId", u.id);
        a.put("createDate", Store.now());
        store.agentApplications.add(a);
        return reply(200, "提交成功", null);
    }

    // ================================================================ helpers

    /** The token's user; 999 (the app then drops its token) when there is none or it is unknown. */
    private User need(Req r) {
        User u = store.userByToken(r.token());
        // Code 999 rather than 400.
        if (u == null) throw new Fail(999, "登录已过期，请重新登录");
        return u;
    }

    private static boolean validPhone(String phone) {
        // Eleven digits: a 1, then 3 to 9, then nine more. 13000000000 passes and 12000000000
        // fails.
        return phone.matches("1[3-9]\\d{9}");
    }

    /** Page 1 first; past the end an empty list (the app stops loading on an empty page). */
    private static <T> List<T> page(List<T> all, int page) {
        // Page 0 or 1 starts at row 0, and page 3 starts at row 20 and holds rows 20 to 29.
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<>();
        // Returns a new list rather than a subList view of the source.
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    /** A seed picture path (img/...) or upload name becomes a URL on this server. */
    private String url(String path) {
        // Full http(s) URLs pass through and an empty path stays empty. null gives "".
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return server.host() + "/files/" + path;
    }

    private List<String> ruleTexts(Shop s) {
        List<String> list = new ArrayList<>();
        // The exclusive rule comes first with the per-every wording "每满". The tiers follow as
        // "满X减Y", so a tier of 100 and 10 reads 满100减10.
        if (s.exclusiveRule != null) list.add("每满" + num(s.exclusiveRule.saleMoney) + "减" + num(s.exclusiveRule.cashMoney));
        for (Rule r : Store.sortRules(s.rules)) list.add("满" + num(r.saleMoney) + "减" + num(r.cashMoney));
        return list;
    }

    private String sendMode(int mode) {
        // sendModes is keyed by the mode as a string; an unknown mode gives "".
        String text = store.sendModes.get(String.valueOf(mode));
        return text == null ? "" : text;
    }

    /**
     * Haversine great-circle distance in kilometres on a sphere of radius 6371 km. The shop's x is
     * treated as latitude and y as longitude, both in degrees.
     */
    private static double km(double lat, double lon, Shop s) {
        double dLat = Math.toRadians(s.x - lat), dLon = Math.toRadians(s.y - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(s.x)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "" unless both the user's and the shop's positions are known. */
    private static String distance(double lat, double lon, Shop s) {
        // Any zero coordinate counts as unknown.
        if (lat == 0 || lon == 0 || s.x == 0 || s.y == 0) return "";
        double km = km(lat, lon, s);
        // Under 1 km the distance is rounded to whole metres, so 0.4567 gives "457m". Otherwise it
        // has one decimal, so 2.36 gives "2.4km".
        return km < 1 ? Math.round(km * 1000) + "m" : new BigDecimal(km).setScale(1, RoundingMode.HALF_UP) + "km";
    }

    /** A plain number text such as "12" or "12.5". */
    private static String num(BigDecimal v) {
        // Zero is handled apart so it prints "0". 12.50 gives "12.5", 100 gives "100" because
        // toPlainString avoids "1E+2", and null gives "0".
        return v == null ? "0" : v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static String money(BigDecimal v) {
        // Two places rounded half up, so 3.005 gives "3.01".
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String minus(BigDecimal v) {
        // Positive amounts read as deductions, such as "-¥3.00". Zero or less gives "无".
        return v.signum() > 0 ? "-¥" + money(v) : "无";
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Hashes the UTF-8 bytes of the text.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two uppercase hex digits per byte, so a SHA-1 digest gives forty characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // SHA-1 support is required of every Java runtime, so this branch does not occur in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds an insertion-ordered map from alternating keys and values, so reply fields keep the
     * order written. Keys must be Strings and the argument count must be even. Mutable, so callers
     * such as shopFunction can add fields afterwards.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
