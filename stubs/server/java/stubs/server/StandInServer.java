/*
 * A stand-in for the app's backend. The real backend can't be had, so this small HTTP server on
 * this machine (127.0.0.1 only) answers the endpoints the app calls from its own data file,
 * server-data.json on the class path, and the files its "include" names: "collections" hold the
 * items, "routes" say for each path what to do with them: list them paged and filtered, return
 * one, insert, update or delete one, map the ids asked for to one field of their items, answer a
 * fixed response, or take an upload. A JSON body's fields are the request's params, and so are
 * the fields of its nested objects, as "outer.inner" (of a list of objects, the list of their
 * values). A route may also check the request first
 * ("require": items of a collection that must match the params, or with "absent" must not), hash
 * params before storing them ("hash": param -> "md5"), give an inserted item random digits
 * ("generate": field -> count) and answer "failResponse" when a check fails or an item or update
 * finds nothing. A route with "when" (param -> value, or "*" for any value) is taken only for those
 * values, before a route of the same path without it; a list route's "join" (collection, "on":
 * field -> field of the other collection) lists each item that has a match there with that match's
 * fields (or only the fields it names: field -> field of the match) laid over its own. An inserted
 * or updated item takes the route's "set" fields; an inserted one also takes the time under
 * "timeField" (createTime if not named) and, under its "owner" field, the id of the user that a
 * route marked "signIn" last answered, the one signed in on this device. A filter whose param is a
 * list matches any of its values. An update route marked "upsert" inserts the item when it finds
 * none for the key it is given; an update's "filters" (param -> field) put those params under
 * their fields, as an insert's do, before the key is read. A "listed" route picks from its
 * collection the items that "fixed" matches, then those whose
 * "key" field its "subscriptions" record names in its "listField" list, in that list's order (the
 * record the route's filters find, else the one whose filter fields are empty), and answers them as
 * "listed", the rest as "others", with the record's fields (its "id" only if the filters found it).
 * "$HOST" in the data stands for the server's own address, filled in as it answers. What is posted
 * is kept in memory and served back; each start loads the files afresh, so a run never changes
 * them.
 * On any route, a request that leaves the "owner" param empty is taken as the signed-in user's.
 * A list route's "sortBy" lists the items by that field, highest first.
 * A route's "lookup" adds to each item it answers or inserts what other collections hold on it (see looked).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private final HttpServer server;
    private final JSONObject collections;
    private final JSONArray routes;
    private final Path uploadDir;
    private Object signedIn;
    private static final java.util.Random RANDOM = new java.util.Random();

    private StandInServer(HttpServer server, JSONObject data, Path uploadDir) {
        this.server = server;
        this.uploadDir = uploadDir;
        JSONObject c = data.getJSONObject("collections");
        JSONArray r = data.getJSONArray("routes");
        this.collections = c != null ? c : new JSONObject(true);
        this.routes = r != null ? r : new JSONArray();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StandInServer s = new StandInServer(http, loadData(), Files.createTempDirectory("stand-in-uploads"));
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The items of a collection as the server holds them now, e.g. for a test to read what was stored. */
    public synchronized JSONArray items(String collectionName) {
        return collection(collectionName);
    }

    /** Stops the server and removes the files uploaded to it. */
    public void stop() {
        server.stop(0);
        File[] files = uploadDir.toFile().listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
        uploadDir.toFile().delete();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stand-in server on " + s.baseUrl());
    }

    /**
     * Reads server-data.json and adds the items and routes of each file its "include" names; the
     * items of a collection named in two files are joined.
     */
    private static JSONObject loadData() throws IOException {
        JSONObject data = readJson("/server-data.json");
        JSONArray includes = data.getJSONArray("include");
        for (int i = 0; includes != null && i < includes.size(); i++) {
            JSONObject part = readJson("/" + includes.getString(i));
            JSONObject collections = part.getJSONObject("collections");
            for (String name : collections == null ? new HashSet<String>() : collections.keySet()) {
                JSONArray items = data.getJSONObject("collections").getJSONArray(name);
                if (items == null) {
                    data.getJSONObject("collections").put(name, collections.getJSONArray(name));
                } else {
                    items.addAll(collections.getJSONArray(name));
                }
            }
            if (part.getJSONArray("routes") != null) {
                data.getJSONArray("routes").addAll(part.getJSONArray("routes"));
            }
        }
        return data;
    }

    private static JSONObject readJson(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException(name + " is not on the class path");
            }
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        int status;
        try {
            if ("GET".equals(method) && path.startsWith("/files/")) {
                status = serveFile(ex, path.substring("/files/".length()));
            } else {
                Map<String, Object> params = new LinkedHashMap<>();
                List<String> uploads = new ArrayList<>();
                readParams(ex, params, uploads);
                JSONObject route = findRoute(path, method, params);
                if (route == null) {
                    status = send(ex, 404, json(404, "not found"));
                } else {
                    Object answer;
                    synchronized (this) {
                        answer = answer(route, params, uploads);
                    }
                    status = send(ex, 200, JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).replace("$HOST", baseUrl()));
                }
            }
        } catch (Exception e) {
            status = send(ex, 500, json(500, String.valueOf(e)));
        }
        System.err.println("stand-in " + method + " " + ex.getRequestURI() + " -> " + status);
    }

    private JSONObject findRoute(String path, String method, Map<String, Object> params) {
        JSONObject found = null;
        for (int i = 0; i < routes.size(); i++) {
            JSONObject r = routes.getJSONObject(i);
            String m = r.getString("method") == null ? "ANY" : r.getString("method");
            if (path.equals(r.getString("path")) && ("ANY".equalsIgnoreCase(m) || m.equalsIgnoreCase(method))) {
                JSONObject when = r.getJSONObject("when");
                if (when == null) {
                    found = found == null ? r : found;
                } else if (when.keySet().stream().allMatch(k -> "*".equals(when.get(k)) ? params.containsKey(k)
                        : String.valueOf(when.get(k)).equals(String.valueOf(params.get(k))))) {
                    return r;
                }
            }
        }
        return found;
    }

    private Object answer(JSONObject route, Map<String, Object> params, List<String> uploads) {
        String kind = route.getString("kind");
        Object response = route.get("response");
        String owner = route.getString("owner");
        if (owner != null && (params.get(owner) == null || "".equals(params.get(owner)))) {
            params.put(owner, signedIn);
        }
        JSONArray items = collection(route.getString("collection"));
        Object result = null;
        int total = 0;
        int page = 1;
        int size = 10;
        JSONArray conditions = route.getJSONArray("require");
        for (int i = 0; conditions != null && i < conditions.size(); i++) {
            JSONObject c = conditions.getJSONObject(i);
            boolean found = !matching(c, collection(c.getString("collection")), params, true).isEmpty();
            if (found == c.getBooleanValue("absent")) {
                return c.get("failResponse") != null ? c.get("failResponse") : route.get("failResponse");
            }
        }
        JSONObject set = route.getJSONObject("set") == null ? new JSONObject() : route.getJSONObject("set");
        JSONObject hash = route.getJSONObject("hash");
        for (String p : hash == null ? new HashSet<String>() : hash.keySet()) {
            if (params.get(p) != null) {
                params.put(p, md5(String.valueOf(params.get(p))));
            }
        }
        JSONObject stored = route.getJSONObject("filters");
        for (String p : stored != null && ("insert".equals(kind) || "update".equals(kind)) ? stored.keySet() : new HashSet<String>()) {
            if (params.containsKey(p)) {
                params.put(stored.getString(p), params.get(p));
            }
        }
        if ("static".equals(kind)) {
            if (response != null) {
                return response;
            }
        } else if ("upload".equals(kind)) {
            String url = uploads.isEmpty() ? null : baseUrl() + "/files/" + uploads.get(0);
            if (response == null) {
                JSONObject o = new JSONObject(true);
                o.put("status", url != null);
                o.put("message", url == null ? "no file" : "upload success");
                o.put("url", url);
                return o;
            }
            result = url;
            total = uploads.size();
        } else if ("list".equals(kind)) {
            List<Object> found = looked(route, joined(route.getJSONObject("join"), matching(route, items, params)), true);
            if (route.getString("sortBy") != null) {
                found.sort((a, b) -> Double.compare(((JSONObject) b).getDoubleValue(route.getString("sortBy")), ((JSONObject) a).getDoubleValue(route.getString("sortBy"))));
            }
            total = found.size();
            page = Math.max(1, intParam(params, 1, route.getString("pageParam"), "page", "pageNo", "pageIndex"));
            size = Math.max(1, intParam(params, 10, route.getString("sizeParam"), "pageSize", "size", "rows"));
            int from = Math.min(found.size(), (page - 1) * size);
            result = new JSONArray(new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
        } else if ("map".equals(kind)) {
            JSONObject map = new JSONObject(true);
            String keys = params.get(route.getString("keysParam")) == null ? "" : String.valueOf(params.get(route.getString("keysParam")));
            for (String key : keys.split(",")) {
                for (int i = 0; i < items.size() && !key.isEmpty(); i++) {
                    if (key.equals(items.getJSONObject(i).getString(route.getString("keyField")))) {
                        map.put(key, items.getJSONObject(i).get(route.getString("valueField")));
                    }
                }
            }
            result = map;
            total = map.size();
        } else if ("item".equals(kind)) {
            List<Object> found = looked(route, matching(route, items, params), true);
            total = found.size();
            result = found.isEmpty() ? null : found.get(0);
        } else if ("insert".equals(kind)) {
            JSONObject item = new JSONObject(true);
            item.putAll(params);
            item.put("id", nextId(items));
            item.putAll(set);
            if (route.getString("owner") != null) {
                item.put(route.getString("owner"), signedIn);
            }
            JSONObject generate = route.getJSONObject("generate");
            for (String field : generate == null ? new HashSet<String>() : generate.keySet()) {
                StringBuilder digits = new StringBuilder();
                for (int i = 0; i < generate.getIntValue(field); i++) {
                    digits.append(RANDOM.nextInt(10));
                }
                item.put(field, digits.toString());
            }
            String timeField = route.getString("timeField") == null ? "createTime" : route.getString("timeField");
            if (!item.containsKey(timeField)) {
                item.put(timeField, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            items.add(0, item);
            looked(route, java.util.Collections.singletonList(item), false);
            result = item;
            total = 1;
        } else if ("listed".equals(kind)) {
            result = listed(route, items, params);
            total = ((JSONObject) result).getJSONArray("listed").size();
        } else if ("update".equals(kind)) {
            String key = route.getString("key") == null ? "id" : route.getString("key");
            Object wanted = params.get(key);
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                if (wanted != null && String.valueOf(wanted).equals(String.valueOf(item.get(key)))) {
                    for (Map.Entry<String, Object> e : params.entrySet()) {
                        if (!e.getKey().equals(key)) {
                            item.put(e.getKey(), e.getValue());
                        }
                    }
                    item.putAll(set);
                    result = item;
                    total = 1;
                    break;
                }
            }
            if (total == 0 && wanted != null && route.getBooleanValue("upsert")) {
                JSONObject insert = (JSONObject) route.clone();
                insert.put("kind", "insert");
                return answer(insert, params, uploads);
            }
        } else if ("delete".equals(kind)) {
            String key = route.getString("key") == null ? "id" : route.getString("key");
            JSONObject filters = route.getJSONObject("filters");
            boolean asked = params.containsKey(key);
            for (String p : filters == null ? new JSONObject().keySet() : filters.keySet()) {
                asked |= params.containsKey(p);
            }
            List<Object> found = asked ? matching(route, items, params) : new ArrayList<>();
            for (int i = items.size() - 1; i >= 0; i--) {
                JSONObject item = items.getJSONObject(i);
                boolean keyOk = !params.containsKey(key)
                        || String.valueOf(params.get(key)).equals(String.valueOf(item.get(key)));
                if (keyOk && found.stream().anyMatch(f -> f == item)) {
                    items.remove(i);
                    total++;
                }
            }
            result = total;
        } else {
            throw new IllegalStateException("unknown route kind: " + kind);
        }
        if (route.getBooleanValue("signIn") && result instanceof JSONObject) {
            signedIn = ((JSONObject) result).get("id");
        }
        if (total == 0 && route.get("failResponse") != null && ("item".equals(kind) || "update".equals(kind))) {
            return route.get("failResponse");
        }
        if (response == null) {
            JSONObject o = new JSONObject(true);
            o.put("code", 0);
            o.put("message", "success");
            o.put("data", result);
            return o;
        }
        return fill(response, result, total, page, size);
    }

    /**
     * Items passing the route's fixed conditions ("where": field → value), its filters (equality
     * as strings) and its search (contains, any case). A filter whose param is missing is skipped,
     * or, when strict, fails.
     */
    private static List<Object> matching(JSONObject route, JSONArray items, Map<String, Object> params) {
        return matching(route, items, params, route.getBooleanValue("strict"));
    }

    private static List<Object> matching(JSONObject route, JSONArray items, Map<String, Object> params, boolean strict) {
        JSONObject filters = route.getJSONObject("filters");
        JSONObject search = route.getJSONObject("search");
        JSONObject where = route.getJSONObject("where");
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            boolean ok = true;
            for (String field : where == null ? new HashSet<String>() : where.keySet()) {
                ok &= String.valueOf(where.get(field)).equals(String.valueOf(item.get(field)));
            }
            if (filters != null) {
                for (String p : filters.keySet()) {
                    if (params.get(p) instanceof List) {
                        ok &= ((List<?>) params.get(p)).stream().anyMatch(v -> String.valueOf(v).equals(String.valueOf(item.get(filters.getString(p)))));
                    } else if (params.containsKey(p)) {
                        ok &= String.valueOf(params.get(p)).equals(String.valueOf(item.get(filters.getString(p))));
                    } else if (strict) {
                        ok = false;
                    }
                }
            }
            if (search != null) {
                for (String p : search.keySet()) {
                    String q = params.get(p) == null ? "" : String.valueOf(params.get(p)).toLowerCase();
                    Object v = item.get(search.getString(p));
                    if (!q.isEmpty()) {
                        ok &= v != null && String.valueOf(v).toLowerCase().contains(q);
                    }
                }
            }
            if (ok) {
                out.add(item);
            }
        }
        return out;
    }

    /** The answer of a "listed" route: the items its record names, after the fixed ones, and the others. */
    private JSONObject listed(JSONObject route, JSONArray items, Map<String, Object> params) {
        JSONObject filters = route.getJSONObject("filters");
        JSONObject own = null;
        JSONObject common = null;
        for (Object o : collection(route.getString("subscriptions"))) {
            JSONObject record = (JSONObject) o;
            boolean mine = true;
            boolean none = true;
            for (String p : filters.keySet()) {
                String value = record.getString(filters.getString(p));
                mine &= params.get(p) != null && String.valueOf(params.get(p)).equals(value);
                none &= value == null || value.isEmpty();
            }
            own = own == null && mine ? record : own;
            common = common == null && none ? record : common;
        }
        JSONObject record = own != null ? own : common;
        JSONArray named = record == null || record.getJSONArray(route.getString("listField")) == null
                ? new JSONArray() : record.getJSONArray(route.getString("listField"));
        String key = route.getString("key");
        JSONObject fixed = route.getJSONObject("fixed");
        JSONArray listed = new JSONArray();
        JSONArray others = new JSONArray();
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (fixed.keySet().stream().allMatch(k -> String.valueOf(fixed.get(k)).equals(String.valueOf(item.get(k))))) {
                listed.add(item);
            } else if (named.stream().noneMatch(n -> String.valueOf(n).equals(String.valueOf(item.get(key))))) {
                others.add(item);
            }
        }
        for (Object n : named) {
            for (Object o : items) {
                if (String.valueOf(n).equals(String.valueOf(((JSONObject) o).get(key))) && !listed.contains(o)) {
                    listed.add(o);
                }
            }
        }
        JSONObject out = new JSONObject(true);
        if (record != null) {
            out.putAll(record);
        }
        out.put("id", own == null ? "" : own.get("id"));
        out.put("listed", listed);
        out.put("others", others);
        return out;
    }

    /** The items that have a match in the join's collection, each with the match's fields laid over it. */
    private List<Object> joined(JSONObject join, List<Object> items) {
        if (join == null) {
            return items;
        }
        List<Object> out = new ArrayList<>();
        JSONObject on = join.getJSONObject("on");
        JSONObject fields = join.getJSONObject("fields");
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            for (Object other : collection(join.getString("collection"))) {
                JSONObject match = (JSONObject) other;
                if (on.keySet().stream().allMatch(k -> String.valueOf(item.get(k)).equals(String.valueOf(match.get(on.getString(k)))))) {
                    JSONObject merged = new JSONObject(true);
                    merged.putAll(item);
                    for (String f : fields == null ? match.keySet() : fields.keySet()) {
                        merged.put(f, match.get(fields == null ? f : fields.getString(f)));
                    }
                    out.add(merged);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * The items with each of the route's "lookup" entries applied (copies of them when asked): an
     * entry finds the items of its collection that match ("on": field -> field there; "where"; and
     * with "owner", that field there is the signed-in user's id), puts their number under "count"
     * and lays the first one's "fields" (field -> field there, "*" for the whole item) over it.
     */
    private List<Object> looked(JSONObject route, List<Object> items, boolean copy) {
        JSONArray lookups = route.getJSONArray("lookup");
        if (lookups == null) {
            return items;
        }
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            JSONObject item = copy ? new JSONObject(new LinkedHashMap<>((JSONObject) o)) : (JSONObject) o;
            for (int i = 0; i < lookups.size(); i++) {
                JSONObject l = lookups.getJSONObject(i);
                JSONObject on = l.getJSONObject("on");
                JSONObject fields = l.getJSONObject("fields") == null ? new JSONObject() : l.getJSONObject("fields");
                List<Object> found = new ArrayList<>();
                for (Object other : matching(l, collection(l.getString("collection")), new LinkedHashMap<>())) {
                    JSONObject m = (JSONObject) other;
                    if (on.keySet().stream().allMatch(k -> String.valueOf(item.get(k)).equals(String.valueOf(m.get(on.getString(k)))))
                            && (l.getString("owner") == null || String.valueOf(signedIn).equals(String.valueOf(m.get(l.getString("owner")))))) {
                        found.add(m);
                    }
                }
                if (l.getString("count") != null) {
                    item.put(l.getString("count"), found.size());
                }
                for (String f : found.isEmpty() ? new HashSet<String>() : fields.keySet()) {
                    JSONObject m = (JSONObject) found.get(0);
                    item.put(f, "*".equals(fields.getString(f)) ? m : m.get(fields.getString(f)));
                }
            }
            out.add(item);
        }
        return out;
    }

    /**
     * A copy of the template with "$data", "$data.field" (that field of the item), "$total", "$page"
     * and "$pageSize" put in.
     */
    private static Object fill(Object template, Object data, int total, int page, int size) {
        if (template instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) template).entrySet()) {
                out.put(e.getKey(), fill(e.getValue(), data, total, page, size));
            }
            return out;
        }
        if (template instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) template) {
                out.add(fill(o, data, total, page, size));
            }
            return out;
        }
        if ("$data".equals(template)) {
            return data;
        } else if (template instanceof String && ((String) template).startsWith("$data.")) {
            return data instanceof JSONObject ? ((JSONObject) data).get(((String) template).substring("$data.".length())) : null;
        } else if ("$total".equals(template)) {
            return total;
        } else if ("$page".equals(template)) {
            return page;
        } else if ("$pageSize".equals(template)) {
            return size;
        }
        return template;
    }

    private JSONArray collection(String name) {
        if (name == null) {
            return new JSONArray();
        }
        JSONArray items = collections.getJSONArray(name);
        if (items == null) {
            items = new JSONArray();
            collections.put(name, items);
        }
        return items;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nextId(JSONArray items) {
        long max = 0;
        for (Object o : items) {
            Object id = ((JSONObject) o).get("id");
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(id)));
            } catch (NumberFormatException e) {
                return UUID.randomUUID().toString();
            }
        }
        return String.valueOf(max + 1);
    }

    private static int intParam(Map<String, Object> params, int fallback, String... names) {
        for (String n : names) {
            if (n != null && params.get(n) != null) {
                try {
                    return Integer.parseInt(String.valueOf(params.get(n)).trim());
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    // ---- reading params: query string, form body, JSON body, multipart ----

    private void readParams(HttpExchange ex, Map<String, Object> params, List<String> uploads) throws IOException {
        decodeForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), params, uploads);
        } else if (text.trim().startsWith("{")) {
            JSONObject o = JSON.parseObject(text, Feature.OrderedField);
            if (o != null) {
                params.putAll(o);
                for (String k : o.keySet()) {
                    if (o.get(k) instanceof JSONObject) {
                        for (Map.Entry<String, Object> e : o.getJSONObject(k).entrySet()) {
                            params.put(k + "." + e.getKey(), e.getValue());
                        }
                    } else if (o.get(k) instanceof JSONArray) {
                        for (Object e : o.getJSONArray(k)) {
                            for (String f : e instanceof JSONObject ? ((JSONObject) e).keySet() : new HashSet<String>()) {
                                params.putIfAbsent(k + "." + f, new JSONArray());
                                ((JSONArray) params.get(k + "." + f)).add(((JSONObject) e).get(f));
                            }
                        }
                    }
                }
            }
        } else {
            decodeForm(text, params);
        }
    }

    private static void decodeForm(String s, Map<String, Object> params) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
    }

    /** Splits a multipart body; fields become params, files are saved in the upload folder. */
    private void readMultipart(byte[] body, String boundary, Map<String, Object> params, List<String> uploads)
            throws IOException {
        boundary = boundary.replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps bytes to chars one to one, so file bytes survive the round trip.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                String safe = fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
                String saved = UUID.randomUUID().toString().substring(0, 8) + "-" + (safe.isEmpty() ? "file" : safe);
                Files.write(uploadDir.resolve(saved), bytes);
                uploads.add(saved);
            } else if (name != null) {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String attr) {
        Matcher m = Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private int serveFile(HttpExchange ex, String name) throws IOException {
        Path file = uploadDir.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            return send(ex, 404, json(404, "not found"));
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        byte[] bytes = Files.readAllBytes(file);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return 200;
    }

    // ---- small helpers ----

    private static String json(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o.toJSONString();
    }

    private static int send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
