/*
 * Backend stand-in: the coach's own calls (ApiCoach): card and album, OSS token, services, train
 * areas, classes, students, orders, intentions, evaluations, reservations, vehicles, school info.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Req;
import static backend.BackendServer.arr;
import static backend.BackendServer.find;
import static backend.BackendServer.n;
import static backend.BackendServer.nextId;
import static backend.BackendServer.page;
import static backend.BackendServer.rows;
import static backend.BackendServer.s;

final class CoachApi {
    private final BackendServer server;
    private final JsonObject db;

    CoachApi(BackendServer server) {
        this.server = server;
        this.db = server.db;
    }

    void register() {
        server.route("app/coach/info", r -> r.coach);
        server.route("app/coach/album/add", r -> {
            JsonArray album = arr(r.coach, "album");
            long id = nextId(album, "imgid");
            JsonObject photo = new JsonObject();
            photo.addProperty("imgid", id);
            photo.addProperty("index", album.size());
            photo.addProperty("url", r.s("url"));
            album.add(photo);
            return id;
        });
        server.route("app/coach/album/delete", r -> {
            remove(arr(r.coach, "album"), "imgid", r.s("imgid"), "照片不存在");
            return "";
        });
        server.route("app/oss/token", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("preurl", BackendServer.OSS_ENDPOINT);
            // The key id, secret and token are random strings that only this stub's bucket
            // accepts, since it checks none of them; the OSS service itself refuses credentials
            // that its STS did not issue.
            o.addProperty("accesskeyid", "STS." + UUID.randomUUID().toString().substring(0, 8));
            o.addProperty("accesskeysecret", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("securitytoken", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("expiration", System.currentTimeMillis() + 3_600_000L);
            return o;
        });
        server.route("app/student/pagelist", r -> {
            List<JsonObject> list = new ArrayList<>();
            String name = r.s("studentname");
            for (JsonObject st : rows(arr(db, "students"))) {
                if (n(st, "coachid") == n(r.coach, "id") && (name == null || s(st, "name").contains(name))) {
                    JsonObject e = st.deepCopy();
                    e.addProperty("studentid", n(st, "id"));
                    e.addProperty("applydate", n(st, "createtime"));
                    list.add(e);
                }
            }
            return page(list, r.n("pageindex"), r.n("pagesize"));
        });
        server.route("app/student/bind", r -> {
            JsonObject st = find(arr(db, "students"), "id", r.n("studentid"));
            if (st == null) {
                throw new Fail(1, "学员不存在");
            }
            st.addProperty("coachid", n(r.coach, "id"));
            st.addProperty("coachname", s(r.coach, "name"));
            return "";
        });
        server.route("app/class/list", r -> filter(arr(db, "classes"), "coachid", s(r.coach, "id")));
        server.route("app/class/add", r -> {
            JsonObject c = r.body.deepCopy();
            c.addProperty("id", nextId(arr(db, "classes"), "id"));
            c.addProperty("coachid", n(r.coach, "id"));
            arr(db, "classes").add(c);
            return n(c, "id");
        });
        server.route("app/class/delete", r -> {
            remove(arr(db, "classes"), "id", r.s("id"), "课程不存在");
            return "";
        });
        server.route("app/evaluate/pagelist", r -> page(sorted(arr(db, "evaluations"), "evaluatetime"), r.n("pageindex"), r.n("pagesize")));
        server.route("app/intention/pagelist", r -> page(sorted(arr(db, "intentions"), "createtime"), r.n("pageindex"), r.n("pagesize")));
        server.route("app/order/pagelist", r -> {
            List<JsonObject> list = sorted(arr(db, "orders"), "trainday");
            for (JsonObject o : list) {
                o.addProperty("coachname", s(r.coach, "name"));
            }
            return page(list, r.n("pageindex"), r.n("pagesize"));
        });
        server.route("app/dictionary/list", r -> filter(arr(db, "dictionary"), "_type", r.s("code")));
        server.route("app/coach/services/modify", r -> {
            List<String> names = new ArrayList<>();
            for (String id : r.s("services").split(",")) {
                JsonObject d = find(arr(db, "dictionary"), "dicid", id.trim());
                if (d != null) {
                    names.add(s(d, "dicvalue"));
                }
            }
            r.coach.addProperty("services", r.s("services"));
            r.coach.addProperty("servicenames", String.join(",", names));
            return "";
        });
        server.route("app/fence/trainarea/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : rows(arr(db, "fences"))) {
                if (s(f, "path").startsWith(r.s("path")) && n(f, "purpose") > 0) {
                    JsonObject a = new JsonObject();
                    a.addProperty("fenceid", n(f, "id"));
                    a.addProperty("fencename", s(f, "name"));
                    list.add(a);
                }
            }
            return list;
        });
        server.route("app/coach/fence/modify", r -> {
            r.coach.addProperty("fenceid", r.n("fenceid"));
            r.coach.addProperty("fencename", r.s("fencename"));
            return "";
        });
        server.route("app/coach/slogan/modify", r -> set(r, "slogan", r.s("slogan")));
        server.route("app/coach/brief/modify", r -> set(r, "brief", r.s("brief")));
        server.route("app/coach/card/publish", r -> set(r, "ispublish", "1"));
        server.route("app/vehicle/list", r -> filter(arr(db, "vehicles"), "traincoachid", s(r.coach, "id")));
        server.route("app/reservation/list", r -> {
            // day ("yyyyMMdd", "yyyy-M-d"...) when type is 1, month ("yyyyMM") otherwise
            String[] p = r.s("date").split("\\D+");
            String d = p.length > 1 ? String.format("%s%02d%s", p[0], Integer.parseInt(p[1]), p.length > 2 ? String.format("%02d", Integer.parseInt(p[2])) : "") : p[0];
            String want = r.n("type") == 1 ? d : d.substring(0, Math.min(6, d.length()));
            JsonArray list = new JsonArray();
            for (JsonObject o : sorted(arr(db, "reservations"), "trainday")) {
                String day = new SimpleDateFormat("yyyyMMdd").format(new Date(n(o, "trainday")));
                if (day.startsWith(want) && want.length() >= 6 && (r.s("subjectpart") == null || r.s("subjectpart").equals(s(o, "subjectpart")))) {
                    o.addProperty("coachid", n(r.coach, "id"));
                    o.addProperty("coachname", s(r.coach, "name"));
                    list.add(o);
                }
            }
            return list;
        });
        server.route("app/school/info", r -> {
            JsonObject school = find(arr(db, "schools"), "id", r.s("id"));
            if (school == null) {
                throw new Fail(1, "驾校信息不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("schoolslogan", s(school, "slogan"));
            o.addProperty("otherurl", s(school, "otherurl"));
            o.addProperty("useotherurl", "true".equals(s(school, "useotherurl")));
            return o;
        });
    }

    private static String set(Req r, String key, String value) {
        r.coach.addProperty(key, value);
        return "";
    }

    private static JsonArray filter(JsonArray a, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows(a)) {
            if (String.valueOf(value).equals(s(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    private static void remove(JsonArray a, String key, String value, String missing) throws Fail {
        JsonObject o = find(a, key, value);
        if (o == null) {
            throw new Fail(1, missing);
        }
        a.remove(o);
    }

    /** Rows newest first by the given time key. */
    static List<JsonObject> sorted(JsonArray a, String key) {
        List<JsonObject> list = rows(a);
        list.sort((x, y) -> Long.compare(n(y, key), n(x, key)));
        return list;
    }
}
