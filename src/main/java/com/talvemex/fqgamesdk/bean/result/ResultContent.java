/*
 * Generic server reply with a head carrying the response code and a body whose type T depends on
 * the request; neither part has setters here.
 */
package com.talvemex.fqgamesdk.bean.result;

/**
 * 服务器返回的统一结构：{"head":{"responseCode":...,"responseMsg":...},"body":{...}}
 */
public class ResultContent<T> {
    private Head head;
    private T body;

    public Head getHead() {
        return head;
    }

    public T getBody() {
        return body;
    }

    public static class Head {
        private String responseCode;

        public String getResponseCode() {
            return responseCode;
        }
    }
}
