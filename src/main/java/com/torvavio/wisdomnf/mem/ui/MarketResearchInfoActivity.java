/*
 * Shows one survey's results for a creator, date and time: a web chart on top and a list of store
 * records below. onCreate sets up the list adapter and a web view with JavaScript and a bridge
 * object. getData then starts both the chart page load and the record fetch. When records arrive,
 * the list is sized to fit all rows. The page reports a height ratio through the bridge, a
 * main-thread handler resizes the web view from it, and tapping a row that has a remark opens its
 * detail screen.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.MarketResearchManager;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.MarketResearchInfoAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseListActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MarketResearchInfoActivity extends BaseListActivity {

    public static final String PARAM_MODEL = "MarketResearchInfoActivity:model";
    WebView mWebView;
    MarketResearchInfoAdapter mAdapter;
    /**
     * Backing list shared with the adapter. getData replaces its contents, and setHeight sizes the
     * list from its length.
     */
    List<MarketResearchModel> list = new ArrayList<MarketResearchModel>();

    public static void startActivity(Activity activity, MarketResearchModel model) {
        Intent intent = new Intent(activity, MarketResearchInfoActivity.class);
        intent.putExtra(PARAM_MODEL, model);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_market_research_info);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setTitle(R.string.activity_market_research_info);

        getListView().setHeaderDividersEnabled(false);
        getListView().setFooterDividersEnabled(false);

        MarketResearchModel model = (MarketResearchModel) getIntent().getSerializableExtra(PARAM_MODEL);

        mAdapter = new MarketResearchInfoAdapter(this, list);
        getListView().setAdapter(mAdapter);
        getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
        getListView().setHeaderDividersEnabled(false);
        getListView().setFooterDividersEnabled(false);
        getListView().setDividerHeight(1);

        //启用支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        //所有的点击都在webview里跳转
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same web view and is reported as handled.
                view.loadUrl(url);//在当前的webview中跳转到新的url
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load rather than letting it proceed.
                handler.cancel();
            }
        });
        //js加入本地对象
        mWebView.addJavascriptInterface(new JSHook(), "share");

        getData(model);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        MarketResearchModel model = (MarketResearchModel) l.getItemAtPosition(position);
        // Tapping a row without a remark does nothing.
        if(!TextUtils.isEmpty(model.getRemark()))
        MarketResearchInfoViewActivity.startActivity(this,model);
    }

    private void getData(MarketResearchModel model){
        // With no model in the intent, neither the chart nor the list is loaded.
        if(model == null) return;
        // The chart URL carries the creator as accountId, the survey date and time, and type=2.
        String url = PublicDefine.IP.NFWEBIP.getValue() + "charts/pie.jsp?accountId=" + model.getCreatorId() + "&surveyDate=" + model.getSurveyDate() + "&surveyTime=" + model.getSurveyTime() + "&type=2";
        mWebView.loadUrl(url);
        MarketResearchManager.getList(this, model.getSurveyDate(), model.getSurveyTime(), model.getCreatorId(), 2, response -> {
            if(response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()){
                // On success the list is cleared first. Rows are added, redrawn and sized only
                // when info is non-null.
                list.clear();
                if(response.info!=null) {
                    list.addAll((List<MarketResearchModel>)response.info);
                    mAdapter.notifyDataSetChanged();
                    setListShown(true);
                    setHeight();
                }
            }else{
                ToastHelper.show(this,response.getMessage());
            }
        });
    }

    /**
     * Gives the list a fixed height that fits every row plus its dividers. The += into an int
     * truncates after each add: three rows of 48.5px give 48, 96, then 144. One-pixel dividers for
     * count+1 = 4 gaps add 4, for a total of 148.
     */
    private void setHeight(){
        int height = 0;
        for(int i =0;i<list.size();i++){
            height += getResources().getDimension(R.dimen.list_item_market_research_info_height);
        }
        ViewGroup.LayoutParams layoutParams = getPullRefreshListView().getLayoutParams();
        layoutParams.height = height+getListView().getDividerHeight()*(mAdapter.getCount()+1);
        getPullRefreshListView().setLayoutParams(layoutParams);
        mAdapter.notifyDataSetChanged();
        getPullRefreshListView().onRefreshComplete();
        setListShown(true);
    }


    /**
     * Bridge object exposed to the page. Its method runs on a web view thread, not the main
     * thread, so it only forwards the message to mHandler.
     */
    public class JSHook {
        @JavascriptInterface
        public void clickOnAndroid(String msg) {
            Message message = new Message();
            message.obj = msg;
            mHandler.sendMessage(message);
        }
    }

    // Resizes the web view to the height ratio reported by the page
    Handler mHandler = new Handler(){
        // Height is the screen width times the ratio string; for example, width 1080 and "0.75"
        // give 810. The cast needs the web view's parent to be a LinearLayout.
        public void handleMessage(Message msg) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
            layoutParams.height = (int)(width*com.torvavio.wisdomnf.mem.util.Utils.parseFloat(msg.obj.toString()));
            mWebView.setLayoutParams(layoutParams);
        };
    };

}
