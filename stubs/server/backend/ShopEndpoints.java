package backend;

import static backend.ShopBackend.filter;
import static backend.ShopBackend.find;
import static backend.ShopBackend.money;
import static backend.ShopBackend.ok;
import static backend.ShopBackend.refuse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The endpoints of the stand-in servers (see ShopBackend): each reads and changes the state that
 * the data file seeded.
 */
final class ShopEndpoints {

    /** Order operations that move an order: the operation, the status it needs, the new status. */
    private static final String[][] MOVES = {
            {"cancel", "0001", "0002"}, {"confirm", "0004", "0005"},
            {"return", "0010", "0011"}, {"refundok", "0008", "0009"},
            {"remind", "0003", "0003"}, {"delay", "0004", "0004"}};
    /** The statuses in which an order may be deleted. */
    private static final List<String> DELETABLE = Arrays.asList("0002", "0005", "0009");

    private final ShopBackend backend;
    private final String base;

    private ShopEndpoints(ShopBackend backend, String base) {
        this.backend = backend;
        this.base = base;
    }

    static void register(ShopBackend backend, String base) {
        ShopEndpoints endpoints = new ShopEndpoints(backend, base);
        backend.on("/api/menu", p -> endpoints.listUnder("menus", p.get("client")));
        backend.on("/api/more", p -> endpoints.listUnder("more", p.get("client")));
        backend.on("/api/rolling", p -> endpoints.listUnder("rolling", p.get("position")));
        backend.on("/gb/panicbuy", p -> endpoints.panicBuy());
        backend.on("/gb/goods", p -> endpoints.goods(p.get("contentid")));
        backend.on("/gb/cart/add", endpoints::addCart);
        backend.on("/gb/user/login", endpoints::login);
        backend.on("/gb/user/profile", endpoints::profile);
        backend.on("/gb/user/center", p -> endpoints.userCenter(p.get("uid")));
        backend.on("/gb/area", p -> ok(filter(endpoints.array("areas"), "parent_id", p.get("parent_id"))));
        backend.on("/gb/address/list", p -> ok(filter(endpoints.array("addresses"), "uid", p.get("uid"))));
        backend.on("/gb/address/add", p -> endpoints.saveAddress(p, new JsonObject()));
        backend.on("/gb/address/update", endpoints::updateAddress);
        backend.on("/gb/order/list", p -> endpoints.orderList(p.get("uid")));
        backend.on("/gb/order/detail", endpoints::orderDetail);
        backend.on("/gb/order/operation", endpoints::orderOperation);
        backend.on("/gb/order/pay", endpoints::pay);
    }

    private JsonArray array(String name) {
        return backend.data().getAsJsonArray(name);
    }

    private JsonObject user(String uid) {
        return find(array("users"), "uid", uid);
    }

    /** A new object with these fields of the given one. */
    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject picked = new JsonObject();
        for (String field : fields) {
            picked.add(field, from.get(field));
        }
        return picked;
    }

    private JsonElement listUnder(String name, String key) {
        JsonElement list = backend.data().getAsJsonObject(name).get(key);
        return ok(list == null ? new JsonArray() : list);
    }

    // Products

    /** A product with its recommendations: the other products. */
    private JsonObject detail(JsonObject product) {
        JsonObject detail = product.deepCopy();
        JsonArray others = new JsonArray();
        for (JsonElement element : array("products")) {
            if (element != product) {
                others.add(pick(element.getAsJsonObject(),
                        "contentid", "goods_name", "goods_thumb", "shop_price", "market_price"));
            }
        }
        JsonObject recommend = new JsonObject();
        // With no other products the list is left out.
        if (others.size() > 0) {
            recommend.add("data", others);
        }
        detail.add("recommend", recommend);
        return detail;
    }

    private JsonElement goods(String contentid) {
        JsonObject product = find(array("products"), "contentid", contentid);
        return product == null ? refuse("商品不存在") : ok(detail(product));
    }

    /**
     * The sale that ends next after now: before its start tag 1 (or the sale's own "tag", such as 3
     * for not yet open), 2 during it. With none, code 029 and a
     * placeholder picture.
     */
    private JsonElement panicBuy() {
        long now = backend.now();
        JsonObject next = null;
        for (JsonElement element : array("flash_sale")) {
            JsonObject sale = element.getAsJsonObject();
            if (sale.get("end_sale_time").getAsLong() > now && (next == null
                    || sale.get("begin_sale_time").getAsLong() < next.get("begin_sale_time").getAsLong())) {
                next = sale;
            }
        }
        if (next == null) {
            JsonObject answer = refuse("暂无抢购商品");
            answer.addProperty("status", "1");
            answer.addProperty("code", "029");
            answer.add("url", backend.data().get("flash_sale_placeholder"));
            return answer;
        }
        JsonObject item = detail(find(array("products"), "contentid", next.get("contentid").getAsString()));
        boolean started = now >= next.get("begin_sale_time").getAsLong();
        item.add("begin_sale_time", next.get("begin_sale_time"));
        item.add("end_sale_time", next.get("end_sale_time"));
        item.addProperty("now_time", now);
        item.addProperty("tag", started ? 2 : next.has("tag") ? next.get("tag").getAsInt() : 1);
        item.addProperty("is_on_sale", started ? 1 : 0);
        return ok(item);
    }

    /** Adds to the user's cart, which may hold no more of a product than its single_quota (0: any). */
    private JsonElement addCart(Map<String, String> p) {
        String uid = p.get("uid");
        JsonObject product = find(array("products"), "contentid", p.get("contentid"));
        int count = Integer.parseInt(p.get("count"));
        if (user(uid) == null) {
            return refuse("请先登录");
        }
        if (product == null) {
            return refuse("商品不存在");
        }
        if (count < 1) {
            return refuse("购买数量不对");
        }
        JsonObject carts = backend.data().getAsJsonObject("carts");
        if (!carts.has(uid)) {
            carts.add(uid, new JsonObject());
        }
        JsonObject cart = carts.getAsJsonObject(uid);
        String contentid = product.get("contentid").getAsString();
        int inCart = cart.has(contentid) ? cart.get(contentid).getAsInt() : 0;
        int quota = Integer.parseInt(product.get("single_quota").getAsString());
        if (quota > 0 && inCart + count > quota) {
            return refuse("每人限购" + quota + "件，购物车中已有" + inCart + "件");
        }
        cart.addProperty(contentid, inCart + count);
        return ok(new JsonArray());
    }

    // Users

    private JsonElement login(Map<String, String> p) {
        JsonObject user = find(array("users"), "tel", p.get("tel"));
        if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
            return refuse("手机号或密码错误");
        }
        return ok(pick(user, "uid", "name", "sex", "head_picture"));
    }

    /** Saves name (1 to 16 characters), sex (1 or 2) and, when sent, the head picture. */
    private JsonElement profile(Map<String, String> p) {
        JsonObject user = user(p.get("uid"));
        String name = p.get("name");
        String sex = p.get("sex");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "false");
        if (user == null) {
            answer.addProperty("msg", "用户不存在");
        } else if (name == null || name.isEmpty() || name.length() > 16) {
            answer.addProperty("msg", "昵称须为1到16个字");
        } else if (!"1".equals(sex) && !"2".equals(sex)) {
            answer.addProperty("msg", "性别不正确");
        } else {
            user.addProperty("name", name);
            user.addProperty("sex", Integer.parseInt(sex));
            if (p.containsKey("head_picture")) {
                user.addProperty("head_picture", p.get("head_picture"));
            }
            answer.addProperty("status", "true");
            answer.addProperty("msg", "修改成功");
        }
        return answer;
    }

    /** The profile with the user's order and address counts; status is a number here. */
    private JsonElement userCenter(String uid) {
        JsonObject user = user(uid);
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("status", 0);
            return answer;
        }
        JsonObject center = pick(user, "name", "sex", "head_picture");
        center.addProperty("ordercount", filter(array("orders"), "uid", uid).size());
        center.addProperty("adcount", filter(array("addresses"), "uid", uid).size());
        answer.addProperty("status", 1);
        answer.add("data", center);
        return answer;
    }

    // Addresses

    private JsonElement updateAddress(Map<String, String> p) {
        JsonObject address = find(array("addresses"), "id", p.get("id"));
        if (address == null || !address.get("uid").getAsString().equals(p.get("uid"))) {
            return refuse("地址不存在");
        }
        return saveAddress(p, address);
    }

    /**
     * Checks the user, the fields and that the ids name a province, city and county (as far as the
     * area tree goes), then stores them; a default address (moren 1) becomes the user's only one.
     */
    private JsonElement saveAddress(Map<String, String> p, JsonObject address) {
        String uid = p.get("uid");
        if (user(uid) == null) {
            return refuse("请先登录");
        }
        String[] textFields = {"user_name", "tel", "area", "address_content"};
        for (String field : textFields) {
            if (p.get(field) == null || p.get(field).trim().isEmpty()) {
                return refuse("请填写完整的收货信息");
            }
        }
        String[] idFields = {"province_id", "city_id", "county_id"};
        if (!isAreaPath(p.get(idFields[0]), p.get(idFields[1]), p.get(idFields[2]))) {
            return refuse("请选择正确的所在地区");
        }
        JsonArray addresses = array("addresses");
        if (!address.has("id")) {
            int id = 0;
            for (JsonElement element : addresses) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
            }
            address.addProperty("id", id + 1);
            address.addProperty("uid", Integer.parseInt(uid));
            addresses.add(address);
        }
        for (String field : textFields) {
            address.addProperty(field, p.get(field));
        }
        for (String field : idFields) {
            address.addProperty(field, Integer.parseInt(p.get(field)));
        }
        int moren = "1".equals(p.get("moren")) ? 1 : 0;
        if (moren == 1) {
            for (JsonElement other : filter(addresses, "uid", uid)) {
                other.getAsJsonObject().addProperty("moren", 0);
            }
        }
        address.addProperty("moren", moren);
        return ok(new JsonArray());
    }

    /** Each id a child of the one before, from a province down to an area without children. */
    private boolean isAreaPath(String... ids) {
        String parent = "0";
        for (String id : ids) {
            if ("0".equals(id)) {
                break;
            }
            JsonObject area = find(array("areas"), "id", id);
            if (area == null || !area.get("parent_id").getAsString().equals(parent)) {
                return false;
            }
            parent = id;
        }
        return !"0".equals(parent) && filter(array("areas"), "parent_id", parent).size() == 0;
    }

    // Orders

    private JsonObject order(Map<String, String> p) {
        JsonObject order = find(array("orders"), "order_sn", p.get("order_sn"));
        return order != null && order.get("uid").getAsString().equals(p.get("uid")) ? order : null;
    }

    private double goodsTotal(JsonObject order) {
        double total = 0;
        for (JsonElement line : order.getAsJsonArray("goods")) {
            total += line.getAsJsonObject().get("goods_price").getAsDouble()
                    * line.getAsJsonObject().get("goods_number").getAsInt();
        }
        return total;
    }

    private String description(JsonObject order) {
        return backend.data().getAsJsonObject("order_status").get(order.get("order_tag").getAsString()).getAsString();
    }

    private JsonElement orderList(String uid) {
        JsonArray list = new JsonArray();
        for (JsonElement element : filter(array("orders"), "uid", uid)) {
            JsonObject order = element.getAsJsonObject();
            int amount = 0;
            for (JsonElement line : order.getAsJsonArray("goods")) {
                amount += line.getAsJsonObject().get("goods_number").getAsInt();
            }
            JsonObject summary = pick(order, "order_sn", "order_tag", "pay_back_status", "business_name", "goods");
            summary.addProperty("order_des", description(order));
            summary.addProperty("goods_amount", String.valueOf(amount));
            summary.addProperty("money_paid", money(goodsTotal(order)));
            list.add(summary);
        }
        return ok(list);
    }

    private JsonElement orderDetail(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null) {
            return refuse("订单不存在");
        }
        JsonObject main = order.deepCopy();
        main.remove("uid");
        main.remove("goods");
        main.remove("operations");
        main.addProperty("order_des", description(order));
        main.addProperty("money_paid", money(goodsTotal(order)));
        for (Map.Entry<String, JsonElement> label : backend.data().getAsJsonObject("delivery_labels").entrySet()) {
            main.add(label.getKey(), label.getValue());
        }
        JsonObject detail = new JsonObject();
        detail.add("main_msg", main);
        detail.add("goods", order.get("goods"));
        return ok(detail);
    }

    /**
     * Moves the order as MOVES allows, or deletes it in a DELETABLE status; every accepted
     * operation is recorded on the order with its note.
     */
    private JsonElement orderOperation(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null) {
            return refuse("订单不存在");
        }
        String op = p.get("op");
        String tag = order.get("order_tag").getAsString();
        if (op.equals("del") && DELETABLE.contains(tag)) {
            ShopBackend.remove(array("orders"), order);
            return ok(new JsonArray());
        }
        for (String[] move : MOVES) {
            if (move[0].equals(op) && move[1].equals(tag)) {
                order.addProperty("order_tag", move[2]);
                if (!order.has("operations")) {
                    order.add("operations", new JsonArray());
                }
                JsonObject record = new JsonObject();
                record.addProperty("op", op);
                record.addProperty("note", p.get("note"));
                order.getAsJsonArray("operations").add(record);
                return ok(new JsonArray());
            }
        }
        return refuse("订单当前状态为" + description(order) + "，不能进行此操作");
    }

    /** What the Alipay SDK needs to pay an unpaid (0001) order: goods plus postage. */
    private JsonElement pay(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null) {
            return refuse("订单不存在");
        }
        if (!order.get("order_tag").getAsString().equals("0001")) {
            return refuse("订单当前状态为" + description(order) + "，无需付款");
        }
        StringBuilder names = new StringBuilder();
        for (JsonElement line : order.getAsJsonArray("goods")) {
            names.append(names.length() == 0 ? "" : "、").append(line.getAsJsonObject().get("goods_name").getAsString());
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("order_name", order.get("business_name").getAsString() + "订单");
        payment.addProperty("order_detail", names.toString());
        payment.addProperty("order_paid", money(goodsTotal(order) + order.get("logistics_paying").getAsDouble()));
        payment.addProperty("order_sn", order.get("order_sn").getAsString());
        payment.addProperty("notify_url", base + "/gb/pay/notify");
        return ok(payment);
    }
}
