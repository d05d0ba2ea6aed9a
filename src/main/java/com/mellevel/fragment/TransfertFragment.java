/*
 * Builds a screen offering money-transfer and bill-payment choices. Four colored icon tiles each
 * open SearchTarifActivity with a shared-element transition and extras describing the chosen
 * operation. Above them, an auto-cycling slider shows slides read from the local database under
 * "MoneyIN", or five bundled drawables with fixed captions when none are stored. Tapping a
 * database slide opens DetailImageActivity at that slide's index, while tapping a bundled slide
 * does nothing because list_slide stays empty. About 2.4 seconds after the view is built, a
 * spotlight intro highlights one view; orientation changes resize the slider, and two menu items
 * are hidden.
 */
package com.mellevel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mellevel.entite.ImageDetail;
import com.mellevel.entite.SlideAccueil;
import com.mellevel.model.DBHelper;
import com.mellevel.start.DetailImageActivity;
import com.mellevel.start.MainActivity;
import com.mellevel.start.R;
import com.mellevel.start.SearchTarifActivity;
import com.mellevel.utilitaires.CircularTextView;
import com.mellevel.utilitaires.Standard;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wooplr.spotlight.SpotlightView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TransfertFragment extends Fragment implements BaseSliderView.OnSliderClickListener {
    /**
     * Kept as a field because showRechercheIntro runs later from a Handler and needs the inflated
     * layout to find its spotlight target.
     */
    View rootView;

    private SliderLayout mDemoSlider;
    /**
     * Starts empty and is replaced by the database result in onCreateView; it stays empty when the
     * bundled fallback slides are used, and onSliderClick relies on that to ignore taps.
     */
    private ArrayList<SlideAccueil> list_slide = new ArrayList<SlideAccueil>();
    DBHelper dbHelper;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * process death or a configuration change.
     */
    public TransfertFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("Money IN");
        Standard.saveUserAction(getContext(),"Money IN");

        // Reads a static view on MainActivity, so that activity must have created its floating
        // button before this fragment inflates.
        MainActivity.fab.setVisibility(View.VISIBLE);
        // Without this call the framework would not call onPrepareOptionsMenu for this fragment,
        // and the two menu items would stay visible.
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_transfert, container, false);
        final CircularTextView ico1 = (CircularTextView) rootView.findViewById(R.id.icon_voiture);
        final CircularTextView ico4 = (CircularTextView) rootView.findViewById(R.id.icon_vol);
        final CircularTextView ico5 = (CircularTextView) rootView.findViewById(R.id.icon_train);
        final CircularTextView ico6 = (CircularTextView) rootView.findViewById(R.id.icon_bateau);

        // The icon tiles render glyphs from this icon font, so every one of them needs the same
        // typeface or its glyphs show as plain characters.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        ico1.setTypeface(font);
        ico4.setTypeface(font);
        ico5.setTypeface(font);
        ico6.setTypeface(font);
        // Each tile gets a one-pixel white ring and its own fill; the same hex string is sent as
        // the "color" extra in its click handler, so the opened screen matches the tapped tile.
        ico1.setStrokeWidth(1);
        ico1.setStrokeColor("#ffffff");
        ico1.setSolidColor("#795548");

        ico5.setStrokeWidth(1);
        ico5.setStrokeColor("#ffffff");
        ico5.setSolidColor("#9C27B0");

        ico4.setStrokeWidth(1);
        ico4.setStrokeColor("#ffffff");
        ico4.setSolidColor("#1B5E20");

        ico6.setStrokeWidth(1);
        ico6.setStrokeColor("#ffffff");
        ico6.setSolidColor("#2196F3");


        rootView.findViewById(R.id.linear_voiture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared-element transitions pair views by name, so "type_transport" and "toolbar"
                // must match transition names in SearchTarifActivity's layout or the animation
                // falls back to a plain launch.
                Pair<View, String> p1 = Pair.create(v, "type_transport");
                Pair<View, String> p2 = Pair.create((View) ico1, "toolbar");
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), p1, p2);

                Intent intent = new Intent(getActivity(), SearchTarifActivity.class);
                // SearchTarifActivity reads these extras: "action" identifies the operation, while
                // "title", "what", "texte", "color" and "icon" drive its display.
                intent.putExtra("action", "Envoi National");
                intent.putExtra("title", "Transaction Nationale");
                intent.putExtra("what", "Choix opération");
                intent.putExtra("texte", "Vous souhaitez faire un ");
                intent.putExtra("color", "#795548");
                intent.putExtra("icon", "fa_arrow_circle_down");
                getActivity().startActivity(intent,options.toBundle());
            }
        });

        rootView.findViewById(R.id.linear_vol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Pair<View, String> p1 = Pair.create(v, "type_transport");
                Pair<View, String> p2 = Pair.create((View) ico4, "toolbar");
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), p1, p2);
                Intent intent = new Intent(getActivity(), SearchTarifActivity.class);
                intent.putExtra("action", "Envoi International");
                intent.putExtra("title", "Transaction Internationale");
                intent.putExtra("what", "Choix pays");
                intent.putExtra("texte", "Envoyer : ");
                // The international, bill and university tiles also send a "type" extra naming
                // what the next screen lists; the national tile sends none.
                intent.putExtra("type", "Pays");
                intent.putExtra("color", "#1B5E20");
                intent.putExtra("icon", "fa_exchange");
                getActivity().startActivity(intent,options.toBundle());
            }
        });

        rootView.findViewById(R.id.linear_train).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pair<View, String> p1 = Pair.create(v, "type_transport");
                Pair<View, String> p2 = Pair.create((View) ico5, "toolbar");
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), p1, p2);

                Intent intent = new Intent(getActivity(), SearchTarifActivity.class);
                intent.putExtra("action", "Paiement des factures");
                intent.putExtra("title", "Paiement des factures");
                intent.putExtra("what", "Choix facture");
                intent.putExtra("type", "Facture");
                intent.putExtra("texte", "Payer la facture ");
                intent.putExtra("color", "#9C27B0");
                intent.putExtra("icon", "fa_send");
                getActivity().startActivity(intent,options.toBundle());

            }
        });

        rootView.findViewById(R.id.linear_bateau).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pair<View, String> p1 = Pair.create(v, "type_transport");
                Pair<View, String> p2 = Pair.create((View) ico6, "toolbar");
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), p1, p2);
                Intent intent = new Intent(getActivity(), SearchTarifActivity.class);
                intent.putExtra("action", "Paiement des frais de scolarité");
                intent.putExtra("title", "Paiement des frais de scolarité");
                intent.putExtra("what", "Choix université");
                intent.putExtra("texte", "Régler facture université ");
                intent.putExtra("color", "#2196F3");
                intent.putExtra("type", "Universite");
                intent.putExtra("icon", "fa_graduation_cap");
                getActivity().startActivity(intent,options.toBundle());
            }
        });


        // The fourth tile is hidden right after its listener is attached, so only three tiles can
        // be tapped.
        rootView.findViewById(R.id.linear_bateau).setVisibility(View.GONE);
        mDemoSlider = (SliderLayout) rootView.findViewById(R.id.slider);
        // The database is opened, read once for the "MoneyIN" slides and closed before any slider
        // views are built.
        dbHelper = new DBHelper(getActivity());
        dbHelper.Open();
        list_slide = dbHelper.getSlideAccueil("MoneyIN");
        dbHelper.close();
        // One counter numbers the slides 0, 1, 2 and so on in insertion order, so the stored
        // position equals the slide's index in list_slide.
        int position = 0;
        if (list_slide.size() == 0) {
            // No slides stored locally: fall back to the bundled default slides
            ArrayList<ImageDetail> imageDetails = new ArrayList<ImageDetail>();
            ImageDetail image1 = new ImageDetail("", "Jobs Connect : Trouvez un job en tapant *005#");
            image1.setIcon(R.drawable.slide4);
            imageDetails.add(image1);
            ImageDetail image2 = new ImageDetail("", "Pompiers : Appelez le 118 pour les pompiers");
            image2.setIcon(R.drawable.slide5);
            imageDetails.add(image2);
            ImageDetail image3 = new ImageDetail("", "SAMU : Composez le 119 pour le SAMU");
            image3.setIcon(R.drawable.slide1);
            imageDetails.add(image3);
            ImageDetail image4 = new ImageDetail("", "Orange : Consultez le solde de votre compte Orange");
            image4.setIcon(R.drawable.slide2);
            imageDetails.add(image4);
            ImageDetail image5 = new ImageDetail("", "Police : Appelez le 117 pour la police");
            image5.setIcon(R.drawable.slide3);
            imageDetails.add(image5);
            // Each fallback entry becomes a slider view showing a bundled drawable; its caption
            // and index go into the view's bundle the same way as for database slides.
            for (int i = 0; i < imageDetails.size(); i++) {
                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                textSliderView
                        .image(imageDetails.get(i).getIcon())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .bundle(new Bundle())
                        .setOnSliderClickListener(this);
                // The caption under "extra" is the text the slider's description animation
                // displays, and "position" is read back in onSliderClick.
                textSliderView.getBundle()
                        .putString("extra", imageDetails.get(i).getDescription());
                textSliderView.getBundle()
                        .putInt("position", position);
                position++;
                mDemoSlider.addSlider(textSliderView);
            }
        } else {
            for (int i = 0; i < list_slide.size(); i++) {
                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                // When the slide image is not yet cached in internal storage, it is fetched from
                // the server's slide folder and saved under the same file name for later launches.
                if(!Standard.isFilePresent(getContext(),list_slide.get(i).getPhoto_slide())) {
                    // Download the missing slide image and cache it in internal storage
                    final String img = list_slide.get(i).getPhoto_slide();
                    // Both values are copied into final locals before the asynchronous load, so
                    // the callback saves with this activity and file name instead of calling
                    // getActivity() after the fragment may have detached.
                    final FragmentActivity activity = getActivity();
                    ImageLoader.getInstance().loadImage(Standard.adresse_serveur + "www/" + "images/Slide/SlideAccueil/"+list_slide.get(i).getPhoto_slide(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Runs on completion of the background load, so the slide below has
                            // already been set up before the file is written.
                            Standard.saveImage(activity,loadedImage,img);
                        }
                    });
                }
                // The slider reads the image from the app's private file directory by the photo
                // name when it is cached, and from the server otherwise.
                Standard.slideImage(textSliderView, getContext(), list_slide.get(i).getPhoto_slide());
                textSliderView
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .bundle(new Bundle())
                        .setOnSliderClickListener(this);
                textSliderView.getBundle()
                        .putString("extra", list_slide.get(i).getTexte());
                textSliderView.getBundle()
                        .putInt("position", position);
                position++;
                mDemoSlider.addSlider(textSliderView);
            }
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays on screen for 10000 ms, ten seconds, before the slider advances.
        mDemoSlider.setDuration(10000);
        // The intro is posted on the main looper with a delay of 400 × 6 = 2400 ms, which gives
        // the layout and slider time to settle before the spotlight measures its target.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showRechercheIntro();
            }
        }, 400*6);
        return rootView;
    }

    public void showRechercheIntro() {
        // Any exception is caught and printed, for example when the delayed call lands after the
        // fragment has left its activity and getResources() throws IllegalStateException.
        try {
            new SpotlightView.Builder(getActivity())
                    .introAnimationDuration(400)
                    .enableRevalAnimation(true)
                    .performClick(true)
                    .fadeinTextDuration(400)
                    .headingTvColor(getResources().getColor(R.color.colorPrimary))
                    .headingTvSize(32)
                    .headingTvText("Money in")
                    .subHeadingTvColor(Color.parseColor("#ffffff"))
                    .subHeadingTvSize(16)
                    .subHeadingTvText("Découvrez le coût des commissions de vos transferts d'argent.")
                    .maskColor(Color.parseColor("#dc000000"))
                    .target(rootView.findViewById(R.id.v))
                    .lineAnimDuration(400)
                    .lineAndArcColor(getResources().getColor(R.color.colorPrimary))
                    .dismissOnTouch(true)
                    .dismissOnBackPress(true)
                    .enableDismissAfterShown(true)
                    .usageId("Travelin")
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onSliderClick(BaseSliderView slider) {
        // An empty list means the bundled slides are showing, and these have no entries to pass to
        // the detail screen, so the tap is ignored.
        if (list_slide.isEmpty()) {
            return;
        }
        Intent intent = new Intent(getActivity(), DetailImageActivity.class);
        // The index stored in the slide's bundle selects which element of the passed list the
        // detail screen opens on.
        intent.putExtra("position", slider.getBundle().getInt("position"));
        // The list goes through the ArrayList overload for Serializable values, so every
        // SlideAccueil it holds must be serializable at runtime.
        intent.putExtra("liste_slide", list_slide);
        intent.putExtra("type_photo", "SlideAccueil");
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The width is the display width minus 50 pixels; for example, a 1330-pixel-wide
            // display gives 1280.
            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 50;
            // The height keeps a 350:200 ratio with integer division; for example, 200 × 1280 /
            // 350 = 256000 / 350, which is 731.
            int height = 200 * width / 350;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, height);
            // The right margin of 140 is wider than the left margin of 10, so the slider is not
            // horizontally centered in landscape.
            params.setMargins(10, 20, 140, 20);
            mDemoSlider.setLayoutParams(params);
            mDemoSlider.setGravity(Gravity.CENTER);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 200dp converted to pixels
            float DPSpacingInPixels = 200;
            DisplayMetrics displayMetrics =  getResources().getDisplayMetrics();
            // Converts 200 dp to pixels and rounds to the nearest integer; at density 2.0, 200 ×
            // 2.0 + 0.5 = 400.5 truncates to 400 pixels.
            float px = DPSpacingInPixels * (displayMetrics.density);
            final int height1 = (int) (px + 0.5f);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height1);
            params1.setMargins(15, 100, 15, 10);
            mDemoSlider.setLayoutParams(params1);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu must contain both the search and the user items, because findItem returns null
        // for a missing id and the setVisible call would then throw.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.user);
        item2.setVisible(false);
    }
}
