/*
 * Part of the stand-in for the app's back-end servers: users (register, log in with a phone number or a
 * third-party account, profile, avatar, password), the version check, feedback, the user's coupons and
 * airport tickets (held in CouponStore). Users, passwords and profiles are kept in memory here. A coupon's
 * detail and the airport list are the SDK server's (SdkServiceEndpoints).
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valdato.server.Json.*;

final class AccountEndpoints {

    /** A user as the app reads it (JSON.user); the transient fields stay on the server. */
    static final class User {
        String userId;
        String userName;
        String nickName = "";
        String sex = "";
        String userHeadImageUrl = "";
        String userQrCode;
        transient String mobile;
        transient String password;
    }

    private final StubServer server;
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    /** Third-party accounts ("qq:usid") → userId. */
    private final Map<String, String> thirdAccounts = new LinkedHashMap<String, String>();
    /** Feedback sent: userId, content, email. */
    private final List<String[]> suggestions = new ArrayList<String[]>();
    private int nextUserId = 1001;
    private int nextImage = 1;

    private AccountEndpoints(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        new AccountEndpoints(server).routes();
    }

    private void routes() {
        server.route("/newo2o/userRegister.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return userRegister(request.param("mobileNumber"), request.param("password"));
            }
        });
        server.route("/newo2o/userLogin.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return userLogin(request.param("userName"), request.param("password"));
            }
        });
        server.route("/newo2o/thirdUserLogin.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return thirdUserLogin(request);
            }
        });
        server.route("/newo2o/getUserInfo.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                User user = user(request);
                return user == null ? failure("用户不存在") : ok("user", user);
            }
        });
        server.route("/newo2o/updateUser.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return updateUser(request);
            }
        });
        server.route("/newo2o/updateMemberImage.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return updateMemberImage(request);
            }
        });
        server.route("/newo2o/updatePassword.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return updatePassword(request);
            }
        });
        server.route("/newo2o/checkVersion.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                if (!"android".equals(request.param("access_type"))) {
                    return failure("参数错误");
                }
                JsonObject version = server.catalogue.getAsJsonObject("appVersion");
                JsonObject json = status("0", "");
                json.addProperty("version", version.get("version").getAsString());
                json.addProperty("description", version.get("description").getAsString());
                json.addProperty("downloadUrl", version.get("downloadUrl").getAsString());
                return reply(json);
            }
        });
        server.route("/newo2o/suggest.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                String content = request.param("content");
                String email = request.param("email");
                if (blank(content)) {
                    return failure("反馈内容不能为空");
                }
                if (blank(email)) {
                    return failure("邮箱地址不能为空");
                }
                synchronized (suggestions) {
                    suggestions.add(new String[] {request.param("userId"), content, email});
                }
                return reply(status("0", "提交成功"));
            }
        });
        server.route("/newo2o/dutyDocument.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return ok("dutyDocument", server.catalogue.get("dutyDocument").getAsString());
            }
        });
        server.route("/newo2o/myCoupon.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return myCoupon(request);
            }
        });
        server.route("/newo2o/deleteCoupon.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                if (user(request) == null) {
                    return failure("用户不存在");
                }
                return CouponStore.delete(request.param("userId"), request.param("couponId"))
                        ? reply(status("0", "删除成功")) : failure("优惠券不存在");
            }
        });
        server.route("/newo2o/airportCoupon.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return airportCoupon(request);
            }
        });
    }

    // ---- users

    private synchronized Object userRegister(String mobile, String password) {
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            return failure("请输入正确的手机号");
        }
        if (blank(password)) {
            return failure("密码不能为空");
        }
        if (byMobile(mobile) != null) {
            return failure("该手机号已注册");
        }
        User user = newUser();
        user.mobile = mobile;
        user.userName = mobile;
        user.password = password;
        return ok("user", user);
    }

    private synchronized Object userLogin(String mobile, String password) {
        User user = byMobile(mobile);
        if (user == null) {
            return failure("该手机号未注册");
        }
        if (!user.password.equals(password)) {
            return failure("密码错误");
        }
        return ok("user", user);
    }

    private synchronized Object thirdUserLogin(Request request) {
        String third = request.param("third");
        String usid = request.param("usid");
        if (!"sina".equals(third) && !"tx".equals(third) && !"qq".equals(third) && !"weixin".equals(third)
                || blank(usid)) {
            return failure("参数错误");
        }
        String userId = thirdAccounts.get(third + ":" + usid);
        if (userId == null) {
            User user = newUser();
            user.userName = request.param("nickName") == null ? "" : request.param("nickName");
            user.nickName = user.userName;
            user.userHeadImageUrl = request.param("image") == null ? "" : request.param("image");
            userId = user.userId;
            thirdAccounts.put(third + ":" + usid, userId);
        }
        return ok("user", users.get(userId));
    }

    private synchronized Object updateUser(Request request) throws Exception {
        User user = user(request);
        if (user == null) {
            return failure("用户不存在");
        }
        String name = request.param("userName");
        String sex = request.param("sex");
        if (name == null && sex == null) {
            return failure("参数错误");
        }
        if (sex != null && !"0".equals(sex) && !"1".equals(sex)) {
            return failure("性别只能是男或女");
        }
        if (name != null) {
            // the app URL-encodes the nickname before its HTTP layer encodes the query again
            name = URLDecoder.decode(name, "UTF-8");
            if (name.length() > 20) {
                return failure("昵称最多20个字符");
            }
            user.userName = name;
            user.nickName = name;
        }
        if (sex != null) {
            user.sex = sex;
        }
        return reply(status("0", "修改成功"));
    }

    /** Stores the avatar (Base64 of a JPEG) and serves it at the user's new userHeadImageUrl. */
    private synchronized Object updateMemberImage(Request request) {
        User user = user(request);
        if (user == null) {
            return failure("用户不存在");
        }
        final byte[] image;
        try {
            image = Base64.getDecoder().decode(request.param("image") == null ? "" : request.param("image"));
        } catch (IllegalArgumentException e) {
            return failure("图片格式错误");
        }
        if (image.length < 3 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
            return failure("图片格式错误");
        }
        String path = "/img/head/" + user.userId + "-" + nextImage++ + ".jpg";
        server.route(path, new StubServer.Endpoint() {
            public Object answer(Request request) {
                return image;
            }
        });
        user.userHeadImageUrl = "http://203.0.113.10:8888" + path;
        return reply(status("0", "上传成功"));
    }

    private synchronized Object updatePassword(Request request) {
        User user = user(request);
        if (user == null) {
            return failure("用户不存在");
        }
        String newPassword = request.param("nPassword");
        if (!user.password.equals(request.param("oPassword"))) {
            return failure("原密码错误");
        }
        if (blank(newPassword) || !newPassword.equals(request.param("rPassword"))) {
            return failure("两次密码输入不一致");
        }
        user.password = newPassword;
        return reply(status("0", "修改成功"));
    }

    private User newUser() {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.userQrCode = "airport-user:" + user.userId;
        users.put(user.userId, user);
        return user;
    }

    private User byMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    private synchronized User user(Request request) {
        return users.get(request.param("userId"));
    }

    // ---- coupons and tickets

    /** status "1" usable, "0" used, "2" past its end date (and not used). */
    private Object myCoupon(Request request) {
        String status = request.param("status");
        if (user(request) == null) {
            return failure("用户不存在");
        }
        if (!"0".equals(status) && !"1".equals(status) && !"2".equals(status)) {
            return failure("参数错误");
        }
        String today = today();
        JsonArray array = new JsonArray();
        for (CouponStore.Held held : CouponStore.coupons(request.param("userId"))) {
            JsonObject coupon = find(server.catalogue, "coupons", "couponId", held.couponId);
            String state = held.used ? "0" : (coupon.get("endTime").getAsString().compareTo(today) < 0 ? "2" : "1");
            if (!state.equals(status)) {
                continue;
            }
            JsonObject shop = find(server.catalogue, "shops", "shopId", coupon.get("shopId").getAsString());
            JsonObject row = new JsonObject();
            for (String key : new String[] {"couponId", "shopId", "couponName", "couponValue", "minMoney",
                    "beginTime", "endTime", "description"}) {
                row.add(key, coupon.get(key));
            }
            row.addProperty("isReceived", "1");
            row.addProperty("shopName", shop.get("name").getAsString());
            row.addProperty("shopLogo", shop.get("image").getAsString());
            array.add(row);
        }
        return ok("couponArray", array);
    }

    private Object airportCoupon(Request request) {
        if (user(request) == null) {
            return failure("用户不存在");
        }
        JsonArray array = new JsonArray();
        for (CouponStore.TicketOrder order : CouponStore.orders(request.param("userId"))) {
            JsonArray products = new JsonArray();
            double total = 0;
            for (CouponStore.Ticket ticket : new ArrayList<CouponStore.Ticket>(order.tickets)) {
                JsonObject product = find(server.catalogue, "products", "productId", ticket.productId);
                JsonObject row = new JsonObject();
                row.addProperty("productId", ticket.productId);
                row.addProperty("productName", product.get("name").getAsString());
                row.addProperty("image", product.get("image").getAsString());
                row.addProperty("price", product.get("price").getAsString());
                row.addProperty("count", String.valueOf(ticket.count));
                row.addProperty("qrcode", ticket.qrcode);
                row.addProperty("status", ticket.used ? "1" : "0");
                products.add(row);
                total += Double.parseDouble(product.get("price").getAsString()) * ticket.count;
            }
            JsonObject row = new JsonObject();
            row.addProperty("orderId", order.orderId);
            row.addProperty("orderNo", order.orderNo);
            row.addProperty("shopName", find(server.catalogue, "shops", "shopId", order.shopId).get("name").getAsString());
            row.addProperty("totalPrice", String.format("%.2f", total));
            row.add("productArray", products);
            array.add(row);
        }
        return ok("orderArray", array);
    }

    // ---- helpers

    private static JsonObject ok(String key, Object value) {
        JsonObject json = status("0", "");
        json.add(key, StubServer.GSON.toJsonTree(value));
        return reply(json);
    }
}
