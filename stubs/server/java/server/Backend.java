/*
 * Stands in for the app's backend, which is not available. A small working replacement on the
 * JDK's own HTTP server (com.sun.net.httpserver), bound to 127.0.0.1 only, plain Java 8, no
 * dependencies. It answers the app's "Apk/<name>.php" requests from the tables in data/ (one CSV
 * file per table, loaded at start) and serves placeholder images from www/. Uploads are kept in
 * memory, so the reads that follow show them. See stubs/server/README.md.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The replacement backend: a route table from php name to handler, over in-memory tables. */
public class Backend {

    /** Column holding a row's modification date (UTC, "yyyy-MM-dd HH:mm:ss"); never sent out. */
    static final String MARK = "DATE_MODIF";
    static final String ZERO_DATE = "0000-00-00 00:00:00";
    static final int PAGE_SIZE = 10;
    /** Colour names in the order of the shop's colour filter, whose indexes the app sends. */
    static final String[] COULEURS = {"Noir", "Blanc", "Rouge", "Jaune", "Bleu", "Violet", "Orange", "Indigo"};

    /** One URL's handler: form/query fields in, a String (sent as is) or JSON value out. */
    interface Route {
        Object handle(Map<String, String> p);
    }

    /** Thrown for a request that lacks what it needs; answered with status 400. */
    static final class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }

    static final class Table {
        final String name;
        final List<String> cols = new ArrayList<String>();
        final List<String> keys = new ArrayList<String>();
        final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

        Table(String name) {
            this.name = name;
        }
    }

    private final File root;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Table> tables = new TreeMap<String, Table>();
    /** Uploaded images, by path under the root ("www/images/article/article_5.jpg"). */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, Route> routes = new HashMap<String, Route>();

    private Backend(int port, File root) throws IOException {
        this.root = root;
        loadData(new File(root, "data"));
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    // ------------------------------------------------------------------ public API

    /** Starts the server on 127.0.0.1 (port 0 = a free port); root holds data/ and www/. */
    public static Backend start(int port, File root) {
        try {
            return new Backend(port, root);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** args[0] = port (default 8080), args[1] = root folder (default stubs/server). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File root = new File(args.length > 1 ? args[1] : "stubs/server");
        final Backend b = start(port, root);
        System.out.println("Backend stub on http://127.0.0.1:" + b.port() + "/ (data: "
                + new File(root, "data").getAbsolutePath() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        new CountDownLatch(1).await();
    }

    /**
     * Inserts or replaces (merges) a row by the table's key column(s), as an admin would, and
     * stamps its modification date so the next sync brings it. Put "SUP_..."="1" to delete it on
     * the app side at the next sync.
     */
    public synchronized void put(String table, Map<String, String> row) {
        Table t = tables.get(table);
        if (t == null) {
            t = new Table(table);
            t.cols.addAll(row.keySet());
            if (!t.cols.isEmpty()) t.keys.add(t.cols.get(0));
            tables.put(table, t);
        }
        Map<String, String> existing = null;
        for (Map<String, String> r : t.rows) {
            if (sameKey(t, r, row)) {
                existing = r;
                break;
            }
        }
        if (existing == null) {
            existing = blankRow(t);
            t.rows.add(existing);
            if (!t.keys.isEmpty() && isBlank(row.get(t.keys.get(0))) && t.keys.size() == 1) {
                existing.put(t.keys.get(0), String.valueOf(nextId(t)));
            }
        }
        for (Map.Entry<String, String> e : row.entrySet()) {
            if (!t.cols.contains(e.getKey())) t.cols.add(e.getKey());
            if (!(t.keys.contains(e.getKey()) && isBlank(e.getValue()))) {
                existing.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        stamp(t, existing);
    }

    /** Stops answering Apk/<php>, as a backend whose script broke would: the app gets 404. */
    public synchronized void remove(String php) {
        routes.remove(php);
    }

    /** A copy of a table's rows (uploads included); empty for an unknown table. */
    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        Table t = tables.get(table);
        if (t != null) {
            for (Map<String, String> r : t.rows) out.add(new LinkedHashMap<String, String>(r));
        }
        return out;
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        // Sync steps: the app posts last_date, the answer is a JSON array of the rows changed since.
        String[][] sync = {
            {"actu", "actu"}, {"agence", "agence"}, {"agence_voyage", "agence_voyage"}, {"avoir", "avoir"},
            {"banque", "banque"}, {"barre_defilante", "barre_defilante"}, {"bon_plan", "operateurbonplan"},
            {"categorie", "categorie"}, {"destination_voyage", "destination_voyage"}, {"entreprise", "entreprise"},
            {"entreprise_transfert", "entreprise_transfert"}, {"evenement", "evenement"}, {"guichet", "guichet"},
            {"hotel", "hotel"}, {"mobile_money_rubrique", "mobilemoneyrubrique"},
            {"mode_roaming_zone", "moderoamingzone"}, {"offre", "offre"}, {"offrezone", "pharmacie"},
            {"operateur", "operateur"}, {"paiement", "paiement"}, {"pharmacie_garde", "pharmacie_garde"},
            {"prices", "price"}, {"roaming_mode", "roamingmode"}, {"roaming_pays", "roamingpays"},
            {"roaming_tarif_mtn", "roamingtarifmtn"}, {"roaming_tarif_orange", "roamingtariforange"},
            {"roaming_zone", "roamingzone"}, {"service", "service"}, {"service_hotel", "service_hotel"},
            {"site", "sitetouristique"}, {"slide_accueil", "slide_accueil"},
            {"slide_mobile_money", "slidemobilemoney"}, {"slide_operateur", "slide_operateur"},
            {"slide_souscat", "slide_sous_cat"}, {"souscategoriecomplet", "souscategorieoperateur"},
            {"sous_operation", "sousoperation"}, {"tarif_operation", "tarifsoperation"},
            {"tarif_sous_operation", "tarifsousoperation"}, {"trajet_voyage", "trajet_voyage"},
            {"trouver", "trouver"}, {"type_operation", "typeoperation"}, {"universite", "universite"},
            {"ville", "ville"}, {"zone", "zone"}, {"zone_roaming_pays", "zoneroamingpays"},
        };
        for (String[] s : sync) {
            final String table = s[1];
            routes.put(s[0] + ".php", p -> since(table, p.get("last_date")));
        }

        // Offers: counts of likes and comments, comments, likes.
        routes.put("syncLike.php", p -> {
            List<Object> out = new ArrayList<Object>();
            Set<String> seen = new LinkedHashSet<String>();
            for (Map<String, String> a : where("avoir", "ID_CATEGORIE", need(p, "id_categorie"))) {
                if (!"1".equals(a.get("SUP_AVOIR")) && seen.add(a.get("ID_OFFRE"))) out.add(offerCounts(a.get("ID_OFFRE")));
            }
            return out;
        });
        routes.put("comments_likes.php", p -> {
            List<Object> out = new ArrayList<Object>();
            for (String id : idList(p.get("id_offre"))) out.add(offerCounts(id));
            return out;
        });
        routes.put("commentaire_offre.php", p -> {
            String id = need(p, "id_offre");
            List<Object> out = new ArrayList<Object>();
            out.add(obj("likes", count("like", "ID_OFFRE", id)));
            for (Map<String, String> c : where("commentaire", "ID_OFFRE", id)) {
                out.add(comment(c, "ID_COMMENTAIRE", "ID_OFFRE"));
            }
            return out;
        });
        routes.put("upload_comments.php", this::uploadComment);
        routes.put("upload_like.php", this::uploadLike);

        // Events: comment lists and counts.
        routes.put("comments_event.php", p -> {
            String id = need(p, "id_evenement");
            List<Map<String, String>> list = where("commentaire_event", "ID_EVENEMENT", id);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, String> c : list) {
                Map<String, Object> o = comment(c, "ID_COMMENTAIRE_EVENT", "ID_EVENEMENT");
                o.put("nbre_comment", list.size());
                out.add(o);
            }
            return out;
        });
        routes.put("comments_events.php", p -> {
            List<Object> out = new ArrayList<Object>();
            for (String id : idList(p.get("id_offre"))) {
                out.add(obj("ID_EVENEMENT", id, "nbre_comment", count("commentaire_event", "ID_EVENEMENT", id)));
            }
            return out;
        });

        // Tourist sites, hotels and articles: galleries, comments, reviews.
        routes.put("galerie_site.php", p -> galerie("site", need(p, "id_site")));
        routes.put("galerie_hotel.php", p -> galerie("hotel", need(p, "id_hotel")));
        routes.put("galerie_article.php", p -> galerie("article", need(p, "id_hotel", "id_article")));
        // A user's picture for a site's or a hotel's gallery (TakeImageGaleryActivity).
        routes.put("upload_galerie.php", p -> {
            Map<String, String> row = new HashMap<String, String>();
            row.put("TYPE", need(p, "type"));
            row.put("ID_ELEMENT", need(p, "id_"));
            row.put("TEXTE", g(p, "texte"));
            row.put("MEDIA", saveImage("galerie", "galerie_" + nextId(table("galerie")) + ".png", p.get("image")));
            put("galerie", row);
            return "success";
        });
        routes.put("comment_site.php", p -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, String> c : where("commentaire_site", "IDSITE", need(p, "id_site"))) {
                out.add(comment(c, "ID_COMMENTAIRE", "IDSITE"));
            }
            return out;
        });
        routes.put("avis_hotel.php", p -> avis("hotel", need(p, "id_hotel")));
        routes.put("avis_article.php", p -> avis("article", need(p, "id_hotel", "id_article")));
        routes.put("upload_avis.php", p -> uploadAvis("hotel", need(p, "id_hotel"), p));
        routes.put("upload_avis_article.php", p -> uploadAvis("article", need(p, "id_article", "id_hotel"), p));

        // Shop.
        routes.put("categorie_shop.php", p -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, String> c : live("categorie_shop")) {
                int n = 0;
                for (Map<String, String> a : table("article").rows) {
                    if (inShopCategory(a, c.get("IDCATEGORIE"))) n++;
                }
                out.add(obj("IDCATEGORIE", c.get("IDCATEGORIE"), "NOMCATEGORIE", c.get("NOMCATEGORIE"),
                        "IDCATEGORIEPARENT", orZero(c.get("IDCATEGORIEPARENT")), "nbre", n));
            }
            return out;
        });
        routes.put("add_article_process.php", p -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, String> c : live("categorie_shop")) {
                out.add(obj("v_type", "categorie", "IDCATEGORIE", c.get("IDCATEGORIE"),
                        "NOMCATEGORIE", c.get("NOMCATEGORIE"), "IDCATEGORIEPARENT", orZero(c.get("IDCATEGORIEPARENT"))));
            }
            for (Map<String, String> v : live("ville")) {
                out.add(obj("v_type", "ville", "ID_VILLE", v.get("ID_VILLE"), "NOM_VILLE", v.get("NOM_VILLE")));
            }
            for (Map<String, String> z : live("zone")) {
                out.add(obj("v_type", "zone", "ID_ZONE", z.get("ID_ZONE"), "ID_VILLE", z.get("ID_VILLE"),
                        "NOM_ZONE", z.get("NOM_ZONE")));
            }
            return out;
        });
        routes.put("articles.php", this::articles);
        routes.put("upload_article.php", this::uploadArticle);
        routes.put("manageArticle.php", this::manageArticle);
        routes.put("nbre_vue_article.php", p -> {
            Map<String, String> a = find("article", "IDARTICLE", need(p, "id_article"));
            if (a == null) throw new Bad("unknown article");
            a.put("NBREVUE", String.valueOf(toInt(a.get("NBREVUE")) + 1));
            return a.get("NBREVUE");
        });

        // Travel.
        routes.put("top_destination.php", p -> topDestinations());
        routes.put("historique_search_agence.php", p -> {
            List<String> ids = new ArrayList<String>(Arrays.asList(s(p, "id_").split(",")));
            Collections.reverse(ids); // the app appends the newest search last
            ids = idList(String.join(",", ids));
            List<Object> out = new ArrayList<Object>();
            for (String id : ids) {
                Map<String, String> d = find("destination_voyage", "ID_DESTINATION", id);
                if (d != null && !deleted(d)) out.add(destination(d));
                if (out.size() == 5) break;
            }
            return out;
        });

        // Suggestions and positions sent by users: stored as received.
        String[][] stores = {
            {"upload_suggestion", "suggestion"}, {"upload_position", "position"},
            {"upload_suggestion_event", "suggestion_event"}, {"upload_suggestion_prix", "suggestion_prix"},
            {"upload_suggestion_site", "suggestion_site"}, {"upload_suggestion_transfert", "suggestion_transfert"},
            {"upload_suggestion_voyage", "suggestion_voyage"},
        };
        for (String[] s : stores) {
            final String table = s[1];
            routes.put(s[0] + ".php", p -> {
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("ID", "");
                row.putAll(p);
                row.put("DATE_ENVOI", localNow());
                insert(table, row);
                return "success";
            });
        }

        // Users.
        routes.put("verification_numero.php", p ->
                userByNumber(need(p, "numero", "telephone")) != null ? "true" : "false");
        routes.put("register_user.php", this::register);
    }

    // ------------------------------------------------------------------ handlers

    /** Rows of a table whose modification date is at or after last_date (all when none sent). */
    private List<Object> since(String table, String last) {
        String from = normDate(last);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> r : table(table).rows) {
            String m = isBlank(r.get(MARK)) ? ZERO_DATE : r.get(MARK);
            if (m.compareTo(from) < 0) continue;
            Map<String, Object> o = new LinkedHashMap<String, Object>(r);
            o.remove(MARK);
            if (table.equals("offre")) {
                o.put("nbre_like", count("like", "ID_OFFRE", r.get("ID_OFFRE")));
                o.put("nbre_comment", count("commentaire", "ID_OFFRE", r.get("ID_OFFRE")));
            }
            out.add(o);
        }
        return out;
    }

    private Map<String, Object> offerCounts(String id) {
        return obj("ID_OFFRE", id, "nbre_like", count("like", "ID_OFFRE", id),
                "nbre_comment", count("commentaire", "ID_OFFRE", id));
    }

    /** A comment row as the app reads it, with the author's name and picture. */
    private Map<String, Object> comment(Map<String, String> c, String idKey, String parentKey) {
        Map<String, String> u = find("utilisateur", "ID_USER", c.get("ID_USER"));
        return obj(idKey, c.get(idKey), parentKey, c.get(parentKey), "ID_USER", c.get("ID_USER"),
                "NOM_USER", u == null ? "" : g(u, "NOM"), "COMMENTAIRE", g(c, "COMMENTAIRE"),
                "PROFILE_PICTURE", u == null ? "" : g(u, "PROFILE_PICTURE"), "DATE_COMMENTAIRE", g(c, "DATE_COMMENTAIRE"));
    }

    /** Offer comment by default; "event" = event comment; "site" = tourist-site comment. Answers the new id. */
    private Object uploadComment(Map<String, String> p) {
        String text = need(p, "commentaire");
        String user = s(p, "id_user");
        Map<String, String> row = new LinkedHashMap<String, String>();
        String table;
        if (!isBlank(p.get("site"))) {
            table = "commentaire_site";
            row.put("ID_COMMENTAIRE", "");
            row.put("IDSITE", need(p, "id_offre", "id_site"));
        } else if (!isBlank(p.get("event"))) {
            table = "commentaire_event";
            row.put("ID_COMMENTAIRE_EVENT", "");
            row.put("ID_EVENEMENT", p.get("event"));
        } else {
            table = "commentaire";
            row.put("ID_COMMENTAIRE", "");
            row.put("ID_OFFRE", need(p, "id_offre"));
        }
        row.put("ID_USER", user);
        row.put("COMMENTAIRE", text);
        row.put("DATE_COMMENTAIRE", localNow());
        Map<String, String> r = insert(table, row);
        return r.get(table(table).keys.get(0));
    }

    /** action 0 = like (answers "likeId,count"), action 1 = unlike (answers "count"). */
    private Object uploadLike(Map<String, String> p) {
        String offre = need(p, "id_offre");
        String user = s(p, "id_user");
        Table t = table("like");
        if ("1".equals(s(p, "action"))) {
            for (java.util.Iterator<Map<String, String>> it = t.rows.iterator(); it.hasNext(); ) {
                Map<String, String> r = it.next();
                if (offre.equals(r.get("ID_OFFRE")) && user.equals(r.get("ID_USER"))) it.remove();
            }
            return String.valueOf(count("like", "ID_OFFRE", offre));
        }
        Map<String, String> like = null;
        for (Map<String, String> r : t.rows) {
            if (offre.equals(r.get("ID_OFFRE")) && user.equals(r.get("ID_USER"))) like = r;
        }
        if (like == null) {
            like = insert("like", row("ID_LIKE", "", "ID_OFFRE", offre, "ID_USER", user, "DATE_LIKE", localNow()));
        }
        return like.get("ID_LIKE") + "," + count("like", "ID_OFFRE", offre);
    }

    /** Gallery of an article, hotel or site: [{IDGALERIE, MEDIA, TEXTE}], "" when there is none. */
    private Object galerie(String type, String id) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> r : table("galerie").rows) {
            if (type.equals(r.get("TYPE")) && id.equals(r.get("ID_ELEMENT"))) {
                out.add(obj("IDGALERIE", r.get("IDGALERIE"), "MEDIA", g(r, "MEDIA"), "TEXTE", g(r, "TEXTE")));
            }
        }
        return out.isEmpty() ? "" : out;
    }

    /** Reviews, newest first, each carrying the per-level counts and the mean; "" when none. */
    private Object avis(String type, String id) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : table("avis").rows) {
            if (type.equals(r.get("TYPE")) && id.equals(r.get("ID_ELEMENT"))) list.add(r);
        }
        if (list.isEmpty()) return "";
        list.sort(byIntDesc("IDAVIS"));
        int[] n = new int[6];
        double sum = 0;
        for (Map<String, String> r : list) {
            int note = Math.max(1, Math.min(5, toInt(r.get("NOTE"))));
            n[note]++;
            sum += note;
        }
        double moyenne = Math.round(sum / list.size() * 10) / 10.0;
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> r : list) {
            Map<String, String> u = find("utilisateur", "ID_USER", r.get("ID_USER"));
            out.add(obj("IDAVIS", r.get("IDAVIS"), "ID_USER", g(r, "ID_USER"), "NOM_USER", u == null ? "" : g(u, "NOM"),
                    "prof", u == null ? "" : g(u, "PROFILE_PICTURE"), "NOTE", r.get("NOTE"), "TITRE", g(r, "TITRE"),
                    "DESCRIPTION", g(r, "DESCRIPTION"), "DATEAVIS", g(r, "DATEAVIS"),
                    "nbre_exelent", n[5], "nbre_tresbon", n[4], "nbre_moyen", n[3], "nbre_mediocre", n[2],
                    "nbre_horrible", n[1], "moyenne", moyenne));
        }
        return out;
    }

    private Object uploadAvis(String type, String id, Map<String, String> p) {
        double note;
        try {
            note = Double.parseDouble(need(p, "note"));
        } catch (NumberFormatException e) {
            throw new Bad("note");
        }
        Map<String, String> r = insert("avis", row("IDAVIS", "", "TYPE", type, "ID_ELEMENT", id,
                "ID_USER", s(p, "id_utilisateur", "id_user"), "NOTE", String.valueOf(Math.round(note)),
                "TITRE", s(p, "titre"), "DESCRIPTION", s(p, "description"), "DATEAVIS", localNow()));
        return obj("success", 1, "IDAVIS", r.get("IDAVIS"));
    }

    /**
     * The shop's article lists. Modes, in this order: id_user (my articles), id_article
     * (recommended: same top category), search (auto-complete), q/recherche with id_articles (search),
     * id_articles alone (history), otherwise the browse feed filtered by id_categorie,
     * id_sous_categorie, q (a category name), taille (AVENDRE/ALOUER), couleur ("a/0/3/b"),
     * prix ("a/min/b/max/c"), page.
     */
    private Object articles(Map<String, String> p) {
        List<Map<String, String>> all = new ArrayList<Map<String, String>>(table("article").rows);
        all.sort(byIntDesc("IDARTICLE"));
        List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
        if (p.containsKey("id_user")) {
            for (Map<String, String> a : all) if (p.get("id_user").equals(a.get("ID_USER"))) hits.add(a);
            return hits.isEmpty() ? "" : articleList(hits);
        }
        if (p.containsKey("id_article")) {
            Map<String, String> ref = find("article", "IDARTICLE", p.get("id_article"));
            if (ref != null) {
                String top = topOf(ref.get("IDCATEGORIE"));
                for (Map<String, String> a : all) {
                    if (a != ref && top.equals(topOf(a.get("IDCATEGORIE")))) hits.add(a);
                }
            }
            return hits.isEmpty() ? "" : articleList(page(hits, 0));
        }
        if (p.containsKey("search")) {
            String q = fold(p.get("search"));
            for (Map<String, String> a : all) if (fold(g(a, "TITRE")).contains(q)) hits.add(a);
            return hits.isEmpty() ? "" : articleList(page(hits, 0));
        }
        String q = p.containsKey("q") ? p.get("q") : p.get("recherche");
        int page = toInt(p.get("page"));
        if (p.containsKey("id_articles") && !isBlank(q)) {
            String f = fold(q);
            for (Map<String, String> a : all) {
                Map<String, String> c = find("categorie_shop", "IDCATEGORIE", a.get("IDCATEGORIE"));
                String text = g(a, "TITRE") + " " + g(a, "DESCRIPTION") + " " + g(a, "MARQUE") + " " + (c == null ? "" : g(c, "NOMCATEGORIE"));
                if (fold(text).contains(f)) hits.add(a);
            }
            return articleList(page(hits, page));
        }
        if (p.containsKey("id_articles") && !p.containsKey("page")) {
            for (String id : idList(p.get("id_articles"))) {
                Map<String, String> a = find("article", "IDARTICLE", id);
                if (a != null) hits.add(a);
            }
            return articleList(hits);
        }
        String cat = s(p, "id_categorie");
        String sousCat = s(p, "id_sous_categorie", "id_souscategorie");
        if (cat.isEmpty() && !isBlank(q)) {
            for (Map<String, String> c : table("categorie_shop").rows) {
                if (fold(g(c, "NOMCATEGORIE")).equals(fold(q))) cat = c.get("IDCATEGORIE");
            }
        }
        String vente = s(p, "taille", "offre");
        String typeVente = vente.equalsIgnoreCase("AVENDRE") ? "A vendre" : vente.equalsIgnoreCase("ALOUER") ? "A louer" : "";
        List<String> couleurs = new ArrayList<String>();
        for (String part : s(p, "couleur").split("/")) {
            int i = part.matches("\\d+") ? Integer.parseInt(part) : -1;
            if (i >= 0 && i < COULEURS.length) couleurs.add(fold(COULEURS[i]));
        }
        double[] range = priceRange(s(p, "prix", "budget"));
        for (Map<String, String> a : all) {
            if (!cat.isEmpty() && !cat.equals("0") && !inShopCategory(a, cat)) continue;
            if (!sousCat.isEmpty() && !sousCat.equals("0") && !sousCat.equals(a.get("IDCATEGORIE"))) continue;
            if (!typeVente.isEmpty() && !typeVente.equalsIgnoreCase(g(a, "AVENDRE"))) continue;
            if (!couleurs.isEmpty()) {
                boolean any = false;
                for (String c : couleurs) any |= fold(g(a, "COULEUR")).contains(c);
                if (!any) continue;
            }
            double prix = toDouble(a.get("PRIX"));
            if (range != null && (prix < range[0] || (range[1] > 0 && prix > range[1]))) continue;
            hits.add(a);
        }
        return articleList(page(hits, page));
    }

    private List<Object> articleList(List<Map<String, String>> list) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> a : list) {
            Map<String, String> c = find("categorie_shop", "IDCATEGORIE", a.get("IDCATEGORIE"));
            Map<String, String> parent = c == null ? null : find("categorie_shop", "IDCATEGORIE", c.get("IDCATEGORIEPARENT"));
            Map<String, String> z = find("zone", "ID_ZONE", a.get("ID_ZONE"));
            Map<String, String> v = z == null ? null : find("ville", "ID_VILLE", z.get("ID_VILLE"));
            Map<String, String> u = find("utilisateur", "ID_USER", a.get("ID_USER"));
            out.add(obj("IDARTICLE", a.get("IDARTICLE"), "IDCATEGORIE", g(a, "IDCATEGORIE"),
                    "NOMCATEGORIE", c == null ? "" : g(c, "NOMCATEGORIE"),
                    "cat", parent != null ? g(parent, "NOMCATEGORIE") : c == null ? "" : g(c, "NOMCATEGORIE"),
                    "TITRE", g(a, "TITRE"), "DESCRIPTION", g(a, "DESCRIPTION"), "PRIX", g(a, "PRIX"),
                    "COULEUR", g(a, "COULEUR"), "TAILLE", g(a, "TAILLE"), "MARQUE", g(a, "MARQUE"), "ETAT", g(a, "ETAT"),
                    "AVENDRE", g(a, "AVENDRE"), "IMG", g(a, "IMG"), "NBREVUE", orZero(a.get("NBREVUE")),
                    "ID_USER", orZero(a.get("ID_USER")), "NOM_USER", u == null ? "" : g(u, "NOM"),
                    "LOGIN", u == null ? "" : g(u, "EMAIL"), "NUMERO", u == null ? "" : g(u, "NUMERO"),
                    "ID_ZONE", g(a, "ID_ZONE"), "NOM_ZONE", z == null ? "" : g(z, "NOM_ZONE"),
                    "NOM_VILLE", v == null ? "" : g(v, "NOM_VILLE"), "DATE_AJOUT", g(a, "DATE_AJOUT")));
        }
        return out;
    }

    /** Stores an article with its base64 pictures ("image", then "imag_e0".."imag_e<img_size-1>"). */
    private Object uploadArticle(Map<String, String> p) {
        Map<String, String> a = insert("article", row("IDARTICLE", "", "IDCATEGORIE", need(p, "id_categorie"),
                "ID_USER", s(p, "id_utilisateur", "id_user"), "ID_ZONE", s(p, "id_zone"), "TITRE", need(p, "titre"),
                "DESCRIPTION", s(p, "description"), "PRIX", price(s(p, "prix")), "COULEUR", s(p, "couleur"),
                "TAILLE", s(p, "taille"), "MARQUE", s(p, "marque"), "ETAT", s(p, "etat"), "AVENDRE", s(p, "vendre"),
                "IMG", "", "NBREVUE", "0", "DATE_AJOUT", localNow()));
        String id = a.get("IDARTICLE");
        String img = saveImage("article", "article_" + id + ".jpg", p.get("image"));
        if (img != null) a.put("IMG", img);
        int n = Math.max(toInt(p.get("img_size")), 0);
        for (int i = 0; i < n || p.containsKey("imag_e" + i); i++) {
            String media = saveImage("galerie", "article_" + id + "_" + i + ".jpg", p.get("imag_e" + i));
            if (media != null) {
                insert("galerie", row("IDGALERIE", "", "TYPE", "article", "ID_ELEMENT", id, "MEDIA", media, "TEXTE", g(a, "TITRE")));
            }
        }
        return obj("success", 1, "IDARTICLE", id);
    }

    /** action=modifier (titre, description, prix) or action=supprimer, for id_article. */
    private Object manageArticle(Map<String, String> p) {
        Map<String, String> a = find("article", "IDARTICLE", need(p, "id_article"));
        if (a == null) throw new Bad("unknown article");
        String action = s(p, "action");
        if (action.equals("supprimer")) {
            table("article").rows.remove(a);
            for (java.util.Iterator<Map<String, String>> it = table("galerie").rows.iterator(); it.hasNext(); ) {
                Map<String, String> r = it.next();
                if ("article".equals(r.get("TYPE")) && a.get("IDARTICLE").equals(r.get("ID_ELEMENT"))) it.remove();
            }
            return "success";
        }
        if (!action.equals("modifier")) throw new Bad("action");
        if (p.containsKey("titre")) a.put("TITRE", p.get("titre"));
        if (p.containsKey("description")) a.put("DESCRIPTION", p.get("description"));
        if (p.containsKey("prix")) a.put("PRIX", price(p.get("prix")));
        stamp(table("article"), a);
        return "success";
    }

    /** Destinations ranked by trips arriving there and hotels in them; IDHOTEL = one such hotel. */
    private List<Object> topDestinations() {
        List<Map<String, String>> list = live("destination_voyage");
        final Map<String, Integer> score = new HashMap<String, Integer>();
        for (Map<String, String> d : list) {
            String id = d.get("ID_DESTINATION");
            score.put(id, count("trajet_voyage", "ARRIVE", id) + count("hotel", "IDVILLE", id));
        }
        list.sort((x, y) -> score.get(y.get("ID_DESTINATION")) - score.get(x.get("ID_DESTINATION")));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> d : list) out.add(destination(d));
        return out;
    }

    private Map<String, Object> destination(Map<String, String> d) {
        Map<String, Object> o = obj("ID_DESTINATION", d.get("ID_DESTINATION"), "NOM_DESTINATION", g(d, "NOM_DESTINATION"),
                "PAYS", g(d, "PAYS"), "PHOTO_DESTINATION", g(d, "PHOTO_DESTINATION"));
        for (Map<String, String> h : live("hotel")) {
            if (g(h, "IDVILLE").equals(d.get("ID_DESTINATION"))) {
                o.put("IDHOTEL", h.get("IDHOTEL"));
                break;
            }
        }
        return o;
    }

    /**
     * Registers a user: numero (or telephone), nom (or name), email, facebook_id, twitter_id,
     * pays, code_pays, filename (picture name) or image (base64 picture). Answers
     * {"success":1,"id_user":N,...}; a number already registered answers success 0 with its id.
     */
    private Object register(Map<String, String> p) {
        String numero = need(p, "numero", "telephone", "phone");
        Map<String, String> known = userByNumber(numero);
        if (known != null) {
            return obj("success", 0, "id_user", known.get("ID_USER"), "message", "Ce numéro existe déjà");
        }
        Map<String, String> u = insert("utilisateur", row("ID_USER", "", "NOM", s(p, "nom", "name"), "NUMERO", numero,
                "EMAIL", s(p, "email", "mail"), "FACEBOOK_ID", s(p, "facebook_id"), "TWITTER_ID", s(p, "twitter_id"),
                "PAYS", s(p, "pays", "country"), "CODE_PAYS", s(p, "code_pays", "country_code", "indicatif"),
                "PROFILE_PICTURE", s(p, "filename", "photo", "profile_picture"), "DATE_INSCRIPTION", localNow()));
        String img = saveImage("Profile_Image", "user_" + u.get("ID_USER") + ".png", p.get("image"));
        if (img != null) u.put("PROFILE_PICTURE", img);
        return obj("success", 1, "id_user", u.get("ID_USER"), "user_id", u.get("ID_USER"),
                "nom", g(u, "NOM"), "filename", g(u, "PROFILE_PICTURE"));
    }

    // ------------------------------------------------------------------ table helpers

    private Table table(String name) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table(name);
            tables.put(name, t);
        }
        return t;
    }

    private Map<String, String> find(String table, String col, String value) {
        if (value == null) return null;
        for (Map<String, String> r : table(table).rows) if (value.equals(r.get(col))) return r;
        return null;
    }

    private List<Map<String, String>> where(String table, String col, String value) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : table(table).rows) if (value != null && value.equals(r.get(col))) out.add(r);
        return out;
    }

    private int count(String table, String col, String value) {
        return where(table, col, value).size();
    }

    /** Rows not flagged deleted (a SUP_... column at 1). */
    private List<Map<String, String>> live(String table) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : table(table).rows) if (!deleted(r)) out.add(r);
        return out;
    }

    private static boolean deleted(Map<String, String> r) {
        for (Map.Entry<String, String> e : r.entrySet()) {
            if (e.getKey().startsWith("SUP_") && "1".equals(e.getValue())) return true;
        }
        return false;
    }

    /** Appends a row, giving it the next id when its (single) key is blank, and stamps it. */
    private Map<String, String> insert(String table, Map<String, String> values) {
        Table t = table(table);
        if (t.cols.isEmpty()) {
            t.cols.addAll(values.keySet());
            t.keys.add(t.cols.get(0));
        }
        Map<String, String> r = blankRow(t);
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (!t.cols.contains(e.getKey())) t.cols.add(e.getKey());
            r.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        String key = t.keys.get(0);
        if (isBlank(values.get(key))) r.put(key, String.valueOf(nextId(t)));
        t.rows.add(r);
        stamp(t, r);
        return r;
    }

    /** A row with every column present: "0" where the column holds only numbers, "" elsewhere. */
    private static Map<String, String> blankRow(Table t) {
        Map<String, String> r = new LinkedHashMap<String, String>();
        for (String c : t.cols) {
            boolean numeric = !t.rows.isEmpty() || c.startsWith("SUP_");
            for (Map<String, String> o : t.rows) numeric &= g(o, c).matches("-?\\d+(\\.\\d+)?");
            r.put(c, numeric ? "0" : "");
        }
        return r;
    }

    private static void stamp(Table t, Map<String, String> r) {
        if (!t.cols.contains(MARK)) t.cols.add(MARK);
        r.put(MARK, utcNow());
    }

    private static boolean sameKey(Table t, Map<String, String> a, Map<String, String> b) {
        if (t.keys.isEmpty()) return false;
        for (String k : t.keys) {
            if (isBlank(b.get(k)) || !b.get(k).equals(a.get(k))) return false;
        }
        return true;
    }

    private static long nextId(Table t) {
        long max = 0;
        String key = t.keys.isEmpty() ? null : t.keys.get(0);
        for (Map<String, String> r : t.rows) {
            try {
                max = Math.max(max, Long.parseLong(g(r, key)));
            } catch (NumberFormatException ignored) {
                // non-numeric keys do not count
            }
        }
        return max + 1;
    }

    private boolean inShopCategory(Map<String, String> article, String cat) {
        String own = g(article, "IDCATEGORIE");
        return own.equals(cat) || parentOf(own).equals(cat);
    }

    private String parentOf(String shopCategory) {
        Map<String, String> c = find("categorie_shop", "IDCATEGORIE", shopCategory);
        return c == null ? "" : orZero(c.get("IDCATEGORIEPARENT"));
    }

    /** The top shop category of a category: its parent, or itself when it has none. */
    private String topOf(String shopCategory) {
        String parent = parentOf(shopCategory);
        return parent.isEmpty() || parent.equals("0") ? (shopCategory == null ? "" : shopCategory) : parent;
    }

    private Map<String, String> userByNumber(String numero) {
        String n = phone(numero);
        for (Map<String, String> u : table("utilisateur").rows) {
            if (!n.isEmpty() && n.equals(phone(u.get("NUMERO")))) return u;
        }
        return null;
    }

    /** Saves an uploaded base64 picture in memory under www/images/<folder>/; null when none. */
    private String saveImage(String folder, String name, String base64) {
        if (isBlank(base64)) return null;
        try {
            files.put("www/images/" + folder + "/" + name, Base64.getMimeDecoder().decode(base64));
            return name;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ data files

    /** Loads every data/<table>.csv: ';'-separated, a header line, '*' marks key columns. */
    private void loadData(File dir) throws IOException {
        File[] list = dir.listFiles((d, n) -> n.endsWith(".csv"));
        if (list == null) return;
        Arrays.sort(list);
        for (File f : list) {
            List<List<String>> lines = readCsv(new String(readAll(new FileInputStream(f)), StandardCharsets.UTF_8));
            if (lines.isEmpty()) continue;
            Table t = table(f.getName().substring(0, f.getName().length() - 4));
            for (String h : lines.get(0)) {
                String c = h.trim();
                if (c.startsWith("*")) {
                    c = c.substring(1);
                    t.keys.add(c);
                }
                t.cols.add(c);
            }
            if (t.keys.isEmpty()) t.keys.add(t.cols.get(0));
            for (List<String> line : lines.subList(1, lines.size())) {
                Map<String, String> r = new LinkedHashMap<String, String>();
                for (int i = 0; i < t.cols.size(); i++) r.put(t.cols.get(i), i < line.size() ? line.get(i) : "");
                t.rows.add(r);
            }
        }
    }

    /** CSV with ';' between fields; a field may be quoted with "..." ("" inside for a quote). */
    static List<List<String>> readCsv(String text) {
        if (text.startsWith("\uFEFF")) text = text.substring(1);
        List<List<String>> out = new ArrayList<List<String>>();
        List<String> line = new ArrayList<String>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        boolean any = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    cell.append(c);
                }
            } else if (c == '"') {
                quoted = true;
                any = true;
            } else if (c == ';') {
                line.add(cell.toString());
                cell.setLength(0);
                any = true;
            } else if (c == '\n' || c == '\r') {
                if (any || cell.length() > 0) {
                    line.add(cell.toString());
                    out.add(line);
                }
                line = new ArrayList<String>();
                cell.setLength(0);
                any = false;
            } else {
                cell.append(c);
                any = true;
            }
        }
        if (any || cell.length() > 0) {
            line.add(cell.toString());
            out.add(line);
        }
        return out;
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/Apk/")) {
                Map<String, String> p = new LinkedHashMap<String, String>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(ex.getRequestBody());
                if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), p);
                }
                Route route = routes.get(path.substring(5));
                if (route == null) {
                    send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Object out;
                try {
                    synchronized (this) {
                        out = route.handle(p);
                    }
                } catch (Bad b) {
                    send(ex, 400, "text/plain; charset=UTF-8", ("Bad request: " + b.getMessage()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String text = out instanceof String ? (String) out : Json.write(out);
                ex.getResponseHeaders().set("Cache-Control", "no-cache");
                send(ex, 200, "text/html; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/www/")) {
                String rel = path.substring(1);
                byte[] data;
                synchronized (this) {
                    data = files.get(rel);
                }
                if (data == null) {
                    File www = new File(root, "www").getCanonicalFile();
                    File f = new File(root, rel).getCanonicalFile();
                    if (f.getPath().startsWith(www.getPath() + File.separator) && f.isFile()) {
                        data = readAll(new FileInputStream(f));
                    }
                }
                if (data == null) {
                    send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String lower = rel.toLowerCase(Locale.ROOT);
                    send(ex, 200, lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg", data);
                }
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    // ------------------------------------------------------------------ small helpers

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** The first of the fields that is present, or "". */
    private static String s(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.get(k) != null) return p.get(k).trim();
        return "";
    }

    /** Like s(), but the request is refused (400) when none is present and non-blank. */
    private static String need(Map<String, String> p, String... keys) {
        for (String k : keys) if (!isBlank(p.get(k))) return p.get(k).trim();
        throw new Bad("missing " + keys[0]);
    }

    private static String g(Map<String, String> r, String key) {
        String v = r == null || key == null ? null : r.get(key);
        return v == null ? "" : v;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String orZero(String s) {
        return isBlank(s) ? "0" : s;
    }

    private static int toInt(String s) {
        return (int) toDouble(s);
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** "4,9,,4" gives [4, 9]: distinct, in order, blanks dropped. */
    private static List<String> idList(String s) {
        Set<String> ids = new LinkedHashSet<String>();
        if (s != null) for (String id : s.split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        return new ArrayList<String>(ids);
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(page, 0) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static Comparator<Map<String, String>> byIntDesc(final String key) {
        return (a, b) -> Long.compare((long) toDouble(g(b, key)), (long) toDouble(g(a, key)));
    }

    /** "a/500/b/2000/c" gives [500, 2000]; a max of 0 means no upper bound; null when absent. */
    private static double[] priceRange(String s) {
        String[] parts = s.split("/");
        if (parts.length < 4 || !parts[0].equals("a")) return null;
        return new double[] {toDouble(parts[1]), toDouble(parts[3])};
    }

    /** Keeps the number of a price the app may send back with its " FCFA" suffix. */
    private static String price(String s) {
        return s.replaceAll("(?i)\\s*FCFA\\s*$", "").trim();
    }

    /** Digits only, without Cameroon's 237 prefix: "+237 677 00 00 01" gives "677000001". */
    private static String phone(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        if (d.startsWith("00")) d = d.substring(2);
        if (d.startsWith("237") && d.length() > 9) d = d.substring(3);
        return d;
    }

    /** Lower case without accents, for searches: "Téléphones" gives "telephones". */
    private static String fold(String s) {
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).trim();
    }

    /** "2024-06-01" gives "2024-06-01 00:00:00"; blank gives "" (everything is newer). */
    private static String normDate(String s) {
        if (isBlank(s)) return "";
        s = s.trim();
        return s.matches("\\d{4}-\\d{2}-\\d{2}") ? s + " 00:00:00" : s;
    }

    /** Modification dates are UTC, like the last-sync dates the app stores and sends. */
    static String utcNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** Dates shown to users (reviews, comments) are in local time, as the app parses them. */
    static String localNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
