/*
 * String helpers: a mainland mobile-number check, random alphanumeric strings, an http(s) link
 * test, and parsing of query strings into a UrlEntity.
 */
package app.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.prinotix.buyit.bean.UrlEntity;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PhoneUtils {
    /**
     * The pattern requires 1, then a digit from 3 to 9, then nine more digits, for 11 digits in
     * all; a number starting with 12 fails.
     */
    public static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    public static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Each character is chosen uniformly by SecureRandom from the 62 characters in CHARS.
     */
    public static final SecureRandom random = new SecureRandom();

    // 11 位大陆手机号
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    // 指定长度的随机字母数字串
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    // http 或 https 链接
    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The link's query parameters, name to value, in their order; empty when it has none.
     */
    public static UrlEntity parseUrl(String url) {
        // A link without a query gives an empty map. For a repeated name, getQueryParameter keeps
        // only the first value. A non-hierarchical string such as mailto: throws
        // UnsupportedOperationException.
        Uri uri = Uri.parse(url);
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        UrlEntity entity = new UrlEntity();
        entity.setParams(params);
        return entity;
    }
}
