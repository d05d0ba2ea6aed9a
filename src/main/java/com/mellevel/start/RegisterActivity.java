/*
 * Hosts the registration and user screens in frame_register and chooses the fragment from the
 * "action" extra. "ram" shows RegisterFragment and "param" shows UserFragment. "am" and "am2" both
 * end in Social, which shows SocilaRegisterFragment with a picture, a name and an email. For "am",
 * LoadImageInBack first fetches the picture off the main thread, and its onPostExecute calls
 * Social; "am2" calls Social at once with no picture and an empty email. Any other or missing
 * action adds no fragment.
 */
package com.mellevel.start;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.mellevel.fragment.RegisterFragment;
import com.mellevel.fragment.SocilaRegisterFragment;
import com.mellevel.fragment.UserFragment;
import com.mellevel.utilitaires.Standard;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RegisterActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extra = getIntent().getExtras();
		String action = "";
		if (extra != null) {
			// The "" default means action is never null, so the equals checks below cannot throw.
			action = extra.getString("action", "");
		}
		setContentView(R.layout.activity_register);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (action.equals("ram")) {
			setTitle("Enregistrement");
			Fragment fr = new RegisterFragment();
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			ft.replace(R.id.frame_register, fr);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.addToBackStack(null);
			ft.commit();
		}

		if (action.equals("am")) {
			setTitle("Enregistrement");

			String email = "";
			if (extra != null) {
				// The facebook_id names the picture on the backend.
				String facebook_id = extra.getString("facebook_id");
				String name = extra.getString("name");
				try {
					email = extra.getString("email");
				} catch (Exception e) {

				}

				// The task keeps name and email until onPostExecute, where they reach Social
				// together with the downloaded picture.
				LoadImageInBack load = new LoadImageInBack(getApplicationContext(),
						facebook_id, name, email);
				load.execute();
			}

			Toast.makeText(getApplicationContext(), "face", Toast.LENGTH_SHORT)
					.show();
		}
		if (action.equals("am2")) {
			setTitle("Enregistrement");

			if (extra != null) {
				extra.getString("twitter_id");
				String name = extra.getString("name");

				Social(null, name, "");
			}

			Toast.makeText(getApplicationContext(), "twitter ", Toast.LENGTH_SHORT)
					.show();
		}
		if (action.equals("param")) {
			setTitle("Utilisateur");
			Fragment fr = new UserFragment();
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			ft.replace(R.id.frame_register, fr);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.addToBackStack(null);
			ft.commit();

		}
	}

	/**
	 * bm can be null, either from the "am2" path or from a failed download in LoadImageInBack.
	 */
	public void Social(Bitmap bm, String name, String email) {
		Fragment fr = new SocilaRegisterFragment(bm, name, email);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
		ft.replace(R.id.frame_register, fr);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.addToBackStack(null);
		// Allowing state loss matters because this also runs from onPostExecute, which can arrive
		// after the activity has saved its state; a plain commit would throw IllegalStateException
		// then.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// finish is called before super, so a back press closes the activity even when fragments
		// are on the back stack.
		this.finish();
		super.onBackPressed();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			this.finish();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		// Returning true marks the home press as handled; other items go to super in the default
		// branch.
		return true;

	}

	/**
	 * Declared as an inner class so that onPostExecute can call the enclosing activity's Social
	 * method.
	 */
	public class LoadImageInBack extends AsyncTask<String, Void, Bitmap> {
		private String name;
		private String email;
		private int appelant;
		private Context context;
		private String user_id;
		Bitmap bm;

		public LoadImageInBack(Context context, String userId, String name,
				String email) {
			this.user_id = userId;
			this.context = context;
			this.name = name;
			this.email = email;
		}

		@Override
		protected Bitmap doInBackground(String... arg0) {
			HttpURLConnection ucon1 = null;
			InputStream in = null;
			try {
				// The picture is named by the id passed in, e.g. id "123" gives adresse_serveur +
				// "www/images/Profile_Image/123.png".
				String imageURL = Standard.adresse_serveur + "www/images/Profile_Image/" + user_id + ".png";
				URL url1 = new URL(imageURL);
				ucon1 = (HttpURLConnection) url1.openConnection();
				// Redirects are not followed, so the Location header can be read. When the server
				// redirects, the picture is read from there; otherwise from the address itself.
				ucon1.setInstanceFollowRedirects(false);
				if (ucon1.getHeaderField("Location") != null) imageURL = ucon1.getHeaderField("Location");
				in = (InputStream) new URL(imageURL).getContent();
				bm = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("log_tag", "Error converting result " + e.toString());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
				if (ucon1 != null) {
					ucon1.disconnect();
				}
			}

			// Stays null when any step above throws, and onPostExecute passes that null on to
			// Social.
			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the main thread, so the fragment transaction in Social can be made here.
			Social(result, name, email);
			Toast.makeText(context, "success", Toast.LENGTH_SHORT).show();
		}
	}
}
