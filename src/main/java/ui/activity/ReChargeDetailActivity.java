/*
 * Shows the user's balance and two lists of recharge options (diamonds and VIP), then starts a
 * payment for the option the user picks. onCreate binds the views, sets listeners and observes
 * PaymentViewModel; each pay-option string "payType|jsonArray" is parsed by loadPayOptions into
 * the two adapters and into optionsByPayType, a lookup of option by pay type and subject. A tapped
 * item becomes selectedInfo. The pay button opens PayTypeDf, whose choice goes to startPay, which
 * finds the matching option for that pay type and hands it to PayOrderHelper along with
 * payHandler. startAlipay and startHeepayOrder build signed requests and run them on worker
 * threads, and onActivityResult turns a returned result into a toast.
 */
package ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import toolkit.system.android.clipboard.ClipboardUtil;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import entity.PayTypenfo;
import entity.PaymentInfo;
import entity.UserCrashInfo;
import entity.UserPayInfor;

import app.common.ServerUrls;

import app.net.AlipayResult;
import app.net.PayOrderHelper;
import app.net.RsaSigner;

import app.util.Md5Util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.http.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import store.MyInfo;
import store.UserPreUtils;

import ui.adapter.RechargeOptsAdapter;
import ui.base.TitleBarActivity;
import ui.dialog.LoadingDialog;
import ui.dialog.PayTypeDf;
import ui.dialog.PaymentViewModel;
import ui.util.SpaceItemDecoration;
import ui.util.UiUtils;

/**
 * Acts as the item-click listener for both option adapters, so a tap in either grid goes through
 * onItemClick.
 */
public class ReChargeDetailActivity extends TitleBarActivity implements OnItemClickListener {
    private final String tag2 = ReChargeDetailActivity.class.getSimpleName();
    /**
     * Built from the application context with a null app id; startPay only uses it to check that
     * WeChat is installed, and onDestroy unregisters it.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(ui.global.AppStatus.application, null);
    private TabLayout typeTab;
    RechargeOptsAdapter vpAdapter, coinAdapter;
    PayReq payReq;
    private String tip = "";
    PaymentInfo paymentInfo;
    /**
     * Outer key is the numeric pay type from the prefix of each option string; inner key is the
     * option subject. A later option with the same subject in the same pay type overwrites the
     * earlier one.
     */
    private final Map<Integer, HashMap<String, UserPayInfor>> optionsByPayType = new HashMap<>();
    Map<String, String> paramMap;
    UserPayInfor selectedInfo;
    /**
     * Given to PayOrderHelper in startPay so order results come back on the main thread.
     */
    private Handler payHandler = new ReChargePayHandler(this, Looper.getMainLooper());
    /**
     * Replaced in onCreate by the "paytype" intent extra, default 4, and copied into each option's
     * paytype in loadPayOptions.
     */
    private int payType = 4;//默认的支付类型
    Handler uiHandler = new PayResultHandler(this, Looper.getMainLooper());
    private ProgressDialog progressDialog = null;
    private String masterId = "";
    private String roomId = "";
    private String anchorId = "";
    private List<PayTypenfo> payTypes;
    /**
     * Always prints two decimals, for example 30 becomes "30.00".
     */
    private final DecimalFormat amountFormat = new DecimalFormat("#.00");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("");

    /**
     * 复制订单支付参数
     */
    final void requestPayment() {
        // The four order fields are joined with nothing between them.
        ClipboardUtil.copy(this, paymentInfo.getTokenID() + "" + paymentInfo.getAgentId() + ""
                + paymentInfo.getBillNo() + "" + paymentInfo.getPayForType());
    }

    /**
     * 解析支付身份验证xml
     */
    PaymentInfo parsePaymentXml(InputStreamReader ir, PaymentInfo paymentInfo) throws IOException, XmlPullParserException {
        // Walks the pull events once and fills the paymentInfo it was given: a token_id element
        // sets the token, an error element sets hasError and the message. The same instance is
        // returned.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(ir);
        int eventType = parser.getEventType();
        String currentNode = "";
        StringBuilder sBuilder = new StringBuilder();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    currentNode = parser.getName();
                    sBuilder.append("<" + currentNode + ">");
                    if (currentNode.equals("token_id")) {
                        // nextText reads the element's text and leaves the parser on its END_TAG,
                        // so the next() at the loop bottom moves past that element.
                        currentNode = parser.nextText();
                        paymentInfo.setTokenID(currentNode);
                    } else if (currentNode.equals("error")) {
                        currentNode = parser.nextText();
                        paymentInfo.setHasError(true);
                        paymentInfo.setMessage(currentNode);
                    } else {
                        currentNode = "";
                    }
                    break;
                case XmlPullParser.END_TAG:
                    currentNode = "<" + parser.getName() + "/>";
            }
            sBuilder.append(currentNode);
            eventType = parser.next();
        }
        return paymentInfo;
    }

    private void startPayRequest(String payHearUrl, List<NameValuePair> kvs, String payType, String billNo) {
        // The request runs on its own thread, off the main thread.
        PaymentRequestThread requestThread = new PaymentRequestThread(this, payHearUrl, kvs, payType, billNo);
        requestThread.start();
    }

    /**
     * 加载各种支付方式的充值选项
     */
    private void loadPayOptions(String[] options) throws JSONException {
        List<UserPayInfor> vpOpts = new ArrayList<>();//VIP充值选项
        List<UserPayInfor> coinOpts = new ArrayList<>();//钻石充值选项
        for (int i = 0; i < options.length; i++) {
            // '|' is escaped because split takes a regex, where a bare '|' means alternation.
            String[] pos = options[i].split("\\|");
            String payType = pos[0];
            String payOptions = pos[1];
            JSONArray optsArray = new JSONArray(payOptions);
            HashMap<String, UserPayInfor> infors = new HashMap<>();
            for (int j = 0; j < optsArray.length(); j++) {
                JSONObject optObj = optsArray.getJSONObject(j);
                UserPayInfor payinforelativelayout = new UserPayInfor();
                String type = optObj.getString("type");
                String mode = optObj.getString("mode");//0:钻石,其它都是VIP
                // If type is not numeric, type becomes -1 and mode is never parsed; if only mode
                // fails, type is still overwritten with -1.
                try {
                    payinforelativelayout.type = Integer.parseInt(type);
                    payinforelativelayout.mode = Integer.parseInt(mode);
                } catch (NumberFormatException e) {
                    payinforelativelayout.type = -1;
                }

                String urlparam = optObj.getString("urlparam");
                String amount = optObj.getString("amount");
                payinforelativelayout.id = optObj.getInt("");
                payinforelativelayout.subject = optObj.getString("name");
                payinforelativelayout.urlparam = urlparam;
                payinforelativelayout.desc = amount;
                payinforelativelayout.paytype = this.payType;
                // The option goes into the map before its amount is set; the map holds the same
                // object, so the amount set below is visible through it.
                infors.put(payinforelativelayout.subject, payinforelativelayout);

                try {
                    // For urlparam "pay.aspx?amount=30&x=1" this gives 30. A missing parameter
                    // returns null, parseInt(null) throws NumberFormatException, and the amount
                    // falls back to 0.
                    payinforelativelayout.amount = Integer.parseInt(extractParam(urlparam, "amount"));
                } catch (NumberFormatException e) {
                    payinforelativelayout.amount = 0;
                }

                // Only the exact string "0" counts as a diamond option; every other mode,
                // including non-numeric text, goes to the VIP list.
                if ("0".equals(mode)) {
                    coinOpts.add(payinforelativelayout);
                } else {
                    vpOpts.add(payinforelativelayout);
                }
            }
            // A non-numeric pay type throws NumberFormatException, which the caller does not
            // catch. A later entry with the same pay type replaces this map.
            optionsByPayType.put(Integer.parseInt(payType), infors);
        }

        // The same option repeats under every pay type, so the visible lists are reduced to one
        // entry per subject; startPay finds the pay-type-specific copy again by subject.
        removeDuplicates(coinOpts);
        removeDuplicates(vpOpts);

        // Defaults the selection to the first diamond option, or null when there are none; the pay
        // button refuses to continue on null.
        selectedInfo = coinOpts.isEmpty() ? null : coinOpts.get(0);
        vpAdapter = new RechargeOptsAdapter(vpOpts);
        vpAdapter.setOnItemClickListener(this);
        // The VIP grid has two columns and the diamond grid three.
        vpRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        vpRecycler.addItemDecoration(new SpaceItemDecoration(26));
        vpRecycler.setAdapter(vpAdapter);

        coinAdapter = new RechargeOptsAdapter(coinOpts);
        coinAdapter.setOnItemClickListener(this);
        coinRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        coinRecycler.addItemDecoration(new SpaceItemDecoration(26));
        coinRecycler.setAdapter(coinAdapter);
    }

    /**
     * Takes everything after the first '?' (the greedy group matches once), splits it on '&', and
     * returns the value of the first pair whose text contains param. This is a substring test, not
     * an exact key match. For "a?amount=30&b=2" and "amount" it returns "30". A matching pair with
     * no '=' makes pv[1] throw.
     */
    private String extractParam(String payHearUrl, String param) {
        Pattern pt = Pattern.compile("\\?(.*)");
        Matcher matcher = pt.matcher(payHearUrl);
        String temp = null;
        while (matcher.find()) {
            temp = matcher.group(1);
        }
        String[] params = temp != null ? temp.split("&") : null;
        if (params != null) {
            for (String p : params) {
                if (p.contains(param)) {
                    String[] pv = p.split("=");
                    return pv[1];
                }
            }
        }
        return null;
    }

    /**
     * The balance shows the cached MyInfo value until loadUserInfo replaces it. The second tab,
     * index 1, is the VIP tab the pay button checks.
     */
    private void initViews(String payType) {
        setTitle(payType);

        moneyView = findViewById(R.id.user_money);
        vipImage = findViewById(R.id.rec_vip);

        typeTab = findViewById(R.id.rec_type_tab);

        coinRecycler = findViewById(R.id.rv_coin);
        vpRecycler = findViewById(R.id.rv_vp);
        payTypeRecycler = findViewById(R.id.rv_pay_type);

        payButton = findViewById(R.id.pay_now_imageview);

        progressBar = findViewById(R.id.pb_cash);

        typeTab.addTab(typeTab.newTab().setText(""));
        typeTab.addTab(typeTab.newTab().setText("VIP"));

        moneyView.setText(String.valueOf(MyInfo.instance.getCrystal()));
    }

    /**
     * Keeps the first occurrence of each subject. The inner loop runs backward, so a removal does
     * not shift indices it has yet to visit. Example: [A,B,A,C,B] becomes [A,B,C,B] after m=0,
     * then [A,B,C] after m=1.
     */
    private void removeDuplicates(List<UserPayInfor> payforList) {
        for (int m = 0; m < payforList.size() - 1; m++) {
            for (int n = payforList.size() - 1; n > m; n--) {
                if (payforList.get(n).getSubject().equals(payforList.get(m).getSubject())) {
                    payforList.remove(n);
                }
            }
        }
    }

    /**
     * 开始充值,(如果选择的支付方式没有安装，则不能提交支付)
     *
     * @param payType 支付方式
     */
    private void startPay(int payType) {
        // Values of 990 and up are reduced to their last digit, for example 995 becomes 5, which
        // the next step maps to 0.
        int type = payType >= 990 ? payType % 10 : payType;
        // 类型 1、5、8 与 0 一样按需要微信的方式处理
        if (type == 5 || type == 8 || type == 1) {
            type = 0;
        }
        // Both the raw value 0 and any value reduced to 0 (1, 5, 8, or a 990-range value ending in
        // one of those digits or in 0) need WeChat installed.
        if ((payType == 0 || type == 0) && !wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "没有安装微信，无法进行此操作", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the raw value 9 is rejected here; a value such as 999 reaches the lookup below with
        // type 9.
        if (payType == 9) {
            Toast.makeText(this, "无当前支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // selectedInfo is non-null here because the pay button checks it before opening the
        // dialog. An option is usable only if this pay type has an entry with the same subject.
        if (optionsByPayType.get(type) == null || optionsByPayType.get(type).get(selectedInfo.getSubject()) == null) {
            Toast.makeText(this, "无当前充值方式，请选择其它充值方式", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = optionsByPayType.get(type).get(selectedInfo.getSubject()).getUrlparam();
        if (!TextUtils.isEmpty(url)) {
            // The package name is appended only when the URL is non-empty.
            url = url + "&package" + "=" + getPackageName();
        }
        // The id comes from the pay-type-specific option, not from selectedInfo, which after
        // deduplication may belong to a different pay type.
        int id = optionsByPayType.get(type).get(selectedInfo.getSubject()).id;
        // Stores the raw choice (for example 995), not the reduced type.
        selectedInfo.setPaytype(payType);
        // The dialog is kept in progressDialog so dismissProgress can close it later.
        progressDialog = UiUtils.showProgress(this, null, "正在生成订单", false, true);
        PayOrderHelper.startPay(selectedInfo, url, payHandler, UserPreUtils.getAccount(), masterId, roomId, anchorId, id);
    }

    /**
     * 观察充值选项的数据发生变化
     */
    private void observeData() {
        //观察当前界面是否需要显示对话框
        viewModel.getLoadingState().observe(this, isLoading -> {
            // A single LoadingDialog is created on first use and reused on later loading states.
            if (isLoading) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this, "");
                }
                loadingDialog.show();
            } else if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
        //观察充值选项的数据发生变化
        viewModel.getPayOptions().observe(this, payopts -> {
            // A null or empty list leaves the current options untouched.
            if (payopts != null && payopts.size() > 0) {
                String[] options = new String[payopts.size()];
                for (int i = 0; i < payopts.size(); i++) {
                    options[i] = payopts.get(i).getmPayType() + "|" + payopts.get(i).getmOpts();
                    // Only the first non-empty tip is kept; later tips are ignored once tip is
                    // set.
                    if (!"".equals(payopts.get(i).getmTip()) && "".equals(tip)) {
                        tip = payopts.get(i).getmTip();
                    }
                }
                try {
                    loadPayOptions(options);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // payTypes stays null until the view model emits, and that null is what PayTypeDf receives
        // if the user pays earlier.
        viewModel.getPayTypes().observe(this, payTypes -> this.payTypes = payTypes);
    }

    /**
     * Clearing the field makes repeated calls no-ops. The catch covers a dismiss that fails, for
     * example after the window is gone.
     */
    final void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes a random 64-bit value, written as a decimal string, with MD5 to get a fixed-length
     * string.
     */
    final String createNonce() {
        SecureRandom random = new SecureRandom();
        long value = random.nextLong();
        return Md5Util.md5(String.valueOf(value));
    }

    /**
     * Integer division drops milliseconds, for example 12345678 ms gives 12345.
     */
    final long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    private String currentTimeString() {
        return dateFormat.format(new Date());
    }

    RecyclerView coinRecycler, vpRecycler;
    private RecyclerView payTypeRecycler;
    private ProgressBar progressBar;
    private Button payButton;
    private TextView moneyView;
    private ImageView vipImage;


    private LoadingDialog loadingDialog;
    private PaymentViewModel viewModel;

    /**
     * Starts two loads: viewModel.loadData feeds the observers set up in observeData, and a
     * separate request fetches the account's balance and level. Results arrive on the main thread
     * and are tied to this activity's lifecycle through RxLife.
     */
    private void loadUserInfo() {
        viewModel.loadData();
        //更新当前登录用户信息
        ApiRequest.create(ServerUrls.payBackUrl())
                .add("useridx", UserPreUtils.getUserId())
                .add("username", UserPreUtils.getAccount())
                .add("password", Md5Util.md5(UserPreUtils.getUserPws()))
                .asClass(UserCrashInfo.class)
                .observeOn(AndroidSchedulers.mainThread()).to(RxLife.toMain(this)).subscribe(userCrashInfo -> {
            progressBar.setVisibility(View.GONE);
            // The balance and level are applied only when the returned Idx matches the logged-in
            // user.
            if (UserPreUtils.getMyId() == userCrashInfo.Idx) {
                moneyView.setText("" + userCrashInfo.Cash);//显示用户当前的金额
                MyInfo.instance.setCrystal(userCrashInfo.Cash);
                MyInfo.instance.BaseLevel = userCrashInfo.level;
            }
        }, e -> {
            progressBar.setVisibility(View.GONE);
            // On failure the spinner is hidden and the balance text is cleared.
            moneyView.setText("");
        });
    }

    private void setupListeners() {
        // When the pay-type list is open, back closes it and brings the tabs back; otherwise it
        // only hides the keyboard.
        titleBar.getBackIv().setOnClickListener(v -> {
            if (payTypeRecycler.getVisibility() == View.VISIBLE) {
                payTypeRecycler.setVisibility(View.GONE);
                typeTab.setVisibility(View.VISIBLE);
            } else {
                hideKeyboard();
            }
        });
        typeTab.addOnTabSelectedListener(new ReChargeTabListener(this));
        payButton.setOnClickListener(v -> {
            if (selectedInfo == null) {
                Toast.makeText(this, "没有可购买的选项", Toast.LENGTH_SHORT).show();
                return;
            }
            // The level rules apply only on the VIP tab: a level of 14 or more stops the purchase,
            // and -1 means the profile has not loaded.
            if (typeTab.getSelectedTabPosition() == 1) {
                if (MyInfo.instance.getBaseLevel() >= 14) {
                    Toast.makeText(this, "您的当前等级已经大于VIP，不需要再次购买", Toast.LENGTH_LONG).show();
                    return;
                } else if (MyInfo.instance.getBaseLevel() == -1) {
                    Toast.makeText(this, "无法获取用户资料，请退出本页面后重试", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // The dialog calls startPay with the pay type the user chooses.
            new PayTypeDf(payTypes, this::startPay).showDialog(getSupportFragmentManager());
        });

        vipImage.setOnClickListener(v -> WebActivity.start(this, ServerUrls.vipEventUrl(), "高级会员尊贵通道", null));
    }

    public void startAlipay(String orderInfo) {
        if (TextUtils.isEmpty("")
                || TextUtils.isEmpty("")) {
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("", new ReChargeDialogCancelListener(this))
                    .show();
            return;
        }

        // The order string is RSA-signed and the signature URL-encoded. If encoding fails, the
        // unencoded signature is used.
        String sign = RsaSigner.signWithRsa(orderInfo, "");
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Appends the signature and sign_type as quoted values after the order fields.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";
        Runnable payRunnable = new AlipayRunnable(ReChargeDetailActivity.this, payInfo);
        // The pay call runs on a new thread, not on the main thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds two lists: the full request parameters, and a subset plus a key that is signed. The
     * signature is added to the request as "sign" and sent through PaymentRequestThread.
     * selectedInfo must be non-null.
     */
    public void startHeepayOrder(String paytype, String billNo) {
        List<NameValuePair> params = new ArrayList<>();
        List<NameValuePair> payparams = new LinkedList<>();
        String version = "1";
        String agent_id = "";
        String agent_bill_id = billNo;
        String pay_type = paytype;
        String agent_bill_time = currentTimeString();

        String client_ip = "";
        String return_url = "http://payment.example/newpay/notify.aspx";
        String notify_url = "http://payment.example/newpay/notify.aspx";
        String goods_name = selectedInfo.getSubject();
        String goods_num = "1";
        String remark = "";
        String goods_note = selectedInfo.getSubject();
        String meta_option = "[{\"s\":\"Android\",\"n\":\"" + getString(com.huankuai.live.R.string.app_name) + "" + getPackageName() + "";
        // Uses the integer amount parsed from urlparam, for example 30 becomes "30.00".
        String amount = formatAmount(selectedInfo.getAmount());
        try {
            params.add(new BasicNameValuePair("version", version));//版本号
            params.add(new BasicNameValuePair("pay_type", pay_type));//支付类型
            params.add(new BasicNameValuePair("agent_id", URLEncoder.encode(agent_id, "UTF-8")));//商户ID
            params.add(new BasicNameValuePair("agent_bill_id", agent_bill_id));//商户唯一订单编号
            params.add(new BasicNameValuePair("" , amount));//交易金额
            params.add(new BasicNameValuePair("return_url", return_url));//同步返回地址
            params.add(new BasicNameValuePair("notify_url", notify_url));//异步返回地址
            params.add(new BasicNameValuePair("user_ip", client_ip));//用户IP地址
            params.add(new BasicNameValuePair("agent_bill_time", agent_bill_time));//交易时间
            params.add(new BasicNameValuePair("goods_name", URLEncoder.encode(goods_name, "UTF-8")));//商品名称
            params.add(new BasicNameValuePair("goods_num", goods_num));//商品数量
            params.add(new BasicNameValuePair("remark", URLEncoder.encode(remark, "UTF-8")));//备注
            params.add(new BasicNameValuePair("goods_note", URLEncoder.encode(goods_note, "UTF-8")));//商品描述
            params.add(new BasicNameValuePair("meta_option", Base64.encodeToString(meta_option.getBytes(""), Base64.NO_WRAP)));//支付参数设置
            //参与验签的参数列表
            payparams.add(new BasicNameValuePair("version", version));//版本号
            payparams.add(new BasicNameValuePair("agent_id",URLEncoder.encode(agent_id, "UTF-8")));
            payparams.add(new BasicNameValuePair("agent_bill_id", agent_bill_id));//商户唯一订单编号
            payparams.add(new BasicNameValuePair("agent_bill_time", agent_bill_time));//交易时间
            payparams.add(new BasicNameValuePair("pay_type", pay_type));//支付类型
            payparams.add(new BasicNameValuePair("" , amount));//交易金额
            payparams.add(new BasicNameValuePair("notify_url", notify_url));//异步返回地址
            payparams.add(new BasicNameValuePair("user_ip", client_ip));//用户IP地址
            payparams.add(new BasicNameValuePair("key", ""));//密钥
            // The signed list is passed in the order it was built.
            String sign = RsaSigner.buildSignedQuery(payparams);
            params.add(new BasicNameValuePair("sign", sign));//参数签名
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        startPayRequest("https://pay.heepay.com/Phone/SDK/PayInit.aspx", params, paytype, billNo);
    }

    /**
     * 50 gives "50.00"; 0 gives ".00" because the integer part is optional in "#.00".
     */
    public String formatAmount(int amount){
        return amountFormat.format(amount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this resultCode is handled and requestCode is ignored. data is assumed to be
        // non-null and to have extras.
        if (resultCode == 4128) {
            String respCode = data.getExtras().getString("respCode");//获得操作码
            String respMessage = data.getExtras().getString("respMessage");//获取返回信息

            if (!TextUtils.isEmpty(respCode)) {
                // respCode and respMessage are checked separately, so one result can show two
                // toasts.
                if ("01".equals(respCode)) {
                    Toast.makeText(getApplicationContext(), "支付成功,请重新登录以更新你的账户信息及余额!", Toast.LENGTH_SHORT).show();
                }

                if ("00".equals(respCode)) {
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                }

                if ("-1".equals(respCode)) {
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                }
            }

            if (!TextUtils.isEmpty(respMessage)) {
                // The message is parsed for a resultStatus: "9000" is shown as success, "8000" as
                // pending confirmation, and anything else as failure.
                AlipayResult payResult = new AlipayResult(respMessage);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                Toast callback;
                if (TextUtils.equals(resultStatus, "9000")) {
                    callback = Toast.makeText(this, "支付成功,请重新登录以更新你的账户信息及余额!", Toast.LENGTH_SHORT);
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        callback = Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT);
                    } else {
                        callback = Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT);
                    }
                }
                callback.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_charge);
        titleBar.getMainTv().setText("");
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        // A missing extra becomes the string "0".
        masterId = "" + getIntent().getIntExtra("masterid", 0);
        roomId = "" + getIntent().getIntExtra("roomid", 0);
        anchorId = "" + getIntent().getIntExtra("anchorid", 0);
        payReq = new PayReq();
        payType = getIntent().getIntExtra("paytype", 4);
        // The views must be bound before setupListeners uses them, and observers must be
        // registered before loadUserInfo triggers the loads they receive.
        initViews("");
        setupListeners();
        observeData();
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            //解除注册
            if (wxApi != null) {
                // Releases the registration made with wxApi.
                wxApi.unregisterApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Both adapters use this handler, so the last item tapped in either grid becomes
        // selectedInfo.
        if (adapter instanceof RechargeOptsAdapter) {
            RechargeOptsAdapter rAdapter = (RechargeOptsAdapter) adapter;
            rAdapter.setSelectedPosition(position);//某一项充值项被选中
            selectedInfo = rAdapter.getSelectedItem();
        }
    }
}
