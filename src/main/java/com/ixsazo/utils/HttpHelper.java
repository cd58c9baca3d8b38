/*
 * Sends JSON, multipart and download requests through one shared OkHttp client. Outcomes are
 * reported through OnRequestCallback or Handler messages. The class also has static helpers for a
 * loading dialog and an in-layout load-state panel. getClient must run before any request method,
 * because it builds the client every request uses and the header set that execute attaches.
 * Request methods build a body, then execute checks connectivity, prefixes the configured base URL
 * and enqueues the call with a JsonResponseCallback. The tag given to a request is what
 * cancelRequests later matches.
 */
package com.ixsazo.utils;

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

import com.ixsazo.base.master.MApplication;
import com.ixsazo.callbacks.OnRequestCallback;
import com.ixsazo.m.R;
import com.ixsazo.view.loading.LoadingDialog;
import com.ixsazo.view.loading.LoadingView;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HttpHelper {

    /**
     * Built lazily by getClient; request methods read this field directly rather than calling
     * getClient.
     */
    private static OkHttpClient client;
    /**
     * Holds at most one dialog; dismissLoading nulls it so the next showLoading builds a new one
     * for the given activity.
     */
    private static LoadingDialog loadingDialog;

    /**
     * Filled once by initHeaders and attached to every request built in execute.
     */
    private static Headers headers;

    public static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType pngType = MediaType.parse("image/png");

    /**
     * Synchronized so concurrent first calls build only one client. Each of the three timeouts is
     * 80000 ms, i.e. 80 seconds. initHeaders runs on every call, but only the first call does any
     * work.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(80000L, TimeUnit.
                    MILLISECONDS).readTimeout(80000L, TimeUnit.MILLISECONDS).writeTimeout(80000L, TimeUnit.MILLISECONDS).build();
        }
        initHeaders();

        return client;
    }

    private static void initHeaders() {
        if (headers == null) {
            headers = new Headers.Builder().add("ClientId", "YOUR_CLIENT_ID").build();
        }
    }

    public static void get(String url, OnRequestCallback listener, String tag) {

        execute("GET", null, url, listener, tag);
    }

    public static void post(String url, HashMap<String, Object> map, OnRequestCallback listener, String
            tag) {
        // A null map is sent as the empty JSON object "{}", so the server always receives a body.
        if (map == null) map = new HashMap<String, Object>();
        JSONObject jsonObject = new JSONObject(map);
        RequestBody usersBody = RequestBody.create(jsonType, jsonObject.toString());
        LogUtils.logError("post:  :" + jsonObject.toString());
        execute("POST", usersBody, url, listener, tag);
    }

    public static void uploadImages(String url, String[] maps, OnRequestCallback listener, String com, String
            tag) {

        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each non-empty path becomes an "img" part named after the file, always typed image/png
        // whatever the file's real format.
        for (String fileUrl : maps) {


            // Stops at the first empty entry, so later paths are ignored; e.g. {"a.png", "",
            // "b.png"} uploads only a.png.
            if (StringUtils.isEmpty(fileUrl))
                break;

            File file1 = new File(fileUrl);
            if (file1 != null) {

                requestBody.addFormDataPart("img", file1.getName(), RequestBody.create(pngType, file1));
            }

        }
        // The com argument travels as the extra form field type_img, after the image parts.
        requestBody.addFormDataPart("type_img", com);

        execute("POST", requestBody.build(), url, listener, tag);
    }

    public static void put(String url, HashMap<String, Object> map, OnRequestCallback listener, String
            tag) {
        if (map == null) map = new HashMap<String, Object>();
        JSONObject jsonObject = new JSONObject(map);
        RequestBody usersBody = RequestBody.create(jsonType, jsonObject.toString());
        LogUtils.logError("put:  :" + jsonObject.toString());
        execute("PUT", usersBody, url, listener, tag);
    }

    public static void sendWithMap(String url, HashMap<String, Object> map, OnRequestCallback listener,
                                   String method, String tag) {
        RequestBody usersBody = null;
        // Unlike post and put, a null map leaves the body null here; execute then substitutes "{}"
        // for any method other than GET.
        if (map != null) {
            usersBody = RequestBody.create(jsonType, new JSONObject(
                    map).toString());
            LogUtils.logError("paramas:" + new JSONObject(
                    map).toString());

        }
        execute(method, usersBody, url, listener, tag);
    }

    /**
     * Shared by every request method. The listener gets either an immediate onMessage when offline
     * or, later, results through JsonResponseCallback.
     */
    private static void execute(String method, RequestBody requestBody,
                                String url, OnRequestCallback listener, String tag) {
        //判断网络是否可用
        if (isNetworkUnavailable(MApplication.getAppContext())) {
            // The offline branch; with a null listener the request is dropped silently.
            if (listener != null) {
                listener.onMessage("网络不可用 !");
            }
        } else {
            // OkHttp requires a body for methods such as POST and PUT, so a missing one becomes an
            // empty JSON object.
            if (!method.equals("GET") && requestBody == null) {
                JSONObject jsonObject = new JSONObject();
                requestBody = RequestBody.create(jsonType, jsonObject.toString());
            }

            // url is appended to the request_url_release string. The tag is what
            // cancelRequests compares against.
            Request request = new Request.Builder().tag(tag).url(MApplication
                    .getAppContext().getString(R.string.request_url_release) + url).method(method,
                    requestBody).
                    headers(headers).build();

            LogUtils.logInfo("laoclUrl: " + MApplication.getAppContext().getString(R.string.request_url_release) +
                    url);
            // enqueue returns at once; the callback runs later on an OkHttp worker thread, not the
            // UI thread.
            client.newCall(request).enqueue(
                    new JsonResponseCallback(url, listener, tag));
        }
    }

    /**
     * 下载文件
     */
    public static void downloadFile(String url, int what, android.os.Handler handler,
                                    String tag) {

        //获取文件的路径
        String filePath = CommonUtils.getFilePath(getFileName(url));
        // An empty path from CommonUtils is reported as a storage failure, and no request is made.
        if (StringUtils.isEmpty(filePath)) {
            sendMessage(handler, what, false, "SD卡或系统内存异常！", 200);
        } else {
            File file = new File(filePath);
            // A file already at that path counts as downloaded: success is posted with its path,
            // and no request is made.
            if (file.exists()) {
                sendMessage(handler, what, true, file.getAbsolutePath(), 200);
            } else {
                // The URL is used as given, without the base URL prefix or the shared headers that
                // execute adds.
                Request request = new Request.Builder().tag(tag).url(url).build();
                client.newCall(request).enqueue(
                        new FileDownloadCallback(handler, what, file));
            }
        }
    }

    /**
     * 根据路径获取文件名
     */
    public static String getFileName(String filePath) {
        // Keeps the text after the last '/', e.g. "img/dir/a.png" becomes "a.png". A string with
        // no '/' is returned unchanged, and one ending in '/' yields an empty name.
        String newPath = filePath;
        int start = newPath.lastIndexOf("/");
        if (start >= 0) {
            newPath = newPath.substring(start + 1,
                    newPath.length());
        }
        return newPath;
    }

    /**
     * 取消相关的请求连接
     */
    public static void cancelRequests(Object tag) {
        // Both loops apply the same match; tag must not be null, since equals is called on
        // it.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        // Running calls are checked too, so a request already in flight is cancelled and its
        // callback receives onFailure.
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 网络不可用时返回 true
     */
    public static boolean isNetworkUnavailable(Context context) {
        // No active network, or one reported as not available, counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable()) {
            // 当前网络不可用
            return true;
        }

        return false;
    }

    /**
     * 发送handler消息
     */
    public static void sendMessage(Handler handler, int what, boolean msgState, Object obj, int delayMillis) {
        // A null handler drops the result without error.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            // Receivers tell the outcome by arg1: 1001 for success, 1002 for failure.
            msg.arg1 = msgState ? 1001 : 1002;
            if (obj != null) {
                msg.obj = obj;
            }
            // Every caller shown passes 200, so results arrive about 200 ms after they are
            // produced.
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * show loading with the default message
     */
    public static void showLoading(Activity activity) {
        showLoading(activity, "加载中...");
    }

    /**
     * show loading
     */
    public static void showLoading(Activity activity, String loadingMsg) {
        if (activity != null) {
            // An existing dialog is reused, even if it was created for a different activity.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.setMessage(loadingMsg);
            // The listener calls dismissLoading, so the static reference is cleared once the
            // dialog closes.
            loadingDialog
                    .setOnDismissListener(new LoadingDismissListener());
        }
    }

    /**
     * 结束加载
     */
    public static void dismissLoading() {
        if (loadingDialog != null) {
            // Closes first, then nulls the field so the next showLoading creates a fresh dialog.
            loadingDialog.close();
            loadingDialog = null;
        }
    }

    public static void showLoadingState(Activity activity) {
        // Shows the loading_data text with the spinner and no icon.
        setLoadState(activity, null, activity.getResources().getString(R.string.loading_data), null, null, true,
                false);
    }

    public static void showLoadingState(View view) {
        setLoadState(null, view, view.getResources().getString(R.string.loading_data), null, null, true,
                false);
    }

    /**
     * 加载指定view的状态
     */
    public static void setLoadState(Activity activity, View view, String loadState,
                                    Drawable icon, final android.view.View.OnClickListener listener,
                                    boolean showLoading, boolean showRefresh) {

        View loadStateView;
        // An activity takes precedence; view is searched only when activity is null, so one of the
        // two must be non-null.
        if (activity != null) {
            loadStateView = activity.findViewById(R.id.ll_load_state);
        } else {
            loadStateView = view.findViewById(R.id.ll_load_state);
        }
        if (loadStateView != null) {

            // A non-null tag marks a view held at index 0. That view is removed and the tag
            // cleared, which needs the panel to be a LinearLayout.
            if (loadStateView.getTag() != null) {
                ((LinearLayout) loadStateView).removeViewAt(0);
                loadStateView.setTag(null);
            }

            TextView txtMsg = (TextView) loadStateView.findViewById(R.id.txt_msg);
            LoadingView loadingProgress = (LoadingView) loadStateView.findViewById(R.id.loading_progress);

            loadStateView.setVisibility(View.VISIBLE);
            // The icon is drawn above the text; passing null removes any icon set earlier.
            txtMsg.setCompoundDrawablesWithIntrinsicBounds(null, icon, null,
                    null);
            txtMsg.setText(loadState);
            txtMsg.setVisibility(View.VISIBLE);
            // Only the spinner depends on showLoading; the text is shown in every case.
            loadingProgress.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        }
    }

    public static void hideLoadingState(View view) {
        View loadStateView = view.findViewById(R.id.ll_load_state);
        // Acts only when the panel is visible, hiding both the spinner and the panel.
        if (loadStateView != null && loadStateView.getVisibility() == View.VISIBLE) {

            LoadingView loadingProgress = (LoadingView) loadStateView.findViewById(R.id.loading_progress);
            loadingProgress.setVisibility(View.GONE);
            loadStateView.setVisibility(View.GONE);
        }
    }

    public static void hideLoadingState(Activity activity) {
        View loadStateView = activity.findViewById(R.id.ll_load_state);
        if (loadStateView != null && loadStateView.getVisibility() == View.VISIBLE) {

            LoadingView loadingProgress = (LoadingView) loadStateView.findViewById(R.id.loading_progress);
            loadingProgress.setVisibility(View.GONE);
            loadStateView.setVisibility(View.GONE);
        }
    }

    public static void showEmptyState(View view) {
        // Shows the no_data text with the ic_load_no_data icon above it and no spinner.
        setLoadState(null, view, view.getContext().getResources()
                        .getString(R.string.no_data), view.getResources()
                        .getDrawable(R.drawable.ic_load_no_data),
                null, false, false);

    }

    public static void showEmptyState(Activity activity) {
        setLoadState(activity, null, activity.getResources()
                        .getString(R.string.no_data), activity.getResources()
                        .getDrawable(R.drawable.ic_load_no_data),
                null, false, false);

    }
}
