/*
 * Data holder for a login result: shop id and status, token, user id and name, and a new-user
 * flag.
 */
package com.prinotix.buyit.bean;

public class LoginBean {
    public long shopId;

    /**
     * This class has a getter for shopStatus but no setter, so it is filled only through the
     * public field.
     */
    public int shopStatus;

    public String token;

    public long userId;

    public String userName;

    /**
     * Read through isNewUser; a primitive boolean, so it is false until set.
     */
    public boolean newUser;

    public long getShopId() {
        return shopId;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
