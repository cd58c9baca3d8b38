/*
 * Base activity that fixes portrait orientation, plays custom transitions around every activity
 * start and finish, and wires a back button whenever a layout is set. The constructor creates an
 * ActivityHandler with this instance, and handleMessage is an empty hook for subclasses. onDestroy
 * passes this instance's toString() to HttpClient.cancelByTag and then removes every message and
 * callback still queued on that handler. setContentView must run before setupRefresh, because
 * setupRefresh looks its view up in the inflated layout.
 */
package com.ixdarix.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;

import com.ixsazo.m.R;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

public class BaseActivity extends FragmentActivity {

    public SwipyRefreshLayout refreshLayout;
    protected int requestCode = 1900;
    public Handler handler = null;

    public BaseActivity(){
        // The handler is built in the constructor, before any lifecycle call, so it already exists
        // when onCreate runs.
        handler = new ActivityHandler(this);
    }
    protected void handleMessage(Message msg){

    }

    protected void clearHandler(){
        if(handler != null){
            // A null token removes all pending callbacks and messages, whatever their token.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void logState() {
        HttpClient.cancelByTag(this.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this instance are cancelled first, then the queue is emptied, so no
        // reply queued on the handler is handled after destruction.
        logState();
        //清除消息
        clearHandler();
    }

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);
        // Runs after every layout inflation, so any layout that contains mine_top_rl gets its back
        // button hooked up without extra code.
        bindBackButton();
    }

    /**
     * 绑定返回功能
     */
    protected void bindBackButton() {

        // back_ib is looked up only when the header container mine_top_rl is present, and is then
        // expected in the same layout.
        if (findViewById(R.id.mine_top_rl) != null) {
            ImageButton backButton = (ImageButton) findViewById(R.id.back_ib);
            backButton
                    .setOnClickListener(new FinishClickListener(this));
        }
    }

    protected void setupRefresh(SwipyRefreshLayout.OnRefreshListener listener) {
        // Registers the listener, initialises the layout and allows pulling from both top and
        // bottom.
        refreshLayout = (findViewById(R.id.refresh_layout_list) != null) ? (SwipyRefreshLayout) findViewById(R.id.refresh_layout_list)
                : null;
        refreshLayout.setOnRefreshListener(listener);
        refreshLayout.init();
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called right after the start so the bottom-to-top slide replaces the default transition;
        // startActivityForResult applies the same pair.
        overridePendingTransition(R.anim.activity_in_bottom_to_top,
                R.anim.activity_out_top_to_bottom);

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_in_bottom_to_top,
                R.anim.activity_out_top_to_bottom);
    }

    @Override
    public void finish() {

        super.finish();
        // The closing animation pair is applied after finish() so it governs the exit transition.
        overridePendingTransition(R.anim.activity_finish_in,
                R.anim.activity_finish_out);
    }
}
