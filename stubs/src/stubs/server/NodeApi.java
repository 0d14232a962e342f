// Stand-in API server (stubs/): the JSON API the app's Retrofit ApiService calls, under /api/
// (app config, home and room lists, tags, member settings, login, search), plus the full-URL calls
// it makes elsewhere (token renewal /oauth2/get_token_by_refresh_token, the older signed acknowledge
// /off45pt/send_acknowledge_message, the topic's chosen comment /off45pt/send_select_owner and
// send_select_best_answer, and the ad server, which has no ads to show). A member is known
// by the "Authorization: Bearer <token>" header; an unknown or expired token answers HTTP 401.
// Paths, fields and answers: stubs/API.md.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NodeApi {

    private static final Pattern ACCOUNT = Pattern.compile("/api/member-service/[^/]+/settings/account/(\\w+)");
    private static final Pattern LOGIN = Pattern.compile("/api/member-service/[^/]+/login/authen");
    private static final Pattern LOGOUT = Pattern.compile("/api/member-service/[^/]+/logout");
    private static final Pattern CHECK_STATUS = Pattern.compile("/api/member-service/[^/]+/login/member/check_status");
    /** The fields NewAPIUtils.getSignedFields signs. */
    private static final List<String> SIGNED = Arrays.asList("device_id", "device_os", "device_version", "app_version", "nonce");

    static final class Unauthorized extends Exception {
        Unauthorized() {
            super(null, null, false, false);
        }
    }

    interface H {
        StubServer.Resp run(Req r) throws Unauthorized;
    }

    private final Store s;
    private final Signer signer;
    private final Map<String, H> routes = new HashMap<>();
    private final Random random = new Random();

    NodeApi(Store store, Signer signer) {
        this.s = store;
        this.signer = signer;
        tokens();
        home();
        room();
        tag();
        search();
    }

    boolean handles(String path) {
        return path.startsWith("/api/") || routes.containsKey(path);
    }

    StubServer.Resp handle(Req r) {
        try {
            H h = routes.get(r.path);
            if (h != null) return h.run(r);
            Matcher m = ACCOUNT.matcher(r.path);
            if (m.matches()) return account(m.group(1), r);
            if (LOGIN.matcher(r.path).matches()) return login(r);
            if (LOGOUT.matcher(r.path).matches()) return logout(r);
            if (CHECK_STATUS.matcher(r.path).matches()) return checkStatus(r);
            return StubServer.Resp.json(404, J.str(J.o("success", false, "code", 404, "message", "Not found: " + r.path)));
        } catch (Unauthorized u) {
            return StubServer.Resp.json(401, J.str(J.o("success", false, "code", 401, "message", "Unauthorized")));
        }
    }

    private void on(String path, H h) {
        routes.put(path, h);
    }

    static StubServer.Resp json(JsonObject o) {
        return StubServer.Resp.json(200, J.str(o));
    }

    static StubServer.Resp ok(Object data) {
        return json(J.o("success", true, "code", 200, "message", "OK", "data", data));
    }

    static StubServer.Resp no(int code, String message) {
        return json(J.o("success", false, "code", code, "message", message, "data", null));
    }

    // ---- who is calling ----

    /** The member of the Bearer token; null for a guest (Basic or no header). */
    Store.Member viewer(Req r) throws Unauthorized {
        String token = r.bearer();
        if (token == null) return null;
        Store.Token t = s.findAccess(token);
        if (t == null || s.isExpired(t, token)) throw new Unauthorized();
        return s.member(t.memberId);
    }

    Store.Member need(Req r) throws Unauthorized {
        Store.Member m = viewer(r);
        if (m == null) throw new Unauthorized();
        return m;
    }

    // ---- tokens, app config, ads ----

    private void tokens() {
        on("/api/oauth-service/v1/verify_token", r -> {
            if (r.bearer() == null) return json(J.o("success", false, "code", 401, "message", "No member token."));
            need(r);
            return json(J.o("success", true, "code", 200, "message", "OK"));
        });
        on("/api/oauth-service/v1/token", r -> {
            Store.Token t = s.tokensByRefresh.get(r.p("refresh_token", ""));
            if (!"refresh_token".equals(r.p("grant_type")) || t == null) {
                return StubServer.Resp.json(400, J.str(J.o("error", "invalid_grant", "error_description", "The refresh token is not valid.")));
            }
            Store.Token n = s.refresh(t);
            return json(J.o("access_token", n.access, "refresh_token", n.refresh, "new_access_token", n.newAccess,
                    "new_refresh_token", n.newRefresh, "token_type", "Bearer", "expires_in", s.tokenTtlMillis / 1000));
        });
        on("/oauth2/get_token_by_refresh_token", r -> {
            if (!signer.verify(r.form, null)) return json(J.o("success", false, "message", "Invalid signature"));
            Store.Token t = s.tokensByRefresh.get(r.p("refresh_token", ""));
            if (t == null) t = s.tokensByNewRefresh.get(r.p("new_refresh_token", ""));
            if (t == null) return json(J.o("success", false, "message", "The refresh token is not valid."));
            Store.Token n = s.refresh(t);
            return json(J.o("success", true, "access_token", n.access, "refresh_token", n.refresh, "new_access_token", n.newAccess,
                    "new_refresh_token", n.newRefresh, "user_id", String.valueOf(n.memberId), "expires_in", s.tokenTtlMillis / 1000));
        });
        on("/off45pt/send_acknowledge_message", r -> {
            if (!signer.verify(r.form, null)) return no(400, "Invalid signature");
            return acknowledge(r.p("action", ""));
        });
        // the topic's writer chooses a comment (signed the same way): its owner's choice or the best answer
        H select = r -> {
            if (!signer.verify(r.form, null)) return no(400, "Invalid signature");
            Store.Token token = s.findAccess(r.p("access_token", ""));
            Store.Topic t = s.topics.get(r.p("topic_id", ""));
            Store.Comment c = s.comment(r.p("comment_id", ""));
            if (token == null || s.isExpired(token, r.p("access_token"))) return no(401, "Please log in first.");
            if (t == null || c == null || !c.topicId.equals(t.id)) return no(404, "This comment does not exist.");
            if (token.memberId != t.authorId) return no(403, "Only the topic's writer can choose a comment.");
            t.selected = c;
            return json(J.o("success", true, "message", "The comment was chosen."));
        };
        on("/off45pt/send_select_owner", select);
        on("/off45pt/send_select_best_answer", select);
        on("/api/member-service/v1/profile", r -> {
            Store.Member m = need(r);
            return ok(J.o("user_status", J.o("status", m.status, "message", m.statusMessage, "detail", m.statusDetail),
                    "display_name", m.nickname, "avatar", m.avatar));
        });
        on("/api/app-service/v1/app_config", r -> json(J.o("status", true, "data", s.appConfig)));
        H noAds = r -> json(J.o("all_topic", new JsonObject(), "recommend", new JsonObject(), "tabloid", null, "billboard", null,
                "second_tabloid", null, "realtime", new JsonObject(), "pick", new JsonObject(), "top_banner", null, "top_banner_2", null));
        on("/off45pt/get_room_ads", noAds);
        on("/api.php", noAds);
        on("/api/forum-service/v1/announce", r -> {
            String room = r.p("room", "");
            JsonArray list = new JsonArray();
            for (Store.Announce a : s.announces) {
                if (list.size() < r.i("limit", 10) && (a.room.equals(room) || a.room.isEmpty())) list.add(J.o("title", a.title, "message", a.message, "url", a.url));
            }
            return json(J.o("success", true, "data", list));
        });
    }

    private StubServer.Resp acknowledge(String id) {
        for (Store.Member m : s.members.values()) {
            if (id.equals(m.pendingAcknowledge)) {
                m.pendingAcknowledge = null;
                return ok("accepted");
            }
        }
        return no(404, "There is nothing to accept.");
    }

    // ---- member ----

    private StubServer.Resp login(Req r) {
        Store.Member m = s.memberByLogin(r.p("email"));
        if (m == null) return json(J.o("success", false, "message", "Please check your e-mail and password.",
                "errors", J.o("email", J.o("message", "No account has this e-mail."), "password", null), "data", null));
        if (!m.password.equals(r.p("password"))) return json(J.o("success", false, "message", "Please check your e-mail and password.",
                "errors", J.o("email", null, "password", J.o("message", "Wrong password.")), "data", null));
        if (m.status == 0) {
            return json(J.o("success", true, "message", null, "errors", null,
                    "data", J.o("status", 0, "message", m.statusMessage.isEmpty() ? "This account is suspended." : m.statusMessage)));
        }
        Store.Token t = s.issue(m);
        return json(J.o("success", true, "message", null, "errors", null, "data", J.o("access_token", t.access, "refresh_token", t.refresh,
                "new_access_token", t.newAccess, "new_refresh_token", t.newRefresh, "expires_in", s.tokenTtlMillis / 1000,
                "status", m.status, "message", m.statusMessage, "user_id", String.valueOf(m.id))));
    }

    private StubServer.Resp logout(Req r) throws Unauthorized {
        String token = r.bearer();
        Store.Token t = token == null ? null : s.findAccess(token);
        if (t == null) throw new Unauthorized();
        Store.Member m = s.member(t.memberId);
        if (m != null) m.firebaseToken = null;
        s.revoke(t);
        return json(J.o("success", true, "code", 200, "message", "Logged out.", "data", null));
    }

    private StubServer.Resp checkStatus(Req r) throws Unauthorized {
        Store.Member m = need(r);
        return ok(J.o("user_status", m.status, "status_message", m.statusMessage, "status_detail", m.statusDetail));
    }

    private StubServer.Resp account(String name, Req r) throws Unauthorized {
        Store.Member m = need(r);
        if (r.form.containsKey("signature") && !signer.verify(r.form, SIGNED)) return no(400, "Invalid signature");
        switch (name) {
            case "list_status":
                return ok(J.o("email", m.email, "nickname", m.nickname,
                        "email_status", J.o("status", m.pendingEmail == null ? "verified" : "pending", "email", m.pendingEmail == null ? m.email : m.pendingEmail, "message", null),
                        "nickname_status", m.pendingNickname == null ? "approved" : "pending",
                        "password", !m.accountType.equals("facebook") && !m.accountType.equals("google"),
                        "facebook", m.facebookId != null, "google", m.googleId != null));
            case "verify_email": {
                String email = r.p("email", "").trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return no(422, "This is not an e-mail address.");
                Store.Member other = s.memberByLogin(email);
                if (other != null && other.id != m.id) return no(409, "This e-mail is used by another account.");
                return ok(J.o("status", "available", "email", email, "message", null));
            }
            case "verify_nickname": {
                String nick = r.p("nickname", "").trim();
                if (nick.length() < 2) return no(422, "The display name is too short.");
                Store.Member other = s.memberByNickname(nick);
                if (other != null && other.id != m.id) return no(409, "This display name is taken.");
                return ok("available");
            }
            case "get_detect_login":
                return ok(J.o("account", J.o("facebook", m.facebookId == null ? null : J.o("token", m.facebookId, "email", m.email),
                        "google", m.googleId == null ? null : J.o("token", m.googleId, "email", m.email)),
                        "password", !m.accountType.equals("facebook") && !m.accountType.equals("google")));
            case "request_otp_email": {
                if (r.p("verify_member_authen", "").isEmpty()) return no(403, "Please verify who you are first.");
                if ("password".equals(r.p("verify_member_type")) && !m.password.equals(r.p("verify_member_authen"))) return no(422, "The password is not right.");
                String email = r.p("email", "").trim();
                Store.Member other = s.memberByLogin(email);
                if (other != null && other.id != m.id) return no(409, "This e-mail is used by another account.");
                m.pendingEmail = email;
                return ok(newOtp(m));
            }
            case "resend_request_otp_email":
                if (m.pendingEmail == null) return no(404, "There is no e-mail change to confirm.");
                return ok(newOtp(m));
            case "confirm_request_otp_email":
                if (m.pendingEmail == null || m.otpCode == null) return no(404, "There is no e-mail change to confirm.");
                if (!m.otpCode.equals(r.p("otp_code")) || !m.otpReference.equals(r.p("reference_code"))) return no(422, "The code is not right.");
                m.email = m.pendingEmail;
                m.pendingEmail = null;
                m.otpCode = null;
                return ok(m.email);
            case "cancel_request_email":
                m.pendingEmail = null;
                m.otpCode = null;
                return ok("cancelled");
            case "request_nickname": {
                if ("password".equals(r.p("verify_member_type")) && !m.password.equals(r.p("verify_member_authen"))) return no(422, "The password is not right.");
                String nick = r.p("nickname", "").trim();
                Store.Member other = s.memberByNickname(nick);
                if (nick.length() < 2 || (other != null && other.id != m.id)) return no(409, "This display name cannot be used.");
                m.pendingNickname = nick;
                return ok("requested");
            }
            case "cancel_request_nickname":
                m.pendingNickname = null;
                return json(J.o("success", true, "code", 200, "message", "cancelled", "data", "cancelled", "ga_warning_type", null));
            case "change_password": {
                Map<String, String> errors = new LinkedHashMap<>();
                if (!m.password.equals(r.p("old_password"))) errors.put("old_password", "The current password is not right.");
                String error = newPasswordError(r, errors);
                if (error != null) return json(J.o("success", false, "code", 422, "message", error, "data", null, "errors", J.GSON.toJsonTree(errors)));
                m.password = r.p("new_password");
                return ok("changed");
            }
            case "set_password": {
                Map<String, String> errors = new LinkedHashMap<>();
                String error = newPasswordError(r, errors);
                if (error != null) return json(J.o("success", false, "code", 422, "message", error, "data", null, "errors", J.GSON.toJsonTree(errors)));
                m.password = r.p("new_password");
                m.accountType = "email";
                return ok("set");
            }
            case "acknowledge":
                return acknowledge(r.p("log_id", ""));
            default:
                return no(404, "Not found: " + name);
        }
    }

    private String newOtp(Store.Member m) {
        m.otpCode = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        m.otpReference = Long.toString(Math.abs(random.nextLong()) % 1_000_000L, 36).toUpperCase(Locale.ROOT);
        // The stand-in sends no e-mail: the code goes to the server's console.
        System.out.println("[stub server] OTP for " + m.pendingEmail + ": " + m.otpCode + " (reference " + m.otpReference + ")");
        return m.otpReference;
    }

    private static String newPasswordError(Req r, Map<String, String> errors) {
        String n = r.p("new_password", "");
        if (n.length() < 6) errors.put("new_password", "The password must have at least 6 characters.");
        if (!n.equals(r.p("confirm_password"))) errors.put("confirm_password", "The passwords do not match.");
        return errors.isEmpty() ? null : errors.values().iterator().next();
    }

    // ---- topics as the new API lists them ----

    JsonObject item(Store.Topic t) {
        Store.Member a = s.member(t.authorId);
        String avatar = a == null ? "" : a.avatar;
        return J.o("topic_id", Long.parseLong(t.id), "title", t.title, "detail", LegacyApi.shorten(t.detail),
                "author", J.o("id", t.authorId, "name", a == null ? "" : a.nickname,
                        "avatar", J.o("url", avatar, "small", avatar, "medium", avatar, "large", avatar, "original", avatar)),
                "view_count", t.views, "comment_count", t.comments.size(), "love_count", t.votes.size(),
                "created_time", Store.iso(t.created), "tags", J.strings(t.tags), "thumbnail_url", null);
    }

    /** A page of topics: success, data, next_page_tag (the next_id of the page after, null at the end). */
    JsonObject page(List<Store.Topic> all, Req r, int defLimit) {
        List<Store.Topic> page = Store.page(all, r.p("next_id"), r.i("limit", defLimit));
        JsonArray data = new JsonArray();
        for (Store.Topic t : page) data.add(item(t));
        return J.o("success", true, "data", data, "next_page_tag", Store.after(all, page));
    }

    JsonObject list(List<Store.Topic> all, int limit) {
        JsonArray data = new JsonArray();
        for (Store.Topic t : all.subList(0, Math.min(limit, all.size()))) data.add(item(t));
        return J.o("success", true, "data", data, "next_page_tag", null);
    }

    private List<Store.Topic> byScore(List<Store.Topic> l) {
        l.sort((a, b) -> Integer.compare(LegacyApi.score(b), LegacyApi.score(a)));
        return l;
    }

    private static long lastActivity(Store.Topic t) {
        return t.comments.isEmpty() ? t.created : Math.max(t.created, t.comments.get(t.comments.size() - 1).created);
    }

    private String roomOf(Req r) {
        Store.Room room = s.roomByName(r.p("room"));
        return room == null ? r.p("room", "") : room.name;
    }

    /** Tags with their number of topics, most used first. */
    static List<Store.Tag> popularTags(Store s) {
        List<Store.Tag> tags = new ArrayList<>(s.tags.values());
        Map<String, Integer> count = new HashMap<>();
        for (Store.Topic t : s.topics.values()) for (String name : t.tags) count.merge(name, 1, Integer::sum);
        tags.sort((a, b) -> Integer.compare(count.getOrDefault(b.name, 0), count.getOrDefault(a.name, 0)));
        return tags;
    }

    // ---- home ----

    private void home() {
        on("/api/forum-service/v1/highlight", r -> {
            viewer(r);
            JsonArray data = new JsonArray();
            for (Store.Topic t : s.topics(x -> x.highlight)) {
                data.add(J.o("title", t.title, "imageUrl", "", "url", "https://forum.example/topic/" + t.id, "forumId", t.room, "topicId", t.id));
            }
            return json(J.o("success", true, "data", data));
        });
        on("/api/tag-service/v1/recommend", r -> {
            Store.Member m = viewer(r);
            JsonArray data = new JsonArray();
            for (Store.Tag t : popularTags(s)) {
                if (data.size() >= r.i("limit", 10)) break;
                if (m == null || !m.followedTags.contains(t.name)) data.add(J.o("title", t.name, "tag_id", t.id));
            }
            return json(J.o("success", true, "data", data));
        });
        on("/api/tag-service/v1/hit", r -> {
            viewer(r);
            List<Store.Tag> tags = popularTags(s);
            int start = 0;
            String next = r.p("next_id");
            for (int i = 0; next != null && i < tags.size(); i++) if (tags.get(i).id.equals(next)) start = i + 1;
            int end = Math.min(tags.size(), start + r.i("limit", 10));
            JsonArray data = new JsonArray();
            for (Store.Tag t : tags.subList(start, end)) data.add(J.o("title", t.name, "tag_id", t.id));
            return json(J.o("success", true, "data", data, "next_page_tag", end < tags.size() ? tags.get(end - 1).id : null,
                    "ranking_time", Store.iso(System.currentTimeMillis())));
        });
        on("/api/forum-service/v1/my_feed", r -> {
            Store.Member m = need(r);
            return json(page(s.topics(t -> {
                for (String tag : t.tags) if (m.followedTags.contains(tag)) return true;
                return false;
            }), r, 10));
        });
        on("/api/forum-service/v1/realtime", r -> {
            viewer(r);
            List<Store.Topic> all = s.topics(t -> true);
            all.sort((a, b) -> Long.compare(lastActivity(b), lastActivity(a)));
            JsonObject o = page(all, r, 10);
            o.addProperty("ranking_time", Store.iso(System.currentTimeMillis()));
            return json(o);
        });
        on("/api/forum-service/v1/pick", r -> {
            viewer(r);
            return json(page(s.topics(t -> t.pick), r, 10));
        });
        on("/api/forum-service/v1/room/pick", r -> {
            viewer(r);
            String room = roomOf(r);
            return json(list(s.topics(t -> t.pick && t.room.equals(room)), 10));
        });
        on("/api/forum-service/v1/hitz", r -> {
            viewer(r);
            JsonObject o = page(byScore(s.topics(t -> true)), r, 10);
            o.addProperty("ranking_time", Store.iso(System.currentTimeMillis()));
            return json(o);
        });
        on("/api/forum-service/v1/suggest/behavior", r -> {
            Store.Member m = viewer(r);
            Set<String> seen = new LinkedHashSet<>();
            JsonArray data = new JsonArray();
            List<Store.Topic> basis = new ArrayList<>();
            if (m != null) for (String id : m.visitedTopics) if (s.topics.containsKey(id)) basis.add(s.topics.get(id));
            if (basis.isEmpty()) basis = byScore(s.topics(t -> true));
            for (Store.Topic t : basis) {
                Store.Room room = s.roomByName(t.room);
                if (room != null && seen.add("room:" + room.id)) {
                    data.add(J.o("type", "room", "id", room.name, "room_tag_id", Integer.parseInt(room.id), "room_tag_name", room.nameTh));
                }
                for (String name : t.tags) {
                    Store.Tag tag = s.tags.get(name);
                    if (tag != null && seen.add("tag:" + tag.id)) data.add(J.o("type", "tag", "id", tag.name, "room_tag_id", Integer.parseInt(tag.id), "room_tag_name", tag.name));
                }
            }
            return json(J.o("success", true, "data", data, "next_page_tag", null, "next_page_weight", null));
        });
        on("/api/forum-service/v1/suggest/tag_popular", r -> {
            viewer(r);
            List<String> ignore = r.list("ignore_list");
            for (Store.Tag t : popularTags(s)) {
                if (ignore.contains(t.name) || ignore.contains(t.id)) continue;
                return json(list(byScore(s.topics(x -> x.tags.contains(t.name))), r.i("limit", 2)));
            }
            return json(list(new ArrayList<>(), 0));
        });
        on("/api/forum-service/v1/suggest/room_popular", r -> {
            viewer(r);
            List<String> ignore = r.list("ignore_list");
            Map<String, Integer> count = new HashMap<>();
            for (Store.Topic t : s.topics.values()) count.merge(t.room, 1, Integer::sum);
            List<Store.Room> rooms = new ArrayList<>(s.rooms.values());
            rooms.sort((a, b) -> Integer.compare(count.getOrDefault(b.name, 0), count.getOrDefault(a.name, 0)));
            for (Store.Room room : rooms) {
                if (ignore.contains(room.name) || ignore.contains(room.id)) continue;
                return json(list(byScore(s.topics(x -> x.room.equals(room.name))), r.i("limit", 1)));
            }
            return json(list(new ArrayList<>(), 0));
        });
    }

    // ---- room ----

    private void room() {
        on("/api/forum-service/v1/room/promote_tag", r -> {
            viewer(r);
            Store.Room room = s.roomByName(r.p("room"));
            JsonArray data = new JsonArray();
            for (Store.Tag t : s.tags.values()) {
                if (room != null && t.roomId.equals(room.id)) data.add(J.o("tag", t.name, "type", "tag", "dates", new JsonArray(), "detail", t.displayName));
            }
            return json(J.o("success", true, "data", data));
        });
        on("/api/forum-service/v1/room/promote_box", r -> {
            viewer(r);
            return json(J.o("success", true, "data", null));
        });
        on("/api/forum-service/v1/room/recommend", r -> {
            viewer(r);
            String room = roomOf(r);
            return json(list(s.topics(t -> t.recommended && t.room.equals(room)), r.i("limit", 5)));
        });
        on("/api/forum-service/v1/room/trend", r -> {
            viewer(r);
            String room = roomOf(r);
            return json(list(byScore(s.topics(t -> t.trend && t.room.equals(room))), r.i("limit", 5)));
        });
        on("/api/forum-service/v1/room/type5", r -> {
            viewer(r);
            String room = roomOf(r);
            String type = r.p("topic_type", "5");
            return json(list(s.topics(t -> t.type.equals(type) && t.room.equals(room)), r.i("limit", 5)));
        });
        on("/api/forum-service/v1/club/topics", r -> {
            viewer(r);
            String club = r.p("club_id", "");
            return json(list(s.topics(t -> club.equals(t.clubId)), r.i("limit", 5)));
        });
        for (String kind : new String[]{"drama", "korean", "movie"}) {
            on("/api/forum-service/v1/promote/" + kind, r -> {
                viewer(r);
                return json(J.o("success", true, "data", new JsonArray(), "type", kind));
            });
        }
        on("/api/forum-service/v1/room/topics", r -> {
            viewer(r);
            String room = roomOf(r);
            String type = r.p("type");
            JsonObject page = page(s.topics(t -> (room.isEmpty() || room.equals("all") || t.room.equals(room)) && (type == null || t.type.equals(type))), r, 10);
            Store.Room named = s.roomByName(room);
            if (named != null) page.addProperty("room_name_th", named.nameTh);    // the forum's title
            return json(page);
        });
        on("/api/forum-service/v1/favorite_topics", r -> {
            Store.Member m = need(r);
            String room = r.p("room");
            List<Store.Topic> all = new ArrayList<>();
            for (String id : m.favouriteTopics) {
                Store.Topic t = s.topics.get(id);
                if (t != null && (room == null || t.room.equals(roomOf(r)))) all.add(0, t);
            }
            return json(page(all, r, 10));
        });
        on("/api/forum-service/v1/korea_weather", r -> {
            viewer(r);
            JsonObject w = s.appConfig.has("korea_weather") ? s.appConfig.getAsJsonObject("korea_weather") : new JsonObject();
            return json(J.o("title", Store.str(w, "title", ""), "rate_info", J.o("rate", Store.str(w, "rate", ""), "change_rate", Store.str(w, "change_rate", "")),
                    "weathers", new JsonArray()));
        });
        on("/api/forum-service/v1/customize_tags", r -> {
            Store.Member m = need(r);
            // word: the room (type "room") or the tag (type "tag") whose tags are listed with the member's custom type
            String type = r.p("type", "");
            String word = r.p("word", "");
            List<String> names = new ArrayList<>();
            if ("room".equals(type)) {
                Store.Room room = s.roomByName(word);
                for (Store.Tag t : s.tags.values()) if (room == null || t.roomId.equals(room.id)) names.add(t.name);
            } else if (!word.isEmpty()) names.add(word);
            JsonArray data = new JsonArray();
            for (String t : names) data.add(J.o("tag_name", t, "custom_type", customTypeOf(m, t)));
            return json(J.o("success", true, "data", data));
        });
        on("/api/forum-service/v1/customize_tags/search", r -> {
            need(r);
            Store.Room room = s.roomByName(r.p("room"));
            String q = r.p("query", "").toLowerCase(Locale.ROOT);
            JsonArray data = new JsonArray();
            for (Store.Tag t : s.tags.values()) {
                if ((room == null || t.roomId.equals(room.id)) && t.name.toLowerCase(Locale.ROOT).contains(q)) data.add(J.o("tag_name", t.name, "tag_type", "tag"));
            }
            return json(J.o("success", true, "data", data));
        });
        on("/api/forum-service/v1/customize_tags/update", r -> {
            Store.Member m = need(r);
            // type: the tag's new custom type (hide, highlight or default); an empty tag resets every custom type
            String type = r.p("type", "");
            String tag = r.p("tag", "");
            if (tag.isEmpty()) m.customizeTags.clear();
            else {
                for (List<String> l : m.customizeTags.values()) l.remove(tag);
                if ("hide".equals(type) || "highlight".equals(type)) m.customizeTags.computeIfAbsent(type, k -> new ArrayList<>()).add(tag);
            }
            JsonArray added = new JsonArray(), before = new JsonArray();
            for (Map.Entry<String, List<String>> e : m.customizeTags.entrySet())
                for (String t : e.getValue()) (t.equals(tag) ? added : before).add(J.o("tag_name", t, "custom_type", e.getKey()));
            return json(J.o("success", true, "message", tag.isEmpty() ? "Reset." : "Saved.", "data", J.o("new_tags", added, "updated_tags", before)));
        });
    }

    private static String customTypeOf(Store.Member m, String tag) {
        for (Map.Entry<String, List<String>> e : m.customizeTags.entrySet()) if (e.getValue().contains(tag)) return e.getKey();
        return "default";
    }

    // ---- tag ----

    private void tag() {
        on("/api/tag-service/v1/follow", r -> {
            Store.Member m = need(r);
            Store.Tag t = s.tags.get(r.p("tag_name", ""));
            if (t == null) return no(404, "This tag does not exist.");
            if (!m.followedTags.add(t.name)) return no(4000001, "You already follow this tag.");
            return json(J.o("success", true, "code", 200, "message", "You follow " + t.name + " now."));
        });
        on("/api/tag-service/v1/unfollow", r -> {
            Store.Member m = need(r);
            if (!m.followedTags.remove(r.p("tag_name", ""))) return no(4000002, "You do not follow this tag.");
            return json(J.o("success", true, "code", 200, "message", "You no longer follow this tag."));
        });
        on("/api/tag-service/v1/tag", r -> {
            Store.Member m = viewer(r);
            Store.Tag t = s.tags.get(r.p("tag_name", ""));
            if (t == null) return json(J.o("success", false, "data", null));
            int followers = 0;
            for (Store.Member x : s.members.values()) if (x.followedTags.contains(t.name)) followers++;
            return json(J.o("success", true, "data", J.o("title", t.name, "topic_count", s.topics(x -> x.tags.contains(t.name)).size(),
                    "follow_count", followers, "is_following", m != null && m.followedTags.contains(t.name),
                    "extended", t.kind == 0 ? null : extended(t, m))));
        });
        on("/api/tag-service/v1/tag/trend", r -> {
            viewer(r);
            String tag = r.p("tag_name", "");
            return json(list(byScore(s.topics(t -> t.tags.contains(tag))), 5));
        });
        on("/api/tag-service/v1/tag/topics", r -> {
            viewer(r);
            String tag = r.p("tag_name", "");
            String type = r.p("type");
            return json(page(s.topics(t -> t.tags.contains(tag) && (type == null || t.type.equals(type))), r, 10));
        });
        on("/api/tag-service/v1/tag/favorite_topics", r -> {
            Store.Member m = viewer(r);
            String tag = r.p("tag_name", "");
            List<Store.Topic> all = new ArrayList<>();
            if (m != null) for (String id : m.favouriteTopics) {
                Store.Topic t = s.topics.get(id);
                if (t != null && t.tags.contains(tag)) all.add(0, t);
            }
            return json(page(all, r, 10));
        });
        on("/api/tag-service/v1/my_follow", r -> {
            Store.Member m = need(r);
            JsonArray data = new JsonArray();
            for (String name : m.followedTags) {
                Store.Tag t = s.tags.get(name);
                if (t != null && data.size() < r.i("limit", 20)) data.add(J.o("tag_id", t.id, "title", t.name, "slug", t.name));
            }
            return json(J.o("success", true, "data", data, "total", m.followedTags.size()));
        });
        on("/api/tag-service/v1/vote", r -> {
            Store.Member m = need(r);
            Store.Tag t = s.tags.get(r.p("tag_name", ""));
            if (t == null || t.kind == 0) return json(J.o("success", false, "message", "This tag takes no votes.", "data", null));
            float score;
            try {
                score = Float.parseFloat(r.p("score", ""));
            } catch (NumberFormatException e) {
                return json(J.o("success", false, "message", "The score must be a number.", "data", null));
            }
            if (score < 0 || score > 10) return json(J.o("success", false, "message", "The score must be from 0 to 10.", "data", null));
            t.votes.put(m.id, score);
            m.tagVotes.put(t.name, score);
            return json(J.o("success", true, "message", "Thank you for your vote.", "data", extended(t, m)));
        });
    }

    private JsonObject extended(Store.Tag t, Store.Member m) {
        double sum = 0;
        for (float v : t.votes.values()) sum += v;
        String avg = t.votes.isEmpty() ? "-" : String.format(Locale.ROOT, "%.1f", sum / t.votes.size());
        return J.o("title", t.displayName, "image", t.image, "description", t.displayName, "sock", avg,
                "label_sock", t.votes.size() + " votes", "label_moment", null, "label_plays", null, "icon_moment", null, "icon_plays", null,
                "imdb_icon", null, "imdb_url", null, "link_imdb", null, "poster", J.o("url", t.image),
                "user_status_library", m != null && t.votes.containsKey(m.id) ? String.valueOf(t.votes.get(m.id)) : null,
                "icon_status_library", null, "label_library", null, "library_type", t.kind == 1 ? "movie" : "series",
                "box_status", "open", "background_color_1", "#202020", "background_color_2", "#404040",
                "rating", t.votes.isEmpty() ? 0 : sum / t.votes.size(), "count", t.votes.size());
    }

    // ---- search ----

    private void search() {
        on("/api/search-service/v1/recent", r -> {
            Store.Member m = need(r);
            JsonArray data = new JsonArray();
            for (Store.SearchEntry e : Store.reversed(m.searches)) {
                data.add(J.o("id", e.id, "item_content_id", e.refId, "query", e.keyword, "type", e.type, "detail", e.name,
                        "type_name", e.type, "image", "", "link", "", "extra", e.extra1));
            }
            return json(J.o("success", true, "data", data, "message", null, "code", 200));
        });
        on("/api/search-service/v1/recent/save", r -> {
            Store.Member m = need(r);
            String keyword = r.p("keyword", "").trim();
            if (keyword.isEmpty()) return json(J.o("success", false, "message", "Nothing to save."));
            String refId = r.p("ref_id", "0");
            m.searches.removeIf(e -> e.keyword.equals(keyword) && e.refId.equals(refId));
            Store.SearchEntry e = new Store.SearchEntry();
            e.id = s.nextId();
            e.keyword = keyword;
            e.refId = refId;
            e.type = r.p("type", "search_all");
            e.extra1 = r.p("extra", "");
            e.time = System.currentTimeMillis();
            m.searches.add(e);
            while (m.searches.size() > 20) m.searches.remove(0);
            return json(J.o("success", true, "message", "Saved."));
        });
        on("/api/search-service/v1/recent/remove", r -> {
            Store.Member m = need(r);
            if ("word".equals(r.p("delete_type"))) {
                String ref = r.p("ref_id", "");
                m.searches.removeIf(e -> e.id.equals(ref) || e.refId.equals(ref) || e.keyword.equals(ref));
            } else {
                m.searches.clear();
            }
            return json(J.o("success", true, "message", "Removed."));
        });
        on("/api/search-service/v1/query", r -> {
            viewer(r);
            String q = r.p("keyword", "").toLowerCase(Locale.ROOT);
            String type = r.p("type", "search_all");
            int limit = r.i("limit", 10);
            JsonArray data = new JsonArray();
            if (!q.isEmpty()) {
                for (Store.Room room : s.rooms.values()) {
                    if (data.size() < limit && !type.equals("search_topic") && (room.name.contains(q) || room.nameTh.toLowerCase(Locale.ROOT).contains(q))) {
                        data.add(J.o("id", room.id, "title", room.nameTh, "type", "room", "detail", room.desc, "type_name", "room", "image", room.cover, "link", "/forum/" + room.name, "extra", room.name));
                    }
                }
                for (Store.Tag t : s.tags.values()) {
                    if (data.size() < limit && !type.equals("search_topic") && t.name.toLowerCase(Locale.ROOT).contains(q)) {
                        data.add(J.o("id", t.id, "title", t.name, "type", "tags", "detail", t.displayName, "type_name", "tag", "image", t.image, "link", "/tag/" + t.name, "extra", ""));
                    }
                }
                for (Store.Club c : s.clubs.values()) {
                    if (data.size() < limit && !type.equals("search_topic") && c.name.toLowerCase(Locale.ROOT).contains(q)) {
                        data.add(J.o("id", c.id, "title", c.name, "type", "club", "detail", "", "type_name", "club", "image", "", "link", "/club/" + c.id, "extra", ""));
                    }
                }
                for (Store.Member m : s.members.values()) {
                    if (data.size() < limit && !type.equals("search_topic") && m.nickname.toLowerCase(Locale.ROOT).contains(q)) {
                        data.add(J.o("id", String.valueOf(m.id), "title", m.nickname, "type", "member", "detail", "", "type_name", "member", "image", m.avatar, "link", "/profile/" + m.id, "extra", ""));
                    }
                }
                for (Store.Topic t : s.topics(x -> x.title.toLowerCase(Locale.ROOT).contains(q) || x.detail.toLowerCase(Locale.ROOT).contains(q))) {
                    if (data.size() < limit) data.add(J.o("id", t.id, "title", t.title, "type", "topic", "detail", LegacyApi.shorten(t.detail), "type_name", "topic", "image", "", "link", "/topic/" + t.id, "extra", t.room));
                }
            }
            return json(J.o("success", true, "data", data));
        });
    }
}
