/*
 * Exercises the product detail screen against the editable backend: what it shows for a product
 * id, how tapping a recommendation reloads it in place, the product reached from the home screen's
 * sale, the add-to-cart and buy-now popup with its count limits, and the header buttons. Helpers
 * open a product and wait for its name, read the cart count straight from server data, return the
 * latest popup window, and read a view's background resource. Tests that need a user sign in
 * first; before it, taps on cart actions open the sign-in screen instead.
 */
package cdv.shapingba.mobilestation;

import static cdv.shapingba.mobilestation.HomeScreenTest.SALE_BEGIN;
import static cdv.shapingba.mobilestation.HomeScreenTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cdv.shapingba.mobilestation.ui.ConfirmOrderUI;
import cdv.shapingba.mobilestation.ui.MainUI;
import cdv.shapingba.mobilestation.ui.MemberLoginActivity;
import cdv.shapingba.mobilestation.ui.ProductDetailedUI;
import cdv.shapingba.mobilestation.ui.ShopCartUI;
import cdv.shapingba.mobilestation.ui.StoreMainActivty;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

/** The product screen: what it shows, the cart, buy now and its header. */
public class ProductTest extends ScreenTest {

    /**
     * Passes the id under "productId" and waits for a non-empty name, so it cannot open an unknown
     * product; that test calls open directly.
     */
    static ProductDetailedUI openProduct(String productId) {
        ProductDetailedUI product = open(ProductDetailedUI.class, new Intent().putExtra("productId", productId));
        waitUntil("the product", () -> text(product, R.id.product_name).length() > 0);
        return product;
    }

    /**
     * Takes the test instance because backend belongs to each test; reads the count under key "1"
     * of the carts data, and Gson's get returns null for a product not in it, so getAsInt then
     * throws.
     */
    static int cartCount(ProductTest test, String contentid) {
        return test.backend.data().getAsJsonObject("carts").getAsJsonObject("1").get(contentid).getAsInt();
    }

    @Test
    public void aProductShowsWhatTheServerHasAndItsRecommendationsReloadIt() {
        ProductDetailedUI product = openProduct("101");
        assertEquals("磁器口陈麻花", text(product, R.id.product_name));
        assertEquals("￥39.90", text(product, R.id.product_price));
        assertEquals("￥59.00", text(product, R.id.product_price_old));
        // The old price must be drawn struck through, by the paint flag and not by the text.
        assertTrue((((TextView) product.findViewById(R.id.product_price_old)).getPaintFlags()
                & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("产地：重庆沙坪坝\n净含量：500g\n", text(product, R.id.property));
        assertEquals("磁器口老店", text(product, R.id.product_company));
        assertEquals("传统手工，香脆可口。", text(product, R.id.product_deposit));
        ViewPager pager = (ViewPager) product.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1/3", text(product, R.id.pager_size));
        pager.setCurrentItem(1, false);
        // The page label is the 1-based current page over the page count: item 1 of 3 shows "2/3".
        assertEquals("2/3", text(product, R.id.pager_size));
        assertEquals(View.VISIBLE, product.findViewById(R.id.impor_car).getVisibility());
        assertEquals(View.VISIBLE, product.findViewById(R.id.buy_product).getVisibility());

        GridView shop = (GridView) product.findViewById(R.id.shop);
        assertEquals(4, shop.getCount());
        // A cell is built with a null convertView to read the third recommendation's own name and
        // price.
        View cell = shop.getAdapter().getView(2, null, shop);
        assertEquals("温泉电子门票", ((TextView) cell.findViewById(R.id.shop_name)).getText().toString());
        assertEquals("￥88.00", ((TextView) cell.findViewById(R.id.shop_price)).getText().toString());

        // a virtual product: no cart
        tapItem(shop, 2);
        // The tap reloads the same screen, so the new name is waited for.
        waitUntil("the recommendation", () -> text(product, R.id.product_name).equals("温泉电子门票"));
        // For this product the cart button is hidden while buy now stays.
        assertEquals(View.GONE, product.findViewById(R.id.impor_car).getVisibility());
        assertEquals(View.VISIBLE, product.findViewById(R.id.buy_product).getVisibility());

        ProductDetailedUI unknown = open(ProductDetailedUI.class, new Intent().putExtra("productId", "999"));
        waitForToast("商品不存在");
        // For an unknown id the screen shows the toast and leaves the name empty.
        assertEquals("", text(unknown, R.id.product_name));
    }

    @Test
    public void aRecommendationShowsItsOwnPropertiesAndPictures() {
        ProductDetailedUI product = openProduct("103");
        // Product 103 has no properties, so the property block is hidden; showing 101 next must
        // bring it and its divider back.
        assertEquals(View.GONE, product.findViewById(R.id.property).getVisibility());
        GridView shop = (GridView) product.findViewById(R.id.shop);
        tapItem(shop, 0);
        waitUntil("the recommendation", () -> text(product, R.id.product_name).equals("磁器口陈麻花"));
        assertEquals(View.VISIBLE, product.findViewById(R.id.property).getVisibility());
        assertEquals(View.VISIBLE, product.findViewById(R.id.divider_line).getVisibility());
        assertEquals("产地：重庆沙坪坝\n净含量：500g\n", text(product, R.id.property));

        // 温泉电子门票 has no pictures
        tapItem(shop, 2);
        waitUntil("the recommendation", () -> text(product, R.id.product_name).equals("温泉电子门票"));
        ViewPager pager = (ViewPager) product.findViewById(R.id.view_pager);
        // laid out as the next frame would
        pager.measure(0, 0);
        // After layout the pager has no pages and the label is empty, not a count.
        pager.layout(0, 0, 100, 100);
        assertEquals(0, pager.getChildCount());
        assertEquals("", text(product, R.id.pager_size));

        // With no other product the server recommends nothing.
        JsonArray products = backend.data().getAsJsonArray("products");
        // Index 1 is removed until one product is left, since each removal shifts the rest down.
        while (products.size() > 1) {
            products.remove(1);
        }
        ProductDetailedUI alone = openProduct("101");
        assertEquals("磁器口陈麻花", text(alone, R.id.product_name));
        // With only the shown product left, the recommendation grid has no cells.
        assertEquals(0, ((GridView) alone.findViewById(R.id.shop)).getCount());
    }

    @Test
    public void theSaleProductShowsWithoutARequest() throws Exception {
        backend.setNow(SALE_BEGIN);
        MainUI home = openHome();
        click(home, R.id.rl_1);
        // Cleared after the click and before the product screen starts, so only that screen's
        // requests are checked.
        backend.requests.clear();
        Activity product = follow(home);
        assertEquals("火锅底料", text(product, R.id.product_name));
        assertEquals("1/2", text(product, R.id.pager_size));
        assertEquals(View.GONE, product.findViewById(R.id.property).getVisibility());
        // The sale product shows its name, two pictures and no property block without a goods
        // request.
        assertFalse(backend.requests.contains("/gb/goods"));
    }

    /** Taps add-to-cart; it takes a tap each half second, which a user is slower than. */
    static void tapAddToCart(ProductDetailedUI product) throws InterruptedException {
        // Sleeping before each tap keeps consecutive calls at least half a second apart.
        Thread.sleep(500);
        click(product, R.id.impor_car);
    }

    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails when the tap opened no popup or it has already closed.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    static int background(View popup, int id) {
        // Gives the drawable resource the background was created from, so it compares with
        // R.drawable ids; any view root works, including list rows.
        return shadowOf(((ImageView) popup.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void addToCartSignsInFirstThenKeepsTheCountWithinTheQuota() throws Exception {
        ProductDetailedUI product = openProduct("101");
        tapAddToCart(product);
        // Before sign-in the tap opens the sign-in screen for a result instead of the popup.
        assertEquals(MemberLoginActivity.class, openForResult(product, MemberLoginActivity.class).getClass());

        signIn();
        tapAddToCart(product);
        View popup = popup();
        assertEquals("1", ((TextView) popup.findViewById(R.id.product_count)).getText().toString());
        click(popup.findViewById(R.id.product_minus));
        // The count does not go below 1.
        assertEquals("1", ((TextView) popup.findViewById(R.id.product_count)).getText().toString());
        for (int i = 0; i < 3; i++) {
            click(popup.findViewById(R.id.product_plus));
        }
        // Starting from 1, the first two pluses reach 3 and the third is refused; plus then shows
        // its cancel icon and minus its active one.
        assertEquals("3", ((TextView) popup.findViewById(R.id.product_count)).getText().toString());
        assertEquals(R.drawable.icon_product_add_cancel, background(popup, R.id.product_plus));
        assertEquals(R.drawable.icon_product_minus_selected, background(popup, R.id.product_minus));
        click(popup.findViewById(R.id.product_minus));
        assertEquals("2", ((TextView) popup.findViewById(R.id.product_count)).getText().toString());

        click(popup.findViewById(R.id.btn_submit));
        waitForToast("添加成功，商品在购物车等您");
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Minus brings the count to 2, and that many reach the server cart.
        assertEquals(2, cartCount(this, "101"));

        tapAddToCart(product);
        click(popup().findViewById(R.id.btn_submit));
        // With 2 already in the cart, a further add is refused and the server count stays 2.
        waitForToast("每人限购3件，购物车中已有2件");
        assertEquals(2, cartCount(this, "101"));
    }

    @Test
    public void buyNowOrdersTheChosenCountAndClosesWhenTheOrderIsDone() {
        signIn();
        ProductDetailedUI product = openProduct("102");
        click(product, R.id.buy_product);
        View popup = popup();
        click(popup.findViewById(R.id.product_plus));
        click(popup.findViewById(R.id.product_plus));
        // Two pluses take the count from 1 to 3, which reaches the order screen as the merchandise
        // number "3".
        click(popup.findViewById(R.id.btn_submit));

        ConfirmOrderUI confirm = openForResult(product, ConfirmOrderUI.class);
        Serializable merchants = confirm.getIntent().getSerializableExtra("merchantList");
        assertEquals("[{\"id\":102,\"name\":\"沙坪坝调味坊\",\"merchandises\":[{\"id\":102,\"imgUrl\":\"/goods/102.jpg\","
                + "\"name\":\"重庆小面调料\",\"number\":\"3\",\"shopPrice\":\"12.50\",\"paidPrice\":\"12.50\"}]}]",
                new Gson().toJson(merchants));
        confirm.setResult(Activity.RESULT_OK);
        confirm.finish();
        // When the order screen returns RESULT_OK, the product screen closes with that same
        // result.
        handBack(product, confirm);
        assertTrue(product.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(product).getResultCode());
    }

    @Test
    public void theHeaderOpensTheCartOrSignInTheStoreAndGoesBack() throws Exception {
        ProductDetailedUI product = openProduct("101");
        click(product, R.id.iv_car);
        openForResult(product, MemberLoginActivity.class);

        signIn();
        click(product, R.id.iv_car);
        assertEquals(ShopCartUI.class, follow(product).getClass());
        click(product, R.id.iv_home);
        assertEquals(StoreMainActivty.class, follow(product).getClass());
        // Going to the store also closes the product screen.
        assertTrue(product.isFinishing());

        ProductDetailedUI other = openProduct("102");
        // The back button closes the screen.
        click(other, R.id.action_bar_back_sp);
        assertTrue(other.isFinishing());
    }
}
