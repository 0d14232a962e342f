// Stand-in API server (stubs/): the whole server state, in memory. Loaded from stubs/data/seed.json
// at start; every endpoint reads and changes it (members, tokens, rooms, tags, clubs, topics,
// comments, replies, votes, emotions, favourites, follows, notifications, messages, uploads,
// search history, app config, terms pages).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

final class Store {

    static final class Member {
        long id;
        String username, email, password, nickname, avatar = "", rank = "", joinDate = "", introduction = "";
        String facebookId, googleId, accountType = "email";
        int status = 1;                    // 0 banned, 1 normal, 2 and 3 reported
        String statusMessage = "", statusDetail = "";
        boolean imagePermission = true;
        String pendingEmail, pendingNickname, otpCode, otpReference;
        final List<String> websites = new ArrayList<>();
        final Set<String> followedTags = new LinkedHashSet<>();
        final Map<String, String> subscribedTopics = new LinkedHashMap<>(); // topic id -> type
        final Set<String> favouriteTopics = new LinkedHashSet<>();
        final Set<String> visitedTopics = new LinkedHashSet<>();
        final Map<String, List<String>> customizeTags = new HashMap<>();    // custom type (hide, highlight) -> tags
        final List<SearchEntry> searches = new ArrayList<>();
        String firebaseToken;
        boolean notifyOn = true, soundOn = true;
        final Map<String, Float> tagVotes = new HashMap<>();
        String pendingAcknowledge;         // action id the member must accept before logging in
        String acknowledgeMessage;
    }

    static final class Token {
        String access, refresh, newAccess, newRefresh;
        long memberId;
        long expiresAt, newExpiresAt;      // epoch millis
    }

    static final class Room {
        String id, name, nameTh, desc = "", cover = "", tag = "";
        final List<String> sort = new ArrayList<>();
    }

    static final class Tag {
        String id, name, roomId, displayName, image = "", groupId = "0";
        int kind;                          // 0 plain, 1 movie, 2 series
        final Map<Long, Float> votes = new HashMap<>();
    }

    static final class Club {
        String id, name;
    }

    static class Post {              // a topic, a comment or a reply
        String id;
        long authorId;
        String detail = "";
        long created;                      // epoch millis
        final Map<Long, Integer> votes = new LinkedHashMap<>();
        final Map<Long, String> emotions = new LinkedHashMap<>();
    }

    static final class Topic extends Post {
        String title = "", room = "", clubId, type = "1";
        final List<String> tags = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        int views;
        final Set<Integer> pinned = new LinkedHashSet<>();
        Comment selected;                  // the comment its writer chose (owner's choice or best answer)
        boolean recommended, trend, pick, highlight;
    }

    static final class Comment extends Post {
        String topicId;
        int no;
        final List<Reply> replies = new ArrayList<>();
    }

    static final class Reply extends Post {
        String commentId;
        int no;
    }

    static final class Notification {
        String id, topicId, title, subtitle = "";
        long memberId, actorId, time;
        boolean read, followAll;
        int count = 1;
    }

    static final class MessagePost {
        String id, text;
        long from, time;
    }

    static final class Conversation {
        String id, title;
        final List<Long> participants = new ArrayList<>();
        final Set<Long> left = new LinkedHashSet<>();
        final Set<Long> deletedFor = new LinkedHashSet<>();
        final Set<Long> readBy = new LinkedHashSet<>();
        final List<MessagePost> posts = new ArrayList<>();
    }

    static final class SearchEntry {
        String id, keyword, type, refId, name = "", extra1 = "", extra2 = "", extra3 = "", extra4 = "";
        long time;
    }

    static final class Announce {
        String id, room, title, message, url = "";
    }

    final Map<Long, Member> members = new LinkedHashMap<>();
    final Map<String, Token> tokensByAccess = new HashMap<>();
    final Map<String, Token> tokensByNewAccess = new HashMap<>();
    final Map<String, Token> tokensByRefresh = new HashMap<>();
    final Map<String, Token> tokensByNewRefresh = new HashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();     // by room id
    final Map<String, Tag> tags = new LinkedHashMap<>();       // by tag name
    final Map<String, Club> clubs = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final Map<String, Conversation> conversations = new LinkedHashMap<>();
    final Map<String, Req.FilePart> uploads = new LinkedHashMap<>();       // temp name -> file
    final Map<String, String> resetTokens = new HashMap<>();                // token -> username
    final List<Announce> announces = new ArrayList<>();
    final List<JsonObject> specialEvents = new ArrayList<>();
    final List<JsonObject> searchLogs = new ArrayList<>();
    JsonObject appConfig = new JsonObject();
    JsonArray reportForm = new JsonArray();
    final Map<String, String> terms = new HashMap<>();
    final Map<String, String> versions = new HashMap<>();
    boolean cacheEnabledFlag = true;
    /** Oldest app_version the cache update still serves (0: every version); older ones get the deprecated answer. */
    long minAppVersion = 0;
    long tokenTtlMillis = 3600_000L;
    String guestToken = "guest";

    private final AtomicLong ids = new AtomicLong(90_000_000L);
    private final SecureRandom random = new SecureRandom();

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    String randomToken() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- seed ----

    static Store fromSeed(String json) {
        Store s = new Store();
        JsonObject root = new Gson().fromJson(json, JsonObject.class);
        if (root.has("token_ttl_seconds")) s.tokenTtlMillis = root.get("token_ttl_seconds").getAsLong() * 1000L;
        if (root.has("guest_token")) s.guestToken = str(root, "guest_token", "guest");
        for (JsonElement e : arr(root, "members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = new Member();
            m.id = o.get("id").getAsLong();
            m.username = str(o, "username", "");
            m.email = str(o, "email", "");
            m.password = str(o, "password", s.randomToken()); // none: signs in only socially
            m.nickname = str(o, "nickname", m.username);
            m.avatar = str(o, "avatar", "");
            m.rank = str(o, "rank", "");
            m.joinDate = str(o, "join_date", "");
            m.introduction = str(o, "introduction", "");
            m.facebookId = str(o, "facebook_id", null);
            m.googleId = str(o, "google_id", null);
            m.accountType = str(o, "account_type", "email");
            m.status = o.has("status") ? o.get("status").getAsInt() : 1;
            m.statusMessage = str(o, "status_message", "");
            m.statusDetail = str(o, "status_detail", "");
            m.imagePermission = !o.has("image_permission") || o.get("image_permission").getAsBoolean();
            m.pendingAcknowledge = str(o, "acknowledge_id", null);
            m.acknowledgeMessage = str(o, "acknowledge_message", null);
            for (JsonElement w : arr(o, "websites")) m.websites.add(w.getAsString());
            for (JsonElement t : arr(o, "followed_tags")) m.followedTags.add(t.getAsString());
            for (JsonElement t : arr(o, "favourite_topics")) m.favouriteTopics.add(t.getAsString());
            s.members.put(m.id, m);
        }
        for (JsonElement e : arr(root, "rooms")) {
            JsonObject o = e.getAsJsonObject();
            Room r = new Room();
            r.id = str(o, "id", "");
            r.name = str(o, "name", "");
            r.nameTh = str(o, "name_th", r.name);
            r.desc = str(o, "desc", "");
            r.cover = str(o, "cover", "");
            r.tag = str(o, "tag", "");
            for (JsonElement x : arr(o, "sort")) r.sort.add(x.getAsString());
            s.rooms.put(r.id, r);
        }
        for (JsonElement e : arr(root, "tags")) {
            JsonObject o = e.getAsJsonObject();
            Tag t = new Tag();
            t.id = str(o, "id", "");
            t.name = str(o, "name", "");
            t.roomId = str(o, "room", "");
            t.displayName = str(o, "display_name", t.name);
            t.image = str(o, "image", "");
            t.groupId = str(o, "group", "0");
            t.kind = o.has("kind") ? o.get("kind").getAsInt() : 0;
            s.tags.put(t.name, t);
        }
        for (JsonElement e : arr(root, "clubs")) {
            JsonObject o = e.getAsJsonObject();
            Club c = new Club();
            c.id = str(o, "id", "");
            c.name = str(o, "name", "");
            s.clubs.put(c.id, c);
        }
        for (JsonElement e : arr(root, "topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = str(o, "id", s.nextId());
            t.title = str(o, "title", "");
            t.detail = str(o, "detail", "");
            t.authorId = o.get("author").getAsLong();
            t.room = str(o, "room", "");
            t.clubId = str(o, "club", null);
            t.type = str(o, "type", "1");
            t.created = parseTime(str(o, "created", "2024-01-01T00:00:00Z"));
            t.views = o.has("views") ? o.get("views").getAsInt() : 0;
            t.recommended = bool(o, "recommended");
            t.trend = bool(o, "trend");
            t.pick = bool(o, "pick");
            t.highlight = bool(o, "highlight");
            for (JsonElement x : arr(o, "tags")) t.tags.add(x.getAsString());
            long time = t.created;
            for (JsonElement c : arr(o, "comments")) {
                JsonObject co = c.getAsJsonObject();
                time += 600_000L;
                Comment cm = s.addComment(t, co.get("author").getAsLong(), str(co, "detail", ""), time);
                for (JsonElement r : arr(co, "replies")) {
                    JsonObject ro = r.getAsJsonObject();
                    time += 60_000L;
                    s.addReply(cm, ro.get("author").getAsLong(), str(ro, "detail", ""), time);
                }
            }
            for (JsonElement v : arr(o, "votes")) t.votes.put(v.getAsLong(), 1);
            s.topics.put(t.id, t);
        }
        for (JsonElement e : arr(root, "announces")) {
            JsonObject o = e.getAsJsonObject();
            Announce a = new Announce();
            a.id = str(o, "id", s.nextId());
            a.room = str(o, "room", "");
            a.title = str(o, "title", "");
            a.message = str(o, "message", "");
            a.url = str(o, "url", "");
            s.announces.add(a);
        }
        for (JsonElement e : arr(root, "messages")) {
            JsonObject o = e.getAsJsonObject();
            Conversation c = new Conversation();
            c.id = str(o, "id", s.nextId());
            c.title = str(o, "title", "");
            for (JsonElement p : arr(o, "participants")) c.participants.add(p.getAsLong());
            for (JsonElement p : arr(o, "posts")) {
                JsonObject po = p.getAsJsonObject();
                MessagePost mp = new MessagePost();
                mp.id = s.nextId();
                mp.from = po.get("from").getAsLong();
                mp.text = str(po, "text", "");
                mp.time = parseTime(str(po, "time", "2024-01-01T00:00:00Z"));
                c.posts.add(mp);
            }
            s.conversations.put(c.id, c);
        }
        for (JsonElement e : arr(root, "special_events")) s.specialEvents.add(e.getAsJsonObject());
        if (root.has("report_form")) s.reportForm = root.getAsJsonArray("report_form");
        if (root.has("app_config")) s.appConfig = root.getAsJsonObject("app_config");
        if (root.has("terms")) {
            for (Map.Entry<String, JsonElement> t : root.getAsJsonObject("terms").entrySet()) s.terms.put(t.getKey(), t.getValue().getAsString());
        }
        if (root.has("versions")) {
            for (Map.Entry<String, JsonElement> v : root.getAsJsonObject("versions").entrySet()) s.versions.put(v.getKey(), v.getValue().getAsString());
        }
        if (root.has("cache_enabled")) s.cacheEnabledFlag = root.get("cache_enabled").getAsBoolean();
        if (root.has("min_app_version")) s.minAppVersion = root.get("min_app_version").getAsLong();
        return s;
    }

    // ---- members and tokens ----

    Member memberByLogin(String login) {
        if (login == null) return null;
        for (Member m : members.values()) {
            if (login.equalsIgnoreCase(m.username) || login.equalsIgnoreCase(m.email)) return m;
        }
        return null;
    }

    Member member(long id) {
        return members.get(id);
    }

    Member memberByNickname(String nickname) {
        for (Member m : members.values()) if (m.nickname.equalsIgnoreCase(nickname)) return m;
        return null;
    }

    Token issue(Member m) {
        Token t = new Token();
        t.memberId = m.id;
        t.access = randomToken();
        t.refresh = randomToken();
        // The app keeps one token pair, which both kinds of call (form token and Token-Type: node
        // or Bearer) carry.
        t.newAccess = t.access;
        t.newRefresh = t.refresh;
        t.expiresAt = System.currentTimeMillis() + tokenTtlMillis;
        t.newExpiresAt = t.expiresAt;
        tokensByAccess.put(t.access, t);
        tokensByRefresh.put(t.refresh, t);
        tokensByNewAccess.put(t.newAccess, t);
        tokensByNewRefresh.put(t.newRefresh, t);
        return t;
    }

    void revoke(Token t) {
        tokensByAccess.remove(t.access);
        tokensByRefresh.remove(t.refresh);
        tokensByNewAccess.remove(t.newAccess);
        tokensByNewRefresh.remove(t.newRefresh);
    }

    /** A fresh access token (both kinds) for the holder of a refresh token; the old pair stops working. */
    Token refresh(Token old) {
        revoke(old);
        return issue(members.get(old.memberId));
    }

    /** Either kind of access token, expired or not; null when unknown. */
    Token findAccess(String token) {
        if (token == null) return null;
        Token t = tokensByAccess.get(token);
        return t != null ? t : tokensByNewAccess.get(token);
    }

    boolean isExpired(Token t, String presented) {
        long at = presented.equals(t.newAccess) ? t.newExpiresAt : t.expiresAt;
        return System.currentTimeMillis() >= at;
    }

    /** Ends the life of every access token a member holds (as time passing would); refresh tokens stay good. */
    void expireAccessTokens(long memberId) {
        for (Token t : tokensByAccess.values()) {
            if (t.memberId == memberId) {
                t.expiresAt = 0;
                t.newExpiresAt = 0;
            }
        }
    }

    // ---- posts ----

    Comment addComment(Topic t, long author, String detail, long time) {
        Comment c = new Comment();
        c.id = nextId();
        c.topicId = t.id;
        c.no = t.comments.isEmpty() ? 1 : t.comments.get(t.comments.size() - 1).no + 1;
        c.authorId = author;
        c.detail = detail;
        c.created = time;
        t.comments.add(c);
        return c;
    }

    Reply addReply(Comment c, long author, String detail, long time) {
        Reply r = new Reply();
        r.id = nextId();
        r.commentId = c.id;
        r.no = c.replies.isEmpty() ? 1 : c.replies.get(c.replies.size() - 1).no + 1;
        r.authorId = author;
        r.detail = detail;
        r.created = time;
        c.replies.add(r);
        return r;
    }

    Comment comment(String id) {
        for (Topic t : topics.values()) for (Comment c : t.comments) if (c.id.equals(id)) return c;
        return null;
    }

    Comment commentByNo(Topic t, String no) {
        for (Comment c : t.comments) if (String.valueOf(c.no).equals(no)) return c;
        return null;
    }

    Reply reply(Comment c, String idOrNo) {
        for (Reply r : c.replies) if (r.id.equals(idOrNo) || String.valueOf(r.no).equals(idOrNo)) return r;
        return null;
    }

    /** Topics newest first, filtered. */
    List<Topic> topics(java.util.function.Predicate<Topic> filter) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : topics.values()) if (filter.test(t)) out.add(t);
        out.sort((a, b) -> Long.compare(b.created, a.created) != 0 ? Long.compare(b.created, a.created) : b.id.compareTo(a.id));
        return out;
    }

    Room roomByName(String name) {
        if (name == null) return null;
        for (Room r : rooms.values()) if (r.name.equalsIgnoreCase(name) || r.id.equals(name) || r.nameTh.equals(name)) return r;
        return null;
    }

    void notifyMember(long memberId, long actorId, Topic t, String subtitle) {
        if (memberId == actorId) return;
        Notification n = new Notification();
        n.id = nextId();
        n.memberId = memberId;
        n.actorId = actorId;
        n.topicId = t.id;
        n.title = t.title;
        n.subtitle = subtitle;
        n.time = System.currentTimeMillis();
        notifications.add(0, n);
    }

    /** Tells the topic's owner and every member following the topic, except the actor. */
    void notifyTopic(Topic t, long actorId, String subtitle) {
        Set<Long> to = new LinkedHashSet<>();
        to.add(t.authorId);
        for (Member m : members.values()) if (m.subscribedTopics.containsKey(t.id)) to.add(m.id);
        for (long id : to) notifyMember(id, actorId, t, subtitle);
    }

    // ---- paging ----

    /** One page after the item whose id is {@code after} (from the start when null or unknown). */
    static <T extends Post> List<T> page(List<T> all, String after, int limit) {
        int start = 0;
        if (after != null && !after.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).id.equals(after)) {
                    start = i + 1;
                    break;
                }
            }
        }
        return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + Math.max(1, limit))));
    }

    /** The cursor for the page after {@code page}: its last id, or null when {@code all} has nothing more. */
    static <T extends Post> String after(List<T> all, List<T> page) {
        if (page.isEmpty()) return null;
        T last = page.get(page.size() - 1);
        return all.indexOf(last) < all.size() - 1 ? last.id : null;
    }

    // ---- time ----

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static String plain(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static long parseTime(String s) {
        for (String p : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                return f.parse(s).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0L;
    }

    // ---- json helpers ----

    static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }
}
