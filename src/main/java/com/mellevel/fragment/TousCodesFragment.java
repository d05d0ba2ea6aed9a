/*
 * Builds the directory home screen as a grid of categories loaded from the local database. The
 * grid's first cell is a header view that holds an image slider, and taps on the other cells open
 * another fragment or activity chosen by the category's id_element. Slides come from the
 * database's "AnnuaireIN" entries, or from five built-in drawables when there are none, and slide
 * images missing from internal storage are downloaded and saved there. Tapping a slide opens
 * DetailImageActivity with the database slide list, and about 2.4 seconds after the view is
 * created a spotlight intro highlights the view with id first.
 */
package com.mellevel.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mellevel.controller.RecyclerItemClickListener;
import com.mellevel.controller.adapter.HomeCategorieAdapter;
import com.mellevel.entite.Categorie;
import com.mellevel.entite.ImageDetail;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.model.DBHelper;
import com.mellevel.start.DetailImageActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.PharmacieActivity;
import com.mellevel.start.R;
import com.mellevel.utilitaires.Standard;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wooplr.spotlight.SpotlightView;

import java.util.ArrayList;

/**
 * The fragment registers itself as the click listener of every slide it adds, so each slide tap
 * reaches onSliderClick.
 */
public class TousCodesFragment extends Fragment implements BaseSliderView.OnSliderClickListener {

    /**
     * Lives inside the header view inflated in onCreateView, not directly in rootView, so it is
     * looked up from that header.
     */
    private SliderLayout mDemoSlider;
    private RecyclerView recyclerView;

    /**
     * Filled once per onCreateView. Grid position p maps to index p - 1 here, because position 0
     * is the header.
     */
    ArrayList<Categorie> list_categorie;

    //List of SlideAccueil
    private ArrayList<SlideAccueil> list_slide;

    /**
     * Reassigned for each query and opened and closed around it, so no connection stays open after
     * onCreateView.
     */
    DBHelper dbHelper;

    /**
     * Kept as a field so showRechercheIntro, which runs later from a posted Runnable, can still
     * find its target view.
     */
    View rootView;


    public TousCodesFragment() {
        // Required empty public constructor
    }


    /**
     * Steps run in order: load categories, build the adapter and grid, attach the click routing,
     * then fill the slider and schedule the intro. The slider must be filled after the header is
     * inflated, because it lives in that header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //Main View

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(false);
        // MainActivity exposes the floating button statically, and this screen makes it visible
        // every time its view is created.
        MainActivity.fab.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_home);
        // This later call overrides the false set just above, and it is what makes
        // onPrepareOptionsMenu run for this fragment.
        setHasOptionsMenu(true);
        recyclerView.setHasFixedSize(true);
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated against the RecyclerView for its layout params but not attached (false). The
        // adapter receives it and shows it as position 0.
        final View view_inf = layoutInflater.inflate(R.layout.header_sous_cat, recyclerView, false);
        //List of categorie
        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        // Must finish before the adapter is built, since the adapter and the click listener share
        // this same list.
        list_categorie = dbHelper.getCategorie();
        dbHelper.close();

        final HomeCategorieAdapter adapter = new HomeCategorieAdapter(view_inf, list_categorie, getContext());
        // Reuses the layout manager declared for the RecyclerView, so that manager must be a
        // GridLayoutManager or this cast throws.
        final GridLayoutManager manager = (GridLayoutManager)recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 3, the header takes all 3 spans of its row and each
                // category takes 1, so categories fill rows of three below the slider.
                return adapter.isHeader(position)? manager.getSpanCount() : 1;
            }
        });


        //Settings the adapter
        recyclerView.setAdapter(adapter);
        int spanSpace = 10;
        int edgeSpace = 10;
        // Both the space between cells and the edge space are 10, handed to the decoration defined
        // in HomeFragment.
        HomeFragment.SpacingDecoration decoration = new HomeFragment.SpacingDecoration(spanSpace, edgeSpace, true);
        recyclerView.addItemDecoration(decoration);
        // Routing by id_element: 0 opens TelecomFragment, 3 opens PharmacieActivity, and 1000
        // opens GuichetFragment. Any other value opens CategorieFragment or SousCategorieFragment
        // depending on sousCatIsExist.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on the header at position 0 are ignored, so slider touches never reach the
                // category routing.
                if (position != 0){
                    // For example, a tap at grid position 4 reads list_categorie index 3.
                    position -= 1; //We lost position 0 due to header
                    //We must open TelecomFragment if id_element is 0
                    if (list_categorie.get(position).getId_element() == 0){
                        Fragment fr = new TelecomFragment(R.id.frame_container);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.setCustomAnimations(com.facebook.R.anim.fade_in, com.facebook.R.anim.fade_out);
                        ft.replace(R.id.frame_container, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        // Each fragment swap is added to the back stack, so Back returns to this
                        // screen and its view is created again.
                        ft.addToBackStack(null);
                        ft.commit();
                        getActivity().setTitle("TELECOMS");

                    }
                    else if (list_categorie.get(position).getId_element() == 3){
                        // A separate activity is started here instead of a fragment swap, so the
                        // title stays unchanged.
                        startActivity(new Intent(getActivity(), PharmacieActivity.class));
                    }
                    else if (list_categorie.get(position).getId_element() == 1000){
                        // Unlike the other fragment branches, this one sets no title, so "Annuaire
                        // IN" remains shown.
                        Fragment fr = new GuichetFragment();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.setCustomAnimations(com.facebook.R.anim.fade_in, com.facebook.R.anim.fade_out);
                        ft.replace(R.id.frame_container, fr);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                    else {
                        // A value of 0 opens the category's content directly. Any other value
                        // opens SousCategorieFragment, which also receives the container id.
                        if (list_categorie.get(position).sousCatIsExist == 0) {
                            Fragment fr = new CategorieFragment(list_categorie.get(position).getId_element(), list_categorie.get(position).getNom_element());
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.setCustomAnimations(com.facebook.R.anim.fade_in, com.facebook.R.anim.fade_out);
                            ft.replace(R.id.frame_container, fr);
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.addToBackStack(null);
                            ft.commit();
                            getActivity().setTitle(list_categorie.get(position).getNom_element());
                        } else {
                            Fragment fr = new SousCategorieFragment(list_categorie.get(position).getId_element(), list_categorie.get(position).getNom_element(), R.id.frame_container);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.setCustomAnimations(com.facebook.R.anim.fade_in, com.facebook.R.anim.fade_out);
                            ft.replace(R.id.frame_container, fr);
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.addToBackStack(null);
                            ft.commit();
                            getActivity().setTitle(list_categorie.get(position).getNom_element());
                        }
                    }
                }
            }
        }));

        // Set on every view creation, so the title is restored when Back returns here from a
        // category.
        getActivity().setTitle("Annuaire IN");

        // Looked up in view_inf (the grid header), not in rootView.
        mDemoSlider = (SliderLayout)view_inf.findViewById(R.id.slider);

        // Put images in the slider, built-in ones when the database has none.
        int i = 0;
        // The index i starts at 0 and is shared by whichever of the two loops below runs.
        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        list_slide = dbHelper.getSlideAccueil("AnnuaireIN");
        dbHelper.close();
        // With no database slides, list_slide stays empty, so onSliderClick returns early for
        // these built-in slides.
        if (list_slide.size() == 0) {
            final ArrayList<ImageDetail> listImageDetail = new ArrayList<ImageDetail>();
            ImageDetail imageDetail = new ImageDetail("", "Jobs Connect : Trouvez un job en tapant *005#");
            imageDetail.setIcon(R.drawable.slide4);
            listImageDetail.add(imageDetail);

            imageDetail = new ImageDetail("", "Pompiers : Appelez le 118 pour les pompiers");
            imageDetail.setIcon(R.drawable.slide5);
            listImageDetail.add(imageDetail);

            imageDetail = new ImageDetail("", "SAMU : Composez le 119 pour le SAMU");
            imageDetail.setIcon(R.drawable.slide1);
            listImageDetail.add(imageDetail);

            imageDetail = new ImageDetail("", "Orange : Consultez le solde de votre compte Orange");
            imageDetail.setIcon(R.drawable.slide2);
            listImageDetail.add(imageDetail);

            imageDetail = new ImageDetail("", "Police : Appelez le 117 pour la police");
            imageDetail.setIcon(R.drawable.slide3);
            listImageDetail.add(imageDetail);
            for (; i < listImageDetail.size(); i++){
                final DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                // initialize a slide
                textSliderView
                        .image(listImageDetail.get(i).getIcon())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(TousCodesFragment.this).bundle(new Bundle());

                // The text shown for the slide is carried in the bundle under "extra". Its file
                // name argument is empty and only the drawable icon is used.
                textSliderView.getBundle()
                        .putString("extra", listImageDetail.get(i).getDescription());

                // The index lets DetailImageActivity open at the slide that was tapped.
                textSliderView.getBundle().putInt("position", i);
                mDemoSlider.addSlider(textSliderView);

            }
        }
        else {
            for (; i < list_slide.size(); i++){
                final DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                // A slide image missing from internal storage is downloaded and saved under the
                // same name. Until then the slide shows the server's image.
                if (!Standard.isFilePresent(getContext(), list_slide.get(i).getPhoto_slide())){
                    // Copied into finals so the asynchronous callback saves this iteration's file
                    // name with the activity captured now.
                    final String img = list_slide.get(i).getPhoto_slide();
                    final FragmentActivity activity = getActivity();
                    ImageLoader.getInstance().loadImage(Standard.adresse_serveur+"www/images/Slide/SlideAccueil/" + list_slide.get(i).getPhoto_slide(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Saved under the server's file name, so the next isFilePresent check
                            // for this slide finds it locally.
                            Standard.saveImage(activity, loadedImage, img);
                        }
                    });
                }
                // initialize a slide
                Standard.slideImage(textSliderView, getContext(), list_slide.get(i).getPhoto_slide());
                // The image was already set by Standard.slideImage above, so only scale type,
                // listener and bundle are set here.
                textSliderView
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(TousCodesFragment.this).bundle(new Bundle());

                textSliderView.getBundle()
                        .putString("extra", list_slide.get(i).getTexte());

                textSliderView.getBundle().putInt("position", i);
                mDemoSlider.addSlider(textSliderView);

            }
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // The slider advances automatically every 10,000 ms.
        mDemoSlider.setDuration(10000);

        final int DELAY = 2400;
        // Posted on the main looper so the intro builds its views on the UI thread 2,400 ms after
        // onCreateView returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showRechercheIntro();
            }
        }, DELAY);
        return rootView;
    }

    /**
     * Shows a spotlight over the view with id first, tagged with the usage id "AnnuaireIN". Any
     * exception thrown while building or showing it, for example when the fragment is already
     * detached and getResources fails, is caught and the intro is skipped.
     */
    public void showRechercheIntro(){
        try {
            new SpotlightView.Builder(getActivity())
                    .introAnimationDuration(400)
                    .enableRevalAnimation(true)
                    .performClick(true)
                    .fadeinTextDuration(400)
                    .headingTvColor(getResources().getColor(R.color.colorPrimary))
                    .headingTvSize(32)
                    .headingTvText("Annuaire IN")
                    .subHeadingTvColor(Color.parseColor("#ffffff"))
                    .subHeadingTvSize(16)
                    .subHeadingTvText("Découvrez nos catégories(Structures, numéros, description, localisation, etc.).")
                    .maskColor(Color.parseColor("#dc000000"))
                    .target(rootView.findViewById(R.id.first))
                    .lineAnimDuration(400)
                    .lineAndArcColor(getResources().getColor(R.color.colorPrimary))
                    .dismissOnTouch(true)
                    .dismissOnBackPress(true)
                    .enableDismissAfterShown(true)
                    .usageId("AnnuaireIN")
                    .show();
        }catch (Exception e){

        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        // Only database slides can be opened. For the built-in set the list is empty and the tap
        // does nothing.
        if (list_slide == null || list_slide.isEmpty()) {
            return;
        }
        Intent intent = new Intent(getActivity(), DetailImageActivity.class);

        // Reads back the index stored with the slide when it was added.
        intent.putExtra("position", slider.getBundle().getInt("position"));
        // The whole list is sent as an ArrayList extra, so its SlideAccueil elements must be
        // serializable at runtime.
        intent.putExtra("liste_slide", list_slide);
        intent.putExtra("type_photo", "SlideAccueil");

        startActivity(intent);

    }

    /**
     * Hides the search and user items while this screen is shown. It expects the activity's menu
     * to define both ids, since findItem's result is used without a check.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);

        item = menu.findItem(R.id.user);
        item.setVisible(false);
    }

}
