/*
 * Shows a product picture with a title and, when showImage is asked for animation, a two-stage 3D
 * page flip. Each picture is cut into top and bottom halves placed in separate containers, so the
 * old top half can fold away while the new bottom half folds in. Pictures come from ImageLoader by
 * URL, and a picture that is not ready shows the default drawable and sets waitingForImage. A URL
 * list is prefetched, and flipRunnable is posted 30 s later while the view is attached.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.util.List;
import java.util.Random;

/**
 * 商品显示的翻页容器控件，实现带有3D翻转动画的翻页效果
 */
public class FlipViewGroup extends FrameLayout {
	static final Random random = new Random();

    ImageView photo;
    ImageView photoUp;
    ImageView close;

    private ViewGroup downContainer;
    private ImageView photoDown;
    private TextView titleDown;
    private ViewGroup upContainer;
    private ImageView photoUpNext;
    private ViewGroup upNextContainer;
    private TextView title;
    String currentUrl;
    private Drawable defaultDrawable;
    Drawable currentDrawable;
    List currentUrls;
    /**
     * Posted every 30 s by setImageUrls; setting a new list removes any pending run first.
     * Leaving the window removes it too, and coming back posts it again.
     */
    Runnable flipRunnable = new FlipRunnable(this);
    /**
     * Set when setImageUrl had to show the default picture because ImageLoader returned none.
     */
    boolean waitingForImage;
    
    public FlipViewGroup(Context context) {
        super(context);
        initViews(context);
    }

    public FlipViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FlipViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View content = LayoutInflater.from(context).inflate(
                R.layout.flip_content, this, true);

        photo = (ImageView) content.findViewById(R.id.photo);
        title = (TextView) content.findViewById(R.id.title);
        close = (ImageView) content.findViewById(R.id.close);
        
        downContainer =
            (ViewGroup) content.findViewById(R.id.down_container);
        photoDown =
            (ImageView) content.findViewById(R.id.photo_down);
        titleDown =
            (TextView) content.findViewById(R.id.title_down);
        upNextContainer =
            (ViewGroup) content.findViewById(R.id.up_next);
        photoUpNext =
            (ImageView) content.findViewById(R.id.photo_up_next);
        upContainer =
            (ViewGroup) content.findViewById(R.id.up_container);
        photoUp =
            (ImageView) content.findViewById(R.id.photo_up);
        
        defaultDrawable = context.getResources().getDrawable(R.drawable.default_120);
    }
    
    /**
     * Clears any running animation and hides the flip layers, and drops currentDrawable.
     */
    private void resetViews() {
    	currentDrawable = null;
    	
    	downContainer.clearAnimation();
        upContainer.clearAnimation();
        upNextContainer.setVisibility(View.INVISIBLE);
        upContainer.setVisibility(View.INVISIBLE);
        downContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts only when a URL list exists. Removing the runnable first keeps a single pending
        // run even if the view is attached twice.
        if (currentUrls != null) {
            removeCallbacks(flipRunnable);
            postDelayed(flipRunnable, 30000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flipRunnable);
        super.onDetachedFromWindow();
    }

    public final ImageView getClose() {
        return close;
    }

    /**
     * 显示指定drawable到翻页容器，animated说明是否要有动画效果，在比如加载的一瞬间就不应该有动画
     */
    public final void showImage(Drawable drawable, boolean animated) {
        if (drawable == null) {
            return;
        }

        // Without animation, or while close is not GONE, the full picture and both halves are
        // swapped in at once. The drawable must be a BitmapDrawable. Each half is height / 2 rows,
        // so a 101-row bitmap gives rows 0–49 and 50–99, and row 100 is in neither half.
        if (!animated ||
        	close.getVisibility() != View.GONE) {
        	Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        	Bitmap up = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
        	BitmapDrawable cupDrawable = new BitmapDrawable(up);
        	Bitmap down = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2);
        	BitmapDrawable cdownDrawable = new BitmapDrawable(down);
        	photo.setImageDrawable(drawable);
            photoUp.setImageDrawable(cupDrawable);
            photoUpNext.setImageDrawable(cupDrawable);
            photoDown.setImageDrawable(cdownDrawable);
        } else {
            resetViews();
            this.currentDrawable = drawable;
            
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        	Bitmap up = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
        	BitmapDrawable cupDrawable = new BitmapDrawable(up);
        	Bitmap down = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2);
        	BitmapDrawable cdownDrawable = new BitmapDrawable(down);
        	
            photoUpNext.setImageDrawable(cupDrawable);
            photoDown.setImageDrawable(cdownDrawable);

            // upContainer turns from 0 to -90 degrees about the middle of its bottom edge for 500
            // ms. downContainer then waits 500 ms and turns from 90 to 0 degrees about the middle
            // of its top edge, so the flip lasts 1000 ms. Only the second stage keeps its end
            // state and reports to FlipAnimationListener.
            final float centerX = upContainer.getWidth() / 2.0f;
            final float centerY = upContainer.getHeight();
            final Rotate3dAnimation upAnimation =
                new Rotate3dAnimation(0.0f, -90.0f, centerX, centerY);
            upAnimation.setDuration(500L);
            upAnimation.setFillAfter(false);

            final Rotate3dAnimation downAnimation =
                new Rotate3dAnimation(90.0f, 0.0f, centerX, 0.f);
            downAnimation.setStartOffset(500L);
            downAnimation.setDuration(500L);
            downAnimation.setFillAfter(true);
            downAnimation.setAnimationListener(new FlipAnimationListener(this));

            upNextContainer.setVisibility(View.VISIBLE);
            upContainer.startAnimation(upAnimation);
            downContainer.startAnimation(downAnimation);
        }
    }

    /**
     * 设置待显示的商品图
     * @param url 图片路径
     */
    public final void setImageUrl(String url) {
    	// A URL equal to the current one changes nothing. A new URL is requested with a
    	// FlipImageCallback attached, and only a found drawable resets the flip layers before it
    	// is shown.
    	if (!url.equals(currentUrl)) {
    		currentUrl = url;
    		
	        Drawable drawable = ImageLoader.getInstance().getDrawable(url,
	        		new FlipImageCallback(this));
	        
	        if (drawable == null) {
        		showImage(defaultDrawable, false);
        		waitingForImage = true;
	        } else {
	            resetViews();
	            showImage(drawable, false);
	        }
    	}
    }

    /**
     * 商品名显示
     * @param titleStr 商品名
     * @param colour 标题背景色
     */
    public final void setTitle(String titleStr, int colour) {
        // Both title views get the same text and colour, so the title looks the same on either
        // layer.
        title.setText(titleStr);
        title.setBackgroundColor(colour);
        
        titleDown.setText(titleStr);
        titleDown.setBackgroundColor(colour);
    }
    
    /**
     * 设置待显示的商品图
     * @param urls 图片路径
     */
    public final void setImageUrls(List urls) {
    	// The lists are compared with equals, so a new list holding the same URLs in the same
    	// order changes nothing. Each URL is requested with no callback and the returned drawable
    	// is ignored; after that, the 30 s post follows.
    	if (!urls.equals(currentUrls)) {
    		currentUrls = urls;
    		
    		removeCallbacks(flipRunnable);
    		
    		if (urls != null) {
    			for (Object s : urls) {
    				ImageLoader.getInstance().getDrawable((String)s, null);
    			}

	            postDelayed(flipRunnable, 30000L);
    		}
    	}
    }
}
