/*
 * Serializable carrier for the about-page fields (agreement, company name, email, privacy,
 * telephone), so an instance can travel in an Intent or Bundle.
 */
package com.prinotix.buyit.bean;

import java.io.Serializable;

public class AboutUsBean implements Serializable {

    public String agreement;
    public String companyName;
    public String email;
    public String privacy;
    public String telephone;

    public String getAgreement() {
        return agreement;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
