package app.config;

/**
 * 应用权限名称
 *
 * 此类包含所有权限名称，
 * 以应用ID为前缀。
 *
 */
public final class PermissionNames {

    /**
     * 应用权限名称
     */
    public static final class Permissions {
        /**
         * Each name is the application ID plus a suffix, giving for example
         * "com.prinotix.buyit.permission.JPUSH_MESSAGE"; the values change whenever APPLICATION_ID
         * changes.
         */
        public static final String JPUSH_MESSAGE = AppConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
        public static final String PROCESS_PUSH_MSG = AppConfig.APPLICATION_ID + ".permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = AppConfig.APPLICATION_ID + ".permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = AppConfig.APPLICATION_ID + ".permission.PUSH_WRITE_PROVIDER";
    }

}
