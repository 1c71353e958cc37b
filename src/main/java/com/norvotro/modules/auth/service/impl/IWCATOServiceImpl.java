/*
 * Talks to a remote authorization server whose base path, authKey and secretKey are stored as JSON
 * in the "ATOEntity" system config row. Each request sends the current host name, both keys and an
 * MD5 sign built with the "req-wc-cms" suffix, and a reply with code 0 is accepted only when its
 * sign matches the MD5 built with "back-wc-cms"; otherwise its code is rewritten to 500. Query
 * methods reduce the reply to a boolean or Result, and some write the outcome back into the same
 * row as state 1 or 0. Building the parameters needs a servlet request bound to the current
 * thread.
 */
package com.norvotro.modules.auth.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.gson.Gson;
import com.norvotro.common.Result;
import com.norvotro.common.http.HttpThrowUtils;
import com.norvotro.common.http.HttpUtils;
import com.norvotro.modules.auth.entity.WCATOEntity;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.utils.MD5;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class IWCATOServiceImpl implements IWCATOService{

	@Autowired
	private IAdminSysService adminSysService;
	
	/**
	 * OTA配置
	 */
	public WCATOEntity config(){
		
		/**
		* 读取配置中的OTA地址
		*/
		AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "ATOEntity"));
		
		Gson gson = new Gson();
		WCATOEntity WCATO = gson.fromJson(sys.getValue(), WCATOEntity.class);
		
		return WCATO;
	}
	
	/**
	 * 请求其他接口OTA
	 _*/
	@Override
	public JSONObject reqATOData(String url) {
		
		// Starts from an empty map, so the auth parameters added by the two-argument overload are
		// the only ones sent.
		Map<String, String> map = new HashMap<String, String>();
		
		return reqATOData(url, map);
	}
	
	/**
	* 接口OTA
	*/
	@Override
	public JSONObject reqATOData(String url,Map<String, String> map) {
		
		// The server name of the incoming request is sent as "site"; this cast works only while a
		// servlet request is bound to the current thread.
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
		String serverName = request.getServerName();
		
		WCATOEntity config = config();
		String path = config.getPath();
		
		// Writes into the caller's map, replacing any caller values under site, authKey, secretKey
		// or sign.
		map.put("site",serverName);
		map.put("authKey",config.getAuthKey());
		map.put("secretKey",config.getSecretKey());
		map.put("sign",md5Sign(config));
		
		String res = null;
		try {
			// path is the stored base path and url a suffix such as "/check_auth"; an IOException
			// here becomes a 500 reply instead of propagating.
			res = HttpThrowUtils.get(path+url,map);
		} catch (IOException e) {
			
			e.printStackTrace();
			JSONObject object = new JSONObject();
			/**
			* 请求异常返回 500
			*/
			object.put("code", 500);
			object.put("msg", "请求失败，请检测OTA地址！");
			return object;
		}
		
		// Only code 0 goes through the sign check; replies with other codes are returned
		// unchanged.
		JSONObject object = JSONObject.fromObject(res);
		/**
		* 返回正常，开始校验
		*/
		Integer code = (Integer)object.get("code");
		if(code == 0) {
			
			try {
				// getString throws JSONException when "sign" is absent, which is handled below as
				// a failed check.
				String sign = object.getString("sign");
				
				/**
				 * 校验
				 */
				if(!unMd5Sign(config, sign)) {
					object.put("code", 500);
					object.put("msg", "OTA鉴权失败，您可能是盗版程序的受害者");
				}
			}catch(JSONException e) {
				
				System.out.println(e.getLocalizedMessage());
				/**
				* 没有签名同样视为鉴权失败
				*/
				object.put("code", 500);
				object.put("msg", "OTA鉴权失败，您可能是盗版程序的受害者");
			}
		}
		return object;
	}
	
	/**
	 * 请求其他接口OTA
	 _*/
	public JSONObject reqATO(String url) {
		
		// Same request and check flow as reqATOData but with its own fresh map; only the failure
		// messages differ.
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
		String serverName = request.getServerName();
		
		WCATOEntity config = config();
		String path = config.getPath();
		
		Map<String, String> map = new HashMap<String, String>();

		map.put("site",serverName);
		map.put("authKey",config.getAuthKey());
		map.put("secretKey",config.getSecretKey());
		map.put("sign",md5Sign(config));
		
		String res = null;
		try {
			res = HttpThrowUtils.get(path+url,map);
		} catch (IOException e) {
			
			e.printStackTrace();
			JSONObject object = new JSONObject();
			/**
			* 请求异常返回 500
			*/
			object.put("code", 500);
			object.put("msg", "请求失败，请检测OTA地址！");
			return object;
		}
		
		JSONObject object = JSONObject.fromObject(res);
		/**
		* 返回正常，开始校验
		*/
		Integer code = (Integer)object.get("code");
		if(code == 0) {
			try {
				String sign = object.getString("sign");
				
				/**
				* 校验
				*/
				if(!unMd5Sign(config, sign)) {
					object.put("code", 500);
					object.put("msg", "OTA鉴权失败，请核实配置信息");
				}
			}catch(JSONException e) {
				
				System.out.println(e.getLocalizedMessage());
				/**
				* 如果js解析异常，提醒检测OTA配置信息
				*/
				object.put("code", 500);
				object.put("msg", "OTA鉴权失败，请核实配置信息");
			}
		}
		return object;
	}
	
	/**
	 * 请求其他接口OTA
	 _*/
	public JSONObject reqATO(String url,WCATOEntity wcatoEntity) {
		
		// Uses the passed entity instead of the stored config, so settings can be checked before
		// they are saved.
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
		String serverName = request.getServerName();
		
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("site",serverName);
		map.put("authKey",wcatoEntity.getAuthKey());
		map.put("secretKey",wcatoEntity.getSecretKey());
		map.put("sign",md5Sign(wcatoEntity));
		// HttpUtils.get is used here rather than HttpThrowUtils, so this method has no 500
		// fallback for a failed request.
		String res = HttpUtils.get(wcatoEntity.getPath()+url,map);
		
		JSONObject object = JSONObject.fromObject(res);
		/**
		* 返回正常，开始校验
		*/
		Integer code = (Integer)object.get("code");
		if(code == 0) {
			try {
				String sign = object.getString("sign");
				
				/**
				* 校验
				*/
				if(!unMd5Sign(wcatoEntity, sign)) {
					object.put("code", 500);
					object.put("msg", "OTA鉴权失败，请核实配置信息");
				}
			}catch(JSONException e) {
				
				System.out.println(e.getLocalizedMessage());
				/**
				* 如果js解析异常，提醒检测OTA配置信息
				*/
				object.put("code", 500);
				object.put("msg", "OTA鉴权失败，请核实配置信息");
			}
		}
		return object;
	}
	
	/**
	 * 查询是否授权
	 */
	@Override
	public void WCATOQuery(){
		
		// Any non-zero code, including the 500 set for a failed request or sign mismatch, records
		// state 0.
		JSONObject object = reqATO("/check_auth");
		
		Integer code = (Integer)object.get("code");
		
		/**
		* 授权失败
		*/
		if(code != 0) {
			setATOState(false);
		} else {
			setATOState(true);
		}
	}
	
	/**
	 * 查询ATO授权
	 */
	@Override
	public boolean WCATOQueryAuth() {
		
		/**
		 * 三方授权
		 */
		JSONObject object = reqATO("/check_auth_upgrade");
		// Returns true only for code 0; unlike WCATOQuery, the result is not stored.
		Integer code = (Integer)object.get("code");
		
		if(code == 0) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 查询ATO授权
	 */
	@Override
	public JSONObject WCATOQueryAuth2() {
		
		/**
		 * 三方授权
		 */
		JSONObject object = reqATO("/check_auth_upgrade");
		return object;
	}
	
	@Override
	public Result WCCheckQueryATO(WCATOEntity wcatoEntity){
		
		// Tests the given settings without saving them, yet still records the outcome in state and
		// passes the reply's msg to Result.error.
		JSONObject object = reqATO("/check_auth",wcatoEntity);
		Integer code = (Integer)object.get("code");
		
		/**
		* 授权失败
		*/
		if(code != 0) {
			setATOState(false);
			return Result.error(String.valueOf(object.get("msg")));
		}
		
		setATOState(true);
		return Result.ok();
	}
	
	/**
	* OTA配置
	*/
	@Override
	public void updateOTA(WCATOEntity wcatoEntity) {
		
		/**
		* 读取配置中的OTA地址
		*/
		AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "ATOEntity"));
		
		Gson gson = new Gson();
		// Only path, authKey and secretKey are replaced, so other stored fields such as state keep
		// their values.
		WCATOEntity WCATO = gson.fromJson(sys.getValue(), WCATOEntity.class);
		WCATO.setPath(wcatoEntity.getPath());
		WCATO.setAuthKey(wcatoEntity.getAuthKey());
		WCATO.setSecretKey(wcatoEntity.getSecretKey());
		sys.setValue(gson.toJson(WCATO));
		adminSysService.updateById(sys);
	}
	
	@Override
	public String md5Sign(WCATOEntity wcatoEntity){

		MD5 md5 = new MD5();
		// For authKey "a" and secretKey "b" the hashed string is "abreq-wc-cms".
		String sign = wcatoEntity.getAuthKey()+wcatoEntity.getSecretKey()+"req-wc-cms";
		return md5.getMD5ofStr(sign);
	}

	@Override
	public boolean unMd5Sign(WCATOEntity wcatoEntity, String sign) {
		
		MD5 md5 = new MD5();
		// Differs from md5Sign only by the "back-wc-cms" suffix, so a reply that echoes the
		// request sign does not match; a null sign yields false.
		String signStr = wcatoEntity.getAuthKey()+wcatoEntity.getSecretKey()+"back-wc-cms";
		return md5.getMD5ofStr(signStr).equals(sign);
	}
	
	/**
	* 设置ATO状态
	*/
	private void setATOState(boolean flag) {
		
		/**
		* 读取配置中的OTA地址
		*/
		AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "ATOEntity"));
		
		Gson gson = new Gson();
		// Reparses the stored row before changing state, so the other fields are written back
		// unchanged.
		WCATOEntity WCATO = gson.fromJson(sys.getValue(), WCATOEntity.class);
		
		WCATO.setState(flag ? 1 : 0);
		sys.setValue(gson.toJson(WCATO));
		adminSysService.updateById(sys);
	}
}
