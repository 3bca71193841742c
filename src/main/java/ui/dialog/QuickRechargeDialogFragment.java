/*
 * Lets the user pick a recharge package and a payment method, then starts the payment. initView
 * registers the LiveData observers before setupTabs calls loadUserInfo, which triggers
 * loadPayTypes, so the first emission is not missed. The pay-type observer turns each entry into a
 * "type|json" string for parseOptions. parseOptions fills optionsByType and builds two grid pages,
 * normal and VIP. A grid tap or the default pick in removeDuplicateOptions sets the shared
 * selectedOption. onRechargeClick checks it and opens PayTypeDf, whose callback payWithType
 * resolves the matching option for the chosen type and hands it to PayOrderHelper along with
 * mHandler.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.huankuai.live.R;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.EmptyUtil;
import app.common.ServerUrls;
import app.http.ApiRequest;
import app.net.PayOrderHelper;
import app.net.RsaSigner;
import app.util.Md5Util;

import toolkit.system.android.clipboard.ClipboardUtil;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import entity.PayTypenfo;
import entity.PaymentInfo;
import entity.UserCrashInfo;
import entity.UserPayInfor;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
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
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import store.MyInfo;
import store.UserPreUtils;

import ui.adapter.RechargeOptsAdapter;
import ui.hall2.PayViewModel;
import ui.util.ScreenUtil;
import ui.util.SpaceItemDecoration;

public class QuickRechargeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ViewPager       viewPager;
    private PayViewModel    viewModel;
    private TextView coinTextView; // 水晶余额
    private TextView rechargeButton; // 充值按钮
    private TabLayout tabLayout;
    /**
     * Page 0 is the normal grid and page 1 the VIP grid; onRechargeClick relies on this order when
     * it treats tab position 1 as VIP.
     */
    List<RecyclerView>      recyclerViews  = new ArrayList<>(2);
    /**
     * Filled in setupTabs with the recharge title and then the VIP title, the same order as the
     * pages in recyclerViews.
     */
    List<String>            titles         = new ArrayList<>(2);

    /**
     * Copied into every parsed option's paytype; payWithType later overwrites the selected
     * option's paytype with the raw index the user chose.
     */
    private int payType = 4;
    private String masterId = "";
    private String roomId = "";
    private String anchorId = "";
    /**
     * Set only by the pay-type-info observer and passed to PayTypeDf, so it is still null if
     * recharge is tapped before that data arrives.
     */
    private List<PayTypenfo> payTypes;

    // 支付类型 -> (套餐名称 -> 套餐信息对象)
    private final Map<Integer, HashMap<String, UserPayInfor>>   optionsByType = new HashMap<>();
    private final DecimalFormat amountFormat  = new DecimalFormat("#.00");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("");
    /**
     * Last grid item tapped in either page, or the first normal option by default;
     * onRechargeClick, payWithType and requestHeepayOrder all read it.
     */
    UserPayInfor            selectedOption;
    Map<String, String>     params;
    PaymentInfo             paymentInfo;
    // IWXAPI 是第三方app和微信通信的openapi接口
    IWXAPI wxApi;
    // PayReq 微信支付参数信息
    PayReq payReq;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_recharge_layout;
    }

    @Override
    protected void initView(View view) {
        viewModel = new ViewModelProvider(this).get(PayViewModel.class);
        payReq = new PayReq();
        wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 for a missing key, so absent ids become "0"; with no arguments
            // bundle at all they stay empty strings.
            masterId = bundle.getInt("masterid") + "";
            roomId = bundle.getInt("roomid") + "";
            anchorId = bundle.getInt("anchorid") + "";
        }
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.view_indicator);
        coinTextView = view.findViewById(R.id.tv_coin);
        rechargeButton = view.findViewById(R.id.tv_recharge);
        rechargeButton.setOnClickListener(this);
        observeData();
        setupTabs();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_recharge) {
            onRechargeClick();
        }
    }

    /**
     * Each page gets its own adapter, so a tap on one page changes only that adapter's highlight
     * but always replaces selectedOption. With the one from the other page.
     */
    private RecyclerView createRecyclerView(int columnNumber, List<UserPayInfor> data) {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater
                .from(getContext()).inflate(R.layout.view_recycler, viewPager, false);

        BaseQuickAdapter adapter = new RechargeOptsAdapter(data);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnNumber));
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(10f)));
        recyclerView.setAdapter(adapter);

        // The adapter passed to the callback is the same RechargeOptsAdapter, so the cast holds.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            RechargeOptsAdapter temp = (RechargeOptsAdapter) adapter1;
            temp.setSelectedPosition(position);
            selectedOption = temp.getSelectedItem();
        });
        return recyclerView;
    }


    /**
     * Walks the pull events and writes results into the given paymentInfo, which is also returned.
     * A token_id element sets the token; an error element sets the error flag and message.
     * nextText consumes each element's text together with its end tag.
     */
    PaymentInfo parsePaymentXml(InputStreamReader inputStream, PaymentInfo paymentInfo) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream);
        int event      = parser.getEventType();
        String name    = null;
        StringBuilder buffer = new StringBuilder();

        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    buffer.append("<" + name + ">");

                    if (name.equals("token_id")) {
                        String value = parser.nextText();
                        buffer.append(value);
                        paymentInfo.setTokenID(value);

                    } else if (name.equals("error")) {
                        String value = parser.nextText();
                        buffer.append(value);
                        paymentInfo.setHasError(true);
                        paymentInfo.setMessage(value);
                    }
                    break;

                case XmlPullParser.TEXT: break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    buffer.append("<" + name + "/>");
                    break;
            }
            event = parser.next();
        }
        return paymentInfo;
    }

    /**
     * Each request runs on a new PaymentHttpThread, so this returns at once and the result arrives
     * asynchronously.
     */
    private void startPayRequest(String url, List<NameValuePair> params, String tag, String orderId) {
        PaymentHttpThread thread = new PaymentHttpThread(QuickRechargeDialogFragment.this, url,  params, tag, orderId);
        thread.start();
    }

    /**
     * Keeps the first option with each subject. j runs downward so a removal never shifts an index
     * still to be checked. Example: subjects A,B,A,C,B become A,B,A,C after i=0 removes index 2?
     * No: i=0 removes the A at index 2 giving A,B,C,B, then i=1 removes the trailing B, leaving
     * A,B,C.
     */
    private void removeDuplicateOptions(List<UserPayInfor> options, boolean addSelect) {
        for (int i = 0; i < options.size() - 1; i++) {
            for (int j = options.size() - 1; j > i; j--) {
                if (options.get(j).getSubject().equals(options.get(i).getSubject())) options.remove(j);
            }
        }
        // An empty list sets no default, so selectedOption can stay null and onRechargeClick then
        // shows its no-option toast.
        if (addSelect && EmptyUtil.isNotEmpty(options)) {
            selectedOption = options.get(0); //选中第一个作为默认
        }
    }

    /**
     * 解析充值项
     */
    private void parseOptions(String[] args) throws JSONException {
        // Options from all pay types are merged into these two lists and then deduplicated by
        // name, so each package name appears once per page even when several types offer it.
        List<UserPayInfor> webOptions = new ArrayList<>();
        List<UserPayInfor> vipOptions = new ArrayList<>();

        for (int i = 0; i < args.length; i++) {
            String types[] = args[i].split("\\|");

            String name = types[0];
            String options = types[1];
            JSONArray jsonArray = new JSONArray(options);
            HashMap<String, UserPayInfor> type2Pos = new HashMap<>();
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                UserPayInfor option = new UserPayInfor();
                String modeType = jsonObject.getString("type");
                String mode = jsonObject.getString("mode"); // 0是普通充值菜单，其它是VIP
                // If either string is not an integer, type becomes -1; when type itself fails,
                // mode is not parsed at all.
                try {
                    option.type = Integer.parseInt(modeType);
                    option.mode = Integer.parseInt(mode);
                } catch (NumberFormatException e) {
                    option.type = -1;
                }
                String urlparam = jsonObject.getString("urlparam");

                String desc = jsonObject.getString("amount");
                option.id = jsonObject.getInt("");
                option.subject = jsonObject.getString("name");
                option.urlparam = urlparam;
                option.desc = desc;
                option.paytype = payType;

                type2Pos.put(option.subject, option); // 套餐名称和选项对象

                // extractParam returns null when amount is absent, and Integer.parseInt(null)
                // throws NumberFormatException, so the amount falls back to 0.
                try {
                    option.amount = Integer.parseInt(extractParam(urlparam, "amount"));  // 从urlparam中取出amount
                } catch (NumberFormatException e) {
                    option.amount = 0;
                }

                // The page is chosen from the raw mode string, not option.mode, so a non-numeric
                // mode also lands on the VIP page.
                if ("0".equals(mode)) {
                    webOptions.add(option);  // 普通充值选项
                } else {
                    vipOptions.add(option);
                }
            }
            // A type's map is stored only after all its options parse; a JSONException midway
            // keeps earlier types and builds no pages.
            optionsByType.put(Integer.parseInt(name), type2Pos); // 支付类型和<套餐名称，充值信息>
        }

        // The normal list is added first with 3 columns and the VIP list second with 2; only the
        // normal list sets the default selection.
        removeDuplicateOptions(webOptions, true); // 去掉重复的充值项，并默认选中第一项
        removeDuplicateOptions(vipOptions, false);
        recyclerViews.add(createRecyclerView(3, webOptions));
        recyclerViews.add(createRecyclerView(2, vipOptions));
        RechargeTitleAdapter adapter = new RechargeTitleAdapter(this, recyclerViews);
        viewPager.setAdapter(adapter); // pagerAdapter
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Takes everything after the first '?' on the last line of input, splits it on '&', and
     * returns the text after '=' in the first pair whose text contains paramName as a substring.
     * Example: "pay.aspx?uid=7&amount=30" gives "uid=7&amount=30" and returns "30". Input without
     * '?' returns null.
     */
    private String extractParam(String input, String paramName) {
        Pattern pattern = Pattern.compile("\\?(.*)");
        Matcher matcher = pattern.matcher(input);
        String params = null;

        // 取最后一次匹配
        while (matcher.find()) {
            params = matcher.group(1);
        }

        if (params != null) {
            String keyValueArray[] = params.split("&");
            for (String keyValue : keyValueArray) {
                if (keyValue.contains(paramName)) {
                    return keyValue.split("=")[1];
                }
            }
        }
        return null;
    }

    /**
     * Only the part before the first '|' is parsed as XML. Each start tag except "xml" maps its
     * name to its text, and a repeated tag keeps the last value. Any exception, such as an element
     * nested inside a mapped one, makes the method log and return null.
     */
    Map<String, String> parseResponse(String response) {
        try {
            String[] arr = response.split("\\|");
            Map<String, String> paramsMap = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(new StringReader(arr[0])); // 设置输入
            int event = parser.getEventType(); // 产生第一个事件
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(name))
                            paramsMap.put(name, parser.nextText());
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next(); // 下一个事件
            }
            return paramsMap;
        } catch (Exception e) {
            Log.e("orion", e.toString());
            return null;
        }
    }

    /**
     * Joins name=value pairs with '&' in list order, without encoding, and returns the MD5 of that
     * string. Example: (a,1),(b,2) hashes "a=1&b=2". Reordering the list changes the signature.
     */
    String signParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            if (i != params.size() - 1) {
                sb.append('&');
            }
        }
        return Md5Util.md5(sb.toString());
    }

    private void observeData() {
        viewModel.getPayTypes().observe(this, list -> {
            // A null or empty emission is ignored, leaving any existing pages as they are.
            if (list == null || list.size() <= 0) return;
            String[] params = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Builds the "type|json" form that parseOptions splits on '|'.
                params[i] = list.get(i).getmPayType() + "|" + list.get(i).getmOpts();
            }
            try {
                parseOptions(params);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        });
        viewModel.getPayTypeInfos().observe(this, list -> payTypes = list);
    }

    /**
     * MD5 of a random integer from 0 to 9999.
     */
    final String randomToken() {
        return Md5Util.md5(String.valueOf(new Random().nextInt(10000)));
    }

    /**
     * Unix time in whole seconds, truncated by integer division.
     */
    final long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private String formatCurrentTime() {
        return dateFormat.format(new Date());
    }

    private void setupTabs() {
        titles.add(getString(R.string.string_recharge));
        titles.add(getString(R.string.string_vip));
        viewPager.addOnPageChangeListener(new RechargePageChangeListener(this));
        loadUserInfo();
    }

    /**
     * loadPayTypes feeds the observers registered in observeData. The account request sends the
     * id, account name and MD5 of the stored password. The result is delivered on the main thread
     * and tied to this fragment's lifecycle. Balance and level are updated only when the returned
     * Idx matches the stored user id. Errors are dropped, so the balance text and MyInfo stay
     * unchanged.
     */
    private void loadUserInfo() {
        viewModel.loadPayTypes();
        ApiRequest request = ApiRequest.create(ServerUrls.payBackUrl());
        request.add("useridx", UserPreUtils.getUserId());
        request.add("username", UserPreUtils.getAccount());
        request.add("password", Md5Util.md5(UserPreUtils.getUserPws()));
        request.asClass(UserCrashInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(consumer -> {
                    if (UserPreUtils.getMyId() == consumer.Idx){
                        coinTextView.setText(""+consumer.Cash);
                        MyInfo.instance.setCrystal(consumer.Cash);
                        MyInfo.instance.BaseLevel = consumer.level;
                    }
                }, __ -> {});
    }

    /**
     * Level checks apply only on the VIP tab. A level of 14 or more blocks purchase, and -1 means
     * the profile was never loaded. The normal tab goes straight to the pay-type picker.
     */
    private void onRechargeClick() {
        if (selectedOption == null) {
            Toast.makeText(getContext(), "没有可购买的选项", Toast.LENGTH_SHORT).show();
            return;
        } else if (tabLayout.getSelectedTabPosition() == 1) { //VIP选项卡
            if (MyInfo.instance.getBaseLevel() >= 14) {
                Toast.makeText(getContext(), "您的当前等级已经大于VIP，不需要再次购买", Toast.LENGTH_LONG).show();
                return;
            }
            if (MyInfo.instance.getBaseLevel() == -1) {
                Toast.makeText(getContext(), "无法获取用户资料，请退出本页面后重试", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The picker reports the chosen index, which payWithType normalizes.
        new PayTypeDf(payTypes, (position) -> payWithType(position)).showDialog(getParentFragmentManager());
    }

    /**
     * Joins the four order fields with no separator; paymentInfo must be non-null here.
     */
    final void copyOrderInfo() {
        ClipboardUtil.copy(getActivity(), paymentInfo.getTokenID() + ""
                + paymentInfo.getAgentId() + ""
                + paymentInfo.getBillNo() + ""
                + paymentInfo.getPayForType());
    }

    public void payByAlipay(String orderInfo) {
        if (TextUtils.isEmpty("") || TextUtils.isEmpty("")) {
            new AlertDialog.Builder(getContext())
                    .setTitle("")
                    .setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("", new CancelClickListener2(this)).show();
            return;
        }
        // orderInfo 是请求参数，先拼好一个字符串
        String sign = RsaSigner.signWithRsa(orderInfo, "");
        try {
            // If UTF-8 encoding fails, the unencoded signature is kept.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signature and sign type are appended as quoted values, and the call then runs on its
        // own thread so it stays off the UI thread.
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        final AlipayRunnable alipayRunnable = new AlipayRunnable(this, payInfo);
        Thread payThread = new Thread(alipayRunnable);
        payThread.start();
    }

    /**
     * Builds two lists: the full request parameters and a smaller set used only for signing, in a
     * different order. The signature is computed over that second list and appended last. price
     * serves both as pay_type and as the request tag. selectedOption must be non-null. If encoding
     * throws, the remaining parameters are skipped but the request is still sent.
     */
    public void requestHeepayOrder(String price, String order) {
        List<NameValuePair> params = new ArrayList<>();
        List<NameValuePair> flagParams = new LinkedList<>();
        String vt = formatCurrentTime();
        // formatAmount turns 30 into "30.00".
        String amount = formatAmount(selectedOption.getAmount());
        try {
            params.add(new BasicNameValuePair("version", "1")); //版本号
            params.add(new BasicNameValuePair("pay_type", price)); //商户的支付类型
            params.add(new BasicNameValuePair("agent_id", URLEncoder.encode("", "UTF-8")));   //商户号
            params.add(new BasicNameValuePair("agent_bill_id", order)); // 商户的流水单号
            params.add(new BasicNameValuePair("", amount)); //支付金额，带两位小数
            params.add(new BasicNameValuePair("return_url", "http://pay.example/newpay/WeiXinNotify.aspx")); //支付成功回显
            params.add(new BasicNameValuePair("notify_url", "http://pay.example/newpay/WeiXinNotify.aspx")); //后台通知URL
            params.add(new BasicNameValuePair("user_ip", "")); //支付时买家所在地区IP地址
            params.add(new BasicNameValuePair("agent_bill_time", vt)); //支付时间
            params.add(new BasicNameValuePair("goods_name", URLEncoder.encode(selectedOption.getSubject(), "UTF-8"))); //商品名称
            params.add(new BasicNameValuePair("goods_num", "1")); //商品数量
            params.add(new BasicNameValuePair("remark", URLEncoder.encode("", "UTF-8"))); //商户的备注
            params.add(new BasicNameValuePair("goods_note", URLEncoder.encode(selectedOption.getSubject(), "UTF-8"))); //商品具体信息
            String metaJson = "[{\"s\":\"Android\",\"n\":\"" + getString(com.huankuai.live.R.string.app_name) + ""
                    + requireActivity().getPackageName() + "";

            String meta = Base64.encodeToString(metaJson.getBytes(""), Base64.NO_WRAP);
            params.add(new BasicNameValuePair("meta_option", meta)); // 扩展参数

            // 签名用的键值对
            flagParams.add(new BasicNameValuePair("version", "1")); //版本号
            flagParams.add(new BasicNameValuePair("agent_id", URLEncoder.encode("", "UTF-8")));  // 商户号
            flagParams.add(new BasicNameValuePair("agent_bill_id", order)); //商户流水号
            flagParams.add(new BasicNameValuePair("agent_bill_time", vt)); //流水时间
            flagParams.add(new BasicNameValuePair("pay_type", price)); //商户的支付类型
            flagParams.add(new BasicNameValuePair("", amount)); //支付金额
            flagParams.add(new BasicNameValuePair("notify_url", "http://pay.example/newpay/WeiXinNotify.aspx"));

            flagParams.add(new BasicNameValuePair("user_ip", ""));
            flagParams.add(new BasicNameValuePair("key", ""));
            // The signature depends on flagParams order, not on the order of params.
            String sign = signParams(flagParams); // 签名
            params.add(new BasicNameValuePair("sign", sign));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        String heepayPayInit = "https://pay.heepay.com/Phone/SDK/PayInit.aspx";
        startPayRequest(heepayPayInit, params, price, order);
    }

    /**
     * Both handlers are bound to the main looper, so messages posted from payment threads are
     * handled on the UI thread.
     */
    Handler handler = new PaymentResultHandler(this, Looper.getMainLooper());

    /**
     * Passed to PayOrderHelper.startPay to receive the payment result.
     */
    private Handler mHandler = new WxPayResultHandler(this, Looper.getMainLooper());

    /**
     * 按选择的支付类型发起充值
     */
    public void payWithType(int idx) {
        int type = idx;
        if (idx >= 990) type = idx % 10;
        if (type == 5 || type == 8 || type == 1) type = 0;
        if (idx != 0 && type != 0 || wxApi.isWXAppInstalled()) {
            if (idx == 9) {
                Toast.makeText(requireActivity(), "无当前支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
            // Looks up the option with the selected name under the normalized type; the selection
            // may come from a different type's entry with the same name.
            if (optionsByType.get(type) == null || optionsByType.get(type).get(selectedOption.getSubject()) == null) {
                Toast.makeText(requireActivity(), "无当前充值方式，请选择其它充值方式", Toast.LENGTH_SHORT).show();
                return;
            }
            String urlparam = optionsByType.get(type).get(selectedOption.getSubject()).getUrlparam();
            // The package name is appended only to a non-empty urlparam.
            if (!TextUtils.isEmpty(urlparam)) urlparam += "&package=" + requireActivity().getPackageName();
            int navitPayType = optionsByType.get(type).get(selectedOption.getSubject()).id;
            // The raw index, not the normalized type, is stored on the selection.
            selectedOption.setPaytype(idx);
            PayOrderHelper.startPay(selectedOption, urlparam, mHandler, UserPreUtils.getAccount(), masterId, roomId, anchorId, navitPayType);
        } else {
            Toast.makeText(requireActivity(), "没有安装微信，无法进行此操作", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The "#.00" pattern always gives two decimals and an optional integer part: 30 becomes
     * "30.00" and 0 becomes ".00".
     */
    public String formatAmount(int art) {
        return amountFormat.format(art);
    }

}
