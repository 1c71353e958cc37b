/*
 * Upload contract with three overloads, taking a local path, a multipart file or a stream, each
 * returning a string.
 */
package com.norvotro.modules.oss.service;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.web.multipart.MultipartFile;

public interface IALiOssService {

      String upload(String localFilePath);

      String upload(MultipartFile file) throws IOException;

      String upload(InputStream inputStream) throws IOException;
}
