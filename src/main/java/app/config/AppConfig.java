/*
 * Compile-time build constants and the API base URL. Because they are constants, classes that read
 * them inline the values, and PermissionNames derives its permission strings from APPLICATION_ID.
 */
package app.config;

/**
 * App 基础配置
 *
 * 此类包含构建信息和服务器 URL。
 *
 */
public final class AppConfig {

    // === 构建信息 ===
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.prinotix.buyit";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "3.0.4";

    // === API 配置 ===
    public static final String API_BASE_URL = "https://api.shop.example/api/v3/";
}
