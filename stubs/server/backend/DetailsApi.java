/*
 * Backend stand-in: the student and vehicle details calls (ApiStudentDetails, ApiVehicleDetails):
 * student archives, training records and day counts, exams, tracks, fences, vehicle positions that
 * move along their route on each poll, captured media and live video sessions.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.Fail;
import static backend.BackendServer.arr;
import static backend.BackendServer.find;
import static backend.BackendServer.n;
import static backend.BackendServer.page;
import static backend.BackendServer.rows;
import static backend.BackendServer.s;
import static backend.CoachApi.sorted;

final class DetailsApi {
    /** coursetype of a training record → the day-count key its minutes add to */
    private static final String[] COURSE_KEYS = {null, "realtime", "classtime", "simultime", "remotetime"};
    private static final long LIVE_READY_MS = 2_000L, LIVE_TIMEOUT_MS = 60_000L;
    private final BackendServer server;
    private final JsonObject db;
    /** "deviceid-channel" → {started, last keep-alive} */
    private final Map<String, long[]> live = new HashMap<>();

    DetailsApi(BackendServer server) {
        this.server = server;
        this.db = server.db;
    }

    void register() {
        server.route("app/student-archives/data", r -> {
            JsonObject st = r.s("mobile") != null ? find(arr(db, "students"), "phone", r.s("mobile")) : find(arr(db, "students"), "id", r.n("id"));
            if (st == null) {
                throw new Fail(1, "未找到该学员");
            }
            return studentInfo(st);
        });
        server.route("app/train-record/pagelist", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : records(r.n("studentid"), r.n("subjectpart"))) {
                if (n(t, "starttime") >= r.n("begintime") && (r.n("endtime") == 0 || n(t, "starttime") <= r.n("endtime"))) {
                    list.add(t);
                }
            }
            return page(list, r.n("pageindex"), r.n("pagesize"));
        });
        server.route("app/train-record/daycount/pagelist", r -> {
            JsonObject st = find(arr(db, "students"), "id", r.n("studentid"));
            Map<String, JsonObject> days = new TreeMap<>((a, b) -> b.compareTo(a));
            JsonObject count = new JsonObject();
            for (String key : new String[]{"classtime", "realtime", "remotetime", "simutime", "totaltime"}) {
                count.addProperty(key, 0f);
            }
            for (JsonObject t : records(r.n("studentid"), r.n("subjectpart"))) {
                String date = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date(n(t, "starttime")));
                JsonObject day = days.get(date);
                if (day == null) {
                    day = new JsonObject();
                    for (int i = 1; i < COURSE_KEYS.length; i++) {
                        day.addProperty(COURSE_KEYS[i], 0);
                    }
                    day.addProperty("countdate", date);
                    day.addProperty("orgshortname", s(st, "orgshortname"));
                    days.put(date, day);
                }
                long minutes = n(t, "duration"), type = n(t, "coursetype");
                if (type < COURSE_KEYS.length) {
                    String key = COURSE_KEYS[(int) type];
                    day.addProperty(key, n(day, key) + minutes);
                    key = key.replace("simul", "simu");
                    count.addProperty(key, count.get(key).getAsFloat() + minutes / 60f);
                }
                count.addProperty("totaltime", count.get("totaltime").getAsFloat() + minutes / 60f);
            }
            JsonObject o = new JsonObject();
            o.add("count", count);
            JsonArray list = new JsonArray();
            for (JsonObject day : days.values()) {
                list.add(day);
            }
            o.add("datalist", list);
            return o;
        });
        server.route("app/test/pagelist", r -> page(exams(r.n("studentid"), r.n("phase")), r.n("pageindex"), r.n("pagesize")));
        server.route("app/trainscore/pagelist", r -> page(exams(r.n("studentid"), r.n("subjectpart")), r.n("pageindex"), r.n("pagesize")));
        server.route("rmwebwechat/student-{}/apomexam-{}", r -> {
            JsonArray list = new JsonArray();
            String phase = r.params.get(1).substring(r.params.get(1).length() - 1);
            for (JsonObject e : rows(arr(db, "examrecords"))) {
                if (r.params.get(0).equals(s(e, "studentid")) && phase.equals(s(e, "phase"))) {
                    list.add(e);
                }
            }
            return list;
        });
        server.route("app/track/simplelist", r -> track(vehicle(r.n("vehicleid")), r.n("starttime"), r.n("endtime")));
        server.route("app/fence/list", r -> fences(r.s("purpose"), ""));
        server.route("app/fence/listbypath", r -> fences(r.s("purpose"), r.s("path")));
        server.route("app/vehiclereal/basedata", r -> {
            JsonObject v = vehicle(r.n("vehicleid")).deepCopy();
            JsonObject st = find(arr(db, "students"), "id", s(v, "trainstudentid"));
            JsonArray photos = new JsonArray();
            List<JsonObject> recs = sorted(arr(db, "trainrecords"), "starttime");
            for (JsonObject t : recs) {
                if (s(t, "vehicleid").equals(s(v, "vehicleid")) && photos.size() == 0 && t.has("photos")) {
                    v.addProperty("phase", s(t, "subjectpart"));
                    for (JsonObject p : rows(t.getAsJsonArray("photos"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("capturetime", n(p, "time"));
                        o.addProperty("trainphoto", s(p, "url"));
                        photos.add(o);
                    }
                }
            }
            v.addProperty("photo", s(st, "photourl"));
            v.add("trainphotos", photos);
            return v;
        });
        server.route("app/vehiclereal/posdata", r -> move(vehicle(r.n("vehicleid"))));
        server.route("app/capture/pagelist", r -> {
            JsonObject v = vehicle(r.n("vehicleid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : sorted(arr(db, "media"), "time")) {
                long time = n(m, "time");
                if (s(m, "vehicleid").equals(s(v, "vehicleid")) && ("-1".equals(r.s("type")) || s(m, "type").equals(r.s("type")))
                        && time >= r.n("starttime") && (r.n("endtime") == 0 || time <= r.n("endtime"))) {
                    for (String key : new String[]{"platno", "acc", "path", "orgshortname", "maplatitude", "maplongitude"}) {
                        if (!m.has(key)) {
                            m.add(key, v.get(key));
                        }
                    }
                    m.addProperty("imei", s(v, "deviceid"));
                    m.addProperty("coachname", s(v, "traincoachname"));
                    m.addProperty("createtime", time);
                    m.addProperty("maptype", "1");
                    list.add(m);
                }
            }
            return page(list, r.n("pageindex"), r.n("pagesize"));
        });
        server.route("app/vedio/start", r -> {
            JsonObject v = find(arr(db, "vehicles"), "deviceid", r.n("deviceid"));
            if (v == null || r.n("deviceid") == 0) {
                throw new Fail(1, "车辆未安装设备");
            }
            if (!"1".equals(s(v, "online"))) {
                throw new Fail(1001, "车辆不在线");
            }
            long now = System.currentTimeMillis();
            live.put(r.n("deviceid") + "-" + r.s("channel"), new long[]{now, now});
            return "";
        });
        server.route("app/vedio/status", r -> {
            long[] l = live.get(r.n("deviceid") + "-" + r.s("channel"));
            long now = System.currentTimeMillis();
            JsonObject o = new JsonObject();
            // The status comes only from the two times kept in live, and no device is asked. A
            // missing session gives "2". A keep-alive older than 60 s gives "3". Less than 2 s
            // since start gives "0", and anything else gives "1". For example, 1.5 s after start
            // with a fresh keep-alive, the status is "0".
            o.addProperty("status", l == null ? "2" : now - l[1] > LIVE_TIMEOUT_MS ? "3" : now - l[0] < LIVE_READY_MS ? "0" : "1");
            return o;
        });
        server.route("app/vedio/appaintain", r -> {
            liveSession(r.n("deviceid") + "-" + r.s("channel"))[1] = System.currentTimeMillis();
            return "";
        });
        server.route("m/resource/getrealurl", r -> {
            liveSession(r.n("deviceid") + "-" + r.s("channel"));
            JsonObject o = new JsonObject();
            // The address is built from a fixed host plus the device id and channel, so no stream
            // is opened for it. The only check is liveSession, which needs a start and a
            // keep-alive less than 60 s old.
            o.addProperty("url", "rtmp://jp.api.example/live/" + r.n("deviceid") + "_" + r.s("channel"));
            return o;
        });
    }

    /** The student archive with each subject's hours and exam state computed from the records. */
    private JsonObject studentInfo(JsonObject st) {
        JsonObject o = st.deepCopy();
        for (int p = 1; p <= 4; p++) {
            JsonObject part = new JsonObject();
            float hours = 0;
            for (JsonObject t : records(n(st, "id"), p)) {
                hours += n(t, "duration") / 60f;
            }
            List<JsonObject> exams = exams(n(st, "id"), p);
            part.addProperty("outlinetime", arr(db, "outline").get(p - 1).getAsInt());
            part.addProperty("totaltime", hours);
            part.addProperty("examtimes", exams.size());
            part.addProperty("examresult", exams.isEmpty() ? "1" : n(exams.get(0), "isqualified") == 1 ? "2" : "3");
            part.addProperty("examtime", exams.isEmpty() ? 0 : n(exams.get(0), "begintime"));
            o.add("part" + p, part);
        }
        return o;
    }

    /** The student's training records of one subject, newest first, with their minutes filled in. */
    private List<JsonObject> records(long studentId, long subject) {
        JsonObject st = find(arr(db, "students"), "id", studentId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : sorted(arr(db, "trainrecords"), "starttime")) {
            if (n(t, "studentid") == studentId && n(t, "subjectpart") == subject) {
                // All four time fields get the same whole minutes, taken from the record's own
                // span. For example, 09:00 to 10:30 gives 90 in duration, citytime, provincetime
                // and schooltime. City, province and school are not counted apart.
                long minutes = (n(t, "endtime") - n(t, "starttime")) / 60_000L;
                for (String key : new String[]{"duration", "citytime", "provincetime", "schooltime"}) {
                    t.addProperty(key, minutes);
                }
                t.addProperty("coachname", s(st, "coachname"));
                list.add(t);
            }
        }
        return list;
    }

    private List<JsonObject> exams(long studentId, long phase) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : sorted(arr(db, "exams"), "begintime")) {
            if (n(e, "studentid") == studentId && n(e, "phase") == phase) {
                list.add(e);
            }
        }
        return list;
    }

    private JsonArray fences(String purpose, String path) {
        JsonArray list = new JsonArray();
        for (JsonObject f : rows(arr(db, "fences"))) {
            if (("-1".equals(purpose) || s(f, "purpose").equals(purpose)) && s(f, "path").startsWith(String.valueOf(path))) {
                list.add(f);
            }
        }
        return list;
    }

    private JsonObject vehicle(long id) throws Fail {
        JsonObject v = find(arr(db, "vehicles"), "vehicleid", id);
        if (v == null) {
            throw new Fail(1, "车辆不存在");
        }
        return v;
    }

    private long[] liveSession(String key) throws Fail {
        long[] l = live.get(key);
        if (l == null || System.currentTimeMillis() - l[1] > LIVE_TIMEOUT_MS) {
            throw new Fail(1, "视频直播未开启或已超时");
        }
        return l;
    }

    /** An online vehicle moves one point along its route on every position poll. */
    private JsonObject move(JsonObject v) {
        JsonArray route = arr(v, "_route");
        if ("1".equals(s(v, "online")) && route.size() > 1) {
            // No device reports this position. Each poll moves _step one point along _route and
            // wraps at the end, and gpsmileage grows by 1. For example, with 4 points and _step 3,
            // the next poll goes to point 0, heading along the bearing from point 3.
            int step = (int) (n(v, "_step") + 1) % route.size();
            JsonArray from = route.get((step + route.size() - 1) % route.size()).getAsJsonArray(), to = route.get(step).getAsJsonArray();
            v.addProperty("_step", step);
            v.addProperty("maplongitude", to.get(0).getAsDouble());
            v.addProperty("maplatitude", to.get(1).getAsDouble());
            v.addProperty("gpsdirection", bearing(from, to));
            v.addProperty("gpsmileage", n(v, "gpsmileage") + 1);
            v.addProperty("gpstime", System.currentTimeMillis());
        }
        return v;
    }

    /** Track points once a minute while the vehicle was in a training record within the range. */
    private JsonArray track(JsonObject v, long start, long end) {
        JsonArray route = arr(v, "_route"), list = new JsonArray();
        List<JsonObject> recs = sorted(arr(db, "trainrecords"), "starttime");
        Collections.reverse(recs);
        for (JsonObject t : recs) {
            if (route.size() < 2 || !s(t, "vehicleid").equals(s(v, "vehicleid"))) {
                continue;
            }
            long from = n(t, "starttime");
            // These points are made up, not recorded. There is one per minute of each matching
            // record, clipped to start and end, and point k uses route entry k mod size. So a
            // 5-point route repeats every 5 minutes, and mileage grows by 0.5 each minute from the
            // record's start.
            for (long time = Math.max(from, start); time <= Math.min(n(t, "endtime"), end); time += 60_000L) {
                int k = (int) ((time - from) / 60_000L);
                JsonArray a = route.get(k % route.size()).getAsJsonArray(), b = route.get((k + 1) % route.size()).getAsJsonArray();
                JsonObject p = new JsonObject();
                p.addProperty("gpstime", time);
                p.addProperty("maplongitude", a.get(0).getAsDouble());
                p.addProperty("maplatitude", a.get(1).getAsDouble());
                p.addProperty("gpsdirection", bearing(a, b));
                p.addProperty("gpsmileage", k * 0.5);
                p.addProperty("speed", n(v, "speed"));
                p.addProperty("height", 20);
                p.addProperty("acc", "1");
                p.addProperty("online", "1");
                p.addProperty("platno", s(v, "platno"));
                p.add("alarmtype", new JsonArray());
                list.add(p);
            }
        }
        return list;
    }

    private static int bearing(JsonArray from, JsonArray to) {
        double dx = (to.get(0).getAsDouble() - from.get(0).getAsDouble()) * Math.cos(Math.toRadians(to.get(1).getAsDouble()));
        double dy = to.get(1).getAsDouble() - from.get(1).getAsDouble();
        return (int) ((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
    }
}
