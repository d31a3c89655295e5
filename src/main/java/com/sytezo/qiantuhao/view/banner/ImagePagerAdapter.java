package com.sytezo.qiantuhao.view.banner;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;

import java.util.List;

/**
 * The pages of a banner, one per MyBannerBean. A page whose imageurl is a web address shows that
 * picture, loaded by Universal Image Loader with the application's options; any other page (e.g.
 * imageurl "本地") is drawn here as a colored panel with the bean's title. Tapping a page calls the
 * BannerListener with its position and the whole list.
 */
public class ImagePagerAdapter extends PagerAdapter {

	public interface BannerListener {
		void click(int position, List<Object> imageList);
	}

	private static final String[] PANEL_COLORS = { "#F64C3E", "#FF8A3D", "#3D8BFF" };

	private final Context context;
	private final List<Object> imageList;
	private BannerListener bannerListener;

	public ImagePagerAdapter(Context context, List<Object> imageList) {
		this.context = context;
		this.imageList = imageList;
	}

	public void setBannerListener(BannerListener bannerListener) {
		this.bannerListener = bannerListener;
	}

	@Override
	public int getCount() {
		return imageList == null ? 0 : imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		MyBannerBean bean = (MyBannerBean) imageList.get(position);
		View page;
		String imageurl = bean.getImageurl();
		if (imageurl != null && (imageurl.startsWith("http://") || imageurl.startsWith("https://"))) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Application app = (Application) context.getApplicationContext();
			if (app instanceof qiantuhaoApplication) {
				ImageLoader.getInstance().displayImage(imageurl, imageView, ((qiantuhaoApplication) app).getOptions());
			} else {
				ImageLoader.getInstance().displayImage(imageurl, imageView);
			}
			page = imageView;
		} else {
			TextView panel = new TextView(context);
			panel.setGravity(Gravity.CENTER);
			panel.setTextColor(Color.WHITE);
			panel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			panel.setBackgroundColor(Color.parseColor(PANEL_COLORS[position % PANEL_COLORS.length]));
			panel.setText(bean.getTitle());
			page = panel;
		}
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bannerListener != null) {
					bannerListener.click(position, imageList);
				}
			}
		});
		container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
