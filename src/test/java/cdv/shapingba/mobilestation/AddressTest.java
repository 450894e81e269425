package cdv.shapingba.mobilestation;

import static backend.ShopBackend.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cdv.shapingba.mobilestation.ui.AddConsigneeAddressUI;
import cdv.shapingba.mobilestation.ui.AreaSelectionUI;
import cdv.shapingba.mobilestation.ui.MineAddressActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

/** The address book: its list, adding and editing an address, and the area picker. */
public class AddressTest extends ScreenTest {

    JsonObject serverAddress(int id) {
        return find(backend.data().getAsJsonArray("addresses"), "id", String.valueOf(id));
    }

    static MineAddressActivity openAddresses(int count) {
        MineAddressActivity addresses = open(MineAddressActivity.class);
        ListView list = (ListView) addresses.findViewById(R.id.list);
        waitUntil(count + " addresses", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return addresses;
    }

    /** A row's name, phone, place and whether it is marked default. */
    static String row(MineAddressActivity addresses, int position) {
        ListView list = (ListView) addresses.findViewById(R.id.list);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.address_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.address_tel)).getText() + " "
                + ((TextView) row.findViewById(R.id.address_detail)).getText()
                + (row.findViewById(R.id.address_default).getVisibility() == View.VISIBLE ? " 默认" : "");
    }

    static void pickArea(AddConsigneeAddressUI form, String... names) {
        click(form, R.id.edit_area);
        AreaSelectionUI picker = openForResult(form, AreaSelectionUI.class);
        ListView areas = (ListView) picker.findViewById(R.id.list);
        for (String name : names) {
            waitUntil(name, () -> areas.getAdapter() != null && position(areas, name) >= 0);
            tapItem(areas, position(areas, name));
        }
        handBack(form, picker);
    }

    static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The form takes a save only a second after it opened; a user takes longer to fill it. */
    static void fillingTakesTime() throws InterruptedException {
        Thread.sleep(1100);
    }

    @Test
    public void anAddedAddressShowsInTheListAsTheOnlyDefault() throws Exception {
        signIn();
        MineAddressActivity addresses = openAddresses(1);
        assertEquals("张三 13800000001 重庆市重庆市沙坪坝区沙坪坝正街1号 默认", row(addresses, 0));

        assertEquals("新增", text(addresses, R.id.action_more));
        click(addresses, R.id.action_more);
        AddConsigneeAddressUI form = openForResult(addresses, AddConsigneeAddressUI.class);
        assertEquals("新增收货地址", text(form, R.id.action_title));
        type(form, R.id.edit_name, "王五");
        type(form, R.id.edit_phone, "13900000003");
        pickArea(form, "四川省", "成都市", "武侯区");
        assertEquals("四川省成都市武侯区", text(form, R.id.edit_area));
        type(form, R.id.edit_street, "人民南路4段1号");
        click(form, R.id.checkbox_moren);
        fillingTakesTime();
        click(form, R.id.confirm_add_consignee);
        handBack(addresses, form);
        assertEquals("收货地址添加成功", toast());

        waitUntil("the new list", () -> ((ListView) addresses.findViewById(R.id.list)).getAdapter().getCount() == 2);
        assertEquals("张三 13800000001 重庆市重庆市沙坪坝区沙坪坝正街1号", row(addresses, 0));
        assertEquals("王五 13900000003 四川省成都市武侯区人民南路4段1号 默认", row(addresses, 1));
        JsonObject added = serverAddress(2);
        assertEquals(1, added.get("uid").getAsInt());
        assertEquals(2, added.get("province_id").getAsInt());
        assertEquals(20, added.get("city_id").getAsInt());
        assertEquals(200, added.get("county_id").getAsInt());
        assertEquals(1, added.get("moren").getAsInt());
        assertEquals(0, serverAddress(1).get("moren").getAsInt());
    }

    @Test
    public void anEditedStreetIsStoredAndShown() throws Exception {
        signIn();
        MineAddressActivity addresses = openAddresses(1);
        tapItem((ListView) addresses.findViewById(R.id.list), 0);
        AddConsigneeAddressUI form = openForResult(addresses, AddConsigneeAddressUI.class);
        assertEquals("收货地址详情", text(form, R.id.action_title));
        assertEquals("张三", text(form, R.id.edit_name));
        assertEquals("重庆市重庆市沙坪坝区", text(form, R.id.edit_area));
        assertTrue(((CheckBox) form.findViewById(R.id.checkbox_moren)).isChecked());
        assertEquals(View.GONE, form.findViewById(R.id.confirm_add_consignee).getVisibility());

        type(form, R.id.edit_street, "天星桥正街8号");
        fillingTakesTime();
        click(form, R.id.confirm_update_consignee);
        handBack(addresses, form);
        assertEquals("收货地址修改成功", toast());
        waitUntil("the new street", () -> row(addresses, 0).contains("天星桥正街8号"));
        assertEquals("天星桥正街8号", serverAddress(1).get("address_content").getAsString());
        assertEquals(100, serverAddress(1).get("county_id").getAsInt());
    }

    @Test
    public void theFormsRefuseWhatTheyCheckAndSendNothing() {
        signIn();
        AddConsigneeAddressUI form = open(AddConsigneeAddressUI.class);
        click(form, R.id.confirm_add_consignee);
        assertEquals("姓名不能为空哦！", toast());
        type(form, R.id.edit_name, "王五");
        type(form, R.id.edit_phone, "1390000");
        click(form, R.id.confirm_add_consignee);
        assertEquals("请输入有效的电话号码！", toast());
        type(form, R.id.edit_phone, "023-65301234");
        click(form, R.id.confirm_add_consignee);
        assertEquals("地区不能为空哦！", toast());
        click(form, R.id.edit_area);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("area", "香港特别行政区").putExtra("provinceId", 3));
        click(form, R.id.confirm_add_consignee);
        assertEquals("街道不能为空哦！", toast());
        assertFalse(form.isFinishing());

        MineAddressActivity addresses = openAddresses(1);
        tapItem((ListView) addresses.findViewById(R.id.list), 0);
        AddConsigneeAddressUI details = openForResult(addresses, AddConsigneeAddressUI.class);
        click(details, R.id.confirm_update_consignee);
        assertEquals("信息没有任何修改", toast());
        type(details, R.id.edit_name, "");
        click(details, R.id.confirm_update_consignee);
        assertEquals("姓名不能为空哦！", toast());
        assertFalse(backend.requests.contains("/gb/address/add"));
        assertFalse(backend.requests.contains("/gb/address/update"));
    }
}
