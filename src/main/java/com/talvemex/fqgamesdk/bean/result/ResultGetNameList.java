package com.talvemex.fqgamesdk.bean.result;

/**
 * 账号列表接口的返回体；调用方只关心返回码
 */
public class ResultGetNameList {
}
