/*
 * Shows and edits the user's profile screen: name, gender, avatar, the server's ordercount and
 * adcount values, and rows that open the order, address and service screens. onResume parses the
 * stored user JSON into mUser and asks GbApi for the profile summary. Taps on the name or gender
 * rows open an edit screen whose result changes mUser in memory. A tap on the avatar runs pick,
 * then crop, then an FTP upload on a background thread, then a main-thread handler that shows the
 * image and sends the profile. mUser is the shared state: loaded on resume, changed by results,
 * and written back to preferences only after the server accepts a change.
 */
package cdv.shapingba.mobilestation.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cdv.shapingba.mobilestation.R;
import cdv.shapingba.mobilestation.api.Abs;
import cdv.shapingba.mobilestation.api.GbApi;
import cdv.shapingba.mobilestation.data.User;
import cdv.shapingba.mobilestation.data.Userdata;
import cdv.shapingba.mobilestation.upload.FTPUpload;
import cdv.shapingba.mobilestation.view.RoundedImageView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineUI extends AbsActionUI implements View.OnClickListener{

	  /**
	   * Request codes for the image picker and the cropper. The edit screen uses 1001, written
	   * inline, so all three must stay distinct for onActivityResult to route results.
	   */
	  public int FROM_ALBUM = 1002;
	  public int FROM_CATE = 1003;

    /**
     * Null until onResume parses it; usercenter skips its request while it is null.
     */
    User mUser;

    @Bind(R.id.profile_name_frame)LinearLayout ll_profile_name_frame;
    @Bind(R.id.profile_gender_frame)LinearLayout ll_profile_gender_frame;
    @Bind(R.id.mine_address)LinearLayout ll_mine_address;
    @Bind(R.id.mine_order)LinearLayout ll_mine_order;
    @Bind(R.id.service)LinearLayout ll_service;

    @Bind(R.id.profile_head)RoundedImageView mRoundedImageView2;
    
    @Bind(R.id.user_frame)RelativeLayout rl_user_frame;
    @Bind(R.id.user_img)RoundedImageView mRoundedImageView1;
    @Bind(R.id.iv_sex)ImageView iv_sex;

    @Bind(R.id.user_name)TextView user_name;
    @Bind(R.id.oder_number)TextView oder_number;
    @Bind(R.id.profile_name)TextView profile_name;
    @Bind(R.id.profile_gender)TextView profile_gender;
    @Bind(R.id.add_number)TextView add_number;
    
    

    /**
     * The usercenter call here sends nothing, because mUser is still null before onResume runs.
     * The name row, the gender row and the avatar share this class's onClick, while the other
     * three rows each start their own screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        setTitle("个人资料");
        setMoreText("注销");
        // Gives the header frame full width and a fixed height of 550 through setViewWH.
        setViewWH(rl_user_frame, ViewGroup.LayoutParams.MATCH_PARENT, 550);
        usercenter();
        mRoundedImageView2.setOnClickListener(this);
        ll_profile_name_frame.setOnClickListener(this);
        ll_profile_gender_frame.setOnClickListener(this);
        ll_mine_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineUI.this,MineOrderUI.class));
			}
		});
        ll_mine_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineUI.this,MineAddressActivity.class));
			}
		});
        ll_service.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineUI.this,Service_MessageUI.class));
			}
		});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user every time the screen comes back, so values that changeuser stored show
        // up here. If parsing yields null, usercenter stays idle.
        mUser = new Gson().fromJson(getPreference().getString("key:user"), User.class);
        usercenter();
    }

    @Override
    public void onMore() {
        super.onMore();
        new AlertDialog.Builder(this)
                .setTitle("账号管理")
                .setMessage("你确定退出登录吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // finish only schedules the end of the activity, so clearUser on the next
                        // line still runs.
                        finish();
                        clearUser();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    public void clearUser() {
        // Overwrites the stored JSON instead of removing the key; onResume reads this value back.
        getPreference().put("key:user", "");
    }

    @Override
    public void onClick(View v) {
        // Built first for the name and gender cases; the avatar case returns before using it.
        Intent intent = new Intent(this, MineProfileEditUI.class);
        switch (v.getId()) {
            case R.id.profile_name_frame:
                intent.putExtra("key:type", 0);
                // The type is 0 for name and 1 for gender; it tells MineProfileEditUI which field
                // to edit and comes back in the result. Sex is passed as text, so 1 becomes "1".
                intent.putExtra("key:value",mUser.name);
                intent.putExtra("key:title", "昵称");
                break;
            case R.id.profile_gender_frame:
                intent.putExtra("key:type", 1);
                intent.putExtra("key:value", mUser.sex+"");
                intent.putExtra("key:title", "性别");
                break;
            case R.id.profile_head:
            	Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
    			pickIntent.setDataAndType(
    					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    			// The picked image's Uri comes back as the result data and is handed to
    			// startPhotoZoom.
    			startActivityForResult(pickIntent, FROM_ALBUM);
             return;
        }
        // Both edit cases share request code 1001, and onActivityResult separates them by the
        // returned type.
        startActivityForResult(intent, 1001);
    }
    public void startPhotoZoom(Uri uri) {
		// Requests a square crop whose bitmap comes back inside the result instead of as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The output side scales with getScreenWidth() in integer math. For example, 1080*100/720
		// = 150 and 720*100/720 = 100.
		intent.putExtra("outputX", getScreenWidth()*100/720);
		intent.putExtra("outputY", getScreenWidth()*100/720);
		// return-data places the cropped bitmap in the result extras under "data", which the
		// FROM_CATE branch reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, FROM_CATE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every branch below reads from data, so a result without an Intent is dropped before
		// resultCode is checked.
		if (data == null) {
			return;
		}

		if (RESULT_OK == resultCode) {
		    // Only mUser and the text views change in this branch; nothing is saved or sent.
		    if (requestCode == 1001) {
                int type = data.getIntExtra("key:type", 0);
                String value = data.getStringExtra("key:value");
                switch (type) {
                    case 0:
                        mUser.name = value;
                        profile_name.setText(mUser.name);
                        user_name.setText(mUser.name);
                        break;
                    case 1:
                        // value must be a decimal integer string, or parseInt throws
                        // NumberFormatException. 1 selects one label and the boy drawable; any
                        // other number selects the other label and the girl drawable.
                        mUser.sex = Integer.parseInt(value);
                        profile_gender.setText(mUser.sex==1?"男":"女");
                        if(mUser.sex == 1){
                            iv_sex.setImageResource(R.drawable.boy);
                        }else{
                            iv_sex.setImageResource(R.drawable.girl);
                        }
                        break;
                }
            } else if (requestCode == FROM_ALBUM) {
				// Chains the picker into the cropper, whose result comes back as FROM_CATE.
				startPhotoZoom(data.getData());

			} else if (requestCode == FROM_CATE) {
				Bundle  bundle = data.getExtras();
				if(null != bundle){
					   // 拿到图片
					final Bitmap photo = bundle.getParcelable("data");
					// The upload does network I/O, so it runs off the main thread and reports back
					// through handler instead of touching views here.
					new Thread(new Runnable() {   //开启线程上传文件   
                    @Override  
                    public void run() {
                    	String url = null;
                        Message msg = handler.obtainMessage();
                        try {
							// Any exception leaves url null, which counts as a failure below.
							url = FTPUpload.ftpUpload(mUser.uid+"", FTPUpload.Type.IMAGE, bitmap2Stream(photo));  //上传文件 
						} catch (Exception e) {
						}
                        // what 1 carries the returned path in obj; what 0 (a null or empty path)
                        // makes the handler show the failure toast.
                        if (TextUtils.isEmpty(url)) {
                            msg.what = 0;

                        } else {
                            msg.what = 1;  //文件上传成功  
                            msg.obj = url;   //返回文件路径  
                        }
                        handler.sendMessage(msg);
                    }  
               }).start(); 
				}
			}

		}
	}
	/**
	 * Encodes the bitmap as PNG into memory and wraps the bytes as a stream for the uploader. PNG
	 * is lossless, so the quality value 70 has no effect.
	 */
	private InputStream bitmap2Stream(Bitmap bm){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 70, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs where views may be changed.
	 */
	Handler handler = new Handler() {  
        @Override
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            if (msg.what == 1) {  
            	// The uploaded path is appended to the same fixed media host that usercenter uses,
            	// and the result is loaded into both avatar views.
            	mUser.head_picture =  msg.obj+"";
            	Picasso.with(MineUI.this).load("http://media.example:8090"+mUser.head_picture).placeholder(R.drawable.video_default).into(mRoundedImageView2);
            	Picasso.with(MineUI.this).load("http://media.example:8090"+mUser.head_picture).placeholder(R.drawable.video_default).into(mRoundedImageView1);
            	// Sends the whole profile, not just the picture, so the name and sex currently in
            	// mUser go along with it.
            	changeuser(mUser.uid,mUser.name,mUser.sex,mUser.head_picture);
            } else {  
                Toast.makeText(MineUI.this, "上传失败",  
                        Toast.LENGTH_LONG).show();  
            }  
        }  
    };  
  
	/**
	 * Posts uid, name, sex and picture path through GbApi, and the callbacks report the outcome in
	 * a toast.
	 */
	public void changeuser(int uid, String name,int sex,String head_pic) {
		GbApi.getGbApi().userprofile(uid, name, sex, head_pic, new Callback<Abs>() {
			
			@Override
			public void success(Abs result, Response response) {
				// status is compared as the text "true". Only then is mUser saved as JSON, so the
				// next onResume sees the new values.
				if(result.status.equals("true")){
					Toast.makeText(MineUI.this, "修改成功", Toast.LENGTH_LONG).show(); 
					getPreference().put("key:user", new Gson().toJson(mUser));
				}else{
					Toast.makeText(MineUI.this, "修改失败", Toast.LENGTH_LONG).show(); 
				}
			}
			@Override
			public void failure(RetrofitError error) {
				Toast.makeText(MineUI.this, "网络异常", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Fetches the summary for mUser.uid and fills the screen from the server's copy, not from
	 * mUser's fields.
	 */
	public void usercenter() {
		if(mUser != null){
			GbApi.getGbApi().usercenter(mUser.uid, new Callback<Userdata>() {
				
				@Override
				public void success(Userdata result, Response response) {
					// status 1 means success. The counts are wrapped in parentheses, so an
					// ordercount of 3 shows as "(3)".
					if(result.status==1){
						oder_number.setText("("+result.data.ordercount+")");
						add_number.setText("("+result.data.adcount+")");
						Picasso.with(MineUI.this).load("http://media.example:8090"+result.data.head_picture).placeholder(R.drawable.video_default).into(mRoundedImageView2);
						Picasso.with(MineUI.this).load("http://media.example:8090"+result.data.head_picture).placeholder(R.drawable.video_default).into(mRoundedImageView1);
						user_name.setText(result.data.name);
						profile_name.setText(result.data.name);
						profile_gender.setText(result.data.sex==1?"男":"女");
						if(result.data.sex == 1){
                            iv_sex.setImageResource(R.drawable.boy);
                        }else{
                            iv_sex.setImageResource(R.drawable.girl);
                        }
					}else{
						Toast.makeText(MineUI.this, "erro", Toast.LENGTH_LONG).show(); 
					}
				}
				@Override
				public void failure(RetrofitError error) {
					Toast.makeText(MineUI.this, "网络异常", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
