/*
 * Shows the product lines of one order's detail in listitem_goods rows, filled by
 * MineOrderAdapterTwo.bindGoods so they match the rows of the order list.
 */
package cdv.shapingba.mobilestation.adapter;

import android.content.Context;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.data.MineOrderDetailedModel;
import cdv.shapingba.mobilestation.data.MineOrderResult;
import cdv.shapingba.mobilestation.util.Holder;

/**
 * The product lines of the order on the order detail screen.
 */
public class MineOrderDetailAdapter extends AbsAdapter<MineOrderResult.Goods> {

    public MineOrderDetailAdapter(Context context, MineOrderDetailedModel model) {
        // model.goods itself becomes the row list; it is not copied.
        super(context, model.goods);
    }

    @Override
    public int newView(int position) {
        return R.layout.listitem_goods;
    }

    @Override
    public void bindView(Holder holder, MineOrderResult.Goods item) {
        MineOrderAdapterTwo.bindGoods(holder, item);
    }
}
