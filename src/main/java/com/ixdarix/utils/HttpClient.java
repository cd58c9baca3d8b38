/*
 * Sends JSON, multipart and bodiless requests through one shared OkHttp client, and also drives
 * the shared loading dialog and the empty-layout placeholder of screens. getClient() must run
 * before any request or cancelByTag(), because execute() and cancelByTag() read the static client
 * and headers directly instead of calling getClient(). Every request goes through execute(), which
 * checks connectivity, puts the R.string.AUplus text in front of the url, tags the request and
 * enqueues it with a JsonResponseCallback. That callback parses the reply and calls the
 * HttpCallback, and the wrappers in this package pass the result on to a Handler through
 * sendMessage().
 */
package com.ixdarix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixdarix.base.MApplication;
import com.ixdarix.listener.HttpCallback;
import com.ixdarix.view.loading.LoadingDialog;
import com.ixdarix.view.loading.LoadingView;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpClient {

    /**
     * Null until getClient() first runs; after that, every request uses this one instance.
     */
    private static okhttp3.OkHttpClient client;
    /**
     * Attached to every request that execute() builds; initHeaders() builds it lazily.
     */
    private static okhttp3.Headers headers;
    /**
     * Holds at most one dialog. dismissLoading() sets it back to null, but while it is non-null
     * showLoading() reuses it, even for a different activity.
     */
    private static LoadingDialog loadingDialog;

    /**
     * Used for every body built by post() and postToUrl(), and for the empty "{}" body that
     * execute() adds.
     */
    public static final okhttp3.MediaType JSON_MEDIA_TYPE = okhttp3.MediaType.parse("application/json; charset=utf-8");
    /**
     * Every uploaded file is labelled image/png, whatever its extension.
     */
    private static final okhttp3.MediaType PNG_MEDIA_TYPE = okhttp3.MediaType.parse("image/png");

    /**
     * 获取OkHttpClient
     */
    public static synchronized okhttp3.OkHttpClient getClient() {
        // The method is synchronized, so concurrent first calls cannot build two clients.
        if (client == null) {
            client = new okhttp3.OkHttpClient.Builder()
                    .b(300000, TimeUnit.MILLISECONDS)
                    .a(300000, TimeUnit.MILLISECONDS)
                    .c(300000, TimeUnit.MILLISECONDS)
                    .a();
        }
        // Runs on every call, but the headers are built only the first time.
        initHeaders();
        return client;
    }

    /**
     * Builds the header set once, so every request carries the same ClientId header.
     */
    private static void initHeaders() {
        if (headers == null) {
            headers = new okhttp3.Headers.Builder().
                    a("ClientId", "YOUR_CLIENT_ID").
                    a();
        }
    }

    /**
     * GET请求
     *
     * @param callback 回调
     */
    public static void get(String url, HttpCallback callback, String tag) {
        execute("GET", null, url, callback, tag);
    }

    /**
     * A null params map is sent as the body "{}", and the body text is logged through logError
     * before it is sent.
     */
    public static void post(String url, HashMap<String, Object> params, HttpCallback callback, String tag) {
        HashMap<String, Object> post = params;
        if (post == null) {
            post = new HashMap<>();
        }
        // JSONObject(Map) turns each entry into a member; for example {name=a, n=1} becomes
        // {"name":"a","n":1}, and the key order may differ.
        JSONObject jsonObject = new JSONObject(post);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
        LogUtils.logError("post: "  + " :" + jsonObject.toString());
        execute("POST", requestBody, url, callback, tag);
    }

    /**
     * 上传图片
     *
     * @param callback 回调
     */
    public static void uploadImages(String url, String[] objects, HttpCallback callback, String tag) {
        // objects must be non-null. Each path becomes a form part named "img" that carries the
        // file's name. The loop stops at the first path StringUtils.isEmpty reports as empty, so
        // for {"/a.png", "", "/b.png"} only a.png is sent.
        okhttp3.MultipartBody.Builder buildResult = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.e);
        for (String str : objects) {
            if (StringUtils.isEmpty(str)) {
                break;
            }
            File file = new File(str);
            if (file != null) {
                buildResult.addFormDataPart("img", file.getName(), okhttp3.RequestBody.create(PNG_MEDIA_TYPE, file));
            }
        }
        okhttp3.RequestBody requestBody = buildResult.a();
        execute("POST", requestBody, url, callback, tag);
    }

    /**
     * 按指定方法发送JSON请求
     *
     * @param callback 回调
     */
    public static void postToUrl(String url, HashMap<String, Object> params, HttpCallback callback, String method,
                                 String tag) {

        // With null params the body stays null, and execute() then sends "{}" for any method
        // except GET. For example, "DELETE" with null params still carries "{}". For "GET", params
        // must be null, since OkHttp does not accept a body on GET.
        okhttp3.RequestBody requestBody = null;

        if (params != null) {
            JSONObject jsonObject = new JSONObject(params);
            requestBody = okhttp3.RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
        }
        execute(method, requestBody, url, callback, tag);
    }

    /**
     * 执行请求
     */
    private static void execute(String method, okhttp3.RequestBody requestBody, String url, HttpCallback callback, String tag) {
        // When there is no network, no request is made and the callback, if present, gets
        // onMessage, not onFailure.
        boolean isNetWorkUnavailable = isNetworkUnavailable(MApplication.getAppContext());

        if (isNetWorkUnavailable) {
            if (callback != null)
                callback.onMessage("网络不可用 !");
            return;
        }
        // OkHttp rejects a null body for methods such as POST, so any request other than GET that
        // has no body gets an empty JSON object.
        if (!(method.equals("GET")) && requestBody == null)
            requestBody = okhttp3.RequestBody.create(JSON_MEDIA_TYPE, new JSONObject().toString());

        // The tag is what cancelByTag() compares against, and the full address is the
        // R.string.AUplus resource text followed by url.
        okhttp3.Request request = new okhttp3.Request.Builder().
                tag(tag).
                a(MApplication.getAppContext().getString(R.string.AUplus) + url).
                method(method, requestBody).
                headers(HttpClient.headers).
                a();
        LogUtils.logInfo("laoclUrl: " + MApplication.getAppContext().getString(R.string.AUplus) + url);
        // The static client is used directly, so getClient() must have run first. enqueue returns
        // at once, and JsonResponseCallback runs later on OkHttp's background thread.
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new JsonResponseCallback(callback));
    }

    /**
     * 根据Tag取消请求
     */
    public static void cancelByTag(Object tag) {
        // tag must be non-null, because equals() is called on it. Like execute(), this needs
        // getClient() to have created the client first.
        for (okhttp3.Call call : client.s().b()) {
            if (tag.equals(call.a().e())) {
                call.b();
            }
        }
        for (okhttp3.Call call : client.s().c()) {
            if (tag.equals(call.a().e())) {
                call.b();
            }
        }
    }

    // 网络不可用
    public static boolean isNetworkUnavailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Returns true when no network is active, or when the active one reports itself
        // unavailable.
        return activeNetworkInfo == null || !activeNetworkInfo.isAvailable();
    }

    /**
     * Does nothing without a handler. arg1 carries the outcome, 1001 for success and 1002 for
     * failure. obj carries the payload and is left unset when null. Delivery waits delay
     * milliseconds; the callback wrappers pass 200.
     */
    public static void sendMessage(Handler handler, int what, boolean success, Object object, int delay) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.arg1 = (success) ? 1001 : 1002;
            if (object != null)
                message.obj = object;
            handler.sendMessageDelayed(message, delay);
        }
    }

    public static void showLoading(Activity activity) {
        showLoading(activity, "加载中...");
    }

    /**
     * A null activity is ignored. The dismiss listener clears loadingDialog once the dialog is
     * dismissed, so a later call builds a new one.
     */
    public static void showLoading(Activity activity, String text) {
        if (activity != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show(text);
            loadingDialog.setOnDismissListener(new LoadingDismissListener());
        }
    }

    /**
     * Setting the field to null makes the next showLoading() build a new dialog, and a second call
     * with nothing shown does nothing.
     */
    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.close();
            loadingDialog = null;
        }
    }

    /**
     * Shows the UT_Message text with no icon and with the loading view visible.
     */
    public static void showEmpty(Activity activity) {

        showPlaceholder(activity, null, activity.getResources().getString(R.string.UT_Message), null, null, true,
                false);
    }

    public static void showEmpty(View view) {
        showPlaceholder(null, view, view.getResources().getString(R.string.UT_Message), null, null, true, false);
    }

    /**
     * empty_lay is looked up in activity when that is given, otherwise in contentView, so one of
     * the two must be non-null. A non-null tag marks an extra first child; that child is removed
     * and the tag cleared, which requires the layout to be a LinearLayout. drawable is drawn above
     * the tip text, and needAnim decides whether loading_view shows.
     */
    public static void showPlaceholder(Activity activity, View contentView, String message, Drawable drawable, View.OnClickListener listener, boolean needAnim, boolean isError) {

        View emptyView = null;
        if (activity != null)
            emptyView = activity.findViewById(R.id.empty_lay);
        else
            emptyView = contentView.findViewById(R.id.empty_lay);
        if (emptyView != null) {
            if (emptyView.getTag() != null) {
                LinearLayout linearLayout = (LinearLayout) emptyView;
                linearLayout.removeViewAt(0);
                emptyView.setTag(null);
            }
            TextView textView = (TextView) emptyView.findViewById(R.id.tip_tv);
            LoadingView loadingView = (LoadingView) emptyView.findViewById(R.id.loading_view);

            emptyView.setVisibility(View.VISIBLE);

            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);

            loadingView.setVisibility(needAnim ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 隐藏空布局
     */
    public static void hideEmpty(View contentView) {
        View emptyView = contentView.findViewById(R.id.empty_lay);
        // Only a visible layout is hidden, and a screen without empty_lay is left alone.
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }

    }

    public static void hideEmpty(Activity activity) {
        View emptyView = activity.findViewById(R.id.empty_lay);
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * 卡券空布局
     */
    public static void showEmptyTicket(View contentView) {
        // Ticket variant: a gray ticket icon above the UT_Ticket text, with no loading animation.
        String message = contentView.getContext().getResources().getString(R.string.UT_Ticket);
        Drawable drawable = contentView.getResources().getDrawable(R.drawable.ic_bg_ticket_gray);
        showPlaceholder(null, contentView, message, drawable, null, false, false);
    }

    /**
     * 卡券空布局
     */
    public static void showEmptyTicket(Activity activity) {
        String message = activity.getResources().getString(R.string.UT_Ticket);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_bg_ticket_gray);
        showPlaceholder(activity, null, message, drawable, null, false, false);
    }

}
