/*
 * Stand-in for the game's server, for the tests and the start: the methods and pages it answers.
 * Each answer is built from what the server was told (accounts, tokens, orders, sms codes) and
 * carries the fields the app's callers read. To add a method: one more handle(...) or page(...)
 * line in install and a handler below.
 */
package com.zs.stub.server;

import com.zs.stub.server.GameServer.Account;
import com.zs.stub.server.GameServer.Call;
import com.zs.stub.server.GameServer.Order;
import com.zs.stub.server.GameServer.Reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class ServerMethods {

    private ServerMethods() {
    }

    static void install(GameServer s) {
        // JSON methods (sign required), by their "method" query parameter
        s.handle("user.init", ServerMethods::init);
        s.handle("user.log", ServerMethods::log);
        s.handle("user.getRandUser", ServerMethods::randUser);
        s.handle("user.userReg", ServerMethods::register);
        s.handle("user.login", ServerMethods::login);
        s.handle("user.guestLogin", ServerMethods::guestLogin);
        s.handle("user.tokenLogin", ServerMethods::tokenLogin);
        s.handle("user.openLogin", ServerMethods::openLogin);
        s.handle("user.sendSmsCode", ServerMethods::sendSmsCode);
        s.handle("user.loginV4", ServerMethods::mobileLogin);
        s.handle("user.editPwd", ServerMethods::editPwdBySms);
        s.handle("user.editPwdByOld", ServerMethods::editPwdByOld);
        s.handle("user.editIdCheck", ServerMethods::editIdCheck);
        s.handle("user.bindPhone", ServerMethods::bindPhone);
        s.handle("user.changeBindPhone", ServerMethods::bindPhone);
        s.handle("user.guestBindPhoneV4", ServerMethods::bindPhone);
        s.handle("user.tipsOnline", ServerMethods::tipsOnline);
        s.handle("user.phoneAuthLogin", ServerMethods::phoneAuthLogin);
        s.handle("pay.order", ServerMethods::payOrder);
        s.handle("pay.check", ServerMethods::payCheck);
        // JSON methods by path or by ct/ac
        s.handle("getPartnerPayStatus", ServerMethods::partnerPayStatus);
        s.handle("partner/order", ServerMethods::partnerOrder);
        s.handle("partner/auth", ServerMethods::partnerAuth);
        // pages and files (a sign is checked when the URL carries one)
        s.page("pay.pay", ServerMethods::payPage);
        s.page("goUrl", ServerMethods::goUrl);
        s.page("game.html", ServerMethods::gamePage);
        s.page("icon", ServerMethods::icon);
    }

    // ------------------------------------------------------------------ init and events

    /** SdkController.init: data.show_privacy, show_float_win, service_*, game_group_name, h5_url, h5_test_url, partner_out, ad_sdk_type. */
    static Reply init(Call c) throws Exception {
        if (!c.server.initState()) {
            return Reply.fail(c.server.initFailMessage());
        }
        return Reply.ok(c.server.initDataJson());
    }

    /** EventController: every report kept (events()). */
    static Reply log(Call c) {
        c.server.addEvent(c.params);
        return Reply.ok(null);
    }

    // ------------------------------------------------------------------ accounts

    /** ZsRegisterDialog.generateRandomAccount: data.username, data.password (clear). Nothing is registered yet. */
    static Reply randUser(Call c) throws Exception {
        GameServer s = c.server;
        String name;
        do {
            name = "zs" + digits(s, 8);
        } while (s.accountsByName.containsKey(name) || s.reservedNames.containsKey(name));
        String password = letters(s, 8);
        s.reservedNames.put(name, password);
        JSONObject data = new JSONObject();
        data.put("username", name);
        data.put("password", password);
        return Reply.ok(data);
    }

    /** user.userReg (username, password as MD5): a new account, answered as a login with action_type "reg". */
    static Reply register(Call c) throws Exception {
        String name = c.p("username");
        String pwd = c.p("password");
        if (name.isEmpty()) {
            return Reply.fail("请输入用户名");
        }
        if (!name.matches("[A-Za-z0-9_]{6,12}")) {
            return Reply.fail("用户名格式错误,用户名为6-12个字母或数字");
        }
        if (!pwd.matches("[0-9a-fA-F]{32}")) {
            return Reply.fail("密码格式错误,密码为6-12个字母或数字");
        }
        if (c.server.accountsByName.containsKey(name)) {
            return Reply.fail("该用户名已被注册");
        }
        Account a = c.server.newAccount(name);
        a.passwordMd5 = pwd.toLowerCase();
        if (a.password != null && !GameServer.md5Hex(a.password, StandardCharsets.UTF_8).equals(a.passwordMd5)) {
            a.password = null;
        }
        return loginAnswer(c, a, true, null);
    }

    /** user.login (username, password as MD5, partner_out): checks the registered password. */
    static Reply login(Call c) throws Exception {
        Account a = c.server.accountsByName.get(c.p("username"));
        if (a == null) {
            return Reply.fail("用户不存在");
        }
        if (a.passwordMd5 == null || !a.passwordMd5.equalsIgnoreCase(c.p("password"))) {
            return Reply.fail("用户名或密码错误");
        }
        return loginAnswer(c, a, false, null);
    }

    /** user.guestLogin (zs_device): the guest account of this device, made on its first login. */
    static Reply guestLogin(Call c) throws Exception {
        String device = c.p("zs_device");
        if (device.isEmpty()) {
            return Reply.fail("获取设备信息失败");
        }
        for (Account a : c.server.accountsByName.values()) {
            if ("3".equals(a.userType) && device.equals(a.device)) {
                return loginAnswer(c, a, false, null);
            }
        }
        Account a = c.server.newAccount(freeName(c.server, "yk"));
        a.userType = "3";
        a.device = device;
        return loginAnswer(c, a, true, null);
    }

    /** user.tokenLogin (user_id, sdk_token): only tokens this server issued to that user and did not revoke. */
    static Reply tokenLogin(Call c) throws Exception {
        Account a = c.server.accountsByUid.get(c.p("user_id"));
        if (a == null) {
            return Reply.fail("用户不存在");
        }
        String token = c.p("sdk_token");
        if (token.isEmpty() || !a.sdkTokens.contains(token)) {
            return Reply.fail("登录已失效，请重新登录");
        }
        return loginAnswer(c, a, false, token);
    }

    /**
     * user.openLogin (auth, app_id, open_type): the account of that third-party id, made on its
     * first login. This stand-in cannot ask the third party whose auth it is, so the auth stands for
     * the user: one account per auth. A TapTap account also gets its TapTap ids.
     */
    static Reply openLogin(Call c) throws Exception {
        String auth = c.p("auth");
        if (auth.isEmpty()) {
            return Reply.fail("授权失败");
        }
        String openId = c.p("open_type") + ":" + auth;
        for (Account a : c.server.accountsByName.values()) {
            if (openId.equals(a.openId)) {
                return loginAnswer(c, a, false, null);
            }
        }
        Account a = c.server.newAccount(freeName(c.server, "tap"));
        a.userType = "5";
        a.openId = openId;
        if ("tap".equals(c.p("open_type"))) {
            a.tapUnionId = c.server.newToken();
            a.tapObjId = c.server.newToken().substring(0, 24);
        }
        return loginAnswer(c, a, true, null);
    }

    /**
     * partner/auth (SdkController.partnerLogin; uid and token: the channel's user and its session,
     * which this stand-in cannot check with the channel, so any non-empty token passes): the
     * account of that channel user, made on its first login.
     */
    static Reply partnerAuth(Call c) throws Exception {
        String uid = c.p("uid");
        if (uid.isEmpty() || c.p("token").isEmpty()) {
            return Reply.fail("渠道授权失败");
        }
        String openId = "partner" + c.p("partner_id") + ":" + uid;
        for (Account a : c.server.accountsByName.values()) {
            if (openId.equals(a.openId)) {
                return loginAnswer(c, a, false, null);
            }
        }
        Account a = c.server.newAccount(freeName(c.server, "p"));
        a.openId = openId;
        return loginAnswer(c, a, true, null);
    }

    /** user.sendSmsCode (phone, type, uid): a code kept for the phone (smsCode(phone)). */
    static Reply sendSmsCode(Call c) throws Exception {
        String phone = c.p("phone");
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("手机号码格式错误");
        }
        String type = c.p("type");
        Account owner = byPhone(c.server, phone);
        if ("editpwd".equals(type) && owner == null) {
            return Reply.fail("该手机号未绑定帐号");
        }
        if (type.contains("bind") && owner != null) {
            return Reply.fail("该手机号已被绑定");
        }
        c.server.smsCodes.put(phone, digits(c.server, 6));
        return Reply.ok(new JSONObject());
    }

    /** user.loginV4 (phone, code): the account bound to the phone, made (user type "2") when there is none. */
    static Reply mobileLogin(Call c) throws Exception {
        String phone = c.p("phone");
        if (!takeCode(c.server, phone, c.p("code"))) {
            return Reply.fail("验证码错误");
        }
        Account a = byPhone(c.server, phone);
        if (a != null) {
            return loginAnswer(c, a, false, null);
        }
        a = c.server.newAccount(c.server.accountsByName.containsKey(phone) ? freeName(c.server, "m") : phone);
        a.userType = "2";
        a.phone = phone;
        return loginAnswer(c, a, true, null);
    }

    /** user.editPwd (phone, code, password as MD5): ZsForgetPwdDialog reads data.user_name. */
    static Reply editPwdBySms(Call c) throws Exception {
        String phone = c.p("phone");
        Account a = byPhone(c.server, phone);
        if (a == null) {
            return Reply.fail("该手机号未绑定帐号");
        }
        if (!takeCode(c.server, phone, c.p("code"))) {
            return Reply.fail("验证码错误");
        }
        a.passwordMd5 = c.p("password").toLowerCase();
        a.password = null;
        JSONObject data = new JSONObject();
        data.put("user_name", a.name);
        return Reply.ok(data);
    }

    /** user.editPwdByOld (user_id, sdk_token, old_password, password). */
    static Reply editPwdByOld(Call c) {
        Account a = signedIn(c);
        if (a == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        if (a.passwordMd5 == null || !a.passwordMd5.equalsIgnoreCase(c.p("old_password"))) {
            return Reply.fail("旧密码错误");
        }
        a.passwordMd5 = c.p("password").toLowerCase();
        a.password = null;
        return Reply.ok(null);
    }

    /**
     * user.editIdCheck (user_id, sdk_token, truename, idno): 118 a name (2-15 Chinese characters)
     * or an id number (15 or 18 digits, a real birth date) that does not check out; 212 a minor
     * (kept as id_check "2"); 119 while the account's check is pending (name and number kept);
     * else id_check "1".
     */
    static Reply editIdCheck(Call c) throws Exception {
        Account a = signedIn(c);
        if (a == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        String name = c.p("truename").trim();
        String idNo = c.p("idno").trim();
        LocalDate birth = birthOf(idNo);
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}") || birth == null) {
            return Reply.fail("118", "姓名或身份证号码有误，请重新输入");
        }
        a.trueName = name;
        a.idNo = idNo;
        if (a.idCheckPending) {
            return Reply.fail("119", "实名认证中，请稍后再试");
        }
        if (birth.plusYears(18).isAfter(LocalDate.now())) {
            a.idCheck = "2";
            return Reply.fail("212", "根据国家规定，未成年人不能登录游戏");
        }
        a.idCheck = "1";
        JSONObject data = new JSONObject();
        data.put("id_check", a.idCheck);
        data.put("idno", a.idNo);
        data.put("truename", a.trueName);
        return Reply.ok(data);
    }

    /** user.bindPhone / changeBindPhone / guestBindPhoneV4 (phone, code, user_id, sdk_token). */
    static Reply bindPhone(Call c) throws Exception {
        Account a = signedIn(c);
        if (a == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        String phone = c.p("phone");
        Account owner = byPhone(c.server, phone);
        if (owner != null && owner != a) {
            return Reply.fail("该手机号已被绑定");
        }
        if (!takeCode(c.server, phone, c.p("code"))) {
            return Reply.fail("验证码错误");
        }
        a.phone = phone;
        JSONObject data = new JSONObject();
        data.put("phone", phone);
        data.put("bind_phone", "1");
        return Reply.ok(data);
    }

    /** AlarmService: data.curfew {id_check, status, tips} of the user. */
    static Reply tipsOnline(Call c) throws Exception {
        Account a = c.server.accountsByUid.get(c.p("user_id"));
        if (a == null) {
            return Reply.fail("用户不存在");
        }
        JSONObject data = new JSONObject();
        data.put("curfew", curfew(a));
        return Reply.ok(data);
    }

    /** user.phoneAuthLogin (access_token of the carrier's one-key login, addPhoneAuthToken): a new mobile account; code 106 when the phone has one. */
    static Reply phoneAuthLogin(Call c) throws Exception {
        String phone = c.server.phoneAuthTokens.remove(c.p("access_token"));
        if (phone == null) {
            return Reply.fail("授权失败");
        }
        if (byPhone(c.server, phone) != null) {
            return Reply.fail("106", "手机号码已存在");
        }
        Account a = c.server.newAccount(c.server.accountsByName.containsKey(phone) ? freeName(c.server, "m") : phone);
        a.userType = "2";
        a.phone = phone;
        return loginAnswer(c, a, true, null);
    }

    // ------------------------------------------------------------------ pay

    /** ZsPayController: data.is_zs_pay, data.partner_out (setPayStatus). */
    static Reply partnerPayStatus(Call c) throws Exception {
        if (c.server.accountsByUid.get(c.p("user_id")) == null) {
            return Reply.fail("用户不存在");
        }
        JSONObject data = new JSONObject();
        data.put("is_zs_pay", c.server.isZsPay());
        data.put("partner_out", c.server.payPartnerOut());
        return Reply.ok(data);
    }

    /** pay.order: data.orderId, data.payChannel [{name, pay, ico_url}]; code "991" when an id check is wanted first. */
    static Reply payOrder(Call c) throws Exception {
        return order(c, false);
    }

    /** partner/order: data.orderId, data.payType (2: the pay page), data.payChannel. */
    static Reply partnerOrder(Call c) throws Exception {
        return order(c, true);
    }

    private static Reply order(Call c, boolean partner) throws Exception {
        Account a = c.server.accountsByUid.get(c.p("user_id"));
        if (a == null) {
            return Reply.fail("用户不存在");
        }
        if (!validMoney(c.p("money"))) {
            return Reply.fail("订单金额错误");
        }
        if (!partner && c.server.payNeedsIdCheck() && !"1".equals(a.idCheck)) {
            return Reply.fail("991", "根据国家规定，充值前请先完成实名认证");
        }
        Order o = c.server.newOrder(a.uid, c.route, c.signed);
        JSONObject data = new JSONObject();
        data.put("orderId", o.orderNo);
        data.put("money", o.money());
        if (partner) {
            data.put("payType", c.server.partnerPayType());
        }
        data.put("payChannel", c.server.payChannelJson());
        if (!partner) {
            data.putOpt("game_discount", c.server.gameDiscount);
        }
        return Reply.ok(data);
    }

    /** pay.check (order_id): data [{order_id, status 0|1, money}]; the billing stand-in pays nothing itself. */
    static Reply payCheck(Call c) throws Exception {
        Order o = c.server.orders.get(c.p("order_id"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        o.checks++;
        JSONObject row = new JSONObject();
        row.put("order_id", o.orderNo);
        row.put("status", o.paid ? 1 : 0);
        row.put("money", o.money());
        JSONArray data = new JSONArray();
        data.put(row);
        return Reply.ok(data);
    }

    /** The pay page (pay.pay: order_id, pay_channel), opened in the pay WebView: the order, a WeChat link, back to the game. */
    static Reply payPage(Call c) {
        Order o = c.server.orders.get(c.p("order_id"));
        if (o == null) {
            return Reply.notFound("order " + c.p("order_id"));
        }
        if (c.has("pay_channel")) {
            o.payChannel = c.p("pay_channel");
        }
        String body = "<p>订单号: <span id=\"order\">" + GameServer.esc(o.orderNo) + "</span></p>\n"
                + "<p>商品: " + GameServer.esc(o.params.getOrDefault("product_name", "")) + "</p>\n"
                + "<p>金额: <span id=\"money\">" + GameServer.esc(o.money()) + "</span> 元</p>\n"
                + "<p>支付方式: <span id=\"channel\">" + GameServer.esc(o.payChannel) + "</span></p>\n"
                + "<p id=\"status\">" + (o.paid ? "已支付" : "等待支付") + "</p>\n"
                + "<p><a href=\"weixin://wap/pay?order_id=" + GameServer.esc(o.orderNo) + "\">打开微信支付</a></p>\n"
                + "<p><button onclick=\"androidPayJSPlug.backGame()\">返回游戏</button></p>";
        return Reply.html("支付", body);
    }

    // ------------------------------------------------------------------ pages

    /** goUrl: the agreement pages (game/?ct=goUrl&page=agreement&licence=...) and customer service (53kf.html, qidai.html). */
    static Reply goUrl(Call c) {
        Map<String, Object> init = c.server.initData();
        if (c.path.endsWith(".html")) {
            String body = "<p>客服QQ: " + GameServer.esc(String.valueOf(init.get("service_qq"))) + "</p>\n"
                    + "<p>客服电话: " + GameServer.esc(String.valueOf(init.get("service_phone"))) + "</p>\n"
                    + "<p>服务时间: " + GameServer.esc(String.valueOf(init.get("service_time"))) + "</p>\n"
                    + "<p>公众号: " + GameServer.esc(String.valueOf(init.get("service_gzh"))) + "</p>";
            return Reply.html("客服中心", body);
        }
        String page = c.p("page");
        if ("agreement".equals(page)) {
            String licence = c.p("licence");
            String title;
            switch (licence) {
                case "privacy":
                    title = "隐私政策";
                    break;
                case "user":
                    title = "用户协议";
                    break;
                case "share":
                    title = "第三方信息共享清单";
                    break;
                default:
                    return Reply.notFound("licence " + licence);
            }
            return Reply.html(title, "<p id=\"licence\">" + GameServer.esc(licence) + "</p>\n<p>" + title + "（测试文本）</p>");
        }
        return Reply.notFound("page " + page);
    }

    /** The H5 game page (init's h5_url): a title and the page's result callback. */
    static Reply gamePage(Call c) {
        String body = "<p id=\"result\">waiting for the SDK</p>\n"
                + "<script>\n"
                + "function akresultcallback(code, data) {\n"
                + "  document.getElementById('result').textContent = 'result ' + code + ' ' + JSON.stringify(data);\n"
                + "}\n"
                + "</script>";
        return Reply.html(c.server.gameTitle, body);
    }

    /** icon/<pay>.png: a small PNG for each pay channel's ico_url. */
    static Reply icon(Call c) {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        if (!name.endsWith(".png")) {
            return Reply.notFound(c.path);
        }
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        return new Reply(200, "image/png", png(24, 24, rgb));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The login answer LoginPresenter, ZsLoginController and SdkController read from data:
     * user_id, username, nick_name, specialUser, userStatus, channelId, gameId, phone, token,
     * sdk_token, bind_phone, user_type, id_check, open_id_check, idno, truename, qq, weixin,
     * email, is_new, action_type, curfew.
     */
    static Reply loginAnswer(Call c, Account a, boolean isNew, String keepSdkToken) throws Exception {
        if (a.refuseLogin != null) {
            return Reply.fail(a.refuseLogin);
        }
        GameServer s = c.server;
        String sdkToken = keepSdkToken != null ? keepSdkToken : s.newToken();
        a.sdkTokens.add(sdkToken);
        a.lastSdkToken = sdkToken;
        a.lastToken = s.newToken();
        a.logins++;
        JSONObject d = new JSONObject();
        d.put("user_id", a.uid);
        d.put("username", a.name);
        d.put("nick_name", a.nickName.isEmpty() ? a.name : a.nickName);
        d.put("specialUser", a.specialUser);
        d.put("userStatus", a.userStatus);
        d.put("channelId", c.p("ad_code"));
        d.put("gameId", c.p("game_id"));
        d.put("phone", a.phone);
        d.put("token", a.lastToken);
        d.put("sdk_token", sdkToken);
        d.put("bind_phone", a.bindsPhone() ? "1" : "0");
        d.put("user_type", a.userType);
        d.put("id_check", a.idCheck);
        d.put("open_id_check", a.openIdCheck);
        d.put("idno", a.idNo);
        d.put("truename", a.trueName);
        d.put("qq", a.qq);
        d.put("weixin", a.weixin);
        d.put("email", a.email);
        d.put("is_new", isNew ? 1 : 0);
        d.put("action_type", isNew ? "reg" : "login");
        d.put("curfew", curfew(a));
        if (a.tapUnionId != null) {
            d.put("tap_unionid", a.tapUnionId);
        }
        if (a.tapObjId != null) {
            d.put("tapObjId", a.tapObjId);
        }
        return Reply.ok(d);
    }

    static JSONObject curfew(Account a) throws Exception {
        JSONObject o = new JSONObject();
        o.put("id_check", a.idCheck);
        o.put("status", a.curfewStatus);
        o.put("tips", a.curfewTips);
        return o;
    }

    /** The account named by user_id when sdk_token is one the server issued to it, else null. */
    static Account signedIn(Call c) {
        Account a = c.server.accountsByUid.get(c.p("user_id"));
        if (a == null || !a.sdkTokens.contains(c.p("sdk_token"))) {
            return null;
        }
        return a;
    }

    static Account byPhone(GameServer s, String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (Account a : s.accountsByName.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    /** true when code is the one last sent to phone; it is used up then. */
    static boolean takeCode(GameServer s, String phone, String code) {
        String want = s.smsCodes.get(phone);
        if (want == null || !want.equals(code)) {
            return false;
        }
        s.smsCodes.remove(phone);
        return true;
    }

    static boolean validMoney(String money) {
        try {
            return Double.parseDouble(money) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The birth date of an id number: 18 characters (17 digits and a digit or X) or 15 digits (19yymmdd), or null. */
    static LocalDate birthOf(String idNo) {
        String date;
        if (idNo.matches("\\d{17}[\\dXx]")) {
            date = idNo.substring(6, 14);
        } else if (idNo.matches("\\d{15}")) {
            date = "19" + idNo.substring(6, 12);
        } else {
            return null;
        }
        try {
            LocalDate d = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
            return d.isAfter(LocalDate.now()) ? null : d;
        } catch (Exception e) {
            return null;
        }
    }

    static String freeName(GameServer s, String prefix) {
        String name;
        do {
            name = prefix + digits(s, 8);
        } while (s.accountsByName.containsKey(name) || s.reservedNames.containsKey(name));
        return name;
    }

    static String digits(GameServer s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('0' + s.random.nextInt(10)));
        }
        return sb.toString();
    }

    static String letters(GameServer s, int n) {
        String abc = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(abc.charAt(s.random.nextInt(abc.length())));
        }
        return sb.toString();
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater def = new Deflater();
            def.setInput(raw.toByteArray());
            def.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!def.finished()) {
                z.write(buf, 0, def.deflate(buf));
            }
            def.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(8);  // bit depth
            ihdr.write(2);  // colour type: RGB
            ihdr.write(0);
            ihdr.write(0);
            ihdr.write(0);
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24 & 0xff);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }
}
