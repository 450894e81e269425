/*
 * Drives the order list and order detail screens under Robolectric against a backend whose JSON
 * data the tests read and edit directly, so each test can check both what a screen shows and what
 * a tap did to the server's order. Helpers open a screen and block until the server's answer is
 * bound, build list rows through the adapter, and read which operation buttons in a row's bottom
 * bar are visible. A typical test signs in, taps a button, confirms, waits for the toast, then
 * checks the server order's order_tag or that the order is gone. Editing server data after a
 * screen has loaded makes that screen stale, which is how the refusal paths are reached.
 */
package cdv.shapingba.mobilestation;

import static backend.ShopBackend.find;
import static cdv.shapingba.mobilestation.ProductTest.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cdv.shapingba.mobilestation.data.MineOrderResult;
import cdv.shapingba.mobilestation.ui.MineOrderDetailUI;
import cdv.shapingba.mobilestation.ui.MineOrderUI;
import cdv.shapingba.mobilestation.ui.RefundUI;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The order list, the order detail, the operations on an order and paying it. */
public class OrderTest extends ScreenTest {

    /**
     * The first order in the list (position 0), whose row and detail both offer pay now and
     * cancel.
     */
    static final String UNPAID = "2016120100001";
    /**
     * The order at position 3 of the full list, whose row and detail both offer return and confirm
     * receipt.
     */
    static final String SHIPPED = "2016120100004";

    /**
     * Looks the order up in the backend's live orders array, so it sees every change a screen's
     * request made; it returns null once the order has been deleted, as the delete step asserts.
     */
    JsonObject serverOrder(String sn) {
        return find(backend.data().getAsJsonArray("orders"), "order_sn", sn);
    }

    /**
     * Opens the list and blocks until the adapter holds exactly count orders, so no test reads
     * rows before the first answer is bound.
     */
    static MineOrderUI openOrders(int count) {
        return waitForOrders(open(MineOrderUI.class), count);
    }

    /**
     * Takes any MineOrderUI, including one built through an ActivityController, and waits for an
     * exact count rather than a non-empty list.
     */
    static MineOrderUI waitForOrders(MineOrderUI orders, int count) {
        ListView list = (ListView) orders.findViewById(R.id.list);
        // The null check covers the window before the first answer, when the list has no adapter
        // yet.
        waitUntil(count + " orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return orders;
    }

    /**
     * Passes the order number under ORDER_Id and waits until the order code view shows that same
     * number, which only happens once this order's details have been bound.
     */
    static MineOrderDetailUI openDetail(String sn) {
        MineOrderDetailUI detail = open(MineOrderDetailUI.class, new Intent().putExtra(MineOrderDetailUI.ORDER_Id, sn));
        waitUntil("the order", () -> text(detail, R.id.mine_order_detailed_order_code).equals(sn));
        return detail;
    }

    /** The row of the order at this position, as the list builds it. */
    static View row(MineOrderUI orders, int position) {
        ListView list = (ListView) orders.findViewById(R.id.list);
        // Passing null as the convertView makes the adapter build a fresh row, so its content
        // reflects the item's current state and not a recycled view.
        return list.getAdapter().getView(position, null, list);
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The labels of the operation buttons that show. */
    static List<String> buttons(View screen) {
        List<String> shown = new ArrayList<String>();
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.bottom_layout);
        // The bar's own visibility is part of the loop condition, so a hidden bar yields an empty
        // list even when its children are visible; visible children are taken in layout order, so
        // the assertions also check the order of the buttons.
        for (int i = 0; bar.getVisibility() == View.VISIBLE && i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) bar.getChildAt(i)).getText().toString());
            }
        }
        return shown;
    }

    /**
     * Keeps the arguments' order; List equality compares element by element, so the result equals
     * any List with the same items, such as the screen's CheckedStatus.
     */
    static List<String> list(String... items) {
        List<String> list = new ArrayList<String>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    @Test
    public void theListShowsTheUsersOrdersAndATapOpensTheDetail() throws Exception {
        signIn();
        // Seven orders are in the signed-in user's data; every list test starts from that count.
        MineOrderUI orders = openOrders(7);
        View unpaid = row(orders, 0);
        assertEquals("磁器口老店", rowText(unpaid, R.id.textview_merchant_name));
        assertEquals("待付款", rowText(unpaid, R.id.order_statu));
        assertEquals("当前合计商品3件", rowText(unpaid, R.id.textview_goods_number));
        assertEquals("商品总价￥:145.80元", rowText(unpaid, R.id.textview_goods_price));
        assertEquals(2, ((ListView) unpaid.findViewById(R.id.listview_goods)).getAdapter().getCount());
        // Both goods lines show whole: the goods list is as high as its laid-out lines and their divider.
        ListView goods = (ListView) ((ListView) orders.findViewById(R.id.list)).getChildAt(0)
                .findViewById(R.id.listview_goods);
        // The goods list is read from the laid-out first row (getChildAt) and not from getView,
        // because heights only exist after layout; two line heights plus one divider must equal
        // the list's own height.
        assertEquals(goods.getChildAt(0).getHeight() + goods.getDividerHeight() + goods.getChildAt(1).getHeight(),
                goods.getHeight());
        assertEquals(list("立即付款", "撤销订单"), buttons(unpaid));
        assertEquals(list("申请退货", "确认收货"), buttons(row(orders, 3)));
        assertEquals(list("提醒发货"), buttons(row(orders, 2)));

        // follow returns the activity the tap started, whose ORDER_Id extra must be the tapped
        // order's number.
        tapItem((ListView) orders.findViewById(R.id.list), 3);
        Activity detail = follow(orders);
        assertEquals(MineOrderDetailUI.class, detail.getClass());
        assertEquals(SHIPPED, detail.getIntent().getStringExtra(MineOrderDetailUI.ORDER_Id));

        // Shown again, as after the detail, the list reloads: the order was received meanwhile.
        ActivityController<MineOrderUI> screen = Robolectric.buildActivity(MineOrderUI.class).setup();
        // The first load is awaited before pausing, so the row the next wait sees change can only
        // come from the reload on restart.
        waitForOrders(screen.get(), 7);
        screen.pause().stop();
        // The server is changed while the screen is stopped, so only restart and resume can pick
        // it up; order_tag 0005 is what the row then shows as "已完成".
        serverOrder(SHIPPED).addProperty("order_tag", "0005");
        screen.restart().resume();
        waitUntil("the reload", () -> rowText(row(screen.get(), 3), R.id.order_statu).equals("已完成"));
    }

    @Test
    public void theDetailShowsTheOrderItsTotalAndTheButtonsOfItsStatus() {
        signIn();
        MineOrderDetailUI detail = openDetail(SHIPPED);
        assertEquals("已发货", text(detail, R.id.textview_order_status));
        assertEquals("张三", text(detail, R.id.mine_order_detailed_consignee));
        assertEquals("13800000001", text(detail, R.id.mine_order_detailed_phone));
        assertEquals("重庆市重庆市沙坪坝区沙坪坝正街1号", text(detail, R.id.mine_order_detailed_consignee_address));
        assertEquals("磁器口老店", text(detail, R.id.mine_order_detailed_seller));
        assertEquals("023-65300001", text(detail, R.id.mine_order_detailed_seller_phone));
        assertEquals("2016-12-03 14:20", text(detail, R.id.mine_order_detailed_order_time));
        assertEquals("￥:119.70", text(detail, R.id.mine_order_detailed_product_total_price));
        assertEquals("￥:10.00", text(detail, R.id.tv_youfei));
        // The pay total is the goods total plus the shipping fee: 119.70 + 10.00 = 129.70.
        assertEquals("￥:129.70", text(detail, R.id.mine_order_detailed_pay_total_price));
        assertEquals("物流公司", text(detail, R.id.mine_order_express_company_tip));
        assertEquals("顺丰速运", text(detail, R.id.mine_order_detailed_express_company));
        assertEquals("SF1002003004", text(detail, R.id.mine_order_detailed_express_code));
        assertEquals("2016-12-04 08:00", text(detail, R.id.mine_order_detailed_express_time));
        assertEquals(1, ((ListView) detail.findViewById(R.id.listview_goods)).getAdapter().getCount());
        // The detail's bottom_layout belongs to the window, so the search starts from the decor
        // view.
        assertEquals(list("申请退货", "确认收货"), buttons(detail.getWindow().getDecorView()));

        assertEquals(list("立即付款", "撤销订单"), buttons(openDetail(UNPAID).getWindow().getDecorView()));
    }

    /**
     * Builds the row for this position afresh and clicks the button in it, so the operation acts
     * on whichever order is at that position now.
     */
    static void tap(MineOrderUI orders, int position, int button) {
        click(row(orders, position).findViewById(button));
    }

    @Test
    public void operationsFromTheListChangeTheOrderOrShowWhyNot() throws Exception {
        signIn();
        MineOrderUI orders = openOrders(7);
        tap(orders, 0, R.id.cancel_order);
        confirm();
        waitForToast("撤销订单成功");
        // After a successful cancel the list reloads, and row 0 is still the same order, now shown
        // as cancelled.
        waitUntil("the reload", () -> rowText(row(orders, 0), R.id.order_statu).equals("已撤销"));
        assertEquals("0002", serverOrder(UNPAID).get("order_tag").getAsString());

        tap(orders, 0, R.id.del_order);
        confirm();
        waitForToast("删除订单成功");
        // Deleting the cancelled order drops the list from 7 to 6 rows.
        waitUntil("the reload", () -> ((ListView) orders.findViewById(R.id.list)).getAdapter().getCount() == 6);
        assertNull(serverOrder(UNPAID));

        // With the first order gone every row moved up one, so position 1 is the order that showed
        // only the remind button at position 2 before.
        tap(orders, 1, R.id.remind_fahuo);
        confirm();
        waitForToast("催货成功，静等发货");
        assertEquals("0003", serverOrder("2016120100003").get("order_tag").getAsString());
        // Reminding also records an operation on the server order, with op "remind" as its first
        // entry.
        assertEquals("remind", serverOrder("2016120100003").getAsJsonArray("operations").get(0)
                .getAsJsonObject().get("op").getAsString());

        // No confirm() call here: this operation runs straight from the tap.
        tap(orders, 4, R.id.confirm_cancel_price);
        waitForToast("操作完成");
        assertEquals("0009", serverOrder("2016120100008").get("order_tag").getAsString());

        // The list is stale: the order was received meanwhile.
        serverOrder(SHIPPED).addProperty("order_tag", "0005");
        // Position 2 is now the shipped order; the server refuses because its tag says completed,
        // and the message names that status.
        tap(orders, 2, R.id.confirm_receive);
        confirm();
        waitForToast("订单当前状态为已完成，不能进行此操作");

        tap(orders, 2, R.id.cancel_product);
        Activity refund = follow(orders);
        assertEquals(RefundUI.class, refund.getClass());
        assertEquals("确认退货", text(refund, R.id.action_title));
        // The order number reaches the refund screen under the "orlder_id" extra.
        assertEquals(SHIPPED, refund.getIntent().getStringExtra("orlder_id"));
    }

    @Test
    public void operationsFromTheDetailChangeTheOrderAndCloseIt() throws Exception {
        signIn();
        MineOrderDetailUI shipped = openDetail(SHIPPED);
        // The return button opens the refund screen and leaves the detail open.
        click(shipped, R.id.cancel_product);
        Activity refund = follow(shipped);
        assertEquals("确认退货", text(refund, R.id.action_title));
        assertEquals(SHIPPED, refund.getIntent().getStringExtra("orlder_id"));

        click(shipped, R.id.confirm_receive);
        confirm();
        // Confirming receipt closes the detail and leaves the server order at 0005, the tag the
        // list showed as completed.
        waitForToast("确认收货成功，该笔订单交易完成。");
        assertTrue(shipped.isFinishing());
        assertEquals("0005", serverOrder(SHIPPED).get("order_tag").getAsString());

        MineOrderDetailUI returning = openDetail("2016120100010");
        click(returning, R.id.yituihuo);
        confirm();
        // Finishing follows the server's answer, so it is waited for rather than asserted at once.
        waitUntil("the detail to close", returning::isFinishing);
        assertEquals("0011", serverOrder("2016120100010").get("order_tag").getAsString());

        // The detail is stale: the order was moved back to awaiting shipment meanwhile.
        MineOrderDetailUI done = openDetail(SHIPPED);
        // The tag changes after the detail has loaded as completed; the server refuses the delete,
        // naming the status it now holds, and the detail stays open.
        serverOrder(SHIPPED).addProperty("order_tag", "0003");
        click(done, R.id.del_order);
        confirm();
        waitForToast("订单当前状态为待发货，不能进行此操作");
        assertFalse(done.isFinishing());
    }

    @Test
    public void payNowFailsWithTheUnpaidStandInUnlessATestPays() {
        signIn();
        MineOrderUI orders = openOrders(7);
        tap(orders, 0, R.id.pay_now);
        // Without PayTask.answerPaidOnce the payment answers as failed.
        waitForToast("支付失败");

        // Arms a single paid answer: the next tap succeeds and the detail's later tap fails again.
        PayTask.answerPaidOnce();
        tap(orders, 0, R.id.pay_now);
        waitForToast("支付成功");

        MineOrderDetailUI detail = openDetail(UNPAID);
        click(detail, R.id.pay_now);
        waitForToast("支付失败");
        assertTrue(backend.requests.contains("/gb/order/pay"));
    }

    @Test
    public void theCheckBoxChoosesOrdersAndADeletedOneLeavesTheChoice() {
        signIn();
        MineOrderUI orders = openOrders(7);
        View done = row(orders, 4);
        // Choosing row 4 marks its item checked, counts one chosen order and records its number in
        // CheckedStatus.
        click(done.findViewById(R.id.imgview_merchant_choose));
        assertTrue(((MineOrderResult) ((ListView) orders.findViewById(R.id.list)).getAdapter().getItem(4)).isChecked);
        assertEquals(1, orders.selectedMerchantCount);
        assertEquals(list("2016120100005"), orders.CheckedStatus);
        assertEquals(R.drawable.cart_select, background(done, R.id.imgview_merchant_choose));
        // A row drawn again shows its own order's choice.
        assertEquals(R.drawable.cart_select, background(row(orders, 4), R.id.imgview_merchant_choose));
        ListView list = (ListView) orders.findViewById(R.id.list);
        // Row 4's view, reused as the convertView for position 0, must be redrawn with position
        // 0's unchosen state.
        assertEquals(R.drawable.cart_normal, background(list.getAdapter().getView(0, done, list), R.id.imgview_merchant_choose));
        // A fresh row is taken because the reused one now shows position 0; a second click clears
        // the choice.
        done = row(orders, 4);
        click(done.findViewById(R.id.imgview_merchant_choose));
        assertEquals(0, orders.selectedMerchantCount);
        assertEquals(R.drawable.cart_normal, background(done, R.id.imgview_merchant_choose));

        click(row(orders, 1).findViewById(R.id.imgview_merchant_choose));
        click(row(orders, 4).findViewById(R.id.imgview_merchant_choose));
        // Rows 1 and 4 are chosen before row 4 is deleted; after the reload only row 1's order
        // stays chosen and checked, and the count drops from 2 to 1.
        tap(orders, 4, R.id.del_order);
        confirm();
        waitUntil("the reload", () -> ((ListView) orders.findViewById(R.id.list)).getAdapter().getCount() == 6);
        assertEquals(list("2016120100002"), orders.CheckedStatus);
        assertEquals(1, orders.selectedMerchantCount);
        assertTrue(((MineOrderResult) ((ListView) orders.findViewById(R.id.list)).getAdapter().getItem(1)).isChecked);
    }
}
