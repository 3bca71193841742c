/*
 * Edits the current user's profile. onCreate copies the stored UserDetailInfo into the rows,
 * showing the birthday as YYYY-MM-DD with its zodiac sign. For 1V1 accounts it loads extra
 * details; other accounts lose the height, weight and measure rows. Each row opens a sub-screen or
 * picker, and nickname and signature come back through onActivityResult with request codes 1 and
 * 2. saveData sends the profile update and, for 1V1 accounts, a second update with height and
 * weight; on success updateProfile writes the values into both userInfo and MyInfo.
 */
package ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.huankuai.live.R;

import entity.SubAngelInfoRst;
import entity.UserDetailInfo;

import app.common.AppUtils;
import app.common.Logger;
import app.common.ServerUrls;
import app.http.ApiClient;
import app.storage.UserInfoStore;

import org.json.JSONException;

import store.MyInfo;

import ui.base.BaseTitleActivity;
import ui.dialog.BirthdayDialog;
import ui.dialog.WheelPickerDialog;
import ui.util.ImageLoader;
import ui.view.BodyMeasureDialog;
import ui.view.SexPickerDialog;

public class EditDataActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Birthday as an 8-character yyyyMMdd string. This default stays when the stored value is not
     * 8 characters long, and it is the value saveData sends.
     */
    String birthday = "19850101";
    TextView heightText;
    TextView weightText;
    /**
     * Height and weight that saveData passes to updateAngelInfo; both start at 0.
     */
    int heightValue;
    int weightValue;
    TextView measureText;
    TextView birthText;
    TextView starText;

    private TextView nickText = null;
    private TextView signText = null;
    TextView sexText = null;
    private View nickView = null;
    private View signView = null;
    private View sexView = null;
    private View imageLayout = null;
    private SimpleDraweeView headImage = null;
    private View birthView = null;
    private View heightView = null;
    private View weightView = null;
    private View measureView = null;
    private View starView = null;

    private UserDetailInfo userInfo;

    private void loadHeadImage(SimpleDraweeView image, String url) {
        ImageLoader.load(image, url.startsWith("http") ? url : "https://" + url);
    }


    /**
     * Sends all profile fields in one request whose first argument is empty. Only code 1 counts as
     * success: the five values are then copied into userInfo and MyInfo. Any other code shows
     * nothing, a JSONException is printed, and a request error is only logged.
     */
    private void updateProfile(String nickName, final String realName, final int sex, final String address, final String birthday) {
        String url = ServerUrls.putUserInfoUrl("", nickName, realName, sex, address, birthday);
        ApiClient.getJson(url).subscribe(response -> {
            try {
                if (response.getInt("code") == 1) {
                    Toast.makeText(EditDataActivity.this, R.string.sign_info_update_success, Toast.LENGTH_LONG).show();
                    userInfo.setNickName(nickName);
                    userInfo.setUserTrueName(realName);
                    userInfo.setUserSex(sex);
                    userInfo.setUserLocation(address);
                    userInfo.setUserborn(birthday);
                    MyInfo.get().setNickName(nickName);
                    MyInfo.get().setUserTrueName(realName);
                    MyInfo.get().setUserSex(sex);
                    MyInfo.get().setUserLocation(address);
                    MyInfo.get().setUserborn(birthday);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, throwable -> Logger.error(tag, "更新资料失败==>"));
    }


    /**
     * Updates the 1V1 record, passing empty strings in two slots. The code is compared as the
     * string "1", and both outcomes show a toast.
     */
    private void updateAngelInfo(String anchorId, String userName, String slogan, int userSex, String userBorn, int height, int weight, String iconUrl) {
        String url = ServerUrls.putUserInfo1v1Url(anchorId, "", userName, slogan, userSex, "", userBorn, height, weight, iconUrl);
        ApiClient.getJson(url).subscribe(response -> {
            Gson gson = new Gson();
            SubAngelInfoRst info = gson.fromJson(response.toString(), SubAngelInfoRst.class);
            if (info.getCode().equals("1")) {
                Toast.makeText(activity, R.string.angle_info_update_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "更新信息失败", Toast.LENGTH_SHORT).show();
            }
        }, throwable -> Logger.error(tag, "更新信息失败==>"));
    }


    final void saveData() {
        // The head image is reloaded when the stored path has at least 10 characters; otherwise
        // the logo is set as the background.
        if (userInfo.getHeadImg() != null && userInfo.getHeadImg().length() >= 10) {
            loadHeadImage(headImage, userInfo.getHeadImg());
        } else {
            headImage.setBackgroundResource(R.mipmap.logo);
        }
        // An empty nickname stops the save before any request is sent.
        if (nickText.getText().equals("")) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        //TODO　更新地址
        int sex = 1;
        // Only the label 男 maps to 1; any other text, including 女, sends 2.
        if (sexText.getText().toString().equals("男")) {
            sex = 1;
        } else {
            sex = 2;
        }
        // The address is always sent empty.
        String address = "";
        // The signature text goes in the realName slot, matching onCreate, which fills the
        // signature row from the true name.
        updateProfile(nickText.getText().toString(), signText.getText().toString(), sex, address, birthday);
        // The second request goes only to 1V1 accounts. It is sent without waiting for the first,
        // so either one can fail on its own.
        if (userInfo.getIs1V1() == 1) {
            //更新下subangle表
            updateAngelInfo(String.valueOf(userInfo.getUserid()), nickText.getText().toString(), signText.getText().toString(), sex, birthday, heightValue, weightValue, "");
        }
        hideKeyboard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null result data skips everything, including the super call. A nickname arrives as
        // request 1 with result 1 under "nick"; a signature as request 2 with result 2 under
        // "sign".
        if (data != null) {
            if (requestCode == 1 && resultCode == 1) {
                // 修改个人昵称
                String name = data.getStringExtra("nick");
                nickText.setText(name);
            } else if (requestCode == 2 && resultCode == 2) {
                String sign = data.getStringExtra("sign");
                signText.setText(sign);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_nick_update:// 修改个人昵称
                // The current nickname goes out as the extra "name"; the reply comes back under
                // request code 1.
                Intent nickIntent = new Intent(this, EditNickActivity.class);
                nickIntent.putExtra("name",
                        nickText.getText());
                startActivityForResult(nickIntent, 1);// 个人昵称请求码为1
                break;
            case R.id.rl_sign_update:// 修改个人签名
                Intent signIntent = new Intent(this, EidtSignActivity.class);
                signIntent.putExtra("sign",
                        signText.getText());
                startActivityForResult(signIntent, 2);// 个人签名请求码为2
                break;
            case R.id.rl_sex_update:// 修改性别
                final SexPickerDialog sexPickerDialog = new SexPickerDialog(this);
                // The picker always starts on 男, whatever sexText currently shows.
                sexPickerDialog.setSelectedSex("男");
                sexPickerDialog.show();
                sexPickerDialog.setOnSexSelectedListener(new EditDataNameCallback(this));
                break;
            case R.id.rl_birth_update:
                BirthdayDialog dialog = new BirthdayDialog(this);
                dialog.show();
                dialog.setListener(new BirthdayPickerCallback(this));
                break;
            case R.id.rl_height_update:
                // Picker type 1 is used for height here and type 2 for weight below.
                WheelPickerDialog wheelPickerDialog = new WheelPickerDialog(this);
                wheelPickerDialog.setPickerType(1);
                wheelPickerDialog.show();
                wheelPickerDialog.setSelectListener(new HeightPickerCallback(this));
                break;
            case R.id.rl_weight_update:
                WheelPickerDialog weightPickerDialog = new WheelPickerDialog(this);
                weightPickerDialog.setPickerType(2);
                weightPickerDialog.show();
                weightPickerDialog.setSelectListener(new WeightPickerCallback(this));
                break;
            case R.id.rl_measure:
                BodyMeasureDialog measureDialog = new BodyMeasureDialog(this);
                measureDialog.show();
                measureDialog.setOnMeasureSelectedListener(new DatePickerDisplayCallback(this));
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_data);
        nickText = (TextView) findViewById(R.id.txt_nick);
        signText = (TextView) findViewById(R.id.txt_sign);
        sexText = (TextView) findViewById(R.id.txt_sex);
        nickView = findViewById(R.id.rl_nick_update);
        signView = findViewById(R.id.rl_sign_update);
        sexView = findViewById(R.id.rl_sex_update);
        headImage = (SimpleDraweeView) findViewById(R.id.image_head);
        imageLayout = findViewById(R.id.ly_image);
        birthView = findViewById(R.id.rl_birth_update);
        heightView = findViewById(R.id.rl_height_update);
        weightView = findViewById(R.id.rl_weight_update);
        heightText = (TextView) findViewById(R.id.tv_height);
        weightText = (TextView) findViewById(R.id.tv_weight);
        measureView = findViewById(R.id.rl_measure);
        birthText = (TextView) findViewById(R.id.txt_birth);
        starText = (TextView) findViewById(R.id.tv_star);
        measureText = (TextView) findViewById(R.id.tv_measure);
        starView = findViewById(R.id.rl_star_update);
        userInfo = UserInfoStore.getUserInfo();
        // This check needs more than 10 characters, while saveData needs at least 10 and onResume
        // accepts any non-empty path.
        if (userInfo.getHeadImg() != null && userInfo.getHeadImg().length() > 10) {
            loadHeadImage(headImage, userInfo.getHeadImg());
        }
        if (userInfo.getNickName() != null) {
            nickText.setText(userInfo.getNickName());
        }
        // Sex 1 shows 男; every other value, including 0, shows 女.
        if (userInfo.getUserSex() == 1) {
            sexText.setText("男");
        } else {
            sexText.setText("女");
        }

        String userShipDate = userInfo.getUserborn();
        // Example: a stored 19900315 shows 1990-03-15 and passes month 3, day 15 to the zodiac
        // lookup. Any other length falls back to the default, shown as 1985-01-01. An 8-character
        // value with non-digits in the month or day positions makes parseInt throw.
        if (userShipDate != null && userShipDate.length() == 8) {
            birthday = userShipDate;
        } else {
            userShipDate = birthday;
        }
        birthText.setText(userShipDate.substring(0, 4) + "-" + userShipDate.substring(4, 6) + "-" + userShipDate.substring(6, 8));
        starText.setText(AppUtils.getZodiacName(Integer.parseInt(userShipDate.substring(4, 6)), Integer.parseInt(userShipDate.substring(6, 8))));
        // The signature is filled from the true name whenever one is stored.
        if (userInfo.getUserTrueName() != null) {
            signText.setText(userInfo.getUserTrueName());
        }
        userInfo.getUserLocation();
        // Accounts with is1V1 equal to 0 lose the three body rows; any other value requests the
        // 1V1 detail through UserInfoLoadCallback.
        if (userInfo.getIs1V1() == 0) {
            heightView.setVisibility(View.GONE);
            weightView.setVisibility(View.GONE);
            measureView.setVisibility(View.GONE);
        } else {
            String url = ServerUrls.detail1v1Url(userInfo.getUserid());
            ApiClient.requestWithListener(url, new UserInfoLoadCallback(this));
        }
        nickView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        birthView.setOnClickListener(this);
        heightView.setOnClickListener(this);
        weightView.setOnClickListener(this);
        measureView.setOnClickListener(this);
        signView.setOnClickListener(this);
        setTitleText(getString(R.string.update_data));
        imageLayout.setOnClickListener(new EditHeadImageClickListener(this));
        setRightAction(new EditDataClickListener(this), getString(R.string.string_save));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The image is loaded again on every resume while the stored path is non-empty.
        if (userInfo.getHeadImg() != null && userInfo.getHeadImg().length() > 0) {
            loadHeadImage(headImage, userInfo.getHeadImg());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
