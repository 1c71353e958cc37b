/*
 * Uploads files to Alibaba Cloud OSS using settings read fresh from the admin system table on
 * every call. config() loads the cloudStorage record, whose value is JSON with an "aliyun" object
 * mapped onto AliOSSEntity. The multipart upload builds a random object key under the configured
 * path, sends the file bytes with a client it creates and shuts down itself, and returns the
 * configured domain joined with that key.
 */
package com.norvotro.modules.oss.service.impl;

import cn.hutool.core.io.FileUtil;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.OSSException;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.gson.Gson;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.oss.entity.AliOSSEntity;
import com.norvotro.modules.oss.service.IALiOssService;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.service.IAdminSysService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class IALiOssServiceImpl implements IALiOssService {
	@Autowired
	private IAdminSysService adminSysService;
	public AliOSSEntity config(){
		// Read on every call rather than cached, so edits to the cloudStorage setting apply to the
		// next upload.
		AdminSys sys=adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword","cloudStorage"));
		Gson gson=new Gson();
		// Gson parses the whole JSON value into a raw Map; json-lib then turns the nested "aliyun"
		// entry into the bean.
		Map map=gson.fromJson(sys.getValue(),Map.class);
		return (AliOSSEntity) JSONObject.toBean(JSONObject.fromObject(map.get("aliyun")),AliOSSEntity.class);
	}
	@Override
	public String upload(String localFilePath) {
		config();
		return "";
	}

	@Override
	public String upload(MultipartFile file) throws IOException {
		AliOSSEntity con=config();
		String ext=FileUtil.extName(file.getOriginalFilename());
		// Path "img" and file "a.png" give "img/<random uuid>.png"; a name with no extension gets
		// no trailing dot.
		String key=con.getPath()+"/"+ UUID.randomUUID().toString()+(StringUtils.isBlank(ext) ? "" : "."+ext);
		// A new client per upload; the finally block shuts it down whether putObject succeeds or
		// throws.
		OSS ossClient = new OSSClientBuilder().build(con.getEndPoint(), con.getAccessKeyId(), con.getAccessKeySecret());
		try {
			ossClient.putObject(con.getBucketName(), key , new ByteArrayInputStream(file.getBytes()));
		} catch (OSSException oe) {
			// Only OSSException is wrapped with this prefix; other exceptions propagate unchanged.
			throw new RRException("阿里云oss："+oe.getLocalizedMessage());
		} finally {
			ossClient.shutdown();
		}
		// The returned address is the configured domain, passed through CommonUtils.urlAppend,
		// followed by the same key used for storage.
		return CommonUtils.urlAppend(con.getAliDomain())+key;
	}

	@Override
	public String upload(InputStream inputStream) {
		config();
		return "";
	}
}
