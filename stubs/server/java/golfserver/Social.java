/*
 * Backend stand-in for the app's services.
 * Social operations of HDCMobileService.svc and HDCEmotionService.svc: newsfeeds and journals, comments
 * and likes, pages, friends, suggestions, search, blocks, notifications and stickers.
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static golfserver.Ctx.data;
import static golfserver.Ctx.fail;
import static golfserver.Ctx.ok;
import static golfserver.Ctx.or;
import static golfserver.Ctx.resp;
import static golfserver.Ctx.respBool;
import static golfserver.Ctx.respOk;
import static golfserver.Store.arr;
import static golfserver.Store.num;
import static golfserver.Store.obj;
import static golfserver.Store.str;

final class Social {

    private static final String M = "HDCMobileService", E = "HDCEmotionService";

    static JsonArray feed(Ctx c, List<JsonObject> rows, String cursorKey, String topKey) {
        JsonArray a = new JsonArray();
        for (JsonObject j : Store.cursor(rows, "JournalID", c.l(cursorKey), c.l(topKey))) a.add(c.journalView(j));
        return a;
    }

    static List<JsonObject> visibleJournals(Ctx c, java.util.function.Predicate<JsonObject> p) {
        return c.db.where("journals", j -> c.visible(j) && p.test(j));
    }

    /** Journal row from the client's JournalContent text and options. */
    static JsonObject insertJournal(Ctx c, String content, int type, int privacy, long group, long course, String link) {
        return c.db.insert("journals", obj("GolferID", c.myId(), "JournalType", type, "JournalContent", content, "PrivacyLevel", privacy,
                "GroupID", Math.max(group, 0), "CourseID", Math.max(course, 0), "DescriptionLink", link, "CreatedDate", Store.now(), "ModifiedDate", Store.now()));
    }

    static void tag(Ctx c, JsonObject j, List<String> golfers) {
        long id = num(j, "JournalID");
        c.db.link("journal_tags").values().removeIf(l -> l.get("a").getAsString().equals(String.valueOf(id)));
        for (String g : golfers) {
            if (c.golfer(g) == null) continue;
            c.db.addLink("journal_tags", id, g);
            c.notify(g, 24, "JournalID", id);
        }
    }

    static JsonObject myJournal(Ctx c) {
        JsonObject j = c.db.get("journals", c.l("journalID"));
        return j != null && !j.has("DeletedDate") && c.myId().equals(str(j, "GolferID")) ? j : null;
    }

    static JsonObject liker(Ctx c, List<String> golfers) {
        List<JsonObject> l = new ArrayList<>();
        for (String g : golfers) { JsonObject v = c.golferView(c.golfer(g)); if (v != null) l.add(v); }
        return obj("ListGolfer", arr(Store.page(l, c.i("pageIndex"), c.i("pageSize"))), "PageCount", Store.pageCount(l.size(), c.i("pageSize")));
    }

    static JsonObject addComment(Ctx c, long journal, long parent, String comment, String commentV2, String image, boolean emotion) {
        JsonObject j = c.db.get("journals", journal);
        if (j == null || !c.visible(j)) return null;
        JsonObject row = c.db.insert("comments", obj("JournalID", journal, "GolferID", c.myId(), "Comment", comment, "CommentV2", commentV2,
                "ParentJournalCommentID", Math.max(parent, 0), "IsCommentEmotion", emotion, "ImageURL", image, "CreatedDate", Store.now(), "ModifiedDate", Store.now()));
        if (parent > 0) {
            JsonObject p = c.db.get("comments", parent);
            if (p != null) c.notify(str(p, "GolferID"), 18, "JournalID", journal, "CommentID", num(row, "JournalCommentID"),
                    "Body", obj("CommenOwner", obj("GolferID", str(p, "GolferID"), "FullName", str(c.golfer(str(p, "GolferID")), "FullName")).toString(),
                    "journalID", journal, "journalCommentID", parent).toString());
        }
        c.notify(str(j, "GolferID"), 2, "JournalID", journal, "CommentID", num(row, "JournalCommentID"));
        if (emotion && image != null) { c.db.removeLink("emotion_recent", c.myId(), image); c.db.addLink("emotion_recent", c.myId(), image); }
        return row;
    }

    static void mentions(Ctx c, JsonObject comment, JsonArray golfers) {
        for (JsonElement g : golfers) c.notify(g.getAsString(), 25, "JournalID", num(comment, "JournalID"), "CommentID", num(comment, "JournalCommentID"),
                "Body", obj("parentJournalCommentID", num(comment, "ParentJournalCommentID"), "journalID", num(comment, "JournalID")).toString());
    }

    /**
     * The first page of a post's comments ends with the comment that GetJournalFocusCommentByID last sent the golfer to,
     * where it is not shown already (a reply under its parent).
     */
    static JsonArray focused(Ctx c, long journal, JsonArray page, int children) {
        for (String id : c.db.linksFrom("comment_focus", c.myId())) {
            JsonObject x = c.db.get("comments", id);
            JsonObject top = x == null || num(x, "ParentJournalCommentID") <= 0 ? x : c.db.get("comments", num(x, "ParentJournalCommentID"));
            if (top == null || num(top, "JournalID") != journal) continue;
            JsonObject shown = null;
            for (JsonElement e : page) if (num(e.getAsJsonObject(), "JournalCommentID") == num(top, "JournalCommentID")) shown = e.getAsJsonObject();
            if (shown == null) page.add(shown = c.commentView(top, children));
            boolean listed = false;
            for (JsonElement k : shown.getAsJsonArray("ListChildComments")) listed |= num(k.getAsJsonObject(), "JournalCommentID") == num(x, "JournalCommentID");
            if (!listed && x != top) shown.add("ListChildComments", arr(List.of(c.commentView(x, 0))));
        }
        return page;
    }

    static List<JsonObject> topComments(Ctx c, long journal) {
        return c.db.where("comments", x -> num(x, "JournalID") == journal && num(x, "ParentJournalCommentID") <= 0);
    }

    static JsonArray comments(Ctx c, List<JsonObject> rows, long cursor, long top, int children) {
        JsonArray a = new JsonArray();
        for (JsonObject x : Store.cursor(rows, "JournalCommentID", cursor, top)) a.add(c.commentView(x, children));
        return a;
    }

    static JsonObject friendRelation(Ctx c, JsonObject r) {
        if (r == null) return null;
        JsonObject o = r.deepCopy();
        o.addProperty("FriendStatus", c.friendStatus(c.myId(), c.myId().equals(str(r, "GolferID")) ? str(r, "FriendID") : str(r, "GolferID")));
        return o;
    }

    static JsonObject request(Ctx c, String to) {
        String me = c.myId();
        JsonObject target = c.golfer(to);
        if (target == null || to.equals(me) || c.db.linked("blocks", to, me) || c.db.linked("blocks", me, to)) return null;
        JsonObject r = c.relation(me, to);
        if (r == null) {
            boolean auto = Store.bool(target, "IsAutoMakingFriend");
            r = c.db.insert("friend_relations", obj("GolferID", me, "FriendID", to, "FriendStatus", auto ? 1 : 2, "MadeFriendDate", auto ? Store.now() : null));
            c.notify(to, auto ? 36 : 3);
        } else if (num(r, "FriendStatus") == 2 && to.equals(str(r, "GolferID"))) {
            accept(c, r);
        }
        return r;
    }

    static void accept(Ctx c, JsonObject r) {
        r.addProperty("FriendStatus", 1);
        r.addProperty("MadeFriendDate", Store.now());
        c.notify(str(r, "GolferID"), 4);
    }

    static int mutual(Ctx c, String a, String b) {
        List<String> fa = c.friendsOf(a);
        fa.retainAll(c.friendsOf(b));
        return fa.size();
    }

    /** Golfers the session golfer may befriend: not self, not friends/requested, not blocked, not ignored. */
    static List<JsonObject> candidates(Ctx c) {
        String me = c.myId();
        List<JsonObject> l = c.db.where("golfers", g -> {
            String id = str(g, "GolferID");
            int st = c.friendStatus(me, id);
            return !id.equals(me) && (st == 3 || st == 2) && !c.db.linked("suggestion_ignores", me, id) && !Store.bool(g, "IsBlocked");
        });
        l.sort(Comparator.comparingInt((JsonObject g) -> mutual(c, me, str(g, "GolferID"))).reversed());
        return l;
    }

    static JsonObject suggested(Ctx c, JsonObject g) {
        String id = str(g, "GolferID");
        return obj("SuggestedGolferID", id, "SuggestedFullName", str(g, "FullName"), "SuggestedAvatar", str(g, "AvatarURL"),
                "SuggestedHandicapIndex", Store.dbl(g, "HandicapIndex"), "SuggestedMutualFriend", mutual(c, c.myId(), id), "IsSentRequest", c.friendStatus(c.myId(), id) == 2);
    }

    static JsonObject searchItem(Ctx c, JsonObject g) {
        String id = str(g, "GolferID");
        return obj("golfer", c.golferView(g), "GolferID", id, "FullName", str(g, "FullName"), "AvatarURL", str(g, "AvatarURL"), "HandicapIndex", Store.dbl(g, "HandicapIndex"),
                "FriendStatus", c.friendStatus(c.myId(), id), "typeFriend", c.friendStatus(c.myId(), id), "IsBlock", c.db.linked("blocks", c.myId(), id),
                "SearchGlobalKey", str(g, "Mobile") != null && !str(g, "Mobile").isEmpty() ? str(g, "Mobile") : str(g, "Email"));
    }

    /** IsUserAddFriendAll: the session golfer's choice to make friends with suggested contacts automatically (TurnOnAutoMakingFriend). */
    static JsonObject searchPaging(Ctx c, List<JsonObject> golfers, String size) {
        JsonArray a = new JsonArray();
        for (JsonObject g : Store.page(golfers, c.i("pageIndex"), c.i(size))) a.add(searchItem(c, g));
        return obj("ListResult", a, "PageCount", Store.pageCount(golfers.size(), c.i(size)), "IsUserAddFriendAll", c.me() != null && Store.bool(c.me(), "IsAutoMakingFriend"));
    }

    /** Emails and phone numbers found anywhere in an uploaded contact list. */
    static void contacts(JsonElement e, List<String> out) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) contacts(x, out);
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) contacts(x.getValue(), out);
        else {
            String s = e.getAsString();
            if (Account.isEmail(s)) out.add(s.toLowerCase());
            else if (Account.isPhone(s)) out.add(Account.phone(s));
        }
    }

    static void storeContacts(Ctx c, int type, JsonElement list) {
        List<String> found = new ArrayList<>();
        contacts(list, found);
        for (String f : found) c.db.addLink("contacts_" + type, c.myId(), f);
    }

    static List<JsonObject> contactMatches(Ctx c, int type, String keyword) {
        List<String> mine = c.db.linksFrom("contacts_" + type, c.myId());
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject g : candidates(c)) {
            String mail = str(g, "Email");
            // Facebook (type 0): bạn Facebook của tài khoản tôi đã liên kết, có tài khoản Facebook liên kết với golfer g
            boolean fbFriend = type == 0 && facebookAccounts(c, c.myId()).stream().anyMatch(fb -> facebookAccounts(c, str(g, "GolferID")).stream()
                    .anyMatch(f -> fb.getAsJsonArray("Friends").contains(f.get("UserID"))));
            if ((mail != null && mine.contains(mail.toLowerCase())) || mine.stream().anyMatch(n -> Account.samePhone(n, str(g, "Mobile"))) || fbFriend) if (Store.matches(keyword, str(g, "FullName"))) r.add(g);
        }
        return r;
    }

    /** Tài khoản Facebook (bảng facebook_accounts: Token, UserID, Friends [UserID]) có token golfer đã liên kết. */
    static List<JsonObject> facebookAccounts(Ctx c, String golferId) {
        List<JsonObject> r = new ArrayList<>();
        for (String token : c.db.linksTo("oauth", golferId + "|0")) if (c.db.get("facebook_accounts", token) != null) r.add(c.db.get("facebook_accounts", token));
        return r;
    }

    static JsonObject notifications(Ctx c, boolean markAll) {
        List<JsonObject> l = Store.cursor(c.db.where("notifications", "GolferID", c.myId()), "NotificationID", 0, 0);
        JsonArray a = new JsonArray();
        for (JsonObject n : Store.page(l, c.i("pageIndex"), c.i("pageSize"))) a.add(n.deepCopy());
        if (markAll) for (JsonObject n : l) n.addProperty("HadRead", true);
        return obj("ListNotification", a, "PageCount", Store.pageCount(l.size(), c.i("pageSize")));
    }

    static JsonObject emotionData(Ctx c, List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject e : l) {
            JsonObject o = e.deepCopy();
            o.addProperty("URL", c.base() + str(e, "URL"));
            r.add(o);
        }
        return obj("Data", arr(r).toString());
    }

    static List<String> downloaded(Ctx c) {
        List<String> r = c.db.linksFrom("emotion_downloads", c.myId());
        for (JsonObject cat : c.db.all("emotion_categories")) if (Store.bool(cat, "IsDefault") && !r.contains(str(cat, "EmotionCategoryID"))) r.add(str(cat, "EmotionCategoryID"));
        return r;
    }

    static void register(BackendStandIn s) {
        // ------------------------------------------------ feeds
        Op friendsFeed = c -> {
            List<String> friends = c.friendsOf(c.myId());
            return feed(c, visibleJournals(c, j -> Store.eq(j, "GolferID", c.myId()) || friends.contains(str(j, "GolferID")) || num(j, "GroupID") > 0), "journalID", "top");
        };
        s.svc(M, "GetJournal", friendsFeed);
        s.svc(M, "GetFilterJournal", friendsFeed);
        s.svc(M, "GetPublicJournal", c -> feed(c, visibleJournals(c, j -> num(j, "PrivacyLevel") == 0 && num(j, "GroupID") == 0), "journalID", "top"));
        // bảng tin chính: bài công khai, cùng bài của golferID và bài chỉ bạn bè của bạn bè golferID
        s.svc(M, "GetAllPublicJournalV2", c -> {
            String g = c.golferOr("golferID");
            List<String> friends = c.friendsOf(g);
            return feed(c, visibleJournals(c, j -> num(j, "GroupID") == 0 && (num(j, "PrivacyLevel") == 0 || Store.eq(j, "GolferID", g)
                    || (num(j, "PrivacyLevel") == 1 && friends.contains(str(j, "GolferID"))))), "journalID", "top");
        });
        s.svc(M, "GetJournalTimeline", c -> feed(c, visibleJournals(c, j -> Store.eq(j, "GolferID", c.golferOr("golferID")) && num(j, "GroupID") == 0), "journalID", "top"));
        s.svc(M, "GetJournalByJournalID", c -> {
            JsonObject j = c.db.get("journals", c.l("journalID"));
            return j == null || !c.visible(j) ? null : c.journalView(j);
        });
        s.svc(M, "GetJournalFocusCommentByID", c -> {
            JsonObject j = c.db.get("journals", c.l("journalID"));
            if (j == null || !c.visible(j)) return null;
            for (String old : c.db.linksFrom("comment_focus", c.myId())) c.db.removeLink("comment_focus", c.myId(), old);
            c.db.addLink("comment_focus", c.myId(), c.l("commentID"));
            JsonObject v = c.journalView(j);
            int children = Math.max(c.i("childNumber"), 0);
            v.add("Comments", focused(c, c.l("journalID"), comments(c, topComments(c, c.l("journalID")), 0, 0, children), children));
            return v;
        });
        s.svc(M, "InsertJournalWithTag", c -> {
            if (c.me() == null) return fail("Not signed in");
            JsonObject j = insertJournal(c, c.b64("journalContent"), c.i("journalType"), c.i("privacyLevel"), c.l("groupID"), c.l("courseID"), c.s("descriptionLink"));
            tag(c, j, Scores.ids(c.arrayOf("jsonListGolferID", true)));
            return or(1, (int) num(j, "JournalID"), null, null);
        });
        s.svc(M, "InsertJournal", c -> {
            if (c.me() == null) return fail("Not signed in");
            JsonObject j = insertJournal(c, obj("Content", c.b64("content")).toString(), c.i("journalType"), c.i("privacyLevel"), c.l("groupID"), c.l("courseID"), c.s("DescriptionLink"));
            return or(1, (int) num(j, "JournalID"), null, null);
        });
        s.svc(M, "UpdateJournal", c -> updateJournal(c, c.s("journalContent"), null, null));
        s.svc(M, "UpdateJournalPrivacyLevel", c -> updateJournal(c, null, c.i("privacyLevel"), null));
        s.svc(M, "UpdateJournalAndPrivacy", c -> updateJournal(c, c.s("journalContent"), c.i("privacyLevel"), null));
        s.svc(M, "UpdateJournalAndPrivacyWithTag", c -> updateJournal(c, c.b64("journalContent"), c.i("privacyLevel"), Scores.ids(c.arrayOf("jsonListGolferID", true))));
        s.svc(M, "SafeDeleteJournal", c -> {
            JsonObject j = c.db.get("journals", c.l("journalID"));
            if (j == null || j.has("DeletedDate")) return resp(1, "0", null);
            boolean admin = num(j, "GroupID") > 0 && c.member(num(j, "GroupID"), c.myId()) != null && Store.bool(c.member(num(j, "GroupID"), c.myId()), "IsAdmin");
            if (!c.myId().equals(str(j, "GolferID")) && !admin) return resp(1, "0", null);
            j.addProperty("DeletedDate", Store.now());
            JsonObject sc = c.db.get("scorecards", num(j, "ScoreCardID"));
            if (sc != null && num(j, "JournalType") == 0) {
                sc.addProperty("DeletedDate", Store.now());
                Scores.recompute(c, str(sc, "GolferID"));
            }
            return resp(1, "1", null);
        });
        s.svc(M, "LikeJournal", c -> {
            JsonObject j = c.db.get("journals", c.l("journalID"));
            if (j == null || !c.visible(j)) return fail("Journal not found");
            if (c.db.addLink("journal_likes", c.golferOr("golferID"), c.l("journalID"))) c.notify(str(j, "GolferID"), 0, "JournalID", c.l("journalID"));
            return ok();
        });
        s.svc(M, "UnlikeJournal", c -> c.db.removeLink("journal_likes", c.golferOr("golferID"), c.l("journalID")) ? ok() : ok(0));
        s.svc(M, "GetListLiker", c -> c.db.get("journals", c.l("journalID")) == null ? null : liker(c, c.db.linksTo("journal_likes", c.l("journalID"))));
        s.svc(M, "BlockJournal", c -> c.db.get("journals", c.l("journalID")) == null ? fail("Journal not found") : or(1, c.db.addLink("hidden_journals", c.myId(), c.l("journalID")) ? 1 : 0, null, null));
        s.svc(M, "ReportJournal", c -> {
            if (c.db.get("journals", c.l("journalID")) == null) return fail("Journal not found");
            if (!c.db.addLink("journal_reports", c.myId(), c.l("journalID"))) return or(1, -1, null, "Already reported");
            c.db.link("journal_reports").get(c.myId() + "|" + c.l("journalID")).addProperty("content", c.s("reportContent"));
            return ok();
        });

        // ------------------------------------------------ pages
        s.svc(M, "GetPageJournals", c -> {
            JsonObject page = c.db.get("pages", c.l("pageId"));
            JsonArray a = feed(c, visibleJournals(c, j -> c.l("pageId") > 0 ? num(j, "PageId") == c.l("pageId") : num(j, "PageId") > 0), "journalID", "top");
            return c.l("pageId") > 0 && page == null ? null : a;
        });
        s.svc(M, "GetPageInfo", c -> {
            JsonObject p = c.db.get("pages", c.l("pageID"));
            if (p == null) return null;
            JsonObject o = p.deepCopy();
            o.addProperty("IsFollow", c.db.linked("page_follows", c.myId(), c.l("pageID")));
            o.addProperty("TotalFollow", c.db.linksTo("page_follows", c.l("pageID")).size());
            return o;
        });
        s.svc(M, "FollowPage", c -> c.db.get("pages", c.l("pageID")) == null ? fail("Page not found") : or(1, c.db.addLink("page_follows", c.myId(), c.l("pageID")) ? 1 : 0, null, null));
        s.svc(M, "UnfollowPage", c -> c.db.get("pages", c.l("pageID")) == null ? fail("Page not found") : or(1, c.db.removeLink("page_follows", c.myId(), c.l("pageID")) ? 1 : 0, null, null));

        // ------------------------------------------------ comments
        s.svc(M, "InsertCommentV2", c -> {
            JsonObject row = addComment(c, c.l("journalID"), c.l("parentJournalCommentID"), c.b64("comment"), c.b64("commentV2"), null, false);
            if (row == null) return fail("Journal not found");
            mentions(c, row, c.arrayOf("jsonListGolferID", true));
            return or(1, (int) num(row, "JournalCommentID"), null, null);
        });
        s.svc(M, "InsertReplyComment", c -> {
            if (c.db.get("comments", c.l("parentJournalCommentID")) == null) return fail("Comment not found");
            // trả lời bằng nhãn dán: comment và imageURL gửi dạng Base64 như InsertCommentEmotion
            boolean sticker = c.b("isCommentEmotion");
            JsonObject row = addComment(c, c.l("journalID"), c.l("parentJournalCommentID"), sticker ? c.b64("comment") : c.s("comment"), c.b64("commentV2"), sticker ? c.b64("imageURL") : c.s("imageURL"), sticker);
            if (row == null) return fail("Journal not found");
            mentions(c, row, c.arrayOf("jsonListGolferID", true));
            return or(1, (int) num(row, "JournalCommentID"), null, null);
        });
        s.svc(M, "InsertCommentEmotion", c -> {
            // JournalDetailFragmentv2 gửi comment và imageURL dạng Base64
            JsonObject row = addComment(c, c.l("journalID"), 0, c.b64("comment"), null, c.b64("imageURL"), true);
            return row == null ? fail("Journal not found") : or(1, (int) num(row, "JournalCommentID"), null, null);
        });
        s.svc(M, "EditCommentV2", c -> {
            JsonObject x = c.db.get("comments", c.l("commentID"));
            if (x == null || !c.myId().equals(str(x, "GolferID"))) return fail("Comment not found");
            x.addProperty("Comment", c.b64("comment"));
            x.addProperty("CommentV2", c.b64("commentV2"));
            x.addProperty("ModifiedDate", Store.now());
            return ok();
        });
        s.svc(M, "DeleteComment", c -> {
            JsonObject x = c.db.get("comments", c.l("commentId"));
            if (x == null) return fail("Comment not found");
            JsonObject j = c.db.get("journals", num(x, "JournalID"));
            if (!c.myId().equals(str(x, "GolferID")) && (j == null || !c.myId().equals(str(j, "GolferID")))) return fail("Not allowed");
            long id = c.l("commentId");
            c.db.removeWhere("comments", k -> num(k, "JournalCommentID") == id || num(k, "ParentJournalCommentID") == id);
            return ok();
        });
        s.svc(M, "GetCommentByJournalID", c -> c.db.get("journals", c.l("journalID")) == null ? null : comments(c, topComments(c, c.l("journalID")), c.l("commentID"), c.l("top"), 0));
        s.svc(M, "GetCommentAndChildDESCByJournalID", c -> {
            if (c.db.get("journals", c.l("journalID")) == null) return null;
            int children = Math.max(c.i("childNumber"), 0);
            JsonArray page = comments(c, topComments(c, c.l("journalID")), c.l("commentID"), c.l("top"), children);
            return c.l("commentID") > 0 ? page : focused(c, c.l("journalID"), page, children);
        });
        s.svc(M, "GetCommentAndAllReplyCommentByCommentID", c -> {
            JsonObject x = c.db.get("comments", c.l("commentID"));
            return x == null ? null : c.commentView(x, Integer.MAX_VALUE);
        });
        s.svc(M, "GetRestComment", c -> c.db.get("journals", c.l("journalID")) == null ? null : comments(c, topComments(c, c.l("journalID")), c.l("commentID"), 0, 0));
        s.svc(M, "LikeComment", c -> {
            JsonObject x = c.db.get("comments", c.l("commentID"));
            if (x == null) return fail("Comment not found");
            if (c.db.addLink("comment_likes", c.golferOr("golferID"), c.l("commentID"))) c.notify(str(x, "GolferID"), num(x, "ParentJournalCommentID") > 0 ? 19 : 1, "JournalID", num(x, "JournalID"), "CommentID", c.l("commentID"));
            return ok();
        });
        s.svc(M, "UnlikeComment", c -> c.db.removeLink("comment_likes", c.golferOr("golferID"), c.l("commentID")) ? ok() : ok(0));
        s.svc(M, "GetListCommentLiker", c -> c.db.get("comments", c.l("commentID")) == null ? null : liker(c, c.db.linksTo("comment_likes", c.l("commentID"))));

        // ------------------------------------------------ friends
        s.svc(M, "GetAllFriend", c -> respOk(c.minis(c.friendsOf(c.myId()))));
        s.svc(M, "GetFriendListWithCourse", c -> {
            String g = c.golferOr("golferID");
            long course = c.l("courseID");
            List<JsonObject> l = friendGolfers(c, g, c.s("keyword"));
            JsonArray a = new JsonArray();
            JsonObject firstTee = course > 0 && !Courses.tees(c, course).isEmpty() ? Courses.tees(c, course).get(0) : null;
            for (JsonObject f : Store.page(l, c.i("pageIndex"), c.i("top"))) {
                JsonObject v = c.golferView(f);
                if (course > 0) {
                    JsonObject last = Scores.myScorecards(c, str(f, "GolferID")).stream().filter(x -> num(x, "CourseID") == course).max(Comparator.comparingLong(x -> num(x, "ScoreCardID"))).orElse(null);
                    JsonObject tee = last == null ? firstTee : c.db.first("course_tees", t -> num(t, "CourseID") == course && num(t, "TeeID") == num(last, "TeeID"));
                    if (tee != null) {
                        v.add("courseTee", tee);
                        v.addProperty("CourseHandicap", Math.round(Store.dbl(f, "HandicapIndex") * Store.dbl(tee, "SlopeRating") / 113.0));
                        v.addProperty("couseHDCP", true);
                    }
                }
                a.add(v);
            }
            return obj("PageCount", Store.pageCount(l.size(), c.i("top")), "ListFriend", a, "CourseTee", firstTee);
        });
        Op friendsPaging = c -> {
            List<JsonObject> l = friendGolfers(c, c.golferOr("golferID"), c.s("keyword"));
            JsonArray a = new JsonArray();
            for (JsonObject f : Store.page(l, c.i("pageIndex"), c.i("top"))) a.add(c.golferView(f));
            return obj("PageCount", Store.pageCount(l.size(), c.i("top")), "ListFriend", a, "CourseTee", null);
        };
        s.svc(M, "GetFriendListForTag", friendsPaging);
        s.svc(M, "GetFriendListForPlayWith", friendsPaging);
        s.svc(M, "GetAllGolferByGolferID", friendsPaging);
        s.svc(M, "GetRecentScoreGolfer", c -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject m : Store.cursor(c.db.all("markers"), "JournalID", 0, 0)) {
                String other = c.myId().equals(str(m, "GolferID")) ? str(m, "GolferWaitingID") : c.myId().equals(str(m, "GolferWaitingID")) ? str(m, "GolferID") : null;
                if (other != null && !ids.contains(other)) ids.add(other);
            }
            List<JsonObject> l = new ArrayList<>();
            for (String id : ids) if (c.golfer(id) != null) l.add(c.golferView(c.golfer(id)));
            return obj("Golfers", arr(Store.page(l, c.i("pageIndex"), c.i("pageSize"))), "PageCount", Store.pageCount(l.size(), c.i("pageSize")));
        });
        s.svc(M, "SearchGlobal", c -> {
            String me = c.myId();
            List<JsonObject> l = c.db.where("golfers", g -> !Store.eq(g, "GolferID", me) && !c.db.linked("blocks", str(g, "GolferID"), me) && !Store.bool(g, "IsBlocked")
                    && c.s("keyword") != null && !c.s("keyword").trim().isEmpty() && Store.matches(c.s("keyword"), str(g, "FullName"), str(g, "Email"), str(g, "Mobile"), String.valueOf(num(g, "MisaGolferID"))));
            return searchPaging(c, l, "top");
        });
        s.svc(M, "MakeFriendRequestToGolfer", c -> friendRelation(c, request(c, c.s("friendID"))));
        s.svc(M, "UpdateFriendRequest", c -> {
            JsonObject r = c.db.get("friend_relations", c.l("friendRelationID"));
            if (r == null || !(c.myId().equals(str(r, "FriendID")) || c.myId().equals(str(r, "GolferID")))) return fail("Request not found");
            if (c.i("status") == 1) {
                if (!c.myId().equals(str(r, "FriendID"))) return fail("Only the invited golfer can accept");
                accept(c, r);
            } else c.db.remove("friend_relations", c.l("friendRelationID"));
            return ok();
        });
        s.svc(M, "GetFriendRelationRequest", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject r : Store.cursor(c.db.where("friend_relations", r -> c.myId().equals(str(r, "FriendID")) && num(r, "FriendStatus") == 2), "FriendRelationID", c.l("friendRelationID"), c.l("top"))) {
                JsonObject g = c.golfer(str(r, "GolferID"));
                a.add(obj("FriendRelationID", num(r, "FriendRelationID"), "GolferID", str(g, "GolferID"), "FullName", str(g, "FullName"), "AvatarURL", str(g, "AvatarURL"),
                        "ImageURL", str(g, "AvatarURL"), "MutualFriend", mutual(c, c.myId(), str(g, "GolferID"))));
            }
            return a;
        });
        s.svc(M, "GetCountFriendRequesting", c -> or(1, c.db.where("friend_relations", r -> c.myId().equals(str(r, "FriendID")) && num(r, "FriendStatus") == 2).size(), null, null));
        s.svc(M, "CheckGolferIsFriend", c -> or(1, c.friendStatus(c.myId(), c.s("golferID")) == 1 ? 1 : 0, null, null));
        s.svc(M, "CheckFriendRelationStatus", c -> c.golfer(c.s("golferID")) == null ? fail("Golfer not found") : or(1, c.friendStatus(c.myId(), c.s("golferID")), null, null));
        s.svc(M, "AcceptFriendRequestByGolferID", c -> {
            JsonObject r = c.relation(c.myId(), c.s("golferID") == null ? "" : c.s("golferID"));
            if (r == null || num(r, "FriendStatus") != 2 || !c.myId().equals(str(r, "FriendID"))) return fail("Request not found");
            accept(c, r);
            return ok();
        });
        s.svc(M, "DeleteFriendRequestByGolferID", c -> {
            JsonObject r = c.relation(c.myId(), c.s("golferID") == null ? "" : c.s("golferID"));
            if (r == null) return fail("No relation");
            c.db.remove("friend_relations", num(r, "FriendRelationID"));
            return ok();
        });
        s.svc(M, "Unfriend", c -> {
            JsonObject r = c.relation(c.myId(), c.s("friendID") == null ? "" : c.s("friendID"));
            if (r == null || num(r, "FriendStatus") != 1) return fail("Not friends");
            c.db.remove("friend_relations", num(r, "FriendRelationID"));
            return ok();
        });
        s.svc(M, "BlockGolfer", c -> {
            String g = c.s("golferID");
            if (c.golfer(g) == null || g.equals(c.myId())) return fail("Golfer not found");
            c.db.addLink("blocks", c.myId(), g);
            JsonObject r = c.relation(c.myId(), g);
            if (r != null) c.db.remove("friend_relations", num(r, "FriendRelationID"));
            return ok();
        });
        s.svc(M, "UnblockGolfer", c -> respBool(c.db.removeLink("blocks", c.myId(), c.s("BlockGolferID"))));
        s.svc(M, "ReportGolfer", c -> {
            if (c.golfer(c.s("golferID")) == null) return fail("Golfer not found");
            if (!c.db.addLink("golfer_reports", c.myId(), c.s("golferID"))) return or(1, -1, null, "Already reported");
            c.db.link("golfer_reports").get(c.myId() + "|" + c.s("golferID")).addProperty("content", c.s("reportContent"));
            return ok();
        });
        s.svc(M, "GetSuggestionFriends", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : Store.page(candidates(c), c.i("pageIndex"), c.i("top"))) a.add(suggested(c, g));
            return a;
        });
        s.svc(M, "GetSuggestionFriendsPaging", c -> searchPaging(c, contactMatches(c, c.i("type"), c.s("keyword")), "pageSize"));
        s.svc(M, "GetSuggestionFriendsPagingV2", c -> {
            if (c.has("data")) storeContacts(c, c.i("type"), Store.parse(c.b64("data")));
            return searchPaging(c, contactMatches(c, c.i("type"), null), "pageSize");
        });
        s.svc(M, "InsertDataGolferFriendsInvitation", c -> {
            String text = c.b("isCompressed") ? Store.unzip(c.s("data")) : c.s("data");
            // Mỗi liên hệ mang Type của nguồn (TypeFindFriendEnum: 2 danh bạ, 1 Gmail, 0 Facebook): chỉ lưu vào nguồn đó.
            JsonElement list = Store.parse(text);
            int n = 0;
            if (list != null && list.isJsonArray()) for (JsonElement x : list.getAsJsonArray()) {
                List<String> found = new ArrayList<>();
                contacts(x, found);
                for (String f : found) c.db.addLink("contacts_" + (x.isJsonObject() ? Store.num(x.getAsJsonObject(), "Type") : 2), c.myId(), f);
                n += found.size();
            }
            return or(1, n, null, null);
        });
        s.svc(M, "SyncSuggestionFriends", c -> or(1, contactMatches(c, c.i("providerType") == 0 ? 2 : c.i("providerType"), null).size(), null, null));
        s.svc(M, "IgnoreSuggestedFriend", c -> c.golfer(c.s("golferID")) == null ? "false" : (c.db.addLink("suggestion_ignores", c.myId(), c.s("golferID")) || true) ? "true" : "false");
        s.svc(M, "AddAllFriends", c -> {
            int n = 0;
            for (int type = 0; type <= 2; type++) for (JsonObject g : contactMatches(c, type, null)) if (request(c, str(g, "GolferID")) != null) n++;
            return or(1, n, null, null);
        });
        s.svc(M, "AcceptSendInviteSuggestionFriends", c -> {
            String key = c.i("type") == 1 ? "IsAcceptSendInviteGoogle" : c.i("type") == 0 ? "IsAcceptSendInviteFacebook" : "IsAcceptSendInvitePhoneContact";
            return Account.set(c, key, true);
        });
        s.svc(M, "GetFriendRelationByDate", c -> {
            long since = Store.ms(c.s("madeFriendDate"));
            JsonArray a = new JsonArray();
            for (String f : c.friendsOf(c.myId())) {
                JsonObject r = c.relation(c.myId(), f);
                if (Store.ms(str(r, "MadeFriendDate")) >= since) a.add(c.golferView(c.golfer(f)));
            }
            return resp(1, "true", a);
        });

        // ------------------------------------------------ notifications
        s.svc(M, "GetUnSeenNotification", c -> {
            String g = c.golferOr("golferID");
            return obj("CountNotification", c.db.where("notifications", n -> g.equals(str(n, "GolferID")) && !Store.bool(n, "HadRead")).size(),
                    "CountPendingScore", c.db.where("pending_scorecards", p -> g.equals(str(p, "PendingGolferID")) || (Scores.isReviewer(p, g) && num(p, "VerifyStatus") == 5)).size(),
                    "CountRequest", c.db.where("friend_relations", r -> g.equals(str(r, "FriendID")) && num(r, "FriendStatus") == 2).size());
        });
        s.svc(M, "GetNotificationPagingWithMarkAllHadRead", c -> notifications(c, c.b("isMarkAllHadRead")));
        s.svc(M, "GetNotificationPaging", c -> notifications(c, false));
        s.svc(M, "UpdateStatusNotification", c -> {
            JsonObject n = c.db.get("notifications", c.l("notificationID"));
            if (n == null || !c.myId().equals(str(n, "GolferID"))) return fail("Notification not found");
            n.addProperty("HadRead", true);
            // các màn hình thông báo đọc Message trước Status ("200 OK")
            JsonObject r = ok();
            r.addProperty("Message", "200 OK");
            return r;
        });
        s.svc(M, "UpdateCareNotification", c -> {
            c.db.addLink("care_events", c.myId(), c.i("actionType") + ":" + c.i("pushNotificationID"));
            return ok();
        });

        // ------------------------------------------------ stickers
        s.svc(E, "GetEmotionCategory", c -> {
            List<String> mine = downloaded(c);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject cat : c.db.all("emotion_categories")) {
                JsonObject o = cat.deepCopy();
                String id = str(cat, "EmotionCategoryID");
                o.addProperty("ThumbnailURL", c.base() + str(cat, "ThumbnailURL"));
                o.addProperty("IsDownloaded", mine.contains(id));
                o.addProperty("EmotionNumber", c.db.where("emotions", "EmotionCategoryID", id).size());
                JsonObject d = c.db.link("emotion_downloads").get(c.myId() + "|" + id);
                if (d != null && d.has("SortOrder")) o.add("SortOrder", d.get("SortOrder"));
                l.add(o);
            }
            l.sort(Comparator.comparingLong(o -> num(o, "SortOrder")));
            return obj("Data", arr(l).toString());
        });
        s.svc(E, "GetEmotionByUserID", c -> {
            List<String> mine = downloaded(c);
            return emotionData(c, c.db.where("emotions", e -> mine.contains(str(e, "EmotionCategoryID"))));
        });
        s.svc(E, "GetEmotionRencent", c -> {
            List<String> urls = c.db.linksFrom("emotion_recent", c.myId());
            List<JsonObject> l = new ArrayList<>();
            for (int i = urls.size() - 1; i >= 0; i--) {
                String u = urls.get(i);
                JsonObject e = c.db.first("emotions", x -> u.equals(str(x, "URL")) || u.endsWith(String.valueOf(str(x, "URL"))));
                if (e != null) l.add(e);
            }
            return emotionData(c, l);
        });
        s.svc(E, "InsertEmotionDownloaded", c -> {
            String id = c.s("emotionCategoryID");
            if (c.db.get("emotion_categories", id) == null) return obj("Data", null);
            c.db.addLink("emotion_downloads", c.myId(), id);
            return emotionData(c, c.db.where("emotions", "EmotionCategoryID", id));
        });
        s.svc(E, "UpdateEmotionCategorysDowloaded", c -> {
            for (JsonElement e : c.arrayOf("lstEmotionCategory", false)) {
                JsonObject x = e.getAsJsonObject();
                String id = str(x, "EmotionCategoryID");
                if (num(x, "MISAEntityState") == 3) { c.db.removeLink("emotion_downloads", c.myId(), id); continue; }
                c.db.addLink("emotion_downloads", c.myId(), id);
                c.db.link("emotion_downloads").get(c.myId() + "|" + id).addProperty("SortOrder", num(x, "SortOrder"));
            }
            return ok();
        });
    }

    static List<JsonObject> friendGolfers(Ctx c, String golfer, String keyword) {
        List<JsonObject> l = new ArrayList<>();
        for (String f : c.friendsOf(golfer)) {
            JsonObject g = c.golfer(f);
            if (g != null && Store.matches(keyword, str(g, "FullName"), str(g, "Email"), str(g, "Mobile"))) l.add(g);
        }
        return l;
    }

    static JsonObject updateJournal(Ctx c, String content, Integer privacy, List<String> tags) {
        JsonObject j = myJournal(c);
        if (j == null) return fail("Journal not found");
        if (content != null) j.addProperty("JournalContent", content);
        if (privacy != null) j.addProperty("PrivacyLevel", privacy);
        if (tags != null) tag(c, j, tags);
        if (c.has("descriptionLink")) j.addProperty("DescriptionLink", c.s("descriptionLink"));
        j.addProperty("ModifiedDate", Store.now());
        return ok();
    }

    interface Op extends BackendStandIn.Op { }
}
