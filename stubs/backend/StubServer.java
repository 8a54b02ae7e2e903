// Replacement for the app's own backend, which cannot be had: a small HTTP server on this machine (JDK httpserver + Gson)
// with an in-memory store seeded from stubs/backend/data.json, doing the work of every endpoint the app calls and
// serving the media files under /media/ (from stubs/backend/media/, and the files uploaded to it).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final String DIR = "stubs/backend/";

    public static class User { public String userId, username, name, emailId, profileImg, bio, social, suspendMsg; public boolean suspended; }
    public static class Category { public String categoryId, categoryName, categoryImage; }
    public static class Language { public String languageId, languageName, languageImage; }
    public static class Video { public String videoId, userId, categoryId, languageId, title, description, videoUrl, videoThumbnail, newsPostedTime, statusCode; public int views; }
    public static class Comment { public String commentId, videoId, userId, commentText, commentTime; }
    public static class Notification { public String userId, fromUserId, videoId, message, notificationTime; }
    public static class Report { public String reasonId, videoId; }
    public static class Settings { public int versionCode, pageSize, popularViews; public String updateMsg, redirectUrl; public boolean redirect; }

    /** likes hold "userId:videoId", follows "followerId:followedId"; uploads map "media/up/..." paths to their bytes. */
    public static class Store {
        public Settings settings;
        public List<User> users;
        public List<Category> categories;
        public List<Language> languages;
        public List<Video> videos;
        public List<String> stories;
        public List<Comment> comments;
        public Set<String> likes, follows;
        public List<Notification> notifications;
        public List<Report> reports = new ArrayList<>();
        public Map<String, byte[]> uploads = new HashMap<>();
    }

    private final HttpServer http;
    private final String base;
    private final Store store;
    private int seq = 1000;

    private StubServer(int port) throws IOException {
        store = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8), Store.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        for (User u : store.users) u.profileImg = abs(u.profileImg);
        for (Category c : store.categories) c.categoryImage = abs(c.categoryImage);
        for (Language l : store.languages) l.languageImage = abs(l.languageImage);
        for (Video v : store.videos) {
            v.videoUrl = abs(v.videoUrl);
            v.videoThumbnail = abs(v.videoThumbnail);
        }
        http.createContext("/", this::handle);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return base; }

    /** The live store; lock it (synchronized (store)) when reading it while the app runs. */
    public Store store() { return store; }

    public void stop() { http.stop(0); }

    public User user(String id) {
        for (User u : store.users) if (u.userId.equals(id)) return u;
        return null;
    }

    public Video video(String id) {
        for (Video v : store.videos) if (v.videoId.equals(id)) return v;
        return null;
    }

    // The user with this id, or a blank one.
    private User who(String id) {
        User u = user(id);
        return u == null ? new User() : u;
    }

    private String abs(String u) { return u == null || u.isEmpty() || u.contains("://") ? u : base + u; }

    private String next() { return String.valueOf(++seq); }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                media(ex, path.substring(1));
                return;
            }
            Req r = parse(ex, readAll(ex.getRequestBody()));
            JsonObject res;
            synchronized (store) {
                res = api(path.substring(path.lastIndexOf('/') + 1), r);
            }
            send(ex, res == null ? 404 : 200, "application/json; charset=utf-8", res == null ? new byte[0] : res.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String name, Req r) {
        Settings set = store.settings;
        User me = user(r.s("user_id"));
        Video v = video(r.s("video_id"));
        switch (name) {
            case "AppUserUrl.php":
                return ok(obj("redirect", String.valueOf(set.redirect), "redirect_url", set.redirectUrl));
            case "Account_Suspend.php": {
                boolean update = r.i("version", Integer.MAX_VALUE) < set.versionCode, suspended = me != null && me.suspended;
                return ok(obj("msg", update ? set.updateMsg : suspended ? me.suspendMsg : "", "update", String.valueOf(update),
                        "suspended", String.valueOf(suspended)));
            }
            case "UserLogin.php": {
                String email = r.s("email_id"), img = r.s("profile_img"), uname = r.s("username");
                User u = null;
                for (User x : store.users)
                    if (email.isEmpty() ? !img.isEmpty() && img.equals(x.social) : email.equalsIgnoreCase(x.emailId)) u = x;
                if (u == null) {
                    if (email.isEmpty() && img.isEmpty() && uname.isEmpty()) return fail("Login Failed");
                    u = new User();
                    u.userId = next();
                    u.name = uname;
                    u.username = uname.toLowerCase().replaceAll("\\s+", "");
                    u.emailId = email;
                    u.profileImg = u.social = img;
                    u.bio = "";
                    store.users.add(u);
                }
                return ok(profile(u));
            }
            case "GetProfile.php":
                return me == null ? fail("User not found") : ok(profile(me));
            case "ProfileUpdate.php": {
                if (me == null) return fail("User not found");
                me.name = r.s("name");
                me.username = r.s("username");
                me.bio = r.s("bio");
                byte[] img = r.files.get("profile_img");
                if (img != null && img.length > 0) me.profileImg = save(img, r.names.get("profile_img"));
                return ok(profile(me));
            }
            case "AppCategoryList.php": {
                Gson g = new Gson();
                JsonObject o = new JsonObject();
                o.add("Category_list", g.toJsonTree(store.categories));
                o.add("Language_list", g.toJsonTree(store.languages));
                return ok(o);
            }
            case "AppVideoList.php": {
                String cat = r.s("category_id"), lang = r.s("language_id");
                boolean popular = "1".equals(r.s("is_popular"));
                List<Video> l = new ArrayList<>();
                for (Video x : store.videos)
                    if ("1".equals(x.statusCode) && (cat.isEmpty() || cat.equals(x.categoryId)) && (lang.isEmpty() || lang.equals(x.languageId))
                            && (!popular || x.views >= set.popularViews)) l.add(x);
                if (popular) l.sort((a, b) -> b.views - a.views);
                else if (r.p.has("seed")) Collections.shuffle(l, new Random(r.i("seed", 0)));
                return ok(arr("status_video_list", page(l, r), this::vj));
            }
            case "AppStoryList.php": {
                List<Video> l = new ArrayList<>();
                for (String id : store.stories) if (video(id) != null) l.add(video(id));
                return ok(arr("status_video_list", l, this::vj));
            }
            case "RelatedVideos.php": {
                List<Video> l = new ArrayList<>();
                for (Video x : store.videos)
                    if ("1".equals(x.statusCode) && !x.videoId.equals(r.s("video_id")) && l.size() < set.pageSize
                            && (Objects.equals(x.categoryId, r.s("category_id")) || Objects.equals(x.languageId, r.s("language_id")))) l.add(x);
                return ok(arr("related_video_list", l, this::vj));
            }
            case "GetRandomProfile.php": {
                User u = user(r.s("follow_user_id"));
                if (u == null) return fail("User not found");
                JsonObject o = counts(u, me);
                o.addProperty("profile_img", str(u.profileImg));
                o.addProperty("username", str(u.username));
                o.addProperty("name", str(u.name));
                return ok(o);
            }
            case "GetRandomUserVideoList.php": {
                List<Video> l = new ArrayList<>();
                for (Video x : store.videos) if (x.userId.equals(r.s("user_id"))) l.add(x);
                return ok(arr("status_video_list", page(l, r), this::vj));
            }
            case "Upload_Video.php": {
                byte[] f = r.files.get("video_file");
                if (me == null || f == null || f.length == 0) return fail("Video Upload Failed");
                Video x = new Video();
                x.videoId = next();
                x.userId = me.userId;
                x.categoryId = r.s("category_id");
                x.languageId = "";
                x.title = r.s("title");
                x.description = r.s("description");
                x.videoUrl = save(f, r.names.get("video_file"));
                x.videoThumbnail = base + "media/up.png";
                x.newsPostedTime = "Just now";
                x.statusCode = "0";
                store.videos.add(0, x);
                return ok(arr("status_video_list", Collections.singletonList(x), this::vj));
            }
            case "DeleteVideo.php": {
                if (me == null || v == null || !v.userId.equals(me.userId)) return fail("Video not deleted");
                String id = v.videoId;
                store.videos.remove(v);
                store.stories.remove(id);
                store.likes.removeIf(k -> k.endsWith(":" + id));
                store.comments.removeIf(c -> c.videoId.equals(id));
                store.notifications.removeIf(n -> id.equals(n.videoId));
                store.uploads.remove(v.videoUrl.replace(base, ""));
                return ok(new JsonObject());
            }
            case "VideoUpdateViewCount.php":
                if (v == null) return fail("Video not found");
                v.views++;
                return ok(new JsonObject());
            case "GetVideoInfo.php":
                if (v == null) return fail("Video not found");
                return ok(info(v, me, obj("follow_status", follows(me, v.userId))));
            case "LikeData.php": {
                if (me == null || v == null) return fail("Please login first");
                boolean like = "1".equals(r.s("video_like_status"));
                if (!like) store.likes.remove(me.userId + ":" + v.videoId);
                else if (store.likes.add(me.userId + ":" + v.videoId)) notify(v, me, " liked your video.");
                return ok(info(v, me, new JsonObject()));
            }
            case "CommentList.php": {
                List<Comment> l = new ArrayList<>();
                for (Comment c : store.comments) if (c.videoId.equals(r.s("video_id"))) l.add(c);
                return ok(arr("get_video_comments", page(l, r), this::cj));
            }
            case "CommentData.php": {
                if (me == null || v == null) return fail("Please login first");
                List<Comment> out = new ArrayList<>();
                if ("1".equals(r.s("comment_status"))) {
                    if (r.s("comment_text").trim().isEmpty()) return fail("Comment is empty");
                    Comment c = new Comment();
                    c.commentId = next();
                    c.videoId = v.videoId;
                    c.userId = me.userId;
                    c.commentText = r.s("comment_text");
                    c.commentTime = "Just now";
                    store.comments.add(0, c);
                    out.add(c);
                    notify(v, me, " commented on your video.");
                } else if (!store.comments.removeIf(c -> c.commentId.equals(r.s("comment_id")) && c.userId.equals(me.userId))) {
                    return fail("Comment not found");
                }
                return ok(info(v, me, arr("get_video_comments", out, this::cj)));
            }
            case "FollowData.php": {
                User u = user(r.s("follow_user_id"));
                if (me == null || u == null) return fail("Please login first");
                if ("1".equals(r.s("follow_status"))) store.follows.add(me.userId + ":" + u.userId);
                else store.follows.remove(me.userId + ":" + u.userId);
                return ok(counts(u, me));
            }
            case "FollowList.php": {
                User u = user(r.s("profile_user_id"));
                if (u == null) return fail("User not found");
                int side = "2".equals(r.s("follow_category")) ? 0 : 1;
                List<User> l = new ArrayList<>();
                for (String f : store.follows) {
                    String[] p = f.split(":");
                    if (p[side].equals(u.userId) && user(p[1 - side]) != null) l.add(user(p[1 - side]));
                }
                return ok(arr("get_follow_list", page(l, r), x -> obj("userId", x.userId, "username", x.username, "name", x.name,
                        "profileImg", x.profileImg, "followStatus", follows(me, x.userId))));
            }
            case "NotificationList.php": {
                if (me == null) return fail("Please login first");
                List<Notification> l = new ArrayList<>();
                for (Notification n : store.notifications) if (me.userId.equals(n.userId) && video(n.videoId) != null) l.add(n);
                return ok(arr("get_notify_list", page(l, r), n -> {
                    JsonObject o = obj("profileImg", who(n.fromUserId).profileImg, "message", n.message, "notificationTime", n.notificationTime);
                    JsonArray a = new JsonArray();
                    a.add(vj(video(n.videoId)));
                    o.add("videoDetails", a);
                    return o;
                }));
            }
            case "ReportData.php": {
                if (v == null) return fail("Video not found");
                Report rep = new Report();
                rep.reasonId = r.s("report_id");
                rep.videoId = v.videoId;
                store.reports.add(rep);
                return ok(new JsonObject());
            }
            default:
                return null;
        }
    }

    private JsonObject profile(User u) {
        return obj("user_id", u.userId, "username", u.username, "email_id", u.emailId, "name", u.name, "profile_img", u.profileImg, "bio", u.bio);
    }

    private JsonObject counts(User u, User me) {
        int videos = 0, views = 0;
        for (Video x : store.videos) {
            if (x.userId.equals(u.userId)) {
                videos++;
                views += x.views;
            }
        }
        return obj("total_video", String.valueOf(videos), "total_view", String.valueOf(views), "follower", String.valueOf(count(store.follows, "", ":" + u.userId)),
                "following", String.valueOf(count(store.follows, u.userId + ":", "")), "follow_status", follows(me, u.userId));
    }

    private JsonObject info(Video v, User me, JsonObject o) {
        o.addProperty("like_status", me != null && store.likes.contains(me.userId + ":" + v.videoId) ? "1" : "0");
        o.addProperty("total_likes", String.valueOf(count(store.likes, "", ":" + v.videoId)));
        o.addProperty("total_comments", String.valueOf(comments(v)));
        return o;
    }

    private String follows(User me, String id) { return me != null && store.follows.contains(me.userId + ":" + id) ? "1" : "0"; }

    private static int count(Collection<String> keys, String prefix, String suffix) {
        int n = 0;
        for (String k : keys) if (k.startsWith(prefix) && k.endsWith(suffix)) n++;
        return n;
    }

    private int comments(Video v) {
        int n = 0;
        for (Comment c : store.comments) if (c.videoId.equals(v.videoId)) n++;
        return n;
    }

    private void notify(Video v, User from, String text) {
        if (v.userId.equals(from.userId)) return;
        Notification n = new Notification();
        n.userId = v.userId;
        n.fromUserId = from.userId;
        n.videoId = v.videoId;
        n.message = from.name + text;
        n.notificationTime = "Just now";
        store.notifications.add(0, n);
    }

    private JsonObject vj(Video v) {
        User u = who(v.userId);
        String cat = "";
        for (Category c : store.categories) if (c.categoryId.equals(v.categoryId)) cat = c.categoryName;
        return obj("videoId", v.videoId, "userId", v.userId, "username", u.username, "name", u.name, "profileImg", u.profileImg,
                "categoryId", v.categoryId, "categoryName", cat, "languageId", v.languageId, "title", v.title, "description", v.description,
                "videoUrl", v.videoUrl, "videoThumbnail", v.videoThumbnail, "randomViewVideo", String.valueOf(v.views),
                "totalLikes", String.valueOf(count(store.likes, "", ":" + v.videoId)), "totalComments", String.valueOf(comments(v)),
                "newsPostedTime", v.newsPostedTime, "statusCode", v.statusCode);
    }

    private JsonObject cj(Comment c) {
        User u = who(c.userId);
        return obj("commentId", c.commentId, "userId", c.userId, "username", u.username, "profileImg", u.profileImg,
                "commentText", c.commentText, "commentTime", c.commentTime);
    }

    private <T> List<T> page(List<T> l, Req r) {
        int p = Math.max(1, r.i("page_number", 1)), n = store.settings.pageSize;
        return l.subList(Math.min(l.size(), (p - 1) * n), Math.min(l.size(), p * n));
    }

    private static <T> JsonObject arr(String key, List<T> l, Function<T, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (T t : l) a.add(f.apply(t));
        JsonObject o = new JsonObject();
        o.add(key, a);
        return o;
    }

    private static String str(String s) { return s == null ? "" : s; }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], str(kv[i + 1]));
        return o;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = ok(new JsonObject());
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private String save(byte[] data, String fileName) {
        String rel = "media/up/" + next() + "_" + str(fileName).replaceAll("[^A-Za-z0-9._-]", "_");
        store.uploads.put(rel, data);
        return base + rel;
    }

    private void media(HttpExchange ex, String rel) throws IOException {
        byte[] d;
        synchronized (store) {
            d = store.uploads.get(rel);
        }
        Path p = Paths.get(DIR).resolve(rel).normalize();
        if (d == null && p.startsWith(Paths.get(DIR, "media")) && Files.isRegularFile(p)) d = Files.readAllBytes(p);
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.matches("bytes=\\d+-");
        int from = partial ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (d == null || from >= d.length) {
            send(ex, d == null ? 404 : 416, "text/plain", new byte[0]);
            return;
        }
        if (partial) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (d.length - 1) + "/" + d.length);
        send(ex, partial ? 206 : 200, rel.endsWith(".png") ? "image/png" : rel.endsWith(".mp4") ? "video/mp4" : "application/octet-stream",
                Arrays.copyOfRange(d, from, d.length));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static class Req {
        final JsonObject p = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> names = new HashMap<>();

        String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int i(String k, int d) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return d;
            }
        }
    }

    private static Req parse(HttpExchange ex, byte[] body) {
        Req r = new Req();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            multipart(r, body, ("--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1));
        } else if (body.length > 0) {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) r.p.add(en.getKey(), en.getValue());
        }
        return r;
    }

    private static void multipart(Req r, byte[] b, byte[] delim) {
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(b, delim, 0); pos >= 0; ) {
            int start = pos + delim.length, head = indexOf(b, blank, start), next = head < 0 ? -1 : indexOf(b, delim, head);
            if (next < 0) return;
            String h = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            String name = attr(h, "name"), file = attr(h, "filename");
            if (file == null) {
                r.p.addProperty(name, new String(data, StandardCharsets.UTF_8));
            } else {
                r.files.put(name, data);
                r.names.put(name, file);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] t, int from) {
        outer:
        for (int i = from; i <= b.length - t.length; i++) {
            for (int j = 0; j < t.length; j++) if (b[i + j] != t[j]) continue outer;
            return i;
        }
        return -1;
    }
}
