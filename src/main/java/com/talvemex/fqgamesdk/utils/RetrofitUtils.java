/*
 * Builds one shared Retrofit client with 8-second timeouts, Gson conversion and an RxJava 2 call
 * adapter, and exposes one method per RequestService endpoint. Each method URL-encodes the
 * caller's JSON string and wraps it as an application/json body. It then runs the call on the IO
 * scheduler and delivers the result to the given Observer on the Android main thread. The base URL
 * is a static field read only when the singleton is first built.
 */
package com.talvemex.fqgamesdk.utils;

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
import com.talvemex.fqgamesdk.request.RequestService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @ClassName: RetrofitUtils
 * @Description: Retrofit网络请求工具类
 */
public class RetrofitUtils {
    /**
     * volatile so the double-checked locking in getInstance publishes the fully built client to
     * other threads.
     */
    private static volatile RetrofitUtils sInstance = null;
    private Retrofit mRetrofit;
    private RequestService mService;
    /**
     * In milliseconds, so 8000 is 8 seconds, applied separately to connect, read and write.
     */
    private static final int TIME_OUT = 8000;
    //公司接口地址
    private static String BASE_URL = "https://api.sdk.example/";

    /**
     * 修改请求url
     * @param base_url
     */
    public static void setReqBaseUrl(String base_url) {
        // This takes effect only if called before the first getInstance; mRetrofit keeps the value
        // it was built with. Retrofit rejects a base URL whose path does not end in '/', so the
        // new value needs a trailing slash, as the default has.
        BASE_URL = base_url;
    }

    /**
     * 返回单例对象
     */
    public static RetrofitUtils getInstance() {
        // The first caller builds the client under the class lock; later callers get the same
        // instance and the same base URL.
        if (sInstance == null) {
            synchronized (RetrofitUtils.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 构造方法做Retrofit的初始化
     */
    private RetrofitUtils() {
        //初始化
        //同时设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);

        // Gson turns each response body into the ResultContent type named by the RequestService
        // method, and the RxJava 2 adapter lets those methods return streams that the methods
        // below subscribe to.
        mRetrofit = new Retrofit.Builder()
                //设置服务器路径
                .baseUrl(BASE_URL)
                //添加自定义OkHttpClient
                .client(builder.build())
                //添加转化库，使用Gson
                .addConverterFactory(GsonConverterFactory.create())
                //添加回调库，采用RxJava
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        //实例化请求接口
        mService = mRetrofit.create(RequestService.class);
    }

    /**
     * 游戏初始化
     */
    public void init(String requestJsonStr, Observer<ResultContent<ResultInitBody>> observer) {
        //通过MediaType解析获得RequestBody实例,实际上是发送的json格式的字符串
        //parse第一个参数对应要上传的内容的MIME Type，第二个说明这是一个文本型的请求正文
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        // The body text is the URL-encoded JSON, so {"a":1} is sent as %7B%22a%22%3A1%7D.
        // subscribeOn runs the HTTP call on an IO thread. observeOn moves onNext, onError and
        // onComplete to the main thread, so observers may update views. Nothing is sent until
        // subscribe, and the Disposable reaches the caller only through the observer's
        // onSubscribe.
        mService.init(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 游戏注册
     */
    public void register(String requestJsonStr, Observer<ResultContent<ResultRegisterBody>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        // Register results arrive as ResultContent<ResultRegisterBody>; encoding and threading are
        // those of init.
        mService.register(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 游戏登录
     */
    public void login(String requestJsonStr, Observer<ResultContent<ResultLoginBody>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        mService.login(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * HW SDK 登录
     */
    public void hwSdkLogin(String requestJsonStr, Observer<ResultContent<ResultHWSdkLoginBody>> observer) {
        // Delivers ResultContent<ResultHWSdkLoginBody> to the observer on the main thread.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        mService.hwSdkLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * HW SDK 支付订单初始化
     */
    public void hwSdkPayInit(String requestJsonStr, Observer<ResultContent<ResultHwSdkPayInitBody>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        // Delivers ResultContent<ResultHwSdkPayInitBody>, the type PayInitObserver reads the order
        // id and sign from.
        mService.hwSdkPayInit(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * HW 校验
     */
    public void hwCodeCheck(String requestJsonStr, Observer<ResultContent<Map<String, Object>>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        // The body is parsed into a Map, so callers read its fields by key rather than through a
        // bean.
        mService.hwCodeCheck(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 校验账号
     */
    public void checkUserName(String requestJsonStr, Observer<ResultContent<JSONObject>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        // Results arrive typed as ResultContent<JSONObject>, as they do for the verification code,
        // bind phone, recover password and send-to-server calls.
        mService.checkUserName(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(String requestJsonStr, Observer<ResultContent<JSONObject>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        mService.getVerificationCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(String requestJsonStr, Observer<ResultContent<JSONObject>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        mService.bindPhone(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 找回密码
     */
    public void recoverPwd(String requestJsonStr, Observer<ResultContent<JSONObject>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        mService.recoverPwd(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 校验用户手机号
     */
    public void checkUserPhone(String requestJsonStr, Observer<ResultContent<ResultCheckUserPhoneBody>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        mService.checkUserPhone(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 校验token是否失效
     */
    public void checkToken(String requestJsonStr, Observer<ResultContent<ResultCheckTokenBody>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        // Delivers ResultContent<ResultCheckTokenBody> to the observer on the main thread.
        mService.checkToken(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 支付检查接口
     */
    public void payCheck(String requestJsonStr, Observer<ResultContent<ResultPayCheckBody>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        // Delivers ResultContent<ResultPayCheckBody> to the observer on the main thread.
        mService.payCheck(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 发送参数到服务器
     */
    public void sendServer(String requestJsonStr, Observer<ResultContent<JSONObject>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        mService.sendServer(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取用户账号列表
     */
    public void getNameList(String requestJsonStr, Observer<ResultContent<ResultGetNameList>> observer) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encoderJson(requestJsonStr));
        // Delivers ResultContent<ResultGetNameList> to the observer on the main thread.
        mService.getNameList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * URL编码，失败时返回空串
     *
     * @param jsonStr
     * @return
     */
    private String encoderJson(String jsonStr) {
        try {
            // Returns the encoded form: "a b&c" becomes "a+b%26c". On failure the empty string
            // makes the request body empty.
            jsonStr = URLEncoder.encode(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            jsonStr = "";
        }
        return jsonStr;
    }
}
