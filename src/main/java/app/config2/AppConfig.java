package app.config2;

import android.os.Environment;

import com.prinotix.buyit.base.BaseApplication;

import java.io.File;

/**
 * Global app settings and key names. The mutable static fields are process-wide state that any
 * screen can read or overwrite.
 */
public class AppConfig {

    // app key
    public static String appKey = "YOUR_APP_KEY";
    // 默认的页码
    public static int defaultPage = 1;
    // 用户信息key
    public final static String userInfoKey = "userInfo";
    // 当前城市
    public static String currentCity = "";
    // 当前具体地址
    public static String currentAddress = "";
    // 默认起始页
    public static int startPage = 1;
    // 当前地区
    public static String currentDistrict = "";
    // 经纬度
    public static double latitude = 0d;
    /**
     * Together with latitude this defaults to 0,0 until a location is stored, so a zero pair means
     * no position yet.
     */
    public static double longitude = 0d;
    // 是否已登录
    public static boolean loggedIn = false;
    // 接口的请求超时
    public final static int requestTimeout = 1000;
    // 接口的基础url
    public final static String apiBaseUrl = "https://api.shop.example/api/v3/";
    // 帮助地图url
    public final static String mapHelpUrl = "https://www.shop.example/ditu.html";

    // 页面关键字
    public interface PageKeys {
        // 关于我们
        String aboutUsKey = "aboutUs";
        // 意见反馈
        String complainKey = "complain";
        // app版本
        String appVersionKey = "appVersion";
    }

    // 订单
    public interface OrderKeys {
        String orderNoKey = "orderNo";
    }

    // 用户相关关键字
    public interface UserKeys {
        // 用户id
        String userIdKey = "userId";
        // 商店id
        String shopIdKey = "shopId";
        // 用户姓名
        String userNameKey = "userName";
        // token值
        String tokenKey = "token";
        // 是否为新用户
        String newUserKey = "newUser";
    }

    // 存储关键字
    public interface StorageKeys {
        /**
         * The values in this interface are plain string keys. Renaming one means values already
         * stored under the old name are no longer read.
         */
        String cityKey = "city";
        /**
         * This is a display placeholder, not a storage key, even though it sits with the keys.
         */
        String locatingText = "定位中..";
        String deviceIdKey = "deviceId";
        // 存储uuid的key
        String uuidKey = "uuid";
        // 数据库文件名称
        String dbFileName = "buyit.db";
        /**
         * Member initializers in an interface run when the interface is first used. The cacheDir
         * entry below therefore requires BaseApplication to already have a context by then.
         */
        String selectUrlKey = "select_url";
        // 外部存储文件夹
        String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "buyit";
        // 缓存文件夹
        String cacheDir = BaseApplication.getAppContext().getCacheDir().getAbsolutePath();
        // 投诉照片保存地址
        String complainImagePath = externalDir + "/complain.jpg";
    }

    // 微信相关关键字
    public interface WechatKeys {
        // 微信应用id
        String wechatAppId = "YOUR_WECHAT_APP_ID";
    }

    // 支付相关关键字
    public interface PayKeys {
        // 支付宝应用id
        String alipayAppId = "YOUR_ALIPAY_APP_ID";
        // 支付类型
        int defaultPayType = 1;
    }

    /**
     * The value here is a key for storing the push token, not the token itself.
     */
    public interface PushKeys {
        // 推送的token
        String pushTokenKey = "push_token";
    }

    // 类型常量值
    public interface OptionValues {

        // 单选
        int typeSingle = 1;
        // 多选
        int typeMulti = 2;

        // 默认为单选
        int defaultSingle = 1;
        /**
         * The defaults share their numbers with typeSingle (1) and typeMulti (2), so comparisons
         * between them hold.
         */
        int defaultMulti = 2;
    }

    // 设备信息
    public static final String platformName = "Android";

    // 订单列表是否需要重新加载
    public static boolean refreshOrderLists = false;

    /**
     * This is a key name, but unlike the others it is a mutable static, not a constant.
     */
    public static String redEnvelopeCountKey = "redEnvelopeCount";

    // 是否需要重新刷新页面
    public static boolean needRefresh = false;
    /**
     * Unlike refreshOrderLists, this starts true, so the guide shows unless something clears it.
     */
    public static boolean showGuide = true;
    /**
     * The push service's registration id; an empty string means none has arrived yet.
     */
    public static String registrationId = "";
}
