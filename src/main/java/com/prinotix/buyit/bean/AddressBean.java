/*
 * One delivery address of the user: id, the address text, the receiver's name, gender
 * (1 先生, 2 女士) and phone. Serializable so the picked address travels as an Intent extra.
 */
package com.prinotix.buyit.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {

    public int id;
    public String address;
    public String username;
    /**
     * 1 先生, 2 女士; any other value shows no title.
     */
    public int gender;
    public String mobile;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getUsername() {
        return username;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }
}
