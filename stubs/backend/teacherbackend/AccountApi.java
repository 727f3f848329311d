// Part of the backend stand-in (see BackendServer): endpoints that it answers from the seed data and the request.
package teacherbackend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

/** Endpoints of account and settings: register, password by SMS, settings, logout, device check, about, update, H5 pages; data from the seed (seed.json and seed/*.json). */
public final class AccountApi {
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(BackendServer server) {
        // SMS code for a known phone; the token is the phone XOR 0b010101010101, as the app computes it.
        server.open("/teacherLogin/phoneCode", (params, uid) -> {
            String phone = params.getString("cellphone");
            if (!isTeacherPhone(server, phone)) {
                return BackendServer.fail(1001, "该手机号未注册");
            }
            if (!String.valueOf(Long.parseLong(phone) ^ 0b010101010101L).equals(params.getString("token"))) {
                return BackendServer.fail(1002, "请求校验失败");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            smsCodes(server).put(phone, code);
            return BackendServer.ok(null);
        });
        server.open("/teacherLogin/validate", (params, uid) -> {
            if (!codeMatches(server, params)) {
                return BackendServer.fail(1003, "验证码错误");
            }
            return BackendServer.ok(UUID.randomUUID().toString());
        });
        server.open("/teacherLogin/resetPwd", (params, uid) -> {
            if (!codeMatches(server, params)) {
                return BackendServer.fail(1003, "验证码错误");
            }
            String password = params.getString("password");
            if (password == null || !password.matches("[a-zA-Z0-9]{6,10}")) {
                return BackendServer.fail(1004, "密码为6-10位字母或数字");
            }
            server.data().getJSONObject("teacher").put("password", password);
            smsCodes(server).remove(params.getString("cellphone"));
            return BackendServer.ok(true);
        });
        // Errors that the H5 pages report.
        server.on("/log/err-html", (params, uid) -> {
            JSONObject error = (JSONObject) params.clone();
            error.put("uid", uid);
            server.list("htmlErrors").add(error);
            return BackendServer.ok(null);
        });
    }

    private static boolean isTeacherPhone(BackendServer server, String phone) {
        return phone != null && phone.matches("\\d{1,18}") && phone.equals(server.data().getJSONObject("teacher").getString("phone"));
    }

    /** The last code sent by SMS to this phone (the message a test reads), or null. */
    public static String smsCode(BackendServer server, String phone) {
        return smsCodes(server).getString(phone);
    }

    /** The codes sent by SMS, by phone. */
    private static JSONObject smsCodes(BackendServer server) {
        JSONObject codes = server.data().getJSONObject("smsCodes");
        if (codes == null) {
            server.data().put("smsCodes", codes = new JSONObject());
        }
        return codes;
    }

    private static boolean codeMatches(BackendServer server, JSONObject params) {
        String code = params.getString("code");
        return code != null && code.equals(smsCodes(server).getString(params.getString("cellphone")));
    }
}
