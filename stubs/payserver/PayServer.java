package payserver;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tw.FenreVex.tools.Des;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the pay server at payment.example (not rebuilt here): serves, on port 80 of the
 * address the name resolves to (stubs/hosts points it at this machine), the paths the game calls,
 * speaking HttpDataNet's DES-encrypted protocol, from small tables of its own: users by 360
 * access token (checked with the 360 account service), goods by pay code, gift codes, the latest
 * version, and the user attributes it is sent.
 */
public class PayServer {

    /** Pay code -> {price, name}. */
    static final Map<String, String[]> goods = new HashMap<String, String[]>();
    /** Gift code -> items [{itemId, itemNum, itemContent}]. */
    static final Map<String, String> gifts = new HashMap<String, String>();
    static final Set<String> usedGifts = new HashSet<String>();
    static final Map<String, String> userIdsByToken = new HashMap<String, String>();
    /** userId -> the attributes last recorded for it. */
    public static final Map<String, Map<String, String>> userAttrs = new HashMap<String, Map<String, String>>();
    public static int latestVersionCode = 2;

    static {
        goods.put("40020301", new String[] {"1", "10个金币"});
        goods.put("40020303", new String[] {"10", "100个金币"});
        goods.put("40020305", new String[] {"30", "300个金币"});
        goods.put("20301", new String[] {"60", "600个金币"});
        goods.put("20302", new String[] {"120", "1200个金币"});
        gifts.put("POP2026", items(10, 1, 2, 1));
        gifts.put("NEWYEAR", items(20, 2, 0, 0));
        gifts.put("WELCOME", items(5, 0, 1, 0));
    }

    private static HttpServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("payment.example"), 80), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    exchange.close();
                }
            }
        });
        server.start();
    }

    private static void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String body = read(exchange.getRequestBody());
        String reply;
        synchronized (PayServer.class) {
            if (name.equals("SendLoginInfo")) {
                reply = Des.encryption(login(new JSONObject(Des.decryption(body))).toString());
            } else if (name.equals("GetOrderMsg")) {
                reply = Des.encryption(order(new JSONObject(Des.decryption(body))).toString());
            } else if (name.equals("ActivateCode")) {
                reply = Des.encryption(activate(new JSONObject(Des.decryption(body)).optString("activity_code")).toString());
            } else if (name.equals("JoinActivity")) {
                reply = joinActivity(query(exchange.getRequestURI().getRawQuery()).get("activityCode")).toString();
            } else if (name.equals("GetDownUrl")) {
                reply = downUrl(new JSONObject(Des.decryption(body))).toString();
            } else if (name.equals("update.apk")) {
                reply = "update package, version code " + latestVersionCode;
            } else if (name.equals("RecordUserAttr")) {
                Map<String, String> attrs = query(body);
                userAttrs.put(attrs.get("userId"), attrs);
                reply = "ok";
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JSONObject login(JSONObject request) throws Exception {
        String token = request.optString("accessToken");
        String account = Matrix.accountOf(token);
        if (account == null) {
            return new JSONObject().put("resultCode", "0001").put("resultContent", "token refused");
        }
        String userId = userIdsByToken.get(token);
        if (userId == null) {
            userId = String.valueOf(50001 + userIdsByToken.size());
            userIdsByToken.put(token, userId);
        }
        return new JSONObject().put("resultCode", "0000").put("userId", userId)
                .put("sessionCheckId", UUID.randomUUID().toString()).put("resultContent", account);
    }

    private static JSONObject order(JSONObject request) throws Exception {
        String[] good = goods.get(request.optString("goodId"));
        if (good == null) {
            return new JSONObject().put("resultCode", "0002").put("resultContent", "unknown good");
        }
        JSONObject result = new JSONObject().put("goodMoney", good[0]).put("goodName", good[1])
                .put("orderSerial", request.optString("orderSerial"));
        return new JSONObject().put("resultCode", "0000").put("result", result.toString());
    }

    /** 0000 with the items; 0051 an unknown code; 0052 a code already used. */
    private static JSONObject activate(String code) throws Exception {
        String items = gifts.get(code);
        if (items == null) {
            return new JSONObject().put("resultCode", "0051").put("resultContent", "unknown code");
        }
        if (!usedGifts.add(code)) {
            return new JSONObject().put("resultCode", "0052").put("resultContent", "code already used");
        }
        return new JSONObject().put("resultCode", "0000").put("resultContent", items);
    }

    private static JSONObject joinActivity(String code) throws Exception {
        JSONObject reply = activate(code);
        if (reply.getString("resultCode").equals("0000")) {
            JSONArray items = new JSONArray(reply.getString("resultContent"));
            for (int i = 0; i < items.length(); i++) {
                reply.put(items.getJSONObject(i).getString("itemId"), items.getJSONObject(i).getInt("itemNum"));
            }
        }
        return reply;
    }

    private static JSONObject downUrl(JSONObject request) throws Exception {
        if (request.getInt("versionCode") >= latestVersionCode) {
            return new JSONObject().put("resultCode", "0001");
        }
        return new JSONObject().put("resultCode", "0000").put("versionCode", latestVersionCode)
                .put("downUrl", "http://payment.example/PayMobilePbs/download/update.apk");
    }

    private static String items(int jingbi, int caihong, int hongqiu, int bianshe) {
        int[] numbers = {jingbi, caihong, hongqiu, bianshe};
        String[] ids = {"jingbi", "caihong", "hongqiu", "bianshe"};
        String[] names = {"金币", "彩虹", "红球", "变色"};
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < ids.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"itemId\":\"").append(ids[i]).append("\",\"itemNum\":")
                    .append(numbers[i]).append(",\"itemContent\":\"").append(names[i]).append("\"}");
        }
        return json.append("]").toString();
    }

    private static Map<String, String> query(String text) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : (text == null ? "" : text).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
