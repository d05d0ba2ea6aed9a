/*
 * Robolectric tests of the push path. A GCM intent goes through GCMBroadcastReceiver to
 * GCMIntentService, which posts a notification or handles a registration. Before each test a
 * Backend is obtained from TestApp and the app is launched and synced, and the backend is stopped
 * after the test. The push helper clears earlier notifications, delivers one message, waits for
 * the single notification it yields and returns the intent saved in its content PendingIntent, so
 * the assertions check which screen a tap would open and with which extras.
 */
package com.mellevel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.mellevel.TestApp;
import com.mellevel.controller.CommonUtilities;
import com.mellevel.fragment.CategorieFragment;
import com.mellevel.entite.Evenement;
import com.mellevel.entite.SiteTouristique;
import com.mellevel.utilitaires.Standard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    private Application app;
    /**
     * Kept only so stop() can stop it after each test.
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = TestApp.backend();
        TestApp.launch();
        TestApp.sync();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** What the manifest's receiver gets from GCM, handed to the service as the receiver does. */
    private void deliver(Intent gcm) throws Exception {
        // The receiver is called directly with the application context; Robolectric records the
        // service it starts instead of running it, so the recorded intent is checked and then run
        // by hand.
        new GCMBroadcastReceiver().onReceive(app, gcm);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // startCommand passes flags 0 and start id 1; callers poll with TestApp.waitFor for the
        // service's effects rather than asserting as soon as this returns.
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
    }

    /** Pushes a message and returns the intent that a tap on its notification opens. */
    private Intent push(String flag, String id, String lien) throws Exception {
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tests push several messages in turn, so cancelling first makes the one notification
        // found afterwards belong to this push.
        manager.cancelAll();
        // Message, title, type "categorie", name and empty icon are the same for every push; only
        // flag, id and link vary.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Nouveau")
                .putExtra("title", "Mobile IN").putExtra("lien", lien).putExtra("flag", flag).putExtra("type", "categorie")
                .putExtra("nom_element", "Hôpitaux").putExtra("icon", "").putExtra("id", id));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shadowOf(manager).getAllNotifications().isEmpty();
            }
        });
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The saved intent is the one the notification's PendingIntent would launch, so it can be
        // inspected without a tap.
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void eachFlagOpensItsScreenWithItsExtras() throws Exception {
        Intent main = push("Main", "1", "");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The pushed id arrives as the string "1" and is read back as the int 1, next to redirect
        // 10 and the pushed type and name.
        assertEquals(10, main.getIntExtra("redirect", 0));
        assertEquals("categorie", main.getStringExtra("redirect_type"));
        assertEquals(1, main.getIntExtra("id", 0));
        assertEquals("Hôpitaux", main.getStringExtra("nom_element"));
        // Built from that intent, MainActivity must put a CategorieFragment in its frame and take
        // the pushed name as its title.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof CategorieFragment);
        assertEquals("Hôpitaux", opened.getTitle().toString());
        // MainActivity starts SynchronizeService, so clearing started services keeps deliver()
        // from picking up that service instead of GCMIntentService.
        shadowOf(app).clearStartedServices();

        Intent entreprise = push("Entreprise", "2", "");
        assertEquals(EntrepriseActivity.class.getName(), entreprise.getComponent().getClassName());
        assertEquals(2, entreprise.getIntExtra("id_offre", 0));

        Intent hotel = push("Hotel", "1", "");
        assertEquals(HotelActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals(1, ((com.mellevel.entite.Hotel) hotel.getSerializableExtra("hotel")).getId_hote());

        Intent event = push("Evenement", "2", "");
        assertEquals(DetailEvenementActivity.class.getName(), event.getComponent().getClassName());
        // Event and site screens get a whole list plus a position, so the list is indexed with the
        // position extra and must hold the pushed id there.
        assertEquals(2, ((List<Evenement>) event.getSerializableExtra("liste")).get(event.getIntExtra("position", -1)).getId_evenement());
        Intent site = push("Site", "2", "");
        assertEquals(DetailSiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(2, ((List<SiteTouristique>) site.getSerializableExtra("list_site")).get(site.getIntExtra("position", -1)).getId_site());
    }

    @Test
    public void aPushedNewsItemOpensAPageWithItsTitleTextAndPicture() throws Exception {
        // Waits until actu2.png exists in app storage, so the page built below can show that
        // picture.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Standard.isFilePresent(app, "actu2.png");
            }
        });
        Intent actu = push("Actu", "2", "");
        ActivityController<DetailActuActivity> screen = Robolectric.buildActivity(DetailActuActivity.class, actu);
        screen.setup();
        // recreate() acts as a screen turn, rebuilding the activity from its saved state.
        DetailActuActivity opened = screen.recreate().get();
        // Idling runs pending fragment work of the pager before its pages are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("a turn keeps one pager", 1, ((android.view.ViewGroup) opened.findViewById(R.id.container)).getChildCount());
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
        // page at the pushed position is found by that tag.
        View page = opened.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":"
                + actu.getIntExtra("position", -1)).getView();
        assertEquals("MTN Internet 1 Go", ((TextView) page.findViewById(R.id.titre_site)).getText().toString());
        assertEquals("1 Go valable 7 jours pour 1000 FCFA", ((TextView) page.findViewById(R.id.description_site)).getText().toString());
        // The image must not have been created from R.drawable.def.
        assertTrue(shadowOf(((ImageView) page.findViewById(R.id.image)).getDrawable()).getCreatedFromResId() != R.drawable.def);
        TestApp.up(page.findViewById(R.id.toolbar));
        assertTrue("the page shown holds the action bar: its up arrow closes the screen", opened.isFinishing());

        // The first screen is torn down before a second one is built from an empty site list,
        // whose adapter must report zero pages.
        screen.pause().stop().destroy();
        DetailActuActivity none = Robolectric.buildActivity(DetailActuActivity.class,
                new Intent(app, DetailActuActivity.class).putExtra("list_site", new java.util.ArrayList<com.mellevel.entite.SiteTouristique>())).setup().get();
        assertEquals("no news, no page", 0, ((android.support.v4.view.ViewPager) none.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void mustUpdateWinsOverTheFlagAndALinkOpensAsALink() throws Exception {
        // With a non-empty lien the tap opens the link as an ACTION_VIEW intent even though the
        // flag names a company screen.
        Intent link = push("Entreprise", "2", "http://127.0.0.1/promo");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/promo", link.getDataString());

        // commit() writes synchronously, so the next push already sees must_update and its
        // notification leads to AccueilActivity with the same flag and link.
        app.getSharedPreferences("Mobile_InPrefs", Context.MODE_PRIVATE).edit().putBoolean("must_update", true).commit();
        Intent update = push("Entreprise", "2", "http://127.0.0.1/promo");
        assertEquals(AccueilActivity.class.getName(), update.getComponent().getClassName());
    }

    @Test
    public void registrationKeepsTheIdAndEachEventIsBroadcast() throws Exception {
        // A REGISTRATION intent follows the same receiver-to-service path as a message.
        deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-42"));
        // Once a broadcast exists, the registration id is expected to be stored in Standard.regId.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shadowOf(app).getBroadcastIntents().isEmpty();
            }
        });
        assertEquals("reg-42", Standard.regId);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is taken, so broadcasts sent earlier in the test do not affect the
        // check.
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, last.getAction());
        assertEquals("Reg", last.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
    }
}
