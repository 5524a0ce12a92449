// Replacement of the app's remote service: the state and the rules behind every /api path (and the web pages,
// images and photos it links to). It is seeded from stubserver/seed.json each time a server starts.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Every reply is computed from the state held here; callers synchronize on the instance. */
final class Service {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    static final int PAGE = 8, LIKERS = 5;
    static final double RADIUS_KM = 50;
    /** Reply keys whose server-relative values ("/img/...") are made absolute with the request's host. */
    static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("urlFoto", "url", "imagen", "avatar", "logo",
            "urlOferta", "urlTope", "urlBlog", "urlCategoria", "urlVideo", "terminos", "privacidad", "cookies",
            "video", "enlace"));

    // ---------------------------------------------------------------- state (field names = seed keys)

    static final class User {
        int id;
        String email = "", password = "", nombre = "", apellidos = "", cargo = "", empresa = "", pais = "",
                provincia = "", genero = "", tipoProfesion = "", foto = "", actualmenteSoy = "", sector = "",
                area = "", situacion = "", interes = "", reto = "";
        boolean confirmado = true, networking;
        Double coordX, coordY;
        JsonObject detalle;
        String tokenWeb, confirmToken, resetToken;
        long lastActivity;
        Set<String> tokens = new LinkedHashSet<>();
        Set<Integer> contactos = new TreeSet<>();
        Map<Integer, Integer> ajustes = new HashMap<>();
    }

    static final class Post {
        int id, tipo = 1, autor = 1, video;
        JsonElement titulo, texto, descripcion;
        String imagen = "", url = "", fecha;
        List<Integer> likes = new ArrayList<>();
        List<Comment> comentarios = new ArrayList<>();
        long at;
    }

    static final class Comment {
        int id, autor;
        String texto = "", fecha;
        long at;
    }

    static final class Notif {
        int id, usuario, tipo = 1, de = 1, post, grupo;
        JsonElement titulo, texto;
        String imagen = "", url = "", fecha;
        boolean leida;
        long at;
    }

    static final class Chat {
        int id, a, b;
        List<Msg> mensajes = new ArrayList<>();

        boolean has(int u) { return a == u || b == u; }
        int other(int u) { return a == u ? b : a; }
        Msg last() { return mensajes.get(mensajes.size() - 1); }
        int unread(int u) { return (int) mensajes.stream().filter(m -> m.de != u && !m.leido).count(); }
    }

    static final class Msg {
        int de;
        String texto = "", fecha;
        boolean leido;
        long at;
    }

    static final class Group {
        int idGrupo, botonWeb;
        JsonElement nombre;
        String url = "", urlFoto = "";
        Set<Integer> miembros = new TreeSet<>();
    }

    /** A mail the server "sent": its address, its kind (confirmacion, restablecer) and its link. */
    static final class Mail {
        final String to, subject, link;

        Mail(String to, String subject, String link) { this.to = to; this.subject = subject; this.link = link; }
    }

    /** A GET resource: content type and bytes. */
    static final class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) { this.type = type; this.body = body; }
    }

    /** One call: form params, the caller (idUsuario header, null for a guest or an unknown id) and language. */
    static final class Req {
        final Map<String, String> p;
        final int uid;
        final String lang;
        User me;

        Req(Map<String, String> params, String idUsuario, String idioma) {
            p = params;
            int id;
            try { id = Integer.parseInt(idUsuario == null ? "" : idUsuario.trim()); } catch (NumberFormatException e) { id = 0; }
            uid = id;
            lang = "en_US".equals(idioma) ? "en" : "es_MX".equals(idioma) ? "mx" : "es";
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.trim().equals("null") ? "" : v.trim();
        }

        int i(String k, int def) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }

        Double d(String k) {
            try { return s(k).isEmpty() ? null : Double.valueOf(s(k)); } catch (NumberFormatException e) { return null; }
        }
    }

    private final JsonObject seed;
    private final Map<Integer, User> users = new TreeMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final List<Post> posts;
    private final List<Notif> notifs;
    private final List<Chat> chats;
    private final Set<String> pending = new LinkedHashSet<>(); // contact requests "from>to"
    private final Map<String, Page> files = new HashMap<>(), images = new HashMap<>();
    private final List<Mail> outbox = new ArrayList<>();
    private final Map<String, Function<Req, JsonObject>> api = new HashMap<>();
    private int nextUser, nextPost, nextComment, nextNotif, nextChat, nextFile = 1;

    Service() {
        try (Reader in = new InputStreamReader(Service.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (User u : list("usuarios", User.class)) {
            users.put(u.id, u);
            u.tokenWeb = token();
            if (!u.confirmado) sendConfirmation(u);
        }
        for (Group g : list("grupos", Group.class)) groups.put(g.idGrupo, g);
        for (JsonElement pair : seed.getAsJsonArray("contactos")) link(user(pair, 0), user(pair, 1));
        posts = list("posts", Post.class);
        for (Post p : posts) {
            p.at = when(p.fecha);
            for (Comment c : p.comentarios) { c.id = ++nextComment; c.at = when(c.fecha); }
        }
        notifs = list("notificaciones", Notif.class);
        for (Notif n : notifs) n.at = when(n.fecha);
        chats = list("chats", Chat.class);
        for (Chat c : chats) for (Msg m : c.mensajes) m.at = when(m.fecha);
        nextUser = users.keySet().stream().max(Integer::compare).orElse(0) + 1;
        nextPost = posts.stream().mapToInt(p -> p.id).max().orElse(0) + 1;
        nextNotif = notifs.stream().mapToInt(n -> n.id).max().orElse(0) + 1;
        nextChat = chats.stream().mapToInt(c -> c.id).max().orElse(0) + 1;
        for (JsonElement pair : seed.getAsJsonArray("solicitudes")) invite(user(pair, 0), user(pair, 1));
        for (String list : new String[] {"publicaciones", "empleos", "postsBlog", "eventos"})
            for (JsonElement e : seed.getAsJsonArray(list))
                for (String k : new String[] {"fecha", "publishDate"})
                    if (e.getAsJsonObject().has(k)) e.getAsJsonObject().addProperty(k, fmt(when(e.getAsJsonObject().get(k).getAsString())));
        for (JsonElement e : seed.getAsJsonArray("empleos"))
            defaults(e.getAsJsonObject(), "listDesc", "", "shortDesc", "", "longDesc", "", "companyDesc", "", "category", "",
                    "salary", "", "type", "", "experience", "", "expireDate", "", "specialization", "", "country", "",
                    "employerId", "", "quality", "", "state", "", "coordX", "0", "coordY", "0", "zoom", "12", "hits", 0, "appcount", 0);
        for (JsonElement e : seed.getAsJsonArray("publicaciones"))
            defaults(e.getAsJsonObject(), "descripcion", "", "urlVideo", "", "tituloImagen", "", "video", 0, "imagen", "");
        for (JsonElement e : seed.getAsJsonArray("expertos"))
            defaults(e.getAsJsonObject(), "tarifas", new JsonArray(), "minutosGratis", 0, "valoraciones", 0, "slogan", "", "experiencia", "");
        routes();
    }

    private void routes() {
        api.put("/api/ConfiguracionService/GetVersion", r -> obj("status", "1", "version", cfg().get("version")));
        api.put("/api/ConfiguracionService/Get", this::configuracion);
        api.put("/api/UsuarioService/Refresh", this::refresh);
        api.put("/api/UsuarioService/Login", this::login);
        api.put("/api/UsuarioService/Registro", this::registro);
        api.put("/api/UsuarioService/OlvidoPassword", this::olvidoPassword);
        api.put("/api/UsuarioService/ReenvioEmail", this::reenvioEmail);
        api.put("/api/UsuarioService/Logout", this::logout);
        api.put("/api/UsuarioService/ModificarFoto", this::modificarFoto);
        api.put("/api/NotificacionesService/NotificacionesSinLeer", this::sinLeer);
        api.put("/api/NotificacionesService/ListadoNotificaciones", this::listadoNotificaciones);
        api.put("/api/NotificacionesService/LeerNotificacion", this::leerNotificacion);
        api.put("/api/WallService/ListadoPost", this::listadoPost);
        api.put("/api/WallService/DetallePost", this::detallePost);
        api.put("/api/WallService/MeGusta", this::meGusta);
        api.put("/api/WallService/ListadoMeGusta", this::listadoMeGusta);
        api.put("/api/WallService/ListadoComentarios", this::listadoComentarios);
        api.put("/api/WallService/EscribirComentario", this::escribirComentario);
        api.put("/api/WallService/PublicarPost", this::publicarPost);
        api.put("/api/HoyWomenaliaService/ListadoPublicaciones", this::listadoPublicaciones);
        api.put("/api/ContactosService/MisContactos", this::misContactos);
        api.put("/api/ContactosService/InvitarContacto", this::invitarContacto);
        api.put("/api/ContactosService/AceptarContacto", this::aceptarContacto);
        api.put("/api/ContactosService/DetalleContacto", this::detalleContacto);
        api.put("/api/ChatService/Listado", this::listadoChats);
        api.put("/api/ChatService/Detalle", this::detalleChat);
        api.put("/api/ChatService/Mensaje", this::mensaje);
        api.put("/api/NetworkingService/Activar", this::activar);
        api.put("/api/NetworkingService/GetPois", this::getPois);
        api.put("/api/EmpleoService/Listado", this::empleo);
        api.put("/api/BlogService/ListadoUltimosPost", r -> content(r, "postsBlog", "posts", "/web/blog"));
        api.put("/api/BlogService/ListadoBlog", r -> obj("status", "1", "blogs", seed.get("blogs")));
        api.put("/api/ExpertosService/ListadoExpertos", this::expertos);
        api.put("/api/GuiaService/ListadoGuia", r -> content(r, "guia", "guia", "/web/guia"));
        api.put("/api/GruposService/Unirse", this::unirse);
        api.put("/api/AjustesService/EstadoNotificaciones", this::estadoNotificaciones);
        api.put("/api/AjustesService/ActivarNotificaciones", this::activarNotificaciones);
    }

    /** The reply of an /api path, or null for an unknown path. */
    JsonObject call(String path, Req r) {
        Function<Req, JsonObject> f = api.get(path);
        if (f == null) return null;
        r.me = users.get(r.uid);
        return f.apply(r);
    }

    // ---------------------------------------------------------------- configuration and account

    private JsonObject cfg() { return seed.getAsJsonObject("configuracion"); }

    void setVersion(String version) { cfg().addProperty("version", version); }

    private JsonObject configuracion(Req r) {
        JsonObject c = cfg().deepCopy();
        c.remove("version");
        c.addProperty("status", "1");
        return c;
    }

    private JsonObject refresh(Req r) {
        if (r.uid == 0) return status("0");
        if (r.me == null) return status("-1");
        addToken(r.me, r.s("token"));
        r.me.lastActivity = now();
        return status("1");
    }

    private JsonObject login(Req r) {
        String email = r.s("email").toLowerCase(Locale.ROOT), password = r.s("password");
        if (email.isEmpty() || password.isEmpty()) return status("0");
        User u = byEmail(email);
        if (u == null || !u.password.equals(password)) return status("-1");
        if (!u.confirmado) return status("-2");
        addToken(u, r.s("token"));
        u.lastActivity = now();
        return obj("status", u.foto.isEmpty() ? "2" : "1", "usuario", usuario(u, u));
    }

    private JsonObject registro(Req r) {
        String email = r.s("email").toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || r.s("password").isEmpty() || r.s("nombre").isEmpty())
            return status("0");
        User old = byEmail(email);
        if (old != null) return status(old.confirmado ? "-1" : "-2");
        String foto = r.s("foto").isEmpty() ? "" : savePhoto(r.s("foto"));
        if (foto == null) return status("0");
        User u = new User();
        u.id = nextUser++;
        u.email = email;
        u.password = r.s("password");
        u.nombre = r.s("nombre");
        u.apellidos = r.s("apellidos");
        u.foto = foto;
        u.pais = r.s("pais");
        u.provincia = r.s("provincia");
        u.genero = r.s("genero");
        u.cargo = r.s("cargo");
        u.empresa = r.s("empresa");
        u.actualmenteSoy = r.s("actualmenteSoy");
        u.sector = r.s("sector");
        u.area = r.s("area");
        u.situacion = r.s("situacion");
        u.interes = r.s("interes");
        u.reto = r.s("reto");
        u.tipoProfesion = r.s("tipo");
        u.confirmado = "1".equals(r.s("automatico"));
        u.tokenWeb = token();
        addToken(u, r.s("token"));
        users.put(u.id, u);
        if (!u.confirmado) sendConfirmation(u);
        notify(u, 1, null, text("bienvenida"), text("bienvenidaTexto"), "/img/bienvenida.png", "/web/bienvenida", 0, 0);
        return obj("status", "1", "usuario", usuario(u, u));
    }

    private JsonObject olvidoPassword(Req r) {
        User u = byEmail(r.s("email").toLowerCase(Locale.ROOT));
        if (u == null) return status("-1");
        u.resetToken = token();
        outbox.add(new Mail(u.email, "restablecer", "/web/restablecer/" + u.resetToken));
        return status("1");
    }

    private JsonObject reenvioEmail(Req r) {
        User u = byEmail(r.s("email").toLowerCase(Locale.ROOT));
        if (u == null) return status("-1");
        if (u.confirmado) return status("-2");
        sendConfirmation(u);
        return status("1");
    }

    private JsonObject logout(Req r) {
        if (r.me == null) return status("0");
        r.me.tokens.remove(r.s("token"));
        return status("1");
    }

    private JsonObject modificarFoto(Req r) {
        if (r.me == null) return status("0");
        String foto = r.s("foto").isEmpty() ? "" : savePhoto(r.s("foto"));
        if (foto == null) return status("0");
        r.me.foto = foto;
        return obj("status", "1", "urlFoto", foto, "b64", "");
    }

    private void sendConfirmation(User u) {
        if (u.confirmToken == null) u.confirmToken = token();
        outbox.add(new Mail(u.email, "confirmacion", "/web/confirmar/" + u.confirmToken));
    }

    List<Mail> outbox() { return outbox; }

    /** The link of the last mail "sent" to an address (confirmation or password reset), server-relative. */
    String lastMailLink(String email) {
        String link = null;
        for (Mail m : outbox) if (m.to.equalsIgnoreCase(email)) link = m.link;
        return link;
    }

    // ---------------------------------------------------------------- notifications

    private JsonObject sinLeer(Req r) {
        User v = r.me;
        if (v == null) return obj("alertas", 0, "mensajes", 0, "solicitudes", 0);
        v.lastActivity = now();
        int alertas = 0, solicitudes = 0, mensajes = 0;
        for (Notif n : notifs)
            if (n.usuario == v.id && !n.leida) { if (n.tipo == 2) solicitudes++; else alertas++; }
        for (Chat c : chats) if (c.has(v.id)) mensajes += c.unread(v.id);
        return obj("alertas", alertas, "mensajes", mensajes, "solicitudes", solicitudes, "usuario", usuario(v, v));
    }

    private JsonObject listadoNotificaciones(Req r) {
        JsonArray a = new JsonArray();
        boolean requests = r.i("tipo", 1) == 2;
        if (r.me != null)
            for (Notif n : newestFirst(r.me.id))
                if ((n.tipo == 2) == requests) a.add(notif(n, r.me));
        return obj("status", "1", "notificaciones", a);
    }

    private JsonObject leerNotificacion(Req r) {
        int id = r.i("idNotificacion", 0);
        for (Notif n : notifs)
            if (n.id == id && r.me != null && n.usuario == r.me.id) { n.leida = true; return status("1"); }
        return status("0");
    }

    /** The caller's unread notifications, newest first. */
    private List<Notif> newestFirst(int uid) {
        List<Notif> l = new ArrayList<>();
        for (Notif n : notifs) if (n.usuario == uid && !n.leida) l.add(n);
        l.sort(Comparator.comparingLong((Notif n) -> n.at).thenComparingInt(n -> n.id).reversed());
        return l;
    }

    /** Creates a notification unless the recipient turned its type off (a contact request, type 2, always is). */
    private Notif notify(User to, int tipo, User from, JsonElement titulo, JsonElement texto, String imagen, String url,
                         int post, int grupo) {
        if (to == null || to.id <= 7 || tipo != 2 && to.ajustes.getOrDefault(tipo == 3 ? 2 : tipo, 1) == 0) return null;
        Notif n = new Notif();
        n.id = nextNotif++;
        n.usuario = to.id;
        n.tipo = tipo;
        n.de = from == null ? 1 : from.id;
        n.titulo = titulo;
        n.texto = texto;
        n.imagen = imagen;
        n.url = url;
        n.post = post;
        n.grupo = grupo;
        n.at = now();
        notifs.add(n);
        return n;
    }

    private JsonObject notif(Notif n, User v) {
        JsonObject o = obj("idNotificacion", n.id, "idTipo", n.tipo, "titulo", n.titulo, "texto", n.texto,
                "imagen", n.imagen, "url", n.url, "fecha", fmt(n.at), "identificador", n.post, "vista", n.leida ? "1" : "0",
                "usuario", usuario(users.getOrDefault(n.de, users.get(1)), v));
        Post p = post(n.post);
        if (p != null) o.add("post", post(p, v));
        if (groups.containsKey(n.grupo)) o.add("grupo", grupo(groups.get(n.grupo)));
        return o;
    }

    /** The banner of the wall and the publications: the caller's newest unread type-1 notification. */
    private JsonObject banner(User v) {
        if (v != null)
            for (Notif n : newestFirst(v.id))
                if (n.tipo == 1)
                    return obj("idNotificacion", n.id, "titulo", n.titulo, "texto", n.texto, "imagen", n.imagen, "url", n.url);
        return obj("idNotificacion", 0);
    }

    // ---------------------------------------------------------------- wall

    private JsonObject listadoPost(Req r) {
        User v = r.me;
        String q = norm(r.s("texto"));
        boolean mine = v != null && r.i("miWall", 0) == 1;
        List<Post> l = new ArrayList<>();
        for (Post p : posts) {
            if (mine && p.tipo == 1 && p.autor != v.id && !v.contactos.contains(p.autor)) continue;
            if (p.tipo >= 5 && suggestions(p, v).size() == 0) continue;
            if (!q.isEmpty() && !norm(all(p.titulo) + " " + all(p.texto) + " " + all(p.descripcion) + " "
                    + name(users.get(p.autor))).contains(q)) continue;
            l.add(p);
        }
        Comparator<Post> newest = Comparator.comparingLong((Post p) -> p.at).thenComparingInt(p -> p.id).reversed();
        int orden = r.i("orden", 1);
        if (orden == 2) // most popular
            l.sort(Comparator.comparingInt((Post p) -> -(p.likes.size() + p.comentarios.size())).thenComparing(newest));
        else if (orden == 3 && v != null && v.coordX != null) // nearest authors
            l.sort(Comparator.comparingDouble((Post p) -> distance(v, users.get(p.autor))).thenComparing(newest));
        else
            l.sort(newest);
        JsonObject out = obj("status", "1", "tope", 1, "urlTope", "/web/muro", "notificacion", banner(v));
        return page(out, "posts", l, r.i("pagina", 1), p -> post(p, v));
    }

    private JsonObject detallePost(Req r) {
        Post p = post(r.i("idPost", 0));
        JsonArray likers = new JsonArray(), comments = new JsonArray();
        if (p == null) return obj("status", "0", "post", obj("numComentarios", 0, "usuariosMeGusta", likers, "comentarios", comments));
        for (int i = p.likes.size() - 1; i >= 0 && likers.size() < LIKERS; i--) likers.add(usuario(users.get(p.likes.get(i)), r.me));
        int n = cfg().get("numeroDetalle").getAsInt();
        for (int i = p.comentarios.size() - 1; i >= 0 && comments.size() < n; i--) comments.add(comentario(p.comentarios.get(i), r.me));
        return obj("status", "1", "post", obj("numComentarios", p.comentarios.size(), "usuariosMeGusta", likers, "comentarios", comments));
    }

    private JsonObject meGusta(Req r) {
        Post p = post(r.i("idPost", 0));
        if (r.me == null || p == null) return status("0");
        Integer me = r.me.id;
        if (r.i("meGusta", 1) == 1) { if (!p.likes.contains(me)) p.likes.add(me); } else p.likes.remove(me);
        return obj("status", "1", "idPost", p.id, "numMeGusta", p.likes.size());
    }

    private JsonObject listadoMeGusta(Req r) {
        Post p = post(r.i("idPost", 0));
        JsonArray a = new JsonArray();
        if (p != null) for (int id : p.likes) a.add(usuario(users.get(id), r.me));
        return obj("status", p == null ? "0" : "1", "usuariosMeGusta", a);
    }

    private JsonObject listadoComentarios(Req r) {
        Post p = post(r.i("idPost", 0));
        JsonArray a = new JsonArray();
        if (p != null) for (Comment c : p.comentarios) a.add(comentario(c, r.me));
        return obj("status", p == null ? "0" : "1", "comentarios", a);
    }

    private JsonObject escribirComentario(Req r) {
        Post p = post(r.i("idPost", 0));
        if (r.me == null || p == null || r.s("texto").isEmpty()) return status("0");
        Comment c = new Comment();
        c.id = ++nextComment;
        c.autor = r.me.id;
        c.texto = r.s("texto");
        c.at = now();
        p.comentarios.add(c);
        if (p.autor != r.me.id)
            notify(users.get(p.autor), 4, r.me, tpl("comentario", name(r.me)), new JsonPrimitive(c.texto), r.me.foto,
                    "/web/post/" + p.id, p.id, 0);
        return obj("status", "1", "numComentarios", p.comentarios.size(), "idPublicacion", p.id);
    }

    private JsonObject publicarPost(Req r) {
        if (r.me == null || r.s("texto").isEmpty()) return status("0");
        String imagen = r.s("imagen").isEmpty() ? "" : savePhoto(r.s("imagen"));
        if (imagen == null) return status("0");
        Post p = new Post();
        p.id = nextPost++;
        p.autor = r.me.id;
        p.titulo = new JsonPrimitive(r.s("titulo"));
        p.texto = new JsonPrimitive(r.s("texto"));
        p.descripcion = new JsonPrimitive(r.s("descripcion"));
        p.imagen = imagen;
        p.url = r.s("url");
        p.video = r.i("video", 0);
        p.at = now();
        posts.add(p);
        return status("1");
    }

    private Post post(int id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    private JsonObject post(Post p, User v) {
        User a = users.get(p.autor);
        JsonArray sug = suggestions(p, v), none = new JsonArray();
        return obj("idPost", p.id, "idTipo", p.tipo, "titulo", p.titulo, "texto", p.texto, "descripcion", p.descripcion,
                "imagen", p.imagen, "url", p.url, "video", p.video, "fecha", fmt(p.at),
                "meGusta", v != null && p.likes.contains(v.id) ? 1 : 0, "numMeGusta", p.likes.size(),
                "numComentarios", p.comentarios.size(), "contacto", v != null && v == a ? 1 : contacto(v, a), "usuario", usuario(a, v),
                "contactos", p.tipo == 5 ? sug : none, "grupos", p.tipo == 6 ? sug : none, "eventos", p.tipo == 7 ? sug : none);
    }

    /** Rows of a suggestion post: members to meet (5), groups not joined (6), events (7). */
    private JsonArray suggestions(Post p, User v) {
        JsonArray a = new JsonArray();
        if (p.tipo == 5)
            for (User u : users.values())
                if (a.size() < 6 && member(u) && (v == null || u.id != v.id && relation(v, u) == 0))
                    a.add(obj("idUsuario", u.id, "nombre", name(u), "cargo", u.cargo, "empresa", u.empresa, "email", u.email, "urlFoto", u.foto));
        if (p.tipo == 6)
            for (Group g : groups.values()) if (v == null || !g.miembros.contains(v.id)) a.add(grupo(g));
        if (p.tipo == 7) a.addAll(seed.getAsJsonArray("eventos"));
        return a;
    }

    private JsonObject comentario(Comment c, User v) {
        return obj("idComentario", c.id, "texto", c.texto, "fecha", fmt(c.at), "usuario", usuario(users.get(c.autor), v));
    }

    // ---------------------------------------------------------------- content lists (seeded)

    private JsonObject listadoPublicaciones(Req r) {
        List<JsonObject> l = filter("publicaciones", r.s("texto"), "titulo", "texto", "descripcion");
        l.sort(Comparator.comparingLong((JsonObject o) -> when(o.get("fecha").getAsString())).reversed()); // orden 1: newest
        if (r.i("orden", 1) == 2) Collections.reverse(l); // orden 2: oldest first
        JsonObject out = obj("status", "1", "tope", 1, "urlTope", "/web/hoy", "notificacion", banner(r.me));
        return page(out, "publicaciones", l, r.i("pagina", 1), o -> o);
    }

    private JsonObject empleo(Req r) {
        List<JsonObject> l = filter("empleos", r.s("texto"), "title", "company", "place", "listDesc", "shortDesc", "longDesc", "companyDesc");
        return page(obj("status", 1, "tope", 1, "urlTope", "/web/empleo"), "jobs", l, r.i("pagina", 1), o -> o);
    }

    private JsonObject expertos(Req r) {
        int area = r.i("idArea", 0), spec = r.i("idSpec", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : filter("expertos", ""))
            if ((area <= 0 || o.getAsJsonArray("idAreas").contains(new JsonPrimitive(area)))
                    && (spec <= 0 || o.getAsJsonArray("idSpecs").contains(new JsonPrimitive(spec)))) l.add(o);
        return page(obj("status", "1", "tope", 1, "urlTope", "/web/expertos"), "expertos", l, r.i("pagina", 1), o -> o);
    }

    private JsonObject content(Req r, String list, String key, String urlTope) {
        return page(obj("status", "1", "tope", 1, "urlTope", urlTope), key, filter(list, ""), r.i("pagina", 1), o -> o);
    }

    /** The seeded items of a list whose given fields (in any language) contain the search text. */
    private List<JsonObject> filter(String list, String texto, String... fields) {
        String q = norm(texto);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            StringBuilder sb = new StringBuilder();
            for (String f : fields) sb.append(all(e.getAsJsonObject().get(f))).append(' ');
            if (q.isEmpty() || norm(sb.toString()).contains(q)) l.add(e.getAsJsonObject());
        }
        return l;
    }

    // ---------------------------------------------------------------- contacts

    private JsonObject misContactos(Req r) {
        User v = r.me;
        boolean directory = r.i("buscador", 0) == 1;
        String q = norm(r.s("texto"));
        List<User> l = new ArrayList<>();
        if (v != null || directory)
            for (User u : users.values())
                if (member(u) && u != v && (directory || v.contactos.contains(u.id)) && norm(name(u)).contains(q)) l.add(u);
        l.sort(Comparator.comparing(u -> norm(name(u))));
        return page(obj("status", "1"), "contactos", l, r.i("pagina", 1), u -> obj("idUsuario", u.id,
                "miContacto", relation(v, u), "nombre", name(u), "cargo", u.cargo, "empresa", u.empresa,
                "urlFoto", u.foto, "url", "/web/perfil/" + u.id, "pais", catalogName("paises", "codigoIso", u.pais),
                "provincia", catalogName("provincias", "codigoIso", u.provincia), "sector", u.sector));
    }

    private JsonObject invitarContacto(Req r) {
        User v = r.me, t = users.get(r.i("idUsuarioContacto", 0));
        if (v == null || t == null || t == v || !member(t) || relation(v, t) == 1 || pending.contains(v.id + ">" + t.id))
            return status("0");
        if (pending.contains(t.id + ">" + v.id)) accept(v, t); // she had already asked: both agree
        else invite(v, t);
        return status("1");
    }

    private JsonObject aceptarContacto(Req r) {
        User v = r.me, from = users.get(r.i("idUsuarioContacto", 0));
        if (v == null || from == null || !pending.contains(from.id + ">" + v.id)) return status("0");
        accept(v, from);
        return status("1");
    }

    private void invite(User from, User to) {
        pending.add(from.id + ">" + to.id);
        notify(to, 2, from, tpl("invitacion", name(from)), null, from.foto, "/web/perfil/" + from.id, 0, 0);
    }

    private void accept(User me, User from) {
        pending.remove(from.id + ">" + me.id);
        link(me, from);
        for (Notif n : notifs) if (n.usuario == me.id && n.de == from.id && n.tipo == 2) n.leida = true;
        notify(from, 3, me, tpl("aceptada", name(me)), null, me.foto, "/web/perfil/" + me.id, 0, 0);
    }

    private JsonObject detalleContacto(Req r) {
        User u = users.get(r.i("idUsuario", 0));
        if (u == null) return status("0");
        JsonObject d = u.detalle == null ? new JsonObject() : u.detalle.deepCopy();
        defaults(d, "biografia", "", "experiencia", new JsonArray(), "educacion", new JsonArray(), "idioma", new JsonArray(), "curso", new JsonArray());
        return obj("status", "1", "contacto", d);
    }

    // ---------------------------------------------------------------- chats

    private JsonObject listadoChats(Req r) {
        User v = r.me;
        JsonArray a = new JsonArray();
        if (v != null) {
            List<Chat> l = new ArrayList<>();
            for (Chat c : chats) if (c.has(v.id) && !c.mensajes.isEmpty()) l.add(c);
            l.sort(Comparator.comparingLong((Chat c) -> c.last().at).reversed());
            for (Chat c : l) {
                User o = users.get(c.other(v.id));
                Msg m = c.last();
                a.add(obj("idChat", c.id, "idUsuarioDestino", String.valueOf(o.id), "nombre", name(o), "avatar", o.foto,
                        "texto", m.texto, "fecha", fmt(m.at), "leido", c.unread(v.id) == 0 ? "1" : "0", "usuarioTexto", String.valueOf(m.de)));
            }
        }
        return obj("status", "1", "chats", a);
    }

    private JsonObject detalleChat(Req r) {
        User v = r.me;
        JsonArray a = new JsonArray();
        if (v == null) return obj("status", "0", "mensajes", a);
        Chat c = chatOf(r);
        if (c == null) return obj("status", r.i("idChat", 0) > 0 || !member(users.get(r.i("idUserDestino", 0))) ? "0" : "1", "mensajes", a);
        for (Msg m : c.mensajes) {
            if (m.de != v.id) m.leido = true;
            User u = users.get(m.de);
            a.add(obj("idUsuario", String.valueOf(u.id), "nombre", name(u), "avatar", u.foto, "texto", m.texto, "fecha", fmt(m.at)));
        }
        for (Notif n : notifs) if (n.usuario == v.id && n.tipo == 5 && n.de == c.other(v.id)) n.leida = true;
        return obj("status", "1", "mensajes", a);
    }

    private JsonObject mensaje(Req r) {
        User v = r.me, to = users.get(r.i("idUserDestino", 0));
        if (v == null || r.s("texto").isEmpty()) return status("0");
        Chat c = chatOf(r);
        if (c == null) {
            if (r.i("idChat", 0) > 0 || to == null || to == v || !member(to)) return status("0");
            c = new Chat();
            c.id = nextChat++;
            c.a = v.id;
            c.b = to.id;
            chats.add(c);
        }
        Msg m = new Msg();
        m.de = v.id;
        m.texto = r.s("texto");
        m.at = now();
        c.mensajes.add(m);
        to = users.get(c.other(v.id));
        Notif unread = null;
        for (Notif n : notifs) if (n.usuario == to.id && n.tipo == 5 && n.de == v.id && !n.leida) unread = n;
        if (unread != null) { unread.at = m.at; unread.texto = new JsonPrimitive(m.texto); } // one alert per sender
        else notify(to, 5, v, tpl("mensaje", name(v)), new JsonPrimitive(m.texto), v.foto, "", 0, 0);
        return status("1");
    }

    /** The chat named by idChat (the caller must take part) or else the caller's chat with idUserDestino. */
    private Chat chatOf(Req r) {
        int idChat = r.i("idChat", 0), other = r.i("idUserDestino", 0);
        for (Chat c : chats)
            if (idChat > 0 ? c.id == idChat && c.has(r.me.id) : c.has(r.me.id) && c.has(other) && other != r.me.id) return c;
        return null;
    }

    // ---------------------------------------------------------------- networking

    private JsonObject activar(Req r) {
        User v = r.me;
        if (v == null) return status("0");
        v.networking = r.i("activo", v.networking ? 1 : 0) == 1;
        Double x = r.d("coordX"), y = r.d("coordY");
        if (x != null && y != null) { v.coordX = x; v.coordY = y; }
        v.lastActivity = now();
        return status("1");
    }

    private JsonObject getPois(Req r) {
        User v = r.me;
        Double x = r.d("coordX"), y = r.d("coordY");
        if ((x == null || y == null) && v != null) { x = v.coordX; y = v.coordY; }
        boolean onlyContacts = v != null && r.i("misContactos", 0) == 1;
        JsonArray a = new JsonArray();
        for (User u : users.values())
            if (member(u) && u.networking && u.coordX != null && u != v && (!onlyContacts || v.contactos.contains(u.id))
                    && (x == null || y == null || km(x, y, u.coordX, u.coordY) <= RADIUS_KM))
                a.add(obj("idUsuario", String.valueOf(u.id), "nombre", name(u), "cargo", u.cargo, "empresa", u.empresa,
                        "avatar", u.foto, "coordX", String.valueOf(u.coordX), "coordY", String.valueOf(u.coordY),
                        "contacto", String.valueOf(contacto(v, u)), "enlace", "/web/perfil/" + u.id));
        return obj("status", "1", "pois", a);
    }

    // ---------------------------------------------------------------- groups and settings

    private JsonObject unirse(Req r) {
        Group g = groups.get(r.i("idGrupo", 0));
        if (r.me == null || g == null) return status("0");
        boolean joined = g.miembros.add(r.me.id);
        if (joined)
            for (int m : g.miembros)
                if (m != r.me.id)
                    notify(users.get(m), 6, r.me, tpl("grupoNuevaMiembro", name(r.me), g.nombre), null, g.urlFoto, g.url, 0, g.idGrupo);
        return obj("status", "1", "popup", tpl(joined ? "grupoUnido" : "grupoYaMiembro", g.nombre), "botonWeb", g.botonWeb);
    }

    private JsonObject estadoNotificaciones(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tiposNotificaciones")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("activo", r.me == null ? 1 : r.me.ajustes.getOrDefault(t.get("idTipo").getAsInt(), 1));
            a.add(t);
        }
        return obj("status", "1", "tiposNotificaciones", a);
    }

    private JsonObject activarNotificaciones(Req r) {
        int tipo = r.i("idTipo", 0);
        boolean known = false;
        for (JsonElement e : seed.getAsJsonArray("tiposNotificaciones")) known |= e.getAsJsonObject().get("idTipo").getAsInt() == tipo;
        if (r.me == null || !known) return status("0");
        r.me.ajustes.put(tipo, r.i("activo", 1) == 1 ? 1 : 0);
        return status("1");
    }

    private JsonObject grupo(Group g) {
        return obj("idGrupo", g.idGrupo, "nombre", g.nombre, "url", g.url, "urlFoto", g.urlFoto);
    }

    // ---------------------------------------------------------------- users

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private User user(JsonElement pair, int i) { return users.get(pair.getAsJsonArray().get(i).getAsInt()); }

    /** A member shows up in lists: a confirmed user who is not one of the editorial accounts (ids up to 7). */
    private static boolean member(User u) { return u != null && u.id > 7 && u.confirmado; }

    private static void link(User a, User b) { a.contactos.add(b.id); b.contactos.add(a.id); }

    /** 0 none, 1 contacts, 2 a request pending either way. */
    private int relation(User v, User u) {
        if (v == null) return 0;
        if (v.contactos.contains(u.id)) return 1;
        return pending.contains(v.id + ">" + u.id) || pending.contains(u.id + ">" + v.id) ? 2 : 0;
    }

    private static int contacto(User v, User u) { return v != null && u != null && v.contactos.contains(u.id) ? 1 : 0; }

    private static String name(User u) { return u == null ? "" : (u.nombre + " " + u.apellidos).trim(); }

    private JsonObject usuario(User u, User v) {
        return obj("idUsuario", u.id, "nombre", name(u), "cargo", u.cargo, "empresa", u.empresa, "email", u.email,
                "urlFoto", u.foto, "url", "/web/perfil/" + u.id, "provincia", u.provincia, "tipoProfesion", catalogName("profesiones", "idTipo", u.tipoProfesion),
                "token", u == v ? u.tokenWeb : "", "contacto", contacto(v, u));
    }

    private static void addToken(User u, String token) { if (!token.isEmpty()) u.tokens.add(token); }

    private JsonElement catalogName(String catalog, String key, String code) {
        for (JsonElement e : cfg().getAsJsonArray(catalog))
            if (e.getAsJsonObject().get(key).getAsString().equals(code)) return e.getAsJsonObject().get("nombre");
        return new JsonPrimitive("");
    }

    private static double distance(User v, User u) {
        return u == null || u.coordX == null ? Double.MAX_VALUE : km(v.coordX, v.coordY, u.coordX, u.coordY);
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- files and web pages (GET)

    /** A GET resource: an uploaded photo, a placeholder image or a web page; null when there is none. */
    Page resource(String path, Map<String, String> query, String base) {
        if (path.startsWith("/fotos/")) return files.get(path);
        if (path.startsWith("/img/") && path.endsWith(".png")) return images.computeIfAbsent(path, Service::png);
        if (!path.startsWith("/web/") || path.length() <= 5) return null;
        String[] seg = path.substring(5).split("/");
        if (seg.length == 0 || seg[0].isEmpty()) return null;
        String key = seg[0], arg = seg.length > 1 ? seg[1] : "", title, body = "", img = "/img/" + key + ".png", form = "";
        if (key.equals("perfil")) {
            User u = users.get(parse(arg));
            if (u == null) return null;
            title = name(u);
            body = (u.cargo + " · " + u.empresa).trim();
            if (!u.foto.isEmpty()) img = u.foto;
        } else if (key.equals("confirmar")) {
            User u = null;
            for (User x : users.values()) if (arg.equals(x.confirmToken)) u = x;
            if (u != null) u.confirmado = true;
            title = text(text(u != null ? "cuentaConfirmada" : "enlaceNoValido"), "es");
        } else if (key.equals("restablecer")) {
            User u = null;
            for (User x : users.values()) if (arg.equals(x.resetToken)) u = x;
            String pw = query.getOrDefault("password", "").trim();
            if (u != null && !pw.isEmpty()) { u.password = pw; u.resetToken = null; }
            title = text(text(u == null ? "enlaceNoValido" : pw.isEmpty() ? "nuevaContrasena" : "contrasenaCambiada"), "es");
            if (u != null && pw.isEmpty()) form = "<form method=\"get\"><input type=\"password\" name=\"password\"><button>OK</button></form>";
        } else {
            JsonObject known = seed.getAsJsonObject("paginas").getAsJsonObject(key);
            String words = seg[seg.length - 1].replace('-', ' ');
            title = known != null ? text(known.get("titulo"), "es") : Character.toUpperCase(words.charAt(0)) + words.substring(1);
            body = known != null ? text(known.get("texto"), "es") : title;
        }
        String abs = img.startsWith("/") ? base + img : img;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<meta property=\"og:title\" content=\"" + esc(title) + "\"><meta property=\"og:url\" content=\"" + esc(base + path) + "\">"
                + "<meta property=\"og:image\" content=\"" + esc(abs) + "\"><meta property=\"og:description\" content=\"" + esc(body) + "\">"
                + "<meta name=\"description\" content=\"" + esc(body) + "\"></head><body><h1>" + esc(title) + "</h1><p>" + esc(body)
                + "</p>" + form + "<img src=\"" + esc(abs) + "\" alt=\"\"></body></html>";
        return new Page("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores an uploaded Base64 JPEG or PNG (whitespace ignored) and returns its path, or null if it is no image. */
    private String savePhoto(String b64) {
        byte[] data;
        try { data = Base64.getMimeDecoder().decode(b64); } catch (IllegalArgumentException e) { return null; }
        boolean jpeg = data.length > 3 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8;
        boolean png = data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        if (!jpeg && !png) return null;
        String path = "/fotos/" + nextFile++ + (jpeg ? ".jpg" : ".png");
        files.put(path, new Page(jpeg ? "image/jpeg" : "image/png", data));
        return path;
    }

    /** A small one-colour PNG whose colour follows its name. */
    private static Page png(String path) {
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(im, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return new Page("image/png", out.toByteArray());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- JSON and text helpers

    /** The reply as sent: {"es":..,"en":..} texts put in the caller's language, server paths made absolute. */
    static JsonElement finish(JsonElement e, String lang, String base, String key) {
        if (e == null || e.isJsonNull()) return new JsonPrimitive("");
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(finish(x, lang, base, key));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("es") && o.has("en")) return finish(o.has(lang) ? o.get(lang) : o.get("es"), lang, base, key);
            JsonObject c = new JsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) c.add(en.getKey(), finish(en.getValue(), lang, base, en.getKey()));
            return c;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isString() && URL_KEYS.contains(key) && p.getAsString().startsWith("/") ? new JsonPrimitive(base + p.getAsString()) : p;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    private static JsonObject status(String s) { return obj("status", s); }

    /** Puts page {@code pagina} (1-based) of {@code all} under {@code key} and the page count under "paginas". */
    private static <T> JsonObject page(JsonObject out, String key, List<T> all, int pagina, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        int from = (Math.max(pagina, 1) - 1) * PAGE;
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) a.add(f.apply(all.get(i)));
        out.add(key, a);
        out.addProperty("paginas", (all.size() + PAGE - 1) / PAGE);
        return out;
    }

    private static void defaults(JsonObject o, Object... kv) {
        JsonObject d = obj(kv);
        for (Map.Entry<String, JsonElement> e : d.entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
    }

    private <T> List<T> list(String key, Class<T> type) {
        return GSON.fromJson(seed.get(key), TypeToken.getParameterized(List.class, type).getType());
    }

    /** A server text of the seed ("textos"), in every language. */
    private JsonElement text(String key) { return seed.getAsJsonObject("textos").get(key); }

    /** A server text formatted in each of its languages; JsonElement arguments are put in the same language. */
    private JsonElement tpl(String key, Object... args) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : text(key).getAsJsonObject().entrySet()) {
            Object[] a = args.clone();
            for (int i = 0; i < a.length; i++) if (a[i] instanceof JsonElement) a[i] = text((JsonElement) a[i], e.getKey());
            out.addProperty(e.getKey(), String.format(e.getValue().getAsString(), a));
        }
        return out;
    }

    static String text(JsonElement e, String lang) { return finish(e, lang, "", null).getAsString(); }

    /** Every string inside an element, whatever its language, for searching. */
    static String all(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        StringBuilder sb = new StringBuilder();
        Collection<JsonElement> parts = new ArrayList<>();
        if (e.isJsonArray()) e.getAsJsonArray().forEach(parts::add); else parts.addAll(e.getAsJsonObject().asMap().values());
        for (JsonElement x : parts) sb.append(all(x)).append(' ');
        return sb.toString();
    }

    static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static int parse(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return 0; }
    }

    private static String token() { return UUID.randomUUID().toString().replace("-", ""); }

    private static long now() { return System.currentTimeMillis(); }

    static String fmt(long at) { return DATE.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(at), ZoneId.systemDefault())); }

    private static final Pattern RELATIVE = Pattern.compile("([+-]\\d+)([mhd])");

    /** A seed date: "dd/MM/yyyy HH:mm:ss", or relative to now such as "-90m", "-3h", "+5d"; none = now. */
    static long when(String s) {
        if (s == null || s.isEmpty()) return now();
        Matcher m = RELATIVE.matcher(s);
        if (m.matches()) return now() + Long.parseLong(m.group(1)) * (m.group(2).equals("m") ? 60_000L : m.group(2).equals("h") ? 3_600_000L : 86_400_000L);
        return LocalDateTime.parse(s, DATE).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
