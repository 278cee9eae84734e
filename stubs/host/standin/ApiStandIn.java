package standin;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the time-tracking API server, which can't be had here: a small HTTP server on
 * loopback that answers the app's three supplier calls from a data file (stubs/server-data.json),
 * keeping the meal counts in memory.
 */
public class ApiStandIn {

    static class Data {
        List<Supplier> suppliers;
        List<Employee> employees;
    }

    static class Supplier {
        String userName;
        String password;
        String company;
        long companyId;
    }

    static class Employee {
        String phone;
        String name;
        String userName;
        long companyId;
        int meals;
        int usedMeals;
    }

    /** The body of both POST calls, as the app sends it. */
    static class Code {
        String phone;
        long timeInMilliseconds;
        long companyId;
        String checksum;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;

    /** Serves the data file on a free loopback port. */
    public ApiStandIn(Path dataFile) throws IOException {
        data = gson.fromJson(Files.readString(dataFile), Data.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/Supplier", this::handle);
        server.start();
    }

    /** The address for the app's "timetracking.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Supplier supplier = supplier(exchange.getRequestHeaders().getFirst("Authorization"));
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (supplier == null) {
            send(exchange, 401, "");
        } else if (method.equals("GET") && path.equals("/api/Supplier/Company")) {
            send(exchange, 200, supplier.company);
        } else if (method.equals("POST") && (path.equals("/api/Supplier/Check") || path.equals("/api/Supplier"))) {
            Code code;
            try {
                code = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Code.class);
            } catch (JsonSyntaxException e) {
                code = null;
            }
            Employee employee = code == null ? null : employee(code.phone);
            if (code == null || !sha256(code.phone + code.timeInMilliseconds + code.companyId).equals(code.checksum)) {
                send(exchange, 400, "Bad Checksum.");
            } else if (employee == null) {
                send(exchange, 400, "Person not found.");
            } else if (employee.companyId != supplier.companyId) {
                send(exchange, 400, "Not found in the supplier organization.");
            } else if (path.equals("/api/Supplier/Check")) {
                Map<String, Object> checkMeal = new HashMap<>();
                checkMeal.put("Name", employee.name);
                checkMeal.put("UserName", employee.userName);
                checkMeal.put("Meals", employee.meals);
                checkMeal.put("UsedMeals", employee.usedMeals);
                send(exchange, 200, gson.toJson(checkMeal));
            } else if (employee.meals == 0) {
                send(exchange, 400, "No meals left.");
            } else {
                employee.meals--;
                employee.usedMeals++;
                send(exchange, 200, "");
            }
        } else {
            send(exchange, 404, "");
        }
    }

    private Supplier supplier(String authorization) {
        for (Supplier supplier : data.suppliers) {
            String credential = supplier.userName + ":" + supplier.password;
            if (("Basic " + Base64.getEncoder().encodeToString(credential.getBytes(StandardCharsets.UTF_8))).equals(authorization))
                return supplier;
        }
        return null;
    }

    private Employee employee(String phone) {
        for (Employee employee : data.employees) {
            if (employee.phone.equals(phone))
                return employee;
        }
        return null;
    }

    /** Lowercase hex SHA-256 of the text, as the codes carry it. */
    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", code == 200 && body.startsWith("{") ? "application/json" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
