/*
 * Carries one order request from the game as ten string fields: bill number, amount, subject, role
 * name and level, user id, server id, extra info, remark and an app id. It implements Parcelable,
 * writing and reading the fields in one fixed sequence, so a PaymentInfo can travel inside an
 * Intent or a Bundle.
 */
package com.talvemex.fqgamesdk.bean.cp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏下单信息：作为 Intent extra / Fragment 参数传递，网页支付时序列化为 JSON
 */
public class PaymentInfo implements Parcelable {
    private String cpBillNo;
    /**
     * The amount is kept as text; nothing here parses it or checks its range.
     */
    private String orderAmount;
    private String subject;
    private String roleName;
    private String roleLevel;
    private String uid;
    private String serverId;
    private String extraInfo;
    private String remark;
    private String tdAppId;

    public PaymentInfo() {
    }

    /**
     * Reads the ten strings in the same order writeToParcel writes them; a mismatch would silently
     * move values between fields, for example putting the amount into subject.
     */
    protected PaymentInfo(Parcel in) {
        cpBillNo = in.readString();
        orderAmount = in.readString();
        subject = in.readString();
        roleName = in.readString();
        roleLevel = in.readString();
        uid = in.readString();
        serverId = in.readString();
        extraInfo = in.readString();
        remark = in.readString();
        tdAppId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor: cpBillNo first, tdAppId
        // tenth and last.
        dest.writeString(cpBillNo);
        dest.writeString(orderAmount);
        dest.writeString(subject);
        dest.writeString(roleName);
        dest.writeString(roleLevel);
        dest.writeString(uid);
        dest.writeString(serverId);
        dest.writeString(extraInfo);
        dest.writeString(remark);
        dest.writeString(tdAppId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    /**
     * Used by Parcel to rebuild single instances and arrays when unmarshalling.
     */
    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    public String getCpBillNo() {
        return cpBillNo;
    }

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setTdAppId(String tdAppId) {
        this.tdAppId = tdAppId;
    }
}
