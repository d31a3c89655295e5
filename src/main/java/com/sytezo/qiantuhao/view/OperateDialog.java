/*
 * Shows a dialog whose picture is loaded from the given image address. A tap on that picture opens
 * the given url in WebViewActivity, and a tap on the second image closes the dialog. The
 * application object supplies the image loader's display options.
 */
package com.sytezo.qiantuhao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.WebViewActivity;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.utils.AndroidUtils;

public class OperateDialog extends Dialog {
	Context context;
	private String image;
    private String url;
    private qiantuhaoApplication myApplication;
    
	public OperateDialog(Context context,String image,String url,qiantuhaoApplication myApplication) {
		// Uses the MyDialog style; the arguments are only stored here and are first used when
		// onCreate runs.
		super(context, R.style.MyDialog);
		this.context = context;
		this.image = image;
		this.url = url;
		this.myApplication = myApplication;
	}
	
    private ImageView image1, image2;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog_home_operate);
		image1 = (ImageView) findViewById(R.id.image1);
		// The white background shows until the loader replaces it with the fetched image.
		image1.setImageResource(R.drawable.white_bg);
		ImageLoader.getInstance().displayImage(image, image1,myApplication.getOptions());
		image2 = (ImageView) findViewById(R.id.image2);
		image2.setOnClickListener( cancalListener );
		image1.setOnClickListener( subListener );
	}
    private android.view.View.OnClickListener subListener = new View.OnClickListener() {
        public void onClick(View v) {
        	// With a null or empty url the tap does nothing and the dialog stays open; otherwise
        	// the page opens under a fixed title and the dialog closes.
        	if( !AndroidUtils.isNullOrEmpty(url) ){
				Bundle bundle = new Bundle();
				bundle.putString( "url" , url );
				bundle.putString( "title" , "\u8fd0\u8425\u6d3b\u52a8" );
				AndroidUtils.gotoActivity( context , WebViewActivity.class ,true , bundle );
        		dismiss();
        	}
        }
    };
    private android.view.View.OnClickListener cancalListener = new View.OnClickListener() {
        public void onClick(View v) {
           dismiss();
        }
    };
    
	private void ontouch() {
		dismiss();
	}
}
