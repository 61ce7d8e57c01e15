/*
 * Replacement of the kiosk's backend API, for runs and tests (the real backend is an outside server that can't be had).
 * It serves the 17 endpoints of the app's ApiService under any base path, from a seed data file (stubs/server/seed.json),
 * and does their work: one-time passwords (the "SMS" is printed on stdout), device registration and approval, the
 * database pull, vouchers, payment intents, payment links, connection tokens, orders. Every HTTP 200 body of the app's
 * API is encoded the way the app's NetworkInterceptor undoes it (AES/CBC/PKCS5 + Base64 with the secret the app's
 * EasyAES holds, plus the filler segments the interceptor cuts out); errors are plain {"message", "errorCode"}.
 * Beside it: plain-JSON endpoints for the card-reader stand-in (terminal/payment_intents/...) and the server's own admin
 * call (admin/devices/{id}/approve), a socket.io server receiving "createOrder", and a kitchen-printer TCP listener.
 * Started by Main (standalone) or Main.start(...) (in-process, from tests).
 */
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds everything in its constructor: it reads the seed file, copies its devices so later
 * changes leave the seed untouched, starts the printer acceptor and the socket.io server, fills
 * the route table, then opens the HTTP server last. Each request goes through handle, which takes
 * the first route whose method matches and whose pattern finds the path's tail, runs its handler,
 * and encodes the result only for api routes; an ApiError becomes its own status and other runtime
 * errors become 400. Handlers share state in concurrent maps and lists: sign-in puts a token in
 * tokens, which businessList then reads from the x-access-token header, and a payment intent must
 * go from createIntent through confirm to capture, since confirm needs requires_payment_method or
 * requires_confirmation and capture needs requires_capture. The public getters let tests read the
 * one-time passwords, devices, orders, intents, payment links and printer jobs, most as read-only
 * views.
 */
public final class StubServer {
    /** The response cipher's secret, shared with the app (ui/utils/EasyAES.kt). */
    static final String AES_KEY = "nP7LefbfnVL0Qveh";
    static final String AES_IV = "9Gyeat1sFR0GUd6K";
    private static final String B64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject seed;
    private final HttpServer http;
    private final SocketIOServer socketIo;
    private final ServerSocket printer;
    private final int socketPort;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger counter = new AtomicInteger();

    private final Map<String, String> otps = new ConcurrentHashMap<>();          // phone -> code
    private final Map<String, String> tokens = new ConcurrentHashMap<>();        // x-token -> admin id
    private final List<JsonObject> devices = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> intents = new ConcurrentHashMap<>();   // id -> payment intent
    private final List<JsonObject> paymentLinks = new CopyOnWriteArrayList<>();
    private final List<JsonObject> postedOrders = new CopyOnWriteArrayList<>();
    private final List<JsonObject> socketOrders = new CopyOnWriteArrayList<>();
    private final List<String> printed = new CopyOnWriteArrayList<>();

    StubServer(int port, Path dataFile, int socketPort, int printerPort) throws IOException {
        seed = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        for (JsonElement d : seed.getAsJsonArray("devices")) devices.add(d.getAsJsonObject().deepCopy());
        InetAddress host = InetAddress.getLoopbackAddress();

        printer = new ServerSocket(printerPort, 50, host);
        Thread acceptor = new Thread(this::acceptPrints, "stub-printer");
        acceptor.setDaemon(true);
        acceptor.start();

        if (socketPort == 0) try (ServerSocket free = new ServerSocket(0, 1, host)) { socketPort = free.getLocalPort(); }
        this.socketPort = socketPort;
        Configuration config = new Configuration();
        config.setHostname(host.getHostAddress());
        config.setPort(socketPort);
        socketIo = new SocketIOServer(config);
        socketIo.addEventListener("createOrder", Map.class, (client, order, ack) -> {
            socketOrders.add(GSON.toJsonTree(order).getAsJsonObject());
            System.out.println("[stub] socket order from business " + client.getHandshakeData().getSingleUrlParam("businessId"));
        });
        socketIo.start();

        routes();
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; }));
        http.start();
    }

    // ---- what it kept, for tests ----
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public int port() { return http.getAddress().getPort(); }
    public int socketPort() { return socketPort; }
    public int printerPort() { return printer.getLocalPort(); }
    /** Last one-time password issued to each phone number (removed once used). */
    public Map<String, String> otps() { return Collections.unmodifiableMap(otps); }
    public List<JsonObject> devices() { return Collections.unmodifiableList(devices); }
    public List<JsonObject> socketOrders() { return Collections.unmodifiableList(socketOrders); }
    public List<JsonObject> postedOrders() { return Collections.unmodifiableList(postedOrders); }
    public List<JsonObject> paymentIntents() { return new ArrayList<>(intents.values()); }
    public List<JsonObject> paymentLinks() { return Collections.unmodifiableList(paymentLinks); }
    /** Each connection's data to the printer port as far as it has arrived (empty connections, such as reachability probes, left out). */
    public List<String> printerJobs() { return Collections.unmodifiableList(printed); }

    /** The server's own admin call: approves a registered device (by its id or device_id). */
    public JsonObject approveDevice(String id) {
        JsonObject device = device(id);
        device.addProperty("status", "approved");
        device.addProperty("disabled", false);
        return device;
    }

    public void stop() {
        http.stop(0);
        socketIo.stop();
        try { printer.close(); } catch (IOException ignored) { }
    }

    // ---- routing ----
    private interface Handler { JsonElement handle(Req r); }
    private record Route(String method, Pattern path, boolean api, Handler handler) { }
    private record Req(HttpExchange exchange, Matcher path, Map<String, String> params, String body) {
        String param(String name) { return params.getOrDefault(name, ""); }
        String required(String name) {
            String v = param(name).trim();
            if (v.isEmpty()) throw new ApiError(422, name + " is required");
            return v;
        }
    }
    static final class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    private void route(String method, String path, boolean api, Handler handler) {
        routes.add(new Route(method, Pattern.compile("(?:^|/)" + path + "/?$"), api, handler));
    }

    private void routes() {
        route("POST", "epos/login-with-otp", true, this::loginWithOtp);
        route("POST", "epos/login", true, this::login);
        route("GET", "epos/businesses", true, this::businessList);
        route("GET", "epos/businesses/([^/]+)", true, r -> business(r.path().group(1)));
        route("POST", "epos/devices", true, this::saveDevice);
        route("POST", "epos/devices/validate/([^/]+)", true, r -> device(r.path().group(1)));
        route("POST", "epos/database/pull", true, r -> pull(r.required("business_id")));
        route("GET", "epos/print-settings", true, r -> seed.get("print_settings"));
        route("GET", "api/site-settings", true, r -> seed.get("main_site_settings"));
        route("GET", "api/businesses/([^/]+)/banners", true, this::banners);
        route("POST", "epos/vouchers/find/([^/]+)", true, this::voucher);
        route("POST", "epos/orders", true, this::createOrder);
        route("POST", "api/pg/payment-intent", true, this::createIntent);
        route("POST", "api/pg/payment-intent-capture", true, this::capture);
        route("POST", "api/pg/card-reader-connection-token", true, this::connectionToken);
        route("POST", "epos/[^/]+/payment-message", true, this::paymentLink);
        // plain JSON: the card-reader stand-in and the server's own admin call
        route("GET", "terminal/payment_intents/([^/]+)", false, r -> terminalView(intent(r.path().group(1))));
        route("POST", "terminal/payment_intents/([^/]+)/confirm", false, r -> confirm(intent(r.path().group(1))));
        route("POST", "terminal/payment_intents/([^/]+)/cancel", false, r -> cancel(intent(r.path().group(1))));
        route("POST", "admin/devices/([^/]+)/approve", false, r -> approveDevice(r.path().group(1)));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(body, params);
            int status = 200;
            String text;
            try {
                Route found = null;
                Matcher m = null;
                for (Route route : routes) {
                    m = route.path().matcher(path);
                    if (route.method().equals(ex.getRequestMethod()) && m.find()) { found = route; break; }
                }
                if (found == null) throw new ApiError(404, "No such endpoint: " + ex.getRequestMethod() + " " + path);
                String json = GSON.toJson(found.handler().handle(new Req(ex, m, params, body)));
                text = found.api() ? encode(json) : json;
            } catch (ApiError e) {
                status = e.status;
                JsonObject error = new JsonObject();
                error.addProperty("message", e.getMessage());
                error.addProperty("errorCode", e.status);
                text = GSON.toJson(error);
            } catch (RuntimeException e) {
                status = 400;
                text = "{\"message\":\"Bad request: " + e.getClass().getSimpleName() + "\",\"errorCode\":400}";
            }
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- the response encoding NetworkInterceptor undoes ----
    static String encode(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            String text = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
            if (text.length() <= 87) return text;
            // The interceptor cuts [0,15), then [8,15), [14,22), [22,28), [28,35), then [len-18,len-3):
            // insert fillers of those lengths at those places, last cut first.
            StringBuilder sb = new StringBuilder(text);
            sb.insert(sb.length() - 3, filler(15));
            sb.insert(28, filler(7));
            sb.insert(22, filler(6));
            sb.insert(14, filler(8));
            sb.insert(8, filler(7));
            sb.insert(0, filler(15));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String filler(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(B64.charAt(RANDOM.nextInt(B64.length())));
        return sb.toString();
    }

    private static String randomText(int length) {
        return filler(length).replace('+', 'x').replace('/', 'y');
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- sign-in ----
    private JsonObject admin(String phone) {
        String digits = phone.replaceAll("\\D", "");
        for (JsonElement a : seed.getAsJsonArray("admins")) {
            String known = a.getAsJsonObject().get("contact_numbers").getAsString().replaceAll("\\D", "");
            if (!digits.isEmpty() && known.equals(digits)) return a.getAsJsonObject();
        }
        throw new ApiError(404, "No admin account with this phone number");
    }

    private JsonElement loginWithOtp(Req r) {
        String phone = r.required("phone_number");
        JsonObject admin = admin(phone);
        if (r.param("otp").isEmpty()) {
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            otps.put(phone, code);
            System.out.println("[stub] SMS to " + phone + ": your one-time password is " + code);
            JsonObject sent = new JsonObject();
            sent.addProperty("message", "OTP sent to " + phone);
            return sent;
        }
        if (!r.param("otp").trim().equals(otps.get(phone))) throw new ApiError(422, "Invalid OTP");
        otps.remove(phone);
        return signedIn(r, admin);
    }

    private JsonElement login(Req r) {
        String user = r.required("username"), password = r.required("password");
        for (JsonElement a : seed.getAsJsonArray("admins")) {
            JsonObject admin = a.getAsJsonObject();
            if (user.equalsIgnoreCase(admin.get("login_email").getAsString()) && password.equals(admin.get("password").getAsString()))
                return signedIn(r, admin);
        }
        throw new ApiError(401, "Invalid username or password");
    }

    private JsonObject signedIn(Req r, JsonObject admin) {
        String token = "tok_" + randomText(32);
        tokens.put(token, admin.get("id").getAsString());
        r.exchange().getResponseHeaders().set("x-token", token);
        r.exchange().getResponseHeaders().set("x-refresh-token", "ref_" + randomText(32));
        JsonObject out = admin.deepCopy();
        out.remove("business_ids");
        out.remove("password");
        out.add("businesses", businessesOf(admin));
        return out;
    }

    private JsonArray businessesOf(JsonObject admin) {
        JsonArray list = new JsonArray();
        for (JsonElement id : admin.getAsJsonArray("business_ids")) list.add(business(id.getAsString()));
        return list;
    }

    private JsonElement businessList(Req r) {
        String adminId = tokens.get(String.valueOf(r.exchange().getRequestHeaders().getFirst("x-access-token")));
        if (adminId == null) throw new ApiError(401, "Please log in again");
        for (JsonElement a : seed.getAsJsonArray("admins"))
            if (a.getAsJsonObject().get("id").getAsString().equals(adminId)) return businessesOf(a.getAsJsonObject());
        throw new ApiError(401, "Please log in again");
    }

    private JsonObject business(String id) {
        for (JsonElement b : seed.getAsJsonArray("businesses")) {
            if (b.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject out = b.getAsJsonObject().deepCopy();
                out.addProperty("socket_url", "http://127.0.0.1:" + socketPort);
                return out;
            }
        }
        throw new ApiError(404, "Business not found");
    }

    // ---- devices ----
    private JsonElement saveDevice(Req r) {
        JsonObject sent = JsonParser.parseString(r.body()).getAsJsonObject();
        String deviceId = sent.has("device_id") && !sent.get("device_id").isJsonNull() ? sent.get("device_id").getAsString() : "";
        if (deviceId.isEmpty()) throw new ApiError(422, "device_id is required");
        business(sent.has("business_id") && !sent.get("business_id").isJsonNull() ? sent.get("business_id").getAsString() : "");
        for (JsonObject known : devices) {
            if (known.get("device_id").getAsString().equals(deviceId)) {   // registered again: details change, status stays
                for (String key : sent.keySet())
                    if (!List.of("id", "status", "disabled", "created_at").contains(key)) known.add(key, sent.get(key));
                return known;
            }
        }
        JsonObject device = sent.deepCopy();
        device.addProperty("id", String.valueOf(1001 + devices.size()));
        device.addProperty("status", "pending");
        device.addProperty("disabled", false);
        device.addProperty("created_at", now());
        devices.add(device);
        System.out.println("[stub] device " + deviceId + " registered as pending (id " + device.get("id").getAsString() + ")");
        return device;
    }

    private JsonObject device(String id) {
        for (JsonObject d : devices)
            if (d.get("id").getAsString().equals(id) || d.get("device_id").getAsString().equals(id)) return d;
        throw new ApiError(404, "Device not found");
    }

    // ---- menu data ----
    private JsonElement pull(String businessId) {
        JsonObject business = business(businessId);
        Map<String, JsonObject> addons = new LinkedHashMap<>();
        for (JsonElement a : seed.getAsJsonArray("addons")) addons.put(a.getAsJsonObject().get("id").getAsString(), a.getAsJsonObject().deepCopy());
        for (JsonObject a : addons.values()) a.add("children", childrenOf(addons.values(), a));

        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (JsonElement c : seed.getAsJsonArray("categories")) categories.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject().deepCopy());

        JsonArray products = new JsonArray();
        for (JsonElement p : seed.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject().deepCopy();
            JsonObject category = categories.get(product.get("category_id").getAsString());
            category.addProperty("product_count", (category.has("product_count") ? category.get("product_count").getAsInt() : 0) + 1);
            JsonArray links = product.has("product_addons") ? product.getAsJsonArray("product_addons") : new JsonArray();
            for (JsonElement link : links) {
                JsonObject l = link.getAsJsonObject();
                l.addProperty("product_id", product.get("id").getAsString());
                l.add("addon", addons.get(l.get("addon_id").getAsString()));
            }
            product.addProperty("total_addons", links.size());
            if (product.has("product_ingredients"))
                for (JsonElement i : product.getAsJsonArray("product_ingredients")) i.getAsJsonObject().addProperty("product_id", product.get("id").getAsString());
            products.add(product);
        }
        for (JsonObject c : categories.values()) {
            c.add("children", childrenOf(categories.values(), c));
            if (!c.has("product_count")) c.addProperty("product_count", 0);
        }
        for (JsonElement p : products) {   // each product carries its category (without the nested children)
            JsonObject category = categories.get(p.getAsJsonObject().get("category_id").getAsString()).deepCopy();
            category.remove("children");
            p.getAsJsonObject().add("category", category);
        }

        JsonObject pull = new JsonObject();
        pull.add("addons", GSON.toJsonTree(addons.values()));
        pull.add("products", products);
        pull.add("categories", GSON.toJsonTree(categories.values()));
        for (String key : List.of("site_settings", "payment_methods", "floors", "users")) pull.add(key, seed.get(key));
        pull.add("business", business);
        return pull;
    }

    private static JsonArray childrenOf(Iterable<JsonObject> all, JsonObject parent) {
        JsonArray children = new JsonArray();
        String id = parent.get("id").getAsString();
        for (JsonObject o : all)
            if (o.has("parent_id") && !o.get("parent_id").isJsonNull() && o.get("parent_id").getAsString().equals(id)) {
                JsonObject child = o.deepCopy();
                child.remove("children");
                children.add(child);
            }
        return children;
    }

    private JsonElement banners(Req r) {
        String id = r.path().group(1);
        business(id);
        JsonObject all = seed.getAsJsonObject("banners");
        return all.has(id) ? all.get(id) : new JsonArray();
    }

    private JsonElement voucher(Req r) {
        String code = r.path().group(1).trim();
        for (JsonElement v : seed.getAsJsonArray("vouchers")) {
            JsonObject voucher = v.getAsJsonObject();
            if (voucher.get("voucher_code").getAsString().equalsIgnoreCase(code) && !voucher.get("disabled").getAsBoolean())
                return voucher;
        }
        throw new ApiError(404, "Invalid voucher code");
    }

    private JsonElement createOrder(Req r) {
        JsonObject order = JsonParser.parseString(r.body()).getAsJsonObject();
        if (!order.has("id") || order.get("id").isJsonNull() || order.get("id").getAsString().isEmpty())
            order.addProperty("id", String.valueOf(5000 + counter.incrementAndGet()));
        postedOrders.add(order);
        return order;
    }

    // ---- payments ----
    private JsonElement createIntent(Req r) {
        long amount;
        try {
            amount = Math.round(Double.parseDouble(r.required("amount")));
        } catch (NumberFormatException e) {
            throw new ApiError(422, "amount must be a number");
        }
        if (amount <= 0) throw new ApiError(422, "amount must be positive");
        if (!r.param("business_id").isEmpty()) business(r.param("business_id"));
        String id = "pi_" + counter.incrementAndGet();
        JsonObject intent = new JsonObject();
        intent.addProperty("id", id);
        intent.addProperty("client_secret", id + "_secret_" + randomText(24));
        intent.addProperty("amount", amount);
        intent.addProperty("currency", r.param("currency").isEmpty() ? "GBP" : r.param("currency"));
        intent.addProperty("status", "requires_payment_method");
        for (String key : List.of("business_id", "s_terminal_id", "order_id", "transaction_type"))
            if (!r.param(key).isEmpty()) intent.addProperty(key, r.param(key));
        intents.put(id, intent);
        JsonObject out = new JsonObject();
        out.add("payment_intent", terminalView(intent));
        return out;
    }

    /** A payment intent by its id or its client secret. */
    private JsonObject intent(String idOrSecret) {
        JsonObject intent = intents.get(idOrSecret);
        if (intent == null)
            for (JsonObject i : intents.values()) if (i.get("client_secret").getAsString().equals(idOrSecret)) intent = i;
        if (intent == null) throw new ApiError(404, "No such payment intent: " + idOrSecret);
        return intent;
    }

    private static JsonObject terminalView(JsonObject intent) {
        JsonObject view = new JsonObject();
        for (String key : List.of("id", "status", "amount", "currency", "client_secret")) view.add(key, intent.get(key));
        return view;
    }

    private static String status(JsonObject intent) { return intent.get("status").getAsString(); }

    private JsonElement confirm(JsonObject intent) {
        synchronized (intent) {
            if (!status(intent).equals("requires_payment_method") && !status(intent).equals("requires_confirmation"))
                throw new ApiError(400, "Payment intent " + intent.get("id").getAsString() + " can't be confirmed: it is " + status(intent));
            intent.addProperty("status", "requires_capture");   // the presented card is approved
            intent.addProperty("payment_method", "card_present");
        }
        return terminalView(intent);
    }

    private JsonElement cancel(JsonObject intent) {
        synchronized (intent) {
            if (status(intent).equals("succeeded") || status(intent).equals("canceled"))
                throw new ApiError(400, "Payment intent " + intent.get("id").getAsString() + " can't be canceled: it is " + status(intent));
            intent.addProperty("status", "canceled");
        }
        return terminalView(intent);
    }

    private JsonElement capture(Req r) {
        JsonObject intent = intent(r.required("payment_intent_id"));
        synchronized (intent) {
            if (!status(intent).equals("requires_capture"))
                throw new ApiError(400, "Payment intent " + intent.get("id").getAsString() + " can't be captured: it is " + status(intent));
            intent.addProperty("status", "succeeded");
        }
        JsonObject out = new JsonObject();
        out.addProperty("msg", "Payment " + intent.get("id").getAsString() + " captured");
        return out;
    }

    private JsonElement connectionToken(Req r) {
        business(r.required("business_id"));
        JsonObject out = new JsonObject();
        out.addProperty("token", "pst_test_" + randomText(24));
        return out;
    }

    private JsonElement paymentLink(Req r) {
        JsonObject link = new JsonObject();
        for (Map.Entry<String, String> e : r.params().entrySet()) link.addProperty(e.getKey(), e.getValue());
        try {
            Double.parseDouble(r.required("amount"));
        } catch (NumberFormatException e) {
            throw new ApiError(422, "amount must be a number");
        }
        business(r.required("business_id"));
        String url = baseUrl() + "pay/pl_" + counter.incrementAndGet();
        link.addProperty("payment_link", url);
        paymentLinks.add(link);
        JsonObject out = new JsonObject();
        out.addProperty("payment_link", url);
        return out;
    }

    // ---- kitchen printer ----
    private void acceptPrints() {
        while (!printer.isClosed()) {
            try {
                Socket s = printer.accept();
                Thread t = new Thread(() -> {
                    try (s; InputStream in = s.getInputStream()) {
                        // A network printer prints what it receives as it arrives: the connection's job grows with each read.
                        ByteArrayOutputStream data = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int job = -1;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            data.write(buffer, 0, n);
                            synchronized (printed) {
                                if (job < 0) {
                                    job = printed.size();
                                    printed.add(data.toString(StandardCharsets.UTF_8));
                                } else {
                                    printed.set(job, data.toString(StandardCharsets.UTF_8));
                                }
                            }
                            System.out.println("[stub] printer received " + n + " bytes:\n" + new String(buffer, 0, n, StandardCharsets.UTF_8));
                        }
                    } catch (IOException ignored) { }
                }, "stub-printer-job");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }
}
