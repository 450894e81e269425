/*
 * Shows one product's details and lets a signed-in user add it to the cart or buy it at once. The
 * data comes either as a serialized ProductDetailModel in the launching intent (initPanicBuy) or
 * from the goodsDetail API call (init). Both paths fill the same views, rebuild the image list
 * objects behind the pager and the recommendation grid, and keep the model in goodsDetail. Tapping
 * a recommended item replaces productId and reloads through init. Both purchase buttons open a
 * bottom popup where productCount is chosen up to limitCount, then either post to the cart or pass
 * a one-item order to ConfirmOrderUI.
 */
package cdv.shapingba.mobilestation.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cdv.shapingba.mobilestation.MyApplication;
import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.api.Abs;
import cdv.shapingba.mobilestation.api.AbsObject;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.Merchandise;
import cdv.shapingba.mobilestation.data.Merchant;
import cdv.shapingba.mobilestation.data.ProductDetailModel;
import cdv.shapingba.mobilestation.data.SellerDetailModel;
import cdv.shapingba.mobilestation.util.Preference;
import cdv.shapingba.mobilestation.util.Utils;
import cdv.shapingba.mobilestation.view.LoadingDialog;
import cdv.shapingba.mobilestation.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is also its own pager listener, and onPageScrolled keeps mPagerSize showing the
 * current page out of objects.
 */
public class ProductDetailedUI extends AbsActionUI implements ViewPager.OnPageChangeListener {
	@Bind(R.id.impor_car)
	Button bt_impor_car;
    @Bind(R.id.pager_size)
    TextView mPagerSize;
    @Bind(R.id.buy_product)
    Button bt_buy_product;
    @Bind(R.id.ll_01)
    LinearLayout ll_01;
    @Bind(R.id.sl_01)
    ScrollView sl_01;
    @Bind(R.id.product_price_old)
    TextView mProductPriceOld;
    /**
     * This holds the last loaded product, and the popup, addCart and gotoConfirm all read from it,
     * so they rely on a finished load having set it.
     */
    private ProductDetailModel goodsDetail;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * The pager's source list is replaced with a new list on every load, and ImagePagerAdapter
     * reads this field directly instead of keeping its own copy.
     */
    private ArrayList<SellerDetailModel.Media> objects;
    private ImagePagerAdapter mAdapter;
    @Bind(R.id.product_deposit)
    TextView mProductDepositView;
    @Bind(R.id.ll_company)
    LinearLayout mLLCompany;
    @Bind(R.id.product_name)
    TextView mProductNameView;
    @Bind(R.id.property)
    TextView mProductPropertyView;
    @Bind(R.id.divider_line)
    View mDividerLineView;
    @Bind(R.id.shop)
    NoScrollGridView shop;
    private String productId;
    private String companyId;
    private ArrayList<ProductDetailModel.goods> data;
    private Goods_GirdAdpter madpter;
    @Bind(R.id.product_flag)
    ImageView mProductFlagView;
    @Bind(R.id.product_price)
    TextView mProductPrice;
    @Bind(R.id.product_company)
    TextView mProductCompanyView;

    private LoadingDialog dialog;

    private PopupWindow window;

	/**
	 * This is the request code for the login screen, and onActivityResult does not act on it, so
	 * coming back from login just returns the user here.
	 */
	private int FROM_LOGIN =1000;

    /**
     * The quantity chosen in the popup starts at 1 and, being a field, carries over from one popup
     * to the next and across products reloaded in this activity.
     */
    int  productCount = 1;

    /**
     * This is the upper bound on productCount for the current popup, set again each time
     * showPopwindow runs.
     */
    int limitCount;

    private Preference mPreference;

    /**
     * A RESULT_OK coming back under this request code makes this screen finish with RESULT_OK as
     * well.
     */
    private int FROM_Confirm_RequesCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detailed);
        ButterKnife.bind(this);

        setViewWH(mViewPager, ViewGroup.LayoutParams.MATCH_PARENT, 662);
        setActionViewVisibility(View.GONE);
        // productId is what init requests, and a tap on a recommended item replaces it.
        productId = getIntent().getStringExtra("productId");

        // The loading dialog is shown only here, and whichever load path runs dismisses it.
        dialog = new LoadingDialog(this);
        dialog.setTxt("正在加载...");
        dialog.show();

        // A serialized goodsDetail extra means the caller already has the model, so the screen
        // fills from it with no request; otherwise init fetches the product by productId.
        Object obj = getIntent().getSerializableExtra("goodsDetail");
        if(obj != null){
            initPanicBuy();
        }else{
            init();
        }

        // A tapped recommendation reloads this same activity instead of opening a new screen, and
        // no loading dialog appears for such reloads because dialog.show is only called above.
        shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast matches what Goods_GirdAdpter.getItem returns from its list.
                ProductDetailModel.goods good = (ProductDetailModel.goods) parent.getAdapter().getItem(position);
                productId = good.contentid;

                init();
            }
        });

    }

    /**
     * Fills the screen synchronously from the intent model with the same rules as init's success
     * branch, and it runs once from onCreate, before any other product has been shown.
     */
    public void initPanicBuy(){
        ProductDetailModel item = (ProductDetailModel) getIntent().getSerializableExtra("goodsDetail");
        goodsDetail = item;
        // Only is_show 2 shows both purchase buttons, and is_real then sets the cart button alone:
        // "2" hides it, while any other non-null value shows it. For example, is_show 1 with
        // is_real "1" leaves only add-to-cart visible.
        if (item.is_show == 2) {
            bt_buy_product.setVisibility(View.VISIBLE);
            bt_impor_car.setVisibility(View.VISIBLE);
        } else {
            bt_buy_product.setVisibility(View.GONE);
            bt_impor_car.setVisibility(View.GONE);
        }
        if (item.is_real != null) {
            if (item.is_real.equals("2")) {
                bt_impor_car.setVisibility(View.GONE);
            } else {
                bt_impor_car.setVisibility(View.VISIBLE);
            }
        }
        mProductNameView.setText(item.goods_name);
        mProductPrice.setText("￥" + item.shop_price);
        // The strike-through marks market_price as the old price, and setFlags replaces the
        // paint's whole flag set rather than adding one flag.
        mProductPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mProductPriceOld.setText("￥" + item.market_price);

        // One "name：desc" line ending in a newline is built per property, so two properties give
        // "A：x\nB：y\n"; with no properties the divider and the property text are hidden instead.
        String property = "";
        if (item.nature != null && item.nature.data.size() > 0) {
            ArrayList<ProductDetailModel.Property> nature = item.nature.data;
            for (ProductDetailModel.Property list : nature) {
                property += list.name + "：" + list.desc + "\n";
            }
            mProductPropertyView.setText(property);
        } else {
            mDividerLineView.setVisibility(View.GONE);
            mProductPropertyView.setVisibility(View.GONE);
        }

        // The provider logo URL is the image host prefix followed by the relative provider_thumb
        // path.
        MyApplication.mbitmapUtils.display(mProductFlagView, "http://img.example:8090" + item.provider_thumb);
        mProductCompanyView.setText(item.provider_name);
        mProductDepositView.setText(item.goods_desc);

        companyId = item.provider_id;

        // Each image path becomes a Media of type "1" holding the path in IMG_URL, which is what
        // ImagePagerAdapter reads.
        objects = new ArrayList<SellerDetailModel.Media>();
        if (item.goods_images != null && item.goods_images.data.size() > 0) {
            objects.clear();
            ArrayList<String> images = item.goods_images.data;
            for (String img : images) {
                SellerDetailModel.Media mm = new SellerDetailModel.Media();
                mm.MEDIA_TYPE = "1";
                mm.IMG_URL = img;
                objects.add(mm);
            }
        }
        // The adapter and counter are set only when there is at least one image, and the counter
        // starts at "1/n", for example "1/3" for three images.
        if (objects.size() > 0) {
            mViewPager.setAdapter(mAdapter = new ImagePagerAdapter());
            mPagerSize.setText("1/" + objects.size());
            mViewPager.setOnPageChangeListener(this);
        }

        // 推荐
        if (item.recommend.data != null && item.recommend.data.size() > 0) {
            data = item.recommend.data;
            madpter = new Goods_GirdAdpter(this, data);
            shop.setAdapter(madpter);
            // The scroll is posted rather than done now, so it runs after the grid's new adapter
            // has been laid out.
            scrollToTop(sl_01, ll_01);
        }


        dialog.dismiss();

    }

    
    /**
     * Requests the product by productId, and the Retrofit callback applies the result to the views
     * when the response arrives, so nothing after this call sees the new data yet.
     */
    public void init() {
        GbApi.getGbApi().goodsDetail(productId, new retrofit.Callback<AbsObject<ProductDetailModel>>() {
            @Override
            public void success(AbsObject<ProductDetailModel> result, Response response) {
                // Status "1" means success; any other status shows the server message if one came
                // and leaves the previous product on screen.
                if (result.status.equals("1")) {
                    ProductDetailModel item = result.data;
                    goodsDetail = item;
                    // The button visibility follows the same rules as in initPanicBuy.
                    if (item.is_show == 2) {
                        bt_buy_product.setVisibility(View.VISIBLE);
                        bt_impor_car.setVisibility(View.VISIBLE);
                    } else {
                        bt_buy_product.setVisibility(View.GONE);
                        bt_impor_car.setVisibility(View.GONE);
                    }
                    if (item.is_real != null) {
                        if (item.is_real.equals("2")) {
                            bt_impor_car.setVisibility(View.GONE);
                        } else {
                            bt_impor_car.setVisibility(View.VISIBLE);
                        }
                    }
                    mProductNameView.setText(item.goods_name);
                    mProductPrice.setText("￥" + item.shop_price);
                    mProductPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mProductPriceOld.setText("￥" + item.market_price);

                    String property = "";
                    if (item.nature != null && item.nature.data.size() > 0) {
                        ArrayList<ProductDetailModel.Property> nature = item.nature.data;
                        for (ProductDetailModel.Property list : nature) {
                            property += list.name + "：" + list.desc + "\n";
                        }
                        mProductPropertyView.setText(property);
                        // Shown again after a product without properties hid them.
                        mDividerLineView.setVisibility(View.VISIBLE);
                        mProductPropertyView.setVisibility(View.VISIBLE);
                    } else {
                        mDividerLineView.setVisibility(View.GONE);
                        mProductPropertyView.setVisibility(View.GONE);
                    }

                    MyApplication.mbitmapUtils.display(mProductFlagView, "http://img.example:8090" + item.provider_thumb);
                    mProductCompanyView.setText(item.provider_name);
                    mProductDepositView.setText(item.goods_desc);

                    companyId = item.provider_id;

                    objects = new ArrayList<SellerDetailModel.Media>();
                    if (item.goods_images != null && item.goods_images.data.size() > 0) {
                        objects.clear();
                        ArrayList<String> images = item.goods_images.data;
                        for (String img : images) {
                            SellerDetailModel.Media mm = new SellerDetailModel.Media();
                            mm.MEDIA_TYPE = "1";
                            mm.IMG_URL = img;
                            objects.add(mm);
                        }
                    }
                    // A new adapter replaces any old one, so the pager starts again at page 1 to
                    // match the "1/n" text.
                    if (objects.size() > 0) {
                        mViewPager.setAdapter(mAdapter = new ImagePagerAdapter());
                        mPagerSize.setText("1/" + objects.size());
                        mViewPager.setOnPageChangeListener(ProductDetailedUI.this);
                    } else if (mAdapter != null) {
                        // The attached adapter reads objects, which no longer holds the last
                        // product's pictures.
                        mAdapter.notifyDataSetChanged();
                        // Because getItemPosition returns POSITION_NONE, the refresh drops every
                        // old page and getCount reads 0 from the empty list, and the counter text
                        // is cleared along with them.
                        mPagerSize.setText("");
                    }

                    // 推荐
                    if (item.recommend.data != null && item.recommend.data.size() > 0) {
                        data = item.recommend.data;
                        madpter = new Goods_GirdAdpter(ProductDetailedUI.this, data);
                        shop.setAdapter(madpter);
                        scrollToTop(sl_01, ll_01);
                    }
                } else {
                    if (result.msg != null)
                        makeToast(result.msg);
                }
                // The failure branch below dismisses too, so the dialog does not stay up after
                // init's request ends.
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure only closes the dialog, with no message, and the current
                // content stays.
                dialog.dismiss();
            }
        });
    }




    /**
     * One handler serves all five bound ids and switches on the clicked view's id.
     */
    @OnClick({R.id.action_bar_back_sp, R.id.impor_car, R.id.buy_product, R.id.iv_car, R.id.iv_home})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back_sp:
			finish();
			break;
		case R.id.iv_home:
			startActivity(new Intent(this, StoreMainActivty.class));
			finish();
			break;
		case R.id.iv_car:// 购物车
			// A null from getUser_2 sends the user to MemberLoginActivity under FROM_LOGIN instead
			// of to the cart, and both purchase buttons below do the same.
			if (getUser_2() != null) {
				startActivity(new Intent(this, ShopCartUI.class));
			} else {
				Intent intent = new Intent(this, MemberLoginActivity.class);
				startActivityForResult(intent, FROM_LOGIN);
			}
			break;
		case R.id.impor_car:
            // Add-to-cart also passes through Utils.isFastClick, where a true result ignores the
            // tap, while buy-now has no such check.
            if (Utils.isFastClick()) {
                break;
            }
			if (getUser_2() != null) {
                showPopwindow(v);
			} else {
				Intent intent = new Intent(this, MemberLoginActivity.class);
				startActivityForResult(intent, FROM_LOGIN);
			}
			break;
		case R.id.buy_product:// 立即购买
            if (getUser_2() != null) {
				showPopwindow(v);
			} else {
				Intent intent = new Intent(this, MemberLoginActivity.class);
				startActivityForResult(intent, FROM_LOGIN);
			}
			break;
		}
	}

    /**
     * Builds the quantity popup anew on each call and shows it at the bottom of the window, and
     * fromview later decides whether submit adds to the cart or goes to order confirmation.
     */
    private void showPopwindow(final View fromview) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_buynow, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        // The whole activity is dimmed to half opacity while the popup is up, and the dismiss
        // listener restores alpha 1.
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        window.showAtLocation(findViewById(R.id.impor_car),
                Gravity.BOTTOM, 0, 0);

        TextView textview_goods_price = (TextView) view.findViewById(R.id.textview_goods_price);
        // The popup shows the raw shop_price without a currency sign, unlike the main screen.
        textview_goods_price.setText(goodsDetail.shop_price);

        TextView textview_goods_name = (TextView) view.findViewById(R.id.textview_goods_name);
        textview_goods_name.setText(goodsDetail.goods_name);

        TextView textview_goods_merchant = (TextView) view.findViewById(R.id.textview_goods_merchant);
        textview_goods_merchant.setText(goodsDetail.provider_name);

        final ImageView imgview_goods = (ImageView) view.findViewById(R.id.imgview_goods);
        MyApplication.mbitmapUtils.display(imgview_goods, "http://img.example:8090"  + goodsDetail.goods_thumb);

        ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);
        if (btn_close != null) {
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
        }


        final TextView product_count = (TextView) view.findViewById(R.id.product_count);
        product_count.setText("" + productCount);

        final ImageView product_plus = (ImageView) view.findViewById(R.id.product_plus);
        final ImageView product_minus = (ImageView) view.findViewById(R.id.product_minus);
        // single_quota must be a whole-number string, because Integer.valueOf throws on anything
        // else, null included.
        limitCount = Integer.valueOf(goodsDetail.single_quota);
        // A quota of 0 is taken as no limit, so the cap becomes 99999.
        if(limitCount == 0){
            limitCount = 99999;
        }
        // Plus adds one only below the cap, and reaching the cap switches its icon to the cancel
        // image. With limit 3 and count 2, a tap gives count 3, which equals the limit, so plus
        // turns off; from 2 upward the minus icon shows as active.
        product_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productCount < limitCount){
                    product_plus.setSelected(true);
                    productCount ++;
                    product_count.setText("" + productCount);
                    if(productCount >= 2){
                        product_minus.setBackgroundResource(R.drawable.icon_product_minus_selected);
                    }
                    if(productCount == limitCount){
                        product_plus.setSelected(false);
                        product_plus.setBackgroundResource(R.drawable.icon_product_add_cancel);
                    }
                }else{
                    product_plus.setSelected(false);
                    product_plus.setBackgroundResource(R.drawable.icon_product_add_cancel);
                }
            }
        });
        // Minus never goes below 1, since at 1 a tap only clears its selected state. Count 3
        // becomes 2 with minus still selected, and count 2 becomes 1 with selected cleared and the
        // icon back to normal.
        product_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productCount < 2){
                    product_minus.setSelected(false);
                }else{
                    product_minus.setSelected(productCount != 2);
                    productCount --;
                    if(productCount < 2){
                        product_minus.setBackgroundResource(R.drawable.icon_product_minus_normal);
                    }
                    product_count.setText("" + productCount);
                }
            }
        });

        Button submit = (Button) view.findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {//commit
            @Override
            public void onClick(View v) {
                // The plus button never exceeds limitCount, so this toast is reached only if
                // productCount was left above the limit by a product loaded before.
                if(productCount > limitCount){
                    makeToast("购买数量不对,购买数量不能多余"+limitCount+"个");
                }else if(fromview.getId() == R.id.impor_car){
                    // addCart gets the popup so it can close it after a successful add, while
                    // gotoConfirm leaves the popup open as ConfirmOrderUI starts.
                    addCart(window);
                }else if(fromview.getId() == R.id.buy_product){
                    gotoConfirm();
                }
            }
        });

        // Whenever the popup goes away, through the close button, a successful add or any other
        // dismissal, full window opacity is restored and the field reference is dropped.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                // window is nulled on the first pass, so the inner dismiss cannot run the restore
                // a second time.
                if(window!=null){
                    window.dismiss();
                    window = null;
                    WindowManager.LayoutParams params = getWindow()
                            .getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            }
        });
    }

    /**
     * Checks sign-in again, and a signed-out user is sent to login with no request code. Status
     * "1" closes the popup passed in, while any other status shows the server message and keeps
     * the popup open.
     */
    private void addCart(final PopupWindow window){
        if(getUser_2() == null){
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
            Intent intent_login = new Intent(this,MemberLoginActivity.class);
            startActivity(intent_login);
        }else{
            // The request sends the user id, the product's contentid and the chosen productCount.
            GbApi.getGbApi().addShopCart(getUser_2().getUid(),goodsDetail.contentid, productCount, new retrofit.Callback<Abs<String>>() {
                @Override
                public void success(Abs<String> result, Response response) {
                    if (result.status.equals("1")) {
                        Toast.makeText(ProductDetailedUI.this,"添加成功，商品在购物车等您",Toast.LENGTH_SHORT).show();
                        window.dismiss();
                    } else {
                        Toast.makeText(ProductDetailedUI.this,result.msg,Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // On a network failure the popup stays open.
                    System.out.println("1");
                    makeToast("网络异常");
                }
            });
        }

    }

    /**
     * Wraps the current product as one Merchandise inside one Merchant, both using contentid as id
     * and shop_price as both shop and paid price, and sends that list to ConfirmOrderUI. contentid
     * must parse as an integer or Integer.valueOf throws.
     */
    public void gotoConfirm(){
        List<Merchant> merchantList = new ArrayList<>();

        ArrayList<Merchandise> list = new ArrayList<>();
        Merchandise merchandise = new Merchandise();
        merchandise.setId(Integer.valueOf(goodsDetail.contentid));
        merchandise.setImgUrl(goodsDetail.goods_thumb);
        merchandise.setName(goodsDetail.goods_name);
        merchandise.setNumber(String.valueOf(productCount));
        merchandise.setShopPrice(goodsDetail.shop_price);
        merchandise.setPaidPrice(goodsDetail.shop_price);

        list.add(merchandise);


        Merchant merchant = new Merchant();
        merchant.setId(Integer.valueOf(goodsDetail.contentid));
        merchant.setName(goodsDetail.provider_name);
        merchant.setMerchandises(list);
        merchantList.add(merchant);

        Intent intent = new Intent(this,ConfirmOrderUI.class);
        // The list is an ArrayList, which is Serializable, so the cast lets it travel as an intent
        // extra.
        intent.putExtra("merchantList",(Serializable) merchantList);
        intent.putExtra("key:catid",false);
        startActivityForResult(intent,FROM_Confirm_RequesCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed order matters here, and this screen then reports RESULT_OK to its own
        // caller and closes, while results from login pass through unused.
        if (requestCode == FROM_Confirm_RequesCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            this.finish();
        }
    }

    /**
     * Posts to the calling thread's Looper, so the scroll happens after pending layout. The offset
     * arithmetic always ends at 0, so the view scrolls to its top: a scroll height of 800 with
     * content of 1200 gives -400, which is reset to 0.
     */
    public static void scrollToTop(final View scroll, final View inner) {
		new Handler().post(new Runnable() {
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}
				int offset = scroll.getHeight() - inner.getMeasuredHeight();
				if (offset < 0 || offset > 0) {
					offset = 0;
				}
				scroll.scrollTo(0, offset);
			}
		});
	}

	/**
	 * Pages over the activity's objects list and inflates one image page per position as the pager
	 * asks for it.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count is read from the activity's current objects on each call, so replacing
			// that list changes the count at the next notifyDataSetChanged.
			return objects == null ? 0 : objects.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its root view, exactly as instantiateItem returns it.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The page is inflated with attachToRoot false and added by hand, so its root view
			// itself can be returned as the page key.
			View rootView = getLayoutInflater().inflate(R.layout.pager_item_video, view, false);
			ImageView imageView = (ImageView) rootView.findViewById(R.id.video_image_view);
			imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			MyApplication.mbitmapUtils.display(imageView, "http://img.example:8090" + objects.get(position).IMG_URL);
			view.addView(rootView);
			return rootView;
		}

		@Override
		public int getItemPosition(Object object) {
			// Every page is reported as gone, so notifyDataSetChanged rebuilds all pages from
			// objects.
			return POSITION_NONE;
		}
	}

	// 推荐
	public class Goods_GirdAdpter extends BaseAdapter {

		/**
		 * This is the same list object that the activity stores in data.
		 */
		private ArrayList<ProductDetailModel.goods> myList;
		private LayoutInflater mInflater;
		private Context mContext;

		public Goods_GirdAdpter(Context context, ArrayList<ProductDetailModel.goods> list) {
			myList = list;
			mContext = context;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * The count assumes a non-null list, and the activity builds this adapter only with a
		 * non-empty one.
		 */
		public int getCount() {
			return myList.size();
		}

		public Object getItem(int position) {
			return myList.get(position);
		}

		/**
		 * The position also serves as the item id.
		 */
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mviewHolder;
			// A new cell gets a ViewHolder stored as its tag, and a recycled cell reads that
			// holder back, so each cell's views are looked up once.
			if (convertView == null) {
				// The cell is inflated with a null parent, so the grid does not apply the root's
				// own layout params from the layout file.
				convertView = mInflater.inflate(R.layout.list_item_shop, null);

				mviewHolder = new ViewHolder(convertView);
				// The constructor's ButterKnife.bind already set these three fields, and these
				// findViewById calls assign the same views again.
				mviewHolder.shop_image = (ImageView) convertView.findViewById(R.id.shop_image);
				mviewHolder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
				mviewHolder.shop_price = (TextView) convertView.findViewById(R.id.shop_price);
				convertView.setTag(mviewHolder);
			}else{
				mviewHolder = (ViewHolder) convertView.getTag();
			}
			// 复用的条目也要重新填充数据
			MyApplication.mbitmapUtils.display(mviewHolder.shop_image, "http://img.example:8090" + myList.get(position).goods_thumb);
			mviewHolder.shop_name.setText(myList.get(position).goods_name);
			mviewHolder.shop_price.setText("￥" + myList.get(position).shop_price);
			mviewHolder.shop_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			mviewHolder.shop_price_old.setText("￥" + myList.get(position).market_price);
			return convertView;
		}

		/**
		 * Binds one grid cell by id, then sizes its image as a square scaled from the screen
		 * width.
		 */
		class ViewHolder {
            @Bind(R.id.shop_image)
            ImageView shop_image;
            @Bind(R.id.shop_name)
            TextView shop_name;
            @Bind(R.id.shop_price)
            TextView shop_price;
            @Bind(R.id.shop_price_old)
            TextView shop_price_old;

            /**
             * Field initializers run before the constructor body, so both sizes are ready for it.
             * The width is 297/1080 of the screen width, so a 1080-pixel screen gives 297 and a
             * 720-pixel screen gives 198, and the height equals the width.
             */
            int width = getScreenWidth() * 297 / 1080;
            int height = width * 297 / 297;

            public ViewHolder(View rootView) {
                ButterKnife.bind(this, rootView);
                // The cast requires shop_image's parent in the cell layout to be a RelativeLayout,
                // or a ClassCastException follows.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shop_image.getLayoutParams();
                params.width = width;
                params.height = height;
                shop_image.setLayoutParams(params);
            }

        }

	}


	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The counter follows the page at the left edge during a swipe, so halfway from page 1 to
		// page 2 of 3 it still shows "1/3".
		mPagerSize.setText((position + 1) + "/" + objects.size());
	}
	@Override
	public void onPageSelected(int position) {
	}
	
}
