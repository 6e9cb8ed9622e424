/*
 * The logged-in user's profile. Serializable: it is stored in the preferences as serialized
 * bytes.
 */
package com.prinotix.buyit.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    // 序列化版本号
    public static final long serialVersionUID = 1L;

    public int userId;
    public String userName;
    /**
     * The name shown; userName is shown when it is empty.
     */
    public String realName;
    public String facePhoto;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getFacePhoto() {
        return facePhoto;
    }
}
