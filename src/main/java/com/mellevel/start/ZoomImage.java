package com.mellevel.start;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.mellevel.utilitaires.Standard;
import com.mellevel.utilitaires.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows an image with zoom support under a title given as HTML.
 */
public class ZoomImage extends AppCompatActivity {

	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom);

		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			String img = extra.getString("img");
			String title = extra.getString("title");

			TextView titre = (TextView) findViewById(R.id.title);
			titre.setText(Html.fromHtml(title));

			TouchImageView imag = (TouchImageView) findViewById(R.id.img);

			// If isdistant is 0 or absent, img is read through Standard.getImageBitmap. Any other
			// value treats img as an ImageLoader URI, which displayImage loads off the UI thread.
			if (getIntent().getIntExtra("isdistant", 0) == 0) {
				Bitmap bitmap = Standard.getImageBitmap(
						getApplicationContext(), img);
				imag.setImageBitmap(bitmap);
			} else {
				String image_resto = img;
				imageLoader.displayImage(image_resto, imag);
			}
		}
	}

}
