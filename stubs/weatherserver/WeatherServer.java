/*
 * Stand-in for the weather server behind RequestClient.BASE_URL, which can't be had here. A JDK
 * HttpServer on 127.0.0.1 that answers ServerAPI's four calls from the cities in cities.json, in
 * HttpResult's envelope {"status":"1","msg":...,"data":...}; a request it can't read gets status
 * "0" and a message. Run it alone with: java weatherserver.WeatherServer [port] [data file].
 */
package weatherserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the app's weather calls from a city list that the constructor loads once from a JSON
 * file and that every request then only reads. start binds a JDK HttpServer on the loopback
 * interface with one context, and each request passes from handle to route, which picks the call
 * from the first path segment after ROOT and builds plain maps for Gson to serialize inside a
 * status/msg/data envelope. Any IllegalArgumentException raised while routing, such as a bad
 * language, coordinate, missing codes or an unknown path, is turned into status "0" with its
 * message. Calls must run constructor, then start, then stop, because server stays null until
 * start.
 */
public class WeatherServer {
    /**
     * A relative path, resolved against the working directory, so main finds the default file only
     * when started from the folder that holds stubs.
     */
    public static final String DEFAULT_DATA = "stubs/weatherserver/cities.json";
    /**
     * route strips exactly this prefix, so "/foreignEast/weather/hotCity/en-gb" leaves
     * "hotCity/en-gb", which splits into ["hotCity", "en-gb"].
     */
    private static final String ROOT = "/foreignEast/weather/";

    /** One city of the data file; today and days rows are [zh, en, value...]. */
    static class City {
        String code, zh, en, temp;
        double lat, lng;
        boolean hot;
        /**
         * Gson fills these fields by name; hot puts a city in the hotCity answer, and weather
         * reads each days row as [zh, en, max, min].
         */
        List<List<String>> today, days;
    }

    private final Gson gson = new Gson();
    private final List<City> cities;
    private HttpServer server;

    public WeatherServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            // The TypeToken keeps the element type City, which a plain List.class would lose to
            // erasure.
            cities = gson.fromJson(reader, new TypeToken<List<City>>() {}.getType());
        }
    }

    /** Starts on 127.0.0.1 (port 0 takes a free one) and returns the base URL the app should use. */
    public String start(int port) throws IOException {
        // A backlog of 0 lets the system choose its default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
        // The port is read back from the bound address so that port 0 reports the one actually
        // taken; the URL stops one segment above ROOT, so a client must append "weather/" before
        // each call.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/foreignEast/";
    }

    public void stop() {
        // A delay of 0 closes the listener at once without waiting for exchanges still in
        // progress.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            answer = envelope("1", "ok", route(exchange));
        } catch (IllegalArgumentException e) {
            answer = envelope("0", e.getMessage(), null);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        // The HTTP status is 200 even for errors, so a client can tell failure only from the
        // envelope's status field; the fixed length is the byte count of the UTF-8 body, not its
        // character count.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(HttpExchange exchange) throws IOException {
        // The raw path keeps an encoded slash inside search text as one segment until decode runs
        // on each part; split drops trailing empty parts, so "hotCity/en-gb/" still gives two
        // arguments.
        String[] parts = exchange.getRequestURI().getRawPath().substring(ROOT.length()).split("/");
        List<String> args = new ArrayList<>();
        for (String part : parts) {
            args.add(decode(part).trim());
        }
        String call = args.get(0);
        // Results follow the order of the codes in the form, a repeated code is answered twice and
        // an unknown code adds nothing; a missing language gives null, which language rejects.
        if (call.equals("weather") && exchange.getRequestMethod().equals("POST")) {
            Map<String, List<String>> form = readForm(exchange);
            List<String> codes = form.get("codes");
            if (codes == null) throw new IllegalArgumentException("no codes given");
            int lang = language(first(form.get("language")));
            List<Object> result = new ArrayList<>();
            for (String code : codes) {
                for (City city : cities) {
                    if (city.code.equals(code)) result.add(weather(city, lang));
                }
            }
            return result;
        }
        if (call.equals("hotCity") && args.size() == 2) {
            int lang = language(args.get(1));
            List<Object> result = new ArrayList<>();
            for (City city : cities) {
                if (city.hot) result.add(address(city, lang));
            }
            return result;
        }
        if (call.equals("latlng") && args.size() == 4) {
            double lat = number(args.get(1)), lng = number(args.get(2));
            int lang = language(args.get(3));
            City nearest = null;
            for (City city : cities) {
                // The strict comparison keeps the earlier city of the file when two are equally
                // near.
                if (nearest == null || distance(city, lat, lng) < distance(nearest, lat, lng)) nearest = city;
            }
            List<Object> result = new ArrayList<>();
            result.add(weather(nearest, lang));
            return result;
        }
        if (call.equals("search") && args.size() == 3) {
            // Matching is a case-insensitive substring test on the name in the requested language,
            // so "search//en-gb" gives empty text and lists every city.
            String text = args.get(1).toLowerCase(Locale.ROOT);
            int lang = language(args.get(2));
            List<Object> result = new ArrayList<>();
            for (City city : cities) {
                if (name(city, lang).toLowerCase(Locale.ROOT).contains(text)) result.add(address(city, lang));
            }
            return result;
        }
        throw new IllegalArgumentException("unknown request " + exchange.getRequestURI());
    }

    private Map<String, Object> weather(City city, int lang) {
        List<Object> sixDay = new ArrayList<>();
        // Dates count from the server's current day in its default time zone, and weekday names
        // stay English whatever the language.
        LocalDate date = LocalDate.now();
        for (List<String> day : city.days) {
            Map<String, Object> row = new LinkedHashMap<>();
            // Month and day are not zero-padded, so 7 March gives "3/7".
            row.put("date", date.getMonthValue() + "/" + date.getDayOfMonth());
            row.put("weekDay", date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            row.put("weather", day.get(lang));
            row.put("max", day.get(2));
            row.put("min", day.get(3));
            sixDay.add(row);
            date = date.plusDays(1);
        }
        List<Object> today = new ArrayList<>();
        for (List<String> detail : city.today) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", detail.get(lang));
            row.put("value", detail.get(2));
            today.add(row);
        }
        Map<String, Object> weather = new LinkedHashMap<>();
        weather.put("city", name(city, lang));
        weather.put("code", city.code);
        weather.put("air_temperature", city.temp);
        weather.put("isLocation", false);
        weather.put("sixDay", sixDay);
        weather.put("today", today);
        return weather;
    }

    private static Map<String, Object> address(City city, int lang) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("address", name(city, lang));
        bean.put("code", city.code);
        return bean;
    }

    private static Map<String, Object> envelope(String status, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static String name(City city, int lang) {
        // Any value other than 0 selects the English name, which is why language only ever returns
        // 0 or 1.
        return lang == 0 ? city.zh : city.en;
    }

    /** zh-cn names come first in each row of the data file, en-gb second. */
    private static int language(String code) {
        if ("zh-cn".equals(code)) return 0;
        if ("en-gb".equals(code)) return 1;
        throw new IllegalArgumentException("unknown language " + code);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a coordinate: " + text);
        }
    }

    private static double distance(City city, double lat, double lng) {
        // A squared equirectangular distance in degrees: longitude is scaled by the cosine of the
        // query latitude, so at latitude 60 a 2 degree longitude gap counts like 1 degree of
        // latitude; no square root is taken because only comparisons are needed.
        double dLat = city.lat - lat, dLng = (city.lng - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    private static String first(List<String> values) {
        // Only the first value is used when a form key repeats.
        return values == null ? null : values.get(0);
    }

    private static String decode(String text) {
        try {
            // URLDecoder turns "+" into a space, but in a path "+" is literal, so it is escaped
            // first and "a+b" decodes back to "a+b"; UnsupportedEncodingException is an
            // IOException, which is why that is caught.
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private static Map<String, List<String>> readForm(HttpExchange exchange) throws IOException {
        Map<String, List<String>> form = new LinkedHashMap<>();
        StringBuilder body = new StringBuilder();
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            char[] buffer = new char[1024];
            for (int n; (n = reader.read(buffer)) > 0; ) body.append(buffer, 0, n);
        }
        for (String pair : body.toString().split("&")) {
            // Empty pairs, as from a trailing "&" or an empty body, are skipped; a pair without
            // "=" keeps its key with an empty value, and here "+" does decode to a space, as form
            // encoding requires.
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        // The port defaults to 8080; a non-numeric first argument ends main with
        // NumberFormatException before any data is read.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        WeatherServer server = new WeatherServer(args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("weather server at " + server.start(port));
    }
}
