/*
 * Home screen: builds a menu grid, an image slider, a rotating news line, two activity images and
 * a timed flash-sale panel, all from network requests. initView, and each pull-to-refresh, calls
 * loadbutton, loadRolling for positions 2, 3 and 4, and getPanicBuy. Their callbacks fill the
 * shared lists roll_pic, roll_news and roll_activity and the sale fields, which the click handlers
 * read later. A Timer task and getPanicBuy both post to one Handler: message 1 advances the news
 * index, and message 2 starts the sale countdown. When that countdown finishes it calls
 * getPanicBuy again, which fetches the next phase and starts a new countdown.
 */
package cdv.shapingba.mobilestation.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cdv.shapingba.mobilestation.MyApplication;
import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.adapter.MenuButton_GirdAdpter;
import cdv.shapingba.mobilestation.api.Abs;
import cdv.shapingba.mobilestation.api.AbsObject;
import cdv.shapingba.mobilestation.api.Api;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.BehaviorRrcord;
import cdv.shapingba.mobilestation.data.MenuButton;
import cdv.shapingba.mobilestation.data.ProductDetailModel;
import cdv.shapingba.mobilestation.data.Rolling;
import cdv.shapingba.mobilestation.view.CustomMarqueeTextView;
import cdv.shapingba.mobilestation.view.NoScrollGridView;
import cdv.shapingba.mobilestation.view.RoundedImageView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives clicks from the slider items and from the news line, avatar, sale panel and two
 * activity images, and dispatches them by view id in onClick.
 */
public class MainUI extends AbsActionUI implements
        BaseSliderView.OnSliderClickListener, View.OnClickListener {

    // UI控件声明区间
    @Bind(R.id.tv_qinggou)
    TextView tv_qinggou;
    @Bind(R.id.ll_tuijian)
    LinearLayout ll_tuijian;
    @Bind(R.id.main_slider)
    SliderLayout mDemoSlider;
    @Bind(R.id.ll_rollnews)
    LinearLayout ll_rollnews;
    /**************************************************************************************/
    @Bind(R.id.hour)
    TextView tv_hour;
    @Bind(R.id.tv_goodsname)
    TextView tv_goodsname;
    @Bind(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pull_refresh_scrollview;
    @Bind(R.id.iv_3)
    ImageView iv_activity2;
    @Bind(R.id.main_page_gridview)
    NoScrollGridView main_page_gridview;
    @Bind(R.id.iv_2)
    ImageView iv_activity1;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.tv_news)
    CustomMarqueeTextView tv_news;
    @Bind(R.id.rl_1)
    LinearLayout ll_qinggou;
    @Bind(R.id.tv_gundong)
    TextView tv_gundong;
    @Bind(R.id.miao)
    TextView tv_miao;
    @Bind(R.id.iv_1)
    ImageView iv_goods;
    @Bind(R.id.action_user)
    RoundedImageView action_user;
    @Bind(R.id.min)
    TextView tv_min;
    /**************************************************************************************/

    // 按钮
    private MenuButton_GirdAdpter mButton_GirdAdpter;
    /**
     * Menu entries from the last non-empty menu response; the grid's click listener reads entries
     * back through the adapter.
     */
    private ArrayList<MenuButton> buttonlist;
    private String buttton_type;
    private String button_name;
    private String id;
    private String catid;

    // 抢购
    private ProductDetailModel goodsDetail;
    private CountDownTimer cdtimer;
    private Long starttime;
    private Long endtime;
    private Long now_time;
    /**
     * Sale phase reported by getPanicBuy, one of 1, 2 or 3; it picks the panel label and which
     * time the countdown runs to.
     */
    private int tag;
    private Timer timer;
    private MyTask mtask;
    /**
     * Index into roll_news of the headline currently shown. The Handler advances it, and a click
     * on tv_news opens that entry.
     */
    private int number = 0;
    /**
     * Copied from the sale response; only the value 1 lets a click on the sale panel open the
     * product.
     */
    private int is_on_sale;

    // 轮播
    private List<Rolling> roll_pic = new ArrayList<Rolling>();
    private List<Rolling> roll_news = new ArrayList<Rolling>();
    private List<Rolling> roll_activity = new ArrayList<Rolling>();

    /**
     * The field is initialised while the activity is built on the main thread, so handleMessage
     * runs there and may touch views. What 1 comes from MyTask on the Timer thread, and what 2
     * comes from getPanicBuy with the countdown length in milliseconds as a Long.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Wraps the index back to 0 after the last item, or past it once a refresh
                    // brought fewer items. For example, with 3 news items the index goes 0, 1, 2, 0.
                    if (number + 1 >= roll_news.size()) {
                        number = 0;
                    } else {
                        number++;
                    }
                    tv_news.setText(roll_news.get(number).getName());
                    break;
                // Tags 1 and 3 both get the "before start" label and tag 2 the "selling" label;
                // any other tag leaves the label unchanged but still starts the countdown.
                case 2:
                    if (tag == 1) {
                        tv_qinggou.setText("距离开始");
                    } else if (tag == 2) {
                        tv_qinggou.setText("正在抢购");
                    } else if (tag == 3) {
                        tv_qinggou.setText("距离开始");
                    }
                    qinggou_time((Long) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any bound field is used; every line below depends on the fields bind
        // fills.
        ButterKnife.bind(this);
        setActionViewVisibility(View.GONE);
        // When signed in, the avatar image is loaded from the server path and shows the default
        // head image while loading.
        if(isSign()) {
            Picasso.with(this).load("http://app.example:8090" + getUser_2().head_picture).placeholder(R.drawable.userhead).into(action_user);
        }
        initView();
        // The tapped MenuButton's type selects the screen to open, and its name is passed as the
        // title. Types not listed here do nothing.
        main_page_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                buttton_type = ((MenuButton) parent.getAdapter().getItem(position)).type;
                MainUI.this.id = ((MenuButton) parent.getAdapter().getItem(position)).id;
                button_name = ((MenuButton) parent.getAdapter().getItem(
                        position)).name;
                catid = ((MenuButton) parent.getAdapter().getItem(position)).catid;
                if (buttton_type.equals("program")) {//节目
                    Intent intent = new Intent(MainUI.this, HomeActivity.class);
                    intent.putExtra("name", button_name);
                    intent.putExtra("id", MainUI.this.id);
                    startActivity(intent);
                } else if (buttton_type.equals("live")) {//直播
                    Intent intent = new Intent(MainUI.this, LiveListUI.class);
                    intent.putExtra("type", buttton_type);// live
                    intent.putExtra("name", button_name);
                    startActivity(intent);
                } else if (buttton_type.equals("news")) {//资讯
                    Intent intent = new Intent(MainUI.this, ShiXunActivity.class);
                    intent.putExtra("name", button_name);
                    startActivity(intent);
                } else if (buttton_type.equals("life")) {//生活
                    Intent intent = new Intent(MainUI.this, LiveListUI.class);
                    intent.putExtra("type", buttton_type);// life
                    intent.putExtra("name", button_name);
                    intent.putExtra("catid", catid);
                    startActivity(intent);
                } else if (buttton_type.equals("cqsale")) {//商城
                    Intent intent = new Intent(MainUI.this, StoreMainActivty.class);
                    intent.putExtra("name", button_name);
                    // The two store types open the same activity and differ only in this id, 1
                    // here and 2 below.
                    intent.putExtra("id", "1");
                    startActivity(intent);
                } else if (buttton_type.equals("kjhsale")) {//商城
                    Intent intent = new Intent(MainUI.this, StoreMainActivty.class);
                    intent.putExtra("name", button_name);
                    intent.putExtra("id", "2");
                    startActivity(intent);
                } else if (buttton_type.equals("about")) {//关于
                    String LoadUrl = "http://client.example:8089/home/about";
                    Intent intent = new Intent(MainUI.this, WebActivity.class);
                    intent.putExtra("key:load_url", LoadUrl);
                    intent.putExtra("key:cntent_name", button_name);
                    startActivity(intent);
                } else if (buttton_type.equals("more")) {//更多
                    Intent intent = new Intent(MainUI.this, MoreUI.class);
                    intent.putExtra("name", button_name);
                    startActivity(intent);
                }
            }
        });
        // These five views share this activity's onClick, which tells them apart by view id.
        tv_news.setOnClickListener(this);
        action_user.setOnClickListener(this);
        ll_qinggou.setOnClickListener(this);
        iv_activity1.setOnClickListener(this);
        iv_activity2.setOnClickListener(this);
        // Writes the string "false" under First_Start_App_Key. commit writes it to storage before
        // it returns.
        SharedPreferences sp = getSharedPreferences("Preference_Setting",
                MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("First_Start_App_Key", "false");
        et.commit();
    }

    //初始化界面
    private void initView() {
        // The arguments (true, false) apply the labels only to the start layout, which matches the
        // PULL_FROM_START mode set below.
        ILoadingLayout startLabels = pull_refresh_scrollview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
        pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//仅下拉刷新
        // A refresh re-runs every request. Only getPanicBuy's callbacks call onRefreshComplete, so
        // the spinner stops when the sale request returns, whatever the state of the others.
        pull_refresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String label = DateUtils.formatDateTime(MainUI.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadbutton(4);
                loadRolling(2, 4);
                loadRolling(3, 4);
                loadRolling(4, 4);
                getPanicBuy();

            }
        });
        // First load of the screen; each request fills its part of the screen from its own
        // callback.
        loadbutton(4);
        loadbutton(4);
        loadRolling(2, 4);
        loadRolling(3, 4);
        loadRolling(4, 4);
        getPanicBuy();
    }

    // 抢购
    public void qinggou_time(Long s) {
        if (cdtimer != null) {
            cdtimer.cancel();
        }
        cdtimer = new CountDownTimer(s, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds, each padded to two
                // digits. For 3723000 ms: 3723 s gives hour 1 ("01"), 3723 % 3600 = 123 gives
                // minute 2 ("02"), and 123 % 60 gives second 3 ("03"). Hours are not wrapped at
                // 24, so 90000000 ms shows "25".
                Long hour = millisUntilFinished / 1000 / 3600;
                if (hour < 10) {
                    tv_hour.setText("0" + hour);
                } else {
                    tv_hour.setText(hour + "");
                }
                Long min = (millisUntilFinished / 1000 % 3600) / 60;
                if (min < 10) {
                    tv_min.setText("0" + min);
                } else {
                    tv_min.setText(min + "");
                }
                Long miao = millisUntilFinished / 1000 % 3600 % 60;
                if (miao < 10) {
                    tv_miao.setText("0" + miao);
                } else {
                    tv_miao.setText(miao + "");
                }
            }

            @Override
            public void onFinish() {
                if (tag == 1) {
                    tv_qinggou.setText("正在抢购");
                    getPanicBuy();
                } else if (tag == 2) {
                    tv_qinggou.setText("抢购结束");
                    ll_time.setVisibility(View.GONE);
                    getPanicBuy();
                } else if (tag == 3) {
                    tv_qinggou.setText("正在抢购");
                    getPanicBuy();
                }
            }
        }.start();
    }

    // 网络请求按钮
    public void loadbutton(int client) {
        // Requests the menu for client type 4. The grid gets a new adapter only for a successful,
        // non-empty result; an empty result keeps the previous grid.
        Api.get().postMenu(client, new retrofit.Callback<Abs<MenuButton>>() {
            @Override
            public void success(Abs<MenuButton> result, Response response) {
                if (result.isSuccess()) {
                    if (result.data.size() > 0) {
                        buttonlist = (ArrayList<MenuButton>) result.data;
                        mButton_GirdAdpter = new MenuButton_GirdAdpter(MainUI.this, buttonlist);
                        main_page_gridview.setAdapter(mButton_GirdAdpter);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure only shows a toast; the grid keeps its previous contents.
                makeToast("错误" + error);
            }
        });
    }

    // 轮播展示点击图片事件
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Reads back the values that loadRolling stored in the slider's bundle. Concatenating with
        // "" turns a missing key into the text "null", so an item without a type matches no branch
        // and the click does nothing.
        String id = slider.getBundle().get("id") + "";
        String type = slider.getBundle().get("type") + "";
        String title = slider.getBundle().get("title") + "";
        String s = slider.getBundle().get("thumb") + "";
        String url = slider.getBundle().get("url") + "";
        String relationid = slider.getBundle().get("relationid") + "";
        // The record with the item's id and title goes along only to the web page, not to the
        // product screen.
        BehaviorRrcord behaviorRrcord = new BehaviorRrcord();
        behaviorRrcord.Id = id;
        behaviorRrcord.title = title;
        if (type.equals("url")) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("key:load_url", url);
            intent.putExtra("key:cntent_name", title);
            Bundle bundle = new Bundle();
            bundle.putSerializable("behaviorRrcord", behaviorRrcord);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (type.equals("url_prm")) {
            // Pages of type url_prm need a signed-in user: signed out, the click opens login;
            // signed in, the user id is appended to the page URL.
            if (!isSign()) {
                makeToast("请登录");
                Intent intent = new Intent(this, MemberLoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("key:load_url", url + getUserId());// 加user-id
                intent.putExtra("key:cntent_name", title);
                Bundle bundle = new Bundle();
                bundle.putSerializable("behaviorRrcord", behaviorRrcord);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (type.equals("product")) {
            Intent intent = new Intent(this, ProductDetailedUI.class);
            intent.putExtra("productId", relationid);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Switches on view ids; rl_1 is the sale panel, and iv_2 and iv_3 are the two activity
        // images.
        switch (v.getId()) {
            case R.id.action_user:
                if (!isSign()) {
                    Intent intent = new Intent(this, MemberLoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, MineUI.class));
                }
                break;
            case R.id.tv_news:
                // Guards roll_news.get(number) before any news has loaded. The item opened is the
                // one the Handler last displayed.
                if (roll_news.isEmpty()) {
                    break;
                }
                BehaviorRrcord behaviorRrcord = new BehaviorRrcord();
                behaviorRrcord.Id = roll_news.get(number).getId();
                behaviorRrcord.title = roll_news.get(number).getName();
                if (roll_news.get(number).getType().equals("url")) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("key:load_url", roll_news.get(number)
                            .getUrl());
                    intent.putExtra("key:cntent_name", roll_news.get(number)
                            .getName());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("behaviorRrcord", behaviorRrcord);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (roll_news.get(number).getType().equals("url_prm")) {
                    if (!isSign()) {
                        makeToast("请登录");
                        Intent intent = new Intent(this,
                                MemberLoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("key:load_url", roll_news.get(number)
                                .getUrl() + getUserId());// 加user-id
                        intent.putExtra("key:cntent_name", roll_news.get(number)
                                .getName());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("behaviorRrcord", behaviorRrcord);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (roll_news.get(number).getType().equals("product")) {
                    Intent intent = new Intent(this, ProductDetailedUI.class);
                    intent.putExtra("productId", roll_news.get(number)
                            .getRelationid());
                    startActivity(intent);
                }
                break;
            case R.id.rl_1:
                // goodsDetail is the last model from getPanicBuy, passed whole to the product
                // screen.
                if (is_on_sale == 1) {
                    Intent intent = new Intent(this, ProductDetailedUI.class);
                    intent.putExtra("goodsDetail", goodsDetail);
                    startActivity(intent);
                } else {
                    makeToast("未开售，敬请期待！");
                }
                break;
            // The first activity image opens roll_activity entry 0, with the same type routing as
            // slider items.
            case R.id.iv_2:
                if (roll_activity.isEmpty()) {
                    break;
                }
                BehaviorRrcord behaviorRrcord1 = new BehaviorRrcord();
                behaviorRrcord1.Id = roll_activity.get(0)
                        .getId();
                behaviorRrcord1.title = roll_activity.get(0).getName();

                if (roll_activity.get(0).getType().equals("url")) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("key:load_url", roll_activity.get(0)
                            .getUrl());
                    intent.putExtra("key:cntent_name", roll_activity.get(0)
                            .getName());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("behaviorRrcord", behaviorRrcord1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (roll_activity.get(0).getType().equals("url_prm")) {
                    if (!isSign()) {
                        makeToast("请登录");
                        Intent intent = new Intent(this,
                                MemberLoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("key:load_url", roll_activity.get(0)
                                .getUrl() + getUserId());// 加user-id
                        intent.putExtra("key:cntent_name", roll_activity.get(0)
                                .getName());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("behaviorRrcord", behaviorRrcord1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (roll_activity.get(0).getType().equals("product")) {
                    Intent intent = new Intent(this, ProductDetailedUI.class);
                    intent.putExtra("productId", roll_activity.get(0)
                            .getRelationid());
                    startActivity(intent);
                }
                break;
            case R.id.iv_3:
                // The second image needs at least two entries; it opens entry 1.
                if (roll_activity.size() < 2) {
                    break;
                }
                BehaviorRrcord behaviorRrcord2 = new BehaviorRrcord();
                behaviorRrcord2.Id = roll_activity.get(1)
                        .getId();
                behaviorRrcord2.title = roll_activity.get(1).getName();
                if (roll_activity.get(1).getType().equals("url")) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("key:load_url", roll_activity.get(1)
                            .getUrl());
                    intent.putExtra("key:cntent_name", roll_activity.get(1)
                            .getName());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("behaviorRrcord", behaviorRrcord2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (roll_activity.get(1).getType().equals("url_prm")) {
                    if (!isSign()) {
                        makeToast("请登录");
                        Intent intent = new Intent(this,
                                MemberLoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("key:load_url", roll_activity.get(1)
                                .getUrl() + getUserId());// 加user-id
                        intent.putExtra("key:cntent_name", roll_activity.get(1)
                                .getName());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("behaviorRrcord", behaviorRrcord2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (roll_activity.get(1).getType().equals("product")) {
                    Intent intent = new Intent(this, ProductDetailedUI.class);
                    intent.putExtra("productId", roll_activity.get(1)
                            .getRelationid());
                    startActivity(intent);
                }
                break;
        }
    }

    // 轮播
    public void loadRolling(int postion, int clientType) {
        Api.get().postRolling(postion, clientType,
                new retrofit.Callback<Abs<Rolling>>() {
                    @Override
                    public void failure(RetrofitError error) {
                        makeToast("错误:" + error);
                    }

                    @Override
                    public void success(Abs<Rolling> result,
                                        Response response) {
                        if (result.isSuccess()) {
                            if (result.data.size() > 0) {
                                ll_rollnews.setVisibility(View.VISIBLE);
                                ll_rollnews.setFocusable(true);
                                ll_tuijian.setVisibility(View.VISIBLE);
                                if (postion == 2) {
                                    // Clears the old slides first, so a refresh replaces the
                                    // slider's items instead of appending to them.
                                    mDemoSlider.removeAllSliders();
                                    roll_pic = result.data;
                                    for (int i = 0; i < roll_pic.size(); i++) {
                                        TextSliderView textSliderView = new TextSliderView(MainUI.this);
                                        textSliderView
                                                .description(roll_pic.get(i).getName())
                                                .image("http://client.example:8089"
                                                        + roll_pic.get(i).getThumb())
                                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                                .setOnSliderClickListener(MainUI.this);
                                        // add your extra information
                                        textSliderView.bundle(new Bundle());
                                        textSliderView.getBundle().putString("id", roll_pic.get(i).getId());
                                        textSliderView.getBundle().putString("type", roll_pic.get(i).getType());
                                        textSliderView.getBundle().putString("title", roll_pic.get(i).getName());
                                        textSliderView.getBundle().putString("thumb", roll_pic.get(i).getThumb());
                                        textSliderView.getBundle().putString("url", roll_pic.get(i).getUrl());
                                        textSliderView.getBundle().putString("relationid", roll_pic.get(i).getRelationid());
                                        mDemoSlider.addSlider(textSliderView);
                                    }
                                    mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                                    mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                    mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                                    // The slider changes to its next image every 4000 ms.
                                    mDemoSlider.setDuration(4000);
                                } else if (postion == 3) {
                                    // Cancels the previous rotation timer and task before the news
                                    // list is replaced.
                                    if (timer != null && mtask != null) {
                                        mtask.cancel();
                                        timer.cancel();
                                    }
                                    // All headlines are joined, each followed by seven backspace
                                    // characters, and shown at once. The first timer tick one
                                    // second later replaces this with a single headline.
                                    String s = "";
                                    // number is not reset here; if the new list is shorter, the
                                    // Handler's wrap check brings it back to 0 on the next tick.
                                    roll_news = result.data;
                                    if (roll_news != null && roll_news.size() > 0) {
                                        for (Rolling list : roll_news) {
                                            s += list.name + "\b\b\b\b\b\b\b";
                                        }
                                        tv_news.setText(s);
                                        // A daemon Timer: its thread does not keep the process
                                        // alive. The task first runs after 1000 ms and then every
                                        // 10000 ms.
                                        timer = new Timer(true);
                                        mtask = new MyTask();
                                        timer.schedule(mtask, 1000, 10000);
                                    }
                                } else {
                                    // A non-empty list is guaranteed here by the size check above,
                                    // so entry 0 exists.
                                    roll_activity = result.data;
                                    // The first two entries fill the two activity images. A click
                                    // on iv_2 uses entry 0 and a click on iv_3 uses entry 1. With
                                    // one entry iv_3 keeps its placeholder.
                                    MyApplication.mbitmapUtils.display(iv_activity1,"http://client.example:8089"+roll_activity.get(0).getThumb());
                                    if (roll_activity.size() > 1) {
                                        MyApplication.mbitmapUtils.display(iv_activity2,"http://client.example:8089"+roll_activity.get(1).getThumb());
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Refreshes the avatar on each return to this screen, going back to the default image after
     * sign-out, and fetches the sale again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isSign()) {
            Picasso.with(this).load("http://app.example:8090" + getUser_2().head_picture).placeholder(R.drawable.userhead).into(action_user);
        }
        else{
            action_user.setImageResource(R.drawable.userhead);
        }
        // Fetches the sale again. qinggou_time cancels the previous countdown before it starts a
        // new one, so only one countdown updates the time fields.
        getPanicBuy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the news rotation and the sale countdown, which would go on updating this screen.
        if (timer != null) {
            timer.cancel();
        }
        if (cdtimer != null) {
            cdtimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 轮播
    class MyTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * The first Back press only sets flag and shows a toast, and its event is not passed to super.
     * Another Back within 1500 ms, while flag is still true, goes to super and is handled as a
     * normal Back. Other keys always go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean next_step = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && !flag) {
            flag = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    flag = false;
                }
            }, 1500);
        } else {
            next_step = super.onKeyDown(keyCode, event);
        }
        return next_step;
    }

    /**
     * True for 1500 ms after a first Back press; the delayed Runnable clears it.
     */
    boolean flag = false;

    // 获取抢购信息
    public void getPanicBuy() {
        GbApi.getGbApi().getPanicBuy(new retrofit.Callback<AbsObject<ProductDetailModel>>() {

            @Override
            public void failure(RetrofitError error) {
                makeToast("错误" + error);
                pull_refresh_scrollview.onRefreshComplete();
            }

            @Override
            public void success(AbsObject<ProductDetailModel> result, Response response) {
                if (result.status.equals("1") && !result.code.equals("029")) {
                    goodsDetail = result.data;
                    // The image view's tag holds the last thumbnail path, so the image and name
                    // reload only when the product's thumbnail changes.
                    if (iv_goods.getTag() == null) {
                        iv_goods.setTag(goodsDetail.goods_thumb);
                        MyApplication.mbitmapUtils.display(iv_goods, "http://app.example:8090" + goodsDetail.goods_thumb);
                        tv_goodsname.setText(goodsDetail.goods_name);
                    } else {
                        if (!iv_goods.getTag().equals(goodsDetail.goods_thumb)) {
                            iv_goods.setTag(goodsDetail.goods_thumb);
                            MyApplication.mbitmapUtils.display(iv_goods, "http://app.example:8090" + goodsDetail.goods_thumb);
                            tv_goodsname.setText(goodsDetail.goods_name);
                        }
                    }
                    // The server times are multiplied by 1000L into milliseconds, and the L keeps
                    // the product in long arithmetic. For tag 1 with begin 1000 and now 940, s =
                    // 1000000 - 940000 = 60000 ms, which shows as 00:01:00. A tag other than 1, 2
                    // or 3 leaves s at 0.
                    starttime = goodsDetail.begin_sale_time * 1000L;
                    endtime = goodsDetail.end_sale_time * 1000L;
                    now_time = goodsDetail.now_time * 1000L;
                    is_on_sale = goodsDetail.is_on_sale;
                    tag = goodsDetail.tag;
                    Long s = 0L;
                    if (tag == 1) {// 秒杀开始
                        s = starttime - now_time;
                    } else if (tag == 2) {// 秒杀剩余时间
                        s = endtime - now_time;
                    } else if (tag == 3) {// 秒杀未开始
                        s = starttime - now_time;
                    }
                    // Sends s through the Handler's case 2, which sets the phase label and starts
                    // qinggou_time.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = s;
                    handler.sendMessage(msg);
                } else if (result.status.equals("1") && result.code.equals("029")) {
                    tv_goodsname.setText("暂无商品");
                    MyApplication.mbitmapUtils.display(iv_goods, "http://app.example:8090" + result.url);
                    ll_time.setVisibility(View.GONE);
                    tv_qinggou.setText("敬请期待");
                }
                pull_refresh_scrollview.onRefreshComplete();
            }
        });
    }

}
