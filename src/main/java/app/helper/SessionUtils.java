package app.helper;

import app.config2.AppConfig;

public class SessionUtils {

    /**
     * Called once a login has stored the new session (userId, shopId, token): the pages that show
     * the user's data reload it, i.e. the home coupon popup (needRefresh) and the order lists
     * (refreshOrderLists).
     */
    public static void saveSession() {
        AppConfig.needRefresh = true;
        AppConfig.refreshOrderLists = true;
    }
}
