/*
 * Shows a swipeable detail view of the tourist sites handed over by the launching intent, one page
 * per site, opening at the clicked position. onCreate stores the list and the position in static
 * fields and adds a host fragment. That fragment's ViewPager uses SectionsPagerAdapter to build
 * one PlaceholderFragment per list entry, so the statics must be filled before the host view is
 * created. Each page fills its title, description and cover, then sends Volley POST requests for
 * the site's gallery and comments. It also lets the user post a comment, share the site or zoom
 * the cover, and it fades its toolbar in as the content scrolls.
 */
package com.mellevel.start;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mellevel.controller.AppController;
import com.mellevel.controller.ConnectionDetector;
import com.mellevel.controller.adapter.CommentaireAdapter;
import com.mellevel.controller.adapter.GalerieAdapter;
import com.mellevel.entite.Commentaire;
import com.mellevel.entite.Galerie;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.model.DBHelper;
import com.mellevel.utilitaires.AlertDialogManager;
import com.mellevel.utilitaires.AlphaForeGroundColorSpan;
import com.mellevel.utilitaires.ScrollViewHelper;
import com.mellevel.utilitaires.Standard;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragments and adapter are static nested classes, so they read the site list and start index
 * through static fields rather than through an activity instance.
 */
public class DetailSiteActivity extends ActionBarActivity {

    // Static, as the fragments below are: the support library adds only static fragment classes.
    static SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Reassigned every time the host fragment builds its view, so it always points at the latest
     * pager.
     */
    private static ViewPager viewPager;
    /**
     * Source of both the page count and each page's site; the launching intent must carry it under
     * "list_site".
     */
    static ArrayList<SiteTouristique> listEvenements;
    /**
     * Index of the page to open first. Being static, it keeps the previous value when the intent
     * has no extras.
     */
    static int posClick;
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image);
        // The extras may be absent. In that case the position is simply not updated.
        Bundle getId = getIntent().getExtras();
        if (getId != null) {
            posClick = getId.getInt("position");
        }
        listEvenements = new ArrayList<>();
        dbHelper=new DBHelper(this);
        dbHelper.Open();
        // The unchecked cast requires every element of the serialized extra to be a
        // SiteTouristique.
        listEvenements= (ArrayList<SiteTouristique>) getIntent().getSerializableExtra("list_site");
        dbHelper.close();

        if (savedInstanceState == null) // after a rotation the restored pager stays
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment1())
                    .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button only finishes this activity, returning to whatever screen launched it.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The host fragment builds the pager on the activity's fragment manager rather than a child
     * manager. The page fragments therefore sit beside it there, which lets a page find its
     * siblings through getFragmentManager().
     */
    public static class PlaceholderFragment1 extends Fragment {

        public PlaceholderFragment1() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.fragment_detail_image, container, false);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            // A new adapter is created on each view creation. FragmentPagerAdapter still reuses
            // page fragments already registered in the manager for a position.
            mSectionsPagerAdapter=new SectionsPagerAdapter(getActivity().getSupportFragmentManager());
            viewPager.setAdapter(mSectionsPagerAdapter);
            // Called after setAdapter so the count is known. ViewPager clamps an out-of-range
            // index to the first or last page.
            viewPager.setCurrentItem(posClick);
            return rootView;
        }
    }

    /**
     * A fragment showing the details, gallery and comments of one site.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * getInstance returns the process-wide loader, which must have been initialized before
         * loadImage runs.
         */
        ImageLoader imageLoader=ImageLoader.getInstance();
        private TextView titre_site,source;
        /**
         * Replaced in loadComment and again in its reply handler. The post-comment callback
         * notifies whichever adapter is current at that moment.
         */
        CommentaireAdapter adapter;
        private TextView description_site,icon_capture;
        private ImageView img_cover;
        private View rootView;
        /**
         * Shared by every comment adapter of this page: it is cleared and refilled on each server
         * reply and appended to after a successful post.
         */
        private ArrayList<Commentaire> listCommentaires=new ArrayList<Commentaire>();
        /**
         * Within onCreateView a local ColorDrawable also named cd hides this field. The send
         * listener in loadComment uses this field.
         */
        private ConnectionDetector cd;
        AlertDialogManager alert = new AlertDialogManager();
        public SiteTouristique site;
        /**
         * Read for "user_id" (0 means no logged-in user), "nom" and "filename" when posting a
         * comment.
         */
        SharedPreferences sharedpreferences;
        /**
         * Not cancelable. It is shown while a comment is posted and dismissed by both the success
         * and the error callback.
         */
        ProgressDialog prgDialog;private AlphaForeGroundColorSpan mAlphaForegroundColorSpan;
        /**
         * Holds the site name; setTitleAlpha reattaches the alpha span to it on every scroll
         * event.
         */
        private SpannableString mSpannableString;
        int position;
        // The system rebuilds the page through this constructor and restores it from its arguments.
        public PlaceholderFragment() {
        }

        /**
         * Called by the pager whenever this page becomes the current one or stops being it.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // The page shown holds the action bar, so that its up arrow, title and menu are the bar's.
            if (isVisibleToUser && getView() != null)
                ((DetailSiteActivity) getActivity()).setSupportActionBar((Toolbar) getView().findViewById(R.id.toolbar));
        }

        /**
         * The arguments bundle is the real source of the data, since onCreateView rereads it; the
         * two fields set here are overwritten there.
         */
        public PlaceholderFragment(int i,SiteTouristique evenement) {
            position = i;
            site=evenement;
            Bundle args = new Bundle();
            args.putInt("position", i);
            args.putSerializable("site", evenement);
            setArguments(args);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // Reading from the arguments lets a page recreated through the empty constructor show
            // the same site.
            position = getArguments().getInt("position");
            site = (SiteTouristique) getArguments().getSerializable("site");
             rootView = inflater.inflate(R.layout.detail_site, container, false);
            prgDialog = new ProgressDialog(getActivity());
            prgDialog.setCancelable(false);
            // The same private preferences file supplies the user id, name and picture file name
            // used when posting.
            sharedpreferences = getActivity().getSharedPreferences("Mobile_InPrefs",
                    Context.MODE_PRIVATE);
            titre_site= (TextView) rootView.findViewById(R.id.titre_site);
            source= (TextView) rootView.findViewById(R.id.source);
            cd=new ConnectionDetector(getActivity());
            // The link is shown only for a non-empty source, so this listener is reached only with
            // a non-empty URI.
            source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(site.getSource()));
                    startActivity(browserIntent);
                }
            });

            if (site.getSource().length()>0)
            {
                source.setVisibility(View.VISIBLE);

            }
            else{
                source.setVisibility(View.GONE);
            }
            icon_capture= (TextView) rootView.findViewById(R.id.icon_capture);
            // The icon text views are rendered with the font Standard supplies.
            icon_capture.setTypeface(Standard.getFont(getActivity().getApplicationContext()));
            // The name and the description hold HTML markup and are rendered through
            // Html.fromHtml.
            titre_site.setText(Html.fromHtml(site.getNomsite()));
            description_site= (TextView) rootView.findViewById(R.id.description_site);
            img_cover= (ImageView) rootView.findViewById(R.id.image);
            // There are three cases. An empty file name shows the default drawable. A file already
            // on disk is decoded from storage. Otherwise the default is shown now while the image
            // is fetched.
            if(site.getImg_site().length()>0)
            {
                if(Standard.isFilePresent(getActivity().getApplicationContext(),site.getImg_site()))
                {
                    img_cover.setImageBitmap(Standard.getImageBitmap(getActivity().getApplicationContext(),site.getImg_site()));
                }
                else
                {
                    // A cover that is not yet on disk is fetched in the background and stored,
                    // while this pass shows the default drawable. The stored copy is used the next
                    // time the page is built.
                    final Context appContext = getActivity().getApplicationContext();
                    // The download URL is the server base, then the fixed site-image path, then
                    // the stored file name.
                    imageLoader.loadImage(Standard.adresse_serveur+"www/images/site/"+site.getImg_site(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Standard.saveImage(appContext, loadedImage, site.getImg_site());
                        }
                    });
                    img_cover.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.def));
                }
            }
            else{
                img_cover.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.def));
            }
            description_site.setText(Html.fromHtml(site.getDescriptionsite()));

            // The toolbar is per page, since each page inflates its own detail_site layout.
            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
             // Each page fragment installs its own toolbar as the activity's action bar to set it
             // up below; the page shown then takes the bar back (setUserVisibleHint).
             ((DetailSiteActivity) getActivity()).setSupportActionBar(toolbar);

            // The bar's background starts from the primary color. Its alpha is driven by scrolling
            // below.
            final ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.colorPrimary));

            final android.support.v7.app.ActionBar actionBar = ((DetailSiteActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is left empty until a scroll event makes setTitleAlpha install the spanned
            // site name.
            actionBar.setTitle("");
            actionBar.setBackgroundDrawable(cd);

            // At scroll 0 the bar is fully transparent over the cover image.
            cd.setAlpha(0);
            // The pager also builds the pages beside the one shown; one built after it hands the
            // bar back to the page shown.
            if (!getUserVisibleHint())
                for (Fragment page : getFragmentManager().getFragments())
                    if (page instanceof PlaceholderFragment && page.getUserVisibleHint() && page.getView() != null)
                        page.setUserVisibleHint(true);

            // Each scroll event recomputes both alphas from the current vertical offset.
            ScrollViewHelper scrollViewHelper = (ScrollViewHelper) rootView.findViewById(R.id.scrollViewHelper);
            scrollViewHelper.setOnScrollViewListener(new ScrollViewHelper.OnScrollViewListener() {
                @Override
                public void onScrollChanged(ScrollViewHelper v, int l, int t, int oldl, int oldt) {
                    // The title receives 255 minus the bar's alpha. Example: scrollY 275 gives the
                    // bar (255/550)*275 = 127.5, truncated to 127, and the title 128.
                    setTitleAlpha(255 - getAlphaforActionBar(v.getScrollY()));
                    cd.setAlpha(getAlphaforActionBar(v.getScrollY()));
                }

                // Maps the scroll offset linearly onto 0..255 over 0..550 pixels: above 550
                // returns 255 and below 0 returns 0. Example: scrollY 100 gives 0.4636*100,
                // truncated to 46.
                private int getAlphaforActionBar(int scrollY) {
                    int minDist = 0, maxDist = 550;
                    if (scrollY > maxDist){
                        return 255;
                    } else if (scrollY < minDist){
                        return 0;
                    } else {
                        return (int) ((255.0 / maxDist) * scrollY);
                    }
                }
            });


            // Starts ZoomImage with a shared-element transition. The pair names "img" and "title"
            // must match the transition names used on the zoom screen.
            img_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pair<View, String> p1 = Pair.create((View)img_cover, "img");
                    Pair<View, String> p2 = Pair.create((View) titre_site, "title");
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(getActivity(),p1,p2);
                    Intent intent=new Intent(getActivity(),ZoomImage.class);
                    intent.putExtra("isdistant",0);
                    // An empty cover name is replaced by a fixed bundled image name, so ZoomImage
                    // always receives an image extra.
                    if(!site.getImg_site().equals(""))
                        intent.putExtra("img",site.getImg_site());
                    else
                        intent.putExtra("img","evenement6.jpg");
                    intent.putExtra("title",site.getNomsite());
                    getActivity().startActivity(intent, options.toBundle());
                }
            });

                    // Built before any scroll event can reach setTitleAlpha, which needs both the
                    // string and the span.
                    mSpannableString = new SpannableString(site.getNomsite());
                    mAlphaForegroundColorSpan = new AlphaForeGroundColorSpan(0xffffff);
                    // Both calls only queue requests. Their results fill the gallery and comment
                    // sections later, on the main thread.
                    loadGalery();
                    loadComment();

            // Opens the image-adding screen for this site. The gallery list is reloaded only when
            // this page's view is built again.
            rootView.findViewById(R.id.add_galerie).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(),TakeImageGaleryActivity.class);
                    intent.putExtra("id_",site.getId_site());
                    intent.putExtra("type","site");
                    intent.putExtra("title","Ajouter image galerie "+site.getNomsite());
                    startActivity(intent);
                }
            });

            return rootView;

        }

        /**
         * Posts the site id to the gallery endpoint and expects a JSON array of objects with
         * IDGALERIE, MEDIA and TEXTE. A non-empty reply fills a horizontal list, an empty body
         * shows the section without the list, and a request error hides the section.
         */
        public void loadGalery()
        {
            // Kept here: after a turn the reply may come when this page has no activity.
            final android.support.v4.app.FragmentActivity activity = getActivity();
            String url=Standard.adresse_serveur+"Apk/galerie_site.php";
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override

                public void onResponse(String response) {

                    // Only a zero-length body takes the else branch. A reply of "[]" has length 2,
                    // parses as an empty array and shows the section with an empty list.
                    if(response.length()>0)
                    {
                        try{
                            JSONArray jArray = new JSONArray(response);
                                ArrayList<Galerie>list=new ArrayList<Galerie>();
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json_data = jArray.getJSONObject(i);
                                    Galerie cat=new Galerie();
                                    cat.setId_galerie(json_data.getInt("IDGALERIE"));
                                    cat.setImage(json_data.getString("MEDIA"));
                                    cat.setTexte(json_data.getString("TEXTE"));
                                    list.add(cat);
                                }
                            // The section is made visible only after every entry parsed. A
                            // JSONException leaves the section as the layout defined it.
                            rootView.findViewById(R.id.linear_galerie).setVisibility(View.VISIBLE);
                            HListView top_des = (HListView)rootView. findViewById(R.id.list_galerie);
                            // Uses the activity captured before the request, since getActivity()
                            // may return null when the reply arrives.
                            GalerieAdapter adapter=new GalerieAdapter(list,activity);
                            top_des.setAdapter(adapter);
                        }
                        catch(JSONException e)
                        {
                            Log.e("log_tag", "Error parsing number data " + e.toString());
                        }
                    }else{
                        rootView.findViewById(R.id.linear_galerie).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.list_galerie).setVisibility(View.GONE);
                    }

                }

            }, new Response.ErrorListener() {

                @Override

                public void onErrorResponse(VolleyError error) {
                    // A network or server error hides the whole gallery section.
                    rootView.findViewById(R.id.linear_galerie).setVisibility(View.GONE);
                }

            }) {

                @Override

                protected Map< String,String> getParams(){

                    Map< String,String> params = new HashMap<String, String>();

                    params.put("id_site",site.getId_site()+"");

                    return params;

                }

            };

            // Queued on the app-wide Volley queue with a tag.
            AppController.getInstance().addToRequestQueue(strReq,"dfgdf");
        }
        /**
         * Queues the comment request, then builds the adapter, label and buttons synchronously.
         * Volley delivers replies on the main thread after this method returns, so the adapter
         * created below already exists when the reply handler notifies it.
         */
        public void loadComment()
        {
            // Kept here: after a turn the reply may come when this page has no activity.
            final Context appContext = getActivity().getApplicationContext();
            String url=Standard.adresse_serveur+"Apk/comment_site.php";
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override

                public void onResponse(String response) {

                    if(response.length()>0)
                    {
                        try{
                            JSONArray jArray = new JSONArray(response);
                            // Passing the list to its own removeAll clears it, so a repeated reply
                            // replaces the entries instead of duplicating them.
                            listCommentaires.removeAll(listCommentaires);
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json_data = jArray.getJSONObject(i);
                                // Each object needs ID_COMMENTAIRE, NOM_USER, COMMENTAIRE and
                                // PROFILE_PICTURE. The second argument is 0 here, while a comment
                                // posted from this page gets the site id.
                                Commentaire cat=new Commentaire(json_data.getInt("ID_COMMENTAIRE"),0,json_data.getString("NOM_USER"),json_data.getString("COMMENTAIRE"),json_data.getString("PROFILE_PICTURE"));
                                listCommentaires.add(cat);
                            }
                            TextView comment= (TextView) rootView.findViewById(R.id.comment);
                            // The label reads "Commentaire(n)" and is replaced by "Pas de
                            // commentaire" when n is 0. Example: 3 entries give "Commentaire(3)".
                            comment.setText("Commentaire(" + listCommentaires.size() + ")");
                            if(listCommentaires.size()<=0)
                            {
                                comment.setText("Pas de commentaire");
                            }
                            // The old adapter is notified first, then a fresh adapter over the
                            // same list replaces it on the ListView.
                            adapter.notifyDataSetChanged();
                            rootView.findViewById(R.id.linear_comment).setVisibility(View.VISIBLE);
                            adapter=new CommentaireAdapter(appContext,listCommentaires);
                            ListView top_des = (ListView)rootView. findViewById(R.id.list_comment);
                            top_des.setAdapter(adapter);
                            // The list height is recomputed after each change of its content.
                            Standard.setListViewHeightBasedOnItems(top_des);
                            Log.i("Result", "Res" + listCommentaires.size());
                        }
                        catch(JSONException e)
                        {
                            Log.e("log_tag", "Error parsing number data " + e.toString());
                        }
                    }else{
                        // An empty body is only logged, so the section keeps the state set up
                        // synchronously below.
                        Log.i("Result", "Res"+response);
                    }

                }

            }, new Response.ErrorListener() {

                @Override

                public void onErrorResponse(VolleyError error) {
                    // A request error hides the comment section that was made visible
                    // synchronously.
                    rootView.findViewById(R.id.linear_comment).setVisibility(View.GONE);
                }

            }) {

                @Override

                protected Map< String,String> getParams(){

                    Map< String,String> params = new HashMap<String, String>();

                    params.put("id_site",site.getId_site()+"");

                    return params;

                }

            };

            AppController.getInstance().addToRequestQueue(strReq,"dfgdf");
            TextView chevron_sent=(TextView) rootView.findViewById(R.id.chevron_sent);
            chevron_sent.setTypeface(Standard.getFont(getActivity().getApplicationContext()));
            rootView.findViewById(R.id.chevron_sent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText writeComment=(EditText) rootView.findViewById(R.id.writeComment);
                    // Empty input is ignored without any message.
                    if(writeComment.getText().toString().length()>0) {
                        // The connection check happens before the login check, so an offline user
                        // sees the connection alert even when not logged in.
                        if (!cd.isConnectingToInternet()) {
                            // Internet Connection is not present

                            alert.showAlertDialog(getActivity().getApplicationContext(),
                                    "Internet Connection Error",
                                    "Please connect to working Internet connection", false);
                            alert.show(getFragmentManager());
                        } else {
                            // A stored user id of 0 counts as not logged in and leads to the
                            // identification alert below.
                            if (sharedpreferences.getInt("user_id", 0) != 0) {
                                prgDialog.setMessage("Publication du commentaire en cours...");
                                prgDialog.show();
                                String url = Standard.adresse_serveur + "Apk/upload_comments.php";
                                StringRequest strReq = new StringRequest(Request.Method.POST,
                                        url, new com.android.volley.Response.Listener<String>() {

                                    @Override

                                    public void onResponse(String response) {

                                        Commentaire commento = new Commentaire(Integer.parseInt(response), site.getId_site(), sharedpreferences.getString("nom", ""), writeComment.getText().toString(), sharedpreferences.getString("filename", ""));

                                        // The list is appended and the current adapter notified,
                                        // so the new comment appears without reloading.
                                        listCommentaires.add(commento);
                                        adapter.notifyDataSetChanged();

                                        prgDialog.dismiss();
                                        writeComment.setText("");
                                        TextView comment = (TextView) rootView.findViewById(R.id.comment);
                                        comment.setText("Commentaire(" + listCommentaires.size() + ")");

                                        Standard.setListViewHeightBasedOnItems((ListView)rootView.findViewById(R.id.list_comment));
                                    }

                                }, new com.android.volley.Response.ErrorListener() {

                                    @Override

                                    public void onErrorResponse(com.android.volley.VolleyError error) {

                                        prgDialog.dismiss();

                                        // Uses the application context captured earlier, since the
                                        // fragment may have lost its activity.
                                        Toast.makeText(appContext, "Vérifiez votre connexion internet et réessayer", Toast.LENGTH_LONG).show();

                                    }

                                }) {

                                    // The comment text is read when Volley builds the body, right
                                    // after the click, before the success handler clears the
                                    // field.
                                    @Override

                                    protected Map<String, String> getParams() {

                                        Map<String, String> params = new HashMap<String, String>();

                                        params.put("id_user", sharedpreferences.getInt("user_id", 0) + "");

                                        params.put("commentaire", writeComment.getText().toString());

                                        // The site id is sent under the key id_offre, alongside a
                                        // fixed "site" value.
                                        params.put("id_offre", site.getId_site()+"");

                                        params.put("site", "d");

                                        return params;

                                    }

                                };
                                // Only one request is in flight per click, and the modal progress
                                // dialog blocks further clicks until a callback dismisses it.
                                AppController.getInstance().addToRequestQueue(strReq, "sde");
                            } else {
                                // Shown when no user id is stored. The comment text stays in the
                                // field.
                                alert.showAlertDialogConnect(getActivity().getApplicationContext(), "Pas enregistré", "Veuillez vous identifer avant de poster un commentaire.", false);
                                alert.show(getFragmentManager());
                            }
                        }
                    }
                }
            });

            // The comment section is shown immediately; a failed request hides it again.
            rootView.findViewById(R.id.linear_comment).setVisibility(View.VISIBLE);
            TextView partager=(TextView)rootView.findViewById(R.id.partager);
            partager.setTypeface(Standard.getFont(getActivity().getApplicationContext()));
            rootView.findViewById(R.id.partager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares this page's own site, the same object that is passed in as the
                    // argument.
                    shareSite(site);
                }
            });

            TextView comment= (TextView) rootView.findViewById(R.id.comment);
            ((TextView) rootView.findViewById(R.id.chevron_sent)).setTypeface(Standard.getFont(getActivity().getApplicationContext()));
            // On a rebuilt view of a kept fragment instance the list still holds the last reply,
            // so the previous count shows until the new reply arrives.
            comment.setText("Commentaire(" + listCommentaires.size() + ")");
            if(listCommentaires.size()<=0)
            {
                comment.setText("Pas de commentaire");
            }

            // The adapter is bound to the application context and the shared list, which both
            // reply handlers later update.
            adapter=new CommentaireAdapter(getActivity().getApplicationContext(),listCommentaires);
            ListView top_des = (ListView)rootView. findViewById(R.id.list_comment);
            top_des.setAdapter(adapter);
            Standard.setListViewHeightBasedOnItems(top_des);
        }

        /**
         * Clamps the value to at least 1. Example: at a scroll of 550 or more the bar alpha is
         * 255, so 0 arrives here and becomes 1.
         */
        private void setTitleAlpha(float alpha) {

            if (alpha < 1) {
                alpha = 1;
            }
            mAlphaForegroundColorSpan.setAlpha(alpha);
            // Setting the same span object again moves it instead of stacking a second span, so
            // one span always covers the whole name.
            mSpannableString.setSpan(mAlphaForegroundColorSpan, 0, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((DetailSiteActivity) getActivity()).getSupportActionBar().setTitle(mSpannableString);
        }

        /**
         * With a cover, it writes it as a PNG into the cache directory under the same name and
         * shares the text plus that file. Without a cover, it shares the text alone. Any exception
         * in the file branch ends the share without showing a chooser.
         */
        public void shareSite(SiteTouristique site)
        {
            if(site.getImg_site().length()>0)
            {
                File file=new File(getActivity().getCacheDir(), site.getImg_site());
                try{
                    FileOutputStream fOut = new FileOutputStream(file);
                    Bitmap result=Standard.getImageBitmap(getActivity().getApplicationContext(),site.getImg_site());
                    // PNG is lossless, so the quality argument has no effect on the written file.
                    result.compress(Bitmap.CompressFormat.PNG, 00, fOut);
                    fOut.flush();
                    fOut.close();

                    // Made readable by all apps so the receiving app can open the file URI.
                    file.setReadable(true, false);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Standard.shareContent(site.getNomsite()+"<br/>"+site.getDescriptionsite()+"<br/>"+"<br/>Retrouvez d'autres sites touristiques sur Mobile IN",true));
                    // The wildcard MIME type lets the chooser offer apps that accept any content.
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(
                            android.content.Intent.EXTRA_STREAM,
                            Uri.fromFile(file));
                    startActivity(Intent.createChooser(shareIntent, "Partager avec "));
                }catch (Exception e)
                {

                }
            }
            else
            {
                // Text-only share, taken when the site has no cover file name.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, Standard.shareContent(site.getNomsite()+"<br/>"+site.getDescriptionsite()+"<br/>"+"<br/>Retrouvez d'autres sites touristiques sur Mobile IN",true));
                shareIntent.setType("*/*");
                startActivity(Intent.createChooser(shareIntent, "Partager avec "));
            }

        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Given the activity's fragment manager by the host fragment, so page fragments are
         * registered there.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is registered for the position
         * yet. Existing pages are reattached instead of rebuilt.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return new PlaceholderFragment(position,listEvenements.get(position));
        }

        @Override
        public int getCount() {
            // The page count follows the static list. An empty list yields a pager with no pages.
            return listEvenements.size();
        }




    }

}
