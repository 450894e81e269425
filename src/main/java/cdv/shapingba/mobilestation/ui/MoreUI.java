/*
 * Shows a grid of buttons fetched from the server and opens a screen chosen by each button's type
 * string. onCreate binds the grid, pushes this activity onto MyActivityManager, takes its title
 * from the "name" extra and requests the buttons. The grid gets an adapter only when that request
 * returns a non-empty list. A tap copies the item's type, id, name and catid into fields, then
 * picks the target activity and its extras by type.
 */
package cdv.shapingba.mobilestation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cdv.shapingba.mobilestation.MyActivityManager;
import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.adapter.MenuButton_GirdAdpter;
import cdv.shapingba.mobilestation.api.Abs;
import cdv.shapingba.mobilestation.api.Api;
import cdv.shapingba.mobilestation.data.MenuButton;
import cdv.shapingba.mobilestation.view.NoScrollGridView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MoreUI extends AbsActionUI implements View.OnClickListener{
	/**
	 * The four string fields below hold the most recently tapped item's values; only the click
	 * handler that sets them reads them.
	 */
	private ArrayList<MenuButton> buttonlist;
	private MenuButton_GirdAdpter mButton_GirdAdpter;
	private String title;
	@Bind(R.id.more_girdview)NoScrollGridView more_girdview;
	private String buttton_type;
	private String id;
	private String button_name;
	private String catid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        MyActivityManager.getInstance().pushOneActivity(this);
        title = getIntent().getStringExtra("name");
        setTitle(title);
        // 4 is the client code passed to postMORE.
        loadbutton(4);
        
        more_girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				// The item comes from the grid's adapter at the tapped position, so it is an entry
				// of the list set in loadbutton.
				buttton_type = ((MenuButton)parent.getAdapter().getItem(position)).type;
				id = ((MenuButton)parent.getAdapter().getItem(position)).id;
				button_name = ((MenuButton)parent.getAdapter().getItem(position)).name;
				catid = ((MenuButton)parent.getAdapter().getItem(position)).catid;
				// Types are matched exactly and are case-sensitive; a type not listed below does
				// nothing.
				if(buttton_type.equals("program")){
					 Intent mIntent = new Intent(MoreUI.this,
							 HomeActivity.class);
					 mIntent.putExtra("name", button_name);
					 mIntent.putExtra("id", id);
					 startActivity(mIntent);
				}else if(buttton_type.equals("live")){
					Intent mIntent = new Intent(MoreUI.this,
							LiveListUI.class);
					// live and life both open LiveListUI, which receives the type to tell them
					// apart; life also passes catid.
					mIntent.putExtra("type", buttton_type);
					mIntent.putExtra("name", button_name);
					startActivity(mIntent);
				}else if(buttton_type.equals("news")){
					Intent mIntent = new Intent(MoreUI.this,
							ShiXunActivity.class);
					mIntent.putExtra("name", button_name);
					startActivity(mIntent);
				}else if(buttton_type.equals("life")){
					Intent mIntent = new Intent(MoreUI.this,
							LiveListUI.class);
					mIntent.putExtra("type", buttton_type);
					mIntent.putExtra("name", button_name);
					mIntent.putExtra("catid", catid);
					startActivity(mIntent);
				}else if(buttton_type.equals("cqsale")){
					Intent mIntent = new Intent(MoreUI.this,
							StoreMainActivty.class);
					mIntent.putExtra("name", button_name);
					// cqsale and kjhsale open the same store screen and differ only by id "1" or
					// "2".
					mIntent.putExtra("id", "1");
					startActivity(mIntent);
				}else if(buttton_type.equals("kjhsale")){
					Intent mIntent = new Intent(MoreUI.this,
							StoreMainActivty.class);
					mIntent.putExtra("name", button_name);
					mIntent.putExtra("id", "2");
					startActivity(mIntent);
				}else if(buttton_type.equals("about")){
					// The about page is a fixed web address opened in WebActivity, with the button
					// name as its title.
					String LoadUrl = "http://client.example:8089/home/about";
					Intent mIntent = new Intent(MoreUI.this, WebActivity.class);
					mIntent.putExtra("key:cntent_name", button_name); // 标题
					mIntent.putExtra("key:load_url", LoadUrl); // URL
					startActivity(mIntent);
				}else if(buttton_type.equals("down")){
					Intent mIntent = new Intent(MoreUI.this,
							DownLoadActivity.class);
					mIntent.putExtra("name", button_name);
					startActivity(mIntent);
				}else if(buttton_type.equals("option")){
					Intent mIntent = new Intent(MoreUI.this,
							FeedbackUI.class);
					mIntent.putExtra("name", button_name);
					startActivity(mIntent);
				}
			}
		});
       
    }

    /**
     * Required by the interface; nothing in this class registers it as a listener, and the body is
     * empty.
     */
    @Override
    public void onClick(View v) {
    }
  //平台中的数据加载
    public void loadbutton(int client) {
        Api.get().postMORE(client, new Callback<Abs<MenuButton>>() {
            @Override
            public void success(Abs<MenuButton> result, Response response) {
            	// An unsuccessful or empty result leaves the grid as it was. The cast requires the
            	// returned list to be an ArrayList.
            	if(result.isSuccess() && result.data.size()>0){
            		buttonlist = (ArrayList<MenuButton>) result.data;
            		mButton_GirdAdpter = new MenuButton_GirdAdpter(MoreUI.this,buttonlist);
            		more_girdview.setAdapter(mButton_GirdAdpter);
            	}
            }
            @Override
            public void failure(RetrofitError error) {
            	// The toast shows the Retrofit error's string form after the prefix.
            	makeToast("错误"+error);

            }
        });

    }
}
