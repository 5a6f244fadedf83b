/*
 * Central table of the server endpoint addresses used by the app's network requests. Each one is a
 * compile-time string constant built by joining a base address and a path. Java inlines constant
 * expressions into the classes that read them, so changing a value here means recompiling those
 * callers too, not just this class.
 */
package com.valdato.airport.util;

/**
 * Most endpoints build on BASE_HOST, which ends with a slash, so their paths are appended without
 * a leading one, for example BASE_HOST plus "newo2o/search.json". NEWSDKAPI names the same host
 * and path prefix but is written out in full rather than built from BASE_HOST, so editing
 * BASE_HOST alone leaves it unchanged. Most paths end in .json. PAY_YIBAO and the two comment
 * endpoints end in .html, and PAY_YIBAO shares ORDERPAY's path, differing only in that extension.
 */
public class Urls {

	// 服务器地址
	public static final String BASE_HOST = "http://203.0.113.10:8888/";

	/**
	 * Second base address: the same host on a different port, with a path segment already
	 * included. Unlike BASE_HOST it has no trailing slash, so each path built from it
	 * (DISCOUNTDETAIL, POICOMMENTQUERY, POICOMMENTADD) starts with its own slash. A new endpoint
	 * added here without that slash would run the base's last segment and the new path together.
	 */
	public static final String BASE_HOST2 = "http://203.0.113.10:8889/NewSdkApi";

	// 接口名字
	public static final String NEWSDKAPI = "http://203.0.113.10:8888/newo2o";

	// 热门搜索
	public static final String HOTSEARCH = BASE_HOST + "newo2o/hotSearch.json";

	// 首页list
	public static final String INDEXLIST = BASE_HOST + "newo2o/indexList.json";

	// 活动列表
	public static final String ACTIVELIST = BASE_HOST + "newo2o/activeList.json";

	// 活动详情
	public static final String ACTIVEDETAIL = BASE_HOST + "newo2o/activeDetail.json";

	// 空港优惠
	public static final String AIRPORTCOUPON = BASE_HOST + "newo2o/airportCoupon.json";

	// 一级分类
	public static final String FirstCLASS = BASE_HOST + "newo2o/firstClass.json";

	// 二级分类
	public static final String SECONDCLASS = BASE_HOST + "newo2o/secondClass.json";

	// 关注商户
	public static final String ATTENTIONMERCHANT = BASE_HOST + "newo2o/attentionMerchant.json";

	// 使用帮助(空港服务)
	public static final String USHELP = BASE_HOST + "newo2o/useHelp.json";

	// 关于我们(空港服务)
	public static final String ABOUTUS = BASE_HOST + "newo2o/aboutUs.json";

	// 登录
	public static final String API_LOGIN = BASE_HOST + "newo2o/userLogin.json";

	// 用户注册
	public static final String USERREGISTER = BASE_HOST + "newo2o/userRegister.json";

	// 更新账户密码
	public static final String UPDATEPASSWORD = BASE_HOST + "newo2o/updatePassword.json";

	// 第三方登录
	public static final String THIRDUSERLOGIN = BASE_HOST + "newo2o/thirdUserLogin.json";

	// 获取用户信息
	public static final String GETUSERINFO = BASE_HOST + "newo2o/getUserInfo.json";

	// 更新用户信息
	public static final String UPDATEUSER = BASE_HOST + "newo2o/updateUser.json";

	// 删除优惠券
	public static final String DELETECOUPON = BASE_HOST + "newo2o/deleteCoupon.json";

	// 查询商户详情
	public static final String QUERYSHOPDETAIL = BASE_HOST + "newo2o/queryShopDetail.json";

	// 商品详情
	public static final String PRODUCTDETAIL = BASE_HOST + "newo2o/productDetail.json";

	// 二级分类详情
	public static final String SECONDCLASSDETAIL = BASE_HOST + "newo2o/secondClassDetail.json";

	// 更新账户
	public static final String UPDATEACCOUNT = BASE_HOST + "newo2o/updateAccount.json";

	// 更新账户--头像
	public static final String UPDATEMEMBERIMAGE = BASE_HOST + "newo2o/updateMemberImage.json";

	// 添加购物车
	public static final String ADDCART = BASE_HOST + "newo2o/addCart.json";

	// 获取购物车
	public static final String SHOPCAR = BASE_HOST + "newo2o/cartDetail.json";

	// 商品更新
	public static final String UPDATECART = BASE_HOST + "newo2o/updateCart.json";

	// 商品删除
	public static final String DELCART = BASE_HOST + "newo2o/delCart.json";

	// 提交订单
	public static final String SUBMITORDER = BASE_HOST + "newo2o/submitOrder.json";

	// 提交订单（二次确认）
	public static final String SECSUBMITORDER = BASE_HOST + "newo2o/secSubmitOrder.json";

	// 独立支付(易宝)
	public static final String PAY_YIBAO = BASE_HOST + "newo2o/orderPay.html";

	// 订单支付
	public static final String ORDERPAY = BASE_HOST + "newo2o/orderPay.json";

	// 订单列表
	public static final String MYORDER = BASE_HOST + "newo2o/myOrder.json";

	// 选择关键字查询
	public static final String SEARCH = BASE_HOST + "newo2o/search.json";

	// suggest
	public static final String SUGGEST = BASE_HOST + "newo2o/suggest.json";

	// 主题列表详情
	public static final String THEMEDETAIL = BASE_HOST + "newo2o/themeDetail.json";

	// 使用优惠券
	public static final String USEDCOUPON = BASE_HOST + "newo2o/usedCoupon.json";

	// 领取优惠券
	public static final String RECEIVECOUPON = BASE_HOST + "newo2o/receiveCoupon.json";

	// 扫码获取商品
	public static final String QRCODE = BASE_HOST + "newo2o/getProductsByQrcode.json";

	// 订单详情
	public static final String ORDERDETAIL = BASE_HOST + "newo2o/orderDetail.json";

	// 订单删除
	public static final String ORDERDELETE = BASE_HOST + "newo2o/orderDelete.json";

	// 我的优惠券
	public static final String MYCOUPON = BASE_HOST + "newo2o/myCoupon.json";

	// 我喜欢的
	public static final String MYLIKE = BASE_HOST + "newo2o/myLike.json";

	// 添加收藏
	public static final String SHOP_GUANZHU = BASE_HOST + "newo2o/addFavorite.json";

	// 取消收藏
	public static final String SHOP_REMOVE_GUANZHU = BASE_HOST + "newo2o/removeFavorite.json";

	// 商家推荐,全部商品
	public static final String SHOP_RECOMMEND_AND_ALL_PRODUCTS = BASE_HOST + "newo2o/queryProductFromShop.json";

	// 检查版本
	public static final String CHECKVERSION = BASE_HOST + "newo2o/checkVersion.json";

	// 未支付的订单
	public static final String MYUNPAYORDER = BASE_HOST + "newo2o/myUnpayOrder.json";

	// 推荐策略
	public static final String RECOMMEND = BASE_HOST + "newo2o/localrecommend.json";

	// 支付订单详情
	public static final String PAYORDERDETAIL = BASE_HOST + "newo2o/payOrderDetail.json";

	// 免税商品
	public static final String DUTYDOCUMENT = BASE_HOST + "newo2o/dutyDocument.json";

	// 消费优惠列表
	public static final String DISCOUNTDETAIL = BASE_HOST2 + "/discountDetail.json";

	// 评论
	public static final String POICOMMENTQUERY = BASE_HOST2 + "/poiComment/query.html";
	// 评论提交
	public static final String POICOMMENTADD = BASE_HOST2 + "/poiComment/add.html";
}
