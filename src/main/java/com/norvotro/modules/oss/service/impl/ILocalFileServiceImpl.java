/*
 * Writes an uploaded file into the upload images folder under the run path and returns its web
 * path. The file gets a fresh UUID name that keeps the original extension.
 */
package com.norvotro.modules.oss.service.impl;

import cn.hutool.core.io.FileUtil;

import com.norvotro.common.CommonUtils;
import com.norvotro.common.PathCommon;
import com.norvotro.common.UUIDUtils;
import com.norvotro.modules.oss.service.ILocalFileService;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 本地存储：static/upload/images/ 下，返回 /upload/images/xxx
 */
@Service
public class ILocalFileServiceImpl implements ILocalFileService {

	@Override
	public String upload(MultipartFile file) throws IOException {
		String ext = FileUtil.extName(file.getOriginalFilename());
		// A name with no extension gives a bare UUID. For example "a.png" becomes "<uuid>.png".
		String fileName = StringUtils.isBlank(ext) ? UUIDUtils.get() : UUIDUtils.get() + "." + ext;
		File dest = new File(CommonUtils.getRunPath(PathCommon.uploadWebImages()), fileName);
		// The whole upload is read into memory before it is written out.
		FileUtil.writeBytes(file.getBytes(), dest);
		// The returned path uses the same file name, joined to the web images prefix.
		return PathCommon.WebImages() + fileName;
	}
}
