/*
 * Upload contract with three overloads, taking a local file path, a multipart file or an input
 * stream, each returning a string.
 */
package com.norvotro.modules.oss.service;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.web.multipart.MultipartFile;

public interface IQiNiuService {
	public String upload(String localFilePath);

	public String upload(MultipartFile file) throws IOException ;

	public String upload(InputStream inputStream) throws IOException ;
}
