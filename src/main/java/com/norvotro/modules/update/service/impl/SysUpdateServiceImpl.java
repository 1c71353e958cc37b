/*
 * Checks a remote OTA endpoint for newer releases and applies the first one it returns.
 * checkUpdate and startUpdate both read the stored Edition, then call reqEdition. reqEdition sends
 * a signed GET to the path from the ATOEntity config row, verifies the response signature, and
 * rewrites code to 500 when that check fails. checkUpdate only reports the release list, while
 * startUpdate takes the first release, imports its SQL and unzips its file. reqEdition reads the
 * current servlet request, so both must run on a request thread.
 */
package com.norvotro.modules.update.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import org.apache.commons.lang.StringUtils;
import com.google.gson.Gson;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.Result;
import com.norvotro.common.exception.RRException;
import com.norvotro.common.http.HttpUtils;
import com.norvotro.common.utils.FileZip;
import com.norvotro.modules.auth.entity.WCATOEntity;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.entity.AppsNavsEdition;
import com.norvotro.modules.sys.entity.Edition;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.ImportSqlService;
import com.norvotro.modules.update.service.SysUpdateService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class SysUpdateServiceImpl implements SysUpdateService {

	static Logger log = LoggerFactory.getLogger(SysUpdateServiceImpl.class);

	@Resource
	ImportSqlService importSqlService;

	@Autowired
	private IAdminSysService adminSysService;
	@Autowired
	private IWCATOService iwcatoService;

	/**
	 * Reads the AdminSys row whose keyword is ATOEntity and parses its JSON value into the
	 * settings (path, keys) that reqEdition signs with.
	 */
	public WCATOEntity config(){
		AdminSys one = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "ATOEntity"));
		Gson gson = new Gson();
		return gson.fromJson(one.getValue(),WCATOEntity.class);
	}

	@Override
	public Result checkUpdate() {
		Edition myedition = adminSysService.getConfigObject("Edition", Edition.class);
		if(myedition ==null){
			return Result.error("读取版本异常，请检查数据库文件是否丢失");
		}
		// Runs before the remote check; startUpdate calls it again after each SQL import.
		adminSysService.verifyDuplicateParameters();
		Gson gson = new Gson();
		JSONObject json;
		try {
			json = reqEdition(myedition);
			// Response codes: 200 means no newer release and 0 means data holds the releases. Any
			// other code, including the 500 that reqEdition sets on a bad signature, is an error
			// carrying msg.
			Integer code = (Integer) json.get("code");
			if(code==200){
				return Result.ok(200,"暂无更新").put("edition",myedition);
			}else if(code != 0){
				return Result.error(String.valueOf(json.get("msg"))).put("edition",myedition);
			}else {
				JSONArray jsonArray = json.getJSONArray("data");
				List<AppsNavsEdition> editions = new ArrayList<>();
				for (Object aJsonArray : jsonArray) {
					AppsNavsEdition appsNavsEdition = gson.fromJson(aJsonArray.toString(), AppsNavsEdition.class);
					editions.add(appsNavsEdition);
				}
				return Result.ok("已有新版本发布").put("data",editions).put("edition",myedition);
			}
		}catch (Exception e){
			// Any failure, such as a non-Integer code or a failed request, yields a generic error
			// that still carries the local edition.
			e.printStackTrace();
			log.error(e.getLocalizedMessage());
			return Result.error().put("edition",myedition);
		}

	}

	/**
	 * Fixed numbers compared with a forced release's numbers. For example, forced release 2.4
	 * gives 3 < 4 and is refused, while 2.3 passes both checks and is applied.
	 */
	public final Integer editionMaxnum=2;
	public final Integer editionMinnum=3;

	/**
	 * Declared to roll back on any exception. The catch rethrows failures as RRException, so
	 * errors leave the transactional method as exceptions rather than as a returned Result.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Result startUpdate() {
		Edition myedition = adminSysService.getConfigObject("Edition", Edition.class);
		if(myedition ==null){
			return Result.error("读取版本异常，请检查数据库文件是否丢失");
		}
		Gson gson = new Gson();
		try {
			JSONObject json = reqEdition(myedition);
			Integer code = (Integer) json.get("code");
			if(code != 0){
				return Result.error(String.valueOf(json.get("msg"))).put("edition",myedition);
			}else {
				JSONArray jsonArray = json.getJSONArray("data");
				// 只处理第一个版本
				for (Object aJsonArray : jsonArray) {
					AppsNavsEdition navsEdition = gson.fromJson(aJsonArray.toString(), AppsNavsEdition.class);
					// A release flagged forceUpdate 1 whose numbers exceed either constant is
					// refused with its version in the message, before anything is downloaded.
					if(navsEdition.getForceUpdate()==1 && ((editionMaxnum < navsEdition.getEditionMaxnum()) || (editionMinnum < navsEdition.getEditionMinnum()))){
						return Result.error("v"+navsEdition.getEditionMaxnum()+"."+navsEdition.getEditionMinnum()+"需覆盖更新！");
					}
					if(StringUtils.isNotEmpty(navsEdition.getEditionSql())){
						// download reports code 0 on success together with the saved fileName. The
						// import path is then built from that name under /static/download/update/.
						Result download = CommonUtils.download(navsEdition.getEditionSql(), "static/download/update/");
						Integer c = (Integer) download.get("code");
						if(0!=c){
							return Result.error("下载SQL文件失败！");
						}
						String sqlfile = "/static/download/update/"+download.get("fileName");
						importSqlService.ImportSqlFile(sqlfile);
						adminSysService.verifyDuplicateParameters();
					}
					if(StringUtils.isNotEmpty(navsEdition.getEditionFile())){
						Result download = CommonUtils.download(navsEdition.getEditionFile(), "static/download/update/");
						Integer c = (Integer) download.get("code");
						if(0!=c){
							return Result.error("下载更新文件失败！");
						}
						String updatafile = "/static/download/update/"+download.get("fileName");
						System.out.println(updatafile);
						// Extracts the downloaded archive with / as the target directory.
						FileZip.ZipUncompress(updatafile,"/");
					}
					// Stops after the first release, so later entries are never applied in this
					// call. An empty data array skips the loop and returns ok.
					break;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			log.error(e.getLocalizedMessage());
			throw new RRException(e.getLocalizedMessage());
		}
		return Result.ok().put("edition",myedition);
	}


	private JSONObject reqEdition(Edition myedition) {
		// Works only on a thread bound to an HTTP request; the server name becomes the site
		// parameter.
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
		String domain = request.getServerName();
		WCATOEntity config = config();
		String site = config.getPath()+"/check_edition/";

		Map<String,String> map =new HashMap<>();
		map.put("site",domain);
		map.put("authKey",config.getAuthKey());
		map.put("secretKey",config.getSecretKey());
		map.put("maxnum",String.valueOf(myedition.getMaxnum()));
		map.put("minnum",String.valueOf(myedition.getMinnum()));
		// Signs the request with the configured keys; the response sign is checked against the
		// same config below.
		map.put("sign",iwcatoService.md5Sign(config));
		String res = HttpUtils.get(site, map);

		JSONObject object = JSONObject.fromObject(res);
		Integer code = (Integer) object.get("code");
		// Only code 0 responses are signature-checked. A missing sign (JSONException) or a
		// mismatched one rewrites code to 500 with an auth-failure msg, which both callers treat
		// as an error.
		if(code == 0){
			try {
				//校验返回的签名
				String sign = object.getString("sign");
				if(!iwcatoService.unMd5Sign(config,sign)){
					object.put("code",500);
					object.put("msg","OTA鉴权失败，请核实配置信息");
				}
			}catch (JSONException e){
				System.out.println(e.getLocalizedMessage());
				object.put("code",500);
				object.put("msg","OTA鉴权失败，请核实配置信息");
			}


		}
		return object;
	}
}
