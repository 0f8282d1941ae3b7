/*
 * Request body type with no fields or behaviour.
 */
package com.talvemex.fqgamesdk.bean.req;

public class ReqHwCodeCheckBody {
}
