/*
 * Declares the SDK's server calls for Retrofit. Each method posts the caller's prebuilt
 * RequestBody to a path under the configured base URL. It returns an RxJava Observable that emits
 * the decoded ResultContent wrapper when the answer arrives. With Retrofit's Rx adapter nothing is
 * sent until the Observable is subscribed, and each subscription sends the request again. The type
 * argument inside ResultContent sets how each answer's payload is decoded: typed beans for most
 * calls, a map for hwCodeCheck, and JSONObject for the rest.
 */
package com.talvemex.fqgamesdk.request;

import com.talvemex.fqgamesdk.bean.result.ResultCheckTokenBody;
import com.talvemex.fqgamesdk.bean.result.ResultCheckUserPhoneBody;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultGetNameList;
import com.talvemex.fqgamesdk.bean.result.ResultHWSdkLoginBody;
import com.talvemex.fqgamesdk.bean.result.ResultHwSdkPayInitBody;
import com.talvemex.fqgamesdk.bean.result.ResultInitBody;
import com.talvemex.fqgamesdk.bean.result.ResultLoginBody;
import com.talvemex.fqgamesdk.bean.result.ResultPayCheckBody;
import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import org.json.JSONObject;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * SDK 服务器接口，路径相对于 RetrofitUtils 的 BASE_URL
 */
public interface RequestService {
    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's own path;
     * Retrofit requires that base URL to end with a slash.
     */
    @POST("init")
    Observable<ResultContent<ResultInitBody>> init(@Body RequestBody body);

    @POST("register")
    Observable<ResultContent<ResultRegisterBody>> register(@Body RequestBody body);

    @POST("login")
    Observable<ResultContent<ResultLoginBody>> login(@Body RequestBody body);

    @POST("hwSdkLogin")
    Observable<ResultContent<ResultHWSdkLoginBody>> hwSdkLogin(@Body RequestBody body);

    @POST("hwSdkPayInit")
    Observable<ResultContent<ResultHwSdkPayInitBody>> hwSdkPayInit(@Body RequestBody body);

    /**
     * hwCodeCheck has no bean: its payload is read as a map of field names to values, so callers
     * look fields up by key.
     */
    @POST("hwCodeCheck")
    Observable<ResultContent<Map<String, Object>>> hwCodeCheck(@Body RequestBody body);

    /**
     * checkUserName, getVerificationCode, bindPhone, recoverPwd and sendServer all declare an
     * org.json JSONObject payload rather than a bean.
     */
    @POST("checkUserName")
    Observable<ResultContent<JSONObject>> checkUserName(@Body RequestBody body);

    @POST("getVerificationCode")
    Observable<ResultContent<JSONObject>> getVerificationCode(@Body RequestBody body);

    @POST("bindPhone")
    Observable<ResultContent<JSONObject>> bindPhone(@Body RequestBody body);

    @POST("recoverPwd")
    Observable<ResultContent<JSONObject>> recoverPwd(@Body RequestBody body);

    @POST("checkUserPhone")
    Observable<ResultContent<ResultCheckUserPhoneBody>> checkUserPhone(@Body RequestBody body);

    @POST("checkToken")
    Observable<ResultContent<ResultCheckTokenBody>> checkToken(@Body RequestBody body);

    @POST("payCheck")
    Observable<ResultContent<ResultPayCheckBody>> payCheck(@Body RequestBody body);

    @POST("sendServer")
    Observable<ResultContent<JSONObject>> sendServer(@Body RequestBody body);

    @POST("getNameList")
    Observable<ResultContent<ResultGetNameList>> getNameList(@Body RequestBody body);
}
