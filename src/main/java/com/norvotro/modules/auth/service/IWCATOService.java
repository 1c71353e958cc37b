/*
 * Declares the remote authorization check: querying and recording authorization state, saving
 * server settings, MD5 request signing and reply verification, and signed GET calls that return
 * JSON.
 */
package com.norvotro.modules.auth.service;

import com.norvotro.common.Result;
import com.norvotro.modules.auth.entity.WCATOEntity;

import java.util.Map;

import net.sf.json.JSONObject;

public interface IWCATOService{
	
	/**
	*	查询授权并更新授权状态
	*/
	public void WCATOQuery();
	/**
	 * 查询ATO授权
	 */
	public boolean WCATOQueryAuth();

	/**
	 * Hits the same endpoint as WCATOQueryAuth but returns the raw JSON reply.
	 */
	public JSONObject WCATOQueryAuth2();
	
	/**
	 * 查询是否授权
	 */
	public Result WCCheckQueryATO(WCATOEntity wcatoEntity);
	
	/**
	 * 更新配置
	 */
	public void updateOTA(WCATOEntity wcatoEntity);
	/**
	* MD5签名
	*/
	public String md5Sign(WCATOEntity wcatoEntity);
	/**
	* MD5验证
	*/
	public boolean unMd5Sign(WCATOEntity wcatoEntity,String sign);
	/**
	 * 请求其他接口OTA
	 _*/
	public JSONObject reqATOData(String url);
	/**
	* 接口OTA
	*/
	public JSONObject reqATOData(String url,Map<String, String> map);
}
