package cdv.shapingba.mobilestation.adapter;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.data.MineOrderResult;
import cdv.shapingba.mobilestation.ui.MineOrderUI;
import cdv.shapingba.mobilestation.util.Holder;

import java.util.List;

/**
 * The product lines of one order in the order list.
 */
public class MineOrderAdapterTwo extends AbsAdapter<MineOrderResult.Goods> {

    public MineOrderAdapterTwo(MineOrderUI context, MineOrderResult order, List<MineOrderResult.Goods> goods) {
        super(context, goods);
    }

    @Override
    public int newView(int position) {
        return R.layout.listitem_goods;
    }

    @Override
    public void bindView(Holder holder, MineOrderResult.Goods item) {
        bindGoods(holder, item);
    }

    /** Fills a listitem_goods row; the order detail's list shows its lines the same way. */
    static void bindGoods(Holder holder, MineOrderResult.Goods item) {
        holder.setText(R.id.goods_name, item.goods_name)
                .setText(R.id.goods_number, "x" + item.goods_number)
                .setText(R.id.goods_price, "￥" + item.goods_price);
    }
}
