/*
 * Plain data holder for a channel document: a no-argument constructor and getter/setter pairs,
 * which is the shape Firestore's object mapping reads and writes. Each field maps to a document
 * property of the same name. A property missing from the document stays null.
 */
package com.ixravel.chat.models;

/**
 * An order's chat channel in Firestore: the order it belongs to and the push tokens of the customer's and the driver's
 * devices. Its messages are in the channel's "messages" collection.
 */
public class Channel {
    /**
     * The order the channel belongs to, which is the id the chat loads a channel by.
     */
    private String orderId;
    private String androidCustomerFcmToken;
    private String iosCustomerFcmToken;
    private String androidDriverFcmToken;
    private String iosDriverFcmToken;
    /**
     * A separate field from the Android and iOS driver tokens; none of the three is derived from
     * the others.
     */
    private String driverFcmToken;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAndroidCustomerFcmToken() {
        return androidCustomerFcmToken;
    }

    public void setAndroidCustomerFcmToken(String androidCustomerFcmToken) {
        this.androidCustomerFcmToken = androidCustomerFcmToken;
    }

    public String getIosCustomerFcmToken() {
        return iosCustomerFcmToken;
    }

    public void setIosCustomerFcmToken(String iosCustomerFcmToken) {
        this.iosCustomerFcmToken = iosCustomerFcmToken;
    }

    public String getAndroidDriverFcmToken() {
        return androidDriverFcmToken;
    }

    public void setAndroidDriverFcmToken(String androidDriverFcmToken) {
        this.androidDriverFcmToken = androidDriverFcmToken;
    }

    public String getIosDriverFcmToken() {
        return iosDriverFcmToken;
    }

    public void setIosDriverFcmToken(String iosDriverFcmToken) {
        this.iosDriverFcmToken = iosDriverFcmToken;
    }

    public String getDriverFcmToken() {
        return driverFcmToken;
    }

    public void setDriverFcmToken(String driverFcmToken) {
        this.driverFcmToken = driverFcmToken;
    }
}
