package com.valdato.airport.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valdato.airport.model.ResultJsonStatus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求：在子线程中用HttpURLConnection访问服务器，回调总是发到主线程执行
 */
public class NetworkAPI {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * GET请求，回调的key为0，status为0（服务器已应答）或1（网络错误，内容为null）
	 *
	 * @param config 未使用
	 */
	public static void ajaxGet(Context context, final String url, final LinkedHashMap<String, String> params,
			Object config, final AjaxCallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				int status = ResponseEntity.SUCCESS;
				String content = null;
				try {
					content = request("GET", withQuery(url, params), null);
				} catch (Exception e) {
					e.printStackTrace();
					status = ResponseEntity.NET_ERROR;
				}
				final ResponseEntity entity = new ResponseEntity(0, status, content);
				MAIN.post(new Runnable() {
					public void run() {
						if (!callBack.stop()) {
							callBack.callBack(entity);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * GET请求，xUtils形式的回调
	 */
	public static void ajaxGet1(Context context, String url, LinkedHashMap<String, String> params, Object config,
			RequestCallBack<String> callBack) {
		send("GET", withQuery(url, params), null, callBack);
	}

	/**
	 * POST请求（表单），xUtils形式的回调
	 */
	public static void ajaxPost1(Context context, String url, LinkedHashMap<String, String> params, Object config,
			RequestCallBack<String> callBack) {
		send("POST", url, query(params), callBack);
	}

	/**
	 * 解析{"JSON":{"code":..,"message":..,key:{..}}}：返回code和message，并用JSON中同名的对象填充objects中的每个对象。
	 * json不能解析时返回null
	 */
	public static ResultJsonStatus JSON2Model(String json, HashMap<String, Object> objects) {
		JsonObject result;
		try {
			result = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("JSON");
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
		if (result == null) {
			return null;
		}
		for (Map.Entry<String, Object> entry : objects.entrySet()) {
			final Object target = entry.getValue();
			JsonElement element = result.get(entry.getKey());
			if (element != null && element.isJsonObject()) {
				Gson gson = new GsonBuilder().registerTypeAdapter(target.getClass(), new InstanceCreator<Object>() {
					public Object createInstance(Type type) {
						return target;
					}
				}).create();
				gson.fromJson(element, target.getClass());
			}
		}
		return new ResultJsonStatus(string(result, "code"), string(result, "message"));
	}

	private static String string(JsonObject object, String name) {
		JsonElement element = object.get(name);
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	private static void send(final String method, final String url, final String form,
			final RequestCallBack<String> callBack) {
		MAIN.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread() {
			@Override
			public void run() {
				try {
					final ResponseInfo<String> info = new ResponseInfo<String>(200, request(method, url, form));
					MAIN.post(new Runnable() {
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e
							: new HttpException(0, e.toString(), e);
					MAIN.post(new Runnable() {
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 执行请求，返回应答内容（UTF-8）；form不为null时作为表单内容发送
	 */
	private static String request(String method, String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException(code, conn.getResponseMessage(), null);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String withQuery(String url, LinkedHashMap<String, String> params) {
		String query = query(params);
		if (query.length() == 0) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
	}

	private static String query(LinkedHashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
			}
		}
		return sb.toString();
	}

	/**
	 * 参数值按UTF-8做URL编码。调用方已把UTF-8字节逐个放进字符串的值（new String(key.getBytes("utf-8"), "ISO-8859-1")），
	 * 按这些字节原样编码，服务器按UTF-8解码后得到原来的文字。null按空串发送
	 */
	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, isUtf8Bytes(value) ? "ISO-8859-1" : "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 每个字符都在0-255之间，且这些字节是合法的UTF-8
	 */
	private static boolean isUtf8Bytes(String value) {
		Charset latin1 = Charset.forName("ISO-8859-1");
		if (!latin1.newEncoder().canEncode(value)) {
			return false;
		}
		try {
			Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(value.getBytes(latin1)));
			return true;
		} catch (CharacterCodingException e) {
			return false;
		}
	}
}
