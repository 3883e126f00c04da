package com.ixravel.chat.models;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

/**
 * One chat message. The sender is a user id (the customer's, or the driver's); a driver's message also carries the
 * driver's mobile number. created is filled by Firestore when the message is written; seen is set by the receiver.
 */
public class Message {
    private String id;
    private String content;
    private String senderId;
    private String mobile;
    @ServerTimestamp
    private Date created;
    private Date seen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getSeen() {
        return seen;
    }

    public void setSeen(Date seen) {
        this.seen = seen;
    }
}
