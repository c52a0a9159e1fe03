/*
 * Shake-for-a-prize screen. While resumed it listens to the accelerometer; a reading whose
 * magnitude exceeds 20 hides the previous result, blocks more shakes through canShake, plays the
 * shake sound and animates the two images. When the up animation ends, the progress area shows,
 * the match sound plays and MobileApi.shakePrize reports to a ShakeHandler built on this activity.
 * Taps on the photo or price open item details and the share area opens ShareActivity, both
 * reading fields of product.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8.api.ShakeItem;
import com.belvara.taofen8_mofashijia.R;

public class ShakeActivity extends Activity implements SensorEventListener,
    View.OnClickListener, Animation.AnimationListener {
    
    ImageView upImage;
    ImageView downImage;
    RelativeLayout container;
    LinearLayout progressContainer;
    LinearLayout resultContainer;
    TextView titleView;
    TextView subtitleView;
    ImageView photoView;
    TextView priceView;
    LinearLayout shareButton;

    /**
     * onClick reads its fields for both the detail and the share intents; it is not assigned in
     * this class.
     */
    ShakeItem product;
    
	private SensorManager sensorManager;
	private Sensor accelerometer;
	
    private Animation upAnimation;
    private Animation downAnimation;
    
    /**
     * MediaPlayer.create returns null when it fails, which is why every use of these players
     * checks for null.
     */
    private MediaPlayer shakeSound = null;
    private MediaPlayer matchSound = null;
    
    /**
     * Becomes false on the first strong shake and is not set back in this class, so later readings
     * are ignored until something else re-enables it.
     */
    boolean canShake = true;

    Handler handler = new ShakeHandler(this);

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	    progressContainer.setVisibility(View.VISIBLE);
	    
	    if (matchSound != null) {
	        matchSound.start();
	    }
	    
	    MobileApi.shakePrize(handler);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View view) {
	    Intent intent;
	    
		switch (view.getId()) {
		// The price text and the photo open the same detail screen.
		case R.id.price:
		case R.id.photo:
	        intent = new Intent(this, ItemDetailActivity.class);
	        intent.putExtra("itemId", product.itemId);
	        intent.putExtra("oldPrice", product.oldPrice);
	        intent.putExtra("price", product.price);
	        intent.putExtra("fanli", product.fanli);
	        
	        startActivity(intent);
	        
		    break;
		case R.id.share:
            intent = new Intent(this, ShareActivity.class);
            intent.putExtra("shareTitle", product.shareTitle);
            intent.putExtra("shareUrl", product.shareUrl);
            intent.putExtra("shareRule", product.shareRule);
            intent.putExtra("title", product.title);
            intent.putExtra("imageUrl", product.imageUrl);
            intent.putExtra("itemId", product.itemId);
            intent.putExtra("oldPrice", product.oldPrice);
            intent.putExtra("price", product.price);
            intent.putExtra("fanli", product.fanli);
    
            startActivity(intent);
            
		    break;
		}
	}

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shake);
        
        shakeSound = MediaPlayer.create(this, R.raw.shake_sound);
        matchSound = MediaPlayer.create(this, R.raw.shake_match);
        
        Button button = (Button) findViewById(R.id.back);
        button.setOnClickListener(new ShakeBackListener(ShakeActivity.this));
        
        upImage = (ImageView) findViewById(R.id.up);
        downImage = (ImageView) findViewById(R.id.down);
        container = (RelativeLayout) findViewById(R.id.container);
        progressContainer = (LinearLayout) findViewById(R.id.progress_container);
        resultContainer = (LinearLayout) findViewById(R.id.result_container);
        titleView = (TextView) findViewById(R.id.text1);
        subtitleView = (TextView) findViewById(R.id.text2);
        photoView = (ImageView) findViewById(R.id.photo);
        photoView.setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.price);
        priceView.setOnClickListener(this);
        shareButton = (LinearLayout) findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        
		// getDefaultSensor can return null on devices without an accelerometer; onResume checks
		// for that before registering.
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }
    
    @Override
    protected void onDestroy() {
        // Both players are released and cleared so their resources are freed with the activity.
        super.onDestroy();
        
        if (shakeSound != null) {
            shakeSound.release();
            shakeSound = null;
        }
        
        if (matchSound != null) {
            matchSound.release();
            matchSound = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        // Unregistering while paused stops sensor events when the screen is not visible; onResume
        // registers again.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (sensorManager != null && accelerometer != null) {
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			if (!canShake) {
                return;
            }
			
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// Holds the squared magnitude of the acceleration, not an average; the square root
			// gives the magnitude in m/s².
			float average = x * x + y * y + z * z;
			
			// Example: at rest (0, 0, 9.81) gives 9.81, below 20; (15, 10, 9.81) gives sqrt(225 +
			// 100 + 96.2) ≈ 20.5, which counts as a shake.
			if ((float) Math.sqrt(average) > 20) {
			    progressContainer.setVisibility(View.GONE);
			    resultContainer.setVisibility(View.GONE);

			    canShake = false;
			    
				// The animations are loaded on the first shake and reused afterwards;
				// downAnimation is loaded in the same block, so it is never null when used below.
				if (upAnimation == null) {
					upAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_up);
					upAnimation.setAnimationListener(this);

					downAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_down);
				}
				
                if (shakeSound != null) {
                    shakeSound.start();
                }
				
				// Both halves start together; the end of the up animation drives the prize
				// request.
				upImage.startAnimation(upAnimation);
				downImage.startAnimation(downAnimation);
			}
		}
	}
}
