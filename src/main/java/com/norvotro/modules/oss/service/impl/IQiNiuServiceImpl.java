/*
 * Uploads content to Qiniu object storage using the credentials in the "cloudStorage" system
 * setting. Each public overload reduces its input to a byte array and an optional extension, then
 * calls upload(bytes, ext). That method reads the config, names the object with a UUID, signs an
 * upload token for the bucket, puts the bytes and returns the domain joined to the key. The config
 * is read again on every upload.
 */
package com.norvotro.modules.oss.service.impl;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;

import com.google.gson.Gson;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.UUIDUtils;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.oss.entity.CloudStorageEntity;
import com.norvotro.modules.oss.entity.QiNiuEntity;
import com.norvotro.modules.oss.service.IQiNiuService;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.qiniu.common.QiniuException;
import com.qiniu.storage.Configuration;
import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;
import com.qiniu.util.Auth;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class IQiNiuServiceImpl implements IQiNiuService {
	@Autowired
	private IAdminSysService adminSysService;

	public QiNiuEntity config() {
		// Only the nested qiniuyun object is returned, not the flat form fields of
		// CloudStorageEntity.
		return adminSysService.getConfigObject("cloudStorage", CloudStorageEntity.class).getQiniuyun();
	}

	//上传字节，返回 域名+key
	public String upload(byte[] bytes, String ext) {
		QiNiuEntity con = config();
		// The key is both the object's name in the bucket and the suffix of the returned URL.
		String key = StringUtils.isBlank(ext) ? UUIDUtils.get() : UUIDUtils.get() + "." + ext;
		// The region is fixed to region0 rather than taken from the config.
		UploadManager uploadManager = new UploadManager(new Configuration(Region.region0()));
		// A new token is created on each call, scoped to the whole bucket.
		String upToken = Auth.create(con.getAccessKey(), con.getSecretKey()).uploadToken(con.getBucket());
		try {
			uploadManager.put(bytes, key, upToken);
		} catch (QiniuException e) {
			// On failure the caller gets an RRException carrying Qiniu's message, not a URL.
			throw new RRException("七牛云：" + e.getLocalizedMessage());
		}
		return CommonUtils.urlAppend(con.getQINIU_IMAGE_DOMAIN()) + key;
	}

	@Override
	public String upload(String localFilePath) {
		// The extension comes from the path, so /tmp/a.jpg gives jpg.
		return upload(FileUtil.readBytes(localFilePath), FileUtil.extName(localFilePath));
	}

	@Override
	public String upload(MultipartFile file) throws IOException {
		return upload(file.getBytes(), FileUtil.extName(file.getOriginalFilename()));
	}

	@Override
	public String upload(InputStream inputStream) throws IOException {
		// A stream has no name, so the key gets no extension.
		return upload(IoUtil.readBytes(inputStream), null);
	}
}
