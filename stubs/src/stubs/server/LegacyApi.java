// Stand-in API server (stubs/): the signed form-POST API the app's BaseApi clients call
// (AccountApi /account/, LoginApi /oauth2/, FollowApi /follow/, ResourceApi and TagSubscriptionApi
// /off45pt/). Every request must carry a valid signature; answers use the envelope HttpJsonParser
// reads ({"data"}, {"api_error":{code,message}} or {"error": text | {flags}}), see stubs/API.md.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class LegacyApi {

    static final int PAGE = 10;
    static final String EXPIRED = "The access token provided has expired";

    static final class Fail extends Exception {
        final StubServer.Resp resp;

        Fail(StubServer.Resp resp) {
            super(null, null, false, false);
            this.resp = resp;
        }
    }

    interface H {
        StubServer.Resp run(Req r) throws Fail;
    }

    private final Store s;
    private final Signer signer;
    private final Map<String, H> routes = new HashMap<>();
    private final Map<String, String[]> pendingLinks = new HashMap<>(); // e-mail -> {type, social id}

    LegacyApi(Store store, Signer signer) {
        this.s = store;
        this.signer = signer;
        account();
        oauth();
        follow();
        resource();
    }

    StubServer.Resp handle(Req r) {
        H h = routes.get(r.path);
        if (h == null) return StubServer.Resp.json(404, J.str(J.o("error", "Not found: " + r.path)));
        if (!"POST".equals(r.method)) return StubServer.Resp.json(405, J.str(J.o("error", "POST only")));
        if (!signer.verify(r.form, null)) return apiError("2000401", "Invalid signature");
        try {
            return h.run(r);
        } catch (Fail f) {
            return f.resp;
        }
    }

    // ---- envelope ----

    static StubServer.Resp ok(Object data) {
        return StubServer.Resp.json(200, J.str(J.o("status", true, "data", data)));
    }

    static StubServer.Resp apiError(String code, String message) {
        return StubServer.Resp.json(200, J.str(J.o("status", false, "api_error", J.o("code", code, "message", message))));
    }

    static StubServer.Resp error(Object messageOrFlags) {
        return StubServer.Resp.json(200, J.str(J.o("status", false, "error", messageOrFlags)));
    }

    static Fail fail(StubServer.Resp r) {
        return new Fail(r);
    }

    // ---- who is calling ----

    /** The member whose access token the request carries; null for a guest. */
    Store.Member viewer(Req r) throws Fail {
        String token = r.p("access_token");
        if (token == null || token.isEmpty() || token.equals(s.guestToken)) return null;
        Store.Token t = s.findAccess(token);
        if (t == null) throw fail(apiError("2300404", "This session has ended. Please log in again."));
        if (s.isExpired(t, token)) {
            throw fail(StubServer.Resp.json(200, J.str(J.o("status", false, "notify", J.o("error", "invalid_grant", "error_description", EXPIRED)))));
        }
        return s.member(t.memberId);
    }

    Store.Member need(Req r) throws Fail {
        Store.Member m = viewer(r);
        if (m == null) throw fail(apiError("2300900", "Please log in first."));
        return m;
    }

    Store.Topic topic(Req r) throws Fail {
        Store.Topic t = s.topics.get(r.p("topic_id", ""));
        if (t == null) throw fail(apiError("2100501", "This topic does not exist."));
        return t;
    }

    private void on(String path, H h) {
        routes.put(path, h);
    }

    // ---- /account/ ----

    private void account() {
        on("/account/search_account", r -> {
            Store.Member m = s.memberByLogin(r.p("username"));
            if (m == null) return error("No account has this username or e-mail.");
            return ok(J.o("data", mask(m.email)));
        });
        on("/account/send_reset_password_email", r -> {
            Store.Member m = s.memberByLogin(r.p("username"));
            if (m == null) return error("No account has this username or e-mail.");
            String token = s.randomToken();
            s.resetTokens.put(token, m.username);
            System.out.println("reset password link for " + m.username + ": jalnovan://reset_password?token=" + token);
            return ok(J.o("message", "A link to set a new password was sent to " + mask(m.email) + "."));
        });
        on("/account/reset_password", r -> {
            String username = s.resetTokens.get(r.p("token", ""));
            if (username == null) return error("This link has expired. Please ask for a new one.");
            String password = r.p("new_password", "");
            if (password.length() < 6) return error(J.o("error_message", "The password must have at least 6 characters."));
            if (!password.equals(r.p("confirm_password"))) return error(J.o("error_message", "The passwords do not match."));
            s.memberByLogin(username).password = password;
            s.resetTokens.remove(r.p("token"));
            return ok(J.o("message", "Your password was changed."));
        });
    }

    static String mask(String email) {
        int at = email.indexOf('@');
        if (at <= 2) return email;
        return email.substring(0, 2) + "***" + email.substring(at);
    }

    // ---- /oauth2/ ----

    JsonObject tokenJson(Store.Member m, Store.Token t) {
        return J.o("access_token", t.access, "refresh_token", t.refresh,
                "expires_in", (t.expiresAt - System.currentTimeMillis()) / 1000, "token_type", "Bearer",
                "user_id", String.valueOf(m.id), "status", 1, "message", null,
                "nickname", m.nickname, "avatar", m.avatar);
    }

    /** Signs a member in, unless they are banned or must first confirm a notice. */
    StubServer.Resp signIn(Store.Member m) {
        if (m.status == 0) return error(J.o("has_ban", true, "message", m.statusMessage.isEmpty() ? "This account is suspended." : m.statusMessage));
        if (m.pendingAcknowledge != null) {
            return error(J.o("has_acknowledge", true, "id", m.pendingAcknowledge,
                    "message", m.acknowledgeMessage, "code", m.pendingAcknowledge, "title", "Please read this notice",
                    "detail", m.acknowledgeMessage, "confirm_text", "Accept", "cancel_text", java.util.Collections.singletonList("Cancel"),
                    "link", "", "reference", m.pendingAcknowledge));
        }
        return ok(tokenJson(m, s.issue(m)));
    }

    private void oauth() {
        on("/oauth2/login", r -> {
            Store.Member m = s.memberByLogin(r.p("email"));
            if (m == null || !m.password.equals(r.p("password"))) return apiError("2200401", "Wrong e-mail or password.");
            return signIn(m);
        });
        on("/oauth2/login_facebook", r -> social(r, "facebook"));
        on("/oauth2/login_google", r -> social(r, "google"));
        on("/oauth2/link_social_account", r -> {
            Store.Member m = s.memberByLogin(r.p("email"));
            if (m == null || !m.password.equals(r.p("password"))) return apiError("2200401", "Wrong e-mail or password.");
            String[] link = pendingLinks.remove(m.email.toLowerCase(Locale.ROOT));
            if (link == null || !link[0].equals(r.p("type"))) return error("There is no sign-in to link to this account.");
            if (link[0].equals("facebook")) m.facebookId = link[1];
            else m.googleId = link[1];
            return signIn(m);
        });
        on("/oauth2/logout", r -> {
            Store.Token t = s.findAccess(r.p("access_token"));
            if (t == null) return apiError("2300404", "This session has already ended.");
            Store.Member m = s.member(t.memberId);
            if (m != null) m.firebaseToken = null;
            s.revoke(t);
            return ok(J.o("result", true, "message", "Logged out."));
        });
    }

    private StubServer.Resp social(Req r, String type) {
        String id = r.p("social_id");
        if (id == null || id.isEmpty()) return error("The sign-in was cancelled.");
        for (Store.Member m : s.members.values()) {
            if (id.equals(type.equals("facebook") ? m.facebookId : m.googleId)) return signIn(m);
        }
        String email = r.p("email", "");
        Store.Member existing = s.memberByLogin(email);
        if (existing != null) {
            pendingLinks.put(email.toLowerCase(Locale.ROOT), new String[]{type, id});
            return error(J.o("need_add_meta", true, "nickname", existing.nickname, "email", existing.email,
                    "message", "This e-mail already has an account. Enter its password to link it."));
        }
        Store.Member m = new Store.Member();
        m.id = Long.parseLong(s.nextId());
        m.email = email;
        m.username = email.isEmpty() ? type + id : email;
        m.nickname = r.p("name", "Member " + m.id);
        m.password = s.randomToken();
        m.accountType = type;
        m.joinDate = Store.plain(System.currentTimeMillis()).substring(0, 10);
        if (type.equals("facebook")) m.facebookId = id;
        else m.googleId = id;
        s.members.put(m.id, m);
        return signIn(m);
    }

    // ---- /follow/ ----

    private void follow() {
        on("/follow/get_list_notification_app", r -> {
            Store.Member m = need(r);
            // One entry a topic, newest first; `more` names each member who acted there, latest
            // first, and count tells how many things happened (" 2 ความเห็น").
            Map<String, List<Store.Notification>> byTopic = new LinkedHashMap<>();
            for (Store.Notification n : s.notifications) {
                if (n.memberId == m.id) byTopic.computeIfAbsent(n.topicId, k -> new ArrayList<>()).add(n);
            }
            if (byTopic.isEmpty()) return apiError("2100601", "No notifications yet.");
            JsonArray list = new JsonArray();
            for (Map.Entry<String, List<Store.Notification>> e : byTopic.entrySet()) {
                Store.Topic t = s.topics.get(e.getKey());
                Store.Room room = t == null ? null : s.roomByName(t.room);
                boolean read = true;
                JsonArray more = new JsonArray();
                List<Long> actors = new ArrayList<>();
                for (Store.Notification n : e.getValue()) {
                    read &= n.read;
                    if (actors.contains(n.actorId)) continue;
                    actors.add(n.actorId);
                    Store.Member actor = s.member(n.actorId);
                    more.add(J.o("name", actor == null ? "" : actor.nickname, "nickname", "",
                            "room", room == null ? "" : room.nameTh, "count", " " + e.getValue().size() + " ความเห็น",
                            "avatar", actor == null ? "" : actor.avatar, "subtitle", n.subtitle,
                            "room_image", room == null ? "" : room.cover, "tag", t == null || t.tags.isEmpty() ? "" : t.tags.get(0)));
                }
                list.add(J.o("topic_id", e.getKey(), "title", e.getValue().get(0).title, "read", read,
                        "follow_all", "1".equals(m.subscribedTopics.get(e.getKey())), "more", more));
            }
            return ok(J.o("notifications", list, "next", null));
        });
        on("/follow/RegisterAppToken", r -> {
            Store.Member m = viewer(r);
            if (m != null) {
                m.firebaseToken = r.p("register_token");
                m.notifyOn = !"0".equals(r.p("open_noti"));
                m.soundOn = !"0".equals(r.p("open_sound"));
            }
            return ok(J.o("result", true, "message", null));
        });
        on("/follow/send_unfollow_topic_app", r -> {
            Store.Member m = need(r);
            m.subscribedTopics.remove(r.p("topic_id", ""));
            return ok(J.o("result", true, "message", "You no longer follow this topic."));
        });
        on("/follow/send_read_all_app", r -> {
            Store.Member m = need(r);
            for (Store.Notification n : s.notifications) if (n.memberId == m.id) n.read = true;
            return ok(J.o("result", true, "message", null));
        });
        on("/follow/subscribe_topic_app", r -> {
            Store.Member m = need(r);
            Store.Topic t = topic(r);
            String type = r.p("subscribe_type", "1");
            if ("0".equals(type)) m.subscribedTopics.remove(t.id);
            else m.subscribedTopics.put(t.id, type);
            return ok(J.o("follow_status", Integer.parseInt(m.subscribedTopics.getOrDefault(t.id, "0"))));
        });
        on("/follow/get_badge_count_app", r -> {
            Store.Member m = need(r);
            int count = 0;
            for (Store.Notification n : s.notifications) if (n.memberId == m.id && !n.read) count++;
            return ok(J.o("count", count));
        });
    }

    // ---- /off45pt/ ----

    private void resource() {
        on("/off45pt/send_follow_tags", r -> {
            Store.Member m = need(r);
            Store.Tag t = s.tags.get(r.p("tag_name", ""));
            if (t == null) return apiError("2100801", "This tag does not exist.");
            m.followedTags.add(t.name);
            return ok(J.o("result", true));
        });
        on("/off45pt/send_unfollow_tags", r -> {
            Store.Member m = need(r);
            return ok(J.o("result", m.followedTags.remove(r.p("tag_name", ""))));
        });
        on("/off45pt/get_follow_tags_list", r -> {
            Store.Member m = need(r);
            JsonArray tags = new JsonArray();
            for (String name : m.followedTags) if (s.tags.containsKey(name)) tags.add(tagJson(s.tags.get(name)));
            return ok(J.o("tags", tags));
        });
        on("/off45pt/get_update_cache", r -> {
            viewer(r);
            if (s.minAppVersion > 0 && Long.parseLong(r.p("app_version", "0")) < s.minAppVersion) {
                return apiError("9000000", "This version of Jalnovan is no longer supported. Please update the app.");
            }
            String room = s.versions.getOrDefault("room", "1");
            String club = s.versions.getOrDefault("club", "1");
            String tag = s.versions.getOrDefault("tag", "1");
            JsonArray rooms = null, clubs = null, tags = null, directories = null;
            if (!room.equals(r.p("room_version"))) {
                rooms = new JsonArray();
                for (Store.Room x : s.rooms.values()) rooms.add(J.o("room_id", x.id, "room_name_en", x.name, "room_name_th", x.nameTh, "room_desc", x.desc));
            }
            if (!club.equals(r.p("club_version"))) {
                clubs = new JsonArray();
                for (Store.Club x : s.clubs.values()) clubs.add(J.o("id", x.id, "name", x.name));
            }
            if (!tag.equals(r.p("tag_version"))) {
                tags = new JsonArray();
                for (Store.Tag x : s.tags.values()) tags.add(tagJson(x));
                directories = new JsonArray();
                for (Store.Tag x : NodeApi.popularTags(s)) directories.add(J.o("tag_id", x.id, "tag_name", x.name));
            }
            return ok(J.o("update", J.o("room", room, "club", club, "tag", tag),
                    "config", J.o("rooms", rooms, "clubs", clubs, "tags", tags, "remote_config", s.cacheEnabledFlag,
                            "tag_directories", directories)));
        });
        on("/off45pt/logout_app", r -> {
            String token = r.p("access_token");
            Store.Token t = token == null ? null : s.findAccess(token);
            if (t == null) return apiError("2300404", "This session has already ended.");
            Store.Member m = s.member(t.memberId);
            if (m != null) m.firebaseToken = null;
            s.revoke(t);
            return ok(J.o("result", true, "message", "Logged out."));
        });
        on("/off45pt/get_image_permission", r -> ok(J.o("allowed", need(r).imagePermission)));
        on("/off45pt/get_member_id", r -> ok(J.o("member_id", String.valueOf(need(r).id), "topic_id", null, "token", null,
                "title", null, "content", null, "tags", new JsonArray(), "anonymous", false, "disable_comment", false)));
        on("/off45pt/get_profile", r -> {
            Store.Member viewer = viewer(r);
            String id = r.p("member_id");
            Store.Member m = id == null || id.isEmpty() ? need(r) : s.member(parseLong(id));
            if (m == null) return apiError("2100404", "This member does not exist.");
            boolean me = viewer != null && viewer.id == m.id;
            return ok(J.o("user_id", String.valueOf(m.id), "user_name", m.username, "display_name", m.nickname,
                    "avatar", m.avatar, "join_date", m.joinDate, "introduction", m.introduction,
                    "profile", J.o("rank", m.rank, "avatar", m.avatar),
                    "blog_gang", null, "websites", J.strings(m.websites), "is_me", me, "is_current_user", me));
        });
        on("/off45pt/delete_profile_picture", r -> {
            Store.Member m = need(r);
            m.avatar = "";
            return ok(J.o("avatar", m.avatar));
        });
        for (String list : new String[]{"get_my_history", "get_my_bookmark", "get_my_topic", "get_my_comment", "get_my_pin"}) {
            on("/off45pt/" + list, r -> profileTopics(r, list));
        }
        on("/off45pt/get_jalnovan_now", r -> {
            viewer(r);
            List<Store.Topic> all = s.topics(t -> true);
            all.sort((a, b) -> Integer.compare(score(b), score(a)));
            List<Store.Topic> page = Store.page(all, r.p("after"), PAGE);
            if (page.isEmpty()) return apiError("2100404", "No topics yet.");
            return ok(J.o("topics", items(page), "next_cursor", Store.after(all, page)));
        });
        on("/off45pt/get_jalnovan_pick", r -> {
            viewer(r);
            List<Store.Topic> all = s.topics(t -> t.pick);
            List<Store.Topic> page = Store.page(all, r.p("after"), PAGE);
            if (page.isEmpty()) return apiError("2100404", "No picked topics yet.");
            return ok(J.o("topics", items(page), "after", Store.after(all, page)));
        });
        on("/off45pt/get_room_topics", r -> {
            viewer(r);
            Store.Room room = s.roomByName(r.p("room_name"));
            if (room == null) return apiError("2100602", "This room does not exist.");
            List<Store.Topic> all = s.topics(t -> t.room.equals(room.name));
            List<Store.Topic> page = Store.page(all, r.p("after"), PAGE);
            if (page.isEmpty()) return apiError("2100404", "No topics in this room yet.");
            return ok(J.o("room_name", room.nameTh, "topics", items(page), "after", Store.after(all, page)));
        });
        on("/off45pt/get_tag_topics", r -> {
            Store.Member m = viewer(r);
            String tag = r.p("tag_name", "");
            if (!s.tags.containsKey(tag)) return apiError("2100801", "This tag does not exist.");
            List<Store.Topic> all = s.topics(t -> t.tags.contains(tag));
            List<Store.Topic> page = Store.page(all, r.p("after"), PAGE);
            if (page.isEmpty()) return apiError("2100806", "No topics with this tag yet.");
            return ok(J.o("tag_name", tag, "topics", items(page), "after", Store.after(all, page),
                    "is_following", m != null && m.followedTags.contains(tag)));
        });
        on("/off45pt/get_club_topics", r -> {
            viewer(r);
            Store.Club club = s.clubs.get(r.p("club_id", ""));
            if (club == null) return apiError("2200706", "This club does not exist.");
            List<Store.Topic> all = s.topics(t -> club.id.equals(t.clubId));
            List<Store.Topic> page = Store.page(all, r.p("after"), PAGE);
            if (page.isEmpty()) return apiError("2200707", "No topics in this club yet.");
            return ok(J.o("club_name", club.name, "topics", items(page), "after", Store.after(all, page), "success", true, "message", null));
        });
        on("/off45pt/get_about_tos", r -> StubServer.Resp.html(s.terms.getOrDefault("tos", "")));
        on("/off45pt/get_about_defamation", r -> StubServer.Resp.html(s.terms.getOrDefault("defamation", "")));
        on("/off45pt/get_special_event", r -> {
            viewer(r);
            String last = r.p("last_id", "");
            for (JsonObject e : s.specialEvents) {
                if (last.isEmpty() || e.get("id").getAsString().compareTo(last) > 0) return ok(e);
            }
            return apiError("2100404", "No event now.");
        });
        on("/off45pt/send_vote", r -> {
            Store.Member m = need(r);
            Store.Post p = post(r);
            boolean voted;
            if (p.votes.containsKey(m.id)) {
                p.votes.remove(m.id);
                voted = false;
            } else {
                p.votes.put(m.id, 1);
                voted = true;
                notifyAbout(r, p, m, "gave your post a vote");
            }
            return ok(J.o("voted", voted, "vote_score", p.votes.size(), "like_count", p.votes.size(),
                    "message", voted ? "Voted." : "Vote taken back."));
        });
        on("/off45pt/send_emotion", r -> {
            Store.Member m = need(r);
            Store.Post p = post(r);
            String type = r.p("emotion_type", "like");
            boolean selected;
            if (type.equals(p.emotions.get(m.id))) {
                p.emotions.remove(m.id);
                selected = false;
            } else {
                p.emotions.put(m.id, type);
                selected = true;
                notifyAbout(r, p, m, "felt " + type + " about your post");
            }
            return ok(J.o("emotion_counts", emotionCounts(p), "total_count", p.emotions.size(),
                    "selected_type", selected ? type : null, "selected", selected));
        });
        on("/off45pt/add_search_log", r -> {
            viewer(r);
            s.searchLogs.add(J.o("row_no", r.p("row_no"), "topic_id", r.p("topic_id"), "comment_id", r.p("comment_id"),
                    "results", J.strings(r.list("results")), "keyword", r.p("keyword")));
            return ok(J.o("result", true, "message", null));
        });
        on("/off45pt/confirm_image_uploaded", r -> {
            need(r);
            // the kept pictures' addresses on this host (StubServer serves them), each ended by an escaped line break
            StringBuilder kept = new StringBuilder();
            for (String name : r.list("images")) if (s.uploads.containsKey(name)) kept.append(hosted(r, "/uploads/" + name)).append("\\n");
            return ok(kept.toString());
        });
        on("/off45pt/get_topic_detail", r -> {
            Store.Member m = viewer(r);
            Store.Topic t = topic(r);
            t.views++;
            if (m != null) m.visitedTopics.add(t.id);
            return ok(topicDetail(t, m));
        });
        on("/off45pt/find_tags", r -> {
            viewer(r);
            String keyword = r.p("keyword", "").toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (Store.Tag t : s.tags.values()) {
                if (t.name.toLowerCase(Locale.ROOT).contains(keyword) || t.displayName.toLowerCase(Locale.ROOT).contains(keyword)) out.add(tagJson(t));
            }
            if (out.size() == 0 && "1".equals(r.p("is_filter"))) return apiError("2100801", "No tag matches.");
            return ok(out);
        });
        on("/off45pt/find_members", r -> {
            Store.Member me = need(r);
            String name = r.p("name", "").toLowerCase(Locale.ROOT);
            List<String> excludes = r.list("excludes");
            JsonArray out = new JsonArray();
            for (Store.Member m : s.members.values()) {
                if (m.id == me.id || excludes.contains(String.valueOf(m.id))) continue;
                if (m.nickname.toLowerCase(Locale.ROOT).contains(name)) out.add(J.o("id", String.valueOf(m.id), "name", m.nickname, "avatar", m.avatar));
            }
            return ok(out);
        });
        on("/off45pt/create_private_message", r -> {
            Store.Member me = need(r);
            List<String> to = r.list("participants");
            if (to.isEmpty()) return error(J.o("error_message", "Choose who to send the message to."));
            Store.Conversation c = new Store.Conversation();
            c.id = s.nextId();
            c.title = r.p("header", "");
            c.participants.add(me.id);
            for (String id : to) {
                Store.Member m = s.member(parseLong(id));
                if (m == null) return apiError("2100404", "No member has the id " + id + ".");
                if (!c.participants.contains(m.id)) c.participants.add(m.id);
            }
            addMessage(c, me, r.p("desc", ""));
            s.conversations.put(c.id, c);
            return ok(J.o("pm_id", c.id));
        });
        on("/off45pt/reply_private_message", r -> {
            Store.Member me = need(r);
            Store.Conversation c = conversation(r.p("pm_id"), me);
            addMessage(c, me, r.p("desc", ""));
            return ok(J.o("pm_id", c.id));
        });
        on("/off45pt/get_message_list", r -> {
            Store.Member me = need(r);
            Store.Conversation c = conversation(r.p("message_id"), me);
            c.readBy.add(me.id);
            List<Store.MessagePost> posts = new ArrayList<>(c.posts);
            String last = r.p("last_msg_id");
            if (last != null && !last.isEmpty()) {
                int i = 0;
                while (i < posts.size() && !posts.get(i).id.equals(last)) i++;
                posts = posts.subList(0, Math.min(i, posts.size()));
            }
            List<Store.MessagePost> page = posts.subList(Math.max(0, posts.size() - PAGE), posts.size());
            JsonArray members = new JsonArray();
            for (long id : c.participants) {
                Store.Member m = s.member(id);
                if (m != null && !c.left.contains(id)) members.add(J.o("id", String.valueOf(m.id), "name", m.nickname, "avatar", m.avatar));
            }
            JsonArray messages = new JsonArray();
            for (Store.MessagePost p : page) {
                Store.Member a = s.member(p.from);
                messages.add(J.o("id", p.id, "author_id", String.valueOf(p.from), "nickname", a == null ? "" : a.nickname,
                        "avatar", a == null ? "" : a.avatar, "time", Store.plain(p.time), "descriptions", J.text(p.text)));
            }
            String older = page.size() < posts.size() && !page.isEmpty() ? page.get(0).id : null;
            return ok(J.o("pm_id", c.id, "subject", c.title, "members", members, "messages", messages, "last_msg_id", older));
        });
        on("/off45pt/leave_conversation", r -> {
            Store.Member me = need(r);
            Store.Conversation c = conversation(r.p("message_id"), me);
            c.left.add(me.id);
            return ok(J.o("result", true, "message", "You left the conversation."));
        });
        on("/off45pt/delete_message", r -> {
            Store.Member me = need(r);
            Store.Comment comment = s.comment(r.p("message_id", ""));
            if (comment != null) {             // the comment screen deletes a comment by its id
                own(me, comment);
                s.topics.get(comment.topicId).comments.remove(comment);
                return ok(J.o("comment", null, "comments", new JsonArray()));
            }
            for (Store.Topic t : s.topics.values()) for (Store.Comment parent : t.comments) {
                Store.Reply reply = s.reply(parent, r.p("message_id", ""));
                if (reply != null && reply.id.equals(r.p("message_id"))) {    // ... or a reply by its id
                    own(me, reply);
                    parent.replies.remove(reply);
                    return ok(J.o("comment", null, "comments", new JsonArray()));
                }
            }
            Store.Conversation c = conversation(r.p("message_id"), me);
            c.deletedFor.add(me.id);
            return ok(J.o("comment", null, "comments", new JsonArray()));
        });
        on("/off45pt/insert_reply", r -> {
            Store.Member me = need(r);
            Store.Topic t = topic(r);
            Store.Comment c = commentOf(r, t);
            String detail = r.p("reply_detail", "").trim();
            if (detail.isEmpty()) return error(J.o("error_message", "Write your reply first."));
            Store.Reply reply = s.addReply(c, me.id, detail, System.currentTimeMillis());
            if (c.authorId != me.id) s.notifyMember(c.authorId, me.id, t, "replied to your comment");
            return ok(J.o("reply_no", String.valueOf(reply.no)));
        });
        on("/off45pt/insert_comment", r -> {
            Store.Member me = need(r);
            Store.Topic t = topic(r);
            String detail = r.p("comment_detail", "").trim();
            if (detail.isEmpty()) return error(J.o("error_message", "Write your comment first."));
            long now = System.currentTimeMillis();
            for (Store.Comment c : t.comments) {
                if (c.authorId == me.id && now - c.created < 15_000L) {
                    return error(J.o("error_message", "Please wait before commenting again.", "waiting_time", 15,
                            "id", t.id, "title", t.title, "topic_id", t.id, "topic_url", "https://forum.example/topic/" + t.id + "/comment" + c.no));
                }
            }
            Store.Comment c = s.addComment(t, me.id, detail, now);
            s.notifyTopic(t, me.id, "commented on a topic you follow");
            return ok(J.o("topic_id", t.id, "comment_no", String.valueOf(c.no), "comment_token", c.id, "comment_time", Store.plain(now)));
        });
        on("/off45pt/create_topic", r -> {
            Store.Member me = need(r);
            String title = r.p("title", "").trim();
            if (title.isEmpty()) return error(J.o("error_message", "The topic needs a title."));
            long now = System.currentTimeMillis();
            for (Store.Topic x : s.topics.values()) {
                if (x.authorId == me.id && now - x.created < 15_000L) {
                    return error(J.o("error_message", "Please wait before posting another topic.", "waiting_time", 15,
                            "id", x.id, "title", x.title, "topic_id", x.id, "topic_url", "https://forum.example/topic/" + x.id));
                }
            }
            Store.Topic t = new Store.Topic();
            t.id = s.nextId();
            t.authorId = me.id;
            t.title = title;
            t.detail = r.p("desc", "");
            t.type = r.p("type_id", "1");
            t.clubId = emptyToNull(r.p("club_id"));
            t.tags.addAll(r.list("tags"));
            Store.Room room = s.roomByName(r.p("room_type"));
            if (room == null && !t.tags.isEmpty() && s.tags.containsKey(t.tags.get(0))) room = s.rooms.get(s.tags.get(t.tags.get(0)).roomId);
            t.room = room == null ? "" : room.name;
            t.created = now;
            s.topics.put(t.id, t);
            return ok(J.o("topic_id", t.id));
        });
        on("/off45pt/update_topic", r -> {
            Store.Member me = need(r);
            Store.Topic t = topic(r);
            own(me, t);
            if (r.p("title") != null) t.title = r.p("title");
            if (r.p("desc") != null) t.detail = r.p("desc");
            if (r.p("topic_type") != null) t.type = r.p("topic_type");
            if (!r.list("tags").isEmpty()) {
                t.tags.clear();
                t.tags.addAll(r.list("tags"));
            }
            t.clubId = emptyToNull(r.p("club_id", t.clubId));
            return ok(J.o("topic_id", t.id));
        });
        on("/off45pt/get_report_form", r -> ok(J.o("title", "Report", "email", "", "types", s.reportForm)));
        on("/off45pt/send_report", r -> {
            Store.Member me = viewer(r);
            topic(r);
            if (r.p("report_type", "").isEmpty()) return error(J.o("error_message", "Choose what is wrong."));
            s.searchLogs.add(J.o("report", r.p("report_type"), "rule", r.p("report_rule"), "topic_id", r.p("topic_id"),
                    "by", me == null ? r.p("reporter_email") : String.valueOf(me.id)));
            return ok(J.o("result", true, "message", "Thank you. The report was sent."));
        });
        on("/off45pt/get_comments", r -> {
            Store.Member m = viewer(r);
            Store.Topic t = topic(r);
            int pages = Math.max(1, (t.comments.size() + PAGE - 1) / PAGE);
            int page = r.i("page", 1);
            String no = r.p("comment_no");
            // a comment number the topic does not hold (e.g. an address the app passes on) leaves the page as asked
            if (no != null && no.matches("\\d+")) page = (Integer.parseInt(no) - 1) / PAGE + 1;
            page = Math.max(1, Math.min(page, pages));
            List<Store.Comment> list = t.comments.subList(Math.min((page - 1) * PAGE, t.comments.size()), Math.min(page * PAGE, t.comments.size()));
            if (list.isEmpty()) return apiError("2100603", "No comments yet.");
            JsonArray comments = new JsonArray();
            for (Store.Comment c : list) comments.add(commentJson(c, t, m));
            JsonArray pageNames = new JsonArray();
            for (int i = 1; i <= pages; i++) pageNames.add(String.valueOf(i));
            return ok(J.o("comments", comments, "paging", J.o("page", page, "pages", pageNames),
                    "first", "1", "last", String.valueOf(pages), "prev", page > 1 ? String.valueOf(page - 1) : null,
                    "next", page < pages ? String.valueOf(page + 1) : null, "has_acknowledge", m != null && m.id == t.authorId));
        });
        on("/off45pt/send_favorite_topic", r -> {
            Store.Member me = need(r);
            Store.Topic t = topic(r);
            // the topic screen toggles with "push" / "pop"
            boolean add = !"remove".equals(r.p("action")) && !"pop".equals(r.p("action"));
            if (add) me.favouriteTopics.add(t.id);
            else me.favouriteTopics.remove(t.id);
            return ok(J.o("result", true, "message", add ? "Added to your favourites." : "Removed from your favourites."));
        });
        on("/off45pt/get_topic_info", r -> {
            viewer(r);
            Store.Topic t = topic(r);
            return ok(J.o("topic_id", t.id, "title", t.title));
        });
        on("/off45pt/get_replies", r -> {
            Store.Member m = viewer(r);
            Store.Comment c = s.comment(r.p("comment_id", ""));
            if (c == null) return apiError("2100604", "This comment does not exist.");
            Store.Topic t = s.topics.get(c.topicId);
            int after = r.i("reply_no", 0);
            JsonObject json = commentJson(c, t, m);
            JsonArray replies = new JsonArray();
            for (Store.Reply x : c.replies) if (x.no > after) replies.add(replyJson(x, t, m));
            json.add("replies", replies);
            JsonArray comments = new JsonArray();
            comments.add(json);
            return ok(J.o("comments", comments));
        });
        on("/off45pt/get_comment", r -> {
            viewer(r);
            Store.Comment c = s.comment(r.p("comment_id", ""));
            if (c == null) return apiError("2100604", "This comment does not exist.");
            return ok(J.o("message", c.detail));
        });
        on("/off45pt/update_comment", r -> {
            Store.Member me = need(r);
            Store.Comment c = commentOf(r, topic(r));
            own(me, c);
            c.detail = r.p("detail", c.detail);
            return ok(J.o("message", "The comment was changed."));
        });
        on("/off45pt/update_reply", r -> {
            Store.Member me = need(r);
            Store.Comment c = commentOf(r, topic(r));
            Store.Reply x = s.reply(c, r.p("reply_id") != null ? r.p("reply_id") : r.p("reply_no", ""));
            if (x == null) return apiError("2100604", "This reply does not exist.");
            own(me, x);
            x.detail = r.p("detail", x.detail);
            return ok(J.o("message", "The reply was changed."));
        });
        on("/off45pt/send_pin_comment", r -> {
            Store.Member me = need(r);
            Store.Topic t = topic(r);
            own(me, t);
            int no = r.i("comment_no", 0);
            if (s.commentByNo(t, String.valueOf(no)) == null) return apiError("2100604", "This comment does not exist.");
            if ("unpin".equals(r.p("action")) || "remove".equals(r.p("action"))) t.pinned.remove(no); // the topic screen sends "save" / "remove"
            else t.pinned.add(no);
            return ok(J.o("result", true, "message", null));
        });
        on("/off45pt/get_incoming_messages", r -> messageBox(r, true));
        on("/off45pt/get_outgoing_messages", r -> messageBox(r, false));
        on("/off45pt/get_my_feed", r -> {
            Store.Member m = need(r);
            List<Store.Topic> all = s.topics(t -> {
                for (String tag : t.tags) if (m.followedTags.contains(tag)) return true;
                return false;
            });
            List<Store.Topic> page = Store.page(all, r.p("after"), PAGE);
            if (page.isEmpty()) return apiError("2100404", "No topics with your tags yet.");
            return ok(J.o("topics", items(page), "next_cursor", Store.after(all, page)));
        });
        on("/off45pt/search_topics", r -> {
            viewer(r);
            String[] words = r.p("query", "").trim().toLowerCase(Locale.ROOT).split("\\s+");
            List<Store.Topic> all = s.topics(t -> {
                for (String w : words) {
                    if (w.isEmpty()) continue;
                    if (t.title.toLowerCase(Locale.ROOT).contains(w) || t.detail.toLowerCase(Locale.ROOT).contains(w)) return true;
                    for (Store.Comment c : t.comments) if (c.detail.toLowerCase(Locale.ROOT).contains(w)) return true;
                }
                return false;
            });
            int page = (int) Math.max(1, parseLong(r.p("page", "1")));
            JsonArray topics = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
                Store.Topic t = all.get(i);
                JsonArray comments = new JsonArray();
                if (matches(t.detail, words)) comments.add(J.o("id", "", "text", highlight(shorten(t.detail), words)));
                for (Store.Comment c : t.comments) {
                    if (matches(c.detail, words)) comments.add(J.o("id", c.id, "text", highlight(shorten(c.detail), words)));
                }
                topics.add(J.o("id", t.id, "title", highlight(t.title, words), "tags", J.strings(t.tags), "comments", comments));
            }
            return ok(J.o("topics", topics, "total", all.size()));
        });
        on("/off45pt/get_trend", r -> {
            viewer(r);
            List<Store.Topic> all = s.topics(t -> t.trend);
            all.sort((a, b) -> Integer.compare(score(b), score(a)));
            List<Store.Topic> page = Store.page(all, null, PAGE);
            return ok(J.o("topics", items(page), "after", Store.after(all, page)));
        });
        on("/off45pt/get_emotion_list", r -> {
            viewer(r);
            Store.Post p = post(r);
            String type = r.p("emotion_type", "");
            boolean every = type.isEmpty() || type.equals("all");
            JsonArray members = new JsonArray();
            for (Map.Entry<Long, String> e : p.emotions.entrySet()) {
                if (!every && !type.equals(e.getValue())) continue;
                Store.Member m = s.member(e.getKey());
                if (m == null) continue;
                members.add(J.o("member_id", m.id, "name", m.nickname, "avatar", m.avatar, "emotion", e.getValue()));
            }
            return ok(J.o("topic_id", r.p("topic_id"), "comment_id", r.p("comment_id"), "comment_no", r.p("comment_no"),
                    "reply_id", r.p("reply_id"), "reply_no", r.p("reply_no"), "emo_type", every ? "all" : type,
                    "emo_name", every ? "All" : type, "members", members));
        });
        on("/off45pt/get_room_tags", r -> {
            viewer(r);
            Store.Room room = s.roomByName(r.p("room_name"));
            if (room == null) return apiError("2100602", "This room does not exist.");
            JsonArray tags = new JsonArray();
            for (Store.Tag t : s.tags.values()) if (room.id.equals(t.roomId)) tags.add(tagJson(t));
            return ok(J.o("tags", tags));
        });
        on("/off45pt/accept_acknowledge", r -> {
            String id = r.p("action_id", "");
            for (Store.Member m : s.members.values()) {
                if (id.equals(m.pendingAcknowledge)) {
                    m.pendingAcknowledge = null;
                    return ok(J.o("message", "Thank you. You can log in now."));
                }
            }
            return apiError("2100404", "There is nothing to accept.");
        });
        on("/off45pt/delete_temp_images", r -> {
            need(r);
            for (String name : r.list("images")) s.uploads.remove(name);
            return ok(J.o("result", true, "message", null));
        });
        on("/off45pt/upload_temp_image", r -> {
            Store.Member me = need(r);
            if (!me.imagePermission) return apiError("2100721", "This account may not upload pictures.");
            // the result is the picture's temp id, the name confirm/delete_temp_images take
            return ok(J.o("upload_result", store(r.file("image")).substring("/uploads/".length())));
        });
        on("/off45pt/upload_profile_original", r -> {
            need(r);
            return ok(J.o("data", J.o("image_url", hosted(r, store(r.file("image"))))));
        });
        on("/off45pt/upload_profile_cropped", r -> {
            Store.Member me = need(r);
            String url = hosted(r, store(r.file("image")));
            me.avatar = url;
            return ok(J.o("image_url", url));
        });
    }

    // ---- helpers ----

    private String store(Req.FilePart f) throws Fail {
        if (f == null || f.bytes.length == 0) throw fail(error(J.o("error_message", "No picture was sent.")));
        if (!f.type.startsWith("image/")) throw fail(error(J.o("error_message", "Only pictures can be uploaded.")));
        String name = s.nextId() + "_" + f.fileName;
        s.uploads.put(name, f);
        return "/uploads/" + name;
    }

    /** A path of this host (StubServer serves the uploads) as the absolute address an image host answers. */
    private static String hosted(Req r, String path) {
        return "http://" + r.header("Host") + path;
    }

    private StubServer.Resp profileTopics(Req r, String list) throws Fail {
        Store.Member viewer = viewer(r);
        String id = r.p("member_id");
        Store.Member m = id == null || id.isEmpty() ? need(r) : s.member(parseLong(id));
        if (m == null) return apiError("2100404", "This member does not exist.");
        List<Store.Topic> all;
        switch (list) {
            case "get_my_history": all = orderBy(m.visitedTopics); break;
            case "get_my_bookmark": all = orderBy(m.favouriteTopics); break;
            case "get_my_topic": all = s.topics(t -> t.authorId == m.id); break;
            case "get_my_comment": all = s.topics(t -> {
                for (Store.Comment c : t.comments) if (c.authorId == m.id) return true;
                return false;
            }); break;
            default: all = orderBy(m.subscribedTopics.keySet()); break;
        }
        List<Store.Topic> page = Store.page(all, r.p("after"), PAGE);
        if (page.isEmpty()) return apiError("2100404", "Nothing here yet.");
        JsonArray topics = new JsonArray();
        for (Store.Topic t : page) {
            Store.Member a = s.member(t.authorId);
            topics.add(J.o("id", t.id, "title", t.title, "detail", shorten(t.detail),
                    "author", J.o("id", String.valueOf(t.authorId), "name", a == null ? "" : a.nickname, "avatar", a == null ? "" : a.avatar, "badges", new JsonArray()),
                    "viewCount", String.valueOf(t.views), "commentCount", String.valueOf(t.comments.size()), "loveCount", String.valueOf(t.votes.size()),
                    "tags", J.strings(t.tags), "dateTime", Store.plain(t.created), "authorImage", a == null ? "" : a.avatar, "imageList", new JsonArray()));
        }
        return ok(J.o("topics", topics, "after", Store.after(all, page)));
    }

    private List<Store.Topic> orderBy(Iterable<String> ids) {
        List<Store.Topic> out = new ArrayList<>();
        for (String id : ids) if (s.topics.containsKey(id)) out.add(0, s.topics.get(id));
        return out;
    }

    static int score(Store.Topic t) {
        return t.views + 10 * t.comments.size() + 5 * t.votes.size();
    }

    JsonArray items(List<Store.Topic> topics) {
        JsonArray a = new JsonArray();
        for (Store.Topic t : topics) a.add(listItem(t));
        return a;
    }

    /** A topic as the lists show it (RoomTopicsEntity, JalnovanPickEntity, ClubTopicsEntity). */
    JsonObject listItem(Store.Topic t) {
        Store.Member a = s.member(t.authorId);
        return J.o("topic_id", Long.parseLong(t.id), "title", t.title, "detail", shorten(t.detail),
                "author", J.o("id", t.authorId, "name", a == null ? "" : a.nickname, "avatar", J.o("url", a == null ? "" : a.avatar)),
                "love_count", t.votes.size(), "view_count", t.views, "comment_count", t.comments.size(), "created_time", Store.iso(t.created));
    }

    JsonObject author(long id) {
        Store.Member a = s.member(id);
        return J.o("id", String.valueOf(id), "name", a == null ? "" : a.nickname, "avatar", a == null ? "" : a.avatar, "badges", new JsonArray());
    }

    JsonObject topicDetail(Store.Topic t, Store.Member viewer) {
        Map<String, Integer> counts = counts(t);
        JsonObject o = J.o("topic_id", t.id, "topic_type", Integer.parseInt(t.type), "status", "normal", "title", t.title,
                "tags", J.strings(t.tags), "tag_list", J.strings(t.tags), "descriptions", J.text(t.detail),
                "author", author(t.authorId), "user_picture", s.member(t.authorId) == null ? "" : s.member(t.authorId).avatar,
                "starter_user_id", String.valueOf(t.authorId), "modified_time", Store.plain(t.created),
                "last_reply_time", t.comments.isEmpty() ? null : Store.plain(t.comments.get(t.comments.size() - 1).created),
                "club_title", t.clubId == null || !s.clubs.containsKey(t.clubId) ? null : s.clubs.get(t.clubId).name,
                "member_topic_type", 0, "comment_count", t.comments.size(), "comments_count", t.comments.size(),
                "view_count", t.views, "vote_count", t.votes.size(), "voted", viewer != null && t.votes.containsKey(viewer.id),
                "emotions", J.strings(counts.keySet()), "emotion_counts", emotionCounts(t),
                "smile_count", counts.getOrDefault("laugh", 0), "laugh_count", counts.getOrDefault("laugh", 0),
                "sad_count", counts.getOrDefault("scary", 0), "is_owner", viewer != null && viewer.id == t.authorId,
                "is_favorite", viewer != null && viewer.favouriteTopics.contains(t.id));
        JsonArray pinned = new JsonArray();
        for (int no : t.pinned) {
            Store.Comment c = s.commentByNo(t, String.valueOf(no));
            if (c != null) pinned.add(commentJson(c, t, viewer));
        }
        o.add("top_comments", pinned);
        o.add("selected_comment", t.selected == null ? null : commentJson(t.selected, t, viewer));
        // related: the newest other topics of its room, at most three
        JsonArray related = new JsonArray();
        for (Store.Topic x : s.topics(other -> !other.id.equals(t.id) && other.room.equals(t.room))) {
            if (related.size() == 3) break;
            Store.Member a = s.member(x.authorId);
            related.add(J.o("item_type", "topic", "rid", x.id, "title", x.title, "create_by", a == null ? "" : a.nickname));
        }
        o.add("related_topics", related);
        return o;
    }

    JsonObject commentJson(Store.Comment c, Store.Topic t, Store.Member viewer) {
        Map<String, Integer> counts = counts(c);
        JsonObject o = J.o("rid", c.id, "comment_id", c.id, "comment_no", String.valueOf(c.no), "time", Store.plain(c.created),
                "has_parent", false, "descriptions", J.text(c.detail), "author", author(c.authorId), "status", "normal",
                "user_picture", s.member(c.authorId) == null ? "" : s.member(c.authorId).avatar, "modified_time", Store.plain(c.created),
                "topic_type", Integer.parseInt(t.type), "emotions", J.strings(counts.keySet()), "emotion_counts", emotionCounts(c),
                "smile_count", counts.getOrDefault("laugh", 0), "laugh_count", counts.getOrDefault("laugh", 0),
                "sad_count", counts.getOrDefault("scary", 0), "vote_count", c.votes.size(), "voted", viewer != null && c.votes.containsKey(viewer.id),
                "view_count", 0, "comment_count", c.replies.size(), "starter_user_id", String.valueOf(t.authorId),
                "pinned", t.pinned.contains(c.no), "owner_type", viewer != null && viewer.id == c.authorId ? "owner_comment" : "member");
        JsonArray replies = new JsonArray();
        for (Store.Reply x : c.replies) replies.add(replyJson(x, t, viewer));
        o.add("replies", replies);
        return o;
    }

    JsonObject replyJson(Store.Reply x, Store.Topic t, Store.Member viewer) {
        Map<String, Integer> counts = counts(x);
        return J.o("rid", x.id, "reply_id", x.id, "reply_no", String.valueOf(x.no), "time", Store.plain(x.created),
                "has_parent", true, "descriptions", J.text(x.detail), "author", author(x.authorId), "status", "normal",
                "user_picture", s.member(x.authorId) == null ? "" : s.member(x.authorId).avatar, "modified_time", Store.plain(x.created),
                "topic_type", Integer.parseInt(t.type), "emotions", J.strings(counts.keySet()), "emotion_counts", emotionCounts(x),
                "smile_count", counts.getOrDefault("laugh", 0), "laugh_count", counts.getOrDefault("laugh", 0),
                "sad_count", counts.getOrDefault("scary", 0), "vote_count", x.votes.size(), "voted", viewer != null && x.votes.containsKey(viewer.id),
                "view_count", 0, "comment_count", 0, "owner_type", viewer != null && viewer.id == x.authorId ? "owner_reply" : "member");
    }

    static Map<String, Integer> counts(Store.Post p) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (String e : p.emotions.values()) m.merge(e, 1, Integer::sum);
        return m;
    }

    static JsonObject emotionCounts(Store.Post p) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Integer> e : counts(p).entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    static JsonObject tagJson(Store.Tag t) {
        JsonArray group = new JsonArray();
        group.add(t.groupId);
        return J.o("tag_id", t.id, "tag_name", t.name, "room_id", t.roomId, "parent", "", "display_name", t.displayName,
                "group_id", group, "group_size", 1);
    }

    /** The topic, comment or reply a vote, emotion or report names. */
    private Store.Post post(Req r) throws Fail {
        Store.Topic t = topic(r);
        if (r.p("comment_id") == null && r.p("comment_no") == null) return t;
        Store.Comment c = commentOf(r, t);
        if (r.p("reply_id") == null && r.p("reply_no") == null) return c;
        Store.Reply x = s.reply(c, r.p("reply_id") != null ? r.p("reply_id") : r.p("reply_no"));
        if (x == null) throw fail(apiError("2100604", "This reply does not exist."));
        return x;
    }

    private void notifyAbout(Req r, Store.Post p, Store.Member actor, String what) throws Fail {
        s.notifyMember(p.authorId, actor.id, topic(r), what);
    }

    private Store.Comment commentOf(Req r, Store.Topic t) throws Fail {
        Store.Comment c = r.p("comment_id") != null ? s.comment(r.p("comment_id")) : s.commentByNo(t, r.p("comment_no", ""));
        if (c == null || !c.topicId.equals(t.id)) throw fail(apiError("2100604", "This comment does not exist."));
        return c;
    }

    private Store.Conversation conversation(String id, Store.Member me) throws Fail {
        Store.Conversation c = id == null ? null : s.conversations.get(id);
        if (c == null || !c.participants.contains(me.id) || c.deletedFor.contains(me.id)) {
            throw fail(apiError("2100404", "This conversation does not exist."));
        }
        return c;
    }

    private void addMessage(Store.Conversation c, Store.Member from, String text) throws Fail {
        if (text.trim().isEmpty()) throw fail(error(J.o("error_message", "Write your message first.")));
        Store.MessagePost p = new Store.MessagePost();
        p.id = s.nextId();
        p.from = from.id;
        p.text = text;
        p.time = System.currentTimeMillis();
        c.posts.add(p);
        c.readBy.clear();
        c.readBy.add(from.id);
        c.left.remove(from.id);
    }

    private static void own(Store.Member me, Store.Post p) throws Fail {
        if (p.authorId != me.id) throw fail(apiError("2300901", "Only the writer can change this."));
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    static String shorten(String s) {
        return s.length() <= 140 ? s : s.substring(0, 140) + "…";
    }

    /** The member's conversations, newest first: incoming are those others started, outgoing those the member started. */
    private StubServer.Resp messageBox(Req r, boolean incoming) throws Fail {
        Store.Member me = need(r);
        List<Store.Conversation> all = new ArrayList<>();
        for (Store.Conversation c : s.conversations.values()) {
            if (!c.participants.contains(me.id) || c.deletedFor.contains(me.id) || c.posts.isEmpty()) continue;
            boolean mine = c.posts.get(0).from == me.id;
            if (mine != incoming) all.add(c);
        }
        all.sort((a, b) -> Long.compare(b.posts.get(b.posts.size() - 1).time, a.posts.get(a.posts.size() - 1).time));
        int start = 0;
        String after = r.p("after");
        if (after != null && !after.isEmpty()) {
            for (int i = 0; i < all.size(); i++) if (all.get(i).id.equals(after)) start = i + 1;
        }
        int end = Math.min(all.size(), start + PAGE);
        JsonArray messages = new JsonArray();
        for (int i = Math.min(start, end); i < end; i++) {
            Store.Conversation c = all.get(i);
            Store.MessagePost last = c.posts.get(c.posts.size() - 1);
            Store.Member a = s.member(last.from);
            messages.add(J.o("id", c.id, "title", c.title, "content", shorten(last.text), "created_at", Store.iso(last.time),
                    "image_url", a == null ? "" : a.avatar, "is_read", c.readBy.contains(me.id)));
        }
        return ok(J.o("messages", messages, "after", end < all.size() ? all.get(end - 1).id : null));
    }

    private static boolean matches(String text, String[] words) {
        String low = text.toLowerCase(Locale.ROOT);
        for (String w : words) if (!w.isEmpty() && low.contains(w)) return true;
        return false;
    }

    /** Wraps each matched word in <em>. */
    static String highlight(String text, String[] words) {
        StringBuilder any = new StringBuilder();
        for (String w : words) {
            if (w.isEmpty()) continue;
            if (any.length() > 0) any.append('|');
            any.append(java.util.regex.Pattern.quote(w));
        }
        if (any.length() == 0) return text;
        return java.util.regex.Pattern.compile(any.toString(), java.util.regex.Pattern.CASE_INSENSITIVE)
                .matcher(text).replaceAll("<em>$0</em>");
    }

    static JsonElement nul() {
        return com.google.gson.JsonNull.INSTANCE;
    }
}
