// Stand-in for the app's API server: account/*, company/* and invite/* (codes, register, login, company email and cards).
package standin;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Serves the account, company-email, card and invite requests against one shared Store, with one
 * handler per path added by register. Registration runs in order: sendCode stores a six-digit code
 * under the mobile with a ten-minute expiry, validateCode marks it checked, and only then do
 * notesUserBasic and the two register paths accept that mobile. Finishing a registration drops the
 * code. Each login gives the user a fresh token in store.sessions and drops the previous one. A
 * company email stays pending (emailState 0) with an emailToken until activateEmail matches it,
 * and the old* fields keep the previous email so a change can be dropped.
 */
final class Accounts {
    /**
     * Matched exactly against the lower-cased part after '@', so an address at QQ.com counts as
     * qq.com.
     */
    private static final List<String> PUBLIC_MAIL = Arrays.asList("qq.com", "163.com", "126.com", "sina.com", "sohu.com",
            "gmail.com", "hotmail.com", "outlook.com", "yahoo.com", "139.com", "foxmail.com", "aliyun.com");
    private final Store store;

    Accounts(Store store) {
        this.store = store;
    }

    /**
     * Several paths share one method and are told apart by a flag (forRecover, business) or, in
     * setEmail, by c.path. Pages opened in a browser (share, activation, help) return an HTML
     * string instead of a reply map.
     */
    void register(Map<String, StandInServer.Handler> r) {
        r.put("account/mobileCodeSend.do", c -> sendCode(c, false));
        r.put("account/forgetSendCode.do", c -> sendCode(c, true));
        r.put("account/validateCode.do", this::validateCode);
        r.put("account/notesUserBasic.do", this::notesUserBasic);
        r.put("account/register.do", this::registerByEmail);
        r.put("account/registerByAvatar.do", this::registerByAvatar);
        r.put("account/login.do", this::login);
        // Reuses the caller's current token instead of calling newSession, so the other session
        // stays valid.
        r.put("account/cookieLogin.do", c -> Call.ok("登录成功", loginData(c.user())));
        r.put("account/modifyPasswordByRecover.do", this::modifyPasswordByRecover);
        r.put("account/modify-pass.do", this::modifyPassword);
        r.put("account/getAllUserState.do", c -> Call.ok("", userState(store, c.user())));
        r.put("account/getEmail.do", c -> Call.ok("", Call.map("state", c.user().emailState)));
        r.put("account/getEmailAndCard.do", this::getEmailAndCard);
        r.put("account/createUserEmail.do", this::setEmail);
        r.put("account/updateEmail.do", this::setEmail);
        r.put("account/activateEmail.do", this::activateEmail);
        r.put("account/cardRegisterSwitch.do", c -> Call.ok("", Call.map("cardSwitch", store.configInt("cardSwitch", 1))));
        r.put("account/coffeeInvite.do", this::coffeeInvite);
        r.put("account/getCityByCode.do", this::getCityByCode);
        r.put("account/getHomePic.do", this::getHomePic);
        r.put("account/getUserCardInfo.do", c -> Call.ok("", Call.map("cardPhoto", c.user().cardPhoto, "companyName", c.user().companyName)));
        r.put("account/getBusinessCardInfo.do", c -> Call.ok("", Call.map("businessCardPhoto", c.user().businessCardPhoto, "companyName", c.user().companyName)));
        // Upload and update behave the same: each replaces the photo and puts its review state
        // back to 0.
        r.put("account/uploadCardByThree.do", c -> uploadCard(c, false));
        r.put("account/updateCard.do", c -> uploadCard(c, false));
        r.put("account/uploadBusinessCard.do", c -> uploadCard(c, true));
        r.put("account/updateBusinessCard.do", c -> uploadCard(c, true));
        r.put("company/companyRequest.do", this::companyRequest);
        r.put("invite/getInviteInfo.do", this::getInviteInfo);
        r.put("invite/getInviteSwitch.do", c -> Call.ok("", Call.map("inviteSwitch", store.configInt("inviteSwitch", 1))));
        r.put("invite/help.do", this::inviteHelp);
        r.put("invite/share.do", c -> "<html><body>" + c.other("userId").nickName + " 邀请你一起喝咖啡</body></html>");
    }

    // ---- codes

    private Object sendCode(Call c, boolean forRecover) {
        String mobile = c.need("mobile");
        // Must be 11 digits starting with 1: 13800138000 passes, while 23800138000 and 1380013800
        // fail.
        if (!mobile.matches("1\\d{10}")) return Call.fail(0, "请输入正确的手机号");
        Store.User u = store.byMobile(mobile);
        // Register codes need a mobile that is not yet registered, and recovery codes need a
        // registered one.
        if (!forRecover && u != null) return Call.fail(0, "该手机号已注册，请直接登录");
        if (forRecover && u == null) return Call.fail(0, "该手机号尚未注册");
        // nextInt(1000000) gives 0..999999, and %06d pads it, so 42 becomes "000042".
        String code = String.format("%06d", store.random.nextInt(1000000));
        // Replaces any earlier entry for the mobile, so only the latest code counts; it expires
        // 600000 ms (ten minutes) after sending.
        store.codes.put(mobile, new Store.Code(code, System.currentTimeMillis() + 10 * 60 * 1000));
        // No SMS is sent; the code is only printed to standard output.
        System.out.println("[stand-in] SMS to " + mobile + ": your code is " + code);
        return Call.ok("验证码已发送", null);
    }

    /** The code sent to the mobile, checked; null when it matches. */
    private String checkCode(String mobile, String code) {
        Store.Code sent = store.codes.get(mobile);
        if (sent == null) return "请先获取验证码";
        // Expiry is tested before the code itself, so the right code after ten minutes still gets
        // the expiry message.
        if (sent.expires < System.currentTimeMillis()) return "验证码已过期，请重新获取";
        return sent.code.equals(code) ? null : "验证码错误";
    }

    private Object validateCode(Call c) {
        String mobile = c.need("mobile"), error = checkCode(mobile, c.need("code"));
        if (error != null) return Call.fail(0, error);
        // The code stays stored after it passes so the register steps can see the checked flag;
        // only finishRegister or a password recovery removes it.
        store.codes.get(mobile).checked = true;
        return Call.ok("验证成功", null);
    }

    private boolean mobileChecked(String mobile) {
        Store.Code sent = store.codes.get(mobile);
        return sent != null && sent.checked;
    }

    private Object notesUserBasic(Call c) {
        String mobile = c.need("mobile");
        if (!mobileChecked(mobile)) return Call.fail(0, "请先验证手机号");
        // Only records the step; no user is created here.
        store.record("registerStep", "mobile", mobile);
        return Call.ok("", null);
    }

    // ---- register and login

    private Store.User newUser(Call c) {
        String mobile = c.need("mobile");
        // newUser must return a user, so its failures leave through a Call.Reply that carries the
        // fail reply instead of a return value.
        if (!mobileChecked(mobile)) throw new Call.Reply(Call.fail(0, "请先验证手机号"));
        if (store.byMobile(mobile) != null) throw new Call.Reply(Call.fail(0, "该手机号已注册，请直接登录"));
        Store.User u = new Store.User();
        u.userId = store.newId();
        u.mobile = mobile;
        u.password = c.need("password");
        u.gender = c.num("gender", 0);
        // Missing optional fields become empty strings, and missing age bounds become the string
        // "-1".
        u.birthday = c.get("birthday") == null ? "" : c.get("birthday");
        u.workCity = c.get("workcity") == null ? "" : c.get("workcity");
        u.marriage = c.get("marry") == null ? "" : c.get("marry");
        u.ageMin = c.get("agemin") == null ? "-1" : c.get("agemin");
        u.ageMax = c.get("agemax") == null ? "-1" : c.get("agemax");
        return u;
    }

    private void finishRegister(Store.User u) {
        // Removing the code means the same mobile must be verified again before any later
        // registration.
        store.codes.remove(u.mobile);
        store.users.put(u.userId, u);
        // The bean record logs the user's coffeeCount at this moment as the registration gift.
        store.record("bean", "userId", u.userId, "getCoffee", u.coffeeCount, "funType", 1, "funName", "注册赠送");
    }

    private Object registerByEmail(Call c) {
        Store.User u = newUser(c);
        String email = c.need("email");
        String problem = emailProblem(email);
        // This aborts after newUser but before finishRegister, so nothing is stored and the mobile
        // stays verified; the answer is an ok reply with state 1, not a fail.
        if (problem != null) return Call.ok(problem, Call.map("state", 1));
        u.green = c.num("green", 0);
        // The post is null, so the user's post is left as it is.
        setEmail(u, email, null);
        finishRegister(u);
        return Call.ok("注册成功", loginData(newSession(u)));
    }

    private Object registerByAvatar(Call c) {
        Store.User u = newUser(c);
        u.nickName = c.get("nickname") == null ? "" : c.get("nickname");
        u.guestPattern = store.configInt("guestPattern", 1);
        Profiles.setAvatar(store, u, c.needUpload());
        finishRegister(u);
        return Call.ok("注册成功", loginData(newSession(u)));
    }

    private Object login(Call c) {
        Store.User u = store.byMobile(c.need("mobile"));
        // An unknown mobile and a wrong password answer ok with state 1 and 2 rather than fail; a
        // frozen account (reportState 1) fails only after the password has matched.
        if (u == null) return Call.ok("该手机号尚未注册", Call.map("state", 1));
        if (!u.password.equals(c.need("password"))) return Call.ok("密码错误", Call.map("state", 2));
        if (u.reportState == 1) return Call.fail(0, "您的账号因被多次举报已被冻结");
        return Call.ok("登录成功", loginData(newSession(u)));
    }

    /** A new login ends the user's other session: its next request answers status -1, userState 1. */
    private Store.User newSession(Store.User u) {
        // Dropping the old token first keeps a single session entry per user.
        if (u.token != null) store.sessions.remove(u.token);
        u.token = store.newToken();
        store.sessions.put(u.token, u);
        return u;
    }

    private Object modifyPasswordByRecover(Call c) {
        String mobile = c.need("mobile"), error = checkCode(mobile, c.need("code"));
        Store.User u = store.byMobile(mobile);
        // An unknown mobile reports "not registered" even when the code is also wrong.
        if (error != null || u == null) return Call.fail(0, u == null ? "该手机号尚未注册" : error);
        u.password = c.need("newPassword");
        // Dropping the code, the session and the token forces a new login with the new password.
        store.codes.remove(mobile);
        if (u.token != null) store.sessions.remove(u.token);
        u.token = null;
        return Call.ok("密码修改成功，请重新登录", null);
    }

    /** A changed password keeps the session: the running app goes on with its cookies, which come back in the login data. */
    private Object modifyPassword(Call c) {
        Store.User u = c.user();
        if (!u.password.equals(c.need("oldPassword"))) return Call.fail(0, "原密码错误");
        u.password = c.need("newPassword");
        return Call.ok("密码修改成功", loginData(u));
    }

    /** AccountLoginBean.Data: the account, its review states and the cookies the app sends back. */
    Map<String, Object> loginData(Store.User u) {
        // The {1} and {2} placeholders stay in the URL as written; only userId is filled in here.
        String share = store.baseUrl + "invite/share.do?from={1}&share={2}&userId=" + u.userId;
        // A verified user (verify() 1) always reports guestPattern 0, whatever is stored;
        // userState does the same for isGuestPattern.
        Map<String, Object> d = Call.map("userId", u.userId, "mobile", u.mobile, "nickName", u.nickName,
                "avatar", u.head == null ? "" : u.head, "gender", u.gender, "email", u.email, "companyName", u.companyName,
                "state", u.state, "verify", u.verify(), "isAuth", u.verify(), "isAuthSwitch", store.configInt("isAuthSwitch", 0),
                "headStatus", u.headStatus, "verifyAvatarState", u.headStatus, "emailState", u.emailState,
                "cardState", u.cardState, "businessCardState", u.businessCardState, "inviteState", u.inviteState,
                "greenState", u.green, "guestPattern", u.verify() == 1 ? 0 : u.guestPattern, "coffeeCount", u.coffeeCount,
                "shareUrl", share, "isShowShare", true, "shareTitle", "邀请你一起喝咖啡", "shareContent", "职场人的咖啡约会",
                "giveTitle", "邀请好友得咖啡豆", "giveCoffee", store.configInt("inviteCoffee", 5),
                "successInviteCoffee", store.configInt("successInviteCoffee", 10),
                "lastestVersion", store.config.getOrDefault("version", ""),
                "newRecomWay", store.configInt("switch.00004", 0));
        // After a password recovery the token is null until the next login, so the cookie map then
        // carries a null token.
        d.put("cookieMap", Call.map("userId", u.userId, "token", u.token));
        return d;
    }

    static Map<String, Object> userState(Store store, Store.User u) {
        // Carries the same review fields as loginData under partly different keys: avatarState and
        // verifyAvatarState both hold headStatus.
        return Call.map("isAuth", u.verify(), "isAuthSwitch", store.configInt("isAuthSwitch", 0), "emailState", u.emailState, "inviteState", u.inviteState,
                "isGuestPattern", u.verify() == 1 ? 0 : u.guestPattern, "verify", u.verify(), "cardState", u.cardState,
                "verifyAvatarState", u.headStatus, "businessCardState", u.businessCardState, "avatarState", u.headStatus);
    }

    // ---- company email

    private static String emailProblem(String email) {
        if (!email.matches("[^@\\s]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+")) return "邮箱格式不正确";
        if (PUBLIC_MAIL.contains(email.substring(email.indexOf('@') + 1).toLowerCase())) return "请使用企业邮箱，个人邮箱无法认证公司";
        return null;
    }

    /** Sets a pending company email and "sends" its activation mail: the link goes to the log. */
    private void setEmail(Store.User u, String email, String post) {
        String domain = email.substring(email.indexOf('@') + 1).toLowerCase();
        u.email = email;
        u.emailState = 0;
        u.companyName = store.config.getOrDefault("company." + domain, domain.substring(0, domain.indexOf('.')));
        if (post != null) u.post = post;
        // A fresh token means any activation link sent earlier to this user no longer matches.
        u.emailToken = store.newToken();
        // No mail is sent; the activation link is only printed.
        System.out.println("[stand-in] mail to " + email + ": activate at " + store.baseUrl + "account/activateEmail.do?token=" + u.emailToken);
    }

    private Object setEmail(Call c) {
        Store.User u = c.user();
        String email = c.need("email"), problem = emailProblem(email);
        // Problems answer ok with isOpen 0 rather than a fail.
        if (problem != null) return Call.ok(problem, Call.map("isOpen", 0));
        // Only updateEmail over an already active email backs up the old one; createUserEmail, or
        // an update over a pending email, overwrites it without a backup.
        if (c.path.endsWith("updateEmail.do") && u.emailState == 1) {
            u.oldEmail = u.email;
            u.oldCompanyName = u.companyName;
            u.oldEmailState = 1;
        }
        setEmail(u, email, c.get("post"));
        return Call.ok("验证邮件已发送至" + email + "，请点击邮件中的链接完成认证", Call.map("isOpen", 1));
    }

    private Object activateEmail(Call c) {
        // Scans every user for the token; clearing it on success makes each link work once.
        for (Store.User u : store.users.values()) {
            if (u.emailToken != null && u.emailToken.equals(c.get("token"))) {
                u.emailState = 1;
                u.emailToken = null;
                // Clearing oldEmail ends any pending change, so forgoUpdateCompany can no longer
                // restore the previous email.
                u.oldEmail = null;
                return "<html><body>" + u.email + " 已认证</body></html>";
            }
        }
        return "<html><body>链接无效或已使用</body></html>";
    }

    private Object getEmailAndCard(Call c) {
        Store.User u = c.user();
        // type is 0 whenever the email is active; otherwise it is 1 if either card has a state of
        // 0 or more. For example, emailState 0 with cardState 0 gives 1.
        int type = u.emailState == 1 ? 0 : (u.cardState >= 0 || u.businessCardState >= 0) ? 1 : 0;
        // state is 1 for a verified user, otherwise 2 if the email or either card has state 2,
        // otherwise 0.
        int state = u.verify() == 1 ? 1 : (u.emailState == 2 || u.cardState == 2 || u.businessCardState == 2) ? 2 : 0;
        return Call.ok("", Call.map("email", u.email, "companyName", u.companyName, "type", type, "state", state));
    }

    /** user/updateCompany.do: a new company email; the old one stays until the new is activated or the change is dropped. */
    Object updateCompany(Call c) {
        Store.User u = c.user();
        String email = c.need("email"), problem = emailProblem(email);
        // Unlike setEmail, a bad email here answers fail.
        if (problem != null) return Call.fail(0, problem);
        // Backs up the current email whatever its state and overwrites any earlier backup, so
        // after two changes in a row only the email before the latest change can be restored.
        u.oldEmail = u.email;
        u.oldCompanyName = u.companyName;
        u.oldEmailState = u.emailState;
        setEmail(u, email, null);
        return Call.ok("验证邮件已发送至" + email, Call.map("companyName", u.companyName));
    }

    Object forgoUpdateCompany(Call c) {
        Store.User u = c.user();
        // A user who had no email before updateCompany has a null oldEmail, so that change cannot
        // be dropped here.
        if (u.oldEmail == null) return Call.fail(0, "没有待认证的公司变更");
        u.email = u.oldEmail;
        u.companyName = u.oldCompanyName;
        u.emailState = u.oldEmailState;
        u.oldEmail = null;
        // Clearing emailToken voids the activation link sent for the dropped email.
        u.emailToken = null;
        return Call.ok("已放弃修改公司", Call.map("companyName", u.companyName));
    }

    // ---- cards, city, invites

    private Object uploadCard(Call c, boolean business) {
        Store.User u = c.user();
        String url = c.needUpload();
        // An empty or missing companyname keeps the current name, but post is replaced whenever it
        // is sent, even when empty.
        if (c.get("companyname") != null && !c.get("companyname").isEmpty()) u.companyName = c.get("companyname");
        if (c.get("post") != null) u.post = c.get("post");
        if (business) {
            u.businessCardPhoto = url;
            // State 0 marks the photo as waiting for review.
            u.businessCardState = 0;
        } else {
            u.cardPhoto = url;
            u.cardState = 0;
        }
        String item = business ? "businessCard" : "card";
        // The review request is only printed as a settle link.
        System.out.println("[stand-in] " + item + " of " + u.userId + " waits for review: " + store.baseUrl
                + "admin/settle.do?userId=" + u.userId + "&item=" + item + "&pass=1");
        return Call.ok("上传成功，请耐心等待审核", null);
    }

    private Object getCityByCode(Call c) {
        String code = c.need("cityCode");
        // closedCities is a comma-separated list matched exactly: with "010,021", code 010 gives
        // state 0 and 0101 gives 1; with no list, every code is open.
        boolean closed = Arrays.asList(store.config.getOrDefault("closedCities", "").split(",")).contains(code);
        return Call.ok("", Call.map("state", closed ? 0 : 1, "code", code));
    }

    private Object getHomePic(Call c) {
        String pic = store.config.get("homePic." + c.need("key"));
        String seen = "homePicSeen." + c.get("deviceId");
        // Counts, per deviceId, how many times a picture was served and stores the count back in
        // config as a string: two calls with a picture give 1, then 2, and calls without one leave
        // it unchanged. A request with no deviceId counts under "homePicSeen.null".
        int num = store.configInt(seen, 0) + (pic == null ? 0 : 1);
        store.config.put(seen, String.valueOf(num));
        return Call.ok("", Call.map("hasAD", pic == null ? 0 : 1, "pic", pic == null ? "" : pic, "num", num));
    }

    /** The user names the registered user who invited them, once; each earns beans. */
    private Object coffeeInvite(Call c) {
        Store.User u = c.user();
        String mobile = c.need("objMobile");
        if (!mobile.matches("1\\d{10}")) return Call.fail(0, "请输入正确的手机号");
        Store.User inviter = store.byMobile(mobile);
        if (inviter == null) return Call.fail(0, "该手机号尚未注册");
        if (inviter == u) return Call.fail(0, "不能填写自己的手机号");
        // Checked after the inviter lookup, so a second try with an unregistered mobile reports
        // that rather than "already filled".
        if (u.inviter != null) return Call.fail(0, "已经填写过邀请人");
        u.inviter = mobile;
        int integral = store.configInt("inviteCoffee", 5), reward = store.configInt("successInviteCoffee", 10);
        // The user gets inviteCoffee (funType 9) and the inviter gets successInviteCoffee (funType
        // 8), by default 5 and 10 beans.
        store.pay(u, integral, 9, "填写邀请人手机号");
        store.pay(inviter, reward, 8, "邀请好友注册");
        Map<String, Object> r = Call.ok("邀请成功", Call.map("integral", integral, "aCoffeeCount", u.coffeeCount));
        // aCoffeeCount is also put at the top level of the reply, after both payments.
        r.put("aCoffeeCount", u.coffeeCount);
        return r;
    }

    private Object companyRequest(Call c) {
        Store.User u = c.user();
        // Only records the request; no account field changes.
        store.record("companyRequest", "userId", u.userId, "companyName", c.need("companyName"), "mobileNum", c.get("mobileNum"));
        return Call.ok("申请已提交，开通后我们会通知您", null);
    }

    private Object getInviteInfo(Call c) {
        Store.User u = c.user();
        // The {1}, {2} and {3} placeholders stay in the URL unfilled.
        return Call.ok("", Call.map("title", "帮我认证一下", "content", u.nickName + "邀请你帮TA认证同事身份",
                "url", store.baseUrl + "invite/help.do?from={1}&share={2}&mobile={3}", "mobile", u.mobile));
    }

    /** The page a colleague opens from the shared invite link: it vouches for the user (inviteState 1). */
    private Object inviteHelp(Call c) {
        // Takes the mobile from the query, not a session; repeat visits leave inviteState at 1.
        Store.User u = c.get("mobile") == null ? null : store.byMobile(c.get("mobile"));
        if (u == null) return "<html><body>邀请链接无效</body></html>";
        u.inviteState = 1;
        return "<html><body>已帮 " + u.nickName + " 完成同事认证</body></html>";
    }
}
