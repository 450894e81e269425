package cdv.shapingba.mobilestation.adapter;

import android.content.Context;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.data.MenuButton;
import cdv.shapingba.mobilestation.util.Holder;

import java.util.ArrayList;

/**
 * The menu grid of the home and More screens: one cell a button, showing its name.
 */
public class MenuButton_GirdAdpter extends AbsAdapter<MenuButton> {

    public MenuButton_GirdAdpter(Context context, ArrayList<MenuButton> buttons) {
        super(context, buttons);
    }

    @Override
    public int newView(int position) {
        return R.layout.grid_item_menu;
    }

    @Override
    public void bindView(Holder holder, MenuButton item) {
        holder.setText(R.id.menu_name, item.name);
    }
}
