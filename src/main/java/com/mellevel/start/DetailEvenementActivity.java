/*
 * Shows the events one per page in a swipeable pager, opened at the position passed by the
 * launching intent. onCreate loads the events through DBHelper into a static list and adds the
 * host fragment only on first creation. That host builds the pager, whose adapter creates one page
 * fragment per event. Each page shows the event content as its title, a relative publication date,
 * an image, the description and a comment count fetched from the server, and offers share, comment
 * and zoom actions. Pages install their own toolbar as the action bar, and scrolling fades the
 * bar's background in and its title out.
 */
package com.mellevel.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Evenement;
import com.mellevel.fragment.CommentLayout;
import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.AlphaForeGroundColorSpan;
import com.mellevel.utilitaires.ScrollViewHelper;
import com.mellevel.utilitaires.Standard;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailEvenementActivity extends ActionBarActivity {

	// Static, as the fragments below are: the support library adds only static fragment classes.
	static int posClick;
	
	static SectionsPagerAdapter mSectionsPagerAdapter;
	private static ViewPager viewPager;
	/**
	 * The pager's pages, indexed by page position; getCount and getItem read it directly, so it
	 * must hold a list before the pager is attached.
	 */
	static ArrayList<Evenement> listEvenements;
	DBHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_image);

		Bundle extra = getIntent().getExtras();

		// Without extras posClick keeps whatever an earlier launch left in it, and a missing
		// "position" key reads as 0.
		if (extra != null){
			posClick = extra.getInt("position");
			
		}
		
		listEvenements = (ArrayList<Evenement>) getIntent().getSerializableExtra("liste");
			
		
		
		// The pager shows the list from this database read; the helper is opened and closed around
		// it, so the pages never touch the database.
		dbHelper = new DBHelper(this);
		dbHelper.Open();
		listEvenements = dbHelper.getEvenement();
		dbHelper.close();

		if (savedInstanceState == null) // after a rotation the restored pager stays
			getSupportFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment1()).commit();
	}

	/**
	 * The up arrow that each page enables in its action bar arrives here as android.R.id.home and
	 * closes the screen; other items go to the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Take appropriate action for each action item click
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.detail_image, menu);
		return true;
	}
	
	

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment1 extends Fragment {

		/**
		 * Runs again whenever the host's view is rebuilt, creating a fresh adapter on the
		 * activity's fragment manager and opening the page the user tapped.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_detail_image,
					container, false);

			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
			mSectionsPagerAdapter = new SectionsPagerAdapter(
					getActivity().getSupportFragmentManager());
			viewPager.setAdapter(mSectionsPagerAdapter);
			viewPager.setCurrentItem(posClick);

			return rootView;
		}
	}
	
	public static class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Called only for positions whose page the adapter has not already added; the event at
		 * that index is handed to the page, so position must be below listEvenements.size().
		 */
		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			// Return a PlaceholderFragment (defined as an inner class below).
			
			
			
			return new PlaceholderFragment(position,listEvenements.get(position));
		}

		@Override
		public int getCount() {
			
			return listEvenements.size();
		}

		
	}
	
	
	public static class PlaceholderFragment extends Fragment {

		int position;
		public Evenement evenement;
		private TextView icon_share,date_publication,nom_operateur,description_event;
		private TextView icon_comment,nbre_comment;
		private ImageView image;

		// The system rebuilds the page through this constructor and restores it from its arguments.
		public PlaceholderFragment() {
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
			// The page shown holds the action bar, so that its up arrow, title and menu are the bar's.
			if (isVisibleToUser && getView() != null)
				((DetailEvenementActivity) getActivity()).setSupportActionBar((Toolbar) getView().findViewById(R.id.toolbar));
		}

		/**
		 * Both values also go into the arguments, because onCreateView reads them from there; a
		 * page rebuilt through the empty constructor then shows the same event.
		 */
		public PlaceholderFragment(int position, Evenement evenement) {
			this.position = position;
			this.evenement = evenement;
			Bundle args = new Bundle();
			args.putInt("position", position);
			args.putSerializable("evenement", evenement);
			setArguments(args);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			position = getArguments().getInt("position");
			evenement = (Evenement) getArguments().getSerializable("evenement");
			View rootView = inflater.inflate(R.layout.detail_evenement,
					container, false);
			
			final TextView tv = (TextView) rootView.findViewById(R.id.titre_evenement);
			tv.setText(Html.fromHtml(evenement.getContenu()));
			
			icon_share = (TextView) rootView.findViewById(R.id.icon_share);
			icon_comment = (TextView) rootView.findViewById(R.id.icon_comment);
			nbre_comment = (TextView) rootView.findViewById(R.id.nbre_comment);
			image = (ImageView) rootView.findViewById(R.id.image);
			date_publication = (TextView) rootView.findViewById(R.id.date_publication);
			nom_operateur = (TextView) rootView.findViewById(R.id.nom_operateur);
			description_event = (TextView) rootView.findViewById(R.id.description_event);
			
			// Only a leading yyyy-MM-dd is read, so any time after the date is ignored and the
			// span is counted from midnight of that day.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
			try {
				date = dateFormat.parse(evenement.getDate_publication());
				
				java.sql.Timestamp timeStampDate = new java.sql.Timestamp(date.getTime());
	            // The span runs from that midnight to now with second resolution, giving text such
	            // as "3 days ago" in the device language, rendered through the HTML parser like
	            // the other fields.
	            CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(Long.parseLong((new StringBuilder(String.valueOf(timeStampDate.getTime()))).toString()), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
	            date_publication.setText(Html.fromHtml(timeAgo.toString()));
	            
			} catch (ParseException e1) {
				// A date that doesn't parse is shown as stored.
				e1.printStackTrace();
				date_publication.setText(Html.fromHtml(evenement.getDate_publication()));
			}
			
			
			// The share and comment icons are glyphs of this icon font, loaded from the assets
			// each time a page's view is made.
			Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
			icon_comment.setTypeface(font);
			icon_share.setTypeface(font);
			
			
			icon_share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					shareEvenement(evenement);
				}
			});
			
			
			icon_comment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each tap opens a new frameless comment dialog for this event's id, starting
					// from an empty comment list.
					ArrayList<Commentaire> list_comment = new ArrayList<Commentaire>();
					CommentLayout com = new CommentLayout(getActivity().getApplicationContext(),getActivity(),list_comment,evenement.getId_evenement(),0,0);
					com.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);
					com.show(getActivity().getSupportFragmentManager(), null);
				}
			});
			
			
			// An event without a photo name shows the bundled evenement6.jpg, loaded the same way;
			// the zoom action below uses the same fallback.
			if(!evenement.getPhoto_evenement().equals("")){
				Bitmap bitmap = Standard.getImageBitmap(getContext(), evenement.getPhoto_evenement());
				image.setImageBitmap(bitmap);
			}else{
				image.setImageBitmap(Standard.getImageBitmap(getContext(), "evenement6.jpg"));
			}
			
			
			// The count stays hidden until the server answers: any response makes it visible, an
			// error keeps it hidden.
			nbre_comment.setVisibility(View.GONE);
			NumComments(evenement.getId_evenement(), position, nbre_comment);
			
			nom_operateur.setText(Html.fromHtml(evenement.getNom_envoi()));
			description_event.setText(Html.fromHtml(evenement.getDescription()));

			Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

			// Each page installs its own toolbar as the action bar to set it up below; the page
			// shown then takes the bar back (setUserVisibleHint).
			((DetailEvenementActivity) getActivity()).setSupportActionBar(toolbar);

			// Actionbar color
			

			final ColorDrawable cd = new ColorDrawable(
					getResources().getColor(R.color.colorPrimary));

			// These settings go to the toolbar just installed: up arrow on, no text title, and a
			// primary-colour background that starts fully transparent so the image shows through
			// until the page is scrolled.
			ActionBar actionBar = ((DetailEvenementActivity) getActivity()).getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("");
			actionBar.setBackgroundDrawable(cd);
			cd.setAlpha(0);
			// The pager also builds the pages beside the one shown; one built after it hands the
			// bar back to the page shown.
			if (!getUserVisibleHint())
				for (Fragment page : getFragmentManager().getFragments())
					if (page instanceof PlaceholderFragment && page.getUserVisibleHint() && page.getView() != null)
						page.setUserVisibleHint(true);

			// Scrolling fades the bar in and the title out: the bar's alpha follows the scroll,
			// and the title receives 255 minus that alpha.
			final ScrollViewHelper scrollViewHelper = (ScrollViewHelper) rootView
					.findViewById(R.id.scrollViewHelper);

			scrollViewHelper
					.setOnScrollViewListener(new ScrollViewHelper.OnScrollViewListener() {
						@Override
						public void onScrollChanged(ScrollViewHelper v, int l,
								int t, int oldl, int oldt) {

							setTitleAlpha(255 - getAlphaforActionBar(v
									.getScrollY()));

							cd.setAlpha(getAlphaforActionBar(v.getScrollY()));
						}

						// Maps scroll linearly from 0 to 550 pixels onto 0 to 255: a scroll of 275
						// gives (255.0 / 550) * 275 = 127.5, cut to 127, so the title gets 128;
						// any scroll past 550 gives 255 and the title 0, which setTitleAlpha
						// raises to 1.
						private int getAlphaforActionBar(int scrollY) {

							int minDist = 0, maxDist = 550;
							if (scrollY > maxDist) {
								return 255;
							} else if (scrollY < minDist) {
								return 0;
							} else {

								int alpha = 0;
								alpha = (int) ((255.0 / maxDist) * scrollY);

								return alpha;
							}
						}
					});
			
			// Opens ZoomImage with a shared-element transition that pairs the image with "img" and
			// the title view with "title", passing the photo name and the raw HTML content.
			image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Pair<View, String> p1 = Pair
							.create((View) image, "img");
					Pair<View, String> p2 = Pair.create(
							(View) tv, "title");

					ActivityOptionsCompat options = ActivityOptionsCompat
							.makeSceneTransitionAnimation(
									getActivity(), p1, p2);

					Intent intent = new Intent(
							getActivity(), ZoomImage.class);
					intent.putExtra("isdistant", 0);
					if(!evenement.getPhoto_evenement().equals("")){
						intent.putExtra("img",evenement.getPhoto_evenement() );
					}else{
						intent.putExtra("img", "evenement6.jpg");
					}
				
					intent.putExtra("title", evenement.getContenu());

					getActivity().startActivity(intent, options.toBundle());
				}
			});
			

			// Built last in onCreateView; the scroll listener uses them through setTitleAlpha, and
			// no scroll can arrive before the view is returned.
			mSpannableString = new SpannableString(
					Html.fromHtml(evenement.getContenu()));

			mAlphaForegroundColorSpan = new AlphaForeGroundColorSpan(
					0xffffff);

			return rootView;
		}

		private SpannableString mSpannableString;
		private AlphaForeGroundColorSpan mAlphaForegroundColorSpan;

		/**
		 * Replaces the action bar title with the event content coloured by the span at the given
		 * alpha, never below 1; setSpan with the same span object moves it rather than adding a
		 * second one.
		 */
		private void setTitleAlpha(float alpha) {

			if (alpha < 1.0F) {
				alpha = 1.0F;
			}

			mAlphaForegroundColorSpan.setAlpha(alpha);

			mSpannableString.setSpan(mAlphaForegroundColorSpan, 0,
					mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ((DetailEvenementActivity) getActivity()).getSupportActionBar().setTitle(mSpannableString);
	   }
		
		
		/**
		 * Shows the count stored in evenement, which NumComments sets on each parsed response;
		 * nbre_comment is only assigned in onCreateView, so the view must be built first.
		 */
		public void updateNbreComment(){
			
			nbre_comment.setText((new StringBuilder(String.valueOf(evenement.getNbre_comment()))).toString());
			
			
		}
		
		
		/**
		 * Posts the event id to the server's comments_event.php on the app-wide Volley queue; the
		 * answer arrives later on the main thread and fills the given view.
		 */
		public void NumComments(final int id_evenement, final int position,final TextView nbre_comment){

			String url = (new StringBuilder(String.valueOf(Standard.adresse_serveur))).append("Apk/comments_event.php").toString();
			StringRequest strReq = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {

				@Override
				public void onResponse(String result) {
					nbre_comment.setVisibility(View.VISIBLE);

					// The body is read as a JSON array whose first object carries nbre_comment:
					// [{"nbre_comment":4}] stores 4 in the event and shows "4"; an empty body or a
					// parse error leaves the view visible with its old text.
					if(result.length() > 0){

						try {
							JSONArray json_data = new JSONArray(result);
							JSONObject jsnobject = json_data.getJSONObject(0);
							evenement.setNbre_comment(jsnobject.getInt("nbre_comment"));
							nbre_comment.setText(""+jsnobject.getInt("nbre_comment"));

						} catch (JSONException e) {
							Log.e("log_tag","Error parsing number data "+e.toString());
						}
					}

					
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					nbre_comment.setVisibility(View.GONE);
				}
			}){
				
				// Sent as a form field, with the id as its decimal text.
				@Override
                protected Map<String, String> getParams() {
                    // Posting parameters to the comments url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id_evenement", id_evenement+"");

                    return params;
                }

			};

			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(strReq,"nudk");
		}
		
		
	
		
		
		/**
		 * Shares the event's content and description as plain text, with the HTML rendered and the
		 * two parts split by two line breaks; when the event names a photo, the image is also
		 * attached as a file.
		 */
		public void shareEvenement(Evenement newEvent){

			if(newEvent.getPhoto_evenement().length() > 0){

				// The image is written as PNG into the app cache under the photo's own name,
				// overwriting any earlier copy, and is made readable to everyone so the receiving
				// app can open the file URI.
				final File file = new File(getActivity().getCacheDir(), newEvent.getPhoto_evenement());

				FileOutputStream fOut;
				try {
					fOut = new FileOutputStream(file);

					Bitmap result = Standard.getImageBitmap(getContext(), newEvent.getPhoto_evenement());

					// The quality argument is ignored for PNG, which is lossless.
					result.compress(Bitmap.CompressFormat.PNG, 0, fOut);
					fOut.flush();
					fOut.close();

					file.setReadable(true, false);

					final Intent shareIntent = new Intent("android.intent.action.SEND");
					shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(newEvent.getContenu()+"<br/><br/>"+newEvent.getDescription()).toString());
					shareIntent.setType("*/*");

					shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));

					startActivity(Intent.createChooser(shareIntent, "Partager avec "));
				} catch (Exception e) {
					// Nothing is shared if the image can't be written
				}

			}else{
				final Intent shareIntent = new Intent("android.intent.action.SEND");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(newEvent.getContenu()+"<br/><br/>"+newEvent.getDescription()).toString());
				shareIntent.setType("*/*");

				startActivity(Intent.createChooser(shareIntent, "Partager avec "));
			}

		}
	}

}
