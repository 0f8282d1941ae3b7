/*
 * Data holder for the fifteen string values of an hw pay init request. The constructor fills every
 * field, and each getter and setter reads or replaces one field without checks.
 */
package com.talvemex.fqgamesdk.bean.req;

public class ReqHwSdkpayInitBody {

    /**
     * Fields follow the parameter order of the constructor and of FqGame.hwSdkPayInit. Because all
     * of them are Strings, swapping two arguments still compiles and goes unnoticed.
     */
    private String cpBillNo;
    private String extraInfo;
    /**
     * The amount is kept as text; nothing here parses or validates it, so a value such as "6.00"
     * or "abc" is stored unchanged.
     */
    private String orderAmount;
    private String orderType;
    private String roleName;
    private String remark;
    private String uid;
    /**
     * A String flag rather than a boolean; its accepted values are not checked here.
     */
    private String isTest;
    private String subject;
    private String serverId;
    private String orderPlatform;
    private String productName;
    private String productDesc;
    private String merchantId;
    private String applicationID;

    public String getCpBillNo() {
        return cpBillNo;
    }

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsTest() {
        return isTest;
    }

    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getOrderPlatform() {
        return orderPlatform;
    }

    public void setOrderPlatform(String orderPlatform) {
        this.orderPlatform = orderPlatform;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    /**
     * Every argument is stored as given, including null or empty values; this is the only
     * constructor, so all fifteen must be supplied in this order.
     */
    public ReqHwSdkpayInitBody(String cpBillNo, String extraInfo, String orderAmount, String orderType, String roleName, String remark, String uid, String isTest, String subject, String serverId, String orderPlatform, String productName, String productDesc, String merchantId, String applicationID) {
        this.cpBillNo = cpBillNo;
        this.extraInfo = extraInfo;
        this.orderAmount = orderAmount;
        this.orderType = orderType;
        this.roleName = roleName;
        this.remark = remark;
        this.uid = uid;
        this.isTest = isTest;
        this.subject = subject;
        this.serverId = serverId;
        this.orderPlatform = orderPlatform;
        this.productName = productName;
        this.productDesc = productDesc;
        this.merchantId = merchantId;
        this.applicationID = applicationID;
    }
}
