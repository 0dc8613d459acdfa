/*
 * Backend stand-in for the app's services.
 * Group operations of HDCMobileService.svc: groups, members, admins, join requests and proposals,
 * group newsfeed and pinned posts. Answers are ObjectResponse with JSON text in ResponseValue.
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static golfserver.Ctx.resp;
import static golfserver.Ctx.respBool;
import static golfserver.Ctx.respOk;
import static golfserver.Store.arr;
import static golfserver.Store.num;
import static golfserver.Store.obj;
import static golfserver.Store.str;

final class Groups {

    private static final String M = "HDCMobileService";

    static JsonObject setMember(Ctx c, long group, String golfer, int status) {
        JsonObject m = c.member(group, golfer);
        if (m == null) m = c.db.insert("group_members", obj("MemberKey", group + "|" + golfer, "GroupID", group, "GolferID", golfer, "IsAdmin", false, "IsOwner", false, "NotifyStatus", 0));
        if (num(m, "MemberStatus") != 1 || status != 1) m.addProperty("JoinedDate", Store.now());
        m.addProperty("MemberStatus", status);
        return m;
    }

    static boolean isAdmin(Ctx c, long group) {
        JsonObject m = c.member(group, c.myId());
        return m != null && num(m, "MemberStatus") == 1 && Store.bool(m, "IsAdmin");
    }

    static List<JsonObject> members(Ctx c, long group, int status) {
        return c.db.where("group_members", m -> num(m, "GroupID") == group && num(m, "MemberStatus") == status);
    }

    static JsonArray memberViews(Ctx c, List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject m : l) { JsonObject v = c.memberView(m); if (v != null) a.add(v); }
        return a;
    }

    static List<String> list(JsonElement e) {
        List<String> r = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) r.add(x.getAsString());
        return r;
    }

    static JsonObject groupPaging(Ctx c, List<JsonObject> groups) {
        JsonArray a = new JsonArray();
        for (JsonObject g : Store.page(groups, c.i("PageIndex"), c.i("PageSize"))) a.add(c.groupView(g));
        return obj("Groups", a, "TotalPage", Store.pageCount(groups.size(), c.i("PageSize")));
    }

    static JsonObject memberPaging(Ctx c, List<JsonObject> rows, JsonObject tee) {
        JsonArray a = new JsonArray();
        for (JsonObject m : Store.page(rows, c.i("PageIndex"), c.i("PageSize"))) a.add(m);
        return obj("Members", a, "TotalPage", Store.pageCount(rows.size(), c.i("PageSize")), "CourseTee", tee);
    }

    /** Members (status 1) matching Keyword, ordered by SortOrderType (1 = handicap, otherwise name). */
    static List<JsonObject> sortedMembers(Ctx c, long group) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members(c, group, 1)) {
            JsonObject v = c.memberView(m);
            if (v != null && Store.matches(c.s("Keyword"), str(v, "FullName"))) rows.add(v);
        }
        rows.sort(c.i("SortOrderType") == 1 ? Comparator.comparingDouble(v -> Store.dbl(v, "HandicapIndex")) : Comparator.comparing(v -> String.valueOf(str(v, "FullName"))));
        return rows;
    }

    static Object adminOp(Ctx c, java.util.function.Function<JsonObject, Boolean> change) {
        long group = c.l("GroupID");
        if (c.db.get("groups", group) == null || !isAdmin(c, group)) return respBool(false);
        JsonObject m = c.member(group, c.s("MemberID") == null ? "" : c.s("MemberID"));
        if (m == null) return respBool(false);
        return respBool(change.apply(m));
    }

    static void register(BackendStandIn s) {
        s.svc(M, "AddGroup", c -> {
            if (c.me() == null || c.s("GroupName") == null || c.s("GroupName").trim().isEmpty()) return resp(0, null, null);
            JsonObject g = c.db.insert("groups", obj("GroupName", c.s("GroupName"), "CoverImage", c.s("CoverImage"), "Description", "", "Privacy", 0,
                    "OwnerID", c.myId(), "AvatarURL", c.s("CoverImage"), "CreatedDate", Store.now()));
            long id = num(g, "GroupID");
            JsonObject owner = setMember(c, id, c.myId(), 1);
            owner.addProperty("IsAdmin", true);
            owner.addProperty("IsOwner", true);
            for (String m : list(c.get("ListMember"))) if (c.golfer(m) != null && !m.equals(c.myId())) { setMember(c, id, m, 1); c.notify(m, 10, "GroupName", str(g, "GroupName"), "groupNotify", g); }
            return respOk(c.groupView(g));
        });
        s.svc(M, "GetGroupInfo", c -> {
            JsonObject g = c.db.get("groups", c.l("GroupID"));
            return g == null ? resp(0, null, null) : respOk(c.groupView(g));
        });
        s.svc(M, "UpdateGroupInfo", c -> {
            JsonObject g = c.db.get("groups", c.l("GroupID"));
            if (g == null || !isAdmin(c, c.l("GroupID"))) return respBool(false);
            for (String k : new String[]{"GroupName", "CoverImage", "Description", "Privacy"}) if (c.has(k)) g.add(k, c.get(k));
            if (c.has("CoverImage")) g.add("AvatarURL", c.get("CoverImage"));
            return respBool(true);
        });
        s.svc(M, "GetJoinedGroup", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : c.db.where("group_members", m -> c.myId().equals(str(m, "GolferID")) && num(m, "MemberStatus") == 1)) a.add(c.groupView(c.db.get("groups", num(m, "GroupID"))));
            return respOk(a);
        });
        s.svc(M, "SearchGroup", c -> respOk(groupPaging(c, c.db.where("groups", g -> Store.matches(c.s("Keyword"), str(g, "GroupName"), str(g, "Description")) && (num(g, "Privacy") < 2 || c.memberStatus(num(g, "GroupID"), c.myId()) == 1)))));
        s.svc(M, "SearchMyGroup", c -> respOk(groupPaging(c, c.db.where("groups", g -> c.memberStatus(num(g, "GroupID"), c.myId()) == 1 && Store.matches(c.s("Keyword"), str(g, "GroupName"))))));
        s.svc(M, "GetGroupNewsfeedFocusJournal", c -> {
            long group = c.l("groupID");
            JsonObject g = c.db.get("groups", group);
            if (g == null) return resp(0, null, null);
            long sticky = c.b("stickyEnabled") ? num(g, "StickyJournalID") : 0, focus = c.l("journalIDFocus");
            List<JsonObject> rows = c.db.where("journals", j -> num(j, "GroupID") == group && c.visible(j) && num(j, "JournalID") != sticky && num(j, "JournalID") != focus);
            JsonArray a = new JsonArray();
            if (c.l("journalID") <= 0) {
                for (long first : new long[]{sticky, focus}) {
                    JsonObject j = first > 0 ? c.db.get("journals", first) : null;
                    if (j != null && c.visible(j)) { JsonObject v = c.journalView(j); v.addProperty("IsSticky", first == sticky); a.add(v); }
                }
            }
            for (JsonObject j : Store.cursor(rows, "JournalID", c.l("journalID"), c.l("top"))) { JsonObject v = c.journalView(j); v.addProperty("IsSticky", false); a.add(v); }
            return respOk(a);
        });
        s.svc(M, "InsertGroupJournal", c -> {
            long group = c.l("GroupID");
            if (c.db.get("groups", group) == null || c.memberStatus(group, c.myId()) != 1) return resp(0, "0", null);
            JsonObject j = Social.insertJournal(c, c.b64("Content"), 4, 0, group, 0, c.s("descriptionLink"));
            for (JsonObject m : members(c, group, 1)) if (num(m, "NotifyStatus") == 0) c.notify(str(m, "GolferID"), 11, "JournalID", num(j, "JournalID"), "GroupName", str(c.db.get("groups", group), "GroupName"));
            return respOk(num(j, "JournalID"));
        });
        s.svc(M, "AddGroupSticky", c -> {
            JsonObject g = c.db.get("groups", c.l("groupID"));
            JsonObject j = c.db.get("journals", c.l("journalID"));
            boolean ok = g != null && j != null && num(j, "GroupID") == c.l("groupID") && isAdmin(c, c.l("groupID"));
            if (ok) g.addProperty("StickyJournalID", c.l("journalID"));
            return obj("ResponseCode", ok ? 1 : 0, "ResponseValue", ok, "ResponseDescription", ok ? null : "Not allowed");
        });
        s.svc(M, "RemoveGroupSticky", c -> {
            JsonObject g = c.db.get("groups", c.l("groupID"));
            boolean ok = g != null && isAdmin(c, c.l("groupID"));
            if (ok) g.remove("StickyJournalID");
            return obj("ResponseCode", ok ? 1 : 0, "ResponseValue", ok, "ResponseDescription", ok ? null : "Not allowed");
        });
        s.svc(M, "SendRequestJointGroup", c -> {
            long group = c.l("GroupID");
            JsonObject g = c.db.get("groups", group);
            if (g == null || c.me() == null || c.memberStatus(group, c.myId()) == 1) return respBool(false);
            setMember(c, group, c.myId(), 0);
            for (JsonObject m : members(c, group, 1)) if (Store.bool(m, "IsAdmin")) c.notify(str(m, "GolferID"), 12, "GroupName", str(g, "GroupName"), "groupNotify", g);
            return respBool(true);
        });
        s.svc(M, "CancelGroupMemberRequest", c -> {
            JsonObject m = c.member(c.l("GroupID"), c.myId());
            if (m == null || num(m, "MemberStatus") != 0) return respBool(false);
            c.db.remove("group_members", str(m, "MemberKey"));
            return respBool(true);
        });
        s.svc(M, "LeaveGroup", c -> {
            JsonObject m = c.member(c.l("GroupID"), c.myId());
            if (m == null || num(m, "MemberStatus") != 1) return respBool(false);
            m.addProperty("MemberStatus", 2);
            m.addProperty("IsAdmin", false);
            return respBool(true);
        });
        s.svc(M, "AddGroupMember", c -> {
            long group = c.l("GroupID");
            JsonObject g = c.db.get("groups", group);
            if (g == null || !isAdmin(c, group)) return respBool(false);
            for (String m : list(c.get("ListMember"))) if (c.golfer(m) != null) { setMember(c, group, m, 1); c.notify(m, 10, "GroupName", str(g, "GroupName"), "groupNotify", g); }
            return respBool(true);
        });
        s.svc(M, "RequestToRequestJoinGroup", c -> {
            long group = c.l("GroupID");
            JsonObject g = c.db.get("groups", group);
            if (g == null || c.memberStatus(group, c.myId()) != 1) return resp(0, "false", null);
            JsonArray golfers = c.get("ListGolferID") != null && c.get("ListGolferID").isJsonArray() ? c.get("ListGolferID").getAsJsonArray() : new JsonArray();
            for (JsonObject m : members(c, group, 1)) {
                if (!Store.bool(m, "IsAdmin")) continue;
                c.notify(str(m, "GolferID"), 21, "GroupName", str(g, "GroupName"), "groupNotify", g, "Body", obj("GroupID", group, "ListGolferID", golfers).toString(), "ProposalGroupID", group, "ProposalGolfers", golfers);
            }
            return respBool(true);
        });
        s.svc(M, "AcceptRequestJoinGroup", c -> {
            JsonObject n = c.db.get("notifications", c.l("NotificationID"));
            long group = n == null ? 0 : num(n, "ProposalGroupID");
            if (n == null || !c.myId().equals(str(n, "GolferID")) || group != c.l("GroupID") || !isAdmin(c, group)) return resp(0, "false", null);
            for (String g : list(n.get("ProposalGolfers"))) if (c.golfer(g) != null) setMember(c, group, g, 1);
            n.remove("ProposalGolfers");
            n.addProperty("HadRead", true);
            return respBool(true);
        });
        s.svc(M, "CancelRequestJoinGroup", c -> {
            JsonObject n = c.db.get("notifications", c.l("NotificationID"));
            if (n == null || !c.myId().equals(str(n, "GolferID")) || !n.has("ProposalGolfers")) return resp(0, "false", null);
            n.remove("ProposalGolfers");
            n.addProperty("HadRead", true);
            return respBool(true);
        });
        s.svc(M, "GetListGolferForAddToGroup", c -> {
            long group = c.l("GroupID");
            if (c.db.get("groups", group) == null) return resp(0, null, null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : Social.friendGolfers(c, c.myId(), c.s("Keyword"))) {
                int st = c.memberStatus(group, str(f, "GolferID"));
                if (st != 1 && st != 0) rows.add(c.mini(f));
            }
            return respOk(memberPaging(c, rows, null));
        });
        s.svc(M, "GetGroupMember", c -> c.db.get("groups", c.l("GroupID")) == null ? resp(0, null, null) : respOk(memberPaging(c, sortedMembers(c, c.l("GroupID")), null)));
        s.svc(M, "GetGroupMemberByCourse", c -> {
            long course = c.l("CourseID");
            if (c.db.get("groups", c.l("GroupID")) == null) return resp(0, null, null);
            List<JsonObject> tees = Courses.tees(c, course);
            JsonObject tee = tees.isEmpty() ? null : tees.get(0);
            List<JsonObject> rows = sortedMembers(c, c.l("GroupID"));
            for (JsonObject v : rows) {
                if (tee == null) continue;
                v.add("courseTee", tee);
                v.addProperty("isCourseHDCP", true);
                v.addProperty("CourseHandicap", Math.round(Store.dbl(v, "HandicapIndex") * Store.dbl(tee, "SlopeRating") / 113.0));
            }
            return respOk(memberPaging(c, rows, tee));
        });
        s.svc(M, "GetPendingGroupMember", c -> c.db.get("groups", c.l("GroupID")) == null ? resp(0, null, null) : respOk(memberViews(c, members(c, c.l("GroupID"), 0))));
        s.svc(M, "ApproveGroupMember", c -> adminOp(c, m -> { if (num(m, "MemberStatus") != 0) return false; m.addProperty("MemberStatus", 1); c.notify(str(m, "GolferID"), 13, "GroupName", str(c.db.get("groups", c.l("GroupID")), "GroupName")); return true; }));
        s.svc(M, "DeniedGroupMember", c -> adminOp(c, m -> num(m, "MemberStatus") == 0 && c.db.remove("group_members", str(m, "MemberKey")) != null));
        s.svc(M, "RemoveGroupMember", c -> adminOp(c, m -> !Store.bool(m, "IsOwner") && c.db.remove("group_members", str(m, "MemberKey")) != null));
        s.svc(M, "MakeAdminGroup", c -> adminOp(c, m -> { if (num(m, "MemberStatus") != 1) return false; m.addProperty("IsAdmin", true); return true; }));
        s.svc(M, "RemoveAdminGroup", c -> adminOp(c, m -> { if (Store.bool(m, "IsOwner")) return false; m.addProperty("IsAdmin", false); return true; }));
        s.svc(M, "GetGroupAdmin", c -> {
            if (c.db.get("groups", c.l("GroupID")) == null) return resp(0, null, null);
            List<JsonObject> admins = new ArrayList<>();
            for (JsonObject m : members(c, c.l("GroupID"), 1)) if (Store.bool(m, "IsAdmin")) admins.add(m);
            return respOk(memberViews(c, admins));
        });
        s.svc(M, "UpdateGroupNotifyStatus", c -> {
            JsonObject m = c.member(c.l("GroupID"), c.myId());
            if (m == null || num(m, "MemberStatus") != 1) return respBool(false);
            m.addProperty("NotifyStatus", c.i("NotifyStatus"));
            return respBool(true);
        });
    }
}
